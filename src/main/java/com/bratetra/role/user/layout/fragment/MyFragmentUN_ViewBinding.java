/*
 * Connects MyFragmentUN to its layout. The constructor finds each of the fragment's eleven bound
 * views by id in the given root, checks its type and stores it in the matching field. unbind sets
 * all of those fields back to null. The binding holds the fragment until unbind, and unbind may
 * run only once.
 */
package com.bratetra.role.user.layout.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MyFragmentUN_ViewBinding implements Unbinder {
  private MyFragmentUN target;

  /**
   * source must contain every id below with a view of the stated type, or construction fails.
   */
  public MyFragmentUN_ViewBinding(MyFragmentUN target, View source) {
    this.target = target;

    // The quoted text names the field in Butterknife's error if the view is missing or of another
    // type.
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_ivNotice, "field 'ivNotice'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_ivSetting, "field 'ivSetting'", ImageView.class);
    target.lLayoutName = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutName, "field 'lLayoutName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_tvName, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.lLayoutRoleSwitch = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutRoleSwitch, "field 'lLayoutRoleSwitch'", LinearLayout.class);
    target.lLayoutMyInfo = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutMyInfo, "field 'lLayoutMyInfo'", LinearLayout.class);
    target.lLayoutServiceHotLine = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutServiceHotLine, "field 'lLayoutServiceHotLine'", LinearLayout.class);
    target.lLayoutFeedback = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutFeedback, "field 'lLayoutFeedback'", LinearLayout.class);
    target.lLayoutShareApp = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutShareApp, "field 'lLayoutShareApp'", LinearLayout.class);
    target.lLayoutLogout = Utils.findRequiredViewAsType(source, R.id.Fragment_My_UN_lLayoutLogout, "field 'lLayoutLogout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragmentUN target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the guard above fails on any later call.
    this.target = null;

    target.ivNotice = null;
    target.ivSetting = null;
    target.lLayoutName = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.lLayoutRoleSwitch = null;
    target.lLayoutMyInfo = null;
    target.lLayoutServiceHotLine = null;
    target.lLayoutFeedback = null;
    target.lLayoutShareApp = null;
    target.lLayoutLogout = null;
  }
}
