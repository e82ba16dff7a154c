/*
 * Connects the activity's annotated fields to the views in its layout and later clears them. The
 * one-argument constructor searches from the activity window's decor view. The two-argument
 * constructor looks up each view by id as a required view of the stated type. unbind nulls the
 * target and every field, and the null target makes any second call fail.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class AgentPhoneNumberCensusActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null target marks the bindings as already cleared.
   */
  private AgentPhoneNumberCensusActivity target;

  public AgentPhoneNumberCensusActivity_ViewBinding(AgentPhoneNumberCensusActivity target) {
    // Searches from the window's root decor view, so the layout must already be set on the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  public AgentPhoneNumberCensusActivity_ViewBinding(AgentPhoneNumberCensusActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: an id missing from the layout or a view of another type raises an
    // exception naming the field.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_etCondition1, "field 'etPhoneNumber'", MyEditText.class);
    target.tvProductPackage = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvCondition2, "field 'tvProductPackage'", TextView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvCondition3, "field 'tvAgentName'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_btnQuery, "field 'btnQuery'", Button.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvTotalNum, "field 'tvTotalNum'", TextView.class);
    target.lLayoutCensusDetail = Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_lLayoutCensusDetail, "field 'lLayoutCensusDetail'", LinearLayout.class);
    // The labels are built in order 1 to 4, giving the indices initData relies on; required
    // lookups throw instead of returning null, so the array keeps all four entries.
    target.arrayTViewConditionLabel = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvConditionLabel1, "field 'arrayTViewConditionLabel'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvConditionLabel2, "field 'arrayTViewConditionLabel'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvConditionLabel3, "field 'arrayTViewConditionLabel'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.AgentPhoneNumberCensus_tvConditionLabel4, "field 'arrayTViewConditionLabel'", TextView.class));
  }

  @Override
  public void unbind() {
    AgentPhoneNumberCensusActivity target = this.target;
    if (target == null) {
      // A second unbind on the same binding fails here instead of silently doing nothing.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clears every bound field so the activity holds no views after unbinding; the fields are null
    // until bound again.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.tvProductPackage = null;
    target.tvAgentName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnQuery = null;
    target.tvTotalNum = null;
    target.lLayoutCensusDetail = null;
    target.arrayTViewConditionLabel = null;
  }
}
