/*
 * Binds the activity's nine view fields to views found by id under a given root, and clears them
 * on unbind. The one-argument constructor uses the activity window's decor view as the root.
 * Butter Knife's findRequiredViewAsType fails when a view is missing or has another type, and
 * names the field in the message.
 */
package com.bratetra.layout.activity.open;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class OpenUserAdd2Activity_ViewBinding implements Unbinder {
    private OpenUserAdd2Activity target;

    public OpenUserAdd2Activity_ViewBinding(OpenUserAdd2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpenUserAdd2Activity_ViewBinding(OpenUserAdd2Activity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.btnOpenUserAddNext = Utils.findRequiredViewAsType(source, R.id.btn_open_user_add_next, "field 'btnOpenUserAddNext'", Button.class);
        target.linearLayoutTakePicZ = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_z, "field 'linearLayoutTakePicZ'", LinearLayout.class);
        target.linearLayoutTakePicF = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_f, "field 'linearLayoutTakePicF'", LinearLayout.class);
        target.linearLayoutTakePicV = Utils.findRequiredViewAsType(source, R.id.linear_layout_take_pic_v, "field 'linearLayoutTakePicV'", LinearLayout.class);
        target.imgViewZ = Utils.findRequiredViewAsType(source, R.id.img_view_z, "field 'imgViewZ'", ImageView.class);
        target.imgViewF = Utils.findRequiredViewAsType(source, R.id.img_view_f, "field 'imgViewF'", ImageView.class);
        target.imgViewV = Utils.findRequiredViewAsType(source, R.id.img_view_v, "field 'imgViewV'", ImageView.class);
    }

    /**
     * Works only once: it clears target first, so a second call throws. It then nulls each bound
     * field, so the activity no longer holds the views.
     */
    @Override
    public void unbind() {
        OpenUserAdd2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.btnOpenUserAddNext = null;
        target.linearLayoutTakePicZ = null;
        target.linearLayoutTakePicF = null;
        target.linearLayoutTakePicV = null;
        target.imgViewZ = null;
        target.imgViewF = null;
        target.imgViewV = null;
    }
}
