/*
 * Connects each annotated view field of WhiteCardChoicePackageActivity to its view, and clears
 * those fields again on unbind. The constructors look up every id in the given root view, and
 * unbind nulls the same nine fields.
 */
package com.bratetra.layout.activity.open.white;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WhiteCardChoicePackageActivity_ViewBinding implements Unbinder {
    private WhiteCardChoicePackageActivity target;

    public WhiteCardChoicePackageActivity_ViewBinding(WhiteCardChoicePackageActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public WhiteCardChoicePackageActivity_ViewBinding(WhiteCardChoicePackageActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType finds the id and casts the view to the given class; the quoted
        // field name appears in the error when the view is missing.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.txtChoicePhone = Utils.findRequiredViewAsType(source, R.id.txt_choice_phone, "field 'txtChoicePhone'", TextView.class);
        target.txtPhoneDesc = Utils.findRequiredViewAsType(source, R.id.txt_phone_desc, "field 'txtPhoneDesc'", TextView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.txtDataEmpty = Utils.findRequiredViewAsType(source, R.id.txt_data_empty, "field 'txtDataEmpty'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.txtPackageDetail = Utils.findRequiredViewAsType(source, R.id.txt_package_detail, "field 'txtPackageDetail'", TextView.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    }

    @Override
    public void unbind() {
        WhiteCardChoicePackageActivity target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Leaves every bound field null, so code running after unbind must not touch these views.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.txtChoicePhone = null;
        target.txtPhoneDesc = null;
        target.smartRefresh = null;
        target.txtDataEmpty = null;
        target.recyclerView = null;
        target.txtPackageDetail = null;
        target.btnNextStep = null;
    }
}
