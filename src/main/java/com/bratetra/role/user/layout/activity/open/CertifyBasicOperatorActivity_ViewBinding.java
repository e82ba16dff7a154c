/*
 * Looks up each view the activity marks with @BindView by its id and stores it in the matching
 * field, then clears those fields again on unbind. Utils.findRequiredViewAsType throws when an id
 * is not found or the view is of another type, so the layout must contain all eight ids.
 */
package com.bratetra.role.user.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class CertifyBasicOperatorActivity_ViewBinding implements Unbinder {
  private CertifyBasicOperatorActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * binding.
   */
  public CertifyBasicOperatorActivity_ViewBinding(CertifyBasicOperatorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertifyBasicOperatorActivity_ViewBinding(CertifyBasicOperatorActivity target, View view) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(view, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(view, R.id.CertifyBasicOperator_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(view, R.id.CertifyBasicOperator_etImageCode, "field 'etImageCode'", EditText.class);
    target.ivImageCode = Utils.findRequiredViewAsType(view, R.id.CertifyBasicOperator_ivImageCode, "field 'ivImageCode'", ImageView.class);
    target.etSMSCode = Utils.findRequiredViewAsType(view, R.id.CertifyBasicOperator_etSMSCode, "field 'etSMSCode'", MyEditText.class);
    target.btnSMSCode = Utils.findRequiredViewAsType(view, R.id.CertifyBasicOperator_btnSMSCode, "field 'btnSMSCode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(view, R.id.CertifyBasicOperator_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CertifyBasicOperatorActivity target = this.target;
    // Unbinding works only once: the target is dropped first, so a second call throws. Afterwards
    // the activity's view fields are null, and any code that touches them fails.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etImageCode = null;
    target.ivImageCode = null;
    target.etSMSCode = null;
    target.btnSMSCode = null;
    target.btnSubmit = null;
  }
}
