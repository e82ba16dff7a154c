/*
 * Looks up each view the cancellation screen marks with @BindView under a root view and stores it
 * in the matching field, so the activity can use them after its layout is set. unbind sets all of
 * those fields back to null and clears the stored target. It may be called only once per binding
 * instance.
 */
package com.bratetra.role.user.layout.activity.CardCancellationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class CancellationInfoVerifyActivityN_ViewBinding implements Unbinder {
    private CancellationInfoVerifyActivityN target;

    /**
     * Uses the activity window's decor view as the search root, so the layout must already be set,
     * or the lookups below fail.
     */
    public CancellationInfoVerifyActivityN_ViewBinding(CancellationInfoVerifyActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The root can be any view that contains all eight ids; all lookups run at construction, so a
     * missing one fails at once instead of at first use.
     */
    public CancellationInfoVerifyActivityN_ViewBinding(CancellationInfoVerifyActivityN target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view cannot be cast to the
        // given class; the quoted field name is only used in that error message.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etNumber = Utils.findRequiredViewAsType(source, R.id.Cancellation_Info_Verify_N_etNumber, "field 'etNumber'", MyEditText.class);
        target.etCardNO = Utils.findRequiredViewAsType(source, R.id.Cancellation_Info_Verify_N_etCardNO, "field 'etCardNO'", MyEditText.class);
        target.etImgCode = Utils.findRequiredViewAsType(source, R.id.Cancellation_Info_Verify_N_etImgCode, "field 'etImgCode'", MyEditText.class);
        target.ivImgCode = Utils.findRequiredViewAsType(source, R.id.Cancellation_Info_Verify_N_ivImgCode, "field 'ivImgCode'", ImageView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Cancellation_Info_Verify_N_btnSubmit, "field 'btnSubmit'", Button.class);
        target.rViewTips = Utils.findRequiredViewAsType(source, R.id.Cancellation_Info_Verify_N_rViewTips, "field 'rViewTips'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CancellationInfoVerifyActivityN target = this.target;
        // The first call nulls target, so a second call throws IllegalStateException here instead
        // of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.etNumber = null;
        target.etCardNO = null;
        target.etImgCode = null;
        target.ivImgCode = null;
        target.btnSubmit = null;
        target.rViewTips = null;
    }
}
