/*
 * Binds the recharge log fragment's list, refresh layout and empty-data text to views found by id
 * in its root view, and sets those fields back to null on unbind.
 */
package com.bratetra.layout.fragment.liumall.log;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiuMallRechargeInfoLogFragment_ViewBinding implements Unbinder {
  private LiuMallRechargeInfoLogFragment target;

  public LiuMallRechargeInfoLogFragment_ViewBinding(LiuMallRechargeInfoLogFragment target,
      View source) {
    this.target = target;

    // A missing or mistyped view makes the lookup throw an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    LiuMallRechargeInfoLogFragment target = this.target;
    // Unbind works once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
