/*
 * Wires the agent home fragment to its layout. The constructor looks up each view by id in the
 * given root and stores it in the matching HomeFragmentN field, and unbind later clears those
 * fields. The constructor needs an already inflated view tree, because every lookup is required
 * and a missing id or a wrong view class throws. The binding keeps the fragment only so that
 * unbind can reach it, and unbind may be called just once.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.CombinedChart;
import com.bratetra.R;

public class HomeFragmentN_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value means the bindings were already
   * cleared.
   */
  private HomeFragmentN target;

  /**
   * Each findRequiredViewAsType call throws IllegalStateException when the id is absent from
   * source or the view is not of the given class, and the quoted field name goes into the message,
   * so a layout mismatch fails at bind time instead of later as a null field.
   */
  public HomeFragmentN_ViewBinding(HomeFragmentN target, View source) {
    this.target = target;

    target.sRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Agent_Home_sRefreshLayout, "field 'sRefreshLayout'", SwipeRefreshLayout.class);
    target.lLayoutLocation = Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutLocation, "field 'lLayoutLocation'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvLocation, "field 'tvLocation'", TextView.class);
    target.tvAgentFee = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvAgentFee, "field 'tvAgentFee'", TextView.class);
    target.tvExtendTime = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvExtendTime, "field 'tvExtendTime'", TextView.class);
    target.tvAgentAddNum = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvAgentAddNum, "field 'tvAgentAddNum'", TextView.class);
    target.tvPendingGrantNum = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvPendingGrantNum, "field 'tvPendingGrantNum'", TextView.class);
    target.tvForcePhoneNumberNum = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvForcePhoneNumberNum, "field 'tvForcePhoneNumberNum'", TextView.class);
    target.tvUnusualAgentNum = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvUnusualAgentNum, "field 'tvUnusualAgentNum'", TextView.class);
    target.tvOpenUserNum = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvOpenUserNum, "field 'tvOpenUserNum'", TextView.class);
    target.tvWriteCardNumOfToday = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvWriteCardNumOfToday, "field 'tvWriteCardNumOfToday'", TextView.class);
    target.tvOpenUserNumOfToday = Utils.findRequiredViewAsType(source, R.id.Agent_Home_tvOpenUserNumOfToday, "field 'tvOpenUserNumOfToday'", TextView.class);
    target.combinedChartAgentData = Utils.findRequiredViewAsType(source, R.id.Agent_Home_combinedChartAgentData, "field 'combinedChartAgentData'", CombinedChart.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Agent_Home_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    // Collects eight rows into one array in the order of the ids listed, so index 0 is the
    // Agent_Home_lLayoutAddAgent row and index 7 the Agent_Home_lLayoutAgentDataMore row. Required
    // lookups never return null, so the null filtering drops nothing and the length stays eight.
    target.arrayLLayoutModule = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutAddAgent, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutWaitForAuthorAgent, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutForcePhoneNumber, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutUnusualAgent, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutOpenUserNum, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutWriteCardNumOfToday, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutOpenUserNumOfToday, "field 'arrayLLayoutModule'", LinearLayout.class), 
        Utils.findRequiredViewAsType(source, R.id.Agent_Home_lLayoutAgentDataMore, "field 'arrayLLayoutModule'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    HomeFragmentN target = this.target;
    // A second unbind call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding stops holding the fragment.
    this.target = null;

    // Every bound field is cleared, the array included, so the destroyed view tree can be
    // collected while the fragment instance lives on; code that reads these fields after unbind
    // sees null.
    target.sRefreshLayout = null;
    target.lLayoutLocation = null;
    target.tvLocation = null;
    target.tvAgentFee = null;
    target.tvExtendTime = null;
    target.tvAgentAddNum = null;
    target.tvPendingGrantNum = null;
    target.tvForcePhoneNumberNum = null;
    target.tvUnusualAgentNum = null;
    target.tvOpenUserNum = null;
    target.tvWriteCardNumOfToday = null;
    target.tvOpenUserNumOfToday = null;
    target.combinedChartAgentData = null;
    target.rLayoutEmpty = null;
    target.arrayLLayoutModule = null;
  }
}
