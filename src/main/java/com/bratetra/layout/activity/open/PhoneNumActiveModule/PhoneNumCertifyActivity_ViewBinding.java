/*
 * Assigns each view field of PhoneNumCertifyActivity from the view with the matching id under a
 * root view, and sets those fields back to null on unbind. The one-argument constructor uses the
 * activity window's decor view as that root. findRequiredViewAsType uses the quoted field names in
 * its error message when a view is missing or has the wrong type.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class PhoneNumCertifyActivity_ViewBinding implements Unbinder {
    private PhoneNumCertifyActivity target;

    public PhoneNumCertifyActivity_ViewBinding(PhoneNumCertifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PhoneNumCertifyActivity_ViewBinding(PhoneNumCertifyActivity target, View source) {
        this.target = target;

        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.PhoneNumCertify_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
        target.etOpenICCID = Utils.findRequiredViewAsType(source, R.id.PhoneNumCertify_etICCID, "field 'etOpenICCID'", MyEditText.class);
        target.btnCertify = Utils.findRequiredViewAsType(source, R.id.PhoneNumCertify_btnCertify, "field 'btnCertify'", Button.class);
    }

    @Override
    public void unbind() {
        PhoneNumCertifyActivity target = this.target;
        // A second unbind call finds target already null and throws, so unbind may run only once
        // per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields lets a repeated call be detected by the
        // check above.
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.etPhoneNumber = null;
        target.etOpenICCID = null;
        target.btnCertify = null;
    }
}
