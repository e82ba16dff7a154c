/*
 * Takes the owner's name and ID number, checks them on the device, and sends them to the presenter
 * as a verification request. It also asks the presenter for a pop-up advert when data is set up.
 * The presenter answers through the IView callbacks. verifyOnlineNumberInfoSuccess passes the
 * reply's "stepNode" array, a module title and the module code to the step-flow activity, then
 * closes this screen. requestPopAdvertInfoSuccess shows only the first advert of the list in a
 * dialog. mContext is set in initWidget, and every later navigation and dialog uses it.
 */
package com.bratetra.role.user.layout.activity.OnlineNumberInquireModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.mvp.contract.ContractN.OnlineNumberInquireModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.OnlineNumberInquireModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;

public class OnlineNumberInfoVerifyActivityN extends BaseMvpActivity<OnlineNumberInquireModulePresenter> implements OnlineNumberInquireModuleContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Online_Number_Verify_N_etRealName)
    MyEditText etRealName;
    @BindView(R.id.Online_Number_Verify_N_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.Online_Number_Verify_N_btnCheck)
    Button btnCheck;

    private Context mContext;

    private JSONObject paramJson;

    /**
     * Starts the screen with no extras, because everything it sends comes from what the user
     * types.
     */
    public static void actionStart(Context context){
        Intent intent=new Intent(context,OnlineNumberInfoVerifyActivityN.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext=this;

        ivGoBack.setOnClickListener(this);
        btnCheck.setOnClickListener(this);

        etRealName.setEditTextHint("请输入机主姓名");
        etCardNO.setEditTextHint("请输入机主证件号");
        // goNext rejects any ID shorter than 18 characters, so this 18 is the length that check
        // expects.
        etCardNO.setInputLength(18);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("信息校验");
        // The advert request runs on every initData and does not depend on the verify flow.
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Online_Number_Verify_N_btnCheck:
                goNext(etRealName.getEditText(),etCardNO.getEditText());
                break;
        }
    }

    /**
     * Builds the step-flow payload. For example, a reply {"stepNode":[{..},{..}]} becomes
     * {"steps":[the two objects],"moduleTitle":..,"businessModuleCode":..}, which is serialized to
     * a string. A missing "stepNode" key and an empty array both show the same failure toast and
     * leave this screen open.
     */
    private void goCenterControlPage(JSONObject resultJson){
        if(resultJson != null && resultJson.containsKey("stepNode")){
            List<JSONObject> stepList = resultJson.getJSONArray("stepNode").toJavaList(JSONObject.class);
            if(stepList != null && stepList.size() > 0){
                JSONObject json = new JSONObject();
                json.put("steps",stepList);
                json.put("moduleTitle","在网号码查询");
                json.put("businessModuleCode", ModuleSettingUtils.BM_ONLINE_NUMBER_INQUIRE_CODE);
                ActivationStepsMainActivityN.actionStart(mContext,JSON.toJSONString(json));
                // Closes the verify screen so that going back from the step flow does not return
                // here.
                finish();
            }else {
                App.showToast("流程步骤获取失败");
            }
        }else {
            App.showToast("流程步骤获取失败");
        }
    }

    /**
     * Checks the empty name first, then an ID under 18 characters. For example, a 15-character ID
     * shows the ID error and sends nothing. The request is built only when both checks pass.
     */
    private void goNext(String realName,String cardNO){
        if(realName.length() == 0){
            App.showToast("机主姓名不能为空");
            return;
        }
        if(cardNO.length() < 18){
            App.showToast("请输入正确的证件号码");
            return;
        }
        verifyOnlineNumberInfo(realName,cardNO);
    }

    /**
     * The owner data goes under "businessData" as a serialized string, not as a nested object,
     * next to the module's business code. paramJson keeps the last values submitted.
     */
    private void verifyOnlineNumberInfo(String realName,String cardNO) {
        paramJson = new JSONObject();
        paramJson.put("custName",realName);
        paramJson.put("pspId",cardNO);

        JSONObject json = new JSONObject();
        json.put("businessData",JSON.toJSONString(paramJson));
        json.put("businessCode",ModuleSettingUtils.BM_ONLINE_NUMBER_INQUIRE_CODE);

        mPresenter.verifyOnlineNumberInfo(json);
    }

    /**
     * 请求弹窗广告信息
     */
    private void requestPopAdvertInfo(){
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected OnlineNumberInquireModulePresenter createPresenter() {
        return new OnlineNumberInquireModulePresenter();
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_online_number_verify_n;
    }

    @Override
    public void verifyOnlineNumberInfoSuccess(JSONObject resultJson) {
        // A null reply or one without steps ends in the failure toast inside goCenterControlPage,
        // not here.
        goCenterControlPage(resultJson);
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> resultList) {
        // A null or empty list shows nothing, and any adverts after the first are ignored.
        if(resultList != null && resultList.size() > 0){
            showPopAdvertDialog(resultList.get(0));
        }
    }

    private void showPopAdvertDialog(JSONObject advertInfo){
        if(advertInfo != null){
            // closeAble is true only when the field is exactly 1, and a missing field reads as 0.
            // loadTime falls back to 5 when it is missing, zero or negative, so -3 becomes 5 and 8
            // stays 8. The image address is a fixed prefix plus adimgFile, or the bare prefix if
            // adimgFile is absent.
            boolean closeAble = advertInfo.getIntValue("closeAble") == 1;
            int loadTime = advertInfo.getIntValue("loadTime") <= 0 ? 5 : advertInfo.getIntValue("loadTime");
            String url = "https://images.example/resources/" + getJsonValue(advertInfo,"adimgFile");
            String targetUrl = getJsonValue(advertInfo,"targetUrl");
            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(url)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(userChoose -> {
                        // Opens the target only when the listener reports choice 1 and the target
                        // is not empty. getJsonValue never returns null, so the equals call always
                        // has a string to work on.
                        if(userChoose == 1){
                           if(!targetUrl.equals("")){
                               AdvertJumpActivity.actionStart(mContext,targetUrl);
                           }
                        }
                    }).create(closeAble).show();
        }
    }

    /**
     * 获取json对象对应key的文本值
     * @param json json对象
     * @param key key
     * @return 值
     */
    private String getJsonValue(JSONObject json,String key){
        // Returns "" when the object is null, the key is missing or the value is null, so callers
        // can use the result without checking for null.
        if(json != null && json.containsKey(key) && json.getString(key) != null){
            return json.getString(key);
        }else {
            return "";
        }
    }
}
