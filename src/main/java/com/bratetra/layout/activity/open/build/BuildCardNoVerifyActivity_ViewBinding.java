/*
 * Finds each annotated view in the activity's layout by id, assigns it to the matching field, and
 * clears those fields on unbind. The lookups go through findRequiredViewAsType, which fails if an
 * id is absent or the view has another type, naming the field in the message.
 */
package com.bratetra.layout.activity.open.build;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class BuildCardNoVerifyActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; null marks the bindings as already cleared.
     */
    private BuildCardNoVerifyActivity target;


    public BuildCardNoVerifyActivity_ViewBinding(BuildCardNoVerifyActivity target) {
        // Searches the whole window's decor view, so the content layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    public BuildCardNoVerifyActivity_ViewBinding(BuildCardNoVerifyActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.lLayoutPhoneNumber = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_lLayoutPhoneNumber, "field 'lLayoutPhoneNumber'", LinearLayout.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
        target.etCardNO = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_etCardNO, "field 'etCardNO'", MyEditText.class);
        target.ivScanCardNO = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_ivScanCardNO, "field 'ivScanCardNO'", ImageView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.BuildChoiceNumberByICCID_btnSure, "field 'btnSure'", Button.class);
    }


    @Override
    public void unbind() {
        BuildCardNoVerifyActivity target = this.target;
        // A second unbind throws; target is cleared first so the state is recorded before the
        // fields are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from holding its views after unbinding.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.lLayoutPhoneNumber = null;
        target.tvPhoneNumber = null;
        target.etCardNO = null;
        target.ivScanCardNO = null;
        target.btnSure = null;
    }
}
