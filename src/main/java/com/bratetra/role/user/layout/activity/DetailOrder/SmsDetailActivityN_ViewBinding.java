/*
 * Binds the SmsDetailActivityN views annotated with BindView by looking up each view id in the
 * layout, casting it to the field's type and assigning it to the field. unbind then sets all of
 * those fields back to null.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class SmsDetailActivityN_ViewBinding implements Unbinder {
    private SmsDetailActivityN target;

    /**
     * Without a given root, it searches the activity's whole window decor view, so the layout must
     * already be set.
     */
    public SmsDetailActivityN_ViewBinding(SmsDetailActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws when an id is missing or the view has another type, so a
     * changed layout fails here and not later in the activity.
     */
    public SmsDetailActivityN_ViewBinding(SmsDetailActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvStartTime, "field 'tvStartTime'", TextView.class);
        target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_tvEndTime, "field 'tvEndTime'", TextView.class);
        target.btnQuery = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_btnQuery, "field 'btnQuery'", Button.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.OrderDetailCommon_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        SmsDetailActivityN target = this.target;
        // A second unbind on the same binding throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvPhoneNumber = null;
        target.tvStartTime = null;
        target.tvEndTime = null;
        target.btnQuery = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
    }
}
