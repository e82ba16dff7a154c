/*
 * Connects LoginActivity's ten annotated fields to views by id and clears them again. One
 * constructor uses the window's decor view as the search root, and the other accepts any root
 * view. Each lookup throws immediately if the id is missing or the view is not of the declared
 * type. unbind nulls all ten fields and throws if it is called a second time.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // The decor view contains the whole window, so the layout must already be set for every id to
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception message when the lookup fails.
    target.editLoginUsername = Utils.findRequiredViewAsType(source, R.id.edit_login_username, "field 'editLoginUsername'", EditText.class);
    target.txtRole = Utils.findRequiredViewAsType(source, R.id.txt_role, "field 'txtRole'", TextView.class);
    target.editLoginPwd = Utils.findRequiredViewAsType(source, R.id.edit_login_pwd, "field 'editLoginPwd'", EditText.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
    target.imgLoginCode = Utils.findRequiredViewAsType(source, R.id.img_login_code, "field 'imgLoginCode'", ImageView.class);
    target.txtLoginGetCode = Utils.findRequiredViewAsType(source, R.id.txt_login_get_code, "field 'txtLoginGetCode'", TextView.class);
    target.linearLayoutCode = Utils.findRequiredViewAsType(source, R.id.linear_layout_code, "field 'linearLayoutCode'", LinearLayout.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Login_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.Login_tvAgreement, "field 'tvAgreement'", TextView.class);
    // The button is found as RadiusCornersButton, so the layout view with this id must be of that
    // type or a subclass.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", RadiusCornersButton.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A cleared target marks a finished unbind, so repeating it is reported as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled after the target is dropped, so the activity holds no view references
    // after unbinding.
    target.editLoginUsername = null;
    target.txtRole = null;
    target.editLoginPwd = null;
    target.editLoginCode = null;
    target.imgLoginCode = null;
    target.txtLoginGetCode = null;
    target.linearLayoutCode = null;
    target.cBoxAgreement = null;
    target.tvAgreement = null;
    target.btnLogin = null;
  }
}
