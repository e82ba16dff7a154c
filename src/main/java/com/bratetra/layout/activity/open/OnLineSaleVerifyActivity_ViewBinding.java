/*
 * Binds the four view fields of an OnLineSaleVerifyActivity to views found by resource id, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole window,
 * and unbind may run only once per binding.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class OnLineSaleVerifyActivity_ViewBinding implements Unbinder {
  private OnLineSaleVerifyActivity target;

  public OnLineSaleVerifyActivity_ViewBinding(OnLineSaleVerifyActivity target) {
    // Passes the window's decor view as the root so that lookups cover the activity's full
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public OnLineSaleVerifyActivity_ViewBinding(OnLineSaleVerifyActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; the quoted
    // field name is used in the error raised when the view is missing.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.OnLineSaleVerify_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.btnGoNext = Utils.findRequiredViewAsType(source, R.id.OnLineSaleVerify_btnGoNext, "field 'btnGoNext'", Button.class);
  }

  @Override
  public void unbind() {
    OnLineSaleVerifyActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etPhoneNumber = null;
    target.btnGoNext = null;
  }
}
