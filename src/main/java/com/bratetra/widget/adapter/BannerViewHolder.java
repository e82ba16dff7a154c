/*
 * Holds a banner cell: each bind sizes the banner from the model or restores its inflated size,
 * then attaches a new image adapter over the model's URL list with a circle indicator.
 */
package com.bratetra.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.R;
import com.bratetra.mstx.model.recycler.BannerModel;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;

class BannerViewHolder extends RecyclerAdapter.ViewHolder<BannerModel> {


    Context context;

    /**
     * Holds the layout params the banner had before any bind replaced them, so a recycled holder
     * can go back to them.
     */
    private ViewGroup.LayoutParams inflatedLayoutParams;

    public BannerViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    @Override
    protected void onBind(BannerModel bannerModel) {
        LinearLayout.LayoutParams lp = null;
        // A custom size applies only when both width and height are set; if either is missing, lp
        // stays null.
        if (bannerModel.getWidth() != null && bannerModel.getHeight() != null) {
            lp = new LinearLayout.LayoutParams(bannerModel.getWidth(), bannerModel.getHeight());
        }
        // Captured on the first bind only, before any override; for example, a bind at 600x300
        // followed by one with no size restores the original params.
        if (inflatedLayoutParams == null) {
            inflatedLayoutParams = banner.getLayoutParams();
        }
        if (lp != null) {
            banner.setLayoutParams(lp);
        } else if (inflatedLayoutParams != null) {
            banner.setLayoutParams(inflatedLayoutParams);
        }
        // A new adapter is built on every bind, and Glide loads each image with corners rounded to
        // a 30px radius.
        banner.setAdapter(new BannerImageAdapter<String>(bannerModel.getImageUrlList()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                //图片加载自己实现
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(context));
    }

    @BindView(R.id.banner)
    Banner banner;

}
