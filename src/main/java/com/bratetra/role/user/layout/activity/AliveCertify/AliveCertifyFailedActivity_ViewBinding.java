/*
 * Connects AliveCertifyFailedActivity's annotated view fields to the views of its layout, and
 * clears them again. The one-argument constructor searches from the activity window's decor view,
 * and the two-argument one searches any root it is given. Each lookup by id requires the view to
 * exist and checks it against the field's type, failing with an exception otherwise, so the layout
 * must contain all eight ids.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyFailedActivity_ViewBinding implements Unbinder {
    private AliveCertifyFailedActivity target;

    public AliveCertifyFailedActivity_ViewBinding(AliveCertifyFailedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliveCertifyFailedActivity_ViewBinding(AliveCertifyFailedActivity target, View source) {
        this.target = target;

        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);

        target.ivFailureIcon = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_ivFailureIcon, "field 'ivFailureIcon'", ImageView.class);

        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
        target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorTips, "field 'tvErrorTips'", TextView.class);

        target.btnReTry = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnReTry, "field 'btnReTry'", Button.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnExit, "field 'btnExit'", Button.class);
    }

    /**
     * unbind works only once. It takes the stored target, clears that reference first, then nulls
     * every bound field. A second call finds target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        AliveCertifyFailedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutRoot = null;

        target.ivFailureIcon = null;

        target.tvErrorMsg = null;
        target.tvErrorTips = null;

        target.btnReTry = null;
        target.btnExit = null;
    }
}
