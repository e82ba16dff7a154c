/*
 * Links DeliveryAddActivity's eight view fields to views in its layout and later clears them. The
 * one-argument constructor searches the activity's window decor view. The two-argument constructor
 * searches under any given root and writes each found view straight into the target's fields.
 * unbind nulls those fields and drops the target, so it can succeed only once.
 */
package com.bratetra.layout.activity.delivery;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class DeliveryAddActivity_ViewBinding implements Unbinder {
  private DeliveryAddActivity target;

  public DeliveryAddActivity_ViewBinding(DeliveryAddActivity target) {
    // The decor view is the root of the whole window, so every view set as the activity's content
    // can be found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddActivity_ViewBinding(DeliveryAddActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist and the view to have the stated class; otherwise it
    // throws, and the quoted field description names the culprit in the error.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", RadiusCornersButton.class);
    target.editReceiverName = Utils.findRequiredViewAsType(source, R.id.edit_receiver_name, "field 'editReceiverName'", EditText.class);
    target.editReceiverPhone = Utils.findRequiredViewAsType(source, R.id.edit_receiver_phone, "field 'editReceiverPhone'", EditText.class);
    target.linearLayoutPca = Utils.findRequiredViewAsType(source, R.id.linear_layout_pca, "field 'linearLayoutPca'", LinearLayout.class);
    target.txtPca = Utils.findRequiredViewAsType(source, R.id.txt_pca, "field 'txtPca'", TextView.class);
    target.editReceiverAddress = Utils.findRequiredViewAsType(source, R.id.edit_receiver_address, "field 'editReceiverAddress'", EditText.class);
  }

  @Override
  public void unbind() {
    DeliveryAddActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is copied to a local first, so the field can be cleared before the view fields
    // are nulled.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.btnSure = null;
    target.editReceiverName = null;
    target.editReceiverPhone = null;
    target.linearLayoutPca = null;
    target.txtPca = null;
    target.editReceiverAddress = null;
  }
}
