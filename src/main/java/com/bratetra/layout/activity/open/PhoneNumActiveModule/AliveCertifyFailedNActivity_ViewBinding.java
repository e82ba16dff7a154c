/*
 * Binds the failed-certification screen's views into its fields and clears them again. Build it
 * from the activity alone to look views up in the window's decor view, or pass an explicit root
 * view. unbind nulls every bound field and may run only once per instance.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyFailedNActivity_ViewBinding implements Unbinder {
    private AliveCertifyFailedNActivity target;

    public AliveCertifyFailedNActivity_ViewBinding(AliveCertifyFailedNActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public AliveCertifyFailedNActivity_ViewBinding(AliveCertifyFailedNActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name goes into that error message.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);

        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
        target.ivFailureIcon = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_ivFailureIcon, "field 'ivFailureIcon'", ImageView.class);
        target.tvErrorMsg = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorMsg, "field 'tvErrorMsg'", TextView.class);
        target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_tvErrorTips, "field 'tvErrorTips'", TextView.class);
        target.btnReTry = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnReTry, "field 'btnReTry'", Button.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifyFailed_btnExit, "field 'btnExit'", Button.class);

    }

    @Override
    public void unbind() {
        AliveCertifyFailedNActivity target = this.target;
        // A second call throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references lets the views be freed; the activity must not use these
        // fields after unbinding.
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
