/*
 * Binds the three views of one package row (its container, label and right-hand icon) into
 * LiuMallPacketInfoByProductActivity.PackageViewHolder, then clears them on unbind. The
 * constructor sets the fields that the holder's onBind reads, so a holder must be bound before it
 * is shown.
 */
package com.bratetra.layout.activity.liumall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class LiuMallPacketInfoByProductActivity$PackageViewHolder_ViewBinding implements Unbinder {
    private LiuMallPacketInfoByProductActivity.PackageViewHolder target;

    @UiThread
    public LiuMallPacketInfoByProductActivity$PackageViewHolder_ViewBinding(LiuMallPacketInfoByProductActivity.PackageViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType looks the id up under the row's root view and fails if the view
        // is missing or not of the given class. The quoted field name is used in that failure
        // message.
        target.linearLayoutTxtliumall = Utils.findRequiredViewAsType(source, R.id.linear_layout_txt_liumall, "field 'linearLayoutTxtliumall'", LinearLayout.class);
        target.txtDesc = Utils.findRequiredViewAsType(source, R.id.txt_desc, "field 'txtDesc'", TextView.class);
        target.imageViewRight = Utils.findRequiredViewAsType(source, R.id.image_view_right, "field 'imageViewRight'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LiuMallPacketInfoByProductActivity.PackageViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second unbind call throw here instead
        // of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearLayoutTxtliumall = null;
        target.txtDesc = null;
        target.imageViewRight = null;
    }
}
