/*
 * Binds ChannelApplyRecordActivity's six view fields to views found by id under a root view, and
 * clears them again on unbind. The swipe layout, list and empty view bound here are the views the
 * activity's load cycle switches between.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelApplyRecordActivity_ViewBinding implements Unbinder {
  private ChannelApplyRecordActivity target;

  @UiThread
  public ChannelApplyRecordActivity_ViewBinding(ChannelApplyRecordActivity target) {
    // Searches the whole window, so the ids may sit anywhere in the activity's layout, including
    // the title bar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelApplyRecordActivity_ViewBinding(ChannelApplyRecordActivity target, View source) {
    this.target = target;

    // Throws when an id is absent or the view has a different class, so a layout that lacks any of
    // these views fails at binding time.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Apply_Record_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Apply_Record_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Apply_Record_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Apply_Record_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelApplyRecordActivity target = this.target;
    // Guards against a second unbind. The target reference is dropped before the fields, so the
    // binding stops referencing the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.smartRefreshLayout = null;
    target.rViewDataList = null;
    target.rLayoutEmpty = null;
  }
}
