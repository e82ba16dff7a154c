/*
 * Connects the information-check screen's fields to its layout. The constructor finds the back
 * arrow, title, both input widgets, the scan icon, the agreement box, the confirm button and the
 * three agreement labels by id, and stores them on the activity. unbind sets the same fields back
 * to null and can run only once per binding.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class PAInfoVerifyActivity_ViewBinding implements Unbinder {
    private PAInfoVerifyActivity target;

    /**
     * Uses the window's decor view as the search root, so the layout must be set before binding.
     */
    public PAInfoVerifyActivity_ViewBinding(PAInfoVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PAInfoVerifyActivity_ViewBinding(PAInfoVerifyActivity target, View source) {
        this.target = target;

        // Each required lookup raises an error naming the quoted field when the id is missing or
        // the view has another class.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
        target.etCardNO = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_etCardNO, "field 'etCardNO'", MyEditText.class);
        target.ivScanCardNO = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_ivScanCardNO, "field 'ivScanCardNO'", ImageView.class);
        target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_btnSure, "field 'btnSure'", Button.class);
        // The three labels are collected in the order agreement 1, 2, 3. Each lookup is required,
        // so none is null and the array holds three entries.
        target.arrayTViewAgreement = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_tvAgreement1, "field 'arrayTViewAgreement'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_tvAgreement2, "field 'arrayTViewAgreement'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Activation_Info_Verify_tvAgreement3, "field 'arrayTViewAgreement'", TextView.class));
    }

    @Override
    public void unbind() {
        PAInfoVerifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.etPhoneNumber = null;
        target.etCardNO = null;
        target.ivScanCardNO = null;
        target.cBoxAgreement = null;
        target.btnSure = null;
        target.arrayTViewAgreement = null;

    }
}
