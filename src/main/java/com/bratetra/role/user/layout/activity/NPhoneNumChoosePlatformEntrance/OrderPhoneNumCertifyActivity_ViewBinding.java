/*
 * Connects OrderPhoneNumCertifyActivity's view fields to the views in its layout and clears them
 * again. Each field is looked up by id under a source view and cast to its declared type, with
 * MyEditText for the two input fields. The one-argument constructor uses the activity window's
 * decor view as that source. unbind nulls the same fields and may succeed only once per binding.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.bratetra.widget.MyEditText;

public class OrderPhoneNumCertifyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null to detect a second call.
     */
    private OrderPhoneNumCertifyActivity target;

    public OrderPhoneNumCertifyActivity_ViewBinding(OrderPhoneNumCertifyActivity target) {
        // Views are searched under the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public OrderPhoneNumCertifyActivity_ViewBinding(OrderPhoneNumCertifyActivity target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when a required view is absent or of
        // another type.
        target.linearBarBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'linearBarBack'", LinearLayout.class);
        target.txtBarTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'txtBarTitle'", TextView.class);
        target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.OrderPhoneNumCertify_etPhoneNum, "field 'etPhoneNum'", MyEditText.class);
        // The activity makes this container visible in initData once the extras check passes.
        target.lLayoutSmsCode = Utils.findRequiredViewAsType(source, R.id.OrderPhoneNumCertify_lLayoutSmsCode, "field 'lLayoutSmsCode'", LinearLayout.class);
        target.etSmsCode = Utils.findRequiredViewAsType(source, R.id.OrderPhoneNumCertify_etSmsCode, "field 'etSmsCode'", MyEditText.class);
        target.btnRequestSmsCode = Utils.findRequiredViewAsType(source, R.id.OrderPhoneNumCertify_btnRequestSmsCode, "field 'btnRequestSmsCode'", Button.class);
        target.btnCertify = Utils.findRequiredViewAsType(source, R.id.OrderPhoneNumCertify_btnCertify, "field 'btnCertify'", Button.class);
    }

    @Override
    public void unbind() {
        OrderPhoneNumCertifyActivity target = this.target;
        // A second call throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearBarBack = null;
        target.txtBarTitle = null;
        target.etPhoneNum = null;
        target.lLayoutSmsCode = null;
        target.etSmsCode = null;
        target.btnRequestSmsCode = null;
        target.btnCertify = null;
    }
}
