/*
 * Binds BindBoxOrderActivity's seven view fields, including the RecyclerView and
 * SmartRefreshLayout, to views in a root and releases them. The two-argument constructor resolves
 * each required id with a type check and assigns the result into the activity. The single-argument
 * form starts from the window's decor view. unbind drops the activity reference, nulls the seven
 * fields, and throws if called again.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindBoxOrderActivity_ViewBinding implements Unbinder {
  private BindBoxOrderActivity target;

  public BindBoxOrderActivity_ViewBinding(BindBoxOrderActivity target) {
    // The decor view holds the content only after the layout is set, so binding must follow that.
    this(target, target.getWindow().getDecorView());
  }

  public BindBoxOrderActivity_ViewBinding(BindBoxOrderActivity target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    // This lookup succeeds only if the view under smart_refresh is a SmartRefreshLayout or a
    // subclass of it.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    BindBoxOrderActivity target = this.target;
    // Guards against a second unbind, which would otherwise touch a reference already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBarLayout = null;
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
