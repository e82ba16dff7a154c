/*
 * Finds the record screen's four views (back bar, title, tab layout and pager) under a root view,
 * stores them on the activity's fields, and sets them to null on unbind. The one-argument
 * constructor searches the window's decor view, so the layout must already be in place.
 */
package com.bratetra.layout.activity.liumall.log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bratetra.R;

public class LiuMallUserLogActivity_ViewBinding implements Unbinder {
  private LiuMallUserLogActivity target;

  public LiuMallUserLogActivity_ViewBinding(LiuMallUserLogActivity target) {
    // Delegates with the decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public LiuMallUserLogActivity_ViewBinding(LiuMallUserLogActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    LiuMallUserLogActivity target = this.target;
    // unbind is allowed once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.tabLayout = null;
    target.viewPage = null;
  }
}
