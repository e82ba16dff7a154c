/*
 * Shows an order confirmation screen for a chosen phone number and package. When the agreement box
 * is ticked, the order goes on to the delivery-address step. actionStart packs the number to open,
 * the package JSON, the ordering number, the order code and the entrance type into Intent extras,
 * and baseDataInit reads them back into fields. viewsDataInit fills the title, the tips, the
 * agreement links and the three info views from those fields, or shows a toast and finishes when
 * the number or the package is missing. Tapping an agreement title opens it in WebViewActivity.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.user.layout.BaseActivity;

/**
 * actionStart(Context context, String openPhoneNum, JSONObject packageJSON, String orderPhoneNum, String orderCode, int entranceType)
 * 订单详情确认页
 * 信息缺失时提示并退出
 */
public class OrderDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    /**
     * Index order follows the listed ids: 0 holds the number to open, 1 the package name and 2 the
     * package description, and viewsDataInit writes by these indices.
     */
    @BindViews({R.id.OrderDetailInfo_tvOpenPhoneNum, R.id.OrderDetailInfo_tvOpenPhonePackageName, R.id.OrderDetailInfo_tvOpenPhonePackageInfo})
    TextView[] arrayInfoTViews;
    @BindView(R.id.OrderDetailInfo_tvTips)
    TextView tvTips;
    @BindView(R.id.OrderDetailInfo_cBoxAgree)
    CheckBox cBoxAgree;
    @BindView(R.id.OrderDetailInfo_tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.OrderDetailInfo_btnConfirm)
    Button btnConfirm;


    /**
     * Set to this activity in baseDataInit and used for toasts, web pages and starting the next
     * screen.
     */
    private Context mContext;

    /**
     * getStringExtra gives null when an extra is absent, and viewsDataInit checks for that only on
     * openPhoneNum and packageJSON.
     */
    private String openPhoneNum = "";
    private JSONObject packageJSON;
    /**
     * orderPhoneNum and orderCode are never checked here; they are only passed on to the address
     * screen.
     */
    private String orderPhoneNum = "";
    private String orderCode = "";
    private int entranceType = 0;   //选号入口类型

    /**
     * Starts with two placeholder characters that setTextIndent makes transparent, so the visible
     * text looks indented. Removing them would hide the first two real characters instead.
     */
    private String tipsContent = "缩进尊敬的用户您好，欢迎选择示例通讯，应工信部对于线上售卡的要求，保障您的购卡使用安全，现需要您提供购卡人的实名信息及实际收货地址，您的购卡实名信息仅用于验证与开户人信息的一致（预防盗开，冒开等行为损害您的权益），请放心填写。";

    /**
     * packageJSON is put in as a Serializable extra, and baseDataInit rebuilds it into a
     * JSONObject.
     */
    public static void actionStart(Context context, String openPhoneNum, JSONObject packageJSON, String orderPhoneNum, String orderCode, int entranceType) {
        Intent it = new Intent(context, OrderDetailInfoActivity.class);
        it.putExtra("openPhoneNum", openPhoneNum);
        it.putExtra("packageJSON", packageJSON);
        it.putExtra("orderPhoneNum", orderPhoneNum);
        it.putExtra("orderCode", orderCode);
        it.putExtra("entranceType", entranceType);
        context.startActivity(it);
    }

    /**
     * 跳转到-->收获地址输入
     */
    private void goDeliveryAddressInputActivity() {
        // Forwards all five values this screen received, unchanged.
        DeliveryAddressInputActivity.actionStart(mContext, openPhoneNum, packageJSON, orderPhoneNum, orderCode, entranceType);
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        // Serialising the extra to a JSON string and parsing it back gives a JSONObject whatever
        // Serializable form the extra arrives in.
        packageJSON = JSONObject.parseObject(JSON.toJSONString(getIntent().getSerializableExtra("packageJSON")));

        orderPhoneNum = getIntent().getStringExtra("orderPhoneNum");
        orderCode = getIntent().getStringExtra("orderCode");
        // Defaults to 0 when the extra is absent.
        entranceType = getIntent().getIntExtra("entranceType", 0);
    }

    @Override
    protected void viewsAddListener() {
        linearBarBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void viewsDataInit() {
        // Reads the fields filled by baseDataInit, so that method must have run first. Only the
        // number to open and the package are required here.
        if (openPhoneNum != null && packageJSON != null) {
            txtBarTitle.setText("订单确认");

            setTextIndent(tipsContent, tvTips);
            agreementLabelFormat();

            arrayInfoTViews[0].setText(openPhoneNum);
            // isValueOK treats a missing, null or empty "productName" as absent; for example,
            // {"productName":""} shows "--".
            arrayInfoTViews[1].setText(isValueOK(packageJSON, "productName") ? packageJSON.getString("productName") : "--");
            // The two placeholder characters are prepended so that setTextIndent hides them rather
            // than the first two description characters. With no serviceDesc, the view holds only
            // the invisible prefix.
            setTextIndent("缩进" + (isValueOK(packageJSON, "serviceDesc") ? packageJSON.getString("serviceDesc") : ""), arrayInfoTViews[2]);
        } else {
            Toast.makeText(mContext, "信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.OrderDetailInfo_btnConfirm:
                // Moves on only when the agreement box is ticked; otherwise a toast asks the user
                // to agree and the screen stays.
                if (cBoxAgree.isChecked()) {
                    goDeliveryAddressInputActivity();
                } else {
                    Toast.makeText(mContext, "请阅读并同意入网协议", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.linear_bar_back:
                finish();
                break;
        }
    }

    /**
     * 前两个字符设为透明，作为首行缩进
     */
    private void setTextIndent(String content, TextView textView) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        // Needs content of at least two characters, because the span runs from offset 0 to 2.
        // Every caller here passes text that starts with the two placeholder characters.
        ssb.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    private void agreementLabelFormat() {
        SpannableString spannableString = new SpannableString("我已阅读并同意《示例通讯用户入网协议》《靓号合约消费服务协议》《用户隐私政策》");

        ClickableSpan protocolSpan = spanContentBuilder("https://www.carrier.example/choiceNumber/networkAccessProtocol", "《示例通讯用户入网协议》");
        ClickableSpan protocolSpan2 = spanContentBuilder("https://www.carrier.example/active/privacyAgreementLHHY", "《靓号合约消费服务协议》");
        ClickableSpan protocolSpan3 = spanContentBuilder("https://www.carrier.example/active/privacyAgreementYS", "《用户隐私政策》");

        // Offsets index into the 39-character label. 8..18 covers the first title's ten characters
        // inside its brackets, with the brackets at 7 and 18. 20..30 and 32..38 do the same for
        // the second and third titles. Changing the label text means recounting these offsets.
        spannableString.setSpan(protocolSpan, 8, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(protocolSpan2, 20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(protocolSpan3, 32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the clickable spans get no taps.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public boolean isValueOK(JSONObject json, String key) {
        // True only for a non-null object whose key maps to a non-null, non-empty string.
        return json != null && json.containsKey(key) && json.getString(key) != null && !json.getString(key).equals("");
    }

    /**
     * 点击文本设置
     */
    private ClickableSpan spanContentBuilder(final String url, final String title) {
        // Each span keeps its own url and title. A tap wraps them in a JSONObject under the keys
        // "url" and "title" and hands it to WebViewActivity.show.
        return new ClickableSpan() {
            @Override
            public void onClick(View view) {
                JSONObject json = new JSONObject();
                json.put("url", url);
                json.put("title", title);

                WebViewActivity.show(mContext, json);
            }
        };
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_order_detail_info;
    }
}
