/*
 * Binds the five views of the advice screen's layout to the activity's fields, and nulls them
 * again on unbind. The one-argument constructor searches from the window's decor view, so the
 * content view must already be set. Every lookup is required: a missing id or a view of the wrong
 * class throws an exception that names the field.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AdviseActivity_ViewBinding implements Unbinder {
  private AdviseActivity target;

  public AdviseActivity_ViewBinding(AdviseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdviseActivity_ViewBinding(AdviseActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.editAdvise = Utils.findRequiredViewAsType(source, R.id.edit_advise, "field 'editAdvise'", EditText.class);
    target.txtWarningNumber = Utils.findRequiredViewAsType(source, R.id.txt_warning_number, "field 'txtWarningNumber'", TextView.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    AdviseActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind throw instead of silently
    // repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.editAdvise = null;
    target.txtWarningNumber = null;
    target.btnSubmit = null;
  }
}
