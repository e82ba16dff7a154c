/*
 * Connects the views of FraudVideoPromptActivityN to its four fields by looking each id up under a
 * root view, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as that root. unbind can run only once; a second call throws
 * IllegalStateException.
 */
package com.bratetra.role.user.layout.activity.FraudVideoModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class FraudVideoPromptActivityN_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null afterwards, which is how a repeated unbind is detected.
   */
  private FraudVideoPromptActivityN target;

  public FraudVideoPromptActivityN_ViewBinding(FraudVideoPromptActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public FraudVideoPromptActivityN_ViewBinding(FraudVideoPromptActivityN target, View source) {
    this.target = target;

    // The quoted field name is only used in the error raised when the required view is not found;
    // the class argument gives the field type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.rLayoutGoTakeVideo = Utils.findRequiredViewAsType(source, R.id.Fraud_Video_Prompt_N_rLayoutGoTakeVideo, "field 'rLayoutGoTakeVideo'", RelativeLayout.class);
    target.btnGoTakeVideo = Utils.findRequiredViewAsType(source, R.id.Fraud_Video_Prompt_N_btnGoTakeVideo, "field 'btnGoTakeVideo'", Button.class);
  }

  @Override
  public void unbind() {
    FraudVideoPromptActivityN target = this.target;
    // Clearing twice is refused rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so the binding no longer keeps the
    // activity.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.rLayoutGoTakeVideo = null;
    target.btnGoTakeVideo = null;
  }
}
