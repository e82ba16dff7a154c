/*
 * Binds OpenUserLogActivity's back bar, title, tab layout and pager to its layout by id, and
 * clears those fields again on unbind. Each lookup is required and throws if the view is missing
 * or of another type.
 */
package com.bratetra.layout.activity.open.log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bratetra.R;

public class OpenUserLogActivity_ViewBinding implements Unbinder {
  private OpenUserLogActivity target;

  public OpenUserLogActivity_ViewBinding(OpenUserLogActivity target) {
    // Lookups start at the activity's decor view, so its content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  public OpenUserLogActivity_ViewBinding(OpenUserLogActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    OpenUserLogActivity target = this.target;
    // Unbind works once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.tabLayout = null;
    target.viewPage = null;
  }
}
