/*
 * Connects the activity's title, tip and two tab button fields to their views, and clears them on
 * unbind. The tab buttons are stored in an array whose order sets each tab's index.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class InterceptSettingMainActivity_ViewBinding implements Unbinder {

    private InterceptSettingMainActivity target;

    /**
     * With no root given, lookups start from the window's decor view, which covers the whole
     * activity layout.
     */
    public InterceptSettingMainActivity_ViewBinding(InterceptSettingMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public InterceptSettingMainActivity_ViewBinding(InterceptSettingMainActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.Intercept_Setting_Main_tvTips, "field 'tvTips'", TextView.class);

        // The trade button is placed at index 0 and the phone number button at index 1, which is
        // the order entranceType relies on; arrayFilteringNull drops any null entries.
        target.arrayMenuRBtn = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Intercept_Setting_Main_rBtnTrade, "field 'arrayMenuRBtn'", RadioButton.class), Utils.findRequiredViewAsType(source, R.id.Intercept_Setting_Main_rBtnPhoneNumber, "field 'arrayMenuRBtn'", RadioButton.class));
    }

    @Override
    public void unbind() {
        InterceptSettingMainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first, so a repeated unbind reaches the IllegalStateException.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvTips = null;

        target.arrayMenuRBtn = null;
    }
}
