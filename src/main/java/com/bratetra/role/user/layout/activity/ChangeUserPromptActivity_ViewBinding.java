/*
 * Finds ChangeUserPromptActivity's title bar, certify button, home button, two panels and five
 * prompt text views by id, and writes them into its fields. Unbind nulls the same fields and may
 * run only once. The activity reads these fields directly, so they are valid only between
 * construction and unbind.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChangeUserPromptActivity_ViewBinding implements Unbinder {
  private ChangeUserPromptActivity target;

  public ChangeUserPromptActivity_ViewBinding(ChangeUserPromptActivity target) {
    // Uses the window's decor view as the root, so the views are found only after the content view
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserPromptActivity_ViewBinding(ChangeUserPromptActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // Each lookup throws if its id is missing or the view is of another class, naming the field
    // from the quoted text.
    target.btnCertify = Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_btnCertify, "field 'btnCertify'", Button.class);
    target.lLayoutRoot = Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_lLayoutRoot, "field 'lLayoutRoot'", LinearLayout.class);
    target.lLayoutRootError = Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_lLayoutRootError, "field 'lLayoutRootError'", LinearLayout.class);
    target.btnGoHome = Utils.findRequiredViewAsType(source, R.id.Common_Result_U_btnGoHome, "field 'btnGoHome'", Button.class);
    // The five prompt views go into one array in order 1 to 5, matching promptContent indexes 0 to
    // 4 in the activity. Each lookup is required, so arrayFilteringNull finds no nulls to remove
    // and the array has five entries.
    target.arrayTViewPrompt = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_tvPrompt1, "field 'arrayTViewPrompt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_tvPrompt2, "field 'arrayTViewPrompt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_tvPrompt3, "field 'arrayTViewPrompt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_tvPrompt4, "field 'arrayTViewPrompt'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.CertifyPrompt_tvPrompt5, "field 'arrayTViewPrompt'", TextView.class));
  }

  @Override
  public void unbind() {
    ChangeUserPromptActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Resetting the target first makes a second unbind throw at the check above.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.btnCertify = null;
    target.lLayoutRoot = null;
    target.lLayoutRootError = null;
    target.btnGoHome = null;
    // Nulling the array releases all five prompt views at once.
    target.arrayTViewPrompt = null;
  }
}
