/*
 * Finds each view of the agent author detail screen by id under one root view, stores it in the
 * matching field of the target activity, and clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as that root, so the activity's layout must
 * already be set when it runs. Each lookup goes through Utils.findRequiredViewAsType, which throws
 * if the id is absent or the view is of another type, naming the field in the message. Only the
 * first unbind call succeeds; any later call throws.
 */
package com.bratetra.NViews.AgentN.Home;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class AgentAuthorDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose view fields this binding fills; unbind sets it to null, and that null is how a
   * repeated unbind is detected.
   */
  private AgentAuthorDetailActivity target;

  /**
   * Searches the whole window, so ids in the title bar layout and the body layout are found in one
   * pass.
   */
  public AgentAuthorDetailActivity_ViewBinding(AgentAuthorDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the only root searched; a view outside it is reported as missing even if the
   * activity shows it.
   */
  public AgentAuthorDetailActivity_ViewBinding(AgentAuthorDetailActivity target, View source) {
    this.target = target;

    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.tvAgentName = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_tvAgentName, "field 'tvAgentName'", TextView.class);
    target.tvBelongTo = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_tvBelongTo, "field 'tvBelongTo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.tvAgentAuthor = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_tvAgentAuthor, "field 'tvAgentAuthor'", TextView.class);
    target.lLayoutOnLineModule = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_lLayoutOnLineModule, "field 'lLayoutOnLineModule'", LinearLayout.class);
    target.tvEPlatform = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_tvEPlatform, "field 'tvEPlatform'", TextView.class);
    target.lLayoutEPlatformAdd = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_lLayoutEPlatformAdd, "field 'lLayoutEPlatformAdd'", LinearLayout.class);
    // The input fields are bound as MyEditText, so the layout must use that widget class at these
    // ids or the type check fails.
    target.etEPlatformAdd = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_etEPlatformAdd, "field 'etEPlatformAdd'", MyEditText.class);
    target.tvShopType = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_tvShopType, "field 'tvShopType'", TextView.class);
    target.lLayoutShopTypeAdd = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_lLayoutShopTypeAdd, "field 'lLayoutShopTypeAdd'", LinearLayout.class);
    target.etShopTypeAdd = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_etShopTypeAdd, "field 'etShopTypeAdd'", MyEditText.class);
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.AgentAuthorDetail_btnSubmit, "field 'btnSubmit'", Button.class);
  }

  @Override
  public void unbind() {
    AgentAuthorDetailActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null fields of an activity
    // that may have been rebound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields so that this binding no longer holds the activity
    // once unbind returns.
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.tvAgentName = null;
    target.tvBelongTo = null;
    target.tvCreateTime = null;
    target.tvAgentAuthor = null;
    target.lLayoutOnLineModule = null;
    target.tvEPlatform = null;
    target.lLayoutEPlatformAdd = null;
    target.etEPlatformAdd = null;
    target.tvShopType = null;
    target.lLayoutShopTypeAdd = null;
    target.etShopTypeAdd = null;
    target.btnSubmit = null;
  }
}
