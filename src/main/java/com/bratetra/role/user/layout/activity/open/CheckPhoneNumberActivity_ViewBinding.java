/*
 * Fills the CheckPhoneNumberActivity view fields with ButterKnife by looking up each required view
 * in a root view, and sets them back to null on unbind. The one-argument constructor uses the
 * activity's window decor view as that root. Every lookup must find its view, so the layout has to
 * contain all six ids with matching widget types.
 */
package com.bratetra.role.user.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CheckPhoneNumberActivity_ViewBinding implements Unbinder {
    private CheckPhoneNumberActivity target;

    public CheckPhoneNumberActivity_ViewBinding(CheckPhoneNumberActivity target) {
        // The decor view is the window's top view, so it contains every view in the activity's
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public CheckPhoneNumberActivity_ViewBinding(CheckPhoneNumberActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view is not of the given class;
        // the string names the field in that error.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.CheckPhoneNumber_etPhoneNum, "field 'etPhoneNum'", EditText.class);
        target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.CheckPhoneNumber_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.CheckPhoneNumber_tvAgreement, "field 'tvAgreement'", TextView.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.CheckPhoneNumber_btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        CheckPhoneNumberActivity target = this.target;
        // A second unbind finds target already null and throws instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the activity.
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.etPhoneNum = null;
        target.cBoxAgreement = null;
        target.tvAgreement = null;
        target.btnSubmit = null;
    }
}
