/*
 * Finds the six widgets of the SMS code screen by id in a view tree and assigns them to the
 * matching fields of a SmsCodeActivityN. unbind sets them back to null and works once only.
 */
package com.bratetra.role.user.layout.activity.SmsCodeModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class SmsCodeActivityN_ViewBinding implements Unbinder {
  private SmsCodeActivityN target;

  public SmsCodeActivityN_ViewBinding(SmsCodeActivityN target) {
    // Uses the window's decor view, so the activity's content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SmsCodeActivityN_ViewBinding(SmsCodeActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // The view under this id must be a MyEditText, or the lookup throws.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Sms_Code_N_etPhoneNum, "field 'etPhoneNumber'", MyEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Sms_Code_N_etSmsCode, "field 'etSmsCode'", MyEditText.class);
    target.btnSMSCode = Utils.findRequiredViewAsType(source, R.id.Sms_Code_N_btnRequestSmsCode, "field 'btnSMSCode'", Button.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.Sms_Code_N_btnSubmit, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    SmsCodeActivityN target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etSmsCode = null;
    target.btnSMSCode = null;
    target.btnSure = null;
  }
}
