/*
 * Connects the seventeen annotated view fields of LiuMaLLOrderDetailLogActivity to views in its
 * layout and releases them on unbind. Each lookup finds the view by id inside the source view and
 * casts it to the field's type. It throws when the id is absent or the type differs, so the layout
 * must contain every one of these ids. The target reference is kept only so that unbind can clear
 * the same fields later.
 */
package com.bratetra.layout.activity.liumall.log;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMaLLOrderDetailLogActivity_ViewBinding implements Unbinder {
  private LiuMaLLOrderDetailLogActivity target;

  /**
   * Searches from the activity window's decor view, so the activity's layout must already be set
   * for every required lookup to succeed.
   */
  public LiuMaLLOrderDetailLogActivity_ViewBinding(LiuMaLLOrderDetailLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiuMaLLOrderDetailLogActivity_ViewBinding(LiuMaLLOrderDetailLogActivity target,
      View source) {
    // The target is stored before the lookups so that unbind can later clear the fields filled
    // here.
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtMoneyDefault = Utils.findRequiredViewAsType(source, R.id.txt_money_default, "field 'txtMoneyDefault'", TextView.class);
    target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
    target.txtPruductNumber = Utils.findRequiredViewAsType(source, R.id.txt_pruduct_number, "field 'txtPruductNumber'", TextView.class);
    target.txtSumMoney = Utils.findRequiredViewAsType(source, R.id.txt_sum_money, "field 'txtSumMoney'", TextView.class);
    target.imgCheckStatus = Utils.findRequiredViewAsType(source, R.id.img_check_status, "field 'imgCheckStatus'", ImageView.class);
    target.txtCheckStatus = Utils.findRequiredViewAsType(source, R.id.txt_check_status, "field 'txtCheckStatus'", TextView.class);
    target.linearLayoutLogistics = Utils.findRequiredViewAsType(source, R.id.linear_layout_logistics, "field 'linearLayoutLogistics'", LinearLayout.class);
    target.txtLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.txt_logistics_take_user, "field 'txtLogisticsTakeUser'", TextView.class);
    target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    target.txtLogisticsMoney = Utils.findRequiredViewAsType(source, R.id.txt_logistics_money, "field 'txtLogisticsMoney'", TextView.class);
    target.txtLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.txt_logistics_number, "field 'txtLogisticsNumber'", TextView.class);
    target.txtLogisticsPhone = Utils.findRequiredViewAsType(source, R.id.txt_logistics_phone, "field 'txtLogisticsPhone'", TextView.class);
    target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
    target.txtLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area_detail, "field 'txtLogisticsAreaDetail'", TextView.class);
    target.txtProductSimCard = Utils.findRequiredViewAsType(source, R.id.txt_product_sim_card, "field 'txtProductSimCard'", TextView.class);
  }

  @Override
  public void unbind() {
    LiuMaLLOrderDetailLogActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views. Code that reads these
    // fields afterwards gets null.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtMoneyDefault = null;
    target.txtProductName = null;
    target.txtPruductNumber = null;
    target.txtSumMoney = null;
    target.imgCheckStatus = null;
    target.txtCheckStatus = null;
    target.linearLayoutLogistics = null;
    target.txtLogisticsTakeUser = null;
    target.txtLogisticsType = null;
    target.txtLogisticsMoney = null;
    target.txtLogisticsNumber = null;
    target.txtLogisticsPhone = null;
    target.txtLogisticsArea = null;
    target.txtLogisticsAreaDetail = null;
    target.txtProductSimCard = null;
  }
}
