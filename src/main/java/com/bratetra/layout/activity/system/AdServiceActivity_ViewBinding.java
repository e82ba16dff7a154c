/*
 * Binds three views of the ad-service screen's layout to the activity's fields, and clears them
 * again on unbind. The one-argument constructor searches from the window's decor view, so the
 * activity's content must already be set. Unbind can run only once per binding: a second call
 * finds the target already nulled and throws.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AdServiceActivity_ViewBinding implements Unbinder {
  private AdServiceActivity target;

  public AdServiceActivity_ViewBinding(AdServiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AdServiceActivity_ViewBinding(AdServiceActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // message names the field.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.sCompatAd = Utils.findRequiredViewAsType(source, R.id.AdService_sCompatAd, "field 'sCompatAd'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    AdServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.sCompatAd = null;
  }
}
