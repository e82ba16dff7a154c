/*
 * Connects RechargeActivity's view fields to the views in its layout and disconnects them again.
 * The one-argument constructor searches the activity window's decor view. The two-argument
 * constructor looks up each id in the given root and assigns the typed view;
 * findRequiredViewAsType throws, naming the field, when an id is absent or has another type.
 * unbind nulls every field and the target.
 */
package com.bratetra.layout.activity.recharge;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.RadiusCornersButton;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // The decor view is the window's root, so any id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    target.recyclerViewRecharge = Utils.findRequiredViewAsType(source, R.id.recycler_view_recharge, "field 'recyclerViewRecharge'", RecyclerView.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
    target.editRechargePhone = Utils.findRequiredViewAsType(source, R.id.edit_recharge_phone, "field 'editRechargePhone'", EditText.class);
    target.editRechargeMoney = Utils.findRequiredViewAsType(source, R.id.edit_recharge_money, "field 'editRechargeMoney'", EditText.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.btn_recharge, "field 'btnRecharge'", RadiusCornersButton.class);
  }

  @Override
  public void unbind() {
    // Clearing target on the first call makes unbind one-time; a second call throws
    // IllegalStateException.
    RechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerViewRecharge = null;
    target.txtBarTitle = null;
    target.linearBarBack = null;
    target.txtBarMore = null;
    target.editRechargePhone = null;
    target.editRechargeMoney = null;
    target.btnRecharge = null;
  }
}
