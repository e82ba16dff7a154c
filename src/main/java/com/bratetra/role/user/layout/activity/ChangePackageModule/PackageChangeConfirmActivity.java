/*
 * Shows the confirmation screen for a package change and then hands off to the verification flow.
 * The caller passes a JSON string under the extra "baseInfoJson". baseDataInit parses it, and
 * viewsDataInit fills the tips, phone number, package name and indented description from it, or
 * shows a toast and closes when nothing was parsed. Confirming requires the agreement checkbox. It
 * then builds a two-step list (liveness check, then signature check) and starts
 * MainControlCPMActivity with the steps and the original info as JSON strings before this screen
 * finishes.
 */
package com.bratetra.role.user.layout.activity.ChangePackageModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.user.layout.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class PackageChangeConfirmActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView  ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.OrderDetailInfo_tvTips)
    TextView tvTips;
    @BindView(R.id.OrderDetailInfo_cBoxAgree)
    CheckBox cBoxAgree;
    @BindView(R.id.OrderDetailInfo_tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.OrderDetailInfo_btnConfirm)
    Button btnConfirm;

    /**
     * Order matters: viewsDataInit writes index 0 as the phone number, 1 as the package name and 2
     * as the description.
     */
    @BindViews({R.id.OrderDetailInfo_tvOpenPhoneNum, R.id.OrderDetailInfo_tvOpenPhonePackageName, R.id.OrderDetailInfo_tvOpenPhonePackageInfo})
    TextView[] arrayInfoTViews;


    private Context mContext;
    /**
     * Rebuilt from scratch on every confirm, so repeated taps never accumulate duplicate steps.
     */
    private List<JSONObject> stepList;

    private JSONObject baseInfoJson;

    /**
     * The four numbered notes are joined with \r\n so each shows on its own line in tvTips.
     */
    private String tipsContent = "1、套餐变更立即生效，订单提交成功后无法撤销；\r\n"+
            "2、套餐变更成功后，如号码欠费停机，次月缴费复机时将以新套餐的资费标准进行收费；\r\n"+
            "3、产品变更成功后，原套餐入网时参与的赠费活动将与原套餐同步失效，请谨慎选择；\r\n"+
            "4、其他未尽事宜，详询10041。";

    /**
     * The string should be JSON object text. Its extra key must match the key read in
     * baseDataInit.
     */
    public static void actionStart(Context context,
                                   String baseInfoJson){
        Intent intent = new Intent(context, PackageChangeConfirmActivity.class);
        intent.putExtra("baseInfoJson", baseInfoJson);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // 5.x以上沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The fullscreen layout flag lets content draw under the status bar, which is made
            // transparent below. The light flag switches the status bar icons to a dark colour.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_package_change_confirm;
    }

    @Override
    protected void baseDataInit(){
        mContext = this;
        // A parse failure is swallowed and leaves baseInfoJson null. viewsDataInit treats that as
        // a load failure.
        try {
            baseInfoJson = JSON.parseObject(getIntent().getStringExtra("baseInfoJson"));
        } catch (Exception e) {
        }
    }

    @Override
    protected void viewsAddListener() {
        ivGoBack.setOnClickListener(this::onClick);
        btnConfirm.setOnClickListener(this::onClick);
    }

    @Override
    protected void viewsDataInit() {
        // Relies on baseDataInit having run first. Otherwise baseInfoJson is still null and the
        // screen closes at once.
        if(baseInfoJson != null){
            tvTitle.setText("套餐变更确认");
            tvTips.setText(tipsContent);
            agreementLabelFormat();

            arrayInfoTViews[0].setText(getJsonValue(baseInfoJson, "msisdn"));
            arrayInfoTViews[1].setText(getJsonValue(baseInfoJson, "productName"));

            // The label starts with two placeholder characters that setTextIndent paints
            // transparent. They act as a first-line indent, so the visible text begins at "套餐详情：".
            String description = "缩进套餐详情：" + getJsonValue(baseInfoJson, "productDesc");
            setTextIndent(description, arrayInfoTViews[2]);
        }else{
            Toast.makeText(mContext, "信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.OrderDetailInfo_btnConfirm:
                goCenterControlPage();
                break;
        }
    }
    // 去业务统一办理控制页面
    private void goCenterControlPage(){
        // Without the ticked agreement the flow stops here with a toast, and no steps are built.
        if(!cBoxAgree.isChecked()){
            Toast.makeText(mContext, "请先阅读并同意入网协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // 设置步骤
        List<JSONObject> list = analysisStepsList();
        // Both arguments are serialized back to strings because actionStart only takes strings.
        // The control page receives the steps in list order: liveness first, then signature.
        MainControlCPMActivity.actionStart(mContext, JSON.toJSONString(list), JSON.toJSONString(baseInfoJson));
        // Finishing removes this screen from the back stack, so returning from the control page
        // skips the confirmation.
        finish();
    }

    private List<JSONObject> analysisStepsList(){
        stepList = new ArrayList<>();

        JSONObject aliveJson = new JSONObject();
        aliveJson.put("moduleCode", ModuleSettingUtils.MODULE_ALIVE_CODE);
        aliveJson.put("moduleName","活体校验");
        aliveJson.put("moduleEntranceName","活体校验");
        stepList.add(aliveJson);

        JSONObject signatureJson = new JSONObject();
        signatureJson.put("moduleCode", ModuleSettingUtils.MODULE_SIGNATURE_CODE);
        signatureJson.put("moduleName","签名校验");
        signatureJson.put("moduleEntranceName","签名校验");
        stepList.add(signatureJson);

        return stepList;
    }

    // 前两个字设为透明，用作首行缩进
    private void setTextIndent(String text, TextView view){
        // Requires text of at least two characters, or setSpan throws. The only caller always
        // passes a seven-character prefix.
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // With INCLUSIVE_EXCLUSIVE, text inserted at index 0 would also become transparent, but
        // text inserted at index 2 would not.
        spanBuilder.setSpan(colorSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        view.setText(spanBuilder);
    }

    private void agreementLabelFormat(){
        SpannableString spannableString = new SpannableString("我已阅读并同意《示例电信用户入网协议》");
        // The clickable range 8–18 covers only the agreement title between the brackets. For the
        // 19-character label, characters 8 through 17 are tappable.
        spannableString.setSpan(
                spanContentBuilder("https://www.carrier.example/choiceNumber/networkAccessProtocol","《示例电信用户入网协议》"),
                8,
                18,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // The colour range 7–19 is one wider on each side than the link, so the brackets are
        // tinted too without being tappable.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_Theme_Blue)),
                7,
                19,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can compare with ""
     * instead of checking for null.
     */
    private String getJsonValue(JSONObject jsonObject, String key){
        if(jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }

    /**
     * Each span captures its own url and title. On tap it packs them into a JSON object for
     * WebViewActivity.show.
     */
    private ClickableSpan spanContentBuilder(final String url, final String title){
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JSONObject json = new JSONObject();
                json.put("url",url);
                json.put("title",title);
                WebViewActivity.show(mContext, json);
            }
        };
        return span;
    }

}
