/*
 * Binds PaymentConfirmActivityN's five annotated views to their fields. The constructor looks up
 * each view by id under a root view and stores it in the activity's field, and unbind sets those
 * fields back to null.
 */
package com.bratetra.NViews.Payment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PaymentConfirmActivityN_ViewBinding implements Unbinder {
  private PaymentConfirmActivityN target;

  public PaymentConfirmActivityN_ViewBinding(PaymentConfirmActivityN target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentConfirmActivityN_ViewBinding(PaymentConfirmActivityN target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the id is missing or the view has a different type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.PaymentConfirm_tvMoney, "field 'tvMoney'", TextView.class);
    target.rViewPaymentType = Utils.findRequiredViewAsType(source, R.id.PaymentConfirm_rViewPaymentType, "field 'rViewPaymentType'", RecyclerView.class);
    target.btnPay = Utils.findRequiredViewAsType(source, R.id.PaymentConfirm_btnPay, "field 'btnPay'", Button.class);
  }

  @Override
  public void unbind() {
    PaymentConfirmActivityN target = this.target;
    // A second unbind throws. The reference is cleared before the fields are nulled, so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvMoney = null;
    target.rViewPaymentType = null;
    target.btnPay = null;
  }
}
