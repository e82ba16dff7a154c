/*
 * Assigns the order confirmation activity's annotated view fields from the layout and clears them
 * again, following the ButterKnife Unbinder contract. The constructor looks up each id under a
 * root view and stores the typed view in the matching field, failing when a required view is
 * absent. unbind nulls every field and rejects a second call. Binding must finish before the
 * activity's initWidget uses ivGoBack and btnConfirm.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class SVAOrderDetailInfoActivity_ViewBinding implements Unbinder {
  private SVAOrderDetailInfoActivity target;

  public SVAOrderDetailInfoActivity_ViewBinding(SVAOrderDetailInfoActivity target) {
    // With no root given, the whole window's decor view is searched, so this must run after the
    // content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public SVAOrderDetailInfoActivity_ViewBinding(SVAOrderDetailInfoActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvTips, "field 'tvTips'", TextView.class);
    target.cBoxAgree = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_cBoxAgree, "field 'cBoxAgree'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvAgreement, "field 'tvAgreement'", TextView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_btnConfirm, "field 'btnConfirm'", Button.class);
    // The three lookups are gathered in the same order as the @BindViews list, which fixes the
    // indexes 0, 1 and 2 that showViewsData writes to.
    target.arrayInfoTViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvOpenPhoneNum, "field 'arrayInfoTViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvOpenPhonePackageName, "field 'arrayInfoTViews'", TextView.class), Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvOpenPhonePackageInfo, "field 'arrayInfoTViews'", TextView.class));
  }

  @Override
  public void unbind() {
    SVAOrderDetailInfoActivity target = this.target;
    // target is nulled on the first unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvTips = null;
    target.cBoxAgree = null;
    target.tvAgreement = null;
    target.btnConfirm = null;
    target.arrayInfoTViews = null;
  }
}
