/*
 * Connects the @BindView fields of AgentPhoneNumberCensusDetailActivity to views looked up by id,
 * and releases them again. The one-argument constructor searches the window's decor view, so it
 * only works once the activity's content view is set; the two-argument one accepts any root view.
 * unbind nulls every field it set as well as the target reference, so the activity must not touch
 * these views afterwards.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** 绑定初始化共同控件 */
public class AgentPhoneNumberCensusDetailActivity_ViewBinding implements Unbinder {
  private AgentPhoneNumberCensusDetailActivity target;

  @UiThread
  public AgentPhoneNumberCensusDetailActivity_ViewBinding(AgentPhoneNumberCensusDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AgentPhoneNumberCensusDetailActivity_ViewBinding(AgentPhoneNumberCensusDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing from the
    // root or the view has another type, so the layout must contain all eight views.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.etOpenPhoneNumber =
        Utils.findRequiredViewAsType(source, R.id.Agent_PhoneNumber_etContent, "field 'etOpenPhoneNumber'", MyEditText.class);

    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Agent_PhoneNumber_tvSearch, "field 'tvSearch'", TextView.class);

    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.Agent_PhoneNumber_tvTotalNum, "field 'tvTotalNum'", TextView.class);

    target.smartRefreshLayout =
        Utils.findRequiredViewAsType(source, R.id.Agent_PhoneNumber_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

    target.rViewData = Utils.findRequiredViewAsType(source, R.id.Agent_PhoneNumber_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty =
        Utils.findRequiredViewAsType(source, R.id.Agent_PhoneNumber_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AgentPhoneNumberCensusDetailActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;

    target.tvTitle = null;
    target.etOpenPhoneNumber = null;
    target.tvSearch = null;
    target.tvTotalNum = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
  }
}
