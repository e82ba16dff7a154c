/*
 * Entry screen that sends account-opening data down one of two paths: preempting the number, or
 * issuing a card. The opening info arrives as a JSON string, is parsed once in initWidget, and is
 * read through getters that tolerate null. The preemption option first posts the number for a
 * server check, and only on success opens PreemptionServiceActivity with msisdn, productId and
 * productName. The card option picks a card activity from newFromType, entranceType, cardType and
 * mno without any request. This activity does not finish after either path, so back returns here.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.device.DeviceWriteActivity;
import com.bratetra.layout.activity.open.build.BuildCardChoiceIccidActivity;
import com.bratetra.layout.activity.open.build.BuildCardNoVerifyActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceIccidActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

/**
 * 预占业务选择入口
 * 获取开户信息时，选择号码预占或者选择写卡
 **/
public class PreemptionServiceEntranceActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Preemption_Service_Entrance_lLayoutHMYZ)
    LinearLayout lLayoutHMYZ;
    @BindView(R.id.Preemption_Service_Entrance_lLayoutXCXK)
    LinearLayout lLayoutXCXK;

    private Context mContext;
    /**
     * Stays null if the extra is absent or cannot be parsed. The getters then fall back to "" and
     * 0, so the card option goes to goInputICCID.
     */
    private JSONObject openInfoJSON;

    public static void actionStart(Context context, String openInfo) {
        Intent intent = new Intent(context, PreemptionServiceEntranceActivity.class);
        // Stored under "openInfoJSON", the key that initWidget reads.
        intent.putExtra("openInfoJSON", openInfo);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_preemption_service_entrance;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        try {
            // Errors are swallowed here, which leaves openInfoJSON null.
            openInfoJSON = JSON.parseObject(getIntent().getStringExtra("openInfoJSON")).toJavaObject(JSONObject.class);
        } catch (Exception e) {
            // ignore e
        }
        ivGoBack.setOnClickListener(this);
        lLayoutHMYZ.setOnClickListener(this);
        lLayoutXCXK.setOnClickListener(this);

    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("选号流程");

    }

    /**
     * 提交号码校验
     */
    private void submitPhonePreemptionVerifyInfo() {
        JSONObject param = new JSONObject();
        // The number is sent as "" when the opening data is missing.
        param.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));
        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openPreOrder/checkAccNbr", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // The reply's data is not used: success alone moves on to the preemption flow.
                goPreemptionServiceProgress();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Preemption_Service_Entrance_lLayoutHMYZ:
                submitPhonePreemptionVerifyInfo();
                break;
            case R.id.Preemption_Service_Entrance_lLayoutXCXK:
                goWriteCardProgress();
                break;
        }
    }

    /**
     * 跳转预占业务流程
     */
    private void goPreemptionServiceProgress() {
        // A fresh object carries only these three keys, so the other opening fields are not passed
        // on.
        JSONObject dataJson = new JSONObject();
        dataJson.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));
        dataJson.put("productId", getJsonValue(openInfoJSON, "productId"));
        dataJson.put("productName", getJsonValue(openInfoJSON, "productName"));
        PreemptionServiceActivity.actionStart(mContext, JSON.toJSONString(dataJson));
    }

    /**
     * 录入空白卡发卡流程
     */
    private void goWriteCardProgress() {
        // When newFromType is 2, entranceType "1" opens BuildCardNoVerifyActivity. Otherwise
        // cardType "1" takes the white-card path, "0" the build-card path, and anything else shows
        // a toast. Any other newFromType, including a missing one read as 0, opens device writing
        // when mno is 3 and manual ICCID entry otherwise.
        if (getJsonValueInt(openInfoJSON, "newFromType") == 2) {
            if (getJsonValue(openInfoJSON, "entranceType").equals("1")) {
                BuildCardNoVerifyActivity.actionStart(mContext, JSON.toJSONString(openInfoJSON));
            } else {
                // cardType is "" when absent, so it matches neither "1" nor "0" and falls to the
                // toast.
                String cardType = getJsonValue(openInfoJSON, "cardType") ;
                if (cardType.equals("1")) {
                    // 进入白卡发卡流程
                    goWhiteCardActiveProgress(openInfoJSON);
                } else if (cardType.equals("0")) {
                    // 进入机写卡开户流程
                    goBuildCardActiveProgress(openInfoJSON);
                } else {
                    App.showToast("信息检验异常");
                }
            }
        } else {
            // The null check matters on this branch because openInfoJSON may be null here. On the
            // newFromType 2 branch it cannot be null, since a null object reads as 0.
            if(openInfoJSON!=null&&openInfoJSON.containsKey("mno")&&openInfoJSON.getIntValue("mno")==3){
                goDeviceWrite();
            }else{
                // 进入ICCID录入功能
                goInputICCID();
            }
        }
    }

    /**
     * 跳转机写卡
     */
    public void goDeviceWrite(){
        // Passes the whole opening object on unchanged.
        DeviceWriteActivity.show(mContext, openInfoJSON);
    }

    /**
     * 进入手动录入ICCID
     */
    private void goInputICCID() {
        // 空白卡录入卡号
        WhiteCardChoiceIccidActivity.show(mContext, openInfoJSON);
    }

    /**
     * 进入白卡发卡流程
     */
    private void goWhiteCardActiveProgress(JSONObject jsonObject) {
        // 录入空白卡
        if(jsonObject.containsKey("mno")&&jsonObject.getIntValue("mno")==3){
            // 跳转机写卡
            DeviceWriteActivity.show(mContext, jsonObject);
        }else{
            // 空白卡录入卡号
            WhiteCardChoiceIccidActivity.show(mContext, jsonObject);
        }
    }

    /**
     * 进入机写卡发卡流程
     */
    private void goBuildCardActiveProgress(JSONObject jsonObject) {
        // Receives the full opening object as it was parsed.
        BuildCardChoiceIccidActivity.show(mContext, jsonObject);
    }

    /**
     * 获取值的封装方法
     */
    private String getJsonValue(JSONObject json, String key) {
        // A null object, a missing key or a null value all give "", so equals calls on the result
        // never see null.
        if (json == null || !json.containsKey(key) || json.getString(key) == null) {
            return "";
        } else {
            return json.getString(key);
        }
    }

    public int getJsonValueInt(JSONObject json, String key) {
        // A null object or a missing key gives 0, which is never 2, so such data falls to the
        // non-2 branch of goWriteCardProgress.
        if (json == null || !json.containsKey(key)) {
            return 0;
        } else {
            return json.getIntValue(key);
        }
    }
}
