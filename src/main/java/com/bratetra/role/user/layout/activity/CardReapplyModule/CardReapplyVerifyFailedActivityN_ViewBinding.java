/*
 * Binds the verify-failed activity's back button, title, reapply button and six refusal-info text
 * views, and releases them on unbind. The one-argument constructor looks them up under the
 * window's decor view, and unbind can succeed only once.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CardReapplyVerifyFailedActivityN_ViewBinding implements Unbinder {
    private CardReapplyVerifyFailedActivityN target;

    public CardReapplyVerifyFailedActivityN_ViewBinding(CardReapplyVerifyFailedActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    public CardReapplyVerifyFailedActivityN_ViewBinding(CardReapplyVerifyFailedActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.btnReapply = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_btnReapply, "field 'btnReapply'", Button.class);
        // The six lookups follow the same order as the activity's BindViews ids, so the indices
        // stay aligned with what showVerifyDataViews writes. Each lookup is required, so
        // arrayFilteringNull, which drops null entries, keeps all six here.
        target.arrayTViewRefuseInfo = Utils.arrayFilteringNull(new TextView[]{
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefuseReason, "field 'arrayTViewRefuseInfo'", TextView.class),Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefundStatus, "field 'arrayTViewRefuseInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefundMoney, "field 'arrayTViewRefuseInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvPayType, "field 'arrayTViewRefuseInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefundAccount, "field 'arrayTViewRefuseInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Failed_tvRefuseTime, "field 'arrayTViewRefuseInfo'", TextView.class)});
    }

    @Override
    public void unbind() {
        CardReapplyVerifyFailedActivityN target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes any later unbind throw; the fields, the array included,
        // are then nulled so the activity releases its views.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.btnReapply = null;
        target.arrayTViewRefuseInfo = null;
    }
}
