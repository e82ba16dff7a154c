/*
 * Connects OrderDetailInfoActivity's view fields to the views in its layout and clears them again.
 * Each field is looked up by id under a source view and cast to its declared type. The
 * one-argument constructor uses the activity window's decor view as that source. unbind nulls the
 * same fields and may succeed only once per binding.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OrderDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private OrderDetailInfoActivity target;

    public OrderDetailInfoActivity_ViewBinding(OrderDetailInfoActivity target) {
        // Views are searched under the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OrderDetailInfoActivity_ViewBinding(OrderDetailInfoActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when a required view is absent or of
        // another type.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvTips, "field 'tvTips'", TextView.class);
        target.cBoxAgree = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_cBoxAgree, "field 'cBoxAgree'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvAgreement, "field 'tvAgreement'", TextView.class);
        target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_btnConfirm, "field 'btnConfirm'", Button.class);

        // Built in the order number, package name, package info, which is the index order
        // viewsDataInit relies on.
        target.arrayInfoTViews = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvOpenPhoneNum, "field 'arrayInfoTViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvOpenPhonePackageName, "field 'arrayInfoTViews'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.OrderDetailInfo_tvOpenPhonePackageInfo, "field 'arrayInfoTViews'", TextView.class));
    }

    @Override
    public void unbind() {
        OrderDetailInfoActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.tvTips = null;
        target.cBoxAgree = null;
        target.tvAgreement = null;
        target.btnConfirm = null;
        target.arrayInfoTViews = null;
    }
}
