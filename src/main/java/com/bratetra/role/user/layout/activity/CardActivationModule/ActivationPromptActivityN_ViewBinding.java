/*
 * Binds the prompt activity's four views into its fields by resource ID and nulls them again on
 * unbind. The one-argument form searches the window's decor view, so the content view must be set
 * first. A missing view or a view of the wrong type throws at bind time.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ActivationPromptActivityN_ViewBinding implements Unbinder {
  private ActivationPromptActivityN target;

  public ActivationPromptActivityN_ViewBinding(ActivationPromptActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivationPromptActivityN_ViewBinding(ActivationPromptActivityN target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPrompt = Utils.findRequiredViewAsType(source, R.id.Activation_Prompt_N_tvPrompt, "field 'tvPrompt'", TextView.class);
    target.btnCertify = Utils.findRequiredViewAsType(source, R.id.Activation_Prompt_N_btnCertify, "field 'btnCertify'", Button.class);
  }

  @Override
  public void unbind() {
    ActivationPromptActivityN target = this.target;
    // A second unbind call throws here because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPrompt = null;
    target.btnCertify = null;
  }
}
