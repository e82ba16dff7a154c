/*
 * Shows a mobile plan's usage summary: call minutes, data flow, account fees and a list of
 * bonus-credit items. The launcher passes a JSON string of parameters. initWidget parses it into
 * paramJsonT, and initData sends the presenter request only when that parse produced an object.
 * The presenter answers through requestPackageMarginSuccess, which pulls svcCont.result out of the
 * response and hands it to showViewsData. showViewsData fills the header, sums the usage groups
 * through getDataYuLJson and builds the list adapter. Tapping the call or flow block opens
 * PackageMarginActivity for that category. The getJson helpers turn missing keys into empty
 * strings, zeros or empty containers instead of null.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.PackageMarginContract;
import com.bratetra.role.user.mvp.presenter.PackageMarginPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 套内资源、加油包 N版
 * */

public class PackageMarginActivityN extends BaseMvpActivity<PackageMarginPresenter>
        implements PackageMarginContract.IView, View.OnClickListener {

    private Context mContext;
    /**
     * Launch parameters parsed from the intent extra. They stay null if parsing fails, and
     * initData checks for that before any request. goPackageMarginActivity and
     * requestPackageMargin read packageName and packageCode from here.
     */
    private JSONObject paramJsonT;
    /**
     * Reassigned to the current row on every bindView call, so it only ever holds the row bound
     * most recently.
     */
    private JSONObject dataBean;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    @BindView(R.id.Layout_Nav_Title_ivGoBack) ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle) TextView tvTitle;
    @BindView(R.id.Package_Margin_N_tvPackageName) TextView tvPackageName;
    @BindView(R.id.Package_Margin_N_tvPackageDesc) TextView tvPackageDesc;
    @BindView(R.id.Package_Margin_N_tvUsedMoney) TextView tvUsedMoney;
    @BindView(R.id.Package_Margin_N_tvLeftMoney) TextView tvLeftMoney;
    @BindView(R.id.Package_Margin_N_tvTLTitle) TextView tvTLTitle;
    @BindView(R.id.Package_Margin_N_tvTelephoneNumT) TextView tvTelephoneNumT;
    @BindView(R.id.Package_Margin_N_pBarTelephoneNum) ProgressBar pBarTelephoneNum;
    @BindView(R.id.Package_Margin_N_tvTelephoneNumUsed) TextView tvTelephoneNumUsed;
    @BindView(R.id.Package_Margin_N_tvTelephoneNumLeft) TextView tvTelephoneNumLeft;
    @BindView(R.id.Package_Margin_N_tvFlowNumT) TextView tvFlowNumT;
    @BindView(R.id.Package_Margin_N_pBarFlow) ProgressBar pBarFlow;
    @BindView(R.id.Package_Margin_N_tvFlowNumUsed) TextView tvFlowNumUsed;
    @BindView(R.id.Package_Margin_N_tvFlowNumLeft) TextView tvFlowNumLeft;
    @BindView(R.id.Package_Margin_N_rViewDonation) RecyclerView rViewDonation;
    @BindView(R.id.Package_Margin_N_sViewRoot) NestedScrollView sViewRoot;
    @BindView(R.id.Package_Margin_N_lLayoutTelephoneNum) LinearLayout lLayoutTelephoneNum;
    @BindView(R.id.Package_Margin_N_lLayoutFlow) LinearLayout lLayoutFlow;

    /**
     * The extra key "paramJsonT" must match the key initWidget reads. The string should carry
     * packageCode and packageName, because the request and the detail screen read those two keys.
     */
    public static void actionStart(Context context, String paramsJsonStr) {
        Intent intent = new Intent(context, PackageMarginActivityN.class);
        intent.putExtra("paramJsonT",  paramsJsonStr);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_package_margin_n;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        // A parse exception is swallowed and leaves paramJsonT null. initData then shows a retry
        // toast instead of requesting.
        try {
            paramJsonT = JSON.parseObject(getIntent().getStringExtra("paramJsonT"));
        } catch (Exception e) { }

        // All three clickable views share onClick, which dispatches on the view id.
        ivGoBack.setOnClickListener(this::onClick);
        lLayoutTelephoneNum.setOnClickListener(this::onClick);
        lLayoutFlow.setOnClickListener(this::onClick);

        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        rViewDonation.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("套餐查询");
        tvTLTitle.setText("套内资源&加油包");

        // Without parameters there is no packageCode to query, so the request is skipped.
        if (paramJsonT != null) {
            requestPackageMargin();
        } else {
            App.showToast("信息传递失败，请重试");
        }
    }

    private void goPackageMarginActivity(int showType) {
        PackageMarginActivity.actionStart(mContext, getJsonValue(paramJsonT, "packageName"),
                getJsonValue(paramJsonT, "packageCode"), showType);
    }

    /**
     * productCode comes from the launch packageCode and is an empty string when that key is
     * absent.
     */
    private void requestPackageMargin() {
        JSONObject requestJsonT = new JSONObject();
        requestJsonT.put("productCode", getJsonValue(paramJsonT, "packageCode"));
        mPresenter.requestPackageMargin(requestJsonT, 1);
    }

    private void packageMarginListSetAdapter(List<JSONObject> dataList) {
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) dataList, R.layout.layout_item_package_margin_list_n) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_Package_Margin_N_tvTitle, getJsonValue(dataBean, "name"));
                // Row fees are formatted with eType 1, whereas the account fees in showViewsData
                // use the two-argument overload, which passes 100.
                String alreadyFee = getPriceFormat(dataBean, "alreadyFee", "", 1);
                String surplusFee = getPriceFormat(dataBean, "surplusFee", "", 1);
                holder.setText(R.id.Layout_Item_Package_Margin_N_tvTitleLabel, "已赠：" + alreadyFee + "元 / 剩余：" + surplusFee + "元");
                holder.setProgressBar(R.id.Layout_Item_Package_Margin_N_pBar, getJsonValueInt(dataBean, "surplusZq"),
                        getJsonValueInt(dataBean, "alreadyZq"));

                // Remaining periods are surplusZq minus alreadyZq. For example, surplusZq 12 and
                // alreadyZq 3 give the label "剩余赠费周期：9/12期".
                int leftDayNum = getJsonValueInt(dataBean, "surplusZq") - getJsonValueInt(dataBean, "alreadyZq");
                holder.setText(R.id.Layout_Item_Package_Margin_N_tvRightLabel, "剩余赠费周期："
                        + leftDayNum + "/" + getJsonValueInt(dataBean, "surplusZq") + "期");
            }
        };
        rViewDonation.setAdapter(dataListAdapter);
    }

    @Override
    protected PackageMarginPresenter createPresenter() {
        return new PackageMarginPresenter();
    }

    @Override
    public void onClick(View v) {
        // The call block opens the detail screen with showType 1 and the flow block with showType
        // 0. Both pass the launch packageName and packageCode.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Package_Margin_N_lLayoutTelephoneNum:
                // 通话
                goPackageMarginActivity(1);
                break;
            case R.id.Package_Margin_N_lLayoutFlow:
                // 流量
                goPackageMarginActivity(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void requestPackageMarginSuccess(JSONObject responseJsonT) {
        JSONObject resultJsonT = null;
        // A null response, a missing svcCont, or an svcCont that cannot be read as an object all
        // leave resultJsonT null. Any exception while reading is swallowed, so every one of these
        // cases ends in the error toast.
        if (responseJsonT != null && responseJsonT.containsKey("svcCont")) {
            try {
                resultJsonT = responseJsonT.getJSONObject("svcCont").getJSONObject("result");
            } catch (Exception e) { }
        }

        if (resultJsonT != null) {
            showViewsData(resultJsonT == null ? new JSONObject() : resultJsonT);
        } else {
            App.showToast("数据返回异常，请重试");
        }
    }

    @Override public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) { }

    @Override public void cancelOrderFKSuccess(String orderSerialNum) { }

    private void showViewsData(JSONObject resultJsonT) {
        // The scroll content is made visible only here, after a usable result has arrived.
        sViewRoot.setVisibility(View.VISIBLE);
        String packageName = getJsonValue(resultJsonT, "productName");
        String packageDesc = getJsonValue(resultJsonT, "productDesc");

        tvPackageName.setText(packageName.equals("") ? "套餐名称" : packageName);

        // The prefix is exactly two characters because setTextIndent hides characters 0 to 2. A
        // prefix shorter than two characters would make setSpan throw.
        packageDesc = "缩进" + (packageDesc.equals("") ? "暂无相关套餐说明" : packageDesc);
        setTextIndent(packageDesc, tvPackageDesc);

        // A missing YuE object becomes an empty one, so both fee fields fall back to 0.
        JSONObject yueJsonT = getJsonObject(resultJsonT, "YuE");
        tvUsedMoney.setText(getPriceFormat(yueJsonT, "totalBillFee", ""));
        tvLeftMoney.setText(getPriceFormat(yueJsonT, "leaverealFee", ""));

        JSONObject dataYuLJsonT = getDataYuLJson(resultJsonT);
        // The call bar uses raw minutes as its max and progress. Remaining minutes are total minus
        // used, for example 500 − 120 = 380.
        tvTelephoneNumT.setText("通话(" + getJsonValueInt(dataYuLJsonT, "callTotal") + "分钟)");
        pBarTelephoneNum.setMax(getJsonValueInt(dataYuLJsonT, "callTotal"));
        pBarTelephoneNum.setProgress(getJsonValueInt(dataYuLJsonT, "callUsed"));
        tvTelephoneNumUsed.setText("已用：" + getJsonValueInt(dataYuLJsonT, "callUsed") + "分钟");
        int leftNumT = getJsonValueInt(dataYuLJsonT, "callTotal") - getJsonValueInt(dataYuLJsonT, "callUsed");
        tvTelephoneNumLeft.setText("剩余：" + leftNumT + "分钟");

        // The flow sums are in KB, while the labels read GB. The eType 1048576 equals 1024 × 1024.
        tvFlowNumT.setText("流量(" + getFlowFormat(dataYuLJsonT, "flowTotal", 1048576) + "GB)");
        double flowNumT = getJsonValueDouble(dataYuLJsonT, "flowTotal");
        double flowNumUsedT = getJsonValueDouble(dataYuLJsonT, "flowUsed");
        pBarFlow.setMax(100);
        // The flow bar shows a percentage. For example, 512000 used of 1048576 gives 48.8,
        // truncated to 48. With a total of 0 and nothing used, the division is 0/0 = NaN, which
        // the int cast turns into 0.
        pBarFlow.setProgress((int) (flowNumUsedT * 100 / flowNumT));
        tvFlowNumUsed.setText("已用：" + getFlowFormat(dataYuLJsonT, "flowUsed", 1048576) + "GB");
        // The remaining amount is computed from the double sums, whereas getFlowFormat reads its
        // value through getJsonValueInt.
        tvFlowNumLeft.setText("剩余：" + DataTypeUtils.getDoubleFormat(flowNumT - flowNumUsedT, 1048576) + "GB");

        // getJsonList returns an empty list when "definite" is missing or unparsable, so the
        // adapter is always built.
        packageMarginListSetAdapter(getJsonList(resultJsonT, "definite"));
    }

    // 汇总流量（KB）与通话（分钟）的总量和已用量
    private JSONObject getDataYuLJson(JSONObject resultJsonT) {
        List<JSONObject> productFavourGroupList = null;
        try {
            // A missing or non-array productFavourGroup throws here. The exception is swallowed
            // and leaves the list null.
            productFavourGroupList = resultJsonT.getJSONArray("productFavourGroup").toJavaList(JSONObject.class);
        } catch (Exception e) { }

        // When there are no groups, the result is an empty object, and every getJsonValue call on
        // it yields 0.
        JSONObject dataYuLJsonT = new JSONObject();
        if (productFavourGroupList != null && productFavourGroupList.size() > 0) {
            double flowTotalNum = 0;
            double flowUsedNum = 0;
            int callTotalNum = 0;
            int callUsedNum = 0;
            for(int i = 0; i < productFavourGroupList.size(); i ++) {
                JSONObject itemDataJsonT = productFavourGroupList.get(i);
                // Units are matched by exact string. "KB" values are added as they are, "M" values
                // are multiplied by 1024, and "分钟" values are summed as ints. Any other unit is
                // ignored. For example, a group of 2048 KB plus a group of 1 M gives a flow total
                // of 3072.
                if (getJsonValue(itemDataJsonT, "unitName").equals("KB")) {
                    flowTotalNum = flowTotalNum + DataTypeUtils.stringConvertToDouble(getJsonValue(itemDataJsonT, "totalCount"));
                    flowUsedNum = flowUsedNum + DataTypeUtils.stringConvertToDouble(getJsonValue(itemDataJsonT, "usedCount"));
                } else if (getJsonValue(itemDataJsonT, "unitName").equals("M")) {
                    flowTotalNum = flowTotalNum + DataTypeUtils.stringConvertToDouble(getJsonValue(itemDataJsonT, "totalCount")) * 1024;
                    flowUsedNum = flowUsedNum + DataTypeUtils.stringConvertToDouble(getJsonValue(itemDataJsonT, "usedCount")) * 1024;
                } else if (getJsonValue(itemDataJsonT, "unitName").equals("分钟")) {
                    callTotalNum = callTotalNum + DataTypeUtils.stringConvertToInt(getJsonValue(itemDataJsonT, "totalCount"));
                    callUsedNum = callUsedNum + DataTypeUtils.stringConvertToInt(getJsonValue(itemDataJsonT, "usedCount"));
                }
            }
            dataYuLJsonT.put("flowTotal", flowTotalNum);
            dataYuLJsonT.put("flowUsed", flowUsedNum);
            dataYuLJsonT.put("callTotal", callTotalNum);
            dataYuLJsonT.put("callUsed", callUsedNum);
        }
        return dataYuLJsonT;
    }

    // 前两个字符设为透明色，用作首行缩进
    private void setTextIndent(String contentStr, TextView textView) {
        SpannableStringBuilder spStrBuild = new SpannableStringBuilder(contentStr);
        // Colour 0 is ARGB 0x00000000, which is fully transparent. The span needs the string to be
        // at least two characters long.
        spStrBuild.setSpan(new ForegroundColorSpan(0), 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 设置字符串（自定义的span效果）
        textView.setText(spStrBuild);
    }

    /**
     * This overload always uses eType 100. The four-argument overload lets the caller choose the
     * eType.
     */
    public String getPriceFormat(JSONObject itemJsonT, String key, String tag) {
        return tag + DataTypeUtils.getDoubleFormat(getJsonValueDouble(itemJsonT, key), 100);
    }

    public String getPriceFormat(JSONObject itemJsonT, String key, String tag, int eType) {
        return tag + DataTypeUtils.getDoubleFormat(getJsonValueDouble(itemJsonT, key), eType);
    }

    /**
     * The value is read as an int through getJsonValueInt before formatting.
     */
    public String getFlowFormat(JSONObject itemJsonT, String key, int eType) {
        return DataTypeUtils.getDoubleFormat(getJsonValueInt(itemJsonT, key), eType);
    }

    /**
     * Returns an empty string when the object is null, the key is absent or the value is null.
     * Callers compare the result with "" instead of checking for null.
     */
    private String getJsonValue(JSONObject jsonT, String key) {
        if (jsonT != null && jsonT.containsKey(key) && jsonT.getString(key) != null)
            return jsonT.getString(key);
        return "";
    }

    /**
     * Returns 0 when the object is null or the key is absent.
     */
    public int getJsonValueInt(JSONObject jsonT, String key) {
        if (jsonT != null && jsonT.containsKey(key))
            return jsonT.getIntValue(key);
        return 0;
    }

    public double getJsonValueDouble(JSONObject jsonT, String key) {
        if (jsonT != null && jsonT.containsKey(key))
            return jsonT.getDoubleValue(key);
        return 0;
    }

    /**
     * The value is re-read as a string and parsed as an array. An absent key or any parse failure
     * returns a new empty list.
     */
    public List<JSONObject> getJsonList(JSONObject jsonT, String key) {
        try {
            if (jsonT != null && jsonT.containsKey(key))
                return JSONArray.parseArray(jsonT.getString(key), JSONObject.class);
        } catch (Exception e) { }
        return new ArrayList<>();
    }

    /**
     * Parses the string form of the value. An absent key or a parse failure returns a new empty
     * object, so callers can read from the result without checking for null.
     */
    public JSONObject getJsonObject(JSONObject jsonT, String key) {
        try {
            if (jsonT != null && jsonT.containsKey(key))
                return JSON.parseObject(jsonT.getString(key), JSONObject.class);
        } catch (Exception e) { }
        return new JSONObject();
    }
}
