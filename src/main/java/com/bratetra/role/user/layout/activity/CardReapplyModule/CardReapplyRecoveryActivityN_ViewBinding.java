/*
 * Wires the recovery activity's annotated view fields to views looked up by id, and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, while the
 * two-argument one accepts any root view. unbind can succeed only once, since the first call drops
 * the stored target.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class CardReapplyRecoveryActivityN_ViewBinding implements Unbinder {
    private CardReapplyRecoveryActivityN target;

    public CardReapplyRecoveryActivityN_ViewBinding(CardReapplyRecoveryActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup is a required one, so a layout that lacks any of these ids, or holds a view of
     * another type, fails here rather than leaving a null field.
     */
    public CardReapplyRecoveryActivityN_ViewBinding(CardReapplyRecoveryActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.etPhoneNumber = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etPhoneNumber, "field 'etPhoneNumber'", MyEditText.class);
        target.etCardNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etCardNO, "field 'etCardNO'", MyEditText.class);
        target.ivScanCardNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_ivScanCardNO, "field 'ivScanCardNO'", ImageView.class);
        target.etRealName = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etRealName, "field 'etRealName'", MyEditText.class);
        target.etCertificationNO = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_etCertificationNO, "field 'etCertificationNO'", MyEditText.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Recovery_btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        CardReapplyRecoveryActivityN target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Dropping the target before nulling the fields means a second unbind finds null and
        // throws; nulling the fields stops the activity from holding its views.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.etPhoneNumber = null;
        target.etCardNO = null;
        target.ivScanCardNO = null;
        target.etRealName = null;
        target.etCertificationNO = null;
        target.btnSubmit = null;
    }
}
