/*
 * Connects the sixteen @BindView fields of OnlineOpenSendOrderActivity to views found by id, and
 * clears them on unbind. The one-argument constructor searches the activity's decor view; the
 * two-argument one accepts any root view. Each lookup checks that the id exists and has the
 * expected type, naming the field in the error when it does not. The courier picker's views are
 * not bound here; initLogisticsView finds them in its own inflated layout. unbind may run once,
 * and a second call throws IllegalStateException.
 */
package com.bratetra.layout.activity.open.online;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class OnlineOpenSendOrderActivity_ViewBinding implements Unbinder {
  private OnlineOpenSendOrderActivity target;

  public OnlineOpenSendOrderActivity_ViewBinding(OnlineOpenSendOrderActivity target) {
    // Searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public OnlineOpenSendOrderActivity_ViewBinding(OnlineOpenSendOrderActivity target, View source) {
    this.target = target;

    // Every lookup uses the same source root, so all sixteen ids must be present in the activity's
    // layout.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txt_phone, "field 'txtPhone'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    target.editLogisticsTakeUser = Utils.findRequiredViewAsType(source, R.id.edit_logistics_take_user, "field 'editLogisticsTakeUser'", EditText.class);
    target.linearLogisticsType = Utils.findRequiredViewAsType(source, R.id.linear_logistics_type, "field 'linearLogisticsType'", LinearLayout.class);
    target.txtLogisticsType = Utils.findRequiredViewAsType(source, R.id.txt_logistics_type, "field 'txtLogisticsType'", TextView.class);
    target.editLogisticsAccPhone = Utils.findRequiredViewAsType(source, R.id.edit_logistics_acc_phone, "field 'editLogisticsAccPhone'", EditText.class);
    target.txtLogisticsArea = Utils.findRequiredViewAsType(source, R.id.txt_logistics_area, "field 'txtLogisticsArea'", TextView.class);
    target.editLogisticsAreaDetail = Utils.findRequiredViewAsType(source, R.id.edit_logistics_area_detail, "field 'editLogisticsAreaDetail'", EditText.class);
    target.linearLogisticsLogisticsMoney = Utils.findRequiredViewAsType(source, R.id.linear_logistics_logistics_money, "field 'linearLogisticsLogisticsMoney'", LinearLayout.class);
    target.linearLogisticsServiceMoney = Utils.findRequiredViewAsType(source, R.id.linear_logistics_service_money, "field 'linearLogisticsServiceMoney'", LinearLayout.class);
    target.editLogisticsCode = Utils.findRequiredViewAsType(source, R.id.edit_logistics_code, "field 'editLogisticsCode'", EditText.class);
    // The id edit_logistics_ivScanCode is bound to the field ivScanCode and must be an ImageView.
    target.ivScanCode = Utils.findRequiredViewAsType(source, R.id.edit_logistics_ivScanCode, "field 'ivScanCode'", ImageView.class);
    target.btnToSend = Utils.findRequiredViewAsType(source, R.id.btn_to_send, "field 'btnToSend'", RadiusCornersButton.class);
  }

  @Override
  public void unbind() {
    OnlineOpenSendOrderActivity target = this.target;
    // target is cleared before the fields are nulled, so a repeated unbind throws here instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that touches them must run
    // before unbind.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.scrollView = null;
    target.txtPhone = null;
    target.txtIccid = null;
    target.editLogisticsTakeUser = null;
    target.linearLogisticsType = null;
    target.txtLogisticsType = null;
    target.editLogisticsAccPhone = null;
    target.txtLogisticsArea = null;
    target.editLogisticsAreaDetail = null;
    target.linearLogisticsLogisticsMoney = null;
    target.linearLogisticsServiceMoney = null;
    target.editLogisticsCode = null;
    target.ivScanCode = null;
    target.btnToSend = null;
  }
}
