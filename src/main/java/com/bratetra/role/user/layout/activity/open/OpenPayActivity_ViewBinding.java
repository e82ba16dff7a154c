/*
 * Fills OpenPayActivity's @BindView fields with views looked up by id under a root view, and nulls
 * them again on unbind.
 */
package com.bratetra.role.user.layout.activity.open;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class OpenPayActivity_ViewBinding implements Unbinder {
  private OpenPayActivity target;

  public OpenPayActivity_ViewBinding(OpenPayActivity target) {
    // The window's decor view is the root, so ids are searched across the activity's whole layout.
    this(target, target.getWindow().getDecorView());
  }

  public OpenPayActivity_ViewBinding(OpenPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type; the quoted
    // text names the field in that error.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txt_msisdn, "field 'txtMsisdn'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtBossPrestore = Utils.findRequiredViewAsType(source, R.id.txt_boss_prestore, "field 'txtBossPrestore'", TextView.class);
    target.btnGoPay = Utils.findRequiredViewAsType(source, R.id.btn_go_pay, "field 'btnGoPay'", RadiusCornersButton.class);
    target.rGroupPayType = Utils.findRequiredViewAsType(source, R.id.User_Open_Pay_rGroupPayType, "field 'rGroupPayType'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    OpenPayActivity target = this.target;
    // Unbinding works only once: a second call throws, because target is cleared before the fields
    // are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtMsisdn = null;
    target.txtIccid = null;
    target.txtProductName = null;
    target.txtBossPrestore = null;
    target.btnGoPay = null;
    target.rGroupPayType = null;
  }
}
