/*
 * Ties four fields of the success activity to views in its layout by id and sets them back to null
 * when unbound. Without a given root view, the lookup starts at the window decor view of the
 * activity.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveVerifySuccessMAARActivity_ViewBinding implements Unbinder {
  private AliveVerifySuccessMAARActivity target;

  public AliveVerifySuccessMAARActivity_ViewBinding(AliveVerifySuccessMAARActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AliveVerifySuccessMAARActivity_ViewBinding(AliveVerifySuccessMAARActivity target,
      View source) {
    this.target = target;

    // A view missing from source, or of a different class than the one given, makes the lookup
    // throw, naming the field from the quoted string.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifySuccess_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
    target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifySuccess_btnExit, "field 'btnExit'", Button.class);
  }

  @Override
  public void unbind() {
    AliveVerifySuccessMAARActivity target = this.target;
    // Only the first unbind clears the fields; target is set to null so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.rLayoutRoot = null;
    target.btnExit = null;
  }
}
