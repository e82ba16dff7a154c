/*
 * Looks up the five views of the reapply-card order inquiry screen and stores them in the
 * activity's fields, then clears them again on unbind. The two-argument constructor does the
 * lookups, and unbind undoes them once and refuses a second call.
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

public class ReapplyCardOrderInquireActivity_ViewBinding implements Unbinder {
  private ReapplyCardOrderInquireActivity target;

  /**
   * Searches the whole window, using its decor view as the root, so the activity's content view
   * must already be set when this runs.
   */
  public ReapplyCardOrderInquireActivity_ViewBinding(ReapplyCardOrderInquireActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReapplyCardOrderInquireActivity_ViewBinding(ReapplyCardOrderInquireActivity target,
      View source) {
    this.target = target;

    // Each required lookup fails at once if the id is absent or the view is not of the given type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Order_Inquire_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.etCertificationNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Order_Inquire_etCertificationNO, "field 'etCertificationNO'", MyEditText.class);
    target.btnGoNext = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Order_Inquire_btnGoNext, "field 'btnGoNext'", Button.class);
  }

  @Override
  public void unbind() {
    ReapplyCardOrderInquireActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etCertificationNO = null;
    target.btnGoNext = null;
  }
}
