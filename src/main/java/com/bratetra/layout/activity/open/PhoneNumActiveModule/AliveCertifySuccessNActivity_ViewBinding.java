/*
 * Connects the four view fields of AliveCertifySuccessNActivity, the back arrow, title, result
 * layout and exit button, to views found by id. The one-argument constructor searches the activity
 * window's decor view, and the two-argument one searches a given root. unbind clears every field
 * and may run only once.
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

public class AliveCertifySuccessNActivity_ViewBinding implements Unbinder {
    private AliveCertifySuccessNActivity target;

    public AliveCertifySuccessNActivity_ViewBinding(AliveCertifySuccessNActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliveCertifySuccessNActivity_ViewBinding(AliveCertifySuccessNActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or the view has the wrong type; the
        // quoted field name appears in that error.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutRoot = Utils.findRequiredViewAsType(source, R.id.AliveCertifySuccess_rLayoutRoot, "field 'rLayoutRoot'", RelativeLayout.class);
        target.btnExit = Utils.findRequiredViewAsType(source, R.id.AliveCertifySuccess_btnExit, "field 'btnExit'", Button.class);
    }

    @Override
    public void unbind() {
        AliveCertifySuccessNActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls the fields so the activity no longer holds the views after unbinding.
        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutRoot = null;
        target.btnExit = null;
    }
}
