/*
 * Implements Butter Knife-style view binding for FeedbackActivity. It finds each view by id inside
 * a source view and assigns it to the activity's matching field. unbind nulls those fields and is
 * allowed only once. A missing or wrongly typed view fails at bind time, with the field name used
 * in the error text.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // Without an explicit source, views are searched in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvContentNum = Utils.findRequiredViewAsType(source, R.id.FeedBack_tvContentNum, "field 'tvContentNum'", TextView.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.FeedBack_etContent, "field 'etContent'", EditText.class);
    target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.FeedBack_tvPhotoNum, "field 'tvPhotoNum'", TextView.class);
    target.rViewPhoto = Utils.findRequiredViewAsType(source, R.id.FeedBack_rViewPhoto, "field 'rViewPhoto'", RecyclerView.class);
    target.tvContactNum = Utils.findRequiredViewAsType(source, R.id.FeedBack_tvContactNum, "field 'tvContactNum'", TextView.class);
    target.etContact = Utils.findRequiredViewAsType(source, R.id.FeedBack_etContact, "field 'etContact'", EditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.FeedBack_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvContentNum = null;
    target.etContent = null;
    target.tvPhotoNum = null;
    target.rViewPhoto = null;
    target.tvContactNum = null;
    target.etContact = null;
    target.btnSubmit = null;
  }
}
