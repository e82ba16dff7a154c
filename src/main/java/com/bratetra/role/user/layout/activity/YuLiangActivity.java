/*
 * Lists data returned by the presenter in a RecyclerView and may show a pop-up advert. show stores
 * the bar title in a static field before starting the activity, and initWidget reads it, so the
 * most recent show call decides the title. initWidget builds the list and its adapter, and
 * initData asks the presenter for the data and for advert info. The presenter calls back
 * initYuLiangView and requestPopAdvertInfoSuccess. The advert dialog can open AdvertJumpActivity
 * with the advert's target URL.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.YuLiangContract;
import com.bratetra.role.user.mvp.presenter.YuLiangPresenter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.adapter.YuLiangAdapter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.ArrayList;
import java.util.List;

public class YuLiangActivity extends BaseMvpActivity<YuLiangPresenter> implements YuLiangContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    /**
     * Static, so every instance shares it and it keeps its value between launches until show sets
     * it again.
     */
    private static String barTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    YuLiangAdapter adapter;
    /**
     * This is the same list instance handed to the adapter in initWidget, and initYuLiangView
     * refills it in place.
     */
    List<JSONObject> modelList = null;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    private Context mContext;




    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }


    RecyclerAdapter.AdapterListener adapterListener;

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_yuliang;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);

        modelList = new ArrayList<>();
        recyclerView.setLayoutManager(new LinearLayoutManager(YuLiangActivity.this));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                JSONObject detail = (JSONObject) data;

            }
        };
        recyclerView.setAdapter(adapter = new YuLiangAdapter(YuLiangActivity.this, modelList, adapterListener));
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadYuLiang();
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    @Override
    protected YuLiangPresenter createPresenter() {
        return new YuLiangPresenter();
    }

    /**
     * 本界面入口
     *
     * @param context 目标界面环境
     */
    public static void show(Context context, String title) {
        barTitle = title;
        Intent intent = new Intent(context, YuLiangActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initYuLiangView(JSONArray jsonArray) {
        // Clears and refills the list rather than replacing it, so the adapter keeps seeing the
        // object it was given. An empty array shows txtDataEmpty and hides the list.
        if (modelList == null) modelList = new ArrayList<>();
        else modelList.clear();
        modelList.addAll(jsonArray.toJavaList(JSONObject.class));
        if (modelList.size() == 0) {
            txtDataEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            txtDataEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertList) {
        // Only the first advert is shown, and a null or empty list shows nothing.
        if(advertList!=null&&advertList.size()>0)showPopAdvertDialog(advertList.get(0));
    }

    private void showPopAdvertDialog(JSONObject jsonObject) {
        if (jsonObject != null) {
            // getIntValue yields 0 for a missing key, so the dialog is closable only when
            // closeAble is exactly 1. Example: a loadTime of 0 or an absent loadTime gives a
            // duration of 5, while a loadTime of 8 keeps 8.
            boolean closeAble = jsonObject.getIntValue("closeAble")==1;
            int loadTime = jsonObject.getIntValue("loadTime")<=0?5:jsonObject.getIntValue("loadTime");
            String advertPictureUrl = "https://crm.example/resources/" + getJsonValue(jsonObject, "adimgFile");
            String skipx5FUrl = getJsonValue(jsonObject, "targetUrl");
            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureUrl)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(which -> {
                        // Only which 1 triggers the jump, and an empty targetUrl skips it.
                        // skipx5FUrl is never null because getJsonValue returns an empty string
                        // instead of null.
                        if (which == 1) {
                            if (!skipx5FUrl.equals("")) AdvertJumpActivity.actionStart(mContext, skipx5FUrl);
                        }
                    }).create(closeAble).show();
        }
    }
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns the string value, or an empty string when the object is null, the key is absent
        // or its value is null.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else return "";
    }


}
