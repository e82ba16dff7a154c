/*
 * Binds the activity's view fields to views found by id, and clears them again later. The
 * constructor looks up each view under the given root view, which defaults to the window's decor
 * view, and assigns it straight to the target's package-visible fields. unbind drops the target
 * and nulls every bound field, and it may run only once for each binding instance.
 */
package com.bratetra.NViews.AgentN.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.NViews.CommonViews.MyRegularHBarChart;
import com.bratetra.NViews.CommonViews.MyRegularLineChart;
import com.bratetra.NViews.CommonViews.MyRegularMHBarChart;
import com.bratetra.NViews.CommonViews.MyRegularMVBarChart;
import com.bratetra.NViews.CommonViews.MyRegularVBarChart;
import com.bratetra.R;

public class CommissionDetailActivityN_ViewBinding implements Unbinder {

    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private CommissionDetailActivityN target;

    public CommissionDetailActivityN_ViewBinding(CommissionDetailActivityN target) {
        // Uses the decor view as the root, so the content view must already be set. Otherwise the
        // required views are not found and binding throws.
        this(target, target.getWindow().getDecorView());
    }

    public CommissionDetailActivityN_ViewBinding(CommissionDetailActivityN target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type. Each id must therefore exist in the layout with
        // the matching class.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvAgencyFeeOfOnLine = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_tvAgencyFeeOfOnLine, "field 'tvAgencyFeeOfOnLine'", TextView.class);
        target.tvChangeOfOnLine = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_tvChangeOfOnLine, "field 'tvChangeOfOnLine'", TextView.class);
        target.tvAgencyFeeOfOpenUser = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_tvAgencyFeeOfOpenUser, "field 'tvAgencyFeeOfOpenUser'", TextView.class);
        target.tvChangeOfOpenUser = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_tvChangeOfOpenUser, "field 'tvChangeOfOpenUser'", TextView.class);
        target.lLayoutSetAgencyFeeRate = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_lLayoutSetAgencyFeeRate, "field 'lLayoutSetAgencyFeeRate'", LinearLayout.class);
        target.rViewAgencyFeeRate = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_rViewAgencyFeeRate, "field 'rViewAgencyFeeRate'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        // The chart fields use the project's own chart view classes, so the layout must declare
        // those exact types for these ids.
        target.lChartAgencyFee = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_lChartAgencyFee, "field 'lChartAgencyFee'", MyRegularLineChart.class);
        target.vBarAgencyFee = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_vBarAgencyFee, "field 'vBarAgencyFee'", MyRegularVBarChart.class);
        target.hBarAgencyFee = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_hBarAgencyFee, "field 'hBarAgencyFee'", MyRegularHBarChart.class);
        target.vBarMAgencyFee = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_mVBarAgencyFee, "field 'vBarMAgencyFee'", MyRegularMVBarChart.class);
        target.hBarMAgencyFee = Utils.findRequiredViewAsType(source, R.id.Agent_Data_CommissionDetail_mHBarAgencyFee, "field 'hBarMAgencyFee'", MyRegularMHBarChart.class);
    }

    @Override
    public void unbind() {
        CommissionDetailActivityN target = this.target;
        // The first unbind clears target, so any later call fails here instead of nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are nulled, so the binding keeps no reference to the activity
        // once this call returns.
        this.target = null;

        // Only the view fields bound in the constructor are cleared; other activity state such as
        // mContext or the rate list stays as it is.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvAgencyFeeOfOnLine = null;
        target.tvChangeOfOnLine = null;
        target.tvAgencyFeeOfOpenUser = null;
        target.tvChangeOfOpenUser = null;
        target.lLayoutSetAgencyFeeRate = null;
        target.rViewAgencyFeeRate = null;
        target.rLayoutEmpty = null;
        target.lChartAgencyFee = null;
        target.vBarAgencyFee = null;
        target.hBarAgencyFee = null;
        target.vBarMAgencyFee = null;
        target.hBarMAgencyFee = null;
    }
}
