/*
 * Connects LoginActivityUN's annotated fields to views by id and clears them later. The
 * one-argument constructor searches the window's decor view, while the two-argument one searches
 * any given root. A lookup fails at once if a view is missing or has the wrong type. unbind nulls
 * every bound field and can run only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class LoginActivityUN_ViewBinding implements Unbinder {
  private LoginActivityUN target;

  public LoginActivityUN_ViewBinding(LoginActivityUN target) {
    // The decor view is the window's top view, so the activity's content must already be set
    // before this binding is built.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityUN_ViewBinding(LoginActivityUN target, View source) {
    this.target = target;

    // The quoted field name appears in the error thrown when the id is absent or the view has
    // another type.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Login_UN_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.Login_UN_etPassword, "field 'etPassword'", MyEditText.class);
    target.ivPasswordVisible = Utils.findRequiredViewAsType(source, R.id.Login_UN_ivPasswordVisible, "field 'ivPasswordVisible'", ImageView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Login_UN_etSmsCode, "field 'etSmsCode'", MyEditText.class);
    target.ivRequestImgCode = Utils.findRequiredViewAsType(source, R.id.Login_UN_ivRequestImgCode, "field 'ivRequestImgCode'", ImageView.class);
    target.tvForgetPsw = Utils.findRequiredViewAsType(source, R.id.Login_UN_tvForgetPsw, "field 'tvForgetPsw'", TextView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.Login_UN_btnLogin, "field 'btnLogin'", Button.class);
    target.btnMakerApply = Utils.findRequiredViewAsType(source, R.id.Login_UN_btnMakerApply, "field 'btnMakerApply'", Button.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Login_UN_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivityUN target = this.target;
    // Because the target is cleared first, a second unbind fails instead of doing nothing, and
    // this binder stops holding the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etPassword = null;
    target.ivPasswordVisible = null;
    target.etSmsCode = null;
    target.ivRequestImgCode = null;
    target.tvForgetPsw = null;
    target.btnLogin = null;
    target.btnMakerApply = null;
    target.cBoxAgreement = null;
  }
}
