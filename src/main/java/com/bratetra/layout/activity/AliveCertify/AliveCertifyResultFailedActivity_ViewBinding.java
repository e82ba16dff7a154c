/*
 * Assigns the seven annotated view fields of AliveCertifyResultFailedActivity from a root view and
 * sets them back to null on unbind. Each view id must exist in the layout with the expected widget
 * type, or binding fails at once with a message naming the field. A second unbind throws instead
 * of clearing the fields again.
 */
package com.bratetra.layout.activity.AliveCertify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyResultFailedActivity_ViewBinding implements Unbinder {
  private AliveCertifyResultFailedActivity target;

  public AliveCertifyResultFailedActivity_ViewBinding(AliveCertifyResultFailedActivity target) {
    // With no root given, the activity window's decor view is used, so the layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public AliveCertifyResultFailedActivity_ViewBinding(AliveCertifyResultFailedActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or of another type; the quoted field name appears in
    // that error.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.ivFailureIcon = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_ivFailureIcon, "field 'ivFailureIcon'", ImageView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorTips, "field 'tvErrorTips'", TextView.class);
    target.btnReTry = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnReTry, "field 'btnReTry'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnExit, "field 'btnExit'", Button.class);
  }

  @Override
  public void unbind() {
    AliveCertifyResultFailedActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails at this check instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.ivFailureIcon = null;
    target.tvErrorMsg = null;
    target.tvErrorTips = null;
    target.btnReTry = null;
    target.btnExit = null;
  }
}
