/*
 * Binds the activity's back view, title text and ViewStub by id, either from a given view or from
 * the window's decor view when only the activity is passed. unbind() clears the three fields
 * again.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveNumberCertifyActivity_ViewBinding implements Unbinder {
    private AliveNumberCertifyActivity target;

    public AliveNumberCertifyActivity_ViewBinding(AliveNumberCertifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliveNumberCertifyActivity_ViewBinding(AliveNumberCertifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails, naming the quoted field, if the view is missing or has the
        // wrong type.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.viewStub1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1, "field 'viewStub1'", ViewStub.class);
    }

    @Override
    public void unbind() {
        AliveNumberCertifyActivity target = this.target;
        // A second unbind() throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.viewStub1 = null;
    }
}
