/*
 * Connects the four view fields of AliveCertifyPromptNActivity to views found by id and clears
 * them again on unbind.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyPromptNActivity_ViewBinding implements Unbinder {
    private AliveCertifyPromptNActivity target;

    public AliveCertifyPromptNActivity_ViewBinding(AliveCertifyPromptNActivity target) {
        // Uses the activity window's decor view as the root, so every id is looked up across the
        // whole window.
        this(target, target.getWindow().getDecorView());
    }

    public AliveCertifyPromptNActivity_ViewBinding(AliveCertifyPromptNActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has the wrong type; the
        // quoted field name appears in that error.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_btnStart, "field 'btnStart'", Button.class);
    }

    @Override
    public void unbind() {
        AliveCertifyPromptNActivity target = this.target;
        // Calling unbind a second time throws, because target was cleared by the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a repeated call hits the check above.
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutRoot = null;
        target.btnStart = null;
    }
}
