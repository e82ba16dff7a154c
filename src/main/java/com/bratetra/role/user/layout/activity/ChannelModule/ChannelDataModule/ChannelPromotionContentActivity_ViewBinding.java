/*
 * Binds the activity's five views by id to its fields, and clears those fields again on unbind.
 * The single-argument constructor uses the window's decor view as the search root. Each lookup
 * requires the view to exist with the expected type, otherwise ButterKnife throws with the field
 * name in the message.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

/**
 * 推广文案
 */
public class ChannelPromotionContentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind. Null marks the bindings as cleared.
     */
    private ChannelPromotionContentActivity target;

    public ChannelPromotionContentActivity_ViewBinding(ChannelPromotionContentActivity target) {
        // Searches the whole window, so the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    public ChannelPromotionContentActivity_ViewBinding(ChannelPromotionContentActivity target, View source) {
        this.target = target;

        // The quoted field name appears only in the exception thrown when the id is missing or the
        // view has the wrong type.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        //下拉刷新
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Content_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        //推广文案列表
        target.rViewDataList = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Content_rViewDataList, "field 'rViewDataList'", RecyclerView.class);
        //空提示视图布局
        target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Content_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);


    }

    @Override
    public void unbind() {
        ChannelPromotionContentActivity target = this.target;
        // A second unbind call fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the view fields, so even if a later line failed, the binding would still
        // count as released.
        this.target = null;

        // Nulling the fields drops the activity's references to the views.
        target.ivGoBack = null;
        target.tvTitle = null;
        //下拉刷新
        target.swipeRefreshLayout = null;
        //推广文案列表
        target.rViewDataList = null;
        //空提示视图布局
        target.rLayoutEmpty = null;

    }
}
