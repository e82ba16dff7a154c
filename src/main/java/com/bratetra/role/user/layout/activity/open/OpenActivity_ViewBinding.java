/*
 * Binds the OpenActivity title bar, its StepView and seven ViewStub placeholders with ButterKnife,
 * and clears all ten fields on unbind. The one-argument constructor searches the window decor
 * view, and the two-argument one searches the given root. Each lookup is required, so a missing id
 * or a wrong widget type fails at bind time, not later.
 */
package com.bratetra.role.user.layout.activity.open;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.shuhart.stepview.StepView;

public class OpenActivity_ViewBinding implements Unbinder {
    private OpenActivity target;

    public OpenActivity_ViewBinding(OpenActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public OpenActivity_ViewBinding(OpenActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        // StepView comes from the shuhart stepview library; the layout's step_view must be that
        // class or binding throws.
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
        // The stubs are only placeholders until they are inflated; this binding just stores the
        // stub objects.
        target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
        target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
        target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
        target.viewStub4 = Utils.findRequiredViewAsType(source, R.id.view_stub_4, "field 'viewStub4'", ViewStub.class);
        // The three 5_x stubs take separate ids, so each one needs its own entry in the layout.
        target.viewStub5_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_5_1, "field 'viewStub5_1'", ViewStub.class);
        target.viewStub5_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_5_2, "field 'viewStub5_2'", ViewStub.class);
        target.viewStub5_3 = Utils.findRequiredViewAsType(source, R.id.view_stub_5_3, "field 'viewStub5_3'", ViewStub.class);
    }

    @Override
    public void unbind() {
        OpenActivity target = this.target;
        // Unbinding twice throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field lets the views be garbage-collected even if the activity object is
        // still referenced.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.stepView = null;
        target.viewStub1 = null;
        target.viewStub2 = null;
        target.viewStub3 = null;
        target.viewStub4 = null;
        target.viewStub5_1 = null;
        target.viewStub5_2 = null;
        target.viewStub5_3 = null;
    }
}
