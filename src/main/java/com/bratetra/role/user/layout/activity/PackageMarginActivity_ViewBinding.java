/*
 * Attaches PackageMarginActivity's view fields to views found in a layout tree, and detaches them
 * again. The one-argument constructor uses the activity's window decor view as that tree and
 * passes it to the two-argument constructor. That constructor looks up each id and stores the cast
 * view in the matching activity field. The activity's layout must be inflated before construction,
 * and the binding holds the activity in target until unbind runs; unbind nulls every field it set
 * and may run only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PackageMarginActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is set in the constructor and cleared by unbind, which
   * treats null here as the sign that the bindings are already gone.
   */
  private PackageMarginActivity target;

  public PackageMarginActivity_ViewBinding(PackageMarginActivity target) {
    // Uses the whole window hierarchy as the search root, so this form works only after the
    // content view has been set; otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public PackageMarginActivity_ViewBinding(PackageMarginActivity target, View source) {
    this.target = target;

    // Every lookup is required: Utils.findRequiredViewAsType throws, naming the field in the
    // quoted text, when the id is absent from source or the view is not of the given class, so one
    // missing view aborts the whole binding. These first two ids belong to the shared navigation
    // title layout, not to the Package_Margin ids.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackageDesc = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvPackageDesc, "field 'tvPackageDesc'", TextView.class);
    target.btnPackageInfo = Utils.findRequiredViewAsType(source, R.id.Package_Margin_btnPackageInfo, "field 'btnPackageInfo'", Button.class);
    // Each tab is a LinearLayout with a label TextView and a separate underline TextView, so three
    // fields are bound for the flow tab and three for the call tab.
    target.lLayoutTabFlow = Utils.findRequiredViewAsType(source, R.id.Package_Margin_lLayoutTabFlow, "field 'lLayoutTabFlow'", LinearLayout.class);
    target.tvTabFlow = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvTabFlow, "field 'tvTabFlow'", TextView.class);
    target.tvTabFlowUnderLine = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvTabFlowUnderLine, "field 'tvTabFlowUnderLine'", TextView.class);
    target.lLayoutTabCall = Utils.findRequiredViewAsType(source, R.id.Package_Margin_lLayoutTabCall, "field 'lLayoutTabCall'", LinearLayout.class);
    target.tvTabCall = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvTabCall, "field 'tvTabCall'", TextView.class);
    target.tvTabCallUnderLine = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvTabCallUnderLine, "field 'tvTabCallUnderLine'", TextView.class);
    // The used and left amounts are each split into label, value and unit views, so each part can
    // be set on its own.
    target.tvUsedLabel = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvUsedLabel, "field 'tvUsedLabel'", TextView.class);
    target.tvUsedValue = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvUsedValue, "field 'tvUsedValue'", TextView.class);
    target.tvUsedUnit = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvUsedUnit, "field 'tvUsedUnit'", TextView.class);
    target.tvLeftLabel = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvLeftLabel, "field 'tvLeftLabel'", TextView.class);
    target.tvLeftValue = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvLeftValue, "field 'tvLeftValue'", TextView.class);
    target.tvLeftUnit = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvLeftUnit, "field 'tvLeftUnit'", TextView.class);
    // The YM group has its own root layout, name, progress bar, used and left values, and active
    // and expire times, bound in that order.
    target.lLayoutYMRoot = Utils.findRequiredViewAsType(source, R.id.Package_Margin_lLayoutYMRoot, "field 'lLayoutYMRoot'", LinearLayout.class);
    target.tvPackageNameYM = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvPackageNameYM, "field 'tvPackageNameYM'", TextView.class);
    target.pBarYM = Utils.findRequiredViewAsType(source, R.id.Package_Margin_pBarYM, "field 'pBarYM'", ProgressBar.class);
    target.tvUsedValueYM = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvUsedValueYM, "field 'tvUsedValueYM'", TextView.class);
    target.tvLeftValueYM = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvLeftValueYM, "field 'tvLeftValueYM'", TextView.class);
    target.tvActiveTimeYM = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvActiveTimeYM, "field 'tvActiveTimeYM'", TextView.class);
    target.tvExpireTimeYM = Utils.findRequiredViewAsType(source, R.id.Package_Margin_tvExpireTimeYM, "field 'tvExpireTimeYM'", TextView.class);
    target.rViewMargin = Utils.findRequiredViewAsType(source, R.id.Package_Margin_rViewMargin, "field 'rViewMargin'", RecyclerView.class);
    target.lLayoutCancelOrder = Utils.findRequiredViewAsType(source, R.id.Package_Margin_lLayoutCancelOrder, "field 'lLayoutCancelOrder'", LinearLayout.class);
    target.btnCancelOrder = Utils.findRequiredViewAsType(source, R.id.Package_Margin_btnCancelOrder, "field 'btnCancelOrder'", Button.class);
    // The NestedScrollView root is bound last. Lookup order only matters in that a failure stops
    // at the first missing view.
    target.sViewRoot = Utils.findRequiredViewAsType(source, R.id.Package_Margin_sViewRoot, "field 'sViewRoot'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local first so the field can be cleared before the view fields are nulled
    // through the local.
    PackageMarginActivity target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same 28 fields the constructor set, so the activity no longer holds its views
    // after unbinding.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPackageName = null;
    target.tvPackageDesc = null;
    target.btnPackageInfo = null;
    target.lLayoutTabFlow = null;
    target.tvTabFlow = null;
    target.tvTabFlowUnderLine = null;
    target.lLayoutTabCall = null;
    target.tvTabCall = null;
    target.tvTabCallUnderLine = null;
    target.tvUsedLabel = null;
    target.tvUsedValue = null;
    target.tvUsedUnit = null;
    target.tvLeftLabel = null;
    target.tvLeftValue = null;
    target.tvLeftUnit = null;
    target.lLayoutYMRoot = null;
    target.tvPackageNameYM = null;
    target.pBarYM = null;
    target.tvUsedValueYM = null;
    target.tvLeftValueYM = null;
    target.tvActiveTimeYM = null;
    target.tvExpireTimeYM = null;
    target.rViewMargin = null;
    target.lLayoutCancelOrder = null;
    target.btnCancelOrder = null;
    target.sViewRoot = null;
  }
}
