/*
 * Binds the nine view fields of BillOrderActivity to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the activity window's decor view; the two-argument
 * one searches any given root. Each lookup requires the view to exist with the given type.
 * Otherwise ButterKnife's findRequiredViewAsType fails, quoting the field name in its message.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BillOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind. unbind uses it to tell whether the
   * bindings were already cleared.
   */
  private BillOrderActivity target;

  public BillOrderActivity_ViewBinding(BillOrderActivity target) {
    // Looks the views up in the window's decor view, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public BillOrderActivity_ViewBinding(BillOrderActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.linearLayoutFee = Utils.findRequiredViewAsType(source, R.id.linear_layout_fee, "field 'linearLayoutFee'", LinearLayout.class);
    target.txtTotalBillFee = Utils.findRequiredViewAsType(source, R.id.txt_total_bill_fee, "field 'txtTotalBillFee'", TextView.class);
    target.txtShouldPayFee = Utils.findRequiredViewAsType(source, R.id.txt_should_pay_fee, "field 'txtShouldPayFee'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    target.txtMonth = Utils.findRequiredViewAsType(source, R.id.txt_month, "field 'txtMonth'", TextView.class);
    target.btnSearch = Utils.findRequiredViewAsType(source, R.id.btn_search, "field 'btnSearch'", Button.class);
  }

  @Override
  public void unbind() {
    BillOrderActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field goes back to null, so any use of the views after unbind fails with a null
    // reference.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.linearLayoutFee = null;
    target.txtTotalBillFee = null;
    target.txtShouldPayFee = null;
    target.recyclerView = null;
    target.txtDataEmpty = null;
    target.txtMonth = null;
    target.btnSearch = null;
  }
}
