/*
 * Wires the back bar, title, ID-number field and query button of NPNumChoosePOrderQueryActivity
 * into its fields, and clears them again on unbind. Each lookup is required, so a missing id or a
 * view of another type throws during binding instead of leaving a field null.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class NPNumChoosePOrderQueryActivity_ViewBinding implements Unbinder {
    private NPNumChoosePOrderQueryActivity target;

    public NPNumChoosePOrderQueryActivity_ViewBinding(NPNumChoosePOrderQueryActivity target) {
        // The decor view is the search root, so the activity's content view must be set before
        // this binding is made.
        this(target, target.getWindow().getDecorView());
    }

    public NPNumChoosePOrderQueryActivity_ViewBinding(NPNumChoosePOrderQueryActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.etCardNO = Utils.findRequiredViewAsType(source, R.id.NPNumChoosePlatformOrderQuery_etCardNO, "field 'etCardNO'", MyEditText.class);
        target.btnOrderQuery = Utils.findRequiredViewAsType(source, R.id.NPNumChoosePlatformOrderQuery_btnOrderQuery, "field 'btnOrderQuery'", Button.class);
    }

    @Override
    public void unbind() {
        NPNumChoosePOrderQueryActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws here; fields are cleared
        // only after this check passes.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.etCardNO = null;
        target.btnOrderQuery = null;
    }
}
