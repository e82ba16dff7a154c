/*
 * Binds the views of DetailOrderVerifyActivityN to its @BindView fields and clears them again. The
 * constructors look up each view by id under a root view, and unbind detaches from the activity
 * and then nulls the fields.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class DetailOrderVerifyActivityN_ViewBinding implements Unbinder {
  private DetailOrderVerifyActivityN target;

  /**
   * Uses the window's decor view as the root, so each id must exist somewhere in the activity's
   * view tree.
   */
  public DetailOrderVerifyActivityN_ViewBinding(DetailOrderVerifyActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public DetailOrderVerifyActivityN_ViewBinding(DetailOrderVerifyActivityN target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is absent or the view has another
    // type. Layout and field types must therefore match.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.DetailOrderVerify_etPhoneNum, "field 'etPhoneNumber'", MyEditText.class);
    target.etImageCode = Utils.findRequiredViewAsType(source, R.id.DetailOrderVerify_etImageCode, "field 'etImageCode'", MyEditText.class);
    target.ivRequestImgCode = Utils.findRequiredViewAsType(source, R.id.DetailOrderVerify_ivRequestImgCode, "field 'ivRequestImgCode'", ImageView.class);
    target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.DetailOrderVerify_etSmsCode, "field 'etSmsCode'", MyEditText.class);
    target.btnRequestSmsCode = Utils.findRequiredViewAsType(source, R.id.DetailOrderVerify_btnRequestSmsCode, "field 'btnRequestSmsCode'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.DetailOrderVerify_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    DetailOrderVerifyActivityN target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.etImageCode = null;
    target.ivRequestImgCode = null;
    target.etSmsCode = null;
    target.btnRequestSmsCode = null;
    target.btnSubmit = null;
  }
}
