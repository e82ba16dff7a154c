/*
 * Connects the eight view fields of DeliveryAddressInputActivity to views found by id under a root
 * view, and sets them back to null on unbind. The one-argument constructor uses the activity
 * window's decor view as the root, so the layout must already be set. Every lookup is required: a
 * missing view, or a view of another type, makes binding fail. unbind may run only once.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class DeliveryAddressInputActivity_ViewBinding implements Unbinder {
  private DeliveryAddressInputActivity target;

  public DeliveryAddressInputActivity_ViewBinding(DeliveryAddressInputActivity target) {
    // The decor view is used so every view in the activity's layout can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryAddressInputActivity_ViewBinding(DeliveryAddressInputActivity target,
      View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    // These three ids are looked up as MyEditText, so the layout must use that widget for them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_etName, "field 'etName'", MyEditText.class);
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_etPhoneNum, "field 'etPhoneNum'", MyEditText.class);
    target.tvSSQ = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_tvSSQ, "field 'tvSSQ'", TextView.class);
    target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_etDetailAddress, "field 'etDetailAddress'", MyEditText.class);
    target.tvLogisticsType = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_tvLogisticsType, "field 'tvLogisticsType'", TextView.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.DeliveryAddressInput_btnNext, "field 'btnNext'", Button.class);
  }

  @Override
  public void unbind() {
    DeliveryAddressInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind throws IllegalStateException
    // instead of running twice.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.etName = null;
    target.etPhoneNum = null;
    target.tvSSQ = null;
    target.etDetailAddress = null;
    target.tvLogisticsType = null;
    target.btnNext = null;
  }
}
