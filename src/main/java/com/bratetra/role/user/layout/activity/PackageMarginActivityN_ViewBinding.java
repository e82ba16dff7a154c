/*
 * Butter Knife binder for PackageMarginActivityN. The constructor looks up each annotated view by
 * id inside a source view, casts it to the declared type and stores it in the activity's field.
 * unbind releases those references and may be called only once. The activity's field names and ids
 * must stay in step with the lookups here.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PackageMarginActivityN_ViewBinding implements Unbinder {
  private PackageMarginActivityN target;

  /**
   * With no source given, lookups search the activity window's decor view, which holds the whole
   * inflated layout.
   */
  public PackageMarginActivityN_ViewBinding(PackageMarginActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public PackageMarginActivityN_ViewBinding(PackageMarginActivityN target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent or has the wrong view type. The quoted
    // description names the failing field in that exception.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvPackageName, "field 'tvPackageName'", TextView.class);
    target.tvPackageDesc = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvPackageDesc, "field 'tvPackageDesc'", TextView.class);
    target.tvUsedMoney = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvUsedMoney, "field 'tvUsedMoney'", TextView.class);
    target.tvLeftMoney = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvLeftMoney, "field 'tvLeftMoney'", TextView.class);
    target.tvTLTitle = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvTLTitle, "field 'tvTLTitle'", TextView.class);
    target.tvTelephoneNumT = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvTelephoneNumT, "field 'tvTelephoneNumT'", TextView.class);
    target.pBarTelephoneNum = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_pBarTelephoneNum, "field 'pBarTelephoneNum'", ProgressBar.class);
    target.tvTelephoneNumUsed = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvTelephoneNumUsed, "field 'tvTelephoneNumUsed'", TextView.class);
    target.tvTelephoneNumLeft = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvTelephoneNumLeft, "field 'tvTelephoneNumLeft'", TextView.class);
    target.tvFlowNumT = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvFlowNumT, "field 'tvFlowNumT'", TextView.class);
    target.pBarFlow = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_pBarFlow, "field 'pBarFlow'", ProgressBar.class);
    target.tvFlowNumUsed = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvFlowNumUsed, "field 'tvFlowNumUsed'", TextView.class);
    target.tvFlowNumLeft = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_tvFlowNumLeft, "field 'tvFlowNumLeft'", TextView.class);
    target.rViewDonation = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_rViewDonation, "field 'rViewDonation'", RecyclerView.class);
    target.sViewRoot = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_sViewRoot, "field 'sViewRoot'", NestedScrollView.class);
    target.lLayoutTelephoneNum = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_lLayoutTelephoneNum, "field 'lLayoutTelephoneNum'", LinearLayout.class);
    target.lLayoutFlow = Utils.findRequiredViewAsType(source, R.id.Package_Margin_N_lLayoutFlow, "field 'lLayoutFlow'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    PackageMarginActivityN target = this.target;
    // target is cleared before the fields are cleared, so a second unbind call hits this check and
    // throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null so the activity no longer holds references to its
    // views.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPackageName = null;
    target.tvPackageDesc = null;
    target.tvUsedMoney = null;
    target.tvLeftMoney = null;
    target.tvTLTitle = null;
    target.tvTelephoneNumT = null;
    target.pBarTelephoneNum = null;
    target.tvTelephoneNumUsed = null;
    target.tvTelephoneNumLeft = null;
    target.tvFlowNumT = null;
    target.pBarFlow = null;
    target.tvFlowNumUsed = null;
    target.tvFlowNumLeft = null;
    target.rViewDonation = null;
    target.sViewRoot = null;
    target.lLayoutTelephoneNum = null;
    target.lLayoutFlow = null;
  }
}
