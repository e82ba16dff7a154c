/*
 * Looks up the views of an inflated layout by resource ID and stores them in the fields of a
 * DataFragmentN instance, then clears those fields again on request. The constructor fills the
 * target's title text, swipe-refresh layout and several view arrays, each array built in a fixed
 * order from numbered IDs. unbind() must come after construction and may succeed only once,
 * because it nulls the held target. Between the two calls the target owns live references to the
 * views found under the given source view.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Holds the target fragment between binding and unbinding; a null field marks the bindings as
 * already cleared.
 */
public class DataFragmentN_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(), which is how a second unbind() call is
   * detected.
   */
  private DataFragmentN target;

  /**
   * Binds every field on the target at once, so a single ID missing from source, or a view of the
   * wrong class, stops the binding with an IllegalStateException whose message names the field
   * string passed alongside it.
   */
  public DataFragmentN_ViewBinding(DataFragmentN target, View source) {
    this.target = target;

    // The title view is looked up inside source, so the navigation title layout must be part of
    // the same view tree as the fragment's own views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.sRefreshLayout = Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_sRefreshLayout, "field 'sRefreshLayout'", SwipeRefreshLayout.class);
    // The four layouts are stored in argument order, so index 0 is the Develop layout, 1 Storage,
    // 2 Commission and 3 Agent. Because each lookup is required and fails rather than returning
    // null, arrayFilteringNull drops nothing here and the array always has four entries.
    target.arrayLLayoutData = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_lLayoutDevelop, "field 'arrayLLayoutData'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_lLayoutStorage, "field 'arrayLLayoutData'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_lLayoutCommission, "field 'arrayLLayoutData'", LinearLayout.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_lLayoutAgent, "field 'arrayLLayoutData'", LinearLayout.class));
    // Order value views: index i holds the view whose ID ends in i + 1, so tvOrderValue2 is at
    // index 1 and the array has length 2.
    target.arrayTViewOrder = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvOrderValue1, "field 'arrayTViewOrder'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvOrderValue2, "field 'arrayTViewOrder'", TextView.class));
    // Lines up index for index with arrayTViewOrder, so entry 0 here pairs with tvOrderValue1 and
    // entry 1 with tvOrderValue2.
    target.arrayTViewOrderState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvOrderValueState1, "field 'arrayTViewOrderState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvOrderValueState2, "field 'arrayTViewOrderState'", TextView.class));
    // Third parallel array for the Order row: an ImageView at index i sits beside the two
    // TextViews at the same index in the previous arrays.
    target.arrayIViewOrderState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivOrderValueState1, "field 'arrayIViewOrderState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivOrderValueState2, "field 'arrayIViewOrderState'", ImageView.class));
    // Develop value views, four entries in numeric order; this array and the two that follow share
    // indices 0 to 3.
    target.arrayTViewDevelop = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValue1, "field 'arrayTViewDevelop'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValue2, "field 'arrayTViewDevelop'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValue3, "field 'arrayTViewDevelop'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValue4, "field 'arrayTViewDevelop'", TextView.class));
    // State text for the Develop values; entry i matches entry i of arrayTViewDevelop.
    target.arrayTViewDevelopState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValueState1, "field 'arrayTViewDevelopState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValueState2, "field 'arrayTViewDevelopState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValueState3, "field 'arrayTViewDevelopState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvDevelopValueState4, "field 'arrayTViewDevelopState'", TextView.class));
    // Image views for the Develop states, same four-slot order as the text arrays above.
    target.arrayIViewDevelopState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivDevelopValueState1, "field 'arrayIViewDevelopState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivDevelopValueState2, "field 'arrayIViewDevelopState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivDevelopValueState3, "field 'arrayIViewDevelopState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivDevelopValueState4, "field 'arrayIViewDevelopState'", ImageView.class));
    // Storage value views, three entries; adding a fourth numbered view means extending this array
    // and its two state arrays together so indices stay aligned.
    target.arrayTViewStorage = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvStorageValue1, "field 'arrayTViewStorage'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvStorageValue2, "field 'arrayTViewStorage'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvStorageValue3, "field 'arrayTViewStorage'", TextView.class));
    // State text for the Storage values, index i paired with arrayTViewStorage[i].
    target.arrayTViewStorageState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvStorageValueState1, "field 'arrayTViewStorageState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvStorageValueState2, "field 'arrayTViewStorageState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvStorageValueState3, "field 'arrayTViewStorageState'", TextView.class));
    // Image views for the Storage states, three entries in the same order.
    target.arrayIViewStorageState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivStorageValueState1, "field 'arrayIViewStorageState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivStorageValueState2, "field 'arrayIViewStorageState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivStorageValueState3, "field 'arrayIViewStorageState'", ImageView.class));
    // Commission value views, three entries ordered by the number at the end of each ID.
    target.arrayTViewCommission = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvCommissionValue1, "field 'arrayTViewCommission'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvCommissionValue2, "field 'arrayTViewCommission'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvCommissionValue3, "field 'arrayTViewCommission'", TextView.class));
    // State text for the Commission values, aligned with arrayTViewCommission by index.
    target.arrayTViewCommissionState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvCommissionValueState1, "field 'arrayTViewCommissionState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvCommissionValueState2, "field 'arrayTViewCommissionState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvCommissionValueState3, "field 'arrayTViewCommissionState'", TextView.class));
    // Image views for the Commission states, completing the three parallel Commission arrays.
    target.arrayIViewCommissionState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivCommissionValueState1, "field 'arrayIViewCommissionState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivCommissionValueState2, "field 'arrayIViewCommissionState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivCommissionValueState3, "field 'arrayIViewCommissionState'", ImageView.class));
    // Agent value views, the largest group: six entries, so tvAgentValue6 lands at index 5.
    target.arrayTViewAgent = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValue1, "field 'arrayTViewAgent'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValue2, "field 'arrayTViewAgent'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValue3, "field 'arrayTViewAgent'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValue4, "field 'arrayTViewAgent'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValue5, "field 'arrayTViewAgent'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValue6, "field 'arrayTViewAgent'", TextView.class));
    // State text for the six Agent values, index i paired with arrayTViewAgent[i].
    target.arrayTViewAgentState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValueState1, "field 'arrayTViewAgentState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValueState2, "field 'arrayTViewAgentState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValueState3, "field 'arrayTViewAgentState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValueState4, "field 'arrayTViewAgentState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValueState5, "field 'arrayTViewAgentState'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_tvAgentValueState6, "field 'arrayTViewAgentState'", TextView.class));
    // Image views for the six Agent states, same order as the two Agent text arrays.
    target.arrayIViewAgentState = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivAgentValueState1, "field 'arrayIViewAgentState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivAgentValueState2, "field 'arrayIViewAgentState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivAgentValueState3, "field 'arrayIViewAgentState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivAgentValueState4, "field 'arrayIViewAgentState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivAgentValueState5, "field 'arrayIViewAgentState'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.DataFragment_AgentN_ivAgentValueState6, "field 'arrayIViewAgentState'", ImageView.class));
  }

  /**
   * Releases every view reference the constructor stored, so the target no longer holds views
   * after unbinding.
   */
  @Override
  public void unbind() {
    // Reads the field into a local first so the field can be cleared before the target's own
    // fields are nulled.
    DataFragmentN target = this.target;
    // A second call finds the field already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field here makes the guard above trip on any later call.
    this.target = null;

    // Each field set in the constructor is nulled here, single views and arrays alike; a field
    // added to the binding needs a matching line in this list.
    target.tvTitle = null;
    target.sRefreshLayout = null;
    target.arrayLLayoutData = null;
    target.arrayTViewOrder = null;
    target.arrayTViewOrderState = null;
    target.arrayIViewOrderState = null;
    target.arrayTViewDevelop = null;
    target.arrayTViewDevelopState = null;
    target.arrayIViewDevelopState = null;
    target.arrayTViewStorage = null;
    target.arrayTViewStorageState = null;
    target.arrayIViewStorageState = null;
    target.arrayTViewCommission = null;
    target.arrayTViewCommissionState = null;
    target.arrayIViewCommissionState = null;
    target.arrayTViewAgent = null;
    target.arrayTViewAgentState = null;
    target.arrayIViewAgentState = null;
  }
}
