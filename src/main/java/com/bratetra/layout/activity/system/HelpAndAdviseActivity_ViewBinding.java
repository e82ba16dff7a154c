/*
 * Binds the three views of the help-and-advice screen into HelpAndAdviseActivity's fields, and
 * unbind clears them again. The one-argument constructor searches the activity's window decor
 * view, while the two-argument one accepts any root view that holds these ids.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class HelpAndAdviseActivity_ViewBinding implements Unbinder {
  private HelpAndAdviseActivity target;

  @UiThread
  public HelpAndAdviseActivity_ViewBinding(HelpAndAdviseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpAndAdviseActivity_ViewBinding(HelpAndAdviseActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is of a
    // different class, so a layout mismatch fails here rather than later.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.relativeLayoutAdvise = Utils.findRequiredViewAsType(source, R.id.relative_layout_advise, "field 'relativeLayoutAdvise'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpAndAdviseActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding instance can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.relativeLayoutAdvise = null;
  }
}
