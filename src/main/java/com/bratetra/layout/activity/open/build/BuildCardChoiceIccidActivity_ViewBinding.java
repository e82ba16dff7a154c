/*
 * Assigns each of BuildCardChoiceIccidActivity's eight view fields from the view with the matching
 * id under a root view, and nulls them all on unbind. The one-argument constructor takes the
 * activity window's decor view as that root. findRequiredViewAsType uses the quoted field name in
 * its error message when a view is missing or has the wrong type. These fields must be bound
 * before initWidget runs, since it uses every one of them.
 */
package com.bratetra.layout.activity.open.build;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BuildCardChoiceIccidActivity_ViewBinding implements Unbinder {
    private BuildCardChoiceIccidActivity target;

    public BuildCardChoiceIccidActivity_ViewBinding(BuildCardChoiceIccidActivity target) {
        // Delegates to the two-argument constructor with the decor view as the root searched for
        // each id.
        this(target, target.getWindow().getDecorView());
    }

    public BuildCardChoiceIccidActivity_ViewBinding(BuildCardChoiceIccidActivity target, View source) {
        this.target = target;

        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.txtBarMore = Utils.findRequiredViewAsType(source, R.id.txt_bar_more, "field 'txtBarMore'", TextView.class);
        target.txtMsisdn = Utils.findRequiredViewAsType(source, R.id.txt_msisdn, "field 'txtMsisdn'", TextView.class);
        target.txtProductName = Utils.findRequiredViewAsType(source, R.id.txt_product_name, "field 'txtProductName'", TextView.class);
        target.editIccid = Utils.findRequiredViewAsType(source, R.id.edit_iccid, "field 'editIccid'", EditText.class);
        target.imgScan = Utils.findRequiredViewAsType(source, R.id.img_scan, "field 'imgScan'", ImageView.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
    }

    @Override
    public void unbind() {
        BuildCardChoiceIccidActivity target = this.target;
        // A second unbind call finds target already null and throws, so each binding can be
        // released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields lets a repeated unbind be detected by
        // the check above.
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.txtBarMore = null;
        target.txtMsisdn = null;
        target.txtProductName = null;
        target.editIccid = null;
        target.imgScan = null;
        target.btnNextStep = null;
    }
}
