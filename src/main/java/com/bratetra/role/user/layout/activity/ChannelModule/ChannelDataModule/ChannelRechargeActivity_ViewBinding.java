/*
 * Finds the twelve views ChannelRechargeActivity uses (navigation bar, refresh layout, phone
 * input, amount grid, buttons and texts) under a root view and assigns them to the activity's
 * fields, then releases them in unbind. target is kept from construction until unbind. unbind
 * nulls target first, so a repeat call throws IllegalStateException instead of clearing the fields
 * twice.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class ChannelRechargeActivity_ViewBinding implements Unbinder {
  private ChannelRechargeActivity target;

  public ChannelRechargeActivity_ViewBinding(ChannelRechargeActivity target) {
    // Takes the decor view as the root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChannelRechargeActivity_ViewBinding(ChannelRechargeActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing under source or the view has a
    // different class, so every id here must exist in the activity's layout.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_SRLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lLayoutMainRoot = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_lLayoutMainRoot, "field 'lLayoutMainRoot'", LinearLayout.class);
    target.lLayoutRechargeRecord = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_lLayoutRechargeRecord, "field 'lLayoutRechargeRecord'", LinearLayout.class);
    // The phone input is looked up as MyEditText, so a view of any other class at this id would
    // fail the type check and throw.
    target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
    target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
    target.btnRecharge = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_btnRecharge, "field 'btnRecharge'", Button.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.tvPointOwned = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_tvPointOwned, "field 'tvPointOwned'", TextView.class);
    target.tvYSXY = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_tvYSXY, "field 'tvYSXY'", TextView.class);
    target.tvFWXY = Utils.findRequiredViewAsType(source, R.id.Channel_Recharge_tvFWXY, "field 'tvFWXY'", TextView.class);
  }

  @Override
  public void unbind() {
    ChannelRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what makes a second unbind throw instead of running
    // again.
    this.target = null;

    // Dropping every view reference lets the view tree be collected even if this binding object is
    // still referenced.
    target.ivGoBack = null;
    target.tvTitle = null;
    target.swipeRefreshLayout = null;
    target.lLayoutMainRoot = null;
    target.lLayoutRechargeRecord = null;
    target.etPhoneNumber = null;
    target.rViewDataList = null;
    target.btnRecharge = null;
    target.rLayoutEmpty = null;
    target.tvPointOwned = null;
    target.tvYSXY = null;
    target.tvFWXY = null;
  }
}
