/*
 * Wires the annotated view fields of the package selection activity to their views by ID and
 * clears them again. The one-argument constructor searches the activity's window decor view, and
 * each lookup requires the view to exist with the expected type. unbind nulls every field and may
 * run only once.
 */
package com.bratetra.layout.activity;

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

public class PackageChooseActivityN_ViewBinding implements Unbinder {
    private PackageChooseActivityN target;

    public PackageChooseActivityN_ViewBinding(PackageChooseActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The field names passed to each lookup are used only in the error message when a view is
     * missing or has another type.
     */
    public PackageChooseActivityN_ViewBinding(PackageChooseActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_tvPhoneNum, "field 'tvPhoneNum'", TextView.class);
        target.tvYCMoney = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_tvYCMoney, "field 'tvYCMoney'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewPackage = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_rViewPackage, "field 'rViewPackage'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        target.btnNext = Utils.findRequiredViewAsType(source, R.id.Package_Choose_Common_btnNext, "field 'btnNext'", Button.class);
    }

    @Override
    public void unbind() {
        PackageChooseActivityN target = this.target;
        // A second unbind call finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first means the activity is no longer held even though its fields
        // are nulled afterwards.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvPhoneNum = null;
        target.tvYCMoney = null;
        target.smartRefreshLayout = null;
        target.rViewPackage = null;
        target.rLayoutEmpty = null;
        target.btnNext = null;
    }
}
