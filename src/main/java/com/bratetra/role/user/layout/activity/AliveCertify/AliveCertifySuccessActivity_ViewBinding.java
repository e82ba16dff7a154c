/*
 * Wires the four view fields of AliveCertifySuccessActivity to views found by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's window decor view. The
 * two-argument constructor stores the target and looks up each id with
 * Utils.findRequiredViewAsType, which also checks the view's type.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifySuccessActivity_ViewBinding implements Unbinder {
    private AliveCertifySuccessActivity target;

    @UiThread
    public AliveCertifySuccessActivity_ViewBinding(AliveCertifySuccessActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliveCertifySuccessActivity_ViewBinding(AliveCertifySuccessActivity target, View source) {
        this.target = target;

        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifySuccess_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifySuccess_btnExit, "field 'btnExit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AliveCertifySuccessActivity target = this.target;
        // Unbind works only once: after target is set to null, a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutRoot = null;
        target.btnExit = null;
    }
}
