/*
 * Binds the five views that AccountOpenUserInputActivity uses by looking each id up under a root
 * view and assigning the result to the activity's package-private fields. unbind nulls those
 * fields and the stored target, so the binding can be released only once.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class AccountOpenUserInputActivity_ViewBinding implements Unbinder {
  private AccountOpenUserInputActivity target;

  public AccountOpenUserInputActivity_ViewBinding(AccountOpenUserInputActivity target) {
    // The window's decor view is used as the lookup root, so the activity's content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public AccountOpenUserInputActivity_ViewBinding(AccountOpenUserInputActivity target,
      View source) {
    this.target = target;

    // In ButterKnife this lookup fails with the quoted field description if the id is absent or
    // the view is not of the given class.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.Account_Open_User_Input_etName, "field 'etName'", MyEditText.class);
    target.etCertificationNO = Utils.findRequiredViewAsType(source, R.id.Account_Open_User_Input_etCertificationNO, "field 'etCertificationNO'", MyEditText.class);
    target.btnGoNext = Utils.findRequiredViewAsType(source, R.id.Account_Open_User_Input_btnGoNext, "field 'btnGoNext'", Button.class);
  }

  @Override
  public void unbind() {
    AccountOpenUserInputActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etCertificationNO = null;
    target.btnGoNext = null;
  }
}
