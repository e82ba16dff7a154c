/*
 * Binds the activity's title bar views and its two stubs to their fields by resource id, and
 * clears them again on unbind; the one-argument constructor searches from the window's decor view.
 */
package com.bratetra.layout.activity.PermanentActivationModule;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PerABTCredentialsActivity_ViewBinding implements Unbinder {
    private PerABTCredentialsActivity target;

    public PerABTCredentialsActivity_ViewBinding(PerABTCredentialsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PerABTCredentialsActivity_ViewBinding(PerABTCredentialsActivity target, View source) {
        this.target = target;

        // Each lookup throws if its view is missing or has another type, and the message names the
        // field.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.view_stub_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1,"field 'view_stub_1'", ViewStub.class);
        target.view_stub_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2, "field 'view_stub_2'", ViewStub.class);
    }

    @Override
    public void unbind() {
        PerABTCredentialsActivity target = this.target;
        // A second unbind throws, since the first one clears the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.view_stub_1 = null;
        target.view_stub_2 = null;
    }
}
