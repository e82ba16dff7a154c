/*
 * Offers a share sheet for QQ and WeChat: the constructor builds one menu entry per platform,
 * showChoiceView shows them in a four-column grid inside a DialogPlus dialog, and a tap on an
 * entry passes the share data to showSharePlatform, which opens the ShareSDK one-key share flow
 * for that platform. The dialog, its views, listener and adapter are built on the first
 * showChoiceView call and kept in fields, so later calls only show the same dialog again.
 */
package com.bratetra.common.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.alibaba.fastjson.JSONObject;
import com.mob.MobSDK;
import com.bratetra.R;
import com.bratetra.widget.adapter.MenuAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：第 三方平台
 */
public class ThirdPlatform {

    /**
     * Menu rows as JSON objects with the keys menuName, menuIcon (a Drawable) and paltform (the
     * ShareSDK platform name); MenuAdapter receives this list directly.
     */
    List<JSONObject> menuModelList;
    Activity activity;
    Context context;
    /**
     * Null until the first showChoiceView call builds it; after that it is reused on every call.
     */
    DialogPlus dialogPlus;
    RecyclerView recyclerView;
    SmartRefreshLayout smartRefresh;
    TextView txtDataEmpty;
    MenuAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;


    public ThirdPlatform(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;

        // Each entry uses the key paltform as spelled, and the click handler reads it back with
        // the same spelling; if the key is renamed on one side only, every tap skips sharing.
        if (menuModelList == null) {
            menuModelList = new ArrayList<>();

            JSONObject menuModelQQ = new JSONObject();
            menuModelQQ.put("menuName", this.context.getResources().getString(R.string.label_qq));
            menuModelQQ.put("menuIcon", context.getResources().getDrawable(R.drawable.ssdk_oks_classic_qq));
            menuModelQQ.put("paltform", QQ.NAME);
            menuModelList.add(menuModelQQ);

            JSONObject menuModelWX = new JSONObject();
            menuModelWX.put("menuName", this.context.getResources().getString(R.string.label_wechat));
            menuModelWX.put("menuIcon", context.getResources().getDrawable(R.drawable.ssdk_oks_classic_wechat));
            menuModelWX.put("paltform", Wechat.NAME);
            menuModelList.add(menuModelWX);

        }
    }

    /**
     * 显示 平台
     *
     * @param context    context
     * @param titleUrl   titleUrl
     * @param imagePath  imagePath
     * @param paltform   paltform
     * @param text       text
     * @param url        url
     * @param titleValue titleValue
     */
    public static void showSharePlatform(Context context, String imagePath, String titleUrl, String text, String titleValue, String paltform, String url) {
        // Reports the privacy policy as granted to MobSDK before the share is built, on every
        // call.
        MobSDK.submitPolicyGrantResult(true, null);
        OnekeyShare oks = new OnekeyShare();

        oks.setImageUrl(imagePath);

        oks.setTitleUrl(titleUrl);

        oks.setText(text);

        oks.setTitle(titleValue);

        // Setting a platform makes OnekeyShare share directly to it instead of listing every
        // platform; from the menu this is QQ.NAME or Wechat.NAME.
        oks.setPlatform(paltform);

        oks.setUrl(url);

        // 启动分享
        oks.show(context);
    }

    /**
     * 选择 视图
     */
    public void showChoiceView(String titleUrl, String imagePath, String text) {
        if (null == dialogPlus) {


            View inflate = View.inflate(activity, R.layout.layout_recycler_view_with_refresh, null);
            smartRefresh = inflate.findViewById(R.id.smart_refresh);
            recyclerView = inflate.findViewById(R.id.recycler_view);
            txtDataEmpty = inflate.findViewById(R.id.txt_data_empty);
            // The empty-state text is hidden because the constructor always adds two entries.
            txtDataEmpty.setVisibility(View.GONE);

            // Four columns per row, so both platform entries sit on the first row.
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
            recyclerView.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));

            adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
                @Override
                public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
                    JSONObject menuModel = (JSONObject) o;
                    // An entry without a paltform value shares nothing, but the dialog is still
                    // dismissed below.
                    String path = menuModel.getString("paltform");
                    if (null != path) {
                        // Arguments follow showSharePlatform's parameter order: the app name goes
                        // to the text parameter, this call's text goes to the title, and titleUrl
                        // fills both the title link and the share url.
                        showSharePlatform(
                                activity,
                                imagePath,
                                titleUrl,
                                context.getResources().getString(R.string.title_app_name),
                                text,
                                path,
                                titleUrl
                        );
                    }
                    dialogPlus.dismiss();
                }
            };
            recyclerView.setAdapter(adapter = new MenuAdapter(context, menuModelList, adapterListener));

            dialogPlus = DialogPlus.newDialog(activity)
                    .setContentHolder(new ViewHolder(inflate))
                    .setCancelable(true)
                    .create();

        }

        dialogPlus.show();
    }
}
