/*
 * Binds the eight views of the reapply-card pay confirmation screen into the package-visible
 * fields of ReapplyCardOrderPayConfirmActivity, and nulls them on unbind. It fills the same fields
 * that carry @BindView in the activity, using the same ids.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReapplyCardOrderPayConfirmActivity_ViewBinding implements Unbinder {
  private ReapplyCardOrderPayConfirmActivity target;

  public ReapplyCardOrderPayConfirmActivity_ViewBinding(
      ReapplyCardOrderPayConfirmActivity target) {
    // Uses the window's decor view as the search root, so this has to run after the activity's
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  public ReapplyCardOrderPayConfirmActivity_ViewBinding(
      ReapplyCardOrderPayConfirmActivity target, View source) {
    // Stores the target first so unbind can later find and clear its fields.
    this.target = target;

    target.ivGoBack =
        Utils.findRequiredViewAsType(
            source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle =
        Utils.findRequiredViewAsType(
            source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber =
        Utils.findRequiredViewAsType(
            source,
            R.id.Reapply_Card_Order_Pay_Confirm_tvPhoneNumber,
            "field 'tvPhoneNumber'",
            TextView.class);
    target.tvReapplyFee =
        Utils.findRequiredViewAsType(
            source,
            R.id.Reapply_Card_Order_Pay_Confirm_tvReapplyFee,
            "field 'tvReapplyFee'",
            TextView.class);
    target.tvLogisticsFee =
        Utils.findRequiredViewAsType(
            source,
            R.id.Reapply_Card_Order_Pay_Confirm_tvLogisticsFee,
            "field 'tvLogisticsFee'",
            TextView.class);
    target.tvPayMoney =
        Utils.findRequiredViewAsType(
            source,
            R.id.Reapply_Card_Order_Pay_Confirm_tvPayMoney,
            "field 'tvPayMoney'",
            TextView.class);
    // btnGoPay is looked up as a TextView, matching the type the activity declares for that field.
    target.btnGoPay =
        Utils.findRequiredViewAsType(
            source, R.id.Reapply_Card_Order_Pay_Confirm_btnGoPay, "field 'btnGoPay'", TextView.class);
    target.rViewPayTypeList =
        Utils.findRequiredViewAsType(
            source, R.id.Order_Pay_Confirm_rViewPayTypeList, "field 'rViewPayTypeList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReapplyCardOrderPayConfirmActivity target = this.target;
    // Guards against a second unbind: after the first call target is null, and this throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvReapplyFee = null;
    target.tvLogisticsFee = null;
    target.tvPayMoney = null;
    target.btnGoPay = null;
    // Nulling each field drops the activity's references to these views so the view tree can be
    // released.
    target.rViewPayTypeList = null;
  }
}
