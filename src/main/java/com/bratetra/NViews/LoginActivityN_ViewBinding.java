/*
 * Binds the five views that LoginActivityN marks with @BindView. Each constructor looks up every
 * id in the given root, which is the window's decor view by default, and assigns the view to the
 * activity field, failing if a view is missing or of another type. unbind clears those fields and
 * the target, and a second call throws IllegalStateException.
 */
package com.bratetra.NViews;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class LoginActivityN_ViewBinding implements Unbinder {
  private LoginActivityN target;

  public LoginActivityN_ViewBinding(LoginActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivityN_ViewBinding(LoginActivityN target, View source) {
    this.target = target;

    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Login_N_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Login_N_etSmsCode, "field 'etSmsCode'", MyEditText.class);
    target.btnRequestSmsCode = Utils.findRequiredViewAsType(source, R.id.Login_N_btnRequestSmsCode, "field 'btnRequestSmsCode'", Button.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.Login_N_btnLogin, "field 'btnLogin'", Button.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Login_N_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    LoginActivityN target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhoneNumber = null;
    target.etSmsCode = null;
    target.btnRequestSmsCode = null;
    target.btnLogin = null;
    target.cBoxAgreement = null;
  }
}
