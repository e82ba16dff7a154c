/*
 * Binds the six views of ModifyPwdActivity (the title bar, the confirm button and the three
 * password inputs) by resource id, and clears them in unbind. Each lookup requires the view to
 * exist and to have the stated class, or construction throws. A binding can be released once.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ModifyPwdActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees the null and throws.
   */
  private ModifyPwdActivity target;

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target) {
    // The decor view is the search root, so the content view must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPwdActivity_ViewBinding(ModifyPwdActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.btnSureModifyPwd = Utils.findRequiredViewAsType(source, R.id.btn_sure_modify_pwd, "field 'btnSureModifyPwd'", Button.class);
    target.editOldPwd = Utils.findRequiredViewAsType(source, R.id.edit_old_pwd, "field 'editOldPwd'", EditText.class);
    target.editNewPwd = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd, "field 'editNewPwd'", EditText.class);
    target.editNewPwd2 = Utils.findRequiredViewAsType(source, R.id.edit_new_pwd2, "field 'editNewPwd2'", EditText.class);
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable for clearing after the binding's own reference
    // is dropped.
    ModifyPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.btnSureModifyPwd = null;
    target.editOldPwd = null;
    target.editNewPwd = null;
    target.editNewPwd2 = null;
  }
}
