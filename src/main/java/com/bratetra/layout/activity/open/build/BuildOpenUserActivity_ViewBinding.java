/*
 * Binds the seven view fields of BuildOpenUserActivity to the views with matching ids, and sets
 * them back to null on unbind.
 */
package com.bratetra.layout.activity.open.build;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BuildOpenUserActivity_ViewBinding implements Unbinder {
  private BuildOpenUserActivity target;

  public BuildOpenUserActivity_ViewBinding(BuildOpenUserActivity target) {
    // With no explicit root, views are looked up in the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BuildOpenUserActivity_ViewBinding(BuildOpenUserActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes findRequiredViewAsType
    // throw, with the field named in the message.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
    target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
    target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    BuildOpenUserActivity target = this.target;
    // A second unbind throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released, and any later use of them fails with a null
    // reference.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtBarMore = null;
    target.editPhone = null;
    target.editIccid = null;
    target.btnNextStep = null;
    target.imgScan = null;
  }
}
