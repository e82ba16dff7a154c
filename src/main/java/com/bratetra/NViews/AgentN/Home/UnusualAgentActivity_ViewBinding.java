/*
 * Binds the activity's view fields to views found by id in a given root, using ButterKnife's
 * helpers, and clears them again on unbind. The one-argument constructor uses the window's decor
 * view as that root. Each lookup goes through findRequiredViewAsType, which fails when a view is
 * missing or has another type. unbind may run once: it nulls the stored target and every bound
 * field, and a second call throws.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class UnusualAgentActivity_ViewBinding implements Unbinder {
  private UnusualAgentActivity target;

  public UnusualAgentActivity_ViewBinding(UnusualAgentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UnusualAgentActivity_ViewBinding(UnusualAgentActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.rGroupTab = Utils.findRequiredViewAsType(source, R.id.UnusualAgent_rGroupTab, "field 'rGroupTab'", RadioGroup.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.UnusualAgent_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.UnusualAgent_rViewData, "field 'rViewData'", RecyclerView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.UnusualAgent_tvTotalNum, "field 'tvTotalNum'", TextView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.UnusualAgent_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    // Both tab buttons go into one array in login, write-card order; since both lookups are
    // required, the array holds two buttons.
    target.arrayRBtnVerify = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.UnusualAgent_rBtnUnusualLogin, "field 'arrayRBtnVerify'", RadioButton.class), 
        Utils.findRequiredViewAsType(source, R.id.UnusualAgent_rBtnUnusualWriteCard, "field 'arrayRBtnVerify'", RadioButton.class));
  }

  @Override
  public void unbind() {
    UnusualAgentActivity target = this.target;
    // The stored target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.rGroupTab = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.tvTotalNum = null;
    target.rLayoutEmpty = null;
    target.arrayRBtnVerify = null;
  }
}
