/*
 * ButterKnife binding for CallDetailActivityN. It looks up each @BindView id under a root view and
 * assigns it to the matching field of the activity. unbind sets those fields back to null and can
 * run only once.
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

public class CallDetailActivityN_ViewBinding implements Unbinder {
  private CallDetailActivityN target;

  /**
   * Uses the window's decor view as the search root, so every id must be found somewhere in the
   * activity's view tree.
   */
  public CallDetailActivityN_ViewBinding(CallDetailActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing or the view has another type. The quoted field name is
   * used only in that error message.
   */
  public CallDetailActivityN_ViewBinding(CallDetailActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvStartTime, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvEndTime, "field 'tvEndTime'", TextView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_btnQuery, "field 'btnQuery'", Button.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  /**
   * The target reference is cleared before the fields are, so a second unbind call hits the null
   * check and throws instead of running twice.
   */
  @Override
  public void unbind() {
    CallDetailActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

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
