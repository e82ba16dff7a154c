/*
 * Finds SettingActivity's back button, title, version label and its ten setting rows by id, and
 * sets them back to null in unbind. The constructor that takes only the activity searches the
 * activity window's decor view. The rows are looked up in the same order as the ids listed on
 * arrayLLayoutModule, so the array indexes the activity uses match that list.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.Setting_tvVersion, "field 'tvVersion'", TextView.class);
    // arrayFilteringNull drops null entries, but each lookup here is required and throws when its
    // view is absent, so all ten rows end up in the array in the listed order.
    target.arrayLLayoutModule = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutPswModify, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutWXGZH, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutPhone, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutVersion, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutAbout, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutAdSetting, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutFeedback, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutLogout, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutAccountCancellation, "field 'arrayLLayoutModule'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.Setting_lLayoutPayPassword, "field 'arrayLLayoutModule'", LinearLayout.class));
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind; the target reference is cleared before the fields, so this
    // binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvVersion = null;
    target.arrayLLayoutModule = null;
  }
}
