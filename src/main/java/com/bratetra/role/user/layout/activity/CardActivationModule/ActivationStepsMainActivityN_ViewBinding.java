/*
 * Butter Knife binding for ActivationStepsMainActivityN: the constructor finds each bound id under
 * a root view and assigns the typed view to the activity's field, failing when a view is absent or
 * has another type, and unbind clears those fields again.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.stepview.StepView;

public class ActivationStepsMainActivityN_ViewBinding implements Unbinder {
    private ActivationStepsMainActivityN target;

    public ActivationStepsMainActivityN_ViewBinding(ActivationStepsMainActivityN target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // before binding.
        this(target, target.getWindow().getDecorView());
    }

    public ActivationStepsMainActivityN_ViewBinding(ActivationStepsMainActivityN target, View source) {
        this.target = target;

        // The description string appears in the error raised when the view is absent or has a
        // different class.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.stepView = Utils.findRequiredViewAsType(source, R.id.Activation_Steps_Main_N_StepView, "field 'stepView'", StepView.class);
        target.lLayoutMain = Utils.findRequiredViewAsType(source, R.id.Activation_Steps_Main_N_lLayoutMain, "field 'lLayoutMain'", LinearLayout.class);
        target.ivThumbTips = Utils.findRequiredViewAsType(source, R.id.Activation_Steps_Main_N_ivThumbTips, "field 'ivThumbTips'", ImageView.class);
        target.tvThumbTips = Utils.findRequiredViewAsType(source, R.id.Activation_Steps_Main_N_tvThumbTips, "field 'tvThumbTips'", TextView.class);
        target.rViewTips = Utils.findRequiredViewAsType(source, R.id.Activation_Steps_Main_N_rViewTips, "field 'rViewTips'", RecyclerView.class);
        target.btnGoModule = Utils.findRequiredViewAsType(source, R.id.Activation_Steps_Main_N_btnGoModule, "field 'btnGoModule'", Button.class);
    }

    @Override
    public void unbind() {
        ActivationStepsMainActivityN target = this.target;
        // target is cleared on the first call, so a second unbind throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.stepView = null;
        target.lLayoutMain = null;
        target.ivThumbTips = null;
        target.tvThumbTips = null;
        target.rViewTips = null;
        target.btnGoModule = null;
    }
}
