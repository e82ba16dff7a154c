/*
 * Binds ForcePhoneNumberActivity's annotated view fields in the ButterKnife style. The constructor
 * looks up each id in the source view, casts the result to the field's type and assigns it to the
 * activity. unbind clears those same fields once, so bind and unbind are paired one to one.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class ForcePhoneNumberActivity_ViewBinding implements Unbinder {
    private ForcePhoneNumberActivity target;

    public ForcePhoneNumberActivity_ViewBinding(ForcePhoneNumberActivity target) {
        // With no explicit source, the window's decor view is used, so the ids are searched across
        // the whole window.
        this(target, target.getWindow().getDecorView());
    }

    public ForcePhoneNumberActivity_ViewBinding(ForcePhoneNumberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // message names the field.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etOpenPhoneNumber = Utils.findRequiredViewAsType(source, R.id.CommonQuery_etConditionValue1, "field 'etOpenPhoneNumber'", MyEditText.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvEndTime, "field 'tvEndTime'", TextView.class);
        target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvCondition3, "field 'tvAgentName'", TextView.class);
        target.btnQuery = Utils.findRequiredViewAsType(source, R.id.CommonQuery_btnQuery, "field 'btnQuery'", Button.class);
        target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvTotalNum, "field 'tvTotalNum'", TextView.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.CommonQuery_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.CommonQuery_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        // arrayFilteringNull drops null entries. Since every lookup here is required, the arrays
        // hold three and four views, which matches the indices initData uses.
        target.arrayTViewConditionLabel = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvConditionLabel1, "field 'arrayTViewConditionLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvConditionLabel2, "field 'arrayTViewConditionLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvConditionLabel3, "field 'arrayTViewConditionLabel'", TextView.class)
        );
        target.arrayTViewColumnLabel = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvColumnLabel1, "field 'arrayTViewColumnLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvColumnLabel2, "field 'arrayTViewColumnLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvColumnLabel3, "field 'arrayTViewColumnLabel'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.CommonQuery_tvColumnLabel4, "field 'arrayTViewColumnLabel'", TextView.class)
        );
    }

    @Override
    public void unbind() {
        ForcePhoneNumberActivity target = this.target;
        // A second unbind call throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first, so the bindings object no longer references the activity.
        this.target = null;

        // Nulling the fields releases the activity's references to the views after unbinding.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.etOpenPhoneNumber = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.tvAgentName = null;
        target.btnQuery = null;
        target.tvTotalNum = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
        target.arrayTViewConditionLabel = null;
        target.arrayTViewColumnLabel = null;
    }
}
