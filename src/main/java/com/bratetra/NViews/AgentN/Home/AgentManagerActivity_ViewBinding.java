/*
 * Finds each view of the agent manager screen by id under one root view, stores it in the matching
 * field of the target activity, and clears those fields in unbind. The one-argument constructor
 * uses the activity window's decor view as that root, so the activity's layout must be set before
 * it runs. Every lookup uses Utils.findRequiredViewAsType, which throws with the field name when
 * the id is missing or the view has a different type. Only the first unbind succeeds; any later
 * call throws.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private AgentManagerActivity target;

  public AgentManagerActivity_ViewBinding(AgentManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the only root searched, so the title bar views must be inside it as well as the
   * search, filter and list views.
   */
  public AgentManagerActivity_ViewBinding(AgentManagerActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    // The search input is bound as MyEditText, so the layout must use that widget class at this
    // id.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.AgentManager_etContent, "field 'etContent'", MyEditText.class);
    target.lLayoutSearch = Utils.findRequiredViewAsType(source, R.id.AgentManager_lLayoutSearch, "field 'lLayoutSearch'", LinearLayout.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.AgentManager_tvSearch, "field 'tvSearch'", TextView.class);
    target.lLayoutFilter = Utils.findRequiredViewAsType(source, R.id.AgentManager_lLayoutFilter, "field 'lLayoutFilter'", LinearLayout.class);
    target.tvSecondAgent = Utils.findRequiredViewAsType(source, R.id.AgentManager_tvSecondAgent, "field 'tvSecondAgent'", TextView.class);
    target.tvAuditType = Utils.findRequiredViewAsType(source, R.id.AgentManager_tvAuditType, "field 'tvAuditType'", TextView.class);
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.AgentManager_tvTotalNum, "field 'tvTotalNum'", TextView.class);
    // The refresh layout and the list are typed by their library classes; a plain view at these
    // ids fails the type check.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.AgentManager_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.rViewData = Utils.findRequiredViewAsType(source, R.id.AgentManager_rViewData, "field 'rViewData'", RecyclerView.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.AgentManager_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    AgentManagerActivity target = this.target;
    // Throws on a second call instead of clearing fields of an activity that may have a newer
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped first, so the binding no longer refers to the activity once unbind has finished.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.etContent = null;
    target.lLayoutSearch = null;
    target.tvSearch = null;
    target.lLayoutFilter = null;
    target.tvSecondAgent = null;
    target.tvAuditType = null;
    target.tvTotalNum = null;
    target.smartRefreshLayout = null;
    target.rViewData = null;
    target.rLayoutEmpty = null;
  }
}
