/*
 * Binds AboutActivityN's back button, title and five module rows by id under a root view, and
 * clears them on unbind. Every lookup is required, so a layout missing any of these ids fails when
 * the binder is built.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AboutActivityN_ViewBinding implements Unbinder {
  private AboutActivityN target;

  public AboutActivityN_ViewBinding(AboutActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivityN_ViewBinding(AboutActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // Each row is looked up separately and the results are gathered into one array in the listed
    // order, with null entries filtered out. Because every lookup is required, all five rows end
    // up in the array.
    target.arrayLLayoutModule = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.About_N_lLayoutAboutUs, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.About_N_lLayoutYHXY, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.About_N_lLayoutYSZC, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.About_N_lLayoutHelp, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.About_N_lLayoutFeedback, "field 'arrayLLayoutModule'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    AboutActivityN target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.arrayLLayoutModule = null;
  }
}
