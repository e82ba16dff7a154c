/*
 * Shows the phone-number packages for the province in the order data passed in as a JSON string,
 * lets the user pick one, and hands the enriched order JSON to the user-info screen. initWidget
 * parses the intent extra into openInfoJSON, and initData builds the adapter and requests the list
 * only when that parse gave a non-null object. Results are appended in
 * requestPhoneNumPackageListSuccess. A tap on an item records its productCode and index in
 * sProductCode and sProductPosition; the adapter reads these to highlight the item, and the Next
 * button reads them to build the hand-off. A refresh clears the list and both selection fields
 * before asking again.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SVABusinessHandleContract;
import com.bratetra.role.user.mvp.presenter.SVABusinessHandlePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐选择
 */

public class SVAPPackageChooseActivity extends BaseMvpActivity<SVABusinessHandlePresenter> implements SVABusinessHandleContract.IView, View.OnClickListener, OnRefreshListener {

    /**
     * Takes the order data already serialized as JSON text, which initWidget parses back into an
     * object.
     */
    public static void actionStart(Context context, String param) {
        Intent intent = new Intent(context, SVAPPackageChooseActivity.class);
        intent.putExtra("openInfoJSON", param);
        context.startActivity(intent);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.SVA_P_Package_Choose_tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.SVA_P_Package_Choose_tvYCMoney)
    TextView tvYCMoney;
    @BindView(R.id.SVA_P_Package_Choose_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.SVA_P_Package_Choose_rViewPackage)
    RecyclerView rViewPackage;
    @BindView(R.id.SVA_P_Package_Choose_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.SVA_P_Package_Choose_btnNext)
    Button btnNext;

    private Context mContext;


    //页面参数

    private JSONObject paramJson;
    /**
     * Order data from the previous screen; it is mutated with the chosen package's fields and
     * re-serialized as the next screen's extra.
     */
    private JSONObject openInfoJSON;
    /**
     * Holds whichever item bindView handled last; only bindView reads it.
     */
    private JSONObject packageBean;

    //Adapter
    private List<JSONObject> packageList;
    /**
     * Wraps packageList itself, so the list is changed in place with clear and addAll for
     * notifyDataSetChanged to show the change.
     */
    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;


    @Override
    protected SVABusinessHandlePresenter createPresenter() {
        return new SVABusinessHandlePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and up the content is drawn under a transparent status bar with the
        // light-status-bar flag set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sva_p_package_choose;
    }

    /**
     * Index into packageList of the chosen package, -1 when none; the item click and
     * refreshPackageList keep it in step with sProductCode.
     */
    private int sProductPosition = -1;
    /**
     * productCode of the chosen package; an empty value means nothing is chosen and blocks Next.
     */
    private String sProductCode = "";

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        try {
            // A parse failure is swallowed and leaves openInfoJSON null, which initData reports
            // with a toast.
            openInfoJSON = JSON.parseObject(getIntent().getStringExtra("openInfoJSON"));//有可能为空
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        btnNext.setOnClickListener(this);

        rViewPackage.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("套餐选择");
        // Without order data no adapter is created, so packageList stays null and later refreshes
        // return early.
        if (openInfoJSON != null) {
            tvPhoneNum.setText("已选择号码：" + getJsonValue(openInfoJSON, "openPhoneNumber"));//已选择号码
            double ycMoney = openInfoJSON.getDoubleValue("preStoreMoney");
            // Amounts are in hundredths of a yuan: a preStoreMoney of 5000 gives 5000 / 100 =
            // 50.0, shown as "预存：50.0元"; a missing key reads as 0 and shows 0.0.
            tvYCMoney.setText("预存：" + ((ycMoney / 100)) + "元");//所选号码预存金额
            setPackageListAdapter();
            refreshPackageList();
        } else {
            App.showToast("相关订单信息不能为空");
        }
    }

    private void setPackageListAdapter() {//设置套餐列表Adapter
        packageList = new ArrayList<>();
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) packageList, R.layout.layout_item_package) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                packageBean = packageList.get(position);
                holder.setText(R.id.Layout_Item_Package_tvPackageName, getJsonValue(packageBean, "productName"));

                holder.setText(R.id.Layout_Item_Package_tvPackageInfo, getJsonValue(packageBean, "serviceDesc"));

                // The position is stored as the root view's tag so the click handler reads the row
                // this holder is bound to now, even after recycling.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);
                // Selection is matched by productCode, not by position, so every item sharing the
                // chosen code is highlighted.
                if (getJsonValue(packageBean, "productCode").equals(sProductCode)) {//当前Item被选中
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);
                    // The chosen item expands its description to 50 lines, while the others are
                    // clipped to 2.
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                } else {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_text_light));
                }
                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, view -> {
                    try {
                        int position1 = (int) view.getTag();
                        // An item without a productCode yields "", which leaves Next still
                        // blocked.
                        sProductCode = getJsonValue(packageList.get(position1), "productCode");
                        // Tapping replaces the number's prestore amount with the package's
                        // childFee, again divided by 100.
                        double packageMoney = packageList.get(position1).getDoubleValue("childFee");
                        tvYCMoney.setText("预存：" + ((packageMoney / 100)) + "元");//套餐预存金额
                        sProductPosition = position1;//记录Positon
                        // Rebinds all rows so the previous choice loses its highlight and the new
                        // one gains it.
                        packageListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });
            }
        };
        rViewPackage.setAdapter(packageListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                this.finish();
                break;
            case R.id.SVA_P_Package_Choose_btnNext://下一步
                // sProductCode only becomes non-empty through an item click, which also sets
                // sProductPosition, so the index used in the hand-off points at a loaded item.
                if (sProductCode.equals("")) {
                    App.showToast("请先选择套餐");
                    return;
                }
                goAccountOpenUserInputActivity();//填写用户信息
                break;
        }
    }

    private void refreshPackageList() {//刷新套餐数据列表
        // packageList is null when initData skipped adapter setup because the order data was
        // missing.
        if (packageList == null) {
            return;
        }
        packageList.clear();
        packageListAdapter.notifyDataSetChanged();
        // The choice is reset because the reloaded list may not hold the old code or index.
        sProductCode = "";
        sProductPosition = -1;
        requestPhoneNumPackageList();
    }

    private void requestPhoneNumPackageList() {
        paramJson = new JSONObject();
        // Only provinceCode from the order data is sent, under the key areaCode; when it is
        // absent, an empty string is sent.
        paramJson.put("areaCode", getJsonValue(openInfoJSON, "provinceCode"));
        mPresenter.requestPhoneNumPackageList(paramJson);
    }

    private void goAccountOpenUserInputActivity() {//填写用户信息
        if (openInfoJSON != null) {
            // Copies the chosen package's name, code, description, ids and childFee into the order
            // data under the keys the next screen receives.
            openInfoJSON.put("packageName", getJsonValue(packageList.get(sProductPosition), "productName"));//套餐名称
            openInfoJSON.put("packageCode", getJsonValue(packageList.get(sProductPosition), "productCode"));//套餐ID
            openInfoJSON.put("serviceDesc", getJsonValue(packageList.get(sProductPosition), "serviceDesc"));//套餐介绍
            openInfoJSON.put("productId", getJsonValue(packageList.get(sProductPosition), "productId"));
            openInfoJSON.put("goodsId", getJsonValue(packageList.get(sProductPosition), "goodsId"));
            openInfoJSON.put("childFee", packageList.get(sProductPosition).getDoubleValue("childFee"));//套餐预存
            AccountOpenUserInputActivity.actionStart(mContext, JSONObject.toJSONString(openInfoJSON));
            // Finishing removes this screen from the back stack, so going back from the next
            // screen does not return here.
            finish();
        } else {
            App.showToast("相关订单信息不能为空");
        }
    }

    /*
     * 网络数据请求
     */
    //刷新
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPackageList();
        // Ends the pull-to-refresh animation at once, without waiting for the request's result.
        smartRefreshLayout.finishRefresh(true);
    }

    //请求套餐列表成功
    @Override
    public void requestPhoneNumPackageListSuccess(List<JSONObject> result) {
        // Appends to the list that refreshPackageList cleared; an empty result hides the list and
        // shows the empty view instead.
        packageList.addAll(result);
        if (packageList.size() > 0) {
            rViewPackage.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            packageListAdapter.notifyDataSetChanged();
        } else {
            rViewPackage.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /*
     * 数据返回判断
     */

    private String getJsonValue(JSONObject jsonObject, String key) {//判空
        // Returns "" when the object is null, the key is absent or its value is null, so callers
        // can call equals and concatenate without null checks.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    /**
     * The remaining callbacks of the shared contract have no work to do on this screen.
     */
    @Override
    public void requestPhoneNumListSuccess(JSONObject paramJson) {

    }

    @Override
    public void requestLocationListSuccess(List<JSONObject> list) {

    }

    @Override
    public void verifyPhoneNumberStatusSuccess(JSONObject result) {
        //开户验证手机号码是否可用
    }


    @Override
    public void submitOrderSuccess(JSONObject paramJson) {
        //订单生成

    }


    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> list) {

    }


    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject paramJson) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject paramJson, String sOrderId) {

    }

    @Override
    public void svaOrderInquireSuccess(List<JSONObject> list) {

    }


}
