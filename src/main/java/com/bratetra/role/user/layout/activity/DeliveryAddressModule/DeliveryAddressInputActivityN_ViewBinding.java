/*
 * Binds the title bar, three MyEditText inputs, the region and courier text views and the submit
 * button from a root view onto the activity's fields, and nulls them in unbind. Each lookup uses
 * ButterKnife's findRequiredViewAsType, which throws when an id is missing or the view has another
 * type, so every listed id must exist in the inflated layout. The activity's initWidget uses these
 * fields, so binding must come first.
 */
package com.bratetra.role.user.layout.activity.DeliveryAddressModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class DeliveryAddressInputActivityN_ViewBinding implements Unbinder {
  private DeliveryAddressInputActivityN target;

  public DeliveryAddressInputActivityN_ViewBinding(DeliveryAddressInputActivityN target) {
    // Searches the window's decor view when no root is supplied.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddressInputActivityN_ViewBinding(DeliveryAddressInputActivityN target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etReceiverName = Utils.findRequiredViewAsType(source, R.id.Delivery_Address_Input_N_etReceiverName, "field 'etReceiverName'", MyEditText.class);
    target.etReceiverTel = Utils.findRequiredViewAsType(source, R.id.Delivery_Address_Input_N_etReceiverTel, "field 'etReceiverTel'", MyEditText.class);
    target.tvAddressSSQ = Utils.findRequiredViewAsType(source, R.id.Delivery_Address_Input_N_tvAddressSSQ, "field 'tvAddressSSQ'", TextView.class);
    target.etAddressDetail = Utils.findRequiredViewAsType(source, R.id.Delivery_Address_Input_N_etAddressDetail, "field 'etAddressDetail'", MyEditText.class);
    target.tvLogisticsType = Utils.findRequiredViewAsType(source, R.id.Delivery_Address_Input_N_tvLogisticsType, "field 'tvLogisticsType'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Delivery_Address_Input_N_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryAddressInputActivityN target = this.target;
    // Bindings can be cleared only once; a repeat call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views and makes later use of them fail fast with a
    // NullPointerException.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.etReceiverName = null;
    target.etReceiverTel = null;
    target.tvAddressSSQ = null;
    target.etAddressDetail = null;
    target.tvLogisticsType = null;
    target.btnSubmit = null;
  }
}
