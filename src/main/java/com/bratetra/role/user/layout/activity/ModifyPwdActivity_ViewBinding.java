/*
 * Connects the bound view fields of ModifyPwdActivity to their views and clears them again. The
 * one-argument constructor searches the activity's decor view, and the two-argument one looks up
 * each id in the given view and assigns it to the matching field. unbind nulls every field and the
 * stored target, and it can succeed only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  private ModifyPwdActivity target;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // Looks views up across the whole window, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class; the string
    // names the field in that error.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editPsptId = Utils.findRequiredViewAsType(source, R.id.edit_pspt_id, "field 'editPsptId'", EditText.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
    target.editNewPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd2, "field 'editNewPwd2'", EditText.class);
    target.linearLayoutSmsCode = Utils.findRequiredViewAsType(source, R.id.linear_layout_sms_code, "field 'linearLayoutSmsCode'", LinearLayout.class);
    target.editImgCode = Utils.findRequiredViewAsType(source, R.id.edit_img_code, "field 'editImgCode'", EditText.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.editSmsCode = Utils.findRequiredViewAsType(source, R.id.edit_sms_code, "field 'editSmsCode'", EditText.class);
    target.btnSendSms = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'btnSendSms'", Button.class);
    target.btnSureModifyPwd = Utils.findRequiredViewAsType(source, R.id.btn_sure_modify_pwd, "field 'btnSureModifyPwd'", Button.class);
  }

  @Override
  public void unbind() {
    ModifyPwdActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.editPhone = null;
    target.editPsptId = null;
    target.editNewPwd = null;
    target.editNewPwd2 = null;
    target.linearLayoutSmsCode = null;
    target.editImgCode = null;
    target.imgCode = null;
    target.editSmsCode = null;
    target.btnSendSms = null;
    target.btnSureModifyPwd = null;
  }
}
