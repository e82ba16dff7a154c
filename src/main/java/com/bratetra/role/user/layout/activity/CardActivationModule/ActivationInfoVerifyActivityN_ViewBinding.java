/*
 * Binds the verify screen's views to its fields and releases them again. The constructor looks up
 * each view by id under the given root and assigns it to the matching field of the activity. A
 * lookup that fails reports the quoted field name. unbind clears the target reference and every
 * bound field.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class ActivationInfoVerifyActivityN_ViewBinding implements Unbinder {
  private ActivationInfoVerifyActivityN target;

  public ActivationInfoVerifyActivityN_ViewBinding(ActivationInfoVerifyActivityN target) {
    // Uses the activity window's decor view as the root for all lookups.
    this(target, target.getWindow().getDecorView());
  }

  public ActivationInfoVerifyActivityN_ViewBinding(ActivationInfoVerifyActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_etCardNO, "field 'etCardNO'", MyEditText.class);
    target.ivScanCardNO = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_ivScanCardNO, "field 'ivScanCardNO'", ImageView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_btnSure, "field 'btnSure'", Button.class);
  }

  @Override
  public void unbind() {
    ActivationInfoVerifyActivityN target = this.target;
    // Clearing the target first makes a second unbind call throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etCardNO = null;
    target.ivScanCardNO = null;
    target.btnSure = null;
  }
}
