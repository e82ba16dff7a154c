/*
 * Connects LiuLPackageBuyResultActivity's back bar, title and go-home button fields to views found
 * by id under a root view, and sets them back to null on unbind.
 */
package com.bratetra.role.user.layout.activity.LiuLPackageHandleModule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuLPackageBuyResultActivity_ViewBinding implements Unbinder {
  private LiuLPackageBuyResultActivity target;

  public LiuLPackageBuyResultActivity_ViewBinding(LiuLPackageBuyResultActivity target) {
    // Uses the window's decor view as the root, so the activity's layout must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LiuLPackageBuyResultActivity_ViewBinding(LiuLPackageBuyResultActivity target,
      View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.btnGoHome = Utils.findRequiredViewAsType(source, R.id.LiuL_Package_Buy_Result_btnGoHome, "field 'btnGoHome'", TextView.class);
  }

  @Override
  public void unbind() {
    LiuLPackageBuyResultActivity target = this.target;
    // target is cleared before the fields, so a second unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.btnGoHome = null;
  }
}
