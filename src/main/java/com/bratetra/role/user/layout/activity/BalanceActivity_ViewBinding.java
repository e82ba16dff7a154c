/*
 * Wires BalanceActivity's view fields to views found by id and clears them on unbind. The
 * two-argument constructor does the lookups against a given root view, and the one-argument form
 * passes the activity's window decor view. unbind may be called only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private BalanceActivity target;

  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // Searches the whole window, so every id must be in the activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public BalanceActivity_ViewBinding(BalanceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated type, and the
    // quoted field name appears in that error.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvRechargeRecord = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvRechargeRecord, "field 'tvRechargeRecord'", TextView.class);
    target.sViewRoot = Utils.findRequiredViewAsType(source, R.id.Balance_N_sViewRoot, "field 'sViewRoot'", NestedScrollView.class);
    target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
    target.tvIntroContent = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvIntroContent, "field 'tvIntroContent'", TextView.class);
    target.tvUsedMoney = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvUsedMoney, "field 'tvUsedMoney'", TextView.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvLeftMoney, "field 'tvLeftMoney'", TextView.class);
    target.tvReturnTotal = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvReturnTotal, "field 'tvReturnTotal'", TextView.class);
    target.tvReturnDone = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvReturnDone, "field 'tvReturnDone'", TextView.class);
    target.tvReturnLeft = Utils.findRequiredViewAsType(source, R.id.Balance_N_tvReturnLeft, "field 'tvReturnLeft'", TextView.class);
    target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Balance_N_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
    target.lLayoutReturnRoot = Utils.findRequiredViewAsType(source, R.id.Balance_N_lLayoutReturnRoot, "field 'lLayoutReturnRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BalanceActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so this binding no longer holds the
    // activity.
    this.target = null;

    // After these lines every bound field on the activity is null, so view code running later
    // would get a NullPointerException.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvRechargeRecord = null;
    target.sViewRoot = null;
    target.tvPhoneNum = null;
    target.tvIntroContent = null;
    target.tvUsedMoney = null;
    target.tvLeftMoney = null;
    target.tvReturnTotal = null;
    target.tvReturnDone = null;
    target.tvReturnLeft = null;
    target.rViewDataList = null;
    target.lLayoutReturnRoot = null;
  }
}
