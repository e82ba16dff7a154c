/*
 * Shows a menu item as an icon plus its "menuName" text, loading the icon with Glide into a
 * PortraitView.
 */
package com.bratetra.widget.viewHolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.R;
import com.bratetra.widget.PortraitView;
import com.bratetra.widget.adapter.RecyclerAdapter;

/**
 * 业务-选择菜单-图标加文字
 *
 */

public class MenuTextIconViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {


    @BindView(R.id.portrait_menu_icon)
    PortraitView portraitMenuIcon;
    @BindView(R.id.txt_menu_name)
    TextView txtMenuName;

    Context context;

    public MenuTextIconViewHolder(Context context, View itemView) {
        super(itemView);
        this.context=context;
    }

    @Override
    protected void onBind(JSONObject data) {
        // The icon source is picked in order: "menuIcon" as a URL when it starts with "http", else
        // "menuIcon" cast to a Drawable, else "menuIcon1" passed to Glide as whatever object it
        // holds, else the login_icon mipmap.
        if(data.containsKey("menuIcon")){
            if(data.getString("menuIcon").startsWith("http")){
                //网络地址
                Glide.with(context).load(data.getString("menuIcon")).into(portraitMenuIcon);
            }else{
                //本地地址
                Glide.with(context).load((Drawable) data.get("menuIcon")).into(portraitMenuIcon);
            }
        }else if(data.containsKey("menuIcon1")){
            Glide.with(context).load(data.get("menuIcon1")).into(portraitMenuIcon);
        } else{
            Glide.with(context).load(context.getResources().getDrawable(R.mipmap.login_icon)).into(portraitMenuIcon);
        }

        // The name is set on every bind, whichever icon branch ran.
        txtMenuName.setText(data.getString("menuName"));

    }




}
