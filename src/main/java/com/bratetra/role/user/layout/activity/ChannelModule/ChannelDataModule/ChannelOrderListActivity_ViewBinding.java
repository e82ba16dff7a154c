/*
 * Fills the activity's annotated view fields from its layout and clears them again on unbind. The
 * short constructor needs the layout already set on the window, and unbind may run only once.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelOrderListActivity_ViewBinding implements Unbinder {
  private ChannelOrderListActivity target;

  public ChannelOrderListActivity_ViewBinding(ChannelOrderListActivity target) {
    // The decor view is the root of the whole window, so every view set through the activity's
    // content layout is found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelOrderListActivity_ViewBinding(ChannelOrderListActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type. The quoted field name is
    // what the library reports if the view is missing or has another type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.lLayoutSDate = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_lLayoutSDate, "field 'lLayoutSDate'", LinearLayout.class);
    target.tvSDate = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvSDate, "field 'tvSDate'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.lLayoutCardType = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_lLayoutCardType, "field 'lLayoutCardType'", LinearLayout.class);
    target.tvCardType = Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvCardType, "field 'tvCardType'", TextView.class);
    // The five tabs are collected in this fixed order. The activity uses each tab's position in
    // this array as the index that becomes countType, so reordering it changes which status a tab
    // requests.
    target.arrayTViewTabs = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvTabsALL, "field 'arrayTViewTabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvTabsDSH, "field 'arrayTViewTabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvTabsYSH, "field 'arrayTViewTabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvTabsWJH, "field 'arrayTViewTabs'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.Channel_Order_List_tvTabsYJH, "field 'arrayTViewTabs'", TextView.class));
  }

  @Override
  public void unbind() {
    ChannelOrderListActivity target = this.target;
    // A second unbind throws instead of passing silently. target is cleared first so that this
    // check works, then each field is nulled so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.lLayoutSDate = null;
    target.tvSDate = null;
    target.swipeRefreshLayout = null;
    target.smartRefreshLayout = null;
    target.rViewDataList = null;
    target.rLayoutEmpty = null;
    target.lLayoutCardType = null;
    target.tvCardType = null;
    target.arrayTViewTabs = null;
  }
}
