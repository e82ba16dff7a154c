/*
 * Looks up each view the second order-query screen needs inside a root view and stores it in the
 * matching field of the activity, then clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as the root, so it only works once the
 * activity's content view has been set. Every lookup is required: Utils.findRequiredViewAsType
 * throws if an id is absent or the view is of another class. unbind may run only once; a second
 * call throws.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class QRCodeBusinessOrderQueryActivity_ViewBinding implements Unbinder {
    /**
     * Bound activity; unbind sets this to null, which is how a repeated unbind is detected.
     */
    private QRCodeBusinessOrderQueryActivity target;

    public QRCodeBusinessOrderQueryActivity_ViewBinding(QRCodeBusinessOrderQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public QRCodeBusinessOrderQueryActivity_ViewBinding(QRCodeBusinessOrderQueryActivity target, View source) {
        this.target = target;

        // The quoted field name appears in the exception message when the view is missing or has
        // the wrong type.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_tvSearch, "field 'tvSearch'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.lLayoutBLTC = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_lLayoutBLTC, "field 'lLayoutBLTC'", LinearLayout.class);
        target.tvPackageBLTC = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_tvBLTC, "field 'tvPackageBLTC'", TextView.class);
        target.lLayoutDDZT = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_lLayoutDDZT, "field 'lLayoutDDZT'", LinearLayout.class);
        target.tvStateDDZT = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_tvDDZT, "field 'tvStateDDZT'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewOrderList = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_rViewOrderList, "field 'rViewOrderList'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.QRCode_Business_Order_Query_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Kept in a local so the view fields can still be cleared after this.target has been
        // nulled.
        QRCodeBusinessOrderQueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling every field releases the activity's references to the views once binding ends.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.etContent = null;
        target.tvSearch = null;
        target.tvTotalNum = null;
        target.lLayoutBLTC = null;
        target.tvPackageBLTC = null;
        target.lLayoutDDZT = null;
        target.tvStateDDZT = null;
        target.smartRefreshLayout = null;
        target.rViewOrderList = null;
        target.rLayoutEmpty = null;
    }
}
