/*
 * Binds seven views of the write-check screen, found by id under a root view, into the fields of
 * WhiteCardWriteCheckActivity, and nulls them in unbind. Given only a target, it uses the window's
 * decor view as the root. The activity's Handler writes to several of these fields, such as
 * txtWriteRemark and btnBackToIndex.
 */
package com.bratetra.layout.activity.open.white;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class WhiteCardWriteCheckActivity_ViewBinding implements Unbinder {
  private WhiteCardWriteCheckActivity target;

  public WhiteCardWriteCheckActivity_ViewBinding(WhiteCardWriteCheckActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WhiteCardWriteCheckActivity_ViewBinding(WhiteCardWriteCheckActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup throw, with the field named in the
    // message.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.imgWriteResult = Utils.findRequiredViewAsType(source, R.id.img_write_result, "field 'imgWriteResult'", ImageView.class);
    target.txtWritePhone = Utils.findRequiredViewAsType(source, R.id.txt_write_phone, "field 'txtWritePhone'", TextView.class);
    target.txtWriteResult = Utils.findRequiredViewAsType(source, R.id.txt_write_result, "field 'txtWriteResult'", TextView.class);
    target.txtWriteRemark = Utils.findRequiredViewAsType(source, R.id.txt_write_remark, "field 'txtWriteRemark'", TextView.class);
    target.btnBackToIndex = Utils.findRequiredViewAsType(source, R.id.btn_back_to_index, "field 'btnBackToIndex'", Button.class);
  }

  @Override
  public void unbind() {
    WhiteCardWriteCheckActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind hit the IllegalStateException above instead
    // of clearing the fields again.
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.imgWriteResult = null;
    target.txtWritePhone = null;
    target.txtWriteResult = null;
    target.txtWriteRemark = null;
    target.btnBackToIndex = null;
  }
}
