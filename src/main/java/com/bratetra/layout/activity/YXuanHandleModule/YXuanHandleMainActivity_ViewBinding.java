/*
 * Binds the four views that YXuanHandleMainActivity declares with @BindView to that activity's
 * fields, looking each one up by id under a root view, and clears them again on unbind.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class YXuanHandleMainActivity_ViewBinding implements Unbinder {
    private YXuanHandleMainActivity target;

    public YXuanHandleMainActivity_ViewBinding(YXuanHandleMainActivity target) {
        // Uses the window's decor view as the root, so the lookups find views only once the
        // activity's content is set.
        this(target, target.getWindow().getDecorView());
    }

    public YXuanHandleMainActivity_ViewBinding(YXuanHandleMainActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // field name appears in that error.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);
        target.rLayoutCreateQrCode = Utils.findRequiredViewAsType(source, R.id.YXHandleMain_rLayoutCreateQrCode, "field 'rLayoutCreateQrCode'", RelativeLayout.class);
        target.rLayoutOrderQuery = Utils.findRequiredViewAsType(source, R.id.YXHandleMain_rLayoutOrderQuery, "field 'rLayoutOrderQuery'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        YXuanHandleMainActivity target = this.target;
        // A second unbind throws instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;
        target.rLayoutCreateQrCode = null;
        target.rLayoutOrderQuery = null;
    }
}
