/*
 * Connects the failed-result activity's view fields to the views in its layout, and later clears
 * them. Both constructors look up each view by id under the given root and write it straight into
 * the activity's package-private fields. The one-argument form uses the window's decor view as
 * that root. unbind sets the same fields back to null.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveVerifyFailedMAARActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which is how a second unbind call is detected.
   */
  private AliveVerifyFailedMAARActivity target;

  public AliveVerifyFailedMAARActivity_ViewBinding(AliveVerifyFailedMAARActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AliveVerifyFailedMAARActivity_ViewBinding(AliveVerifyFailedMAARActivity target,
      View source) {
    this.target = target;

    // Each lookup is required and typed: a missing id or a view of another class ends construction
    // with an exception that carries the quoted field description.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
    target.ivFailureIcon = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_ivFailureIcon, "field 'ivFailureIcon'", ImageView.class);
    target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorTips, "field 'tvErrorTips'", TextView.class);
    target.btnReTry = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnReTry, "field 'btnReTry'", Button.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnExit, "field 'btnExit'", Button.class);
  }

  @Override
  public void unbind() {
    AliveVerifyFailedMAARActivity target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.rLayoutRoot = null;
    target.ivFailureIcon = null;
    target.tvErrorMsg = null;
    target.tvErrorTips = null;
    target.btnReTry = null;
    target.btnExit = null;
  }
}
