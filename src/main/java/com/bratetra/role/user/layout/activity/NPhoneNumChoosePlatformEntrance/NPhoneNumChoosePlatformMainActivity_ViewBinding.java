/*
 * Connects NPhoneNumChoosePlatformMainActivity to its views. The constructors look up nine ids
 * under a root view, cast each view to the declared type and assign it to the activity's field,
 * and unbind drops them. The one-argument form uses the window's decor view as root, so the
 * content view has to be in place first. A missing id or mismatched type makes
 * findRequiredViewAsType fail, so layout changes must keep these ids and types. The tiles held in
 * fields named btn are RelativeLayout, not Button.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class NPhoneNumChoosePlatformMainActivity_ViewBinding implements Unbinder {
    private NPhoneNumChoosePlatformMainActivity target;

    public NPhoneNumChoosePlatformMainActivity_ViewBinding(NPhoneNumChoosePlatformMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NPhoneNumChoosePlatformMainActivity_ViewBinding(NPhoneNumChoosePlatformMainActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.ivGoProductURL = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_ivGoProductURL, "field 'ivGoProductURL'", ImageView.class);
        target.lLayoutGoShop = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_lLayoutGoShop, "field 'lLayoutGoShop'", LinearLayout.class);
        target.btnOrderQuery = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_rLayoutOrderQuery, "field 'btnOrderQuery'", RelativeLayout.class);
        target.btnStartChoose = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_rLayoutStartChoose, "field 'btnStartChoose'", RelativeLayout.class);
        target.btnLiuLHandle = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_rLayoutLiuLHandle, "field 'btnLiuLHandle'", RelativeLayout.class);
        target.rLayoutZFK = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_rLayoutZFK, "field 'rLayoutZFK'", RelativeLayout.class);
        target.rLayoutLiuLWHandle = Utils.findRequiredViewAsType(source, R.id.NPhoneNumChoosePlatformMain_rLayoutLiuLWHandle, "field 'rLayoutLiuLWHandle'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // target is read and cleared first, so a second unbind sees null and throws.
        NPhoneNumChoosePlatformMainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All nine fields are set to null, so the activity no longer holds its views after
        // unbinding.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.ivGoProductURL = null;
        target.lLayoutGoShop = null;
        target.btnOrderQuery = null;
        target.btnStartChoose = null;
        target.btnLiuLHandle = null;
        target.rLayoutZFK = null;
        target.rLayoutLiuLWHandle = null;
    }
}
