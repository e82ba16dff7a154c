/*
 * Looks up eight views of a ChannelPromotionPosterActivity by resource id and stores them in the
 * activity's fields, then clears those fields again in unbind. The binding holds the activity in
 * target from construction until unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any root it is given. unbind nulls target before
 * clearing the fields, so a second call finds null and throws IllegalStateException.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bratetra.R;

public class ChannelPromotionPosterActivity_ViewBinding implements Unbinder {
  private ChannelPromotionPosterActivity target;

  /**
   * Uses the whole window's decor view as the search root, so the activity's content view must
   * already be set when this runs.
   */
  public ChannelPromotionPosterActivity_ViewBinding(ChannelPromotionPosterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChannelPromotionPosterActivity_ViewBinding(ChannelPromotionPosterActivity target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent under source or the view is not of
    // the given class, so the layout and these fields must stay in step.
    target.ivGoBack = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_ivGoBack, "field 'ivGoBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.Layout_Nav_Title_tvTitle, "field 'tvTitle'", TextView.class);
    target.rViewTypeList = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Poster_rViewTypeList, "field 'rViewTypeList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Poster_SRLayoutRoot, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.lLayoutMain = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Poster_lLayoutMain, "field 'lLayoutMain'", LinearLayout.class);
    target.ivPromotionPoster = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Poster_ivPromotionPoster, "field 'ivPromotionPoster'", ImageView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Poster_btnSave, "field 'btnSave'", Button.class);
    target.rLayoutEmpty = Utils.findRequiredViewAsType(source, R.id.Channel_Promotion_Poster_rLayoutEmpty, "field 'rLayoutEmpty'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    ChannelPromotionPosterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGoBack = null;
    target.tvTitle = null;
    target.rViewTypeList = null;
    target.swipeRefreshLayout = null;
    target.lLayoutMain = null;
    target.ivPromotionPoster = null;
    target.btnSave = null;
    target.rLayoutEmpty = null;
  }
}
