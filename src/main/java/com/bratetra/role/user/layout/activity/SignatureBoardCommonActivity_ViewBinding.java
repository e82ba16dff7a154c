/*
 * Wires the signature page's annotated view fields to the views in its layout and clears them
 * again on unbind. The one-argument constructor looks the views up in the activity window's decor
 * view, and the two-argument one looks them up in any given root view. unbind nulls every field
 * and may run only once.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bratetra.R;

public class SignatureBoardCommonActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null so that a second call can be detected.
     */
    private SignatureBoardCommonActivity target;

    public SignatureBoardCommonActivity_ViewBinding(SignatureBoardCommonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SignatureBoardCommonActivity_ViewBinding(SignatureBoardCommonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception when an id is absent or has another type,
        // so the layout must contain all nine ids with these exact view classes.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.btnReSign = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_btnReSign, "field 'btnReSign'", Button.class);
        target.sPadSign = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_sPadSign, "field 'sPadSign'", SignaturePad.class);
        target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_tvAgreement, "field 'tvAgreement'", TextView.class);
        target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_btnGoBack, "field 'btnGoBack'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_btnSubmit, "field 'btnSubmit'", Button.class);
        target.rViewSignName = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_rViewSignName, "field 'rViewSignName'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        SignatureBoardCommonActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of silently nulling fields on an activity that is
            // already unbound.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling each field drops the activity's references to its views once they are no longer
        // needed.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.btnReSign = null;
        target.sPadSign = null;
        target.cBoxAgreement = null;
        target.tvAgreement = null;
        target.btnGoBack = null;
        target.btnSubmit = null;
        target.rViewSignName = null;
    }
}
