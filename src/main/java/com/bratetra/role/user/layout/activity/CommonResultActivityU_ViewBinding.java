/*
 * Wires the five view fields of CommonResultActivityU by looking up their ids under a root view,
 * and clears them again on unbind. unbind works once; a second call throws.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CommonResultActivityU_ViewBinding implements Unbinder {
    private CommonResultActivityU target;

    public CommonResultActivityU_ViewBinding(CommonResultActivityU target) {
        // Uses the window's decor view as the root so the lookups cover the whole screen.
        this(target, target.getWindow().getDecorView());
    }

    public CommonResultActivityU_ViewBinding(CommonResultActivityU target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or has the wrong type; the quoted
        // field name goes into that error.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvMsgTitle = Utils.findRequiredViewAsType(source, R.id.Common_Result_U_tvMsgTitle, "field 'tvMsgTitle'", TextView.class);
        target.tvMsgLabel = Utils.findRequiredViewAsType(source, R.id.Common_Result_U_tvMsgLabel, "field 'tvMsgLabel'", TextView.class);
        target.btnGoHome = Utils.findRequiredViewAsType(source, R.id.Common_Result_U_btnGoHome, "field 'btnGoHome'", Button.class);
    }

    @Override
    public void unbind() {
        CommonResultActivityU target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind call throw.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvMsgTitle = null;
        target.tvMsgLabel = null;
        target.btnGoHome = null;
    }
}
