/*
 * Binds the eight annotated view fields of SignatureBoardCommonDLActivity to views found by id
 * under a root view, and nulls them again on unbind. The single-argument constructor uses the
 * window's decor view as the root, so the activity's content view must be set before the binding
 * is created. Every lookup is required: a missing id, or a view of a different class, throws
 * during construction. The layout must therefore contain every id listed here, including
 * SignatureBoard_lLayoutAgreement, even though the activity hides that section.
 */
package com.bratetra.layout.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bratetra.R;

public class SignatureBoardCommonDLActivity_ViewBinding implements Unbinder {
  private SignatureBoardCommonDLActivity target;

  public SignatureBoardCommonDLActivity_ViewBinding(SignatureBoardCommonDLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureBoardCommonDLActivity_ViewBinding(SignatureBoardCommonDLActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.btnReSign = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_btnReSign, "field 'btnReSign'", Button.class);
    target.sPadSign = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_sPadSign, "field 'sPadSign'", SignaturePad.class);
    target.lLayoutAgreement = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_lLayoutAgreement, "field 'lLayoutAgreement'", LinearLayout.class);
    target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_btnGoBack, "field 'btnGoBack'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_btnSubmit, "field 'btnSubmit'", Button.class);
    target.rViewSignName = Utils.findRequiredViewAsType(source, R.id.SignatureBoard_rViewSignName, "field 'rViewSignName'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SignatureBoardCommonDLActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same eight fields the constructor assigned, so the activity no longer holds the
    // views after unbind.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.btnReSign = null;
    target.sPadSign = null;
    target.lLayoutAgreement = null;
    target.btnGoBack = null;
    target.btnSubmit = null;
    target.rViewSignName = null;
  }
}
