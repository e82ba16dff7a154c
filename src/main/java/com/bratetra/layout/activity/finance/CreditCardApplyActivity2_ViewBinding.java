/*
 * Binds the nine view fields of CreditCardApplyActivity2 to views looked up by resource ID, and
 * clears them again in unbind. The constructor fills every field in one pass from a root view, and
 * the one-argument form uses the activity window's decor view as that root. unbind nulls the same
 * fields and may be called at most once per binding.
 */
package com.bratetra.layout.activity.finance;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CreditCardApplyActivity2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind and null afterwards, which is how a second unbind call is detected.
   */
  private CreditCardApplyActivity2 target;

  public CreditCardApplyActivity2_ViewBinding(CreditCardApplyActivity2 target) {
    // Searching from the decor view covers the whole window content, so the activity's layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public CreditCardApplyActivity2_ViewBinding(CreditCardApplyActivity2 target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException when the ID is missing under source or the view has
    // another type, and the quoted field name goes into that message.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.editUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'editUsername'", EditText.class);
    target.editPsptId = Utils.findRequiredViewAsType(source, R.id.edit_pspt_id, "field 'editPsptId'", EditText.class);
    target.editContractPhone = Utils.findRequiredViewAsType(source, R.id.edit_contract_phone, "field 'editContractPhone'", EditText.class);
    target.txtBank = Utils.findRequiredViewAsType(source, R.id.txt_bank, "field 'txtBank'", TextView.class);
    target.linearLayoutBank = Utils.findRequiredViewAsType(source, R.id.linear_layout_bank, "field 'linearLayoutBank'", LinearLayout.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the views can still be released after the
    // binding forgets its target.
    CreditCardApplyActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.editUsername = null;
    target.editPsptId = null;
    target.editContractPhone = null;
    target.txtBank = null;
    target.linearLayoutBank = null;
    target.btnNextStep = null;
  }
}
