/*
 * Binds the activity's annotated view fields by looking up each id under a root view and casting
 * it to the field's type. unbind releases them. One instance serves one activity and can be
 * unbound once.
 */
package com.bratetra.NViews.AgentN.Data;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExpiringActivePhoneNumberActivity_ViewBinding implements Unbinder {
  private ExpiringActivePhoneNumberActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be
   * set.
   */
  public ExpiringActivePhoneNumberActivity_ViewBinding(ExpiringActivePhoneNumberActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ExpiringActivePhoneNumberActivity_ViewBinding(ExpiringActivePhoneNumberActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type. The quoted field
    // name appears in that error message.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvExpiringDays = Utils.findRequiredViewAsType(source, R.id.ExpiringActivePhoneNumber_tvExpiringDays, "field 'tvExpiringDays'", TextView.class);
    target.btnQuery = Utils.findRequiredViewAsType(source, R.id.ExpiringActivePhoneNumber_btnQuery, "field 'btnQuery'", Button.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.ExpiringActivePhoneNumber_tvTotalNum, "field 'tvTotalNum'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ExpiringActivePhoneNumber_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.ExpiringActivePhoneNumber_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.ExpiringActivePhoneNumber_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // A second call throws. target is cleared first, then every bound field is nulled, so the
    // activity no longer holds its views.
    ExpiringActivePhoneNumberActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvExpiringDays = null;
    target.btnQuery = null;
    target.tvTotalNum = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
  }
}
