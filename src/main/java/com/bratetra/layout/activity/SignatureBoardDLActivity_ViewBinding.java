/*
 * Binds the nine view fields of SignatureBoardDLActivity to views found by id under a root view,
 * and nulls them on unbind. It matches the common signature board binding except that it looks up
 * an agreement CheckBox and an agreement TextView in place of the agreement LinearLayout. The
 * single-argument constructor uses the window's decor view, so the content view must already be
 * set. Each lookup is required, so the layout must contain all of these ids with matching view
 * classes, or construction throws.
 */
package com.bratetra.layout.activity;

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

public class SignatureBoardDLActivity_ViewBinding implements Unbinder {
  private SignatureBoardDLActivity target;

  public SignatureBoardDLActivity_ViewBinding(SignatureBoardDLActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Fields are assigned in the order listed, so a lookup that throws stops the remaining fields
   * from being bound.
   */
  public SignatureBoardDLActivity_ViewBinding(SignatureBoardDLActivity target, View source) {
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
    SignatureBoardDLActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, including cBoxAgreement and tvAgreement.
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
