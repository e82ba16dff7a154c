/*
 * Binds ChannelMainActivity's single view field, its swipe layout, by id under a root view, and
 * nulls it again on unbind. The lookup throws if the id is missing or the view has a different
 * type.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelMainActivity_ViewBinding implements Unbinder {
  private ChannelMainActivity target;

  @UiThread
  public ChannelMainActivity_ViewBinding(ChannelMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelMainActivity_ViewBinding(ChannelMainActivity target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Main_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelMainActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
  }
}
