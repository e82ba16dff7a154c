/*
 * Binds the FraudVideoFinishActivityN views annotated with BindView, including its custom video
 * player. Each view id is looked up in the window or the given root, cast to the field's type and
 * assigned to the field. unbind clears those fields, and it can be called only once.
 */
package com.bratetra.role.user.layout.activity.FraudVideoModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.role.user.layout.activity.MyJzvdStd;

public class FraudVideoFinishActivityN_ViewBinding implements Unbinder {
    private FraudVideoFinishActivityN target;

    public FraudVideoFinishActivityN_ViewBinding(FraudVideoFinishActivityN target) {
        // Searches the activity's decor view, so the content layout must already be set when this
        // binding is made.
        this(target, target.getWindow().getDecorView());
    }

    public FraudVideoFinishActivityN_ViewBinding(FraudVideoFinishActivityN target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing or has the wrong view type, so layout
        // changes fail here.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.Fraud_Video_Finish_N_mVideoPlayer, "field 'mVideoPlayer'", MyJzvdStd.class);
        target.btnReRecord = Utils.findRequiredViewAsType(source, R.id.Fraud_Video_Finish_N_btnReRecord, "field 'btnReRecord'", Button.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Fraud_Video_Finish_N_btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        FraudVideoFinishActivityN target = this.target;
        // A second unbind throws, because target is set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.mVideoPlayer = null;
        target.btnReRecord = null;
        target.btnSubmit = null;
    }
}
