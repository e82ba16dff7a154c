/*
 * Connects YuLiangActivity's four annotated view fields to its layout and clears them again. The
 * one-argument constructor searches from the window's decor view. Each lookup requires the id to
 * exist and to match the field's type, and throws otherwise.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class YuLiangActivity_ViewBinding implements Unbinder {
    private YuLiangActivity target;

    public YuLiangActivity_ViewBinding(YuLiangActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YuLiangActivity_ViewBinding(YuLiangActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    }

    /**
     * Works only once: the target reference is cleared before the fields, and a second call throws
     * IllegalStateException because target is already null.
     */
    @Override
    public void unbind() {
        YuLiangActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.recyclerView = null;
        target.txtDataEmpty = null;
    }
}
