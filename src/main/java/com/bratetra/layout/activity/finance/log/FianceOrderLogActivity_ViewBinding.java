/*
 * Connects FianceOrderLogActivity's four annotated view fields to views in its layout and
 * disconnects them again. The one-argument constructor searches the window's decor view. The
 * two-argument one looks each id up in the given view and throws if a view is missing or of the
 * wrong type. unbind must run only once: it drops the target and then nulls the fields, and a
 * second call throws.
 */
package com.bratetra.layout.activity.finance.log;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.bratetra.R;

public class FianceOrderLogActivity_ViewBinding implements Unbinder {
  private FianceOrderLogActivity target;

  public FianceOrderLogActivity_ViewBinding(FianceOrderLogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FianceOrderLogActivity_ViewBinding(FianceOrderLogActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPage = Utils.findRequiredViewAsType(source, R.id.view_page, "field 'viewPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FianceOrderLogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.tabLayout = null;
    target.viewPage = null;
  }
}
