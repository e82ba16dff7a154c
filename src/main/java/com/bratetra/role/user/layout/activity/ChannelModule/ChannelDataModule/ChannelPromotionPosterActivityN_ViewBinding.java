/*
 * Connects the poster activity's ten view fields to the views with the matching ids, then clears
 * them again. Each field is looked up in the source view and checked against its declared type, so
 * a missing id or a different widget class fails while binding rather than later on first use.
 * unbind sets every field back to null and refuses a second call.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelPromotionPosterActivityN_ViewBinding implements Unbinder {
    private ChannelPromotionPosterActivityN target;
    /**
     * Uses the window's decor view as the source, so the activity's layout must already be set
     * when this runs.
     */
    public ChannelPromotionPosterActivityN_ViewBinding(ChannelPromotionPosterActivityN target) {
        this(target, target.getWindow().getDecorView());
    }
    public ChannelPromotionPosterActivityN_ViewBinding(ChannelPromotionPosterActivityN target, View source) {
        this.target = target;

        // The quoted field names are used only in the error message when a lookup fails.
        target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
        target.sViewRoot = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_sViewRoot, "field 'sViewRoot'", ScrollView.class);
        target.vPagerPoster = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_vPagerPoster, "field 'vPagerPoster'", ViewPager.class);
        target.ivPosterPre = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_ivPosterPre, "field 'ivPosterPre'", ImageView.class);
        target.ivPosterNext = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_ivPosterNext, "field 'ivPosterNext'", ImageView.class);
        target.btnSave = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_btnSave, "field 'btnSave'", Button.class);
        target.btnCopyLink = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_btnCopyLink, "field 'btnCopyLink'", Button.class);
        target.lLayoutRefresh = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_lLayoutRefresh, "field 'lLayoutRefresh'", LinearLayout.class);
        target.lLayoutContentMore = Utils.findRequiredViewAsType(source, R.id.Channel_Promote_Poster_lLayoutContentMore, "field 'lLayoutContentMore'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ChannelPromotionPosterActivityN target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a repeated unbind hits the check above
        // instead of clearing fields twice.
        this.target = null;

        target.ivGoBack = null;
        target.tvTitle = null;
        target.sViewRoot = null;
        target.vPagerPoster = null;
        target.ivPosterPre = null;
        target.ivPosterNext = null;
        target.btnSave = null;
        target.btnCopyLink = null;
        target.lLayoutRefresh = null;
        target.lLayoutContentMore = null;
    }
}
