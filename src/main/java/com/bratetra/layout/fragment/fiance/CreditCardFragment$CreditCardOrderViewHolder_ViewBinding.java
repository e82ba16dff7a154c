/*
 * Looks up the nine views of one credit-card order row inside the row's root view and stores them
 * in the holder's fields; unbind later sets every one of them back to null. The lookups happen
 * once, in the constructor, so the holder's onBind can use the fields for as long as the binding
 * lasts.
 */
package com.bratetra.layout.fragment.fiance;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CreditCardFragment$CreditCardOrderViewHolder_ViewBinding implements Unbinder {
  private CreditCardFragment.CreditCardOrderViewHolder target;

  public CreditCardFragment$CreditCardOrderViewHolder_ViewBinding(
      CreditCardFragment.CreditCardOrderViewHolder target, View source) {
    this.target = target;

    // Any id absent from the row layout, or bound to a view of another class, throws here, naming
    // the field in the message.
    target.txtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'txtCreateTime'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtPsptId = Utils.findRequiredViewAsType(source, R.id.txt_pspt_id, "field 'txtPsptId'", TextView.class);
    target.txtAccPhone = Utils.findRequiredViewAsType(source, R.id.txt_acc_phone, "field 'txtAccPhone'", TextView.class);
    target.txtFrom = Utils.findRequiredViewAsType(source, R.id.txt_from, "field 'txtFrom'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.linearLayoutRemark = Utils.findRequiredViewAsType(source, R.id.linear_layout_remark, "field 'linearLayoutRemark'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CreditCardFragment.CreditCardOrderViewHolder target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is dropped before the fields are cleared, so afterwards the binding no longer holds
    // the holder.
    this.target = null;

    target.txtCreateTime = null;
    target.txtStatus = null;
    target.txtBank = null;
    target.txtUserName = null;
    target.txtPsptId = null;
    target.txtAccPhone = null;
    target.txtFrom = null;
    target.txtRemark = null;
    target.linearLayoutRemark = null;
  }
}
