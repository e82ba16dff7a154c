/*
 * Binds DestroyActivity's back bar, title text, step indicator and three view stubs to views
 * looked up by id under a root view, and clears those fields again on unbind. The one-argument
 * constructor takes the activity window's decor view as that root. Each binding object supports
 * one unbind, because unbind drops its target reference first.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.shuhart.stepview.StepView;

public class DestroyActivity_ViewBinding implements Unbinder {
    private DestroyActivity target;

    public DestroyActivity_ViewBinding(DestroyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DestroyActivity_ViewBinding(DestroyActivity target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view has another type, naming the field
        // in the message, so a layout without these ids fails right at construction.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
        target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
        target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
        target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
    }

    @Override
    public void unbind() {
        DestroyActivity target = this.target;
        // A second unbind finds target already null and fails here instead of nulling the
        // activity's fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.stepView = null;
        target.viewStub1 = null;
        target.viewStub2 = null;
        target.viewStub3 = null;
    }
}
