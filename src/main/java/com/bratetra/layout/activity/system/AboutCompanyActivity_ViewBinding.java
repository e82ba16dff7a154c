/*
 * Binds AboutCompanyActivity's back button, title, customer row and top image by id under a root
 * view, and clears all four on unbind.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AboutCompanyActivity_ViewBinding implements Unbinder {
  private AboutCompanyActivity target;

  /**
   * Looks up views under the window's decor view, so the content view must already be set.
   */
  public AboutCompanyActivity_ViewBinding(AboutCompanyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutCompanyActivity_ViewBinding(AboutCompanyActivity target, View source) {
    this.target = target;

    // Every lookup is required: a layout without any of these four ids, or with a view of a
    // different class, fails here.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.relativeLayoutCustomer = Utils.findRequiredViewAsType(source, R.id.relative_layout_customer, "field 'relativeLayoutCustomer'", RelativeLayout.class);
    target.imTop = Utils.findRequiredViewAsType(source, R.id.im_top, "field 'imTop'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutCompanyActivity target = this.target;
    // A repeated unbind throws, since the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.relativeLayoutCustomer = null;
    target.imTop = null;
  }
}
