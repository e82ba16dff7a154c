/*
 * Binds eighteen view fields of DeviceWriteActivity (title bar, info and check panels,
 * write-result views, msisdn and iccid text, Bluetooth and ICCID controls) to views found by id
 * under a root view, and nulls them all on unbind. The constructor assigns the fields directly, so
 * they must stay non-private in DeviceWriteActivity. unbind can run only once for each binding.
 */
package com.bratetra.layout.activity.device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class DeviceWriteActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind, which sets it to null to mark the binding cleared.
   */
  private DeviceWriteActivity target;

  public DeviceWriteActivity_ViewBinding(DeviceWriteActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public DeviceWriteActivity_ViewBinding(DeviceWriteActivity target, View source) {
    this.target = target;

    // Lookups run in this order, and one that throws because its id is absent or has another view
    // class leaves the later fields unset.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.linearLayoutInfo = Utils.findRequiredViewAsType(source, R.id.linear_layout_info, "field 'linearLayoutInfo'", LinearLayout.class);
    target.linearLayoutCheck = Utils.findRequiredViewAsType(source, R.id.linear_layout_check, "field 'linearLayoutCheck'", LinearLayout.class);
    target.imgWriteResult = Utils.findRequiredViewAsType(source, R.id.img_write_result, "field 'imgWriteResult'", ImageView.class);
    target.txtWritePhone = Utils.findRequiredViewAsType(source, R.id.txt_write_phone, "field 'txtWritePhone'", TextView.class);
    target.txtWriteResult = Utils.findRequiredViewAsType(source, R.id.txt_write_result, "field 'txtWriteResult'", TextView.class);
    target.txtWriteRemark = Utils.findRequiredViewAsType(source, R.id.txt_write_remark, "field 'txtWriteRemark'", TextView.class);
    target.btnBackToIndex = Utils.findRequiredViewAsType(source, R.id.btn_back_to_index, "field 'btnBackToIndex'", Button.class);
    target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txt_msisdn, "field 'txtMsisdn'", TextView.class);
    target.txtIccid = Utils.findRequiredViewAsType(source, R.id.txt_iccid, "field 'txtIccid'", TextView.class);
    // Unlike the others, this id has a DeviceWrite_ prefix, so renaming it in the layout must be
    // matched here.
    target.tvNetStandard = Utils.findRequiredViewAsType(source, R.id.DeviceWrite_tvNetStandard, "field 'tvNetStandard'", TextView.class);
    target.btnDoBluetooth = Utils.findRequiredViewAsType(source, R.id.btn_do_bluetooth, "field 'btnDoBluetooth'", Button.class);
    target.btnReadIccid = Utils.findRequiredViewAsType(source, R.id.btn_read_iccid, "field 'btnReadIccid'", Button.class);
    target.txtBluetoothName = Utils.findRequiredViewAsType(source, R.id.txt_bluetooth_name, "field 'txtBluetoothName'", TextView.class);
    target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    DeviceWriteActivity target = this.target;
    // Reading target once and nulling it before the fields are cleared makes a second unbind fail
    // fast with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is nulled here so the activity drops its view
    // references; a field added to one list must be added to the other.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.linearLayoutInfo = null;
    target.linearLayoutCheck = null;
    target.imgWriteResult = null;
    target.txtWritePhone = null;
    target.txtWriteResult = null;
    target.txtWriteRemark = null;
    target.btnBackToIndex = null;
    target.txtMsisdn = null;
    target.txtIccid = null;
    target.tvNetStandard = null;
    target.btnDoBluetooth = null;
    target.btnReadIccid = null;
    target.txtBluetoothName = null;
    target.editIccid = null;
    target.btnNextStep = null;
  }
}
