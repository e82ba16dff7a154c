/*
 * Binds the prompt activity's back bar, title, root layout and start button fields to views found
 * by resource id, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view, and the other constructor accepts any root view.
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

public class AliveVerifyPromptMAARActivity_ViewBinding implements Unbinder {
  private AliveVerifyPromptMAARActivity target;

  public AliveVerifyPromptMAARActivity_ViewBinding(AliveVerifyPromptMAARActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AliveVerifyPromptMAARActivity_ViewBinding(AliveVerifyPromptMAARActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent under source or its view has another class; the
    // quoted field name goes into that error message.
    target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field \'lLayoutGoBack\'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field \'tvTitle\'", TextView.class);
    target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_rLayoutRoot, "field \'rLayoutRoot\'", RelativeLayout.class);
    target.btnStart = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_btnStart, "field \'btnStart\'", Button.class);
  }

  @Override
  public void unbind() {
    AliveVerifyPromptMAARActivity target = this.target;
    // Nulling target first makes a second unbind throw here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.rLayoutRoot = null;
    target.btnStart = null;
  }
}
