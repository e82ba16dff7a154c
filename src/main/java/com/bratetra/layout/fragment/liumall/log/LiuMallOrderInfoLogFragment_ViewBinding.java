/*
 * Binds the order log fragment's list, refresh layout and empty-state text from its root view, and
 * unbind nulls them. initWidget and initData dereference these three fields, so the binding has to
 * be in place before either runs.
 */
package com.bratetra.layout.fragment.liumall.log;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiuMallOrderInfoLogFragment_ViewBinding implements Unbinder {
  private LiuMallOrderInfoLogFragment target;

  public LiuMallOrderInfoLogFragment_ViewBinding(LiuMallOrderInfoLogFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LiuMallOrderInfoLogFragment target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
