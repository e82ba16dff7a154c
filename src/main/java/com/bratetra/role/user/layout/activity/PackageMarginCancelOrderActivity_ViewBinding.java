/*
 * Connects PackageMarginCancelOrderActivity's nine view fields to views in a layout tree and
 * clears them on unbind. The one-argument constructor searches the window decor view; the
 * two-argument one accepts any root. It looks up each id as a required view, assigns it to the
 * field and keeps the activity until unbind, which may run only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PackageMarginCancelOrderActivity_ViewBinding implements Unbinder {
  private PackageMarginCancelOrderActivity target;

  public PackageMarginCancelOrderActivity_ViewBinding(PackageMarginCancelOrderActivity target) {
    // The window content must already be set, or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PackageMarginCancelOrderActivity_ViewBinding(PackageMarginCancelOrderActivity target,
      View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is missing or the view has another
    // type, so binding stops at the first mismatch. The first two ids belong to the shared
    // navigation title.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvUsedMargin = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_tvUsedMargin, "field 'tvUsedMargin'", TextView.class);
    target.tvLeftMargin = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_tvLeftMargin, "field 'tvLeftMargin'", TextView.class);
    target.tvActiveTime = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_tvActiveTime, "field 'tvActiveTime'", TextView.class);
    target.tvExpireTime = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_tvExpireTime, "field 'tvExpireTime'", TextView.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.Package_Margin_Cancel_Order_btnCancel, "field 'btnCancel'", Button.class);
  }

  @Override
  public void unbind() {
    PackageMarginCancelOrderActivity target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls exactly the fields set in the constructor, so the activity drops its view references.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvPackageName = null;
    target.tvUsedMargin = null;
    target.tvLeftMargin = null;
    target.tvActiveTime = null;
    target.tvExpireTime = null;
    target.btnCancel = null;
  }
}
