/*
 * Connects the order-payment confirmation screen's widget fields to views in its layout and later
 * releases them. Construction looks up each view by resource id, checks its type and stores it in
 * the activity's field; unbind clears those fields and may run only once per binding.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PAOrderPayConfirmActivity_ViewBinding implements Unbinder {
  private PAOrderPayConfirmActivity target;

  public PAOrderPayConfirmActivity_ViewBinding(PAOrderPayConfirmActivity target) {
    // With no explicit root, the window's decor view is searched, so the activity's content view
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PAOrderPayConfirmActivity_ViewBinding(PAOrderPayConfirmActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or the view found there has another type.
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
    PAOrderPayConfirmActivity target = this.target;
    // Clearing target before the fields makes a second unbind call fail at this check instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvOrderType = null;
    target.tvPayMoney = null;
    target.rViewPayTypeList = null;
    target.btnGoPay = null;
    target.btnGoPayCode = null;
  }
}
