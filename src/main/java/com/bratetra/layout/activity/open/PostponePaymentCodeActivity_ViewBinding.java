/*
 * Fills the activity's view fields from its layout and clears them again. The constructor looks up
 * each view by id under source and casts it to the field's type; findRequiredViewAsType fails when
 * a view is absent or of another type. unbind nulls the same fields and the stored target.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PostponePaymentCodeActivity_ViewBinding implements Unbinder {
  private PostponePaymentCodeActivity target;

  public PostponePaymentCodeActivity_ViewBinding(PostponePaymentCodeActivity target) {
    // The one-argument form searches the whole window, using the decor view as source.
    this(target, target.getWindow().getDecorView());
  }

  public PostponePaymentCodeActivity_ViewBinding(PostponePaymentCodeActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvPostponeDays = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_tvPostponeDays, "field 'tvPostponeDays'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_ivCode, "field 'ivCode'", ImageView.class);
    target.lLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_lLayoutRefresh, "field 'lLayoutRefresh'", LinearLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_tvCounter, "field 'tvCounter'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.Postpone_Payment_Code_tvLabel, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    PostponePaymentCodeActivity target = this.target;
    // A second unbind finds target null and throws, so each binding can be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to the bound views.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvPostponeDays = null;
    target.tvPayMoney = null;
    target.ivCode = null;
    target.lLayoutRefresh = null;
    target.ivRefresh = null;
    target.tvCounter = null;
    target.tvLabel = null;
  }
}
