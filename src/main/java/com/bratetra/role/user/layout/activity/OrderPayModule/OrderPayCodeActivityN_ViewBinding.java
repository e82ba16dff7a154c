/*
 * Connects the activity's @BindView fields to views in its layout. The constructor looks up each
 * id under the source view and assigns the matching field. A required view that is missing or of
 * the wrong type fails at bind time. unbind nulls every field and drops the target. A second
 * unbind throws.
 */
package com.bratetra.role.user.layout.activity.OrderPayModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OrderPayCodeActivityN_ViewBinding implements Unbinder {
  private OrderPayCodeActivityN target;

  public OrderPayCodeActivityN_ViewBinding(OrderPayCodeActivityN target) {
    // Without an explicit source, lookups run under the window's decor view, so the content layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public OrderPayCodeActivityN_ViewBinding(OrderPayCodeActivityN target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the view is absent or has
    // another type.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_tvPayMoney, "field 'tvPayMoney'", TextView.class);
    target.ivCode = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_ivCode, "field 'ivCode'", ImageView.class);
    target.lLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_lLayoutRefresh, "field 'lLayoutRefresh'", LinearLayout.class);
    target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_ivRefresh, "field 'ivRefresh'", ImageView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_tvCounter, "field 'tvCounter'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.Order_Pay_Code_N_tvLabel, "field 'tvLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderPayCodeActivityN target = this.target;
    // target doubles as the bound flag: it is nulled here, so a repeated unbind hits the
    // IllegalStateException instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view reference stops the activity from keeping views alive after unbinding.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvPayMoney = null;
    target.ivCode = null;
    target.lLayoutRefresh = null;
    target.ivRefresh = null;
    target.tvCounter = null;
    target.tvLabel = null;
  }
}
