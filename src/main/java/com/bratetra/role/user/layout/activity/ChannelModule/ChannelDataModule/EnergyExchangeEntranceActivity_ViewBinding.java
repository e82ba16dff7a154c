/*
 * Finds the entry menu's four views from a view hierarchy and sets them back to null on unbind.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class EnergyExchangeEntranceActivity_ViewBinding implements Unbinder {
  private EnergyExchangeEntranceActivity target;

  @UiThread
  public EnergyExchangeEntranceActivity_ViewBinding(EnergyExchangeEntranceActivity target) {
    // Looks views up from the window decor view when no root is given.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnergyExchangeEntranceActivity_ViewBinding(EnergyExchangeEntranceActivity target,
      View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // Both menu images are required, so a layout without either id fails here rather than when the
    // image is tapped.
    target.ivHFCZ = Utils.findRequiredViewAsType(source, R.id.Energy_Exchange_Entrance_ivHFCZ, "field 'ivHFCZ'", ImageView.class);
    target.ivJDEK = Utils.findRequiredViewAsType(source, R.id.Energy_Exchange_Entrance_ivJDEK, "field 'ivJDEK'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnergyExchangeEntranceActivity target = this.target;
    // A second unbind call is rejected, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.ivHFCZ = null;
    target.ivJDEK = null;
  }
}
