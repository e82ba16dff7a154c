/*
 * Binds the record screen's eight view fields from a view hierarchy and clears them again on
 * unbind, through ButterKnife's Unbinder interface. Binding must happen after the layout is set,
 * because each lookup needs its view to be present, and unbind may run only once.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelRechargeRecordActivity_ViewBinding implements Unbinder {
  private ChannelRechargeRecordActivity target;

  @UiThread
  public ChannelRechargeRecordActivity_ViewBinding(ChannelRechargeRecordActivity target) {
    // Without an explicit root, views are looked up in the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelRechargeRecordActivity_ViewBinding(ChannelRechargeRecordActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is absent from source or the view
    // has a different type, so a layout change shows up as soon as the screen opens.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutSDate = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Record_lLayoutSDate, "field 'lLayoutSDate'", LinearLayout.class);
    target.tvSDate = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Record_tvSDate, "field 'tvSDate'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Record_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Record_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Record_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Record_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRechargeRecordActivity target = this.target;
    // A second unbind is rejected, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be collected while the activity object is still
    // around; any later use of these fields on that activity meets null.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutSDate = null;
    target.tvSDate = null;
    target.swipeRefreshLayout = null;
    target.smartRefreshLayout = null;
    target.rViewDataList = null;
    target.rLayoutEmpty = null;
  }
}
