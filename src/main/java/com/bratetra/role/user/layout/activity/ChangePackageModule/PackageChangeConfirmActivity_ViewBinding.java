/*
 * Links the confirmation activity's annotated view fields to the views in its layout, and clears
 * them again. The one-argument constructor searches the window's decor view. The two-argument
 * constructor looks up each ID under the given root and assigns it, failing when a required view
 * is missing or has another type. The three detail text views are gathered into one array in
 * declared order: phone number, package name, description. unbind drops the target reference and
 * every field, and a second call throws.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PackageChangeConfirmActivity_ViewBinding implements Unbinder {
    private PackageChangeConfirmActivity target;

    public PackageChangeConfirmActivity_ViewBinding(PackageChangeConfirmActivity target) {
        // Uses the whole window's decor view as the search root, so any view in the activity's
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    public PackageChangeConfirmActivity_ViewBinding(PackageChangeConfirmActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvTips, "field 'tvTips'", TextView.class);
        target.cBoxAgree = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_cBoxAgree, "field 'cBoxAgree'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvAgreement, "field 'tvAgreement'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_btnConfirm, "field 'btnConfirm'", Button.class);
        // Builds the array in the same order as the @BindViews list. PackageChangeConfirmActivity
        // indexes it by that order.
        target.arrayInfoTViews = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source,
                        R.id.OrderDetailInfo_tvOpenPhoneNum, "field 'arrayInfoTViews'", TextView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.OrderDetailInfo_tvOpenPhonePackageName, "field 'arrayInfoTViews'", TextView.class),
                Utils.findRequiredViewAsType(source,
                        R.id.OrderDetailInfo_tvOpenPhonePackageInfo, "field 'arrayInfoTViews'", TextView.class));
    }

    @Override
    public void unbind() {
        PackageChangeConfirmActivity target = this.target;
        // A null target means unbind already ran once, so a repeated call fails fast instead of
        // clearing twice.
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
