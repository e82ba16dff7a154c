/*
 * Binds the edit activity's eight annotated view fields to views found by id, and clears them on
 * unbind. The one-argument constructor searches the activity's decor view; the two-argument form
 * searches any root it is given. Every lookup is required, so a layout missing one of these ids
 * makes binding fail with an error that names the field.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class InterceptTradeEditActivity_ViewBinding implements Unbinder {
  private InterceptTradeEditActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public InterceptTradeEditActivity_ViewBinding(InterceptTradeEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InterceptTradeEditActivity_ViewBinding(InterceptTradeEditActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_Edit_tvCancel, "field 'tvCancel'", TextView.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_Edit_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_Edit_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_Edit_btnSave, "field 'btnSave'", Button.class);
    target.lLayoutSave = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_Edit_lLayoutSave, "field 'lLayoutSave'", LinearLayout.class);
    target.cBoxAgreement = Utils.findRequiredViewAsType(source, R.id.Intercept_Trade_Edit_cBoxAgreement, "field 'cBoxAgreement'", CheckBox.class);
  }

  @Override
  public void unbind() {
    InterceptTradeEditActivity target = this.target;
    // unbind may run only once; a second call throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are nulled, so this binding no longer
    // holds the activity.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvCancel = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
    target.btnSave = null;
    target.lLayoutSave = null;
    target.cBoxAgreement = null;
  }
}
