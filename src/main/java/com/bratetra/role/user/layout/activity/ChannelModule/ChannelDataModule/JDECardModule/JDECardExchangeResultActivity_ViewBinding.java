/*
 * Binds the result page's views into its fields and clears them again. The one-argument
 * constructor looks them up under the window's decor view, and each lookup fails with an exception
 * when the id is missing or of another type. unbind nulls the same four fields and may run only
 * once; a second call throws IllegalStateException.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class JDECardExchangeResultActivity_ViewBinding implements Unbinder
{
    private JDECardExchangeResultActivity target;

    public JDECardExchangeResultActivity_ViewBinding(JDECardExchangeResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JDECardExchangeResultActivity_ViewBinding(JDECardExchangeResultActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);

        target.btnGoOrderDetail = Utils.findRequiredViewAsType(source, R.id.Common_Result_btnGoOrderDetail, "field 'btnGoOrderDetail'", Button.class);
        target.btnGoHome = Utils.findRequiredViewAsType(source, R.id.Common_Result_btnGoHome, "field 'btnGoHome'", Button.class);
    }

    @Override
    public void unbind() {
        JDECardExchangeResultActivity target = this.target;
        // target is set to null just below, so this detects a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;

        target.btnGoOrderDetail = null;
        target.btnGoHome = null;
    }
}
