/*
 * Binds the five views that OrderPayConfirmActivity uses by looking each id up under a root view
 * and assigning it to the activity's package-private fields. unbind nulls those fields and the
 * stored target, so it can run only once.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OrderPayConfirmActivity_ViewBinding implements Unbinder {
  private OrderPayConfirmActivity target;

  public OrderPayConfirmActivity_ViewBinding(OrderPayConfirmActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayConfirmActivity_ViewBinding(OrderPayConfirmActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvOrderFee = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_tvOrderFee, "field 'tvOrderFee'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_tvPayMoney, "field 'tvPayMoney'", TextView.class);
    // The pay button is bound as a TextView, which matches the field's declared type in the
    // activity.
    target.btnGoPay = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_btnGoPay, "field 'btnGoPay'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayConfirmActivity target = this.target;
    // A repeated unbind throws, because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvOrderFee = null;
    target.tvPayMoney = null;
    target.btnGoPay = null;
  }
}
