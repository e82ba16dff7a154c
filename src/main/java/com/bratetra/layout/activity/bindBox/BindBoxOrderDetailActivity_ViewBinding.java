/*
 * Binds the order-detail screen's view fields. The constructors look up each view by id under a
 * root view, check its type and assign it to the activity's package-private fields. unbind drops
 * those references. The one-argument constructor uses the activity window's decor view as that
 * root, so the content layout must already be set when it is called.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BindBoxOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the binding as
   * cleared.
   */
  private BindBoxOrderDetailActivity target;

  public BindBoxOrderDetailActivity_ViewBinding(BindBoxOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required. Butter Knife's findRequiredViewAsType throws if the id is absent
   * under source or belongs to another view type, and its message names the field by the quoted
   * description. All seventeen ids must therefore exist in the layout being bound.
   */
  public BindBoxOrderDetailActivity_ViewBinding(BindBoxOrderDetailActivity target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txt_remark, "field 'txtRemark'", TextView.class);
    target.txtOrderCode = Utils.findRequiredViewAsType(source, R.id.txt_order_code, "field 'txtOrderCode'", TextView.class);
    target.txtStatus = Utils.findRequiredViewAsType(source, R.id.txt_status, "field 'txtStatus'", TextView.class);
    target.txtStockFlag = Utils.findRequiredViewAsType(source, R.id.txt_stock_flag, "field 'txtStockFlag'", TextView.class);
    target.txtPayStatus = Utils.findRequiredViewAsType(source, R.id.txt_pay_status, "field 'txtPayStatus'", TextView.class);
    target.txtPayMoney = Utils.findRequiredViewAsType(source, R.id.txt_pay_money, "field 'txtPayMoney'", TextView.class);
    target.txtCreateTime = Utils.findRequiredViewAsType(source, R.id.txt_create_time, "field 'txtCreateTime'", TextView.class);
    target.linearLayoutLogistics = Utils.findRequiredViewAsType(source, R.id.linear_layout_logistics, "field 'linearLayoutLogistics'", LinearLayout.class);
    target.txtLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.txt_logistics_take_user, "field 'txtLogisticsTakeUser'", TextView.class);
    target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    target.txtLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.txt_logistics_number, "field 'txtLogisticsNumber'", TextView.class);
    target.txtLogisticsPhone = Utils.findRequiredViewAsType(source, R.id.txt_logistics_phone, "field 'txtLogisticsPhone'", TextView.class);
    target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
    target.txtLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area_detail, "field 'txtLogisticsAreaDetail'", TextView.class);
  }

  @Override
  public void unbind() {
    BindBoxOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After every field is nulled, the activity no longer refers to the views, and any later use
    // of one of these fields fails with a NullPointerException.
    target.toolBarLayout = null;
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtRemark = null;
    target.txtOrderCode = null;
    target.txtStatus = null;
    target.txtStockFlag = null;
    target.txtPayStatus = null;
    target.txtPayMoney = null;
    target.txtCreateTime = null;
    target.linearLayoutLogistics = null;
    target.txtLogisticsTakeUser = null;
    target.txtLogisticsType = null;
    target.txtLogisticsNumber = null;
    target.txtLogisticsPhone = null;
    target.txtLogisticsArea = null;
    target.txtLogisticsAreaDetail = null;
  }
}
