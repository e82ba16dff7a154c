/*
 * Binds the nine view fields of CardReapplyAdditionalInfoActivityN from its layout and clears them
 * again, implementing ButterKnife's Unbinder.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class CardReapplyAdditionalInfoActivityN_ViewBinding implements Unbinder
{
  private CardReapplyAdditionalInfoActivityN target;

  public CardReapplyAdditionalInfoActivityN_ViewBinding(CardReapplyAdditionalInfoActivityN target) {
    // The one-argument form searches the activity's whole window decor view, so the content layout
    // must already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  public CardReapplyAdditionalInfoActivityN_ViewBinding(CardReapplyAdditionalInfoActivityN target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Utils throw, naming
    // the field in the message.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.tvClientName = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_tvClientName, "field 'tvClientName'", TextView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_etReason, "field 'etReason'", MyEditText.class);
    target.etContactTel01 = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_etContactTel01, "field 'etContactTel01'", MyEditText.class);
    target.etContactTel02 = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_etContactTel02, "field 'etContactTel02'", MyEditText.class);
    target.etContactTel03 = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_etContactTel03, "field 'etContactTel03'", MyEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Card_Reapply_Additional_Info_N_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    CardReapplyAdditionalInfoActivityN target = this.target;
    // A second unbind throws because target is cleared first; nulling the fields drops the
    // activity's references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvPhoneNumber = null;
    target.tvClientName = null;
    target.etReason = null;
    target.etContactTel01 = null;
    target.etContactTel02 = null;
    target.etContactTel03 = null;
    target.btnSubmit = null;
  }
}
