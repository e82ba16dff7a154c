/*
 * Assigns the four annotated view fields of AliveCertifyActivity from a root view and clears them
 * again on unbind.
 */
package com.bratetra.layout.activity.AliveCertify;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyActivity_ViewBinding implements Unbinder {
  private AliveCertifyActivity target;

  public AliveCertifyActivity_ViewBinding(AliveCertifyActivity target) {
    // With no root given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public AliveCertifyActivity_ViewBinding(AliveCertifyActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertify_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.AliveCertify_btnStart, "field 'btnStart'", Button.class);
  }

  @Override
  public void unbind() {
    AliveCertifyActivity target = this.target;
    // A second unbind call throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.rLayoutRoot = null;
    target.btnStart = null;
  }
}
