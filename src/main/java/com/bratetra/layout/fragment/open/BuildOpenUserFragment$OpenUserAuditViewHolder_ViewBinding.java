/*
 * Copies the six views of one list row into the fields of a
 * BuildOpenUserFragment.OpenUserAuditViewHolder, and clears them again, following the Butter Knife
 * Unbinder contract. The constructor does every lookup at once against the row's root view, so the
 * fields are usable as soon as it returns. unbind nulls those same six fields.
 */
package com.bratetra.layout.fragment.open;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class BuildOpenUserFragment$OpenUserAuditViewHolder_ViewBinding implements Unbinder {
    private BuildOpenUserFragment.OpenUserAuditViewHolder target;

    public BuildOpenUserFragment$OpenUserAuditViewHolder_ViewBinding(BuildOpenUserFragment.OpenUserAuditViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class, and the quoted field name goes into that error. So the cell layout must
        // contain all six ids.
        target.txtOpenUserAuditLogPhone = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_phone, "field 'txtOpenUserAuditLogPhone'", TextView.class);
        target.txtOpenUserAuditLogName = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_name, "field 'txtOpenUserAuditLogName'", TextView.class);
        target.txtOpenUserAuditLogStatus = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_status, "field 'txtOpenUserAuditLogStatus'", TextView.class);
        target.txtOpenUserAuditLogTime = Utils.findRequiredViewAsType(source, R.id.txt_open_user_audit_log_time, "field 'txtOpenUserAuditLogTime'", TextView.class);
        target.btnContinuePay = Utils.findRequiredViewAsType(source, R.id.btn_continue_pay, "field 'btnContinuePay'", Button.class);
        target.btnOpenUserLogAuditMore = Utils.findRequiredViewAsType(source, R.id.btn_open_user_log_audit_more, "field 'btnOpenUserLogAuditMore'", Button.class);
    }

    @Override
    public void unbind() {
        BuildOpenUserFragment.OpenUserAuditViewHolder target = this.target;
        // Unbinding works once: the first call clears target, so a second call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtOpenUserAuditLogPhone = null;
        target.txtOpenUserAuditLogName = null;
        target.txtOpenUserAuditLogStatus = null;
        target.txtOpenUserAuditLogTime = null;
        target.btnContinuePay = null;
        target.btnOpenUserLogAuditMore = null;
    }
}
