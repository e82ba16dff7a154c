/*
 * Collects the activity's three menu radio buttons into one array with ButterKnife's helpers, and
 * clears that array again on unbind.
 */
package com.bratetra.NViews.AgentN;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AgentMainActivityN_ViewBinding implements Unbinder {
    private AgentMainActivityN target;

    /**
     * Uses the window's decor view as the root, so the three ids are looked up anywhere in the
     * activity's layout.
     */
    public AgentMainActivityN_ViewBinding(AgentMainActivityN target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgentMainActivityN_ViewBinding(AgentMainActivityN target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view is not a RadioButton, so the array
        // always holds home, data and my in that order, and the null filter drops nothing.
        target.arrayMenuRBtn = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.AgentMain_rBtnHome, "field 'arrayMenuRBtn'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.AgentMain_rBtnData, "field 'arrayMenuRBtn'", RadioButton.class),
                Utils.findRequiredViewAsType(source, R.id.AgentMain_rBtnMy, "field 'arrayMenuRBtn'", RadioButton.class)
        );
    }

    @Override
    public void unbind() {
        AgentMainActivityN target = this.target;
        // A second unbind fails here instead of passing silently; the target is dropped first, so
        // the binding no longer holds the activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.arrayMenuRBtn = null;
    }
}
