/*
 * Connects the fragment's six bound view fields to views found under a given root view, and clears
 * them again on unbind. Each lookup is required, so a layout without one of these ids or with a
 * view of another type fails at binding time.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * One instance serves one fragment; target is kept only so unbind can clear the same object.
 */
public class InterceptNumberFragment_ViewBinding implements Unbinder {
    private InterceptNumberFragment target;

    public InterceptNumberFragment_ViewBinding(InterceptNumberFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if the id is missing under source; the
        // quoted field name is used in that error message.
        target.lLayoutAdd = Utils.findRequiredViewAsType(source, R.id.Intercept_Number_lLayoutAdd, "field 'lLayoutAdd'", LinearLayout.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.Intercept_Number_tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Intercept_Number_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.Intercept_Number_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Intercept_Number_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        target.lLayoutTips = Utils.findRequiredViewAsType(source, R.id.Intercept_Number_lLayoutTips, "field 'lLayoutTips'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        InterceptNumberFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind call reaches the
        // IllegalStateException above.
        this.target = null;

        // Nulling the view fields stops the fragment from keeping references to the released
        // views.
        target.lLayoutAdd = null;
        target.tvTotalNum = null;
        target.smartRefreshLayout = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
        target.lLayoutTips = null;
    }
}
