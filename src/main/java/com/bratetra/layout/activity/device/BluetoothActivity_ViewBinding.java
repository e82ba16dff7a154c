/*
 * Binds the four annotated view fields of BluetoothActivity to views found by id, and clears them
 * again on unbind.
 */
package com.bratetra.layout.activity.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BluetoothActivity_ViewBinding implements Unbinder {
  private BluetoothActivity target;

  public BluetoothActivity_ViewBinding(BluetoothActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BluetoothActivity_ViewBinding(BluetoothActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of another class; the quoted field
    // name goes into that message.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BluetoothActivity target = this.target;
    // Unbinding works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.recyclerView = null;
  }
}
