/*
 * Wires the activity's seven view fields to their layout views by id and clears them again on
 * unbind, using ButterKnife's Unbinder contract. Each lookup is required, so a layout missing one
 * of these ids fails when the binding is built.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PostponeOpenActivity_ViewBinding implements Unbinder {
  private PostponeOpenActivity target;

  /**
   * Binds against the window's decor view, so the activity's content view must already be set.
   */
  public PostponeOpenActivity_ViewBinding(PostponeOpenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Assigns fields directly on the target, which is why those fields cannot be private.
   */
  public PostponeOpenActivity_ViewBinding(PostponeOpenActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'ivGoBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
    target.tvOpenPhoneNum = Utils.findRequiredViewAsType(source, R.id.PostponeOpen_tvOpenPhoneNum, "field 'tvOpenPhoneNum'", TextView.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.PostponeOpen_tvCardId, "field 'tvCardId'", TextView.class);
    target.etPostponeDays = Utils.findRequiredViewAsType(source, R.id.PostponeOpen_etPostponeDays, "field 'etPostponeDays'", EditText.class);
    target.tvCostMoney = Utils.findRequiredViewAsType(source, R.id.PostponeOpen_tvCostMoney, "field 'tvCostMoney'", TextView.class);
    target.btnPostpone = Utils.findRequiredViewAsType(source, R.id.PostponeOpen_btnPostpone, "field 'btnPostpone'", Button.class);
  }

  @Override
  public void unbind() {
    PostponeOpenActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target first makes any later unbind fail the null check above, and nulling each
    // view lets them be released with the activity.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvOpenPhoneNum = null;
    target.tvCardId = null;
    target.etPostponeDays = null;
    target.tvCostMoney = null;
    target.btnPostpone = null;
  }
}
