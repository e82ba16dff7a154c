/*
 * Constructing the binder looks up each view under source and stores it in a package-visible field
 * of the fragment, so source must be the inflated fragment layout; unbind later clears the same
 * eight fields and may run only once.
 */
package com.bratetra.layout.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;
import com.youth.banner.Banner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Binds the fields of IndexFragment from its layout and releases them in unbind. Every lookup is
 * required, so the layout must hold all of these ids with these view classes.
 */
public class IndexFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can find the fields to clear; null marks the bindings as already
     * cleared.
     */
    private IndexFragment target;

    public IndexFragment_ViewBinding(IndexFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field from the
        // description string, when the id is absent or the view is of another class, so a layout
        // change breaks binding at once instead of leaving a null field.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.view_flipper, "field 'viewFlipper'", ViewFlipper.class);
        target.linearLayoutNotice = Utils.findRequiredViewAsType(source, R.id.linear_layout_notice, "field 'linearLayoutNotice'", LinearLayout.class);
        target.communicationRecyclerView = Utils.findRequiredViewAsType(source, R.id.communication_recycler_view, "field 'communicationRecyclerView'", RecyclerView.class);
        target.linearLayoutCommunication = Utils.findRequiredViewAsType(source, R.id.linear_layout_communication, "field 'linearLayoutCommunication'", LinearLayout.class);
        target.fianceRecyclerView = Utils.findRequiredViewAsType(source, R.id.fiance_recycler_view, "field 'fianceRecyclerView'", RecyclerView.class);
        target.linearLayoutFiance = Utils.findRequiredViewAsType(source, R.id.linear_layout_fiance, "field 'linearLayoutFiance'", LinearLayout.class);
        target.linearLayoutShopping = Utils.findRequiredViewAsType(source, R.id.linear_layout_shopping, "field 'linearLayoutShopping'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        IndexFragment target = this.target;
        // A second call finds target null and throws, so each binder can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.banner = null;
        target.viewFlipper = null;
        target.linearLayoutNotice = null;
        target.communicationRecyclerView = null;
        target.linearLayoutCommunication = null;
        target.fianceRecyclerView = null;
        target.linearLayoutFiance = null;
        target.linearLayoutShopping = null;
    }
}
