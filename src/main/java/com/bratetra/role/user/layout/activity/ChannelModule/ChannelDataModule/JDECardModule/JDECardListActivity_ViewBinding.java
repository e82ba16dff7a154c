/*
 * Binds the card list page's views into its fields and clears them on unbind. The one-argument
 * constructor searches the window's decor view. Every lookup requires the id to exist with the
 * stated type and throws otherwise, so the layout must contain the title bar, record link, refresh
 * layout, grid and empty layout. unbind may run only once and nulls the same six fields.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class JDECardListActivity_ViewBinding implements Unbinder
{
    private JDECardListActivity target;

    public JDECardListActivity_ViewBinding(JDECardListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public JDECardListActivity_ViewBinding(JDECardListActivity target, View source) {
        this.target = target;

        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.tvRecord = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvRecord, "field 'tvRecord'", TextView.class);

        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.JD_ECard_List_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);

        // The grid and the empty layout are the pair that the list callbacks toggle between.
        target.rViewData = Utils.findRequiredViewAsType(source, R.id.JD_ECard_List_rViewData, "field 'rViewData'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.JD_ECard_List_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        JDECardListActivity target = this.target;
        // A second unbind finds target already null and fails here instead of clearing the fields
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.tvRecord = null;

        target.smartRefreshLayout = null;

        target.rViewData = null;
        target.rLayoutEmpty = null;
    }
}
