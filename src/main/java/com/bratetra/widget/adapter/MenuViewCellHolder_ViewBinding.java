package com.bratetra.widget.adapter;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Binds the fields of MenuViewCellHolder from its layout and releases them in unbind. Every lookup is
 * required, so the layout must hold all of these ids with these view classes.
 */
public class MenuViewCellHolder_ViewBinding implements Unbinder {
    private MenuViewCellHolder target;

    public MenuViewCellHolder_ViewBinding(MenuViewCellHolder target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MenuViewCellHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
