/*
 * Runs a card activation flow built from configuration. The launch intent carries a JSON settings
 * string whose "steps" array lists modules by ruleCode and ruleName. initWidget parses that
 * string, then initData fills the step indicator, loads the tips map and shows the tips panel for
 * the current step. The action button opens the module screen for the current ruleCode, passing
 * that step's node JSON and the current index. Each module reports back through a local broadcast
 * carrying the next index and a result JSON, which moves currentStep forward; after the last step
 * that result picks the number inquiry result page, order payment or the order submitted page.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.Model.T_Model.Tb_ModuleTipsBean;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseActivity;
import com.bratetra.role.user.layout.activity.AliveCertifyModule.AliveCertifyPromptActivityN;
import com.bratetra.role.user.layout.activity.AliveNumberCertifyModule.AliveNumberCertifyPromptActivityN;
import com.bratetra.role.user.layout.activity.CredentialsModule.CredentialsVerifyZFTActivity;
import com.bratetra.role.user.layout.activity.DeliveryAddressModule.DeliveryAddressInputActivityN;
import com.bratetra.role.user.layout.activity.FraudNoticeActivity;
import com.bratetra.role.user.layout.activity.FraudVideoModule.FraudVideoPromptActivityN;
import com.bratetra.role.user.layout.activity.OnlineNumberInquireModule.OnlineNumberInquireResultActivityN;
import com.bratetra.role.user.layout.activity.OrderPayModule.OrderPayConfirmActivityN;
import com.bratetra.role.user.layout.activity.RefundModule.RefundInfoInputActivity;
import com.bratetra.role.user.layout.activity.SignatureModule.SignatureBoardActivityN;
import com.bratetra.role.user.layout.activity.SmsCodeModule.SmsCodeActivityN;
import com.bratetra.widget.stepview.StepView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 开卡步骤主页
 * 动态模块配置化
 * */
public class ActivationStepsMainActivityN extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Activation_Steps_Main_N_StepView)
    StepView stepView;

    @BindView(R.id.Activation_Steps_Main_N_lLayoutMain)
    LinearLayout lLayoutMain;

    @BindView(R.id.Activation_Steps_Main_N_ivThumbTips)
    ImageView ivThumbTips;

    @BindView(R.id.Activation_Steps_Main_N_tvThumbTips)
    TextView tvThumbTips;

    @BindView(R.id.Activation_Steps_Main_N_rViewTips)
    RecyclerView rViewTips;

    @BindView(R.id.Activation_Steps_Main_N_btnGoModule)
    Button btnGoModule;

    private Context mContext;
    /**
     * The whole settings object parsed from the launch intent; it stays null when parsing or the
     * cast to JSONObject fails, and initData then shows a toast and closes the page.
     */
    private JSONObject settingDataJson;
    /**
     * The most recent module result received by the broadcast receiver.
     */
    private JSONObject nodeResultJson;

    /**
     * Index into stepList of the step whose tips are shown and whose module the button opens; it
     * starts at 0 and is changed only in goNextStep.
     */
    private int currentStep = 0;  //当前步骤

    /**
     * Steps in configuration order; null when the settings carry no "steps" array.
     */
    private List<JSONObject> stepList;  //步骤配置
    /**
     * Tips keyed by module ruleCode, filled by ModuleSettingUtils in initData; a code with no
     * entry hides the tips panel.
     */
    private Map<String, Tb_ModuleTipsBean> moduleTipsMap;
    private Tb_ModuleTipsBean moduleTipsBean;
    private RViewUniversalBaseAdapter<String> tipsListAdapter;

    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created and registered only after initData finds at least one step, and unregistered in
     * onDestroy.
     */
    private ActivationStepsMainActivityN.MyActionFinishReceiver actionFinishReceiver;  //动作完成广播接受者

    /**
     * The extra key "settingDataJson" must match the key read back in initWidget.
     */
    public static void actionStart(Context context, String settingDataJson) {
        Intent intent = new Intent(context, ActivationStepsMainActivityN.class);
        intent.putExtra("settingDataJson", settingDataJson);
        context.startActivity(intent);
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_activation_steps_main_n;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks are needed because the receiver is created only when initData found steps; a
        // page closed early never registered one.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        // A parse failure leaves settingDataJson null, which initData treats as missing
        // configuration.
        try {
            settingDataJson = (JSONObject) JSON.parse(getIntent().getStringExtra("settingDataJson"));
        } catch (Exception e) {

        }

        ivGoBack.setOnClickListener(this);
        btnGoModule.setOnClickListener(this);

        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        rViewTips.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();

        // Order matters: stepList must be filled before the tips lookup, moduleTipsMap must exist
        // before showModuleTipsViews reads it, and the receiver is registered last so no broadcast
        // reaches goNextStep before stepList is ready.
        if (settingDataJson != null) {
            tvTitle.setText(getJsonValue(settingDataJson,"moduleTitle"));
            //数据源处理
            stepViewDataInit(analysisStepsList(settingDataJson));
            //无步骤配置时页面已关闭
            if (stepList == null || stepList.isEmpty()) {
                // Returning here also keeps stepList.get(currentStep) below from failing on a null
                // or empty list.
                return;
            }
            moduleTipsMap = ModuleSettingUtils.moduleTipsMapDataInit();
            //步骤事件监听
            showModuleTipsViews(getJsonValue(stepList.get(currentStep), "ruleCode"), getJsonValue(stepList.get(currentStep), "ruleName"));
            //初始化广播数据接收
            registerReceiver();
        } else {
            App.showToast("相关激活配置获取异常，返回重试");
            finish();
        }
    }

    /**
     * 动作完成广播注册
     * */
    private void registerReceiver() {
        // Every action added here also has to be checked in MyActionFinishReceiver.onReceive; an
        // action missing there would be delivered and ignored.
        IntentFilter intentFilter = new IntentFilter();
        //基础运营商绑定完成
        intentFilter.addAction("com.bratetra.RECEIVER_BASIC_OPERATOR_BIND_FINISH");
        //证件信息校验完成
        intentFilter.addAction("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH");
        //活体校验完成
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        //反诈提醒动作完成
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");
        //反诈提醒视频完成
        intentFilter.addAction("com.bratetra.RECEIVER_FRAUD_VIDEO_FINISH_FINISH");
        //签名确认完成
        intentFilter.addAction("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        //配送地址设置完成
        intentFilter.addAction("com.bratetra.RECEIVER_DELIVERY_ADDRESS_FINISH");
        //短信验证码校验完成
        intentFilter.addAction("com.bratetra.RECEIVER_SMS_CODE_CERTIFY_FINISH");
        //退款信息录入完成
        intentFilter.addAction("com.bratetra.RECEIVER_REFUND_INFO_INPUT_FINISH");
        //数字靓号活体校验
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_NUMBER_CERTIFY_FINISH");

        actionFinishReceiver = new ActivationStepsMainActivityN.MyActionFinishReceiver();
        // A local broadcast manager delivers only broadcasts sent through the same manager inside
        // this app, which is how the module screens report completion.
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    /**
     * 步骤控件数据处理
     * */
    private void stepViewDataInit(List<JSONObject> dataList) {
        // Labels come from each step's ruleName, so a step without one gets an empty label; label
        // i matches stepList index i, which goNextStep relies on when calling stepView.go.
        if (dataList != null && dataList.size() > 0) {
            List<String> stepsList = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i ++) {
                stepsList.add(getJsonValue(dataList.get(i), "ruleName"));
            }
            stepsList.set(stepsList.size() - 1, stepsList.get(stepsList.size() - 1));
            stepView.setSteps(stepsList);
        } else {
            // Reached when the settings had no steps array or an empty one.
            App.showToast("相关激活配置获取异常，返回重试");
            finish();
        }
    }

    /**
     * 步骤数据处理
     * */
    private List<JSONObject> analysisStepsList(JSONObject settingDataJson) {
        // stepList is assigned only when the array exists; for example
        // {"steps":[{"ruleCode":"A","ruleName":"Face"}]} yields a one-element list, while settings
        // without "steps" return the field's current value, null on the first call.
        if (settingDataJson.containsKey("steps") && settingDataJson.getJSONArray("steps") != null) {
            stepList = new ArrayList<>();
            stepList.addAll(settingDataJson.getJSONArray("steps").toJavaList(JSONObject.class));
        }
        return stepList;
    }

    /**
     * 进入下一步骤
     * */
    private void goNextStep(int nextStep, JSONObject modulePerformAction) {
        //未完全完成，继续下一步
        if (nextStep < stepList.size()) {
            // nextStep comes from the module's broadcast; with three steps (size 3), stepIndex 2
            // shows the last step and any value of 3 or more goes to the completion branch.
            currentStep = nextStep;
            // Moves the indicator to the same index, since indicator positions line up with
            // stepList positions.
            stepView.go(nextStep, true);
            showModuleTipsViews(getJsonValue(stepList.get(nextStep), "ruleCode"), getJsonValue(stepList.get(nextStep), "ruleName"));
        } else {
            //全部步骤已完成，是否需要调用完成结果业务回调接口
            if (ModuleSettingUtils.getJsonValueBoolean(modulePerformAction, "bussiness_result")) {
                // The business type is read from the top-level settings, not from the step;
                // getJsonValue returns an empty string when it is missing, so equals never runs on
                // null.
                if (getJsonValue(settingDataJson, "businessModuleCode").equals(ModuleSettingUtils.BM_ONLINE_NUMBER_INQUIRE_CODE)) {
                    // Reshapes the module's data for the result page: custName becomes name, pspId
                    // becomes cardNO and numberList is copied into a plain list.
                    JSONObject dataJson = ModuleSettingUtils.getJsonObject(modulePerformAction, "data", JSONObject.class);
                    JSONObject nodeResultJson = new JSONObject();
                    nodeResultJson.put("name", getJsonValue(dataJson, "custName"));
                    nodeResultJson.put("cardNO", getJsonValue(dataJson, "pspId"));
                    String[] numbers = null;
                    // A missing data object or numberList makes this line throw; the catch leaves
                    // numbers null, so an empty list is sent.
                    try {
                        numbers = dataJson.getJSONArray("numberList").toArray(new String[]{});
                    } catch (Exception e) {

                    }
                    List<String> numberList = new ArrayList<>();
                    if (numbers != null) {
                        for (int i = 0; i < numbers.length; i ++) {
                            numberList.add(numbers[i]);
                        }
                    }
                    nodeResultJson.put("numberList", numberList);
                    //页面跳转
                    OnlineNumberInquireResultActivityN.actionStart(mContext, JSON.toJSONString(nodeResultJson));
                    // Finishing here lets the result page replace this one in the back stack.
                    finish();
                } else {
                    JSONObject itemJson = ModuleSettingUtils.getJsonObject(modulePerformAction, "data", JSONObject.class);
                    // isPay chooses between the payment screen and the submitted page; payMoney is
                    // taken from the recharge field as a double.
                    if (ModuleSettingUtils.getJsonValueBoolean(itemJson, "isPay")) {
                        JSONObject jsonDataInit = new JSONObject();
                        jsonDataInit.put("orderType", ModuleSettingUtils.getJsonValue(itemJson, "orderType"));
                        jsonDataInit.put("orderCode", ModuleSettingUtils.getJsonValue(itemJson, "orderCode"));
                        jsonDataInit.put("payMoney", ModuleSettingUtils.getJsonValueDouble(itemJson, "recharge"));
                        OrderPayConfirmActivityN.actionStart(mContext, JSON.toJSONString(jsonDataInit));
                        finish();
                    } else {
                        goOrderFinishPage();
                    }
                }
            }
        }
    }

    /**
     * 全部模块处理完成，显示订单提交结果页
     * */
    private void goOrderFinishPage() {
        // Fixed success content for DoResultViewActivity; status and role are taken from enum keys
        // rather than literals.
        JSONObject finishPageData = new JSONObject();
        finishPageData.put("barTitle", "提交结果");
        finishPageData.put("resultText", "订单提交成功");
        finishPageData.put("subDesc", "工作人员正在处理中,如有疑问,请联系客服!感谢您的支持!");
        finishPageData.put("status", DoResultStatus.DO_SUCCESS.getKey());
        //身份(用户或业务员)
        finishPageData.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, finishPageData);
        finish();
    }

    /**
     * 模块处理相关信息提示页面显示
     * */
    private void showModuleTipsViews(String moduleCode, String moduleName) {
        // moduleCode is the step's ruleCode; an empty or unknown code finds no entry, which hides
        // the whole tips panel and shows a toast.
        moduleTipsBean = moduleTipsMap.get(moduleCode);
        if (moduleTipsBean != null) {
            lLayoutMain.setVisibility(View.VISIBLE);
            // Only a positive resource id replaces the image, so a bean without a photo keeps the
            // image shown for an earlier step.
            if (moduleTipsBean.getThumbTipsPhoto() > 0) {
                ivThumbTips.setImageResource(moduleTipsBean.getThumbTipsPhoto());
            }
            tvThumbTips.setText(moduleTipsBean.getThumbTipsLabel());
            // An empty ruleName falls back to a default button label; getJsonValue never returns
            // null, so equals is called on a real string.
            btnGoModule.setText(moduleName.equals("") ? "开始校验" : moduleName);

            moduleTipsSetAdapter(moduleTipsBean.getTipsList());
        } else {
            lLayoutMain.setVisibility(View.GONE);
            App.showToast("当前步骤加载异常");
        }
    }

    /**
     * 模块相关提示信息列表设置
     * */
    private void moduleTipsSetAdapter(List<String> dataList) {
        // A new adapter is built for each step shown; the raw cast requires the tips list to be an
        // ArrayList at runtime.
        tipsListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList) dataList, R.layout.layout_item_content) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // Reads from the captured dataList parameter, the same list handed to the adapter.
                holder.setText(R.id.Layout_Item_Content_tvContent, dataList.get(position));
            }
        };

        rViewTips.setAdapter(tipsListAdapter);
    }




    @Override
    public void onClick(View v) {
        // Only the two views given this listener in initWidget reach here.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Activation_Steps_Main_N_btnGoModule:
                jumpToModule();
                break;
        }
    }

    /**
     * 具体模块跳转
     * */
    private void jumpToModule() {
        /** 跳转模块控制 **/
        JSONObject moduleJson = null;
        // Each branch looks its node up again by code in the raw settings instead of using
        // stepList, so if two steps share a ruleCode the first step's node is used for both.
        String currentModuleCode = getJsonValue(stepList.get(currentStep), "ruleCode");
        //基础运营商绑定
        if (currentModuleCode.equals(ModuleSettingUtils.MODULE_BASIC_OPERATOR_CODE)) {
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_BASIC_OPERATOR_CODE);
            if (moduleJson != null) {
                BasicOperatorBindActivityN.actionStart(mContext, currentStep, JSON.toJSONString(moduleJson));
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_CREDENTIALS_ZFT_CODE)) {
            //证件信息校验
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_CREDENTIALS_ZFT_CODE);
            if (moduleJson != null) {
                // Only this branch adds credentialsType "1" before opening the shared credentials
                // screen; the card variant below passes its node unchanged.
                moduleJson.put("credentialsType", "1");
                CredentialsVerifyZFTActivity.actionStart(mContext, currentStep, JSON.toJSONString(moduleJson));
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE)) {
            //证件信息校验
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE);
            if (moduleJson != null) {
                CredentialsVerifyZFTActivity.actionStart(mContext, currentStep, JSON.toJSONString(moduleJson));
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_ALIVE_CODE)) {
            //活体校验(刷脸)
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_ALIVE_CODE);
            if (moduleJson != null) {
                AliveCertifyPromptActivityN.actionStart(mContext,currentStep, JSON.toJSONString(moduleJson));
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_ALIVE_NUMBER_CODE)) {
            //数字靓号活体校验(刷脸)
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_ALIVE_NUMBER_CODE);
            if (moduleJson != null) {
                // This launcher takes the JSON before the step index, unlike the basic operator,
                // credentials and face check launchers above.
                AliveNumberCertifyPromptActivityN.actionStart(mContext, JSON.toJSONString(moduleJson),currentStep);
            } else {
                App.showToast("相关配置加载异常");
            }
        }  else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_FRAUD_VIDEO_CODE)) {
            //反诈提示(步骤1)
            FraudNoticeActivity.actionStart(mContext);
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_VIDEO_CODE)) {
            //反诈视频(步骤2)
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_VIDEO_CODE);
            // The fraud notice step above opens its page without an index or node; when that page
            // broadcasts its finish, the receiver opens this same video prompt with the node for
            // the notice step's code.
            FraudVideoPromptActivityN.actionStart(mContext, JSON.toJSONString(moduleJson), currentStep);
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_SIGNATURE_CODE)) {
            //签名模块
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_SIGNATURE_CODE);
            if (moduleJson != null) {
                SignatureBoardActivityN.actionStart(mContext, JSON.toJSONString(moduleJson), currentStep);
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_DELIVERY_ADDRESS_CODE)) {
            //配送地址设置
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_DELIVERY_ADDRESS_CODE);
            if (moduleJson != null) {
                DeliveryAddressInputActivityN.actionStart(mContext, JSON.toJSONString(moduleJson), currentStep);
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_SMS_CODE_CERTIFY_CODE)) {
            //短信验证码校验
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_SMS_CODE_CERTIFY_CODE);
            if (moduleJson != null) {
                SmsCodeActivityN.actionStart(mContext, JSON.toJSONString(moduleJson), currentStep);
            } else {
                App.showToast("相关配置加载异常");
            }
        } else if (currentModuleCode.equals(ModuleSettingUtils.MODULE_REFUND_INFO_INPUT_CODE)) {
            //退款信息录入
            moduleJson = getNodeJson(settingDataJson, "steps",ModuleSettingUtils.MODULE_REFUND_INFO_INPUT_CODE);
            if (moduleJson != null) {
                RefundInfoInputActivity.actionStart(mContext, JSON.toJSONString(moduleJson),currentStep);
            } else {
                App.showToast("相关配置加载异常");
            }
        }
    }

    /**
     * 按ruleCode获取步骤节点配置
     * */
    private JSONObject getNodeJson(JSONObject json,String parentJsonNode,String childBusiKey) {
        // Returns the first node whose ruleCode equals childBusiKey, or null when the settings,
        // the array or a match is missing.
        if (json != null && json.containsKey(parentJsonNode)) {
            List<JSONObject> nodeList = json.getJSONArray(parentJsonNode).toJavaList(JSONObject.class);
            if (nodeList != null && nodeList.size() > 0) {
                for (int i = 0; i < nodeList.size(); i ++) {
                    if (getJsonValue(nodeList.get(i), "ruleCode").equals(childBusiKey)) {
                        return nodeList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 获取json对应值
     * */
    private String getJsonValue(JSONObject json, String key) {
        // Turns a missing key or null value into an empty string, so callers can call equals on
        // the result without a null check.
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }
        return "";
    }


    /**
     *  接收各模块动作完成广播
     * */
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Every step module except the fraud notice shares this branch: the broadcast supplies
            // the next index under "stepIndex" (0 when absent, which returns to the first step)
            // and the module result as a JSON string.
            if (intent.getAction().equals("com.bratetra.RECEIVER_BASIC_OPERATOR_BIND_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_VIDEO_FINISH_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_SIGNATURE_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_DELIVERY_ADDRESS_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_SMS_CODE_CERTIFY_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_REFUND_INFO_INPUT_FINISH")
                || intent.getAction().equals("com.bratetra.RECEIVER_ALIVE_NUMBER_CERTIFY_FINISH")) {

                int nextStep = intent.getIntExtra("stepIndex", 0);
                try {
                    // A string that fails to parse leaves the previous result in the field, and
                    // goNextStep then receives that older result.
                    nodeResultJson = JSON.parseObject(intent.getStringExtra("nodeResultJson"));
                } catch (Exception e) {

                }

                goNextStep(nextStep, nodeResultJson);
            } else if(intent.getAction().equals("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH")) {

                //反诈提示完成，跳转到视频
                JSONObject nodeJson = getNodeJson(settingDataJson, "steps", ModuleSettingUtils.MODULE_FRAUD_VIDEO_CODE);
                // currentStep is not advanced here; the video prompt gets the same index, and its
                // finish action is handled by the branch above, which moves the flow forward.
                FraudVideoPromptActivityN.actionStart(mContext, JSON.toJSONString(nodeJson), currentStep);
            }
        }
    }
}
