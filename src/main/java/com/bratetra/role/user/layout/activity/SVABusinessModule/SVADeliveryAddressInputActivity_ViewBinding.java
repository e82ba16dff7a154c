/*
 * Connects the activity's annotated view fields to views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, while the two-argument
 * one searches any given root. Each lookup fails if no view has that id or if the view is of
 * another type. unbind nulls every field and the stored target, so a second call throws
 * IllegalStateException.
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

public class SVADeliveryAddressInputActivity_ViewBinding implements Unbinder {
  private SVADeliveryAddressInputActivity target;

  public SVADeliveryAddressInputActivity_ViewBinding(SVADeliveryAddressInputActivity target) {
    // Uses the whole window as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public SVADeliveryAddressInputActivity_ViewBinding(SVADeliveryAddressInputActivity target,
      View source) {
    this.target = target;

    // Each description string names the field, which shows up in the error when a required view is
    // missing.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_etName, "field 'etName'", MyEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_etPhoneNum, "field 'etPhoneNum'", MyEditText.class);
    target.tvSSQ = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_tvSSQ, "field 'tvSSQ'", TextView.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_etDetailAddress, "field 'etDetailAddress'", MyEditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    SVADeliveryAddressInputActivity target = this.target;
    // Guards against double unbinding, because the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etName = null;
    target.etPhoneNum = null;
    target.tvSSQ = null;
    target.etDetailAddress = null;
    target.btnNext = null;
  }
}
