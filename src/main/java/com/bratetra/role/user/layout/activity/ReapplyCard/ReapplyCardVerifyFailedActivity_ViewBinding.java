/*
 * Looks up each view ReapplyCardVerifyFailedActivity declares for binding, writes it into the
 * activity's fields, and clears those fields in unbind. The one-argument constructor searches the
 * activity's decor view; the two-argument form searches any given root.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReapplyCardVerifyFailedActivity_ViewBinding implements Unbinder {
    private ReapplyCardVerifyFailedActivity target;

    public ReapplyCardVerifyFailedActivity_ViewBinding(ReapplyCardVerifyFailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReapplyCardVerifyFailedActivity_ViewBinding(ReapplyCardVerifyFailedActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.btnReapply = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_btnReapply, "field 'btnReapply'", Button.class);
        // Each lookup is required, so a missing or wrongly typed view throws instead of leaving a
        // null; the array holds six TextViews in exactly the order the activity indexes them.
        target.arrayTViewRefuseInfo = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefuseReason, "field 'arrayTViewRefuseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefundStatus, "field 'arrayTViewRefuseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefundMoney, "field 'arrayTViewRefuseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvPayType, "field 'arrayTViewRefuseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefundAccount, "field 'arrayTViewRefuseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefuseTime, "field 'arrayTViewRefuseInfo'", TextView.class));
    }

    @Override
    public void unbind() {
        ReapplyCardVerifyFailedActivity target = this.target;
        // A second unbind fails fast here, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once bindings are
        // released.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.btnReapply = null;
        target.arrayTViewRefuseInfo = null;
    }
}
