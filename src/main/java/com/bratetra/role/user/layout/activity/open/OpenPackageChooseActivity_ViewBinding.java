/*
 * Binds the package-choice activity's eight view fields by looking each id up under a root view
 * and assigning it, and clears them again on unbind. The one-argument constructor uses the
 * window's decor view as that root. Unbinding nulls the stored target first, so it can run only
 * once.
 */
package com.bratetra.role.user.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OpenPackageChooseActivity_ViewBinding implements Unbinder {
    private OpenPackageChooseActivity target;

    public OpenPackageChooseActivity_ViewBinding(OpenPackageChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpenPackageChooseActivity_ViewBinding(OpenPackageChooseActivity target, View source) {
        this.target = target;

        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has a different type, so layout and fields must stay in step.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_tvPhoneNum, "field 'tvPhoneNumber'", TextView.class);
        target.tvYCMoney = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_tvYCMoney, "field 'tvYCMoney'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.Open_Package_Choose_btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        OpenPackageChooseActivity target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvPhoneNumber = null;
        target.tvYCMoney = null;
        target.smartRefreshLayout = null;
        target.rViewPackage = null;
        target.rLayoutEmpty = null;
        target.btnNext = null;
    }
}
