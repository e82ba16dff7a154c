/*
 * Finds each view of the order-query screen in a root view and assigns it to the matching field of
 * YXOrderQueryActivity, and clears them in unbind. The one-argument constructor uses the window's
 * decor view, so the content view must already be set. Each lookup throws if its id is missing or
 * of the wrong class, and unbind throws when called a second time.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class YXOrderQueryActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private YXOrderQueryActivity target;

    public YXOrderQueryActivity_ViewBinding(YXOrderQueryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public YXOrderQueryActivity_ViewBinding(YXOrderQueryActivity target, View source) {
        this.target = target;

        // The quoted field name is used only in the exception message when the lookup fails.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.YXOrderQuery_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.YXOrderQuery_tvSearch, "field 'tvSearch'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.YXOrderQuery_tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.YXOrderQuery_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewOrderList = Utils.findRequiredViewAsType(source, R.id.YXOrderQuery_rViewOrderList, "field 'rViewOrderList'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.YXOrderQuery_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Copied locally so the fields can be cleared after the reference is dropped.
        YXOrderQueryActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Dropping each view reference lets the views be released independently of the activity
        // after unbind.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.etContent = null;
        target.tvSearch = null;
        target.tvTotalNum = null;
        target.smartRefreshLayout = null;
        target.rViewOrderList = null;
        target.rLayoutEmpty = null;
    }
}
