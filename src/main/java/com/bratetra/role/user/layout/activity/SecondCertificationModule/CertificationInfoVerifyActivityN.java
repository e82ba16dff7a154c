/*
 * Collects two 11-digit phone numbers and an agreement tick, sends them to the presenter as a
 * business request, and opens the activation step flow with the steps the server returns. Submit
 * runs goNext, which validates the input and then calls certificationInfoVerify. The presenter
 * answers through certificationInfoVerifySuccess, which passes the response to
 * goCenterControlPage. That method forwards the stepNode list, with a fixed module title, as one
 * JSON string and then finishes this screen, so Back does not return here. The three clickable
 * spans in the agreement line open their documents in WebViewActivity, using mContext, which
 * initWidget sets.
 */
package com.bratetra.role.user.layout.activity.SecondCertificationModule;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.mvp.contract.ContractN.SecondCertificationModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.SecondCertificationModulePresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

public class CertificationInfoVerifyActivityN extends BaseMvpActivity<SecondCertificationModulePresenter> implements View.OnClickListener, SecondCertificationModuleContract.IView {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)       ImageView   ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)        TextView    tvTitle;

    @BindView(R.id.Certification_Info_Verify_N_etVerifyPhoneNum)    MyEditText  etVerifyPhoneNum;
    @BindView(R.id.Certification_Info_Verify_N_etReceiverTel)       MyEditText  etReceiverTel;
    @BindView(R.id.Certification_Info_Verify_N_cBoxAgreement)       CheckBox    cBoxAgreement;
    @BindView(R.id.Certification_Info_Verify_N_tvAgreement)         TextView    tvAgreement;
    @BindView(R.id.Certification_Info_Verify_N_btnSubmit)           Button      btnSubmit;

    /**
     * Set to this activity in initWidget; the span clicks and goCenterControlPage use it to start
     * the next screens.
     */
    private Context         mContext;
    /**
     * Rebuilt on every submit and holds only the two phone fields.
     */
    private JSONObject      paramJson;


    /**
     * Starts the screen with no extras, since all of its input is typed in by the user.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, CertificationInfoVerifyActivityN.class);
        context.startActivity(intent);
    }


    /**
     * A missing stepNode key, a null list or an empty list all show the same failure toast and
     * keep the screen open. For a response whose stepNode holds two objects, the started screen
     * gets a JSON string whose steps has two entries and whose moduleTitle is set.
     */
    private void goCenterControlPage(JSONObject res) {
        if (res != null && res.containsKey("stepNode")) {
            List<JSONObject> stepList = res
                    .getJSONArray("stepNode")
                    .toJavaList(JSONObject.class);

            if (stepList != null && stepList.size() > 0) {
                JSONObject  json = new JSONObject();
                json.put("steps",       stepList);
                json.put("moduleTitle", "实名补登记");
                ActivationStepsMainActivityN.actionStart(mContext, JSON.toJSONString(json));
                finish();
            } else {
                App.showToast("流程步骤获取失败");
            }
        } else {
            App.showToast("流程步骤获取失败");
        }
    }


    /**
     * Checks run in order and stop at the first failure: the real-name number, then the contact
     * number, then the agreement box. Each number must be exactly 11 characters, so a 10-digit
     * entry fails; initWidget passes the same 11 to setInputLength.
     */
    private void goNext() {
        if (etVerifyPhoneNum.getEditText().length() != 11) {
            App.showToast("请输入正确的实名号码");
            return;
        }
        if (etReceiverTel.getEditText().length() != 11) {
            App.showToast("请输入正确的联系电话");
            return;
        }
        if (!cBoxAgreement.isChecked()) {
            App.showToast("请先阅读并同意相关协议");
            return;
        }

        certificationInfoVerify();
    }


    /**
     * businessData carries the phone fields as an already serialized JSON string nested in the
     * outer object, beside the module's business code. The outer payload therefore holds a string
     * here, not an object.
     */
    private void certificationInfoVerify() {
        paramJson = new JSONObject();
        paramJson.put("phonenum",       etVerifyPhoneNum.getEditText());    //实名号码
        paramJson.put("contractPhone",  etReceiverTel.getEditText());       //联系电话

        JSONObject  json = new JSONObject();
        json.put("businessData", JSON.toJSONString(paramJson));
        json.put("businessCode", ModuleSettingUtils.BM_SECOND_CERTIFICATION_CODE);

        mPresenter.certificationInfoVerify(json);
    }


    /**
     * Sends both click targets to onClick and gives each number field numeric input, right-aligned
     * text and a length of 11, which matches the check in goNext.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        ivGoBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        etVerifyPhoneNum.setEditTextHint("请输入需要实名的号码");
        etVerifyPhoneNum.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        etVerifyPhoneNum.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etVerifyPhoneNum.setInputLength(11);

        etReceiverTel.setEditTextHint("请输入反馈信息联系电话");
        etReceiverTel.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        etReceiverTel.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        etReceiverTel.setInputLength(11);
    }


    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("号码校验");

        agreementLabelFormat();
    }


    /**
     * 协议标签内容格式化
     * --
     */
    private void agreementLabelFormat() {
        SpannableString text;
        text = new SpannableString("我已阅读并同意《示例电信用户入网协议》《靓号合约消费服务协议》《用户隐私政策》");
        // Span offsets are character indexes into the label. The first opening bracket sits at
        // index 7, so 8 to 18 covers the first title without its brackets, and 20 to 30 and 32 to
        // 38 do the same for the next two. Any edit to the label text means recounting these
        // offsets.
        text.setSpan(spanContentBuilder("https://www.operator.example/choiceNumber/networkAccessProtocol",   "《示例电信用户入网协议》"),    8,  18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(spanContentBuilder("https://www.operator.example/active/privacyAgreementLHHY",          "《靓号合约消费服务协议》"),    20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(spanContentBuilder("https://www.operator.example/active/privacyAgreementYS",            "《用户隐私政策》"),          32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAgreement.setText(text);
        // LinkMovementMethod routes taps on the spans to their onClick; without it the text shows
        // but the spans do nothing.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Each span keeps its own url and title and hands them to WebViewActivity as a JSON object.
     */
    private ClickableSpan spanContentBuilder(String url, String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JSONObject      webParam = new JSONObject();
                webParam.put("url",     url);
                webParam.put("title",   title);
                WebViewActivity.show(mContext, webParam);
            }
        };
    }


    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the window is laid out behind a transparent status bar before the
        // layout id is returned.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_certification_info_verify_n;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Certification_Info_Verify_N_btnSubmit:
                goNext();
                break;

            default:
                break;
        }
    }

    @Override
    protected SecondCertificationModulePresenter createPresenter() {
        return new SecondCertificationModulePresenter();
    }


    /**
     * Called by the presenter after a successful request; only this path starts the step flow.
     */
    @Override
    public void certificationInfoVerifySuccess(JSONObject data) {
        goCenterControlPage(data);
    }
}
