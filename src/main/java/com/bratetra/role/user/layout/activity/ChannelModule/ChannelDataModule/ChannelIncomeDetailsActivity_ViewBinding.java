/*
 * Connects ChannelIncomeDetailsActivity's @BindView and @BindViews fields to views found under a
 * root view, and clears them again through ButterKnife's Unbinder contract. Constructing the
 * binding fills every field, and unbind nulls them all. A binding can be unbound only once.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChannelIncomeDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value here marks a binding that has already been cleared.
     */
    private ChannelIncomeDetailsActivity target;

    @UiThread
    public ChannelIncomeDetailsActivity_ViewBinding(ChannelIncomeDetailsActivity target) {
        // For an activity, the window's decor view is used as the root, so every id in the content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChannelIncomeDetailsActivity_ViewBinding(ChannelIncomeDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is absent or the view has another type; the
        // quoted field name is used in that error message.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.lLayoutSDate = Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_lLayoutSDate, "field 'lLayoutSDate'", LinearLayout.class);
        target.tvSDate = Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_tvSDate, "field 'tvSDate'", TextView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_SRLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
        // All five tabs are required, so nothing is filtered out, and the array keeps this order,
        // which matches indexes 0 to 4 in resetMenuStyle.
        target.arrayTViewTabs = Utils.arrayFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_tvTabsALL, "field 'arrayTViewTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_tvTabsDSX, "field 'arrayTViewTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_tvTabsDRZ, "field 'arrayTViewTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_tvTabsYRZ, "field 'arrayTViewTabs'", TextView.class),
                Utils.findRequiredViewAsType(source, R.id.Channel_Income_Details_tvTabsYSX, "field 'arrayTViewTabs'", TextView.class));
    }

    @Override
    public void unbind() {
        ChannelIncomeDetailsActivity target = this.target;
        // A second unbind fails here instead of nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views once the binding is
        // released.
        target.ivGoBack = null;
        target.tvTitle = null;
        target.lLayoutSDate = null;
        target.tvSDate = null;
        target.swipeRefreshLayout = null;
        target.smartRefreshLayout = null;
        target.rViewDataList = null;
        target.rLayoutEmpty = null;
        target.arrayTViewTabs = null;
    }
}
