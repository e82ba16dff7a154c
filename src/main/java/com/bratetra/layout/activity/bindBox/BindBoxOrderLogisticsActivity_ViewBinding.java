/*
 * Binds the address-form screen's view fields. A constructor finds each of the twenty views by id
 * under a root view, checks its type and stores it in the activity's fields, and unbind later
 * nulls them. When only the activity is given, the root is its window's decor view, so the content
 * layout has to be set first.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BindBoxOrderLogisticsActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity. It becomes null after unbind, which is how a repeated unbind is detected.
   */
  private BindBoxOrderLogisticsActivity target;

  public BindBoxOrderLogisticsActivity_ViewBinding(BindBoxOrderLogisticsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: if the layout lacks an id, or holds it as a different widget class,
   * Butter Knife's findRequiredViewAsType throws with the quoted field description in its message.
   * Compared with the order-detail binding, this one adds the two Buttons and the carrier and
   * tracking-number rows, and it has no single logistics panel field.
   */
  public BindBoxOrderLogisticsActivity_ViewBinding(BindBoxOrderLogisticsActivity target,
      View source) {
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
    target.linearLayoutLogisticsType = Utils.findRequiredViewAsType(source, R.id.linear_layout_logistics_type, "field 'linearLayoutLogisticsType'", LinearLayout.class);
    target.linearLayoutLogisticsOrderCode = Utils.findRequiredViewAsType(source, R.id.linear_layout_logistics_order_code, "field 'linearLayoutLogisticsOrderCode'", LinearLayout.class);
    target.txtLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.txt_logistics_take_user, "field 'txtLogisticsTakeUser'", TextView.class);
    target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    target.txtLogisticsNumber = Utils.findRequiredViewAsType(source, R.id.txt_logistics_number, "field 'txtLogisticsNumber'", TextView.class);
    target.txtLogisticsPhone = Utils.findRequiredViewAsType(source, R.id.txt_logistics_phone, "field 'txtLogisticsPhone'", TextView.class);
    target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
    target.txtLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area_detail, "field 'txtLogisticsAreaDetail'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    target.btnChoiceAddress = Utils.findRequiredViewAsType(source, R.id.btn_choice_address, "field 'btnChoiceAddress'", Button.class);
  }

  @Override
  public void unbind() {
    BindBoxOrderLogisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty fields are nulled, including the two buttons whose click listener is the
    // activity. After this the activity no longer refers to any bound view, and a later use of a
    // field fails with a NullPointerException.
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
    target.linearLayoutLogisticsType = null;
    target.linearLayoutLogisticsOrderCode = null;
    target.txtLogisticsTakeUser = null;
    target.txtLogisticsType = null;
    target.txtLogisticsNumber = null;
    target.txtLogisticsPhone = null;
    target.txtLogisticsArea = null;
    target.txtLogisticsAreaDetail = null;
    target.btnSubmit = null;
    target.btnChoiceAddress = null;
  }
}
