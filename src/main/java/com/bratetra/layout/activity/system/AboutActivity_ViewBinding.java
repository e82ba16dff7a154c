/*
 * Binds the twelve view fields of AboutActivity to views found by id under a root view. On unbind
 * it sets all of them back to null and drops its own reference to the activity.
 */
package com.bratetra.layout.activity.system;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Uses the window's decor view as the root, so binding must happen after the activity's content
   * view is set; otherwise the required lookups fail.
   */
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup is required and typed. A missing id, or a view of another class, fails here with
   * the field name in the message.
   */
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.txtAboutWeVersion = Utils.findRequiredViewAsType(source, R.id.txt_about_we_version, "field 'txtAboutWeVersion'", TextView.class);
    target.relativeLayoutAboutWe = Utils.findRequiredViewAsType(source, R.id.relative_layout_about_we, "field 'relativeLayoutAboutWe'", RelativeLayout.class);
    target.relativeLayoutCheckVersion = Utils.findRequiredViewAsType(source, R.id.relative_layout_check_version, "field 'relativeLayoutCheckVersion'", RelativeLayout.class);
    target.relativeLayoutCustomer = Utils.findRequiredViewAsType(source, R.id.relative_layout_customer, "field 'relativeLayoutCustomer'", RelativeLayout.class);
    target.txtCustomer = Utils.findRequiredViewAsType(source, R.id.txt_customer, "field 'txtCustomer'", TextView.class);
    target.txtWxPublic = Utils.findRequiredViewAsType(source, R.id.txt_wx_public, "field 'txtWxPublic'", TextView.class);
    target.rLayoutPrivacyAgreementYH = Utils.findRequiredViewAsType(source, R.id.relative_layout_about_privacyAgreementYH, "field 'rLayoutPrivacyAgreementYH'", RelativeLayout.class);
    target.rLayoutPrivacyAgreementYS = Utils.findRequiredViewAsType(source, R.id.relative_layout_about_privacyAgreementYS, "field 'rLayoutPrivacyAgreementYS'", RelativeLayout.class);
    target.rLayoutAdService = Utils.findRequiredViewAsType(source, R.id.relative_layout_about_AdService, "field 'rLayoutAdService'", RelativeLayout.class);
    target.rLayoutAccountCancel = Utils.findRequiredViewAsType(source, R.id.relative_layout_about_AccountCancel, "field 'rLayoutAccountCancel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Guards against a repeated unbind: the first call clears target, so the second throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any code that reads them after unbind
    // sees null.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.txtAboutWeVersion = null;
    target.relativeLayoutAboutWe = null;
    target.relativeLayoutCheckVersion = null;
    target.relativeLayoutCustomer = null;
    target.txtCustomer = null;
    target.txtWxPublic = null;
    target.rLayoutPrivacyAgreementYH = null;
    target.rLayoutPrivacyAgreementYS = null;
    target.rLayoutAdService = null;
    target.rLayoutAccountCancel = null;
  }
}
