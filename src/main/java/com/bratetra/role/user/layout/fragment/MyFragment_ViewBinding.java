/*
 * Connects MyFragment to its layout. The constructor finds each of nine views by id in the given
 * root, checks its LinearLayout, RelativeLayout or TextView type and assigns it to the matching
 * field. unbind sets those fields and the held fragment reference back to null.
 */
package com.bratetra.role.user.layout.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * If any id is absent from source, or belongs to a view of another type, the lookup throws an
   * error that names the quoted field.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    target.layoutLogout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layoutLogout'", LinearLayout.class);
    target.rLayoutMyInfo = Utils.findRequiredViewAsType(source, R.id.relative_layout_MyInfo, "field 'rLayoutMyInfo'", RelativeLayout.class);
    target.rLayoutMall = Utils.findRequiredViewAsType(source, R.id.relative_layout_mall, "field 'rLayoutMall'", RelativeLayout.class);
    target.relativeLayoutAbout = Utils.findRequiredViewAsType(source, R.id.relative_layout_about, "field 'relativeLayoutAbout'", RelativeLayout.class);
    target.relativeLayoutShareApp = Utils.findRequiredViewAsType(source, R.id.relative_layout_share_app, "field 'relativeLayoutShareApp'", RelativeLayout.class);
    target.txtGoLogin = Utils.findRequiredViewAsType(source, R.id.txt_go_login, "field 'txtGoLogin'", TextView.class);
    target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
    target.txtRoleDesc = Utils.findRequiredViewAsType(source, R.id.txt_role_desc, "field 'txtRoleDesc'", TextView.class);
    target.txtRole = Utils.findRequiredViewAsType(source, R.id.txt_role, "field 'txtRole'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Guards against a second unbind: target is null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the view tree.
    target.layoutLogout = null;
    target.rLayoutMyInfo = null;
    target.rLayoutMall = null;
    target.relativeLayoutAbout = null;
    target.relativeLayoutShareApp = null;
    target.txtGoLogin = null;
    target.txtUserName = null;
    target.txtRoleDesc = null;
    target.txtRole = null;
  }
}
