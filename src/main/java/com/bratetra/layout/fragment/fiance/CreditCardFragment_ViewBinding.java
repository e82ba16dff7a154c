/*
 * Finds the list, its refresh wrapper and the empty-data label in the fragment's root view and
 * assigns them to CreditCardFragment's fields, clearing them again on unbind.
 */
package com.bratetra.layout.fragment.fiance;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CreditCardFragment_ViewBinding implements Unbinder {
  private CreditCardFragment target;

  public CreditCardFragment_ViewBinding(CreditCardFragment target, View source) {
    this.target = target;

    // All three ids must exist in the inflated layout with these classes, or construction throws
    // before the fragment can use them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
    CreditCardFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.smartRefresh = null;
    target.txtDataEmpty = null;
  }
}
