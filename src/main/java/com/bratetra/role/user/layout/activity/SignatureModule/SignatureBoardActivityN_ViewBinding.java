/*
 * Looks up each widget of the signature board screen by id in a view tree and stores it in the
 * matching field of a SignatureBoardActivityN. unbind clears those fields again. The one-argument
 * constructor searches the activity's window decor view. unbind works once, and a second call
 * throws.
 */
package com.bratetra.role.user.layout.activity.SignatureModule;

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

public class SignatureBoardActivityN_ViewBinding implements Unbinder {
  private SignatureBoardActivityN target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set when this
   * runs, or the lookups below fail.
   */
  public SignatureBoardActivityN_ViewBinding(SignatureBoardActivityN target) {
    this(target, target.getWindow().getDecorView());
  }

  public SignatureBoardActivityN_ViewBinding(SignatureBoardActivityN target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name only labels that error.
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
    SignatureBoardActivityN target = this.target;
    // The first call sets target to null below, so any later call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to the views once the binding is
    // released.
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
