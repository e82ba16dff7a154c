/*
 * Binds the result screen's back arrow, title, finish button and array of four info text views,
 * and releases them on unbind.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelRechargeResultActivity_ViewBinding implements Unbinder {
  private ChannelRechargeResultActivity target;

  @UiThread
  public ChannelRechargeResultActivity_ViewBinding(ChannelRechargeResultActivity target) {
    // Uses the window's decor view as the lookup root when none is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChannelRechargeResultActivity_ViewBinding(ChannelRechargeResultActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.btnFinish = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Result_btnFinish, "field 'btnFinish'", Button.class);
    // The four views are looked up in the order of the @BindViews list and packed into one array;
    // because each lookup is required, all four are present and index i always maps to the same
    // id.
    target.arrayTViewsInfo = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Result_tvPhoneNumber, "field 'arrayTViewsInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Result_tvMoney, "field 'arrayTViewsInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Result_tvCost, "field 'arrayTViewsInfo'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_Result_tvCostType, "field 'arrayTViewsInfo'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelRechargeResultActivity target = this.target;
    // Unbinding twice is an error, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.btnFinish = null;
    // The whole array reference is dropped, not its elements one by one.
    target.arrayTViewsInfo = null;
  }
}
