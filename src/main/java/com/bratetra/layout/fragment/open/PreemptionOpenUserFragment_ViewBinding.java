/*
 * Copies seven views from PreemptionOpenUserFragment's inflated layout into its fields: a search
 * box and its search and filter texts, the refresh container, the data list, the empty-state
 * layout and a drawer. unbind nulls the same seven fields, following the Butter Knife Unbinder
 * contract. All lookups happen in the constructor against one source view, so every id must be
 * present there before the fragment touches the fields.
 */
package com.bratetra.layout.fragment.open;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PreemptionOpenUserFragment_ViewBinding implements Unbinder {
    private PreemptionOpenUserFragment target;

    public PreemptionOpenUserFragment_ViewBinding(PreemptionOpenUserFragment target, View source) {
        this.target = target;

        // The search box is the project's MyEditText, so the view under this id must be that class
        // or a subclass, or the lookup throws.
        target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_etSearchContent, "field 'etSearchContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_tvSearch, "field 'tvSearch'", TextView.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_tvFilter, "field 'tvFilter'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        // Unlike the other ids, this one has no Preemption_Order_ prefix, but it is still searched
        // for under the same source view.
        target.filterDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'filterDrawer'", DrawerLayout.class);
    }

    @Override
    public void unbind() {
        PreemptionOpenUserFragment target = this.target;
        // Unbinding is allowed once; a repeated call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearchContent = null;
        target.tvSearch = null;
        target.tvFilter = null;
        target.smartRefreshLayout = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
        target.filterDrawer = null;
    }
}
