/*
 * Fills LoginActivity's ten view fields from its layout and nulls them on unbind. The one-argument
 * constructor searches the activity's decor view, so it must run after the content view exists.
 * unbind releases the references, and a second unbind throws.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The login button is looked up as the app's RadiusCornersButton; if the view at btn_login is
    // another class, the lookup throws instead of binding the wrong type.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", RadiusCornersButton.class);
    target.txtRole = Utils.findRequiredViewAsType(source, R.id.txt_role, "field 'txtRole'", TextView.class);
    target.editLoginUsername = Utils.findRequiredViewAsType(source, R.id.edit_login_username, "field 'editLoginUsername'", EditText.class);
    target.editLoginPwd = Utils.findRequiredViewAsType(source, R.id.edit_login_pwd, "field 'editLoginPwd'", EditText.class);
    target.editLoginCode = Utils.findRequiredViewAsType(source, R.id.edit_login_code, "field 'editLoginCode'", EditText.class);
    target.imgLoginCode = Utils.findRequiredViewAsType(source, R.id.img_login_code, "field 'imgLoginCode'", ImageView.class);
    target.txtLoginGetCode = Utils.findRequiredViewAsType(source, R.id.txt_login_get_code, "field 'txtLoginGetCode'", TextView.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Login_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.Login_tvAgreement, "field 'tvAgreement'", TextView.class);
    // linearLayoutCode is the row LoginActivity shows or hides by account-name length, and its
    // visibility also gates enabling the login button.
    target.linearLayoutCode = Utils.findRequiredViewAsType(source, R.id.linear_layout_code, "field 'linearLayoutCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so a repeated call throws at the
    // check above even though the clearing below still completes.
    this.target = null;

    target.btnLogin = null;
    target.txtRole = null;
    target.editLoginUsername = null;
    target.editLoginPwd = null;
    target.editLoginCode = null;
    target.imgLoginCode = null;
    target.txtLoginGetCode = null;
    target.cBoxAgreement = null;
    target.tvAgreement = null;
    target.linearLayoutCode = null;
  }
}
