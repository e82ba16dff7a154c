/*
 * Binds BindBoxOrderSourceActivity's six view fields by looking up their ids in a source view, and
 * unbind clears those fields again so the activity no longer holds its views.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindBoxOrderSourceActivity_ViewBinding implements Unbinder {

    private BindBoxOrderSourceActivity target;

    @UiThread
    public BindBoxOrderSourceActivity_ViewBinding(BindBoxOrderSourceActivity target) {
        // Uses the window's decor view as the source, so the activity's layout must already be
        // set; findRequiredViewAsType throws when an id is missing or the view has another type.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindBoxOrderSourceActivity_ViewBinding(BindBoxOrderSourceActivity target, View source) {
        this.target = target;

        target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        BindBoxOrderSourceActivity target = this.target;
        // unbind works once; a second call throws because the target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolBarLayout = null;
        target.linearBarBack = null;
        target.txtBarTitle = null;

        target.recyclerView = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
    }
}
