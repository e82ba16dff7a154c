/*
 * Binds the prompt screen's views to its fields and later releases them. The one-argument
 * constructor searches the activity's decor view, and each required lookup throws if an id is
 * missing or holds another view type. The three prompt views fill arrayTViewPrompt in the order
 * prompt 1, 2, 3, which the activity matches by index to its arrayPrompt texts.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class CardReapplyPromptActivityN_ViewBinding implements Unbinder
{
    private CardReapplyPromptActivityN target;

    public CardReapplyPromptActivityN_ViewBinding(CardReapplyPromptActivityN target)
    {
        this(target, target.getWindow().getDecorView());
    }

    public CardReapplyPromptActivityN_ViewBinding(CardReapplyPromptActivityN target, View source)
    {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.btnCertify = Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_btnCertify, "field 'btnCertify'", Button.class);
        // arrayFilteringNull builds the array from the three lookups and leaves out any nulls.
        target.arrayTViewPrompt = Utils.arrayFilteringNull(Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_tvPrompt1, "field 'arrayTViewPrompt'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_tvPrompt2, "field 'arrayTViewPrompt'", TextView.class), Utils.findRequiredViewAsType(source, R.id.Reapply_Card_Prompt_tvPrompt3, "field 'arrayTViewPrompt'", TextView.class));
    }

    @Override
    public void unbind()
    {
        CardReapplyPromptActivityN target = this.target;
        if (target == null)
        {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the target first makes any later unbind call throw.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.btnCertify = null;
        target.arrayTViewPrompt = null;
    }
}
