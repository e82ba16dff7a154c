/*
 * Wires a SmallLoanFragment's list, pull-to-refresh container and empty-state text to the views
 * found in the given root, and unbind drops those references again. Each lookup throws an error
 * naming the quoted field if its id is missing from the layout or its view is of another class.
 */
package com.bratetra.layout.fragment.fiance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SmallLoanFragment_ViewBinding implements Unbinder {
  private SmallLoanFragment target;

  public SmallLoanFragment_ViewBinding(SmallLoanFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    SmallLoanFragment target = this.target;
    // Once this.target has been cleared, a second call to unbind throws here, so each binding may
    // be unbound only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
