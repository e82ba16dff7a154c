/*
 * Assigns IndexFragment's eight @BindView fields from a root view and nulls them again in unbind.
 * Each lookup throws when its id is missing from source or the view has a different type. unbind
 * may run only once: it checks and then clears the stored target, and a second call throws
 * IllegalStateException.
 */
package com.bratetra.role.user.layout.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.youth.banner.Banner;

public class IndexFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private IndexFragment target;

  public IndexFragment_ViewBinding(IndexFragment target, View source) {
    this.target = target;

    // The ids here must match the @BindView annotations on IndexFragment's fields, since each
    // value is cast to that field's declared type.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
    target.communicationRecyclerView = Utils.findRequiredViewAsType(source, R.id.communication_recycler_view, "field 'communicationRecyclerView'", RecyclerView.class);
    target.fianceRecyclerView = Utils.findRequiredViewAsType(source, R.id.fiance_recycler_view, "field 'fianceRecyclerView'", RecyclerView.class);
    target.linearLayoutNotice = Utils.findRequiredViewAsType(source, R.id.linear_layout_notice, "field 'linearLayoutNotice'", LinearLayout.class);
    target.linearLayoutCommunication = Utils.findRequiredViewAsType(source, R.id.linear_layout_communication, "field 'linearLayoutCommunication'", LinearLayout.class);
    target.linearLayoutFiance = Utils.findRequiredViewAsType(source, R.id.linear_layout_fiance, "field 'linearLayoutFiance'", LinearLayout.class);
    target.linearLayoutShopping = Utils.findRequiredViewAsType(source, R.id.linear_layout_shopping, "field 'linearLayoutShopping'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    IndexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, IndexFragment's view fields are null, so code that runs later and touches them,
    // such as an IView callback, would fail.
    target.banner = null;
    target.viewFlipper = null;
    target.communicationRecyclerView = null;
    target.fianceRecyclerView = null;
    target.linearLayoutNotice = null;
    target.linearLayoutCommunication = null;
    target.linearLayoutFiance = null;
    target.linearLayoutShopping = null;
  }
}
