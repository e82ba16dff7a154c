/*
 * Shows an order confirmation screen for opening a phone line. It reads the order as a JSON string
 * from the launching Intent, then fills the tips, phone number, package name and package
 * description views. It also renders the privacy-policy agreement line with a tappable link.
 * initWidget parses the extra before initData calls showViewsData, so the views read an
 * already-set openInfoJSON, or null, which getJsonValue turns into empty text. Confirm goes on
 * only when the agreement box is checked: it forwards the same data, re-serialized, to the
 * delivery-address screen and closes this one.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseActivity;

/**
 * 开户信息确认
 */
public class SVAOrderDetailInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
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
     * The array order follows the ids listed here: index 0 is the phone number, 1 the package name
     * and 2 the package description, and showViewsData relies on that order.
     */
    @BindViews({R.id.OrderDetailInfo_tvOpenPhoneNum, R.id.OrderDetailInfo_tvOpenPhonePackageName, R.id.OrderDetailInfo_tvOpenPhonePackageInfo})
    TextView[] arrayInfoTViews;

    private Context mContext;
    // 上一页面传过来的开户信息
    private JSONObject openInfoJSON;

    /**
     * The first two characters are a placeholder that setTextIndent paints transparent, so the
     * visible text appears indented by two character widths.
     */
    private String tipsContent = "缩进尊敬的用户您好，欢迎选择示例电信，应工信部对于线上售卡的要求，保障您的购卡使用安全，现需要您提供购卡人的实名信息及实际收货地址，您的购卡实名信息仅用于验证与开户人信息的一致（预防盗开，冒开等行为损害您的权益），请放心填写。";

    /**
     * The order travels as a JSON string under the extra key "openInfoJSON", which initWidget
     * reads back with the same key.
     */
    public static void actionStart(Context context, String openInfoJSON) {
        Intent intent = new Intent(context, SVAOrderDetailInfoActivity.class);
        intent.putExtra("openInfoJSON", openInfoJSON);
        context.startActivity(intent);
    }

    /**
     * 跳转到【卡寄送地址填写界面】
     */
    private void goDeliveryAddressInputActivity() {
        // openInfoJSON is null here when the extra was absent or failed to parse in initWidget.
        if (openInfoJSON == null) {
            App.showToast("相关开户信息不能为空");
        } else {
            // Calling finish() after starting the next screen removes this page from the back
            // stack, so going back from the address screen does not return here.
            SVADeliveryAddressInputActivity.actionStart(mContext, JSON.toJSONString(openInfoJSON));
            finish();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            Intent intent = getIntent();
            // A missing extra or malformed JSON leaves openInfoJSON null; the exception is
            // swallowed so the screen still opens with empty fields.
            openInfoJSON = JSON.parseObject(intent.getStringExtra("openInfoJSON"));
        } catch (Exception e) {
        }
        ivGoBack.setOnClickListener(this::onClick);
        btnConfirm.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("订单确认");
        showViewsData();
    }

    // 展示上一个界面的开户信息
    private void showViewsData() {
        //"开户提示"缩进
        setTextIndent(tipsContent, tvTips);
        // 协议复选框content
        agreementLabelFormat();
        // 开户手机号码
        arrayInfoTViews[0].setText(getJsonValue(openInfoJSON, "openPhoneNumber"));
        // 套餐名称
        arrayInfoTViews[1].setText(getJsonValue(openInfoJSON, "packageName"));
        // 套餐详情
        String packageInfo = "缩进" + getJsonValue(openInfoJSON, "serviceDesc");
        // The description gets the same two-character prefix as the tips so setTextIndent can hide
        // it; even with no serviceDesc the string is two characters long, which keeps the span
        // range valid.
        setTextIndent(packageInfo, arrayInfoTViews[2]);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.OrderDetailInfo_btnConfirm:
                // The checkbox is read only at the moment of the click, so ticking it after a
                // refused tap lets the next tap proceed.
                if (cBoxAgree.isChecked()) {
                    goDeliveryAddressInputActivity(); // 跳转到【卡寄送地址填写界面】
                } else
                    App.showToast("请阅读并同意相关入网协议");
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and up the content is laid out under a transparent status bar with dark status
        // icons; this runs each time the layout id is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_sva_order_detail_info;
    }

    // JSON对象中对应key的值，若无返回 ""
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, an absent key or a null value, so setText never receives
        // null.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null)
            return jsonObject.getString(key);
        else
            return "";
    }

    //设置content缩进
    private void setTextIndent(String htmlText, TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(htmlText);
        ForegroundColorSpan span = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers exactly characters 0 to 2, so every caller must pass text of at least
        // two characters or setSpan throws.
        builder.setSpan(span, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
    }

    // 【我已阅读并同意《用户隐私政策》】文本格式设置
    private void agreementLabelFormat() {
        SpannableString spannableContent = new SpannableString("我已阅读并同意《用户隐私政策》");
        // In "我已阅读并同意《用户隐私政策》" the bracket 《 sits at index 7 and 》 at 14, so the range 8 to 14
        // makes only the six-character policy name tappable, without the brackets.
        spannableContent.setSpan(spanContentBuilder("https://www.carrier.example/active/privacyAgreementYS", "《用户隐私政策》"),
                8, 14, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableContent);
        // A ClickableSpan in a TextView receives taps only when LinkMovementMethod is set.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private ClickableSpan spanContentBuilder(final String mAgreementUrl, final String mAgreementName) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The web view screen receives the url and title together in a single JSON object.
                JSONObject webViewJSON = new JSONObject();
                webViewJSON.put("url", mAgreementUrl);
                webViewJSON.put("title", mAgreementName);
                WebViewActivity.show(mContext, webViewJSON);
            }
        };
    }
}
