/*
 * Connects the activity's annotated view fields to views in a layout tree and later clears them.
 * The one-argument constructor uses the window's decor view as the root. The two-argument form
 * looks up each id under source and assigns the result to the matching field. The four base-info
 * views are packed into arrayTViewBaseInfo in a fixed order. unbind nulls every field and the
 * stored target, so a second call throws.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CardReapplyVerifySuccessActivityN_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses it to detect a repeated call.
   */
  private CardReapplyVerifySuccessActivityN target;

  public CardReapplyVerifySuccessActivityN_ViewBinding(CardReapplyVerifySuccessActivityN target) {
    // The decor view is the root of the whole window, so every id in the activity's content layout
    // can be found from it once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public CardReapplyVerifySuccessActivityN_ViewBinding(CardReapplyVerifySuccessActivityN target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // field name identifies the binding in that error.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvHandlerStatus = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvHandlerStatus, "field 'tvHandlerStatus'", TextView.class);
    target.tvHandlerDescribe = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvHandlerDescribe, "field 'tvHandlerDescribe'", TextView.class);
    target.lLayoutLogistics = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_lLayoutLogistics, "field 'lLayoutLogistics'", LinearLayout.class);
    target.tvLogisticsStatus = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvLogisticsStatus, "field 'tvLogisticsStatus'", TextView.class);
    target.tvLogisticsDescribe = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvLogisticsDescribe, "field 'tvLogisticsDescribe'", TextView.class);
    target.tvReceiverName = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvReceiverName, "field 'tvReceiverName'", TextView.class);
    target.tvReceiverTelephone = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvReceiverTelephone, "field 'tvReceiverTelephone'", TextView.class);
    target.tvReceiverAddress = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
    target.btnReapply = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_btnReapply, "field 'btnReapply'", Button.class);
    target.btnGoSecondCertification = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_btnGoSecondCertification, "field 'btnGoSecondCertification'", Button.class);
    // Element order must match the indexes 0 to 3 that showVerifyDataViews writes: delivery type,
    // money, pay type, apply time.
    target.arrayTViewBaseInfo = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvDeliveryType, "field 'arrayTViewBaseInfo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvMoney, "field 'arrayTViewBaseInfo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvPayType, "field 'arrayTViewBaseInfo'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Verify_Success_tvApplyTime, "field 'arrayTViewBaseInfo'", TextView.class));
  }

  @Override
  public void unbind() {
    CardReapplyVerifySuccessActivityN target = this.target;
    // Guards against a second unbind, since the target is cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity holds no view references from this binding, and any later use of
    // these fields sees null.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvHandlerStatus = null;
    target.tvHandlerDescribe = null;
    target.lLayoutLogistics = null;
    target.tvLogisticsStatus = null;
    target.tvLogisticsDescribe = null;
    target.tvReceiverName = null;
    target.tvReceiverTelephone = null;
    target.tvReceiverAddress = null;
    target.btnReapply = null;
    target.btnGoSecondCertification = null;
    target.arrayTViewBaseInfo = null;
  }
}
