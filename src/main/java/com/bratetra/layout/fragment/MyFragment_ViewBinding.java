/*
 * Constructing the binder looks up seventeen views under source and stores each in a
 * package-visible field of MyFragment: the user info, order and logout rows, the name and role
 * texts, and the settings rows. unbind clears the same fields and may run only once, after which
 * the fragment holds none of these views.
 */
package com.bratetra.layout.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * Binds the fields of MyFragment from its layout and releases them in unbind. Every lookup is
 * required, so the layout must hold all of these ids with these view classes.
 */
public class MyFragment_ViewBinding implements Unbinder {
    /**
     * Kept only so unbind can reach the fragment; set to null in unbind to mark the bindings
     * cleared.
     */
    private MyFragment target;

    public MyFragment_ViewBinding(MyFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, with the quoted field name in its message, if
        // the id is missing or the view has another class; the first failure stops the constructor
        // and leaves the later fields unset.
        target.relativeUserInfo = Utils.findRequiredViewAsType(source, R.id.relative_user_info, "field 'relativeUserInfo'", RelativeLayout.class);
        target.layoutOpenOrder = Utils.findRequiredViewAsType(source, R.id.layout_open_order, "field 'layoutOpenOrder'", LinearLayout.class);
        target.layoutRechargeOrder = Utils.findRequiredViewAsType(source, R.id.layout_recharge_order, "field 'layoutRechargeOrder'", LinearLayout.class);
        target.layoutFianceOrder = Utils.findRequiredViewAsType(source, R.id.layout_fiance_order, "field 'layoutFianceOrder'", LinearLayout.class);
        target.layoutLogout = Utils.findRequiredViewAsType(source, R.id.layout_logout, "field 'layoutLogout'", LinearLayout.class);
        target.txtUserName = Utils.findRequiredViewAsType(source, R.id.txt_user_name, "field 'txtUserName'", TextView.class);
        target.txtRoleDesc = Utils.findRequiredViewAsType(source, R.id.txt_role_desc, "field 'txtRoleDesc'", TextView.class);
        target.txtGoLogin = Utils.findRequiredViewAsType(source, R.id.txt_go_login, "field 'txtGoLogin'", TextView.class);
        target.relativeDeliveryInfo = Utils.findRequiredViewAsType(source, R.id.relative_delivery_info, "field 'relativeDeliveryInfo'", RelativeLayout.class);
        target.relativeLayoutAbout = Utils.findRequiredViewAsType(source, R.id.relative_layout_about, "field 'relativeLayoutAbout'", RelativeLayout.class);
        // Field name and id differ in form here, rLayoutELicensePlate against
        // relative_layout_rLayoutELicensePlate, so renaming either side in the layout or the
        // fragment means editing this line.
        target.rLayoutELicensePlate = Utils.findRequiredViewAsType(source, R.id.relative_layout_rLayoutELicensePlate, "field 'rLayoutELicensePlate'", RelativeLayout.class);
        target.relativeLayoutModifyPwd = Utils.findRequiredViewAsType(source, R.id.relative_layout_modify_pwd, "field 'relativeLayoutModifyPwd'", RelativeLayout.class);
        target.rLayoutServiceHotLine = Utils.findRequiredViewAsType(source, R.id.relative_layout_rLayoutServiceHotLine, "field 'rLayoutServiceHotLine'", RelativeLayout.class);
        target.relativeLayoutShareApp = Utils.findRequiredViewAsType(source, R.id.relative_layout_share_app, "field 'relativeLayoutShareApp'", RelativeLayout.class);
        target.relativeLayoutHelpAndAdvise = Utils.findRequiredViewAsType(source, R.id.relative_layout_help_and_advise, "field 'relativeLayoutHelpAndAdvise'", RelativeLayout.class);
        target.txtRole = Utils.findRequiredViewAsType(source, R.id.txt_role, "field 'txtRole'", TextView.class);
        // This id mixes case, LogFile_Upload, and must match the layout exactly.
        target.rLayoutLogFileUpload = Utils.findRequiredViewAsType(source, R.id.relative_layout_LogFile_Upload, "field 'rLayoutLogFileUpload'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MyFragment target = this.target;
        // Reading into a local first and throwing when it is null makes a repeated unbind fail
        // loudly rather than clear an already released fragment again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field lets the detached views be collected while the fragment instance
        // lives on; a field added to the constructor must be cleared here too.
        target.relativeUserInfo = null;
        target.layoutOpenOrder = null;
        target.layoutRechargeOrder = null;
        target.layoutFianceOrder = null;
        target.layoutLogout = null;
        target.txtUserName = null;
        target.txtRoleDesc = null;
        target.txtGoLogin = null;
        target.relativeDeliveryInfo = null;
        target.relativeLayoutAbout = null;
        target.rLayoutELicensePlate = null;
        target.relativeLayoutModifyPwd = null;
        target.rLayoutServiceHotLine = null;
        target.relativeLayoutShareApp = null;
        target.relativeLayoutHelpAndAdvise = null;
        target.txtRole = null;
        target.rLayoutLogFileUpload = null;
    }
}
