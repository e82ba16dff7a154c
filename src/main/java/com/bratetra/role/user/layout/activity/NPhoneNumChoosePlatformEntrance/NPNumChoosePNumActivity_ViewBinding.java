/*
 * Wires the views of NPNumChoosePNumActivity's layout into the activity's fields through
 * ButterKnife's Unbinder contract, and later clears them. The one-argument constructor searches
 * the window's decor view. The two-argument constructor looks up each id with
 * findRequiredViewAsType, which throws an exception naming the field when an id is missing or has
 * the wrong type. unbind may run once after binding: it drops the target first and then nulls
 * every field that was set.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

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

public class NPNumChoosePNumActivity_ViewBinding implements Unbinder {
    private NPNumChoosePNumActivity target;

    public NPNumChoosePNumActivity_ViewBinding(NPNumChoosePNumActivity target) {
        // Binding from the decor view means the activity's content must already be in place, or
        // the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    public NPNumChoosePNumActivity_ViewBinding(NPNumChoosePNumActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.lLayoutLocation = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_lLayoutLocation, "field 'lLayoutLocation'", LinearLayout.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_tvLocation, "field 'tvLocation'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_tvSearch, "field 'tvSearch'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewPhoneNum = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_rViewPhoneNum, "field 'rViewPhoneNum'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        // The three type containers are gathered in a fixed order: WLZS, HMLX, then TCLM. So
        // indices 0, 1 and 2 of arrayLLayoutType match the same indices of arrayTViewType built
        // below. arrayFilteringNull drops null entries, but each lookup is required, so both
        // arrays end up holding three views.
        target.arrayLLayoutType = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_lLayoutWLZS, "field 'arrayLLayoutType'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_lLayoutHMLX, "field 'arrayLLayoutType'", LinearLayout.class), Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_lLayoutTCLM, "field 'arrayLLayoutType'", LinearLayout.class));
        target.arrayTViewType = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_tvWLZS, "field 'arrayTViewType'", TextView.class), Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_tvHMLX, "field 'arrayTViewType'", TextView.class), Utils.findRequiredViewAsType(source, R.id.NPN_Choose_P_Num_tvTCLM, "field 'arrayTViewType'", TextView.class));
    }

    @Override
    public void unbind() {
        NPNumChoosePNumActivity target = this.target;
        // target was nulled by the first call, so a second unbind reaches this check and fails
        // loudly instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.lLayoutLocation = null;
        target.tvLocation = null;
        target.etContent = null;
        target.tvSearch = null;
        target.smartRefreshLayout = null;
        target.rViewPhoneNum = null;
        target.rLayoutEmpty = null;
        target.arrayLLayoutType = null;
        target.arrayTViewType = null;
    }
}
