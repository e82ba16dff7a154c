/*
 * Binds the five view fields of RechargeLogActivity to views found by id under a root view, and
 * clears them again on unbind. Every lookup is required, so the activity's layout must contain
 * each id before the binder is built, and unbind is meant to be called once.
 */
package com.bratetra.layout.activity.recharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RechargeLogActivity_ViewBinding implements Unbinder {
  private RechargeLogActivity target;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content must already be set
   * on the window.
   */
  public RechargeLogActivity_ViewBinding(RechargeLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RechargeLogActivity_ViewBinding(RechargeLogActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeLogActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already nulled
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
