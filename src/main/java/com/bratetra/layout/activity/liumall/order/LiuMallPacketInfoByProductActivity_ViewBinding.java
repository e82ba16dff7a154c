/*
 * Connects LiuMallPacketInfoByProductActivity's ten view fields to the views in its layout, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view. The two-argument form accepts any root that contains these ids.
 */
package com.bratetra.layout.activity.liumall.order;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiuMallPacketInfoByProductActivity_ViewBinding implements Unbinder{
    private LiuMallPacketInfoByProductActivity target;

    @UiThread
    public LiuMallPacketInfoByProductActivity_ViewBinding(LiuMallPacketInfoByProductActivity target) {
        // Delegates with the window's decor view as the root, so all ids below must exist in the
        // activity's content once its layout is set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LiuMallPacketInfoByProductActivity_ViewBinding(LiuMallPacketInfoByProductActivity target, View source) {
        this.target = target;

        // Each lookup fails at once if the id is absent under source or the view has another
        // class. A layout change that drops or retypes one of these views breaks this constructor
        // rather than leaving a null field.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.txtProductPrice = Utils.findRequiredViewAsType(source, R.id.txt_product_price, "field 'txtProductPrice'", TextView.class);
        target.txtPacketDetail = Utils.findRequiredViewAsType(source, R.id.txt_packet_detail, "field 'txtPacketDetail'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.btnLiumallAddNext = Utils.findRequiredViewAsType(source, R.id.btn_liumall_add_next, "field 'btnLiumallAddNext'", Button.class);
        target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
        target.txtProductDesc = Utils.findRequiredViewAsType(source, R.id.txt_product_desc, "field 'txtProductDesc'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiuMallPacketInfoByProductActivity target = this.target;
        // Nulling this.target first makes any later unbind throw, so the ten fields below are
        // cleared exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.txtProductPrice = null;
        target.txtPacketDetail = null;
        target.recyclerView = null;
        target.btnLiumallAddNext = null;
        target.txtProductName = null;
        target.txtProductDesc = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
    }
}
