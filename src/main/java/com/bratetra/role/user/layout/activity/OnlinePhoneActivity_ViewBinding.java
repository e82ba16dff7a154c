/*
 * Looks up the activity's back bar, title, step indicator and three view stubs by resource ID and
 * stores them in its fields, then clears those fields again on unbind.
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

public class OnlinePhoneActivity_ViewBinding implements Unbinder {
    private OnlinePhoneActivity target;

    public OnlinePhoneActivity_ViewBinding(OnlinePhoneActivity target) {
        // Uses the window's decor view as the search root, so the activity's content view must
        // already be set or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public OnlinePhoneActivity_ViewBinding(OnlinePhoneActivity target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view has another type; the quoted field
        // name only labels that error.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.step_view, "field 'stepView'", StepView.class);
        target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
        target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
        target.viewStub3 = Utils.findRequiredViewAsType(source, R.id.view_stub_3, "field 'viewStub3'", ViewStub.class);
    }

    @Override
    public void unbind() {
        OnlinePhoneActivity target = this.target;
        // A second unbind fails here, because the target reference is cleared before the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each bound field so the activity keeps no view references after unbinding.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.stepView = null;
        target.viewStub1 = null;
        target.viewStub2 = null;
        target.viewStub3 = null;
    }
}
