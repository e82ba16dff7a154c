/*
 * Binds a StatusFragment's user-name text view and user-info layout from a root view by resource
 * id; unbind drops the fragment reference and sets both fields back to null.
 */
package com.bratetra.layout.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class StatusFragment_ViewBinding implements Unbinder {
  private StatusFragment target;

  public StatusFragment_ViewBinding(StatusFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has another class, so
    // construction fails at once on a mismatched layout.
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.relativeLayoutUserInfoMore = Utils.findRequiredViewAsType(source, R.id.relative_layout_user_info_more, "field 'relativeLayoutUserInfoMore'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    StatusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtUserName = null;
    target.relativeLayoutUserInfoMore = null;
  }
}
