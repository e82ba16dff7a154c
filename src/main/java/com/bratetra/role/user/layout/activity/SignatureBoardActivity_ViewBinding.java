/*
 * Binds each @BindView field of the signature activity to its view in the layout and clears them
 * all again. The one-argument constructor looks the views up under the window's decor view. Each
 * lookup throws if the id is missing or the view has another type. unbind nulls every field and
 * the stored target, so it can succeed only once.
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

public class SignatureBoardActivity_ViewBinding implements Unbinder {

    private SignatureBoardActivity target;

    public SignatureBoardActivity_ViewBinding(SignatureBoardActivity target) {
        // The activity must already have its content view set, or the lookups below find nothing.
        this(target, target.getWindow().getDecorView());
    }

    public SignatureBoardActivity_ViewBinding(SignatureBoardActivity target, View source) {
        this.target = target;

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
        SignatureBoardActivity target = this.target;
        // A second unbind finds the target already null and fails with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so this binding no longer holds the
        // activity.
        this.target = null;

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
