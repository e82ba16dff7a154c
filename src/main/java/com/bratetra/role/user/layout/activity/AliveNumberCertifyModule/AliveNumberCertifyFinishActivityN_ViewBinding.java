/*
 * Binds the finish screen's five views from a root view into the activity's package-private
 * fields, and clears them again on unbind. Every lookup is required, so a view id missing from the
 * layout makes binding fail at once with an error that names the field.
 */
package com.bratetra.role.user.layout.activity.AliveNumberCertifyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.role.user.layout.activity.MyJzvdStd;

/**
 * 活体数字+拍摄视频
 * 视频录制完成界面
 */
public class AliveNumberCertifyFinishActivityN_ViewBinding implements Unbinder {

    private AliveNumberCertifyFinishActivityN target;

    /**
     * With only the activity, its window's decor view is used as the root to search.
     */
    public AliveNumberCertifyFinishActivityN_ViewBinding(AliveNumberCertifyFinishActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliveNumberCertifyFinishActivityN_ViewBinding(AliveNumberCertifyFinishActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.mVideoPlayer = Utils.findRequiredViewAsType(source, R.id.Alive_Number_Certify_Finish_N_mVideoPlayer, "field 'mVideoPlayer'", MyJzvdStd.class);
        target.btnReRecord = Utils.findRequiredViewAsType(source, R.id.Alive_Number_Certify_Finish_N_btnReRecord, "field 'btnReRecord'", Button.class);
        // Each assignment casts the found view to the field's type, so the layout must use these
        // view classes for these ids.
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.Alive_Number_Certify_Finish_N_btnSubmit, "field 'btnSubmit'", Button.class);
    }

    @Override
    public void unbind() {
        AliveNumberCertifyFinishActivityN target = this.target;
        // Calling unbind a second time throws, because the first call already set the target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views after unbind.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.mVideoPlayer = null;
        target.btnReRecord = null;
        target.btnSubmit = null;
    }
}
