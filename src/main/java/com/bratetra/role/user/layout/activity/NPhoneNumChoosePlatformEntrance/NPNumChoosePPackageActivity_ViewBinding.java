/*
 * Connects NPNumChoosePPackageActivity to its views. The constructors look up each id under a root
 * view and assign the result to the activity's package-visible fields, and unbind drops them
 * again. The one-argument constructor uses the window's decor view as that root, so the activity's
 * content must be in place first. findRequiredViewAsType fails when an id is missing or its view
 * has a different type, so layout edits must keep these eight ids and types.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NPNumChoosePPackageActivity_ViewBinding implements Unbinder {
    private NPNumChoosePPackageActivity target;

    public NPNumChoosePPackageActivity_ViewBinding(NPNumChoosePPackageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NPNumChoosePPackageActivity_ViewBinding(NPNumChoosePPackageActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Package_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        target.tvYCMoney = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Package_tvYCMoney, "field 'tvYCMoney'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Package_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Package_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Package_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Package_btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        // target is cleared before the fields, so a second unbind finds null and throws instead of
        // running twice.
        NPNumChoosePPackageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the activity from holding its views after unbinding.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.tvPhoneNum = null;
        target.tvYCMoney = null;
        target.smartRefreshLayout = null;
        target.rViewPackage = null;
        target.rLayoutEmpty = null;
        target.btnNext = null;
    }
}
