/*
 * Binds fourteen views of LoginActivityAN into its fields: text inputs, an image toggle,
 * code-request controls, several layout groups, a text pair, the login button and the agreement
 * checkbox. The one-argument constructor searches the activity's decor view. unbind nulls each of
 * the fourteen fields and then drops this binding's reference, after which another unbind throws.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

/**
 *  登陆页面ViewBind
 */
public class LoginActivityAN_ViewBinding implements Unbinder {
    private LoginActivityAN target;

    public LoginActivityAN_ViewBinding(LoginActivityAN target) {
        this(target, target.getWindow().getDecorView());
    }

    public LoginActivityAN_ViewBinding(LoginActivityAN target, View source) {
        this.target = target;
        // The three text inputs are looked up as the app's MyEditText, so the layout must declare
        // that class at these ids or the lookup throws.
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Login_AN_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
        target.etPassword = Utils.findRequiredViewAsType(source, R.id.Login_AN_etPassword, "field 'etPassword'", MyEditText.class);
        target.ivPasswordVisible = Utils.findRequiredViewAsType(source, R.id.Login_AN_ivPasswordVisible, "field 'ivPasswordVisible'", ImageView.class);

        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Login_AN_etSmsCode, "field 'etSmsCode'", MyEditText.class);
        // btnRequestSmsCode and btnLogin are bound as plain Buttons, unlike LoginActivity, whose
        // login button is a RadiusCornersButton.
        target.btnRequestSmsCode = Utils.findRequiredViewAsType(source, R.id.Login_AN_btnRequestSmsCode, "field 'btnRequestSmsCode'", Button.class);
        target.ivRequestImgCode = Utils.findRequiredViewAsType(source, R.id.Login_AN_ivRequestImgCode, "field 'ivRequestImgCode'", ImageView.class);
        target.lLayoutSmsCode = Utils.findRequiredViewAsType(source, R.id.Login_AN_lLayoutSmsCode, "field 'lLayoutSmsCode'", LinearLayout.class);

        target.lLayoutType = Utils.findRequiredViewAsType(source, R.id.Login_AN_lLayoutType, "field 'lLayoutType'", LinearLayout.class);
        target.tvTypeCode = Utils.findRequiredViewAsType(source, R.id.Login_AN_tvTypeCode, "field 'tvTypeCode'", TextView.class);
        target.tvTypeAlive = Utils.findRequiredViewAsType(source, R.id.Login_AN_tvTypeAlive, "field 'tvTypeAlive'", TextView.class);

        target.lLayoutTypeAlive = Utils.findRequiredViewAsType(source, R.id.Login_AN_lLayoutTypeAlive, "field 'lLayoutTypeAlive'", LinearLayout.class);
        target.lLayoutPassword = Utils.findRequiredViewAsType(source, R.id.Login_AN_lLayoutPassword, "field 'lLayoutPassword'", LinearLayout.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.Login_AN_btnLogin, "field 'btnLogin'", Button.class);

        // The checkbox uses the Login_AN_-prefixed id, which is a different id from the one
        // LoginActivity binds for its agreement box.
        target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Login_AN_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginActivityAN target = this.target;
        // this.target becomes null only at the end of this method, so this check fails only after
        // a complete earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etPhoneNumber = null;
        target.etPassword = null;
        target.ivPasswordVisible = null;

        target.etSmsCode = null;
        target.btnRequestSmsCode = null;
        target.ivRequestImgCode = null;
        target.lLayoutSmsCode = null;

        target.lLayoutType = null;
        target.tvTypeCode = null;
        target.tvTypeAlive = null;

        target.lLayoutTypeAlive = null;
        target.lLayoutPassword = null;

        target.btnLogin = null;

        target.cBoxAgreement = null;

        // Clearing the reference last makes a second call hit the null check above and throw.
        this.target = null;
    }
}
