/*
 * Connects the prompt screen's title bar, two text views and certify button to its layout by
 * resource id, and unbind releases them. Lookups throw if an id is missing or the view has the
 * wrong type, and unbind throws if called a second time.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PAPromptActivity_ViewBinding implements Unbinder {
  private PAPromptActivity target;

  public PAPromptActivity_ViewBinding(PAPromptActivity target) {
    // The window's decor view serves as the search root when no source view is given.
    this(target, target.getWindow().getDecorView());
  }

  public PAPromptActivity_ViewBinding(PAPromptActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.PA_Prompt_tvPrompt, "field 'tvPrompt'", TextView.class);
    target.tvPromptEn = Utils.findRequiredViewAsType(source, R.id.PA_Prompt_tvPromptEn, "field 'tvPromptEn'", TextView.class);
    target.btnCertify = Utils.findRequiredViewAsType(source, R.id.PA_Prompt_btnCertify, "field 'btnCertify'", Button.class);
  }

  @Override
  public void unbind() {
    PAPromptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind call fails at the check above.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPrompt = null;
    target.tvPromptEn = null;
    target.btnCertify = null;
  }
}
