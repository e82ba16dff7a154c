/*
 * Links DeliveryListActivity's six view fields to views in its layout and later clears them. The
 * one-argument constructor searches the activity's window decor view, while the two-argument
 * constructor accepts any root. unbind nulls every field and releases the target, and it throws if
 * called again.
 */
package com.bratetra.layout.activity.delivery;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DeliveryListActivity_ViewBinding implements Unbinder {
  private DeliveryListActivity target;

  public DeliveryListActivity_ViewBinding(DeliveryListActivity target) {
    // Searching from the decor view covers everything placed in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public DeliveryListActivity_ViewBinding(DeliveryListActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, and the quoted text
    // identifies the field in that error.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", RadiusCornersButton.class);
  }

  @Override
  public void unbind() {
    DeliveryListActivity target = this.target;
    // Guards against a second unbind; the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
    target.btnAdd = null;
  }
}
