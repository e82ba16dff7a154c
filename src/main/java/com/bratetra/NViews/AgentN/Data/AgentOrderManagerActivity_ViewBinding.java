/*
 * Binds the activity's @BindView fields: the constructor looks up each id under the source view
 * and assigns the view, cast to the field's type, straight into the activity's package-visible
 * fields. unbind clears those fields again. findRequiredViewAsType throws if a view is missing or
 * has the wrong type, so the layout must contain every listed id.
 */
package com.bratetra.NViews.AgentN.Data;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class AgentOrderManagerActivity_ViewBinding implements Unbinder {
    private AgentOrderManagerActivity target;

    public AgentOrderManagerActivity_ViewBinding(AgentOrderManagerActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public AgentOrderManagerActivity_ViewBinding(AgentOrderManagerActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.Agent_Order_Manager_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Agent_Order_Manager_tvSearch, "field 'tvSearch'", TextView.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.Agent_Order_Manager_tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.Agent_Order_Manager_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Agent_Order_Manager_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AgentOrderManagerActivity target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // After unbind the activity's view fields are null, and any later use of them in the
        // activity fails.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.etContent = null;
        target.tvSearch = null;
        target.tvTotalNum = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
    }
}
