/*
 * Connects LiuMallProductInfoActivity's five view fields (back bar, title, refresh layout, empty
 * text and grid) to its layout, and nulls them on unbind. A second unbind is rejected because the
 * activity reference is cleared first.
 */
package com.bratetra.layout.activity.liumall.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiuMallProductInfoActivity_ViewBinding implements Unbinder{
    private LiuMallProductInfoActivity target;

    @UiThread
    public LiuMallProductInfoActivity_ViewBinding(LiuMallProductInfoActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be in place when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiuMallProductInfoActivity_ViewBinding(LiuMallProductInfoActivity target, View source) {
        this.target = target;

        // Each required lookup fails immediately when its id is missing or has an unexpected view
        // class, instead of leaving the field null.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiuMallProductInfoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
        target.recyclerView = null;
    }
}
