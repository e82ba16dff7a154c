/*
 * Finds the title-bar views, the step view and the two step view stubs under a source view and
 * stores them in the activity's fields. unbind() sets them all back to null.
 */
package com.bratetra.role.user.layout.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.stepview.StepView;

public class OnlinePhoneActivityN_ViewBinding implements Unbinder {
    private OnlinePhoneActivityN target;

    public OnlinePhoneActivityN_ViewBinding(OnlinePhoneActivityN target) {
        // Uses the decor view as the search root, so the window's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OnlinePhoneActivityN_ViewBinding(OnlinePhoneActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.Online_Phone_N_Main_StepView, "field 'stepView'", StepView.class);
        // The stubs are stored uninflated. The activity inflates them one at a time as each step
        // begins.
        target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
        target.viewStub2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'viewStub2'", ViewStub.class);
    }

    @Override public void unbind() {
        OnlinePhoneActivityN target = this.target;
        // Once the first unbind has cleared target, any later call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.stepView = null;
        target.viewStub1 = null;
        target.viewStub2 = null;
    }
}
