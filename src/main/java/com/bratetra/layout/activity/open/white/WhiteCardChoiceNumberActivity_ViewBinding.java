/*
 * Binds fifteen view fields of WhiteCardChoiceNumberActivity: the title bar, a GPS row, a search
 * bar with a filter icon and a net-standard selector, a rank row, and a refreshable RecyclerView
 * list with an empty-data label. unbind sets them all to null and detaches the activity.
 */
package com.bratetra.layout.activity.open.white;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhiteCardChoiceNumberActivity_ViewBinding implements Unbinder {
  private WhiteCardChoiceNumberActivity target;

  public WhiteCardChoiceNumberActivity_ViewBinding(WhiteCardChoiceNumberActivity target) {
    // The decor view is used as the search root, so every id below must exist somewhere in the
    // activity's inflated window content.
    this(target, target.getWindow().getDecorView());
  }

  public WhiteCardChoiceNumberActivity_ViewBinding(WhiteCardChoiceNumberActivity target,
      View source) {
    // The activity is kept only until unbind, which clears this reference before it clears the
    // fields.
    this.target = target;

    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.linearLayoutGps = Utils.findRequiredViewAsType(source, R.id.linear_layout_gps, "field 'linearLayoutGps'", LinearLayout.class);
    target.txtGps = Utils.findRequiredViewAsType(source, R.id.txt_gps, "field 'txtGps'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    // The ids of these three search-bar views follow a different naming style from their field
    // names; the link between each field and its view comes only from these explicit id arguments.
    target.ivFilter = Utils.findRequiredViewAsType(source, R.id.Layout_SearchBar_ivFilter, "field 'ivFilter'", ImageView.class);
    target.tvNetStandard = Utils.findRequiredViewAsType(source, R.id.Layout_SearchBar_tvNetStandard, "field 'tvNetStandard'", TextView.class);
    target.lLayoutNetStandard = Utils.findRequiredViewAsType(source, R.id.Layout_SearchBar_lLayoutNetStandard, "field 'lLayoutNetStandard'", LinearLayout.class);
    // The list and its SmartRefreshLayout container are bound separately, so the activity can
    // reach the adapter view and the pull-to-refresh control independently.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    // Both the empty-data label and the list are required views, so the layout has to contain them
    // even when only one of them is shown at a time.
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    target.linearLayoutRank = Utils.findRequiredViewAsType(source, R.id.linear_layout_rank, "field 'linearLayoutRank'", LinearLayout.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
  }

  @Override
  public void unbind() {
    WhiteCardChoiceNumberActivity target = this.target;
    // Calling unbind twice throws IllegalStateException, because the first call has already
    // cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set back to null, so the activity no longer holds these views after unbind;
    // any use of them after this point finds null.
    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.linearLayoutGps = null;
    target.txtGps = null;
    target.editSearch = null;
    target.txtSearch = null;
    target.imgClose = null;
    target.ivFilter = null;
    target.tvNetStandard = null;
    target.lLayoutNetStandard = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
    target.linearLayoutRank = null;
    target.txtRank = null;
  }
}
