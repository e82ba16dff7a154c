/*
 * Looks up the eight views of the ChannelModify3Activity layout by resource id and stores them in
 * the activity's fields, then clears those fields when unbind is called. The one-argument
 * constructor searches the activity window's decor view, and the two-argument one searches any
 * given root. A binding can be released once: after unbind it holds no target, and a second unbind
 * throws.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelModify3Activity_ViewBinding implements Unbinder {
  /**
   * Set only between construction and unbind; null means the bindings were already cleared.
   */
  private ChannelModify3Activity target;

  public ChannelModify3Activity_ViewBinding(ChannelModify3Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup needs the id to be present under source and the view to be of the given class, or
   * ButterKnife throws; the quoted field text goes into that error message.
   */
  public ChannelModify3Activity_ViewBinding(ChannelModify3Activity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.imgView = Utils.findRequiredViewAsType(source, R.id.img_view, "field 'imgView'", ImageView.class);
    target.btnGoTake = Utils.findRequiredViewAsType(source, R.id.btn_go_take, "field 'btnGoTake'", Button.class);
    target.btnResetTake = Utils.findRequiredViewAsType(source, R.id.btn_reset_take, "field 'btnResetTake'", Button.class);
    target.btnGoUpload = Utils.findRequiredViewAsType(source, R.id.btn_go_upload, "field 'btnGoUpload'", Button.class);
    target.linearLayoutResultBtnView = Utils.findRequiredViewAsType(source, R.id.linear_layout_result_btn_view, "field 'linearLayoutResultBtnView'", LinearLayout.class);
    target.txtResult = Utils.findRequiredViewAsType(source, R.id.txt_result, "field 'txtResult'", TextView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is nulled, so the view fields can still be cleared after
    // the binding is marked released.
    ChannelModify3Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.imgView = null;
    target.btnGoTake = null;
    target.btnResetTake = null;
    target.btnGoUpload = null;
    target.linearLayoutResultBtnView = null;
    target.txtResult = null;
  }
}
