/*
 * Assigns the holder's ten view fields from views found by id inside the row view. On unbind it
 * nulls them, so the holder drops its view references.
 */
package com.bratetra.widget.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class YuLiangViewHolder_ViewBinding implements Unbinder {
    private YuLiangViewHolder target;

    /**
     * Lookups run in field order, and each throws with the quoted field description when its id is
     * absent. The layout must supply all ten ids, including relative_layout_top, which the holder
     * attaches its tap listener to.
     */
    public YuLiangViewHolder_ViewBinding(YuLiangViewHolder target, View source) {
        this.target = target;

        target.relativeLayoutTop = Utils.findRequiredViewAsType(source, R.id.relative_layout_top, "field 'relativeLayoutTop'", RelativeLayout.class);
        target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
        target.imgIcon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'imgIcon'", ImageView.class);
        target.linearLayoutData = Utils.findRequiredViewAsType(source, R.id.linear_layout_data, "field 'linearLayoutData'", LinearLayout.class);
        target.txtTotalCount = Utils.findRequiredViewAsType(source, R.id.txt_total_count, "field 'txtTotalCount'", TextView.class);
        target.txtUsedCount = Utils.findRequiredViewAsType(source, R.id.txt_used_count, "field 'txtUsedCount'", TextView.class);
        target.txtState = Utils.findRequiredViewAsType(source, R.id.txt_state, "field 'txtState'", TextView.class);
        target.txtEffDate = Utils.findRequiredViewAsType(source, R.id.txt_eff_date, "field 'txtEffDate'", TextView.class);
        target.txtExpireDate = Utils.findRequiredViewAsType(source, R.id.txt_expire_date, "field 'txtExpireDate'", TextView.class);
        target.linearLayoutAll = Utils.findRequiredViewAsType(source, R.id.linear_layout_all, "field 'linearLayoutAll'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // The target is copied to a local and the field is cleared before the views are nulled. A
        // repeated unbind therefore throws "Bindings already cleared." rather than touching a
        // released holder.
        YuLiangViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relativeLayoutTop = null;
        target.txtName = null;
        target.imgIcon = null;
        target.linearLayoutData = null;
        target.txtTotalCount = null;
        target.txtUsedCount = null;
        target.txtState = null;
        target.txtEffDate = null;
        target.txtExpireDate = null;
        target.linearLayoutAll = null;
    }
}
