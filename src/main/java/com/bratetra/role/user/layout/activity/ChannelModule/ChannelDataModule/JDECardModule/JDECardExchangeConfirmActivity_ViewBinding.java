/*
 * Connects the annotated view fields of JDECardExchangeConfirmActivity to the views in its layout
 * and clears them again. The one-argument constructor uses the window's decor view as the source.
 * The two-argument constructor finds, type-checks and assigns each of the eight views. unbind
 * nulls them once and throws if called again.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class JDECardExchangeConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards signals that the bindings were already cleared.
   */
  private JDECardExchangeConfirmActivity target;

  public JDECardExchangeConfirmActivity_ViewBinding(JDECardExchangeConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public JDECardExchangeConfirmActivity_ViewBinding(JDECardExchangeConfirmActivity target,
      View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws an exception naming the field, so the
    // confirmation layout must contain all eight ids.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.ivCardThumb = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Confirm_ivCardThumb, "field 'ivCardThumb'", ImageView.class);
    target.tvFaceValue = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Confirm_tvFaceValue, "field 'tvFaceValue'", TextView.class);
    target.tvCardTitle = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Confirm_tvCardTitle, "field 'tvCardTitle'", TextView.class);
    target.tvEnergyValue = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Confirm_tvEnergyValue, "field 'tvEnergyValue'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Confirm_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.btnExchange = Utils.findRequiredViewAsType(source, R.id.JD_ECard_Exchange_Confirm_btnExchange, "field 'btnExchange'", Button.class);
  }

  @Override
  public void unbind() {
    JDECardExchangeConfirmActivity target = this.target;
    // Guards against a double unbind by throwing rather than ignoring it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the references lets the views be freed even if the activity object is still
    // reachable.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.ivCardThumb = null;
    target.tvFaceValue = null;
    target.tvCardTitle = null;
    target.tvEnergyValue = null;
    target.tvPhoneNumber = null;
    target.btnExchange = null;
  }
}
