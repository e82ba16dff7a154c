/*
 * Binds the pay activity's view fields to views looked up by id under a given root view, and sets
 * them back to null on unbind. The one-argument constructor uses the activity window's decor view
 * as that root.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PreemptionServicePayActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind, where null then marks the bindings as already cleared.
     */
    private PreemptionServicePayActivity target;

    @UiThread
    public PreemptionServicePayActivity_ViewBinding(PreemptionServicePayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreemptionServicePayActivity_ViewBinding(PreemptionServicePayActivity target, View source) {
        this.target = target;

        // Each lookup fails when the view is missing or has another type, and the quoted field
        // name appears in the error message.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.lLayoutMainRoot = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_lLayoutMainRoot, "field 'lLayoutMainRoot'", LinearLayout.class);
        target.tvPreemptionFee = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_tvPreemptionFee, "field 'tvPreemptionFee'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvPackageName = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_tvPackageName, "field 'tvPackageName'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_tvEndTime, "field 'tvEndTime'", TextView.class);
        target.rViewPayTypeList = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_rViewPayTypeList, "field 'rViewPayTypeList'", RecyclerView.class);
        target.btnGoPay = Utils.findRequiredViewAsType(source, R.id.Preemption_Service_Pay_btnGoPay, "field 'btnGoPay'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreemptionServicePayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a second unbind call hits the exception
        // above.
        this.target = null;

        // Dropping the view references keeps the activity from holding its views after unbinding.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.lLayoutMainRoot = null;
        target.tvPreemptionFee = null;
        target.tvPhoneNumber = null;
        target.tvPackageName = null;
        target.tvEndTime = null;
        target.rViewPayTypeList = null;
        target.btnGoPay = null;
    }
}
