/*
 * Connects the twelve annotated view fields of LiuMaLLRechargeDetailLogActivity to views in its
 * layout and releases them on unbind. Each id is looked up inside the source view and cast to the
 * field's type, and a missing or mismatched view throws. The layout must therefore define all
 * twelve ids.
 */
package com.bratetra.layout.activity.liumall.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMaLLRechargeDetailLogActivity_ViewBinding implements Unbinder {
  private LiuMaLLRechargeDetailLogActivity target;

  /**
   * Searches from the activity window's decor view, so the content layout must already be set for
   * the lookups to succeed.
   */
  public LiuMaLLRechargeDetailLogActivity_ViewBinding(LiuMaLLRechargeDetailLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuMaLLRechargeDetailLogActivity_ViewBinding(LiuMaLLRechargeDetailLogActivity target,
      View source) {
    // The target is kept only so that unbind can reach and clear the same fields later.
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.imgCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check_status, "field 'imgCheckStatus'", ImageView.class);
    target.txtCheckStatus = Utils.findRequiredViewAsType(source, R.id.txt_check_status, "field 'txtCheckStatus'", TextView.class);
    target.txtProductCard = Utils.findRequiredViewAsType(source, R.id.txt_product_card, "field 'txtProductCard'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'txtPayMoney'", TextView.class);
    target.txtPacketName = Utils.findRequiredViewAsType(source, R.id.txt_packet_name, "field 'txtPacketName'", TextView.class);
    target.txtRechargeCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_recharge_create_time, "field 'txtRechargeCreateTime'", TextView.class);
    target.txtRechargeUpdateTime = Utils.findRequiredViewAsType(source, R.id.txt_recharge_update_time, "field 'txtRechargeUpdateTime'", TextView.class);
    target.txtRechargePayTime = Utils.findRequiredViewAsType(source, R.id.txt_recharge_pay_time, "field 'txtRechargePayTime'", TextView.class);
    target.txtRechargePayChannel = Utils.findRequiredViewAsType(source, R.id.txt_recharge_pay_channel, "field 'txtRechargePayChannel'", TextView.class);
    target.txtRechargeCode = Utils.findRequiredViewAsType(source, R.id.txt_recharge_code, "field 'txtRechargeCode'", TextView.class);
  }

  @Override
  public void unbind() {
    LiuMaLLRechargeDetailLogActivity target = this.target;
    // unbind may run only once: the first call clears target, and any later call finds it null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views. Code that reads them
    // afterwards gets null.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.imgCheckStatus = null;
    target.txtCheckStatus = null;
    target.txtProductCard = null;
    target.txtPayMoney = null;
    target.txtPacketName = null;
    target.txtRechargeCreateTime = null;
    target.txtRechargeUpdateTime = null;
    target.txtRechargePayTime = null;
    target.txtRechargePayChannel = null;
    target.txtRechargeCode = null;
  }
}
