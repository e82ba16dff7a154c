/*
 * Finds twelve views by id in the activity's layout and stores them in the matching
 * GreateNumberActivity fields, failing on any missing view or wrong type. The view-less
 * constructor searches the window's decor view. unbind nulls those same fields and the stored
 * target, so a second call throws.
 */
package com.bratetra.layout.activity.open.greate;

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

public class GreateNumberActivity_ViewBinding implements Unbinder {
  private GreateNumberActivity target;

  public GreateNumberActivity_ViewBinding(GreateNumberActivity target) {
    // Uses the whole window content as the search root for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public GreateNumberActivity_ViewBinding(GreateNumberActivity target, View source) {
    this.target = target;

    // The text argument names the field in the error raised when the view is missing or of another
    // type.
    target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
    target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
    target.linearLayoutGps = Utils.findRequiredViewAsType(source, R.id.linear_layout_gps, "field 'linearLayoutGps'", LinearLayout.class);
    target.txtGps = Utils.findRequiredViewAsType(source, R.id.txt_gps, "field 'txtGps'", TextView.class);
    target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
    target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
    target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
    target.linearLayoutRank = Utils.findRequiredViewAsType(source, R.id.linear_layout_rank, "field 'linearLayoutRank'", LinearLayout.class);
    target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
  }

  @Override
  public void unbind() {
    GreateNumberActivity target = this.target;
    // The target is cleared after the first call, which is how a repeated unbind is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearBarBack = null;
    target.txtBarTitle = null;
    target.linearLayoutGps = null;
    target.txtGps = null;
    target.editSearch = null;
    target.txtSearch = null;
    target.imgClose = null;
    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
    target.linearLayoutRank = null;
    target.txtRank = null;
  }
}
