/*
 * Binds FlowDetailActivityN's eight @BindView fields to views found under a root view, and nulls
 * them on unbind. Each lookup must find a view of the declared type, or binding fails with an
 * exception naming the field.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class FlowDetailActivityN_ViewBinding implements Unbinder {
  private FlowDetailActivityN target;

  /**
   * The root defaults to the activity window's decor view.
   */
  public FlowDetailActivityN_ViewBinding(FlowDetailActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public FlowDetailActivityN_ViewBinding(FlowDetailActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_btnQuery, "field 'btnQuery'", Button.class);
    // Both the RecyclerView and the empty-state layout are required, since loadResultView switches
    // their visibility.
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FlowDetailActivityN target = this.target;
    // Clearing target first makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no references to these views.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.btnQuery = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
  }
}
