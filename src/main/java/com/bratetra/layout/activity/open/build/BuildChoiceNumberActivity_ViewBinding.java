/*
 * Binds the activity's BindView fields to views found by id under a root view and clears those
 * fields again on unbind.
 */
package com.bratetra.layout.activity.open.build;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Only the fields annotated with BindView are set here; the popup views in the activity are looked
 * up separately when the popup is built.
 */
public class BuildChoiceNumberActivity_ViewBinding implements Unbinder {
    private BuildChoiceNumberActivity target;

    /**
     * Uses the window's decor view as the root for every lookup.
     */
    public BuildChoiceNumberActivity_ViewBinding(BuildChoiceNumberActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each findRequiredViewAsType call throws if its id is missing or the view has another type,
     * so the layout must hold all twelve views.
     */
    public BuildChoiceNumberActivity_ViewBinding(BuildChoiceNumberActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.linearLayoutGps = Utils.findRequiredViewAsType(source, R.id.linear_layout_gps, "field 'linearLayoutGps'", LinearLayout.class);
        target.txtGps = Utils.findRequiredViewAsType(source, R.id.txt_gps, "field 'txtGps'", TextView.class);
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
        target.linearLayoutRank = Utils.findRequiredViewAsType(source, R.id.linear_layout_rank, "field 'linearLayoutRank'", LinearLayout.class);
        target.txtRank = Utils.findRequiredViewAsType(source, R.id.txt_rank, "field 'txtRank'", TextView.class);
    }

    @Override
    public void unbind() {
        BuildChoiceNumberActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are nulled, so this binding no longer holds a
        // reference to the activity.
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.linearLayoutGps = null;
        target.txtGps = null;
        target.editSearch = null;
        target.txtSearch = null;
        target.imgClose = null;
        target.recyclerView = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
        target.linearLayoutRank = null;
        target.txtRank = null;
    }
}
