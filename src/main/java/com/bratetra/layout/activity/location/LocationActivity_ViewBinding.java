/*
 * Attaches the picker activity's twelve views to its fields. The constructor that takes a view
 * looks up each id under source and stores it with the expected type, failing if an id is absent
 * or has another type. unbind nulls every field so the activity drops its view references. The
 * one-argument form uses the window's decor view as the search root.
 */
package com.bratetra.layout.activity.location;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LocationActivity_ViewBinding implements Unbinder {
    private LocationActivity target;

    public LocationActivity_ViewBinding(LocationActivity target) {
        // Searching from the decor view covers the whole window, so the content layout must
        // already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public LocationActivity_ViewBinding(LocationActivity target, View source) {
        this.target = target;

        // The field description passed with each lookup appears in the error when the id is
        // missing, so a layout that drops one of these ids fails here rather than later with a
        // null view.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
        target.txtChoiceLocation = Utils.findRequiredViewAsType(source, R.id.txt_choice_location, "field 'txtChoiceLocation'", TextView.class);
        target.txtLocationAll = Utils.findRequiredViewAsType(source, R.id.txt_location_all, "field 'txtLocationAll'", TextView.class);
        target.recyclerViewProvince = Utils.findRequiredViewAsType(source, R.id.recycler_view_province, "field 'recyclerViewProvince'", RecyclerView.class);
        target.recyclerViewCity = Utils.findRequiredViewAsType(source, R.id.recycler_view_city, "field 'recyclerViewCity'", RecyclerView.class);
        target.recyclerViewArea = Utils.findRequiredViewAsType(source, R.id.recycler_view_area, "field 'recyclerViewArea'", RecyclerView.class);
        target.linearLayoutProvince = Utils.findRequiredViewAsType(source, R.id.linear_layout_province, "field 'linearLayoutProvince'", LinearLayout.class);
        target.linearLayoutCity = Utils.findRequiredViewAsType(source, R.id.linear_layout_city, "field 'linearLayoutCity'", LinearLayout.class);
        target.linearLayoutArea = Utils.findRequiredViewAsType(source, R.id.linear_layout_area, "field 'linearLayoutArea'", LinearLayout.class);
        target.linearLayoutAllCity = Utils.findRequiredViewAsType(source, R.id.linear_layout_all_city, "field 'linearLayoutAllCity'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        LocationActivity target = this.target;
        // A second unbind throws because target was already nulled; callers must unbind exactly
        // once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.txtBarMore = null;
        target.txtChoiceLocation = null;
        target.txtLocationAll = null;
        target.recyclerViewProvince = null;
        target.recyclerViewCity = null;
        target.recyclerViewArea = null;
        target.linearLayoutProvince = null;
        target.linearLayoutCity = null;
        target.linearLayoutArea = null;
        target.linearLayoutAllCity = null;
    }
}
