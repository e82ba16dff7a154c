/*
 * Binds the name, stock and price text views of one product grid cell into
 * LiuMallProductInfoActivity.PackageViewHolder, and nulls them on unbind. A second unbind call
 * throws because the holder reference is already gone.
 */
package com.bratetra.layout.activity.liumall.order;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMallProductInfoActivity$PackageViewHolder_ViewBinding implements Unbinder {
    private LiuMallProductInfoActivity.PackageViewHolder target;

    @UiThread
    public LiuMallProductInfoActivity$PackageViewHolder_ViewBinding(LiuMallProductInfoActivity.PackageViewHolder target, View source) {
        this.target = target;

        // Each view must exist under the cell's root with the given class. Otherwise the lookup
        // fails and names the field in its message.
        target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
        target.txtLeaveNum = Utils.findRequiredViewAsType(source, R.id.txt_leave_num, "field 'txtLeaveNum'", TextView.class);
        target.txtProductMoney = Utils.findRequiredViewAsType(source, R.id.txt_product_money, "field 'txtProductMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiuMallProductInfoActivity.PackageViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtProductName = null;
        target.txtLeaveNum = null;
        target.txtProductMoney = null;
    }
}
