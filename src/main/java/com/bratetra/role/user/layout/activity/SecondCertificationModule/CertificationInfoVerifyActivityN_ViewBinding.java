/*
 * Binds the seven @BindView fields of CertificationInfoVerifyActivityN to views found under a root
 * view, and clears them again on unbind. The one-argument constructor uses the activity's window
 * decor view as that root. Each lookup goes through ButterKnife's findRequiredViewAsType, which
 * throws an exception naming the field if the id is absent or the view has the wrong type. Layout
 * ids and field types must therefore stay in step with the annotations.
 */
package com.bratetra.role.user.layout.activity.SecondCertificationModule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class CertificationInfoVerifyActivityN_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  private CertificationInfoVerifyActivityN target;

  public CertificationInfoVerifyActivityN_ViewBinding(CertificationInfoVerifyActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertificationInfoVerifyActivityN_ViewBinding(CertificationInfoVerifyActivityN target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etVerifyPhoneNum = Utils.findRequiredViewAsType(source, R.id.Certification_Info_Verify_N_etVerifyPhoneNum, "field 'etVerifyPhoneNum'", MyEditText.class);
    target.etReceiverTel = Utils.findRequiredViewAsType(source, R.id.Certification_Info_Verify_N_etReceiverTel, "field 'etReceiverTel'", MyEditText.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Certification_Info_Verify_N_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.Certification_Info_Verify_N_tvAgreement, "field 'tvAgreement'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Certification_Info_Verify_N_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  /**
   * target is nulled first, so a second call throws instead of running again. After unbinding, the
   * activity's view fields are null and must not be used.
   */
  @Override
  public void unbind() {
    CertificationInfoVerifyActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etVerifyPhoneNum = null;
    target.etReceiverTel = null;
    target.cBoxAgreement = null;
    target.tvAgreement = null;
    target.btnSubmit = null;
  }
}
