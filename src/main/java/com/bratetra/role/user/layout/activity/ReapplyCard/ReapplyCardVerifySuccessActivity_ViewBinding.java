/*
 * Looks up each view ReapplyCardVerifySuccessActivity declares for binding, assigns it to the
 * matching field, and clears them all in unbind. The one-argument constructor searches the
 * activity's decor view, so it must run after the content view is set or the lookups throw; the
 * two-argument form searches a given root. target is the only state and marks whether the bindings
 * are still live.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReapplyCardVerifySuccessActivity_ViewBinding implements Unbinder {
    private ReapplyCardVerifySuccessActivity target;

    /**
     * The decor view is the root of the whole window, so every view set through the content view
     * can be found from it.
     */
    public ReapplyCardVerifySuccessActivity_ViewBinding(ReapplyCardVerifySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReapplyCardVerifySuccessActivity_ViewBinding(ReapplyCardVerifySuccessActivity target, View source) {
        this.target = target;

        // Every lookup is required: a missing id or a view of another type throws with the quoted
        // field name in the message, so no field is left null.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvHandlerStatus = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvHandlerStatus, "field 'tvHandlerStatus'", TextView.class);
        target.tvHandlerDescribe = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvHandlerDescribe, "field 'tvHandlerDescribe'", TextView.class);
        // Bound as a LinearLayout because the activity toggles its visibility and listens for
        // clicks on it.
        target.lLayoutLogistics = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_lLayoutLogistics, "field 'lLayoutLogistics'", LinearLayout.class);
        target.tvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvLogisticsStatus, "field 'tvLogisticsStatus'", TextView.class);
        target.tvLogisticsDescribe = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvLogisticsDescribe, "field 'tvLogisticsDescribe'", TextView.class);
        target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvReceiverName, "field 'tvReceiverName'", TextView.class);
        target.tvReceiverTelephone = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvReceiverTelephone, "field 'tvReceiverTelephone'", TextView.class);
        target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
        target.btnReapply = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_btnReapply, "field 'btnReapply'", Button.class);
        target.btnGoSecondCertification = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_btnGoSecondCertification, "field 'btnGoSecondCertification'", Button.class);
        // The four lookups fill the array in this order, matching the indexes the activity writes
        // to; none can be null since each is required.
        target.arrayTViewBaseInfo = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvDeliveryType, "field 'arrayTViewBaseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvMoney, "field 'arrayTViewBaseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvPayType, "field 'arrayTViewBaseInfo'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvApplyTime, "field 'arrayTViewBaseInfo'", TextView.class));
    }

    @Override
    public void unbind() {
        ReapplyCardVerifySuccessActivity target = this.target;
        // Calling unbind twice throws here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All thirteen fields are nulled so the activity no longer holds its views after
        // unbinding; any field added to the constructor must also be cleared here.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvHandlerStatus = null;
        target.tvHandlerDescribe = null;
        target.lLayoutLogistics = null;
        target.tvLogisticsStatus = null;
        target.tvLogisticsDescribe = null;
        target.tvReceiverName = null;
        target.tvReceiverTelephone = null;
        target.tvReceiverAddress = null;
        target.btnReapply = null;
        target.btnGoSecondCertification = null;
        target.arrayTViewBaseInfo = null;
    }
}
