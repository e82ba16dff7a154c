/*
 * Binds the order detail activity's view fields by looking up each required ID under a source
 * view, and clears those fields again on unbind. findRequiredViewAsType fails when a view is
 * missing or has the wrong type. The six order-info text views are collected into the activity's
 * array in the order they are listed, and that order sets their indexes. unbind may run only once
 * per binding.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null by unbind and is used to detect a second unbind call.
   */
  private ChannelOrderDetailActivity target;

  public ChannelOrderDetailActivity_ViewBinding(ChannelOrderDetailActivity target) {
    // With only an activity given, the window's decor view is used as the root to search for
    // views.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelOrderDetailActivity_ViewBinding(ChannelOrderDetailActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lLayoutDataRoot = Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_lLayoutDataRoot, "field 'lLayoutDataRoot'", LinearLayout.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
    target.rLayoutDataListEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_rLayoutDataListEmpty, "field 'rLayoutDataListEmpty'", RelativeLayout.class);
    // The listing order here sets each view's array index, which showViewsData depends on.
    // arrayFilteringNull drops any null entries before the array is stored.
    target.arrayTViewOrderInfo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_tvPhoneNumber, "field 'arrayTViewOrderInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_tvName, "field 'arrayTViewOrderInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_tvVerifyStatus, "field 'arrayTViewOrderInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_tvActiveStatus, "field 'arrayTViewOrderInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_tvIncome, "field 'arrayTViewOrderInfo'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_Detail_tvTime, "field 'arrayTViewOrderInfo'", TextView.class));
  }

  @Override
  public void unbind() {
    ChannelOrderDetailActivity target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.lLayoutDataRoot = null;
    target.rLayoutEmpty = null;
    target.rViewDataList = null;
    target.rLayoutDataListEmpty = null;
    target.arrayTViewOrderInfo = null;
  }
}
