/*
 * Binds the five views that `PayPasswordVerifyActivity` uses from its layout and clears them again
 * on unbind.
 */
package com.bratetra.role.user.layout.activity.PayPasswordSettingModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class PayPasswordVerifyActivity_ViewBinding implements Unbinder {
  private PayPasswordVerifyActivity target;

  public PayPasswordVerifyActivity_ViewBinding(PayPasswordVerifyActivity target) {
    // With no explicit root, the views are looked up under the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PayPasswordVerifyActivity_ViewBinding(PayPasswordVerifyActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id or a view of another type throws here instead of
    // leaving a null field.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Pay_Password_Verify_etSmsCode, "field 'etSmsCode'", MyEditText.class);
    target.tvRequestSmsCode = Utils.findRequiredViewAsType(source, R.id.Pay_Password_Verify_tvRequestSmsCode, "field 'tvRequestSmsCode'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Pay_Password_Verify_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    PayPasswordVerifyActivity target = this.target;
    // Unbinding twice throws, because the first call clears `target`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etSmsCode = null;
    target.tvRequestSmsCode = null;
    target.btnSubmit = null;
  }
}
