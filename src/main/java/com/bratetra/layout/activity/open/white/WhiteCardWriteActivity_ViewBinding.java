/*
 * Copies eight views, found by id under a root view, into the matching fields of
 * WhiteCardWriteActivity, and later clears them again. The one-argument constructor uses the
 * activity window's decor view as that root, so it needs the content view to be set already.
 * unbind works once: it nulls its own target reference before clearing the fields, so a second
 * call throws.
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

public class WhiteCardWriteActivity_ViewBinding implements Unbinder {
  private WhiteCardWriteActivity target;

  public WhiteCardWriteActivity_ViewBinding(WhiteCardWriteActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhiteCardWriteActivity_ViewBinding(WhiteCardWriteActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent under the root or the
    // view has another type, so the layout must hold all eight ids.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.editWritePhone = Utils.findRequiredViewAsType(source, R.id.edit_write_phone, "field 'editWritePhone'", EditText.class);
    target.editWriteIccid = Utils.findRequiredViewAsType(source, R.id.edit_write_iccid, "field 'editWriteIccid'", EditText.class);
    target.linearLayoutImgCode = Utils.findRequiredViewAsType(source, R.id.linear_layout_img_code, "field 'linearLayoutImgCode'", LinearLayout.class);
    target.editImgCode = Utils.findRequiredViewAsType(source, R.id.edit_img_code, "field 'editImgCode'", EditText.class);
    target.imgCode = Utils.findRequiredViewAsType(source, R.id.img_code, "field 'imgCode'", ImageView.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
  }

  @Override
  public void unbind() {
    WhiteCardWriteActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.editWritePhone = null;
    target.editWriteIccid = null;
    target.linearLayoutImgCode = null;
    target.editImgCode = null;
    target.imgCode = null;
    target.btnNextStep = null;
  }
}
