/*
 * Collects an account holder's name and 18-character ID number and checks that the chosen phone
 * number can be reserved for them. The flow runs from actionStart's JSON string extra, to
 * initWidget parsing it into openInfoJSON, to a button tap that runs goNext and
 * verifyPhoneNumberStatus and hands a request map to the presenter. When
 * verifyPhoneNumberStatusSuccess is called with a reserved result, the name, ID and returned seqId
 * are merged into openInfoJSON, and the next page is started with it.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SVABusinessHandleContract;
import com.bratetra.role.user.mvp.presenter.SVABusinessHandlePresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

/**
 * Of the contract's view callbacks, only verifyPhoneNumberStatusSuccess does anything here; the
 * others are left empty.
 */
public class AccountOpenUserInputActivity extends BaseMvpActivity<SVABusinessHandlePresenter> implements SVABusinessHandleContract.IView, View.OnClickListener {

    /**
     * 页面跳转传值静态方法
     * @param context
     */
    public static void actionStart(Context context, String openInfoJSON) {
        Intent intent = new Intent(context, AccountOpenUserInputActivity.class);
        // initWidget reads the extra back under the same key, so renaming one side alone leaves
        // openInfoJSON null.
        intent.putExtra("openInfoJSON", openInfoJSON);
        context.startActivity(intent);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;                                                     //顶部导航栏返回返回按钮
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;                                                       //顶部导航栏标题

    @BindView(R.id.Account_Open_User_Input_etName)
    MyEditText etName;
    @BindView(R.id.Account_Open_User_Input_etCertificationNO)
    MyEditText etCertificationNO;
    @BindView(R.id.Account_Open_User_Input_btnGoNext)
    Button btnGoNext;
    private Context mContext;                                               //上下文对象
    /**
     * Null when the extra is missing or fails to parse; goNext refuses to continue in that case.
     */
    private JSONObject openInfoJSON;                                        //本次流程中的开户信息
    /**
     * Rebuilt from scratch on every verification attempt, so no values carry over from an earlier
     * try.
     */
    private JSONObject paramJson;

    /**
     * 跳转订单详情填写页面的方法
     * @param params
     */
    private void goSVAOrderDetailInfoActivity(JSONObject params) {
        // The fields are read again when the callback arrives, and the values are written into the
        // same openInfoJSON object that is serialized below.
        openInfoJSON.put("clientName", etName.getEditText());
        openInfoJSON.put("certificationNO", etCertificationNO.getEditText());
        // The seqId comes from the verification reply, not from the user's input; getJsonValue
        // turns a missing key into "".
        openInfoJSON.put("seqId", getJsonValue(params, "seqId"));
        SVAOrderDetailInfoActivity.actionStart(mContext, JSON.toJSONString(openInfoJSON));
    }

    /**
     * 跳转下一页的方法
     */
    private void goNext() {
        String mName = etName.getEditText();
        String mCertificationNO = etCertificationNO.getEditText();
        // Checks run in order, name first and then ID, so only the first problem is shown as a
        // toast.
        if (mName.equals("")) {
            App.showToast("\u5f00\u6237\u4eba\u59d3\u540d\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }

        // Only input of exactly 18 characters passes; 17 or 19 fail, and an empty string fails
        // too. No check is made of which characters are used.
        if (mCertificationNO.equals("") || mCertificationNO.length() != 18) {
            App.showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u8eab\u4efd\u8bc1\u53f7\u7801");
            return;
        }

        // Checked after the field checks, so a user with bad input sees the field message before
        // this one.
        if (openInfoJSON == null) {
            App.showToast("\u76f8\u5173\u5f00\u6237\u4fe1\u606f\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // 验证号码预占状态
        verifyPhoneNumberStatus(mName, mCertificationNO);
    }

    /**
     * 验证号码预占状态
     * @param name
     * @param certificationNO
     */
    private void verifyPhoneNumberStatus(String name, String certificationNO) {
        paramJson = new JSONObject();
        // Keys are renamed on the way out, for example openPhoneNumber becomes accessNum and
        // cityCode becomes regionId; any missing source key is sent as "".
        paramJson.put("accessNum", getJsonValue(openInfoJSON, "openPhoneNumber"));
        paramJson.put("custName", name);
        paramJson.put("custCardNo", certificationNO);
        paramJson.put("regionId", getJsonValue(openInfoJSON, "cityCode"));
        paramJson.put("cityName", getJsonValue(openInfoJSON, "cityName"));
        paramJson.put("provinceCode", getJsonValue(openInfoJSON, "provinceCode"));
        paramJson.put("provinceName", getJsonValue(openInfoJSON, "provinceName"));
        mPresenter.verifyPhoneNumberStatus(paramJson);
    }

    /**
     * 初始化控件的方法
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            // Any parse exception is swallowed and openInfoJSON keeps its null value.
            openInfoJSON = JSONObject.parseObject(getIntent().getStringExtra("openInfoJSON"));
        } catch (Exception e) {

        }
        ivGoBack.setOnClickListener(this);
        btnGoNext.setOnClickListener(this);
        etName.setEditTextHint("\u8bf7\u8f93\u5165\u5f00\u6237\u4eba\u59d3\u540d");
        // Adding the flags gives the same result as OR because RIGHT (0x05) and CENTER_VERTICAL
        // (0x10) share no bits: 5 + 16 = 21.
        etName.setEditTextGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
        etCertificationNO.setEditTextHint("\u8bf7\u8f93\u5165\u8eab\u4efd\u8bc1\u53f7\u7801");
        // Uses the same 18 that goNext requires for the ID.
        etCertificationNO.setInputLength(18);
        etCertificationNO.setEditTextGravity(Gravity.RIGHT + Gravity.CENTER_VERTICAL);
    }

    /**
     * 初始化视图层控件数据的方法
     */
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("\u586b\u5199\u5f00\u6237\u4eba\u4fe1\u606f");
    }

    /**
     * 点击事件的回调方法
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Account_Open_User_Input_btnGoNext:
                goNext();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //设置状态栏的样式为，内容延伸到状态栏下，黑色的文字图标
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏的颜色为透明色
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        // The status bar setup above runs as a side effect each time this method is called, before
        // the layout id is returned.
        return R.layout.activity_account_open_user_input;
    }

    @Override
    protected SVABusinessHandlePresenter createPresenter() {
        return new SVABusinessHandlePresenter();
    }

    @Override
    public void requestLocationListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPhoneNumListSuccess(JSONObject returnJson) {

    }

    @Override
    public void submitOrderSuccess(JSONObject returnJson) {

    }

    @Override
    public void verifyPhoneNumberStatusSuccess(JSONObject returnJson) {
        // getJsonValue never returns null, so equals is safe here. A missing key gives "" and
        // takes the failure branch.
        String isNumSelOccupy = getJsonValue(returnJson, "is_numSelOccupy");
        // 1：号码预占成功
        if (isNumSelOccupy.equals("1")) {
            // The whole reply is passed along so that its seqId can be copied into openInfoJSON.
            goSVAOrderDetailInfoActivity(returnJson);
        } else {
            App.showToast("\u53f7\u7801\u9884\u5360\u5931\u8d25");
        }
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPhoneNumPackageListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void svaOrderInquireSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject signInfo) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject returnJson, String shareDesc) {

    }

    /**
     * 判断Json对象的值是否存在并且不为 null 的方法
     * @param params
     * @param key
     * @return
     */
    private String getJsonValue(JSONObject params, String key) {
        // Returns "" when params is null, when the key is absent, or when the key maps to null.
        // For example, {"a":null} with key "a" gives "".
        if (params != null && params.containsKey(key) && params.getString(key) != null) {
            return params.getString(key);
        }
        return "";
    }
}
