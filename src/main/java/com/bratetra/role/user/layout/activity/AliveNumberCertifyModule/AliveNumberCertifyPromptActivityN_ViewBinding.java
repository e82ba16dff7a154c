/*
 * Binds the prompt screen's four views from a root view into the activity's package-private fields
 * and clears them on unbind. Each lookup is required, so a missing id fails at bind time and the
 * error names the field.
 */
package com.bratetra.role.user.layout.activity.AliveNumberCertifyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * 活体数字+拍摄视频
 * 开始拍摄提示界面
 */
public class AliveNumberCertifyPromptActivityN_ViewBinding implements Unbinder {

    private AliveNumberCertifyPromptActivityN target;

    /**
     * Without a root view, the search starts from the activity's window decor view.
     */
    public AliveNumberCertifyPromptActivityN_ViewBinding(AliveNumberCertifyPromptActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    public AliveNumberCertifyPromptActivityN_ViewBinding(AliveNumberCertifyPromptActivityN target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.rLayoutGoTakeVideo = Utils.findRequiredViewAsType(source, R.id.Alive_Number_Certify_Prompt_N_rLayoutGoTakeVideo, "field 'rLayoutGoTakeVideo'", RelativeLayout.class);
        // The found views are cast to these classes, so the layout must match them.
        target.btnGoTakeVideo = Utils.findRequiredViewAsType(source, R.id.Alive_Number_Certify_Prompt_N_btnGoTakeVideo, "field 'btnGoTakeVideo'", Button.class);
    }

    @Override
    public void unbind() {
        AliveNumberCertifyPromptActivityN target = this.target;
        // A second unbind throws, since the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.rLayoutGoTakeVideo = null;
        target.btnGoTakeVideo = null;
    }
}
