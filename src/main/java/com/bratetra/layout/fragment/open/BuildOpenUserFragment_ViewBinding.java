/*
 * Copies the six views of BuildOpenUserFragment's layout into its fields: the list, the refresh
 * container, the empty-state text, the ICCID and phone inputs, and the search text. unbind clears
 * them again, following the Butter Knife Unbinder contract. Every lookup runs in the constructor,
 * so the fragment can use these fields as soon as binding returns. For example, initWidget calls
 * txtSearch.setOnClickListener.
 */
package com.bratetra.layout.fragment.open;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BuildOpenUserFragment_ViewBinding implements Unbinder {
    private BuildOpenUserFragment target;

    public BuildOpenUserFragment_ViewBinding(BuildOpenUserFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is not found under source or has another view class, so the
        // fragment's layout must contain all six ids.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
        target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
    }

    @Override
    public void unbind() {
        BuildOpenUserFragment target = this.target;
        // A second unbind call throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
        target.editIccid = null;
        target.editPhone = null;
        target.txtSearch = null;
    }
}
