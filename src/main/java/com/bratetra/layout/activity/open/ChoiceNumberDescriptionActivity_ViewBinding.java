/*
 * Connects ChoiceNumberDescriptionActivity's back area and title text to views in its layout, and
 * clears both fields on unbind. A missing id or wrong view type fails the lookup with a message
 * naming the field.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChoiceNumberDescriptionActivity_ViewBinding implements Unbinder {
  private ChoiceNumberDescriptionActivity target;

  public ChoiceNumberDescriptionActivity_ViewBinding(ChoiceNumberDescriptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChoiceNumberDescriptionActivity_ViewBinding(ChoiceNumberDescriptionActivity target,
      View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
  }

  /**
   * Unbinding works once: a second call finds the target already cleared and throws
   * IllegalStateException.
   */
  @Override
  public void unbind() {
    ChoiceNumberDescriptionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
  }
}
