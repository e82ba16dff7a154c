/*
 * Shows a menu item as an image alone, loading it with Glide into one image view.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.widget.adapter.RecyclerAdapter;

/**
 * 业务-选择菜单-图片
 *
 */

public class MenuImageViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

    @BindView(R.id.img_view)
    ImageView imgView;

    Context context;

    public MenuImageViewHolder(Context context, View itemView) {
        super(itemView);
        this.context=context;
    }

    @Override
    protected void onBind(JSONObject data) {
        // Three cases: a "menuIcon" string starting with "http" is loaded as a URL, any other
        // "menuIcon" value is cast to a Drawable and loaded directly, and a missing key falls back
        // to the login_icon mipmap.
        if(data.containsKey("menuIcon")){
            if(data.getString("menuIcon").startsWith("http")){
                //网络地址
                Glide.with(context).load(data.getString("menuIcon")).into(imgView);
            }else{
                //本地地址
                Glide.with(context).load((Drawable) data.get("menuIcon")).into(imgView);
            }
        }else{
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.login_icon)).into(imgView);
        }
    }


}
