/*
 * Binds the ten views of the credential upload screen to the fields of a
 * ReapplyCardRecoveryCredentialsActivity, and clears them on unbind. These are the title bar, two
 * photo slots with their capture controls, and the back and submit buttons. Lookups run against a
 * root view, and unbind can succeed only once per binding.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReapplyCardRecoveryCredentialsActivity_ViewBinding implements Unbinder {
  private ReapplyCardRecoveryCredentialsActivity target;

  public ReapplyCardRecoveryCredentialsActivity_ViewBinding(ReapplyCardRecoveryCredentialsActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be in
    // place.
    this(target, target.getWindow().getDecorView());
  }

  public ReapplyCardRecoveryCredentialsActivity_ViewBinding(ReapplyCardRecoveryCredentialsActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes the lookup throw with the field named in its
    // message. Every one of these ids must therefore exist in the layout the activity inflates.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCardZ = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivCardZ, "field 'ivCardZ'", ImageView.class);
    target.ivGoTakeVideoZ = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivGoTakeVideoZ, "field 'ivGoTakeVideoZ'", ImageView.class);
    target.btnGoTakeVideoZ = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnGoTakeVideoZ, "field 'btnGoTakeVideoZ'", Button.class);
    target.ivCardF = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivCardF, "field 'ivCardF'", ImageView.class);
    target.ivGoTakeVideoF = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivGoTakeVideoF, "field 'ivGoTakeVideoF'", ImageView.class);
    target.btnGoTakeVideoF = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnGoTakeVideoF, "field 'btnGoTakeVideoF'", Button.class);
    target.btnGoBack = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnGoBack, "field 'btnGoBack'", Button.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    ReapplyCardRecoveryCredentialsActivity target = this.target;
    // target is cleared first, so any later call reaches this check and throws instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they are not reached
    // through the activity after unbinding.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.ivCardZ = null;
    target.ivGoTakeVideoZ = null;
    target.btnGoTakeVideoZ = null;
    target.ivCardF = null;
    target.ivGoTakeVideoF = null;
    target.btnGoTakeVideoF = null;
    target.btnGoBack = null;
    target.btnSubmit = null;
  }
}
