/*
 * Binds the twelve view fields of CreditCardApplyActivity to views found by resource ID, including
 * an agreement check box, a contract-file text and a radio group, and releases them in unbind. The
 * constructor assigns every field in one pass from a root view, which defaults to the window decor
 * view. unbind reverses this field by field and refuses a second call.
 */
package com.bratetra.layout.activity.finance;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CreditCardApplyActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and its null state is the guard against unbinding
   * twice.
   */
  private CreditCardApplyActivity target;

  public CreditCardApplyActivity_ViewBinding(CreditCardApplyActivity target) {
    // The decor view is the root of the window, so the layout holding all twelve IDs must already
    // be inflated.
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardApplyActivity_ViewBinding(CreditCardApplyActivity target, View source) {
    this.target = target;

    // A missing ID or a view of another class raises IllegalStateException naming the quoted
    // field, so a layout that drops any of these views fails here rather than later on use.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPsptId = Utils.findRequiredViewAsType(source, R.id.edit_pspt_id, "field 'editPsptId'", EditText.class);
    target.editContractPhone = Utils.findRequiredViewAsType(source, R.id.edit_contract_phone, "field 'editContractPhone'", EditText.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", TextView.class);
    target.linearLayoutBank = Utils.findRequiredViewAsType(source, R.id.linear_layout_bank, "field 'linearLayoutBank'", LinearLayout.class);
    target.checkboxAgreeContract = Utils.findRequiredViewAsType(source, R.id.checkbox_agree_contract, "field 'checkboxAgreeContract'", CheckBox.class);
    target.txtContractFile = Utils.findRequiredViewAsType(source, R.id.txt_contract_file, "field 'txtContractFile'", TextView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.radioGroupNeedInsure = Utils.findRequiredViewAsType(source, R.id.radio_group_need_insure, "field 'radioGroupNeedInsure'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    CreditCardApplyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field bound in the constructor has a matching reset here, so adding a binding above
    // needs a new line in this list too.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.editUsername = null;
    target.editPsptId = null;
    target.editContractPhone = null;
    target.txtBank = null;
    target.linearLayoutBank = null;
    target.checkboxAgreeContract = null;
    target.txtContractFile = null;
    target.btnNextStep = null;
    target.radioGroupNeedInsure = null;
  }
}
