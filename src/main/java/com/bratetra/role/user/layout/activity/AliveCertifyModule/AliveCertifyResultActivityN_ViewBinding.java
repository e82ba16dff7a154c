/*
 * Fills the seven @BindView fields of AliveCertifyResultActivityN by looking up each view id, and
 * clears them again on unbind. The one-argument constructor searches the activity's whole window.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyResultActivityN_ViewBinding implements Unbinder {
    private AliveCertifyResultActivityN target;

    public AliveCertifyResultActivityN_ViewBinding(AliveCertifyResultActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * findRequiredViewAsType throws if a view is missing or of the wrong type, so the layout must
     * hold all seven ids with these widget classes.
     */
    public AliveCertifyResultActivityN_ViewBinding(AliveCertifyResultActivityN target,
                                                   View source) {
        this.target = target;

        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_tvMsg, "field 'tvMsg'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_tvTips, "field 'tvTips'", TextView.class);
        target.btnReTry = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_btnReTry, "field 'btnReTry'", Button.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_btnFinish, "field 'btnFinish'", Button.class);
    }

    @Override
    public void unbind() {
        AliveCertifyResultActivityN target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views after unbinding.
        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.ivIcon = null;
        target.tvMsg = null;
        target.tvTips = null;
        target.btnReTry = null;
        target.btnFinish = null;
    }
}
