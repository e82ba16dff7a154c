/*
 * Butter Knife view binding for ChoiceNumberOpenTypeActivity: it looks up each annotated view by
 * id in a root view and assigns it to the matching activity field. The one-argument constructor
 * uses the window's decor view as that root. unbind clears every field and can be called only
 * once.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChoiceNumberOpenTypeActivity_ViewBinding implements Unbinder {
  private ChoiceNumberOpenTypeActivity target;

  public ChoiceNumberOpenTypeActivity_ViewBinding(ChoiceNumberOpenTypeActivity target) {
    // The decor view holds the whole activity layout, so every id below is searched across the
    // full screen.
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceNumberOpenTypeActivity_ViewBinding(ChoiceNumberOpenTypeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted field
    // name appears in that error.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.btnUserOpen = Utils.findRequiredViewAsType(source, R.id.btn_user_open, "field 'btnUserOpen'", Button.class);
    target.btnGentOpen = Utils.findRequiredViewAsType(source, R.id.btn_gent_open, "field 'btnGentOpen'", Button.class);
    target.btnUserOrder = Utils.findRequiredViewAsType(source, R.id.btn_user_order, "field 'btnUserOrder'", Button.class);
    target.linearLayoutAgentOpen = Utils.findRequiredViewAsType(source, R.id.linear_layout_agent_open, "field 'linearLayoutAgentOpen'", LinearLayout.class);
    target.linearLayoutUserOpen = Utils.findRequiredViewAsType(source, R.id.linear_layout_user_open, "field 'linearLayoutUserOpen'", LinearLayout.class);
    target.linearLayoutUserOrder = Utils.findRequiredViewAsType(source, R.id.linear_layout_user_order, "field 'linearLayoutUserOrder'", LinearLayout.class);
    target.linearLayoutIccid = Utils.findRequiredViewAsType(source, R.id.linear_layout_iccid, "field 'linearLayoutIccid'", LinearLayout.class);
    target.linearPayMoney = Utils.findRequiredViewAsType(source, R.id.linear_pay_money, "field 'linearPayMoney'", LinearLayout.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'txtPayMoney'", TextView.class);
  }

  @Override
  public void unbind() {
    ChoiceNumberOpenTypeActivity target = this.target;
    // A second unbind fails here because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the views once the binding is
    // released.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtIccid = null;
    target.txtPhone = null;
    target.txtProductName = null;
    target.btnUserOpen = null;
    target.btnGentOpen = null;
    target.btnUserOrder = null;
    target.linearLayoutAgentOpen = null;
    target.linearLayoutUserOpen = null;
    target.linearLayoutUserOrder = null;
    target.linearLayoutIccid = null;
    target.linearPayMoney = null;
    target.txtPayMoney = null;
  }
}
