/*
 * Connects each view field of OpenUserAdd3Activity to its layout view and later clears them. The
 * constructor looks up every id under a root view and assigns the typed result straight into the
 * activity's package-private fields. unbind nulls the same fields so the activity no longer holds
 * its views. The activity's initWidget and initData read these fields, so they can only work once
 * binding has run.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OpenUserAdd3Activity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Setting it to null there marks the binding as used up.
   */
  private OpenUserAdd3Activity target;

  public OpenUserAdd3Activity_ViewBinding(OpenUserAdd3Activity target) {
    // With no explicit root, lookups start at the window's decor view, so every id must be in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public OpenUserAdd3Activity_ViewBinding(OpenUserAdd3Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has the wrong class. The
    // quoted field name goes into that error, and the first failure stops the remaining
    // assignments.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtMoneyDefault = Utils.findRequiredViewAsType(source, R.id.txt_money_default, "field 'txtMoneyDefault'", TextView.class);
    target.txtMoneyDefault2 = Utils.findRequiredViewAsType(source, R.id.txt_money_default2, "field 'txtMoneyDefault2'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtProviderName = Utils.findRequiredViewAsType(source, R.id.txt_provider_name, "field 'txtProviderName'", TextView.class);
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", EditText.class);
    target.txtPsptId = Utils.findRequiredViewAsType(source, R.id.txt_pspt_id, "field 'txtPsptId'", TextView.class);
    target.txtSex = Utils.findRequiredViewAsType(source, R.id.txt_sex, "field 'txtSex'", TextView.class);
    target.txtBirthday = Utils.findRequiredViewAsType(source, R.id.txt_birthday, "field 'txtBirthday'", TextView.class);
    target.txtNation = Utils.findRequiredViewAsType(source, R.id.txt_nation, "field 'txtNation'", TextView.class);
    target.txtPenStartTime = Utils.findRequiredViewAsType(source, R.id.txt_pen_start_time, "field 'txtPenStartTime'", TextView.class);
    target.txtPenEndTime = Utils.findRequiredViewAsType(source, R.id.txt_pen_end_time, "field 'txtPenEndTime'", TextView.class);
    target.txtPenOrg = Utils.findRequiredViewAsType(source, R.id.txt_pen_org, "field 'txtPenOrg'", TextView.class);
    target.editPsptAddress = Utils.findRequiredViewAsType(source, R.id.edit_pspt_address, "field 'editPsptAddress'", EditText.class);
    target.editAccPhone = Utils.findRequiredViewAsType(source, R.id.edit_acc_phone, "field 'editAccPhone'", EditText.class);
    target.imgViewZ = Utils.findRequiredViewAsType(source, R.id.img_view_z, "field 'imgViewZ'", ImageView.class);
    target.imgViewF = Utils.findRequiredViewAsType(source, R.id.img_view_f, "field 'imgViewF'", ImageView.class);
    target.imgViewT = Utils.findRequiredViewAsType(source, R.id.img_view_t, "field 'imgViewT'", ImageView.class);
    target.imgViewV = Utils.findRequiredViewAsType(source, R.id.img_view_v, "field 'imgViewV'", ImageView.class);
    target.checkboxAgreeContract = Utils.findRequiredViewAsType(source, R.id.checkbox_agree_contract, "field 'checkboxAgreeContract'", CheckBox.class);
    target.txtContractFile = Utils.findRequiredViewAsType(source, R.id.txt_contract_file, "field 'txtContractFile'", TextView.class);
    target.btnOpenUserAddSubmit = Utils.findRequiredViewAsType(source, R.id.btn_open_user_add_submit, "field 'btnOpenUserAddSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    OpenUserAdd3Activity target = this.target;
    // A second unbind call throws instead of silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the check above catches any later call.
    this.target = null;

    // Nulls all twenty-five fields set in the constructor. After this, any view access in the
    // activity would hit null.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtPhone = null;
    target.txtIccid = null;
    target.txtMoneyDefault = null;
    target.txtMoneyDefault2 = null;
    target.txtProductName = null;
    target.txtProviderName = null;
    target.editName = null;
    target.txtPsptId = null;
    target.txtSex = null;
    target.txtBirthday = null;
    target.txtNation = null;
    target.txtPenStartTime = null;
    target.txtPenEndTime = null;
    target.txtPenOrg = null;
    target.editPsptAddress = null;
    target.editAccPhone = null;
    target.imgViewZ = null;
    target.imgViewF = null;
    target.imgViewT = null;
    target.imgViewV = null;
    target.checkboxAgreeContract = null;
    target.txtContractFile = null;
    target.btnOpenUserAddSubmit = null;
  }
}
