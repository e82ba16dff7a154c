/*
 * Connects each annotated view field of the certify screen to its view in the layout, and clears
 * those fields again on unbind. The one-argument constructor searches the window's decor view. The
 * two-argument constructor searches any given root. Each lookup fails with an error naming the
 * field if the id is missing or the view has the wrong type.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class NPNPassportPhotoCertifyActivity_ViewBinding implements Unbinder {
    private NPNPassportPhotoCertifyActivity target;

    public NPNPassportPhotoCertifyActivity_ViewBinding(NPNPassportPhotoCertifyActivity target) {
        // Uses the whole window as the search root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    public NPNPassportPhotoCertifyActivity_ViewBinding(NPNPassportPhotoCertifyActivity target, View source) {
        // Kept so unbind can find the same activity later. It doubles as the marker that bindings
        // are still active.
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.ivCardZ = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivCardZ, "field 'ivCardZ'", ImageView.class);
        target.ivGoTakeVideoZ = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivGoTakeVideoZ, "field 'ivGoTakeVideoZ'", ImageView.class);
        target.btnGoTakeVideoZ = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnGoTakeVideoZ, "field 'btnGoTakeVideoZ'", Button.class);
        target.ivCardF = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivCardF, "field 'ivCardF'", ImageView.class);
        target.ivGoTakeVideoF = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_ivGoTakeVideoF, "field 'ivGoTakeVideoF'", ImageView.class);
        target.btnGoTakeVideoF = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnGoTakeVideoF, "field 'btnGoTakeVideoF'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.NPNPassportPhotoCertify_btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        NPNPassportPhotoCertifyActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity stops holding references to its views.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.ivCardZ = null;
        target.ivGoTakeVideoZ = null;
        target.btnGoTakeVideoZ = null;
        target.ivCardF = null;
        target.ivGoTakeVideoF = null;
        target.btnGoTakeVideoF = null;
        target.btnSubmit = null;
    }
}
