/*
 * Binds the order statistics fragment's refresh layout, line chart and empty panel from a root
 * view by resource id. The constructor throws if any of these views is missing or of the wrong
 * type. unbind() nulls them again and may run only once.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.Fragment;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.role.user.layout.activity.ChannelModule.MyLineChart;

public class ChannelOrderStatisticsFragment_ViewBinding implements Unbinder {
  private ChannelOrderStatisticsFragment target;

  public ChannelOrderStatisticsFragment_ViewBinding(ChannelOrderStatisticsFragment target,
      View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Order_Statistics_SRLayoutChartRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.myLineChart = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Order_Statistics_lineChart, "field 'myLineChart'", MyLineChart.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Fragment_Channel_Order_Statistics_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChannelOrderStatisticsFragment target = this.target;
    // A repeated unbind() throws here rather than silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.myLineChart = null;
    target.rLayoutEmpty = null;
  }
}
