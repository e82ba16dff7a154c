/*
 * Looks up the province cell's layout, text and image views by id in the row view and assigns them
 * to the holder. Each lookup fails at once if an id is absent or its view has another type, and
 * unbind later nulls the three fields.
 */
package com.bratetra.layout.activity.location;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LocationActivity$ProvinceViewHolder_ViewBinding implements Unbinder {
    private LocationActivity.ProvinceViewHolder target;

    public LocationActivity$ProvinceViewHolder_ViewBinding(LocationActivity.ProvinceViewHolder target, View source) {
        this.target = target;

        target.relativeLayoutLocation = Utils.findRequiredViewAsType(source, R.id.relative_layout_location, "field 'relativeLayoutLocation'", RelativeLayout.class);
        target.txtLocation = Utils.findRequiredViewAsType(source, R.id.txt_location, "field 'txtLocation'", TextView.class);
        target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.image_view_right, "field 'imageViewRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        LocationActivity.ProvinceViewHolder target = this.target;
        // A null target means unbind already ran, so repeating it throws rather than passing
        // unnoticed.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.relativeLayoutLocation = null;
        target.txtLocation = null;
        target.imageViewRight = null;
    }
}
