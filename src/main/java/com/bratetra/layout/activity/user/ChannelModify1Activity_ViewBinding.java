/*
 * Looks up each view field of ChannelModify1Activity in a given root view and assigns it, and
 * clears them all again in unbind. The one-argument constructor uses the activity's decor view as
 * that root, so it can only succeed after the content view has been set. The four enterprise
 * inputs are gathered into one array field.
 */
package com.bratetra.layout.activity.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Binds the fields of ChannelModify1Activity from its layout and releases them in unbind. Every lookup is
 * required, so the layout must hold all of these ids with these view classes.
 */
public class ChannelModify1Activity_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null marks the bindings as already released.
     */
    private ChannelModify1Activity target;

    public ChannelModify1Activity_ViewBinding(ChannelModify1Activity target) {
        // Binds against the whole window, so any view carrying these ids in the activity's content
        // is found.
        this(target, target.getWindow().getDecorView());
    }

    public ChannelModify1Activity_ViewBinding(ChannelModify1Activity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in its message, if the id is missing or the view is
        // not of the given class.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.lLayoutEnterprise = Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_lLayoutEnterprise, "field 'lLayoutEnterprise'", LinearLayout.class);
        target.lLayoutCertificate = Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_lLayoutCertificate, "field 'lLayoutCertificate'", LinearLayout.class);
        target.tvCertificateNOLabel = Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_tvCertificateNOLabel, "field 'tvCertificateNOLabel'", TextView.class);
        target.editPsptId = Utils.findRequiredViewAsType(source, R.id.edit_pspt_id, "field 'editPsptId'", EditText.class);
        target.tvCertificateNameLabel = Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_tvCertificateNameLabel, "field 'tvCertificateNameLabel'", TextView.class);
        target.editCustName = Utils.findRequiredViewAsType(source, R.id.edit_cust_name, "field 'editCustName'", EditText.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", Button.class);
        // The array order is enterprise name, credit code, legal person id, legal person name.
        // Index 0 is therefore the name and index 3 the legal person's name.
        target.arrayEViewEnterprise = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_etEnterpriseName, "field 'arrayEViewEnterprise'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_etEnterpriseCreditCode, "field 'arrayEViewEnterprise'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_etLegalPersonId, "field 'arrayEViewEnterprise'", EditText.class),
                Utils.findRequiredViewAsType(source, R.id.ChannelModify_One_etLegalPersonName, "field 'arrayEViewEnterprise'", EditText.class));
    }

    @Override
    public void unbind() {
        ChannelModify1Activity target = this.target;
        // A second unbind throws instead of passing silently, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping every view reference lets the views be collected even if the activity object
        // outlives its layout.
        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.lLayoutEnterprise = null;
        target.lLayoutCertificate = null;
        target.tvCertificateNOLabel = null;
        target.editPsptId = null;
        target.tvCertificateNameLabel = null;
        target.editCustName = null;
        target.btnNextStep = null;
        target.arrayEViewEnterprise = null;
    }
}
