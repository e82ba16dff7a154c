/*
 * Looks up the six views of BluetoothReadPsptActivity by id, stores them in its annotated fields
 * and clears them again on unbind. The one-argument constructor searches the whole window; the
 * two-argument one searches a given root view.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class BluetoothReadPsptActivity_ViewBinding implements Unbinder {
  private BluetoothReadPsptActivity target;

  public BluetoothReadPsptActivity_ViewBinding(BluetoothReadPsptActivity target) {
    // The decor view is the window's root, so every id in the activity layout can be found from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothReadPsptActivity_ViewBinding(BluetoothReadPsptActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so a layout change shows up at bind time rather than as a null field later.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.btnDoBluetooth = Utils.findRequiredViewAsType(source, R.id.btn_do_bluetooth, "field 'btnDoBluetooth'", Button.class);
    target.txtBluetoothName = Utils.findRequiredViewAsType(source, R.id.txt_bluetooth_name, "field 'txtBluetoothName'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.btnReadPspt = Utils.findRequiredViewAsType(source, R.id.btn_read_pspt, "field 'btnReadPspt'", RadiusCornersButton.class);
  }

  @Override
  public void unbind() {
    BluetoothReadPsptActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.btnDoBluetooth = null;
    target.txtBluetoothName = null;
    target.txtBarMore = null;
    target.btnReadPspt = null;
  }
}
