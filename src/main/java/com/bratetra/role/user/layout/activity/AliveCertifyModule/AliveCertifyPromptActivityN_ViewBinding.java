/*
 * Fills the four bound view fields of AliveCertifyPromptActivityN by looking up their ids under a
 * root view, and sets them back to null on unbind.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyModule;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyPromptActivityN_ViewBinding implements Unbinder {
    private AliveCertifyPromptActivityN target;

    public AliveCertifyPromptActivityN_ViewBinding(AliveCertifyPromptActivityN target) {
        // With no root given, the views are searched in the whole window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public AliveCertifyPromptActivityN_ViewBinding(AliveCertifyPromptActivityN target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found or the view has another type, and
        // the quoted field name labels that error.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_btnStart, "field 'btnStart'", Button.class);
    }

    @Override
    public void unbind() {
        AliveCertifyPromptActivityN target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutRoot = null;
        target.btnStart = null;
    }
}
