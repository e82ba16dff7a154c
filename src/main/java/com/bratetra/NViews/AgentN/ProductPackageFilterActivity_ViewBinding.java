/*
 * Finds the filter screen's ten views by id with ButterKnife's helpers and stores each one in the
 * activity's matching field; unbind sets them all to null again. The one-argument constructor uses
 * the window's decor view as the root, so the lookups cover the whole activity layout.
 */
package com.bratetra.NViews.AgentN;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class ProductPackageFilterActivity_ViewBinding implements Unbinder {
    private ProductPackageFilterActivity target;

    public ProductPackageFilterActivity_ViewBinding(ProductPackageFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ProductPackageFilterActivity_ViewBinding(ProductPackageFilterActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another class, with the quoted
        // field name in the message, so a layout mismatch shows up at bind time rather than as a
        // later null.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Filter_M_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.Filter_M_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Filter_M_tvSearch, "field 'tvSearch'", TextView.class);
        target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.Filter_M_tvListTitle, "field 'tvListTitle'", TextView.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.Filter_M_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Filter_M_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        target.cBoxALL = Utils.findRequiredViewAsType(source, R.id.Filter_M_cBoxALL, "field 'cBoxALL'", CheckBox.class);
        target.lLayoutSelectedNum = Utils.findRequiredViewAsType(source, R.id.Filter_M_lLayoutSelectedNum, "field 'lLayoutSelectedNum'", LinearLayout.class);
        target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.Filter_M_tvSelectedNum, "field 'tvSelectedNum'", TextView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.Filter_M_btnSure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
        ProductPackageFilterActivity target = this.target;
        // Unbinding twice fails here; the target reference is dropped before the fields, so this
        // binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments every bound field is null, so any later use of them in the
        // activity hits a null reference.
        target.ivGoBack = null;
        target.etContent = null;
        target.tvSearch = null;
        target.tvListTitle = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
        target.cBoxALL = null;
        target.lLayoutSelectedNum = null;
        target.tvSelectedNum = null;
        target.btnSure = null;
    }
}
