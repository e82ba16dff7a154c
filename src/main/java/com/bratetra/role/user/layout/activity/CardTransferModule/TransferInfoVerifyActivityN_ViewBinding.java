/*
 * Binds the activity's eight view fields by resource id within a root view and clears them again
 * on unbind. Each lookup fails at once if the view is missing or has the wrong type; the
 * field-name string is used in that error.
 */
package com.bratetra.role.user.layout.activity.CardTransferModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class TransferInfoVerifyActivityN_ViewBinding implements Unbinder {
  private TransferInfoVerifyActivityN target;

  /**
   * Uses the window's decor view as the root, so every id is searched in the whole activity
   * layout.
   */
  public TransferInfoVerifyActivityN_ViewBinding(TransferInfoVerifyActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public TransferInfoVerifyActivityN_ViewBinding(TransferInfoVerifyActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etRealName = Utils.findRequiredViewAsType(source, R.id.Transfer_Info_Verify_N_etRealName, "field 'etRealName'", MyEditText.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Transfer_Info_Verify_N_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Transfer_Info_Verify_N_etSmsCode, "field 'etSmsCode'", MyEditText.class);
    target.btnSmsCode = Utils.findRequiredViewAsType(source, R.id.Transfer_Info_Verify_N_btnSmsCode, "field 'btnSmsCode'", Button.class);
    target.btnCheck = Utils.findRequiredViewAsType(source, R.id.Transfer_Info_Verify_N_btnCheck, "field 'btnCheck'", Button.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.Transfer_Info_Verify_N_tvTips, "field 'tvTips'", TextView.class);
  }

  /**
   * The target is nulled first, so a second unbind throws instead of clearing fields twice; the
   * activity's view fields are then set to null.
   */
  @Override
  public void unbind() {
    TransferInfoVerifyActivityN target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etRealName = null;
    target.etPhoneNumber = null;
    target.etSmsCode = null;
    target.btnSmsCode = null;
    target.btnCheck = null;
    target.tvTips = null;
  }
}
