/*
 * Binds the five view fields of an OpenUserAdd1Activity to views looked up by id, either under the
 * activity's decor view or under a given root. unbind sets those fields to null and can run only
 * once per binding.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OpenUserAdd1Activity_ViewBinding implements Unbinder {
  private OpenUserAdd1Activity target;

  public OpenUserAdd1Activity_ViewBinding(OpenUserAdd1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public OpenUserAdd1Activity_ViewBinding(OpenUserAdd1Activity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given class under source; the quoted field name is used
    // in the error raised when the view is missing.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.editOpenUserAddPhone = Utils.findRequiredViewAsType(source, R.id.edit_open_user_add_phone, "field 'editOpenUserAddPhone'", EditText.class);
    target.editOpenUserAddIccid = Utils.findRequiredViewAsType(source, R.id.edit_open_user_add_iccid, "field 'editOpenUserAddIccid'", EditText.class);
    target.btnOpenUserAddNext = Utils.findRequiredViewAsType(source, R.id.btn_open_user_add_next, "field 'btnOpenUserAddNext'", Button.class);
  }

  @Override
  public void unbind() {
    OpenUserAdd1Activity target = this.target;
    // target is cleared before the fields, so a repeated unbind fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.editOpenUserAddPhone = null;
    target.editOpenUserAddIccid = null;
    target.btnOpenUserAddNext = null;
  }
}
