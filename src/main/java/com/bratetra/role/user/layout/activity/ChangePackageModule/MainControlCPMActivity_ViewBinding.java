/*
 * Connects MainControlCPMActivity's view fields to the views in its layout and clears them again.
 * The one-argument constructor uses the activity window's decor view as the root, and the
 * two-argument one looks up each id under source and assigns it to the matching field.
 * findRequiredViewAsType raises an error when a view is missing or of the wrong type. unbind sets
 * every field and the target to null, and a second call throws IllegalStateException.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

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

public class MainControlCPMActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; null afterwards marks the bindings as cleared.
     */
    private MainControlCPMActivity target;

    public MainControlCPMActivity_ViewBinding(MainControlCPMActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainControlCPMActivity_ViewBinding(MainControlCPMActivity target, View source) {
        this.target = target;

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
        MainControlCPMActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind call fail at the check above
        // instead of running again.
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
