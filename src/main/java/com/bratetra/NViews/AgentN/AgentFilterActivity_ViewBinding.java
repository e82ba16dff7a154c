/*
 * Links the activity's seven view fields to views found by id inside a source view, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view.
 * Each lookup requires a view of the given type, and the quoted field name is used in the error
 * when none is found.
 */
package com.bratetra.NViews.AgentN;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AgentFilterActivity_ViewBinding implements Unbinder {
    private AgentFilterActivity target;

    /**
     * Binds against the whole window, so every listed id must exist somewhere in the activity's
     * content.
     */
    public AgentFilterActivity_ViewBinding(AgentFilterActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public AgentFilterActivity_ViewBinding(AgentFilterActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Filter_S_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.Filter_S_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.Filter_S_tvSearch, "field 'tvSearch'", TextView.class);
        target.tvListTitle = Utils.findRequiredViewAsType(source, R.id.Filter_S_tvListTitle, "field 'tvListTitle'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Filter_S_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.Filter_S_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Filter_S_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        AgentFilterActivity target = this.target;
        // A second unbind throws, because the first call sets target to null. Clearing the fields
        // drops the activity's references to these views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.etContent = null;
        target.tvSearch = null;
        target.tvListTitle = null;
        target.smartRefreshLayout = null;
        target.rViewData = null;
        target.rLayoutEmpty = null;
    }
}
