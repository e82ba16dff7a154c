/*
 * Connects a DeliveryViewHolder to its row layout: the constructor looks up four text views by id
 * in the source view and stores them in the holder's fields, and unbind clears them again.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class DeliveryViewHolder_ViewBinding implements Unbinder {
  private DeliveryViewHolder target;

  public DeliveryViewHolder_ViewBinding(DeliveryViewHolder target, View source) {
    this.target = target;

    // Each lookup fails when the id is absent from the layout or is not a TextView, and the quoted
    // text names the field in that error.
    target.txtPca = Utils.findRequiredViewAsType(source, R.id.txt_pca, "field 'txtPca'", TextView.class);
    target.txtDetailAddress = Utils.findRequiredViewAsType(source, R.id.txt_detail_address, "field 'txtDetailAddress'", TextView.class);
    target.txtReceiverName = Utils.findRequiredViewAsType(source, R.id.txt_receiver_name, "field 'txtReceiverName'", TextView.class);
    target.txtReceiverPhone = Utils.findRequiredViewAsType(source, R.id.txt_receiver_phone, "field 'txtReceiverPhone'", TextView.class);
  }

  @Override
  public void unbind() {
    DeliveryViewHolder target = this.target;
    // A second unbind call throws here, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPca = null;
    target.txtDetailAddress = null;
    target.txtReceiverName = null;
    target.txtReceiverPhone = null;
  }
}
