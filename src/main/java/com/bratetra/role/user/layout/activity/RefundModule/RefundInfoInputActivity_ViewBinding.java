/*
 * Connects the activity's eleven view fields to their views by ID and releases them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Each lookup uses findRequiredViewAsType, which throws if a view is missing or of the
 * wrong type and names the field in the message. unbind nulls every field and may run only once.
 */
package com.bratetra.role.user.layout.activity.RefundModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class RefundInfoInputActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private RefundInfoInputActivity target;

    public RefundInfoInputActivity_ViewBinding(RefundInfoInputActivity target) {
        // The decor view holds the whole window, so every ID in the activity layout can be found
        // from it.
        this(target, target.getWindow().getDecorView());
    }

    public RefundInfoInputActivity_ViewBinding(RefundInfoInputActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_tvRefundType, "field 'tvRefundType'", TextView.class);
        target.etAccountNO = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_etAccountNO, "field 'etAccountNO'", MyEditText.class);
        target.etAccountNORepeat = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_etAccountNORepeat, "field 'etAccountNORepeat'", MyEditText.class);
        target.etAccountName = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_etAccountName, "field 'etAccountName'", MyEditText.class);
        target.etContractTel = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_etContractTel, "field 'etContractTel'", MyEditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_btnSubmit, "field 'btnSubmit'", Button.class);
        target.tvTypeIntro = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_tvTypIntro, "field 'tvTypeIntro'", TextView.class);
        target.lLayoutAccount = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_lLayoutAccount, "field 'lLayoutAccount'", LinearLayout.class);
        target.rViewTips = Utils.findRequiredViewAsType(source, R.id.Refund_Info_Input_N_rViewTips, "field 'rViewTips'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RefundInfoInputActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvRefundType = null;
        target.etAccountNO = null;
        target.etAccountNORepeat = null;
        target.etAccountName = null;
        target.etContractTel = null;
        target.btnSubmit = null;
        target.tvTypeIntro = null;
        target.lLayoutAccount = null;
        target.rViewTips = null;
    }
}
