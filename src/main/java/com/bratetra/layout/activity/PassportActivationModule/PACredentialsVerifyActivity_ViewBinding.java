/*
 * Connects the credential-verification screen's fields to views in its layout. Constructing a
 * binding looks up the back arrow, the title text and nine ViewStub placeholders by id and stores
 * them on the activity. unbind nulls every one of those fields again. A binding serves one
 * activity and can be unbound only once.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class PACredentialsVerifyActivity_ViewBinding implements Unbinder {
    private PACredentialsVerifyActivity target;

    /**
     * Searches the window's decor view, so the content layout must already be set on the activity
     * when this runs.
     */
    public PACredentialsVerifyActivity_ViewBinding(PACredentialsVerifyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup fails with an error naming the quoted field if the id is absent from source or
     * the view is not of the requested class. A layout change that drops or retypes a stub
     * therefore shows up here, at binding time.
     */
    public PACredentialsVerifyActivity_ViewBinding(PACredentialsVerifyActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.view_stub_1_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_1_1, "field 'view_stub_1_1'", ViewStub.class);
        target.view_stub_1_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_1_2, "field 'view_stub_1_2'", ViewStub.class);

        target.view_stub_2_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_1, "field 'view_stub_2_1'", ViewStub.class);
        target.view_stub_2_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_2, "field 'view_stub_2_2'", ViewStub.class);
        target.view_stub_2_3 = Utils.findRequiredViewAsType(source, R.id.view_stub_2_3, "field 'view_stub_2_3'", ViewStub.class);

        target.view_stub_3_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_1, "field 'view_stub_3_1'", ViewStub.class);
        target.view_stub_3_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_3_2, "field 'view_stub_3_2'", ViewStub.class);

        target.view_stub_4_1 = Utils.findRequiredViewAsType(source, R.id.view_stub_4_1, "field 'view_stub_4_1'", ViewStub.class);
        target.view_stub_4_2 = Utils.findRequiredViewAsType(source, R.id.view_stub_4_2, "field 'view_stub_4_2'", ViewStub.class);

    }

    @Override
    public void unbind() {
        PACredentialsVerifyActivity target = this.target;
        // Clearing the stored target before the fields means any later unbind call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.view_stub_1_1 = null;
        target.view_stub_1_2 = null;
        target.view_stub_2_1 = null;
        target.view_stub_2_2 = null;
        target.view_stub_2_3 = null;
        target.view_stub_3_1 = null;
        target.view_stub_3_2 = null;
        target.view_stub_4_1 = null;
        target.view_stub_4_2 = null;

    }
}
