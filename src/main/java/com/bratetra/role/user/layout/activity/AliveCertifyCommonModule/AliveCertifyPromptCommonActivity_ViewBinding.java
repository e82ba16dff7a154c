/*
 * Wires the activity's four @BindView fields to their views by ID when it is constructed, and sets
 * them back to null in unbind; this object does nothing else.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyCommonModule;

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

public class AliveCertifyPromptCommonActivity_ViewBinding implements Unbinder {
    private AliveCertifyPromptCommonActivity target;

    @UiThread
    public AliveCertifyPromptCommonActivity_ViewBinding(AliveCertifyPromptCommonActivity target) {
        // With no view given, the window's decor view is used as the root for the ID lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AliveCertifyPromptCommonActivity_ViewBinding(AliveCertifyPromptCommonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the ID is absent from the layout or the view is of a
        // different type, so a layout change that drops or retypes one of these views fails at
        // bind time.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
        target.btnStart = Utils.findRequiredViewAsType(source, R.id.AliveCertifyPrompt_btnStart, "field 'btnStart'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AliveCertifyPromptCommonActivity target = this.target;
        // target is cleared before the fields are reset, so a second unbind call reaches this
        // throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutRoot = null;
        target.btnStart = null;
    }
}
