/*
 * Connects the three @BindView fields of DetailInfoOfListItemActivity to views found by id and
 * clears them on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. Each lookup throws if its id is absent or the view has the
 * wrong type.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/** 绑定初始化共同控件 */
public class DetailInfoOfListItemActivity_ViewBinding implements Unbinder {
  private DetailInfoOfListItemActivity target;

  @UiThread
  public DetailInfoOfListItemActivity_ViewBinding(DetailInfoOfListItemActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailInfoOfListItemActivity_ViewBinding(DetailInfoOfListItemActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);

    target.rViewData = Utils.findRequiredViewAsType(source, R.id.DetailInfoOfListItem_rViewData, "field 'rViewData'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DetailInfoOfListItemActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;

    target.tvTitle = null;
    target.rViewData = null;
  }
}
