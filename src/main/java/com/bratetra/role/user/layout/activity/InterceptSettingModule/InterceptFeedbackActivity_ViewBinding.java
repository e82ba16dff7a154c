/*
 * Connects InterceptFeedbackActivity's seven views, including the type field, content and contact
 * inputs, the character counter and the submit button, to its fields, and sets them to null on
 * unbind. The one-argument constructor looks the views up under the activity's window decor view.
 * unbind runs once; a second call throws IllegalStateException.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class InterceptFeedbackActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is what makes a second unbind fail.
   */
  private InterceptFeedbackActivity target;

  public InterceptFeedbackActivity_ViewBinding(InterceptFeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterceptFeedbackActivity_ViewBinding(InterceptFeedbackActivity target, View source) {
    this.target = target;

    // The quoted field names only appear in the error raised when a required view is absent from
    // the layout.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.Intercept_Feedback_tvType, "field 'tvType'", TextView.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.Intercept_Feedback_tvContentNum, "field 'tvContentNum'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.Intercept_Feedback_etContent, "field 'etContent'", EditText.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.Intercept_Feedback_etContact, "field 'etContact'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Intercept_Feedback_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    InterceptFeedbackActivity target = this.target;
    // Clearing bindings twice is treated as an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The activity reference is dropped first, then each view field is set to null so the activity
    // no longer holds the views.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvType = null;
    target.tvContentNum = null;
    target.etContent = null;
    target.etContact = null;
    target.btnSubmit = null;
  }
}
