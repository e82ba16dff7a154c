/*
 * Runs a two-step lookup of a user's in-service numbers. Step one checks that the name is
 * non-empty and the ID is 18 characters, then sends both to the presenter. A reply with a
 * non-empty tId shows step two, whose button starts the shared liveness-prompt activity with a
 * JSON payload. When that flow ends, it sends a local broadcast. The inner receiver parses the
 * number list from it, opens the result page and finishes this activity. The receiver is
 * registered in initData and unregistered in onDestroy, and a pop-up advert is requested as the
 * screen opens.
 */
package com.bratetra.role.user.layout.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.AliveCertifyCommonModule.AliveCertifyPromptCommonActivity;
import com.bratetra.role.user.layout.activity.OnlineNumberInquireModule.OnlineNumberInquireResultActivityN;
import com.bratetra.role.user.mvp.contract.OnlinePhoneContractN;
import com.bratetra.role.user.mvp.presenter.OnlinePhonePresenterN;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.stepview.StepView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在网号码查询活动
 * */
public class OnlinePhoneActivityN extends BaseMvpActivity<OnlinePhonePresenterN> implements OnlinePhoneContractN.IView, View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Online_Phone_N_Main_StepView)
    StepView stepView;

    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    @BindView(R.id.view_stub_2)
    ViewStub viewStub2;

    private Context mContext;
    /**
     * 0 is step one and 1 is step two. The value is passed to stepView.go.
     */
    private int currentStep = 0;// 流程步骤标志

    private LocalBroadcastManager localBroadcastManager;
    /**
     * An inner class, so onReceive can call goOnlineNumberRequireResultPage on this activity.
     */
    private MyActionFinishReceiver actionFinishReceiver;// 接收活体认证结束广播

    /**
     * Rebuilt on every verification with the keys custName and psptId.
     */
    private JSONObject requestParamJson;

    private MyEditText etRealName_stepOne;
    private MyEditText etCardNO_stepOne;
    private Button btnCheck_stepOne;// 校验在网号码信息

    private Button btnAction_stepTwo;

    public static void actionStart(Context context) {
        context.startActivity(new Intent(context, OnlinePhoneActivityN.class));
    }

    /**
     * 去在网号码查询结果界面
     * */
    private void goOnlineNumberRequireResultPage(List<String> onlineNumberList) {
        // Null means the broadcast could not be parsed, so a toast is shown and the screen stays.
        // An empty list still goes on to the result page.
        if (onlineNumberList == null) {
            App.showToast("未查询到相关数据");
            return;
        }

        JSONObject dataJson = new JSONObject();
        dataJson.put("name", etRealName_stepOne.getEditText());
        dataJson.put("cardNO", etCardNO_stepOne.getEditText());
        // The result page receives a JSON string with name, cardNO and numberList. finish() then
        // removes this screen from the back stack.
        dataJson.put("numberList", onlineNumberList);

        OnlineNumberInquireResultActivityN.actionStart(mContext, JSON.toJSONString(dataJson));
        finish();
    }

    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both objects are null if initWidget or initData never ran, so unregistering is skipped.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // registerReceiver in initData uses this manager.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        ivGoBack.setOnClickListener(this);

        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("在网号码查询");

        // Registered before step two can launch the liveness flow, so the finish broadcast is not
        // missed.
        registerReceiver();

        stepViewDataInit();

        initStepView_One();

        requestPopAdvertInfo();
    }

    /**
     * 注册广播接收器
     * */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Must match the action the liveness flow broadcasts and the action checked in onReceive.
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        actionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    /**
     * 步骤条数据初始化
     * */
    private void stepViewDataInit() {
        List<String> stepViewTextList = new ArrayList<>();
        stepViewTextList.add("信息校验");
        stepViewTextList.add("活体校验");

        stepViewTextList.set(stepViewTextList.size() - 1, stepViewTextList.get(stepViewTextList.size() - 1));
        stepView.setSteps(stepViewTextList);
    }

    /**
     * 第一步骤 - 初始化组件
     * */
    private void initStepView_One() {
        currentStep = 0;

        // Inflated once. A second inflate of the same stub would throw.
        viewStub1.inflate();
        View stepView1 = findViewById(R.id.view_stub_step_1);

        etRealName_stepOne = (MyEditText) stepView1.findViewById(R.id.Online_Number_Verify_N_etRealName);
        etCardNO_stepOne = (MyEditText) stepView1.findViewById(R.id.Online_Number_Verify_N_etCardNO);
        btnCheck_stepOne = (Button) stepView1.findViewById(R.id.Online_Number_Verify_N_btnCheck);

        etRealName_stepOne.setEditTextHint("请输入机主姓名");
        // The name accepts up to 500 characters and the ID number up to 18.
        etRealName_stepOne.setInputLength(500);

        etCardNO_stepOne.setEditTextHint("请输入机主证件号");
        etCardNO_stepOne.setInputLength(18);

        btnCheck_stepOne.setOnClickListener(v -> {
            // Only two checks are made: the name must be non-empty and the ID must be exactly 18
            // characters. For example, 17 characters shows a toast and stops.
            if (etRealName_stepOne.getEditText().equals("")) {
                App.showToast("机主姓名不能为空");
                return;
            }
            if (etCardNO_stepOne.getEditText().length() != 18) {
                App.showToast("请输入正确的证件号码");
                return;
            }
            verifyOnlineNumberInfo(etRealName_stepOne.getEditText(), etCardNO_stepOne.getEditText());
        });
    }

    /**
     * 第二步骤 - 初始化组件
     * */
    private void initStepView_Two(JSONObject verifySuccessDataJson) {
        currentStep = 1;
        stepView.go(currentStep, true);

        // viewStub2 is still uninflated here, and making a ViewStub visible inflates it, which
        // creates the view_stub_step_2 layout found next.
        viewStub1.setVisibility(View.GONE);
        viewStub2.setVisibility(View.VISIBLE);

        View stepView2 = findViewById(R.id.view_stub_step_2);
        btnAction_stepTwo = (Button) stepView2.findViewById(R.id.Layout_Alive_Certify_Prompt_btnGoAction);

        // Each tap reads the current name and ID and builds a new payload. It holds tId, two
        // request paths and requestType "1", and is passed on as a JSON string.
        btnAction_stepTwo.setOnClickListener(v -> {
            String realName = etRealName_stepOne.getEditText();
            String credentialsNO = etCardNO_stepOne.getEditText();

            JSONObject transferJson = new JSONObject();
            transferJson.put("name", realName);
            transferJson.put("credentialsNO", credentialsNO);
            transferJson.put("tId", getJsonValue(verifySuccessDataJson, "tId"));
            transferJson.put("requestURL", "/no/onLinePhone/baiDuVerifyTokenForApp");
            transferJson.put("requestResultURL", "/no/onLinePhone/verifyTokenFaceLiveList");
            transferJson.put("requestType", "1");

            AliveCertifyPromptCommonActivity.actionStart(mContext, JSON.toJSONString(transferJson));
        });
    }

    /**
     * 校验在网号码信息
     * */
    private void verifyOnlineNumberInfo(String realName, String credentialsNO) {
        // The server keys custName and psptId differ from the names used in the payloads
        // elsewhere.
        requestParamJson = new JSONObject();
        requestParamJson.put("custName", realName);
        requestParamJson.put("psptId", credentialsNO);

        mPresenter.verifyOnlineNumberInfo(requestParamJson);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected OnlinePhonePresenterN createPresenter() {
        return new OnlinePhonePresenterN();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_online_phone_n;
    }

    @Override
    public void verifyOnlineNumberInfoSuccess(JSONObject returnDataJson) {
        // A missing or null tId becomes "", so a toast is shown instead of moving to step two.
        String tId = getJsonValue(returnDataJson, "tId");

        if (!tId.equals("")) {
            initStepView_Two(returnDataJson);
        } else {
            App.showToast("校验信息返回异常，请重试");
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertDataList) {
        if (advertDataList != null && advertDataList.size() > 0) {
            showPopAdvertDialog(advertDataList.get(0));
        }
    }

    /**
     * Follows the same rules as the rest of this screen's advert handling. closeAble 1 means
     * closable, and a loadTime of 0 or less becomes 5.
     */
    private void showPopAdvertDialog(JSONObject targetJson) {
        if (targetJson != null) {
            boolean isCloseAble = targetJson.getIntValue("closeAble") == 1;// 1 可关闭 , 0  不可关闭

            int loadTime = targetJson.getIntValue("loadTime") <= 0 ? 5 : targetJson.getIntValue("loadTime");
            String advertImgURL = "https://images.example/resources/" + getJsonValue(targetJson, "adimgFile");
            String advertTargetURL = getJsonValue(targetJson, "targetUrl");

            new AdvertDialog
                    .Builder(mContext)
                    .setAdvertPictureURL(advertImgURL)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(type -> {
                        if (type == 1) {
                            if (!advertTargetURL.equals("")) {
                                AdvertJumpActivity.actionStart(mContext, advertTargetURL);
                            }
                        }
                    })
                    .create(isCloseAble)
                    .show();
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value.
     */
    private String getJsonValue(JSONObject json, String key) {
        String resultValue = "";
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            resultValue = json.getString(key);
        }
        return resultValue;
    }

    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH")) {
                List<String> onlineNumberList = null;

                // Any exception, such as a missing resultData extra, no result key or a value that
                // is not an array, leaves the list null and leads to the toast path.
                try {
                    JSONObject resultJson = JSON.parseObject(intent.getStringExtra("resultData"));
                    // The result field holds a JSON array string. For example, ["a","b"] becomes a
                    // two-element list.
                    onlineNumberList = JSON.parseArray(resultJson.getString("result")).toJavaList(String.class);
                } catch (Exception e) {
                }

                // LocalBroadcastManager delivers on the main thread, so starting an activity and
                // finishing here happens on the UI thread.
                goOnlineNumberRequireResultPage(onlineNumberList);
            }
        }
    }
}
