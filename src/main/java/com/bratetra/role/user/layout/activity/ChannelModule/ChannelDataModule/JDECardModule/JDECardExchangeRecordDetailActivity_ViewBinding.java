/*
 * Looks up each annotated view of the detail activity in a root view and stores it in the matching
 * field; unbind later clears those fields. The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. Until a constructor runs, every view
 * field of the activity stays null.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class JDECardExchangeRecordDetailActivity_ViewBinding implements Unbinder {
    private JDECardExchangeRecordDetailActivity target;

    public JDECardExchangeRecordDetailActivity_ViewBinding(JDECardExchangeRecordDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing or the view is of another class, and the quoted
     * field name goes into that error message.
     */
    public JDECardExchangeRecordDetailActivity_ViewBinding(JDECardExchangeRecordDetailActivity target, View source) {
        this.target = target;

        // 此方法会执行 findRequiredViewAsType
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);

        target.ivCardThumb = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_ivCardThumb, "field 'ivCardThumb'", ImageView.class);
        target.tvFaceValue = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_tvFaceValue, "field 'tvFaceValue'", TextView.class);
        target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_tvCardTitle, "field 'tvCardTitle'", TextView.class);
        target.tvOrderNO = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_tvOrderNO, "field 'tvOrderNO'", TextView.class);
        target.tvEnergyValue = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_tvEnergyValue, "field 'tvEnergyValue'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvExchangeTime = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_tvExchangeTime, "field 'tvExchangeTime'", TextView.class);
        target.btnResendSms = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Exchange_Record_btnResendSms, "field 'btnResendSms'", Button.class);
    }

    /**
     * Calling unbind twice throws, because target is cleared on the first call; afterwards the
     * activity's view fields are null and must not be used.
     */
    @Override
    public void unbind() {
        JDECardExchangeRecordDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.ivCardThumb = null;
        target.tvFaceValue = null;
        target.tvCardTitle = null;
        target.tvOrderNO = null;
        target.tvEnergyValue = null;
        target.tvPhoneNumber = null;
        target.tvExchangeTime = null;
        target.btnResendSms = null;
    }
}
