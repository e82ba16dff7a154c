/*
 * Binds WhiteCardChoiceIccidActivity's six annotated view fields by looking up each id under a
 * root view, and sets them back to null in unbind. The SMS dialog views are not covered here; the
 * activity finds those itself.
 */
package com.bratetra.layout.activity.open.white;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class WhiteCardChoiceIccidActivity_ViewBinding implements Unbinder {
  private WhiteCardChoiceIccidActivity target;

  public WhiteCardChoiceIccidActivity_ViewBinding(WhiteCardChoiceIccidActivity target) {
    // Uses the window's decor view as the root, so binding has to happen after the content layout
    // has been set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public WhiteCardChoiceIccidActivity_ViewBinding(WhiteCardChoiceIccidActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has a different type; the
    // quoted field name identifies the binding in that error.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    WhiteCardChoiceIccidActivity target = this.target;
    // A binder can be cleared only once; a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.editIccid = null;
    target.imgScan = null;
    target.btnNextStep = null;
  }
}
