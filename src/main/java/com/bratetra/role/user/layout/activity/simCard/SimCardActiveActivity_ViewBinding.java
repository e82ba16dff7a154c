/*
 * Connects SimCardActiveActivity's six view fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor searches the given root. findRequiredViewAsType fails if an id is
 * missing or the view has the wrong type, so the layout must contain all six views.
 */
package com.bratetra.role.user.layout.activity.simCard;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class SimCardActiveActivity_ViewBinding implements Unbinder {
  private SimCardActiveActivity target;

  public SimCardActiveActivity_ViewBinding(SimCardActiveActivity target) {
    // The decor view holds the content set by the activity, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public SimCardActiveActivity_ViewBinding(SimCardActiveActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", RadiusCornersButton.class);
    target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
    target.editPwd = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPwd'", EditText.class);
    target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
  }

  @Override
  public void unbind() {
    SimCardActiveActivity target = this.target;
    // Because target is nulled below, a second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references keeps the activity from holding its views after unbinding.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.btnSure = null;
    target.editIccid = null;
    target.editPwd = null;
    target.imgScan = null;
  }
}
