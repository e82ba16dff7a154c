/*
 * Binds the views of the card recovery form to the fields of a ReapplyCardRecoveryActivity, and
 * clears them again later. The constructor looks up each view by resource id under a root view and
 * assigns it to the matching activity field. unbind nulls those fields and detaches the binder, so
 * it can succeed only once per binding.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class ReapplyCardRecoveryActivity_ViewBinding implements Unbinder {
  private ReapplyCardRecoveryActivity target;

  public ReapplyCardRecoveryActivity_ViewBinding(ReapplyCardRecoveryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ReapplyCardRecoveryActivity_ViewBinding(ReapplyCardRecoveryActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view is not of
    // the stated type. A layout lacking any of these eight views therefore cannot be bound.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etCardNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etCardNO, "field 'etCardNO'", MyEditText.class);
    target.ivScanCardNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_ivScanCardNO, "field 'ivScanCardNO'", ImageView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etRealName, "field 'etRealName'", MyEditText.class);
    target.etCertificationNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etCertificationNO, "field 'etCertificationNO'", MyEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ReapplyCardRecoveryActivity target = this.target;
    // target is cleared below before the fields are nulled, so a second call reaches this check
    // and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etCardNO = null;
    target.ivScanCardNO = null;
    target.etRealName = null;
    target.etCertificationNO = null;
    target.btnSubmit = null;
  }
}
