/*
 * Binds the activity's view fields to views found by id in its layout, and clears them again on
 * unbind. The single-argument constructor searches the window's decor view, and the two-argument
 * one searches any given root view.
 */
package com.bratetra.layout.activity.bindBox;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BindBoxSourceActivity_ViewBinding implements Unbinder {
  private BindBoxSourceActivity target;

  public BindBoxSourceActivity_ViewBinding(BindBoxSourceActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if the id is missing from the layout or the view is of a different type, so
   * a changed layout fails here rather than later.
   */
  public BindBoxSourceActivity_ViewBinding(BindBoxSourceActivity target, View source) {
    this.target = target;

    target.toolBarLayout = Utils.findRequiredViewAsType(source, R.id.tool_bar_layout, "field 'toolBarLayout'", RelativeLayout.class);
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    target.imgBtnBuy = Utils.findRequiredViewAsType(source, R.id.img_btn_buy, "field 'imgBtnBuy'", ImageButton.class);
  }

  @Override
  public void unbind() {
    BindBoxSourceActivity target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference lets the activity be released, and the nulled fields stop further use
    // of the views.
    this.target = null;

    target.toolBarLayout = null;
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
    target.imgBtnBuy = null;
  }
}
