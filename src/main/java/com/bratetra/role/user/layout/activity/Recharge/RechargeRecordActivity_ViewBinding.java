/*
 * Wires each view field of RechargeRecordActivity to its view, found by id under a root view, and
 * clears those fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root. Each lookup must find a view of the right type, or binding fails with an
 * exception naming the field. unbind drops the target first, so a second call throws.
 */
package com.bratetra.role.user.layout.activity.Recharge;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RechargeRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private RechargeRecordActivity target;

  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeRecordActivity_ViewBinding(RechargeRecordActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the id is missing or the view
    // has another type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.RechargeRecord_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.lLayoutSDate = Utils.findRequiredViewAsType(source, R.id.RechargeRecord_lLayoutSDate, "field 'lLayoutSDate'", LinearLayout.class);
    target.tvSDate = Utils.findRequiredViewAsType(source, R.id.RechargeRecord_tvSDate, "field 'tvSDate'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.RechargeRecord_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewRecord = Utils.findRequiredViewAsType(source, R.id.RechargeRecord_rViewRecord, "field 'rViewRecord'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.RechargeRecord_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RechargeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind call hits the IllegalStateException check.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNum = null;
    target.lLayoutSDate = null;
    target.tvSDate = null;
    target.smartRefreshLayout = null;
    target.rViewRecord = null;
    target.rLayoutEmpty = null;
  }
}
