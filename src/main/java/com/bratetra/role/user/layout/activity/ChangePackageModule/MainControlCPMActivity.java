/*
 * Drives a multi-step package-change flow: it reads an ordered list of step modules and the user's
 * base info from its launch intent, shows a step indicator and a tips panel for the current step,
 * and opens the face-check or signature screen when the user taps the module button. Those screens
 * report back through local broadcasts, which advance currentStep and keep each module's result
 * JSON. After the last step it builds a submit request from the base info and the signature result
 * and hands it to the presenter. The presenter's success or failure callback opens a result page
 * and closes this screen.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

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
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.AliveCertifyCommonModule.AliveCertifyPromptCommonActivity;
import com.bratetra.role.user.layout.activity.SignatureBoardCommonActivity;
import com.bratetra.role.user.mvp.contract.ChangePackageCPMContract;
import com.bratetra.role.user.mvp.presenter.ChangePackageCPMPresenter;
import com.bratetra.widget.stepview.StepView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves both as the view for the change-package presenter and as the click handler for the back
 * icon and the module button.
 */
public class MainControlCPMActivity extends BaseMvpActivity<ChangePackageCPMPresenter> implements ChangePackageCPMContract.IView, View.OnClickListener {

    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    //StepView
    @BindView(R.id.Activation_Steps_Main_N_StepView)
    StepView stepView;
    //模块配置信息
    private List<JSONObject> stepList;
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
    //提示名单
    private Map<String, Tb_ModuleTipsBean> moduleTipsMap;
    /**
     * Tips entry for the current step's moduleCode, replaced each time showModuleTipsViews runs;
     * null when the code has no entry in the map.
     */
    private Tb_ModuleTipsBean moduleTipsBean;
    //提示名单适配器
    private RViewUniversalBaseAdapter<String> tipsListAdapter;
    //用户输入信息
    private JSONObject baseInfoJson;
    //记录前序模块返回数据
    private JSONObject aliveCertifyJson;
    /**
     * Result of the signature step; its signImage value becomes imagePath in submitOrder, so that
     * value is empty if no signature step has reported back.
     */
    private JSONObject signatureJson;
    //当前进行到哪一步骤，默认0
    private int currentStep = 0;

    //接收回调
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created and registered in initData, and unregistered in onDestroy; it stays null when
     * initData returns early.
     */
    private MyActionFinishReceiver actionFinishReceiver;


    /**
     * Both strings are parsed as JSON in initWidget: steps as an array of objects read for
     * moduleCode, moduleName and moduleEntranceName, and baseInfoJson as an object read for keys
     * such as msisdn, name and productCodeN.
     */
    public static void actionStart(Context context, String steps, String baseInfoJson) {
        Intent intent = new Intent(context, MainControlCPMActivity.class);
        intent.putExtra("steps", steps);
        intent.putExtra("baseInfoJson", baseInfoJson);
        context.startActivity(intent);
    }


    /**
     * Any status other than 1 is treated as failure, and msg is embedded in the failure text;
     * either way the result page is shown and this activity finishes, so the flow cannot be
     * resumed here.
     */
    private void goOrderFinishPage(int status, String msg) {
        JSONObject doResultJson = new JSONObject();
        doResultJson.put("barTitle", "提交结果");
        if (status == 1) {
            doResultJson.put("resultText", "订单提交成功");
            doResultJson.put("subDesc", "您的套餐稍后将自动订购成功，如有疑问，请联系客服，感谢您的支持!");
            doResultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
            doResultJson.put("role", LoginRole.MS_USER_2.getKey());
        } else {
            doResultJson.put("resultText", "订单提交失败");
            doResultJson.put("subDesc", "失败原因：" + msg + "，如有疑问，请联系客服！");
            doResultJson.put("status", DoResultStatus.DO_FAILURE.getKey());
            doResultJson.put("role", LoginRole.MS_USER_2.getKey());
        }
        DoResultViewActivity.show(MainControlCPMActivity.this, doResultJson);
        finish();
    }

    //提交订单
    private void submitOrder() {
        // Missing values are sent as empty strings because getJsonValue never returns null; the
        // presenter answers through submitPackageChangeSuccess or submitPackageChangeFailed.
        JSONObject jObj = new JSONObject();
        jObj.put("phonenum", getJsonValue(baseInfoJson, "msisdn"));
        jObj.put("imagePath", getJsonValue(signatureJson, "signImage"));
        jObj.put("offerId", getJsonValue(baseInfoJson, "productCodeN"));
        mPresenter.submitPackageChange(jObj);
    }

    //进行下一步
    private void goNextStep(int stepIndex, JSONObject data) {
        // A null result, which is what the receiver passes on a parse failure, only shows a toast
        // and leaves currentStep unchanged, so the user can retry the same module.
        if (data == null) {
            App.showToast("信息校验失败，请重试");
            return;
        }
        //该信息为人脸识别信息
        if (getJsonValue(data, "moduleCode").equals(ModuleSettingUtils.MODULE_ALIVE_CODE)) {
            aliveCertifyJson = data;
        }
        //该信息为签字信息
        else if (getJsonValue(data, "moduleCode").equals(ModuleSettingUtils.MODULE_SIGNATURE_CODE)) {
            signatureJson = data;
        }
        //跳转下一步
        if ((stepIndex + 1) < stepList.size()) {
            currentStep = stepIndex + 1;
            stepView.go(currentStep, true);
            showModuleTipsViews(getJsonValue(stepList.get(currentStep), "moduleCode"), getJsonValue(stepList.get(currentStep), "moduleEntranceName"));
        } else {
            submitOrder();
        }
    }

    //跳转对应模块
    private void jumpToModule() {
        // A moduleCode matching neither known code makes the button tap do nothing.
        String moduleCode = getJsonValue(stepList.get(currentStep), "moduleCode");
        if (moduleCode.equals(ModuleSettingUtils.MODULE_ALIVE_CODE)) {
            //跳转人脸核验模块
            goAliveCertifyModule();
        } else if (moduleCode.equals(ModuleSettingUtils.MODULE_SIGNATURE_CODE)) {
            //签字模块
            goSignatureModule();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both checks cover the early return in initData, where the receiver is never created or
        // registered.
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_pa_main;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        //获取数据
        try {
            // A parse failure or a missing extra leaves the field null, and initData then treats
            // the data as invalid and closes the screen.
            stepList = JSON.parseArray(getIntent().getStringExtra("steps")).toJavaList(JSONObject.class);
            baseInfoJson = JSON.parseObject(getIntent().getStringExtra("baseInfoJson"));
        } catch (Exception ignored) {
        }
        //设置监听器
        ivGoBack.setOnClickListener(this::onClick);
        btnGoModule.setOnClickListener(this::onClick);
        //设置专属视图属性
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        rViewTips.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        // Checked before any view is filled, so stepList.get(currentStep) below never runs on an
        // empty list.
        if (baseInfoJson == null || stepList == null || stepList.size() <= 0) {
            App.showToast("激活信息获取异常，返回重试");
            finish();
            return;
        }
        tvTitle.setText("套餐变更");
        stepViewDataInit(stepList);
        // The tips map has to be loaded before showModuleTipsViews, which looks up the current
        // step's moduleCode in it.
        moduleTipsMap = ModuleSettingUtils.moduleTipsMapDataInit();
        showModuleTipsViews(getJsonValue(stepList.get(currentStep), "moduleCode"), getJsonValue(stepList.get(currentStep), "moduleEntranceName"));
        // Registered last, so module results are only received once the first step is on screen.
        registerReceiver();
    }

    //stepView数据填充
    private void stepViewDataInit(List<JSONObject> orderSteps) {
        if (orderSteps == null || orderSteps.size() <= 0) {
            App.showToast("信息获取异常，返回重试");
            finish();
            return;
        }
        // Step labels come from each step's moduleName in list order; a missing name yields an
        // empty label.
        List<String> nameArr = new ArrayList<>();
        for (int i = 0; i < orderSteps.size(); i++) {
            nameArr.add(getJsonValue(orderSteps.get(i), "moduleName"));
        }
        nameArr.set(nameArr.size() - 1, nameArr.get(nameArr.size() - 1));
        stepView.setSteps(nameArr);
    }

    //填充view
    private void showModuleTipsViews(String moduleCode, String moduleEntranceName) {
        moduleTipsBean = moduleTipsMap.get(moduleCode);
        if (moduleTipsBean != null) {
            lLayoutMain.setVisibility(View.VISIBLE);
            // A photo id of zero or less keeps whatever image the view already shows.
            if (moduleTipsBean.getThumbTipsPhoto() > 0) {
                ivThumbTips.setImageResource(moduleTipsBean.getThumbTipsPhoto());
            }
            tvThumbTips.setText(moduleTipsBean.getThumbTipsLabel());
            btnGoModule.setText(moduleEntranceName);
            //提示名单填充
            moduleTipsSetAdapter(moduleTipsBean.getTipsList());
        } else {
            // An unknown module code hides the whole tips panel, including the module button, so
            // the user cannot enter that step from here.
            lLayoutMain.setVisibility(View.GONE);
            App.showToast("当前步骤加载异常");
        }
    }

    //提示名单填充
    private void moduleTipsSetAdapter(List<String> dataList) {
        // A new adapter is built for every step instead of updating the previous one's data.
        tipsListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList) dataList, R.layout.layout_item_content) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.Layout_Item_Content_tvContent, dataList.get(position));
            }
        };
        rViewTips.setAdapter(tipsListAdapter);
    }

    //注册接收器
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        actionFinishReceiver = new MyActionFinishReceiver();
        // Local broadcasts stay inside this app's process; both finish actions go to the same
        // receiver instance.
        localBroadcastManager.registerReceiver(actionFinishReceiver, (intentFilter));
    }

    //广播接收器
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both actions are handled the same way; whether the result is stored as face-check or
            // signature data is decided by the moduleCode inside resultData, not by the action.
            switch (intent.getAction()) {
                case "com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH":
                case "com.bratetra.RECEIVER_SIGNATURE_FINISH":
                    // Defaults to 0 when the sender omits stepIndex, which would be treated as a
                    // report for the first step.
                    int stepIndex = intent.getIntExtra("stepIndex", 0);
                    JSONObject data;
                    try {
                        data = JSON.parseObject(intent.getStringExtra("resultData"));
                    } catch (Exception ee) {
                        data = null;
                    }
                    goNextStep(stepIndex, data);
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Activation_Steps_Main_N_btnGoModule:
                jumpToModule();
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected ChangePackageCPMPresenter createPresenter() {
        return new ChangePackageCPMPresenter();
    }

    @Override
    public void requestPackageListSuccess(JSONObject data) {

    }

    @Override
    public void requestPackageListFailed(String msg) {

    }

    @Override
    public void submitPackageChangeSuccess(JSONObject data) {
        // The empty message is not used on the success path.
        goOrderFinishPage(1, "");
    }

    @Override
    public void submitPackageChangeFailed(String msg) {
        goOrderFinishPage(0, msg);
    }

    /**
     * 公共组件
     **/
    //跳转至人脸核验模块
    private void goAliveCertifyModule() {
        // goNextStep only stores this module's result if the returned resultData carries
        // moduleCode equal to MODULE_ALIVE_CODE, and it advances from the broadcast's stepIndex.
        JSONObject params = new JSONObject();
        params.put("name", getJsonValue(baseInfoJson, "name"));
        params.put("credentialsNO", getJsonValue(baseInfoJson, "credentialsNO"));
        params.put("tId", getJsonValue(baseInfoJson, "tId"));
        params.put("msisdn", getJsonValue(baseInfoJson, "msisdn"));
        params.put("requestURL", "/changePackage/baiDuVerifyTokenForApp");
        params.put("requestResultURL", "/changePackage/verifyTokenFaceLiveList");
        params.put("step", currentStep);
        params.put("moduleCode", ModuleSettingUtils.MODULE_ALIVE_CODE);
        AliveCertifyPromptCommonActivity.actionStart(mContext, JSON.toJSONString(params));
    }

    //跳转至电子签名模块
    private void goSignatureModule() {
        JSONObject params = new JSONObject();
        params.put("name", getJsonValue(baseInfoJson, "name"));
        params.put("requestURL", "/changePackage/sign");
        params.put("step", currentStep);
        params.put("moduleCode", ModuleSettingUtils.MODULE_SIGNATURE_CODE);
        // Unlike params, these form fields reach the signature screen as a separate map, with the
        // phone number under phonenum.
        Map<String, String> formDataLocal = new HashMap<>();
        formDataLocal.put("phonenum", getJsonValue(baseInfoJson, "msisdn"));
        formDataLocal.put("desc", "T");
        SignatureBoardCommonActivity.actionStart(mContext, JSON.toJSONString(params), formDataLocal);
    }

    //获取JSONObject值
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns an empty string for a null object, a missing key or a null value, so callers can
        // call equals on the result without a null check.
        if (jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null) {
            return "";
        } else {
            return jsonObject.getString(key);
        }
    }

}
