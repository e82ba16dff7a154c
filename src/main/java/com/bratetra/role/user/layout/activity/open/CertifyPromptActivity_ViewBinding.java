/*
 * Binds the notice screen's four @BindView fields to views found by id, and clears them on unbind.
 * Utils.findRequiredViewAsType throws when an id is missing or a view has another type, so the
 * layout must provide the back bar, title, notice text and button ids. The one-argument
 * constructor searches the window's decor view, so the content view must be set first.
 */
package com.bratetra.role.user.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CertifyPromptActivity_ViewBinding implements Unbinder {
  private CertifyPromptActivity target;

  public CertifyPromptActivity_ViewBinding(CertifyPromptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CertifyPromptActivity_ViewBinding(CertifyPromptActivity target, View view) {
    this.target = target;

    target.lLayoutGoBack = Utils.findRequiredViewAsType(view, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(view, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(view, R.id.CertifyPrompt_tvPrompt, "field 'tvPrompt'", TextView.class);
    target.btnCertify = Utils.findRequiredViewAsType(view, R.id.CertifyPrompt_btnCertify, "field 'btnCertify'", Button.class);
  }

  @Override
  public void unbind() {
    CertifyPromptActivity target = this.target;
    // A second unbind throws, because the target reference is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lLayoutGoBack = null;
    target.tvTitle = null;
    target.tvPrompt = null;
    target.btnCertify = null;
  }
}
