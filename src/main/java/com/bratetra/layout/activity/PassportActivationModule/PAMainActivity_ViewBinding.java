/*
 * Connects the main activation screen's fields to its layout. The constructor finds the navigation
 * views, the step indicator, the main container, the tip icon and text, the tips list and the
 * button that enters a module, and stores each on the activity. unbind nulls all eight fields
 * again.
 */
package com.bratetra.layout.activity.PassportActivationModule;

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

public class PAMainActivity_ViewBinding implements Unbinder {
    private PAMainActivity target;

    /**
     * Searches from the decor view, so binding must come after the content layout is set.
     */
    public PAMainActivity_ViewBinding(PAMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public PAMainActivity_ViewBinding(PAMainActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class stops binding with an error naming the quoted
        // field.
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
        PAMainActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws here instead of
        // repeating the work.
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
