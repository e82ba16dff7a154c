/*
 * Binds MyFragmentN to its layout. The constructor finds each of the nine views by id in the given
 * root and assigns it to the matching fragment field, and unbind sets them all back to null. Every
 * lookup is required, so a missing id or a view of another class throws IllegalStateException
 * naming the field, and fields already assigned stay set. unbind may run once: it lets go of the
 * fragment first, and a second call throws.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MyFragmentN_ViewBinding implements Unbinder {
  private MyFragmentN target;

  /**
   * Must receive the inflated root that contains every Fragment_My_AN id used below.
   */
  public MyFragmentN_ViewBinding(MyFragmentN target, View source) {
    this.target = target;

    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_ivNotice, "field 'ivNotice'", ImageView.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_ivSetting, "field 'ivSetting'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_tvName, "field 'tvName'", TextView.class);
    target.lLayoutRoleSwitch = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_lLayoutRoleSwitch, "field 'lLayoutRoleSwitch'", LinearLayout.class);
    target.lLayoutMyInfo = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_lLayoutMyInfo, "field 'lLayoutMyInfo'", LinearLayout.class);
    target.lLayoutELicensePlate = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_lLayoutELicensePlate, "field 'lLayoutELicensePlate'", LinearLayout.class);
    target.lLayoutServiceHotLine = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_lLayoutServiceHotLine, "field 'lLayoutServiceHotLine'", LinearLayout.class);
    target.lLayoutShareApp = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_lLayoutShareApp, "field 'lLayoutShareApp'", LinearLayout.class);
    target.lLayoutLogout = Utils.findRequiredViewAsType(source, R.id.Fragment_My_AN_lLayoutLogout, "field 'lLayoutLogout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyFragmentN target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Any use of these fields after unbind finds null.
    target.ivNotice = null;
    target.ivSetting = null;
    target.tvName = null;
    target.lLayoutRoleSwitch = null;
    target.lLayoutMyInfo = null;
    target.lLayoutELicensePlate = null;
    target.lLayoutServiceHotLine = null;
    target.lLayoutShareApp = null;
    target.lLayoutLogout = null;
  }
}
