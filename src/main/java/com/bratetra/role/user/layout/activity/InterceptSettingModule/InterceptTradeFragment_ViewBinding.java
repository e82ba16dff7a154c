/*
 * Binds the fragment's five annotated view fields to views found under the given root, and clears
 * them on unbind. Every lookup is required, so a layout missing one of these ids fails binding
 * with an error that names the field. Unlike the activity binding, there is only the two-argument
 * constructor, so the caller must supply the root view to search.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class InterceptTradeFragment_ViewBinding implements Unbinder {
  private InterceptTradeFragment target;

  public InterceptTradeFragment_ViewBinding(InterceptTradeFragment target, View source) {
    this.target = target;

    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_tvTotalNum, "field 'tvTotalNum'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_btnEdit, "field 'btnEdit'", Button.class);
  }

  @Override
  public void unbind() {
    InterceptTradeFragment target = this.target;
    // A second unbind throws. The target is dropped before the fields are nulled, so the binding
    // no longer holds the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTotalNum = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
    target.btnEdit = null;
  }
}
