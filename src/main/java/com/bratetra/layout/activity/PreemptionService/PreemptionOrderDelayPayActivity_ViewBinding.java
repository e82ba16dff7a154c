/*
 * Fills each view field that PreemptionOrderDelayPayActivity marks with @BindView by looking up
 * its id under a root view, either the activity's decor view or a given source. It clears the same
 * fields again on unbind. The ids and field names match the activity's annotations one for one, so
 * a change there must be made here too.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PreemptionOrderDelayPayActivity_ViewBinding implements Unbinder {
    private PreemptionOrderDelayPayActivity target;

    public PreemptionOrderDelayPayActivity_ViewBinding(PreemptionOrderDelayPayActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    public PreemptionOrderDelayPayActivity_ViewBinding(PreemptionOrderDelayPayActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name appears in that error.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);

        target.tvPreemptionFee = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_Pay_tvPreemptionFee, "field 'tvPreemptionFee'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_Pay_tvPayMoney, "field 'tvPayMoney'", TextView.class);
        target.rViewPayTypeList = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_Pay_rViewPayTypeList, "field 'rViewPayTypeList'", RecyclerView.class);
        target.btnGoPay = Utils.findRequiredViewAsType(source, R.id.Preemption_Order_Delay_Pay_btnGoPay, "field 'btnGoPay'", Button.class);
    }

    @Override
    public void unbind() {
        PreemptionOrderDelayPayActivity target = this.target;
        // A second unbind is detected because target is cleared first, and it throws instead of
        // running silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to views of the torn-down layout.
        target.ivGoBack = null;
        target.tvTitle = null;

        target.tvPreemptionFee = null;
        target.tvPayMoney = null;
        target.rViewPayTypeList = null;
        target.btnGoPay = null;
    }
}
