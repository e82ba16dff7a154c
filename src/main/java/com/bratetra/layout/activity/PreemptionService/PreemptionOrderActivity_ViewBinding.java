/*
 * Finds the nine views that PreemptionOrderActivity marks with @BindView, using the same resource
 * ids, and stores them in its fields; unbind nulls those same nine fields. Each lookup uses
 * Utils.findRequiredViewAsType, which fails when the id is missing or the view is not the named
 * class. The layout must therefore contain all of them, including the drawer_layout DrawerLayout
 * that hosts the filter controls.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PreemptionOrderActivity_ViewBinding implements Unbinder {
  private PreemptionOrderActivity target;

  @UiThread
  public PreemptionOrderActivity_ViewBinding(PreemptionOrderActivity target) {
    // Uses the window's decor view as the search root, so it can only succeed after the activity's
    // layout is in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreemptionOrderActivity_ViewBinding(PreemptionOrderActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_etSearchContent, "field 'etSearchContent'", MyEditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_tvSearch, "field 'tvSearch'", TextView.class);
    target.tvFilter = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_tvFilter, "field 'tvFilter'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.filterDrawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'filterDrawer'", DrawerLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreemptionOrderActivity target = this.target;
    // Clearing target first makes a repeated unbind throw, rather than nulling fields on an
    // activity that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etSearchContent = null;
    target.tvSearch = null;
    target.tvFilter = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
    target.filterDrawer = null;
  }
}
