/*
 * Finds the views of the channel development data screen by id under one root view and stores them
 * in the target activity's fields, then sets them to null in unbind. The one-argument constructor
 * searches the activity window's decor view, so the layout must already be set on the activity.
 * Utils.findRequiredViewAsType throws, naming the field, when an id is absent or its view has
 * another type. Only the first unbind succeeds; any further call throws.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentDevelopDataCensusMoreActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; that null marks the binding as used up.
   */
  private AgentDevelopDataCensusMoreActivity target;

  public AgentDevelopDataCensusMoreActivity_ViewBinding(AgentDevelopDataCensusMoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * All nine views must exist under source; the refresh layout and list are bound by their library
   * classes, so the layout must declare those exact types.
   */
  public AgentDevelopDataCensusMoreActivity_ViewBinding(AgentDevelopDataCensusMoreActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_btnQuery, "field 'btnQuery'", Button.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_tvTotalNum, "field 'tvTotalNum'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.AgentDevelopDataCensusMore_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AgentDevelopDataCensusMoreActivity target = this.target;
    // Stops a second unbind from nulling fields of an activity that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so that the binding no longer refers to the activity after unbind.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnQuery = null;
    target.tvTotalNum = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
  }
}
