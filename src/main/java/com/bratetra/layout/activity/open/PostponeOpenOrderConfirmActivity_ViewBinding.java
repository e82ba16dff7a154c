/*
 * Binds the activity's annotated view fields to views found under a root view and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the root, so the
 * activity's layout must already be set. Each lookup uses findRequiredViewAsType, which fails if a
 * view is missing or has the wrong type. The arrays are filled in the same id order as the
 * activity's BindViews, so arrayTViewOrder[0] is the order fee view and [1] the pay money view.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PostponeOpenOrderConfirmActivity_ViewBinding implements Unbinder {
  private PostponeOpenOrderConfirmActivity target;

  public PostponeOpenOrderConfirmActivity_ViewBinding(PostponeOpenOrderConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PostponeOpenOrderConfirmActivity_ViewBinding(PostponeOpenOrderConfirmActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.rViewPayTypeList = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_rViewPayTypeList, "field 'rViewPayTypeList'", RecyclerView.class);
    target.arrayTViewOrder = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_tvOrderFee, "field 'arrayTViewOrder'", TextView.class), 
      Utils.findRequiredViewAsType(source, R.id.Order_Pay_Confirm_tvPayMoney, "field 'arrayTViewOrder'", TextView.class));
    target.arrayBtnPay = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.Postpone_Open_Order_Confirm_btnGoPay, "field 'arrayBtnPay'", Button.class), 
      Utils.findRequiredViewAsType(source, R.id.Postpone_Open_Order_Confirm_btnGoPayCode, "field 'arrayBtnPay'", Button.class));
  }

  @Override
  public void unbind() {
    PostponeOpenOrderConfirmActivity target = this.target;
    // Unbinding works only once: target is set to null, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.rViewPayTypeList = null;
    target.arrayTViewOrder = null;
    target.arrayBtnPay = null;
  }
}
