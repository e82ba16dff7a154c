/*
 * Looks up the result page's seven views by id and assigns them to the activity's fields, then
 * clears them on unbind. Each lookup throws if the id is absent or the view has another type, and
 * the message names the field. unbind nulls every field and may run only once.
 */
package com.bratetra.role.user.layout.activity.AliveCertifyCommonModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class AliveCertifyResultCommonActivity_ViewBinding implements Unbinder {

    private AliveCertifyResultCommonActivity target;

    public AliveCertifyResultCommonActivity_ViewBinding(AliveCertifyResultCommonActivity target) {
        // The window's decor view serves as the search root, so this constructor needs the content
        // view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    public AliveCertifyResultCommonActivity_ViewBinding(AliveCertifyResultCommonActivity target, View source) {
        this.target = target;

        // The quoted description only appears in the exception message when the lookup or cast
        // fails.
        target.lLayoutGoBack = Utils.findRequiredViewAsType(source, R.id.linear_bar_back, "field 'lLayoutGoBack'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.txt_bar_title, "field 'tvTitle'", TextView.class);

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_tvMsg, "field 'tvMsg'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_tvTips, "field 'tvTips'", TextView.class);

        target.btnReTry = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_btnReTry, "field 'btnReTry'", Button.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.AliveCertifyResult_btnFinish, "field 'btnFinish'", Button.class);
    }

    @Override
    public void unbind() {
        AliveCertifyResultCommonActivity target = this.target;
        // Clearing target first makes any second call throw instead of silently nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lLayoutGoBack = null;
        target.tvTitle = null;

        target.ivIcon = null;
        target.tvMsg = null;
        target.tvTips = null;

        target.btnReTry = null;
        target.btnFinish = null;
    }
}
