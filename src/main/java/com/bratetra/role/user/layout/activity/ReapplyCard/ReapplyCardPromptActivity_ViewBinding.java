/*
 * Butter Knife binding for ReapplyCardPromptActivity. The constructor looks up each bound view by
 * ID and assigns it to the activity's field, and unbind clears those fields and drops the held
 * activity.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ReapplyCardPromptActivity_ViewBinding implements Unbinder {
    private ReapplyCardPromptActivity target;

    @UiThread
    public ReapplyCardPromptActivity_ViewBinding(ReapplyCardPromptActivity target) {
        // When no source view is given, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReapplyCardPromptActivity_ViewBinding(ReapplyCardPromptActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCertify = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_btnCertify, "field 'btnCertify'", Button.class);
        // The three prompt views go into one array in the listed order, matching the @BindViews
        // order. findRequiredViewAsType throws if any view is absent or of another type.
        target.arrayTViewPrompt = Utils.arrayFilteringNull((TextView) Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_tvPrompt1, "field 'arrayTViewPrompt'", TextView.class), (TextView) Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_tvPrompt2, "field 'arrayTViewPrompt'", TextView.class), (TextView) Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_tvPrompt3, "field 'arrayTViewPrompt'", TextView.class));
    }

    @Override
    @CallSuper
    public void unbind() {
        ReapplyCardPromptActivity target = this.target;
        // A second unbind throws, because target was nulled by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.btnCertify = null;
        target.arrayTViewPrompt = null;
    }
}
