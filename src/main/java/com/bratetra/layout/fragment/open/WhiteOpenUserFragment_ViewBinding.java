/*
 * Copies ten views from WhiteOpenUserFragment's layout into its fields and clears them again,
 * following the Butter Knife Unbinder contract. Six of them use the same ids and field names as
 * BuildOpenUserFragment's binding: the list, the refresh container, the empty text and the ICCID,
 * phone and search controls. Four more come from OpenUserLog_-prefixed ids: a sort row with its
 * label and a filter row with its label. All lookups run once in the constructor, and unbind nulls
 * all ten fields.
 */
package com.bratetra.layout.fragment.open;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhiteOpenUserFragment_ViewBinding implements Unbinder {
    private WhiteOpenUserFragment target;

    public WhiteOpenUserFragment_ViewBinding(WhiteOpenUserFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is not found under source or the view is of another class.
        // So this fragment's layout needs all ten ids, including the shared unprefixed ones.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
        // The sort and filter rows are bound as LinearLayout, and their labels as separate
        // TextViews.
        target.lLayoutSort = Utils.findRequiredViewAsType(source, R.id.OpenUserLog_lLayoutSort, "field 'lLayoutSort'", LinearLayout.class);
        target.tvSortType = Utils.findRequiredViewAsType(source, R.id.OpenUserLog_tvSortType, "field 'tvSortType'", TextView.class);
        target.lLayoutFilter = Utils.findRequiredViewAsType(source, R.id.OpenUserLog_lLayoutFilter, "field 'lLayoutFilter'", LinearLayout.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.OpenUserLog_tvFilter, "field 'tvFilter'", TextView.class);
        target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
        target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", EditText.class);
        target.txtSearch = Utils.findRequiredViewAsType(source, R.id.txt_search, "field 'txtSearch'", TextView.class);
    }

    @Override
    public void unbind() {
        WhiteOpenUserFragment target = this.target;
        // Unbinding works once: target is cleared here, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
        target.lLayoutSort = null;
        target.tvSortType = null;
        target.lLayoutFilter = null;
        target.tvFilter = null;
        target.editIccid = null;
        target.editPhone = null;
        target.txtSearch = null;
    }
}
