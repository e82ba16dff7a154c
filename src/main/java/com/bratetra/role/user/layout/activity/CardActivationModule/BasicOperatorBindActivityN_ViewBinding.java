/*
 * Looks up each view the activity marks with @BindView under a root view and assigns it to the
 * matching field; unbind clears those fields and may be called only once per instance.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class BasicOperatorBindActivityN_ViewBinding implements Unbinder {
    private BasicOperatorBindActivityN target;

    /**
     * Uses the window's decor view as the root, so the activity's layout must already be set when
     * this runs.
     */
    public BasicOperatorBindActivityN_ViewBinding(BasicOperatorBindActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    public BasicOperatorBindActivityN_ViewBinding(BasicOperatorBindActivityN target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type; the quoted field
        // name appears only in that error message.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Basic_Operator_Bind_etPhoneNum, "field 'etPhoneNumber'", MyEditText.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.Basic_Operator_Bind_etSmsCode, "field 'etSmsCode'", MyEditText.class);
        target.btnSMSCode = Utils.findRequiredViewAsType(source, R.id.Basic_Operator_Bind_btnRequestSmsCode, "field 'btnSMSCode'", Button.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.Basic_Operator_Bind_btnSure, "field 'btnSure'", Button.class);
    }

    @Override
    public void unbind() {
        BasicOperatorBindActivityN target = this.target;
        // target is nulled on the first call, so a second unbind fails here instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.etPhoneNumber = null;
        target.etSmsCode = null;
        target.btnSMSCode = null;
        target.btnSure = null;
    }
}
