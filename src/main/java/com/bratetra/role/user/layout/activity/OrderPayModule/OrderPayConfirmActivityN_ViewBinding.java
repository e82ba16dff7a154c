/*
 * Binds the activity's seven views by resource id and later clears them. Each lookup uses
 * findRequiredViewAsType, which fails at construction if a view is missing or of the wrong type.
 */
package com.bratetra.role.user.layout.activity.OrderPayModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OrderPayConfirmActivityN_ViewBinding implements Unbinder {
  private OrderPayConfirmActivityN target;

  public OrderPayConfirmActivityN_ViewBinding(OrderPayConfirmActivityN target) {
    // With no explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayConfirmActivityN_ViewBinding(OrderPayConfirmActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvOrderType = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_tvOrderType, "field 'tvOrderType'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.rViewPayTypeList = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_rViewPayTypeList, "field 'rViewPayTypeList'", RecyclerView.class);
    target.btnGoPay = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_btnGoPay, "field 'btnGoPay'", Button.class);
    target.btnGoPayCode = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_btnGoPayCode, "field 'btnGoPayCode'", Button.class);
  }

  @Override
  public void unbind() {
    OrderPayConfirmActivityN target = this.target;
    // A second unbind is rejected with an exception rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the activity no longer keeps references to views it no longer
    // uses.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvOrderType = null;
    target.tvPayMoney = null;
    target.rViewPayTypeList = null;
    target.btnGoPay = null;
    target.btnGoPayCode = null;
  }
}
