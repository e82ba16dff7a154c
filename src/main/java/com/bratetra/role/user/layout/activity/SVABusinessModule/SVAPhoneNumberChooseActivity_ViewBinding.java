/*
 * Binds the eight views of SVAPhoneNumberChooseActivity by resource ID onto its package-visible
 * fields and clears them again. The constructor uses Butter Knife's findRequiredViewAsType, which
 * fails when a view is missing from the layout or has the wrong type, so the layout must contain
 * each of these IDs. unbind sets the fields to null and drops the target, and it may be called
 * only once per binding.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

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

public class SVAPhoneNumberChooseActivity_ViewBinding implements Unbinder {
    private SVAPhoneNumberChooseActivity target;

    /**
     * Without an explicit root, views are looked up from the window's decor view, so the content
     * view must already be set.
     */
    public SVAPhoneNumberChooseActivity_ViewBinding(SVAPhoneNumberChooseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SVAPhoneNumberChooseActivity_ViewBinding(SVAPhoneNumberChooseActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.SVA_PhoneNumber_Choose_tvLocation, "field 'tvLocation'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.SVA_PhoneNumber_Choose_etContent, "field 'etContent'", MyEditText.class);
        target.tvSearch = Utils.findRequiredViewAsType(source, R.id.SVA_PhoneNumber_Choose_tvSearch, "field 'tvSearch'", TextView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.SVA_PhoneNumber_Choose_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewPhoneNum = Utils.findRequiredViewAsType(source, R.id.SVA_PhoneNumber_Choose_rViewPhoneNum, "field 'rViewPhoneNum'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.SVA_PhoneNumber_Choose_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
        SVAPhoneNumberChooseActivity target = this.target;
        // A second unbind finds the target already null and throws instead of clearing anything
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared, so every later unbind fails at the
        // check above.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvLocation = null;
        target.etContent = null;
        target.tvSearch = null;
        target.smartRefreshLayout = null;
        target.rViewPhoneNum = null;
        target.rLayoutEmpty = null;

    }
}
