/*
 * Finds the order list screen's five views under a root view and stores them on the activity's
 * fields, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root, so the activity's layout must already be set when it runs.
 */
package com.bratetra.layout.activity.liumall.log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiuMallOrderInfoLogActivity_ViewBinding implements Unbinder {
  private LiuMallOrderInfoLogActivity target;

  public LiuMallOrderInfoLogActivity_ViewBinding(LiuMallOrderInfoLogActivity target) {
    // Delegates with the decor view as the search root.
    this(target, target.getWindow().getDecorView());
  }

  public LiuMallOrderInfoLogActivity_ViewBinding(LiuMallOrderInfoLogActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LiuMallOrderInfoLogActivity target = this.target;
    // A second unbind finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
