/*
 * Assigns MainActivity's mall views and tab button array by looking up their ids under a root
 * view, and clears those fields again on unbind.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  /**
   * Searches under the window's decor view, so the activity's content view must already be set.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.rBtnMall = Utils.findRequiredViewAsType(source, R.id.Main_rBtnMall, "field 'rBtnMall'", RadioButton.class);
    target.ivMall = Utils.findRequiredViewAsType(source, R.id.Main_ivMall, "field 'ivMall'", ImageView.class);
    // The home and personal buttons fill arrayMenuRBtn in that order, which is why initWidget
    // treats index 0 as the home tab.
    target.arrayMenuRBtn = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Main_rBtnHome, "field 'arrayMenuRBtn'", RadioButton.class),
        Utils.findRequiredViewAsType(source, R.id.Main_rBtnMy, "field 'arrayMenuRBtn'", RadioButton.class));
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rBtnMall = null;
    target.ivMall = null;
    target.arrayMenuRBtn = null;
  }
}
