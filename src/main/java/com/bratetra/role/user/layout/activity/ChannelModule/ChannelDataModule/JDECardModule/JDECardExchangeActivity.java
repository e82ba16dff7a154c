/*
 * Collects and checks the phone number for a card exchange, then hands the card data on to the
 * confirmation screen. actionStart passes the card as a JSON string extra. initWidget parses it
 * once into cardJson, showViewsData draws it from initData, and goNext adds the phone number
 * before re-serializing it for JDECardExchangeConfirmActivity. The first phone field is filled
 * from the cached username and locked, so the user only types the repeat entry. The presenter
 * contract callbacks do nothing on this screen.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IEnergyExchangeContract;
import com.bratetra.role.user.mvp.presenter.ChannelEnergyExchangePresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

public class JDECardExchangeActivity extends BaseMvpActivity<ChannelEnergyExchangePresenter> implements View.OnClickListener, IEnergyExchangeContract.IView {

    /**跳转到当前界面*/
    public static void actionStart(Context context, String cardJson) {
        Intent intent = new Intent(context, JDECardExchangeActivity.class);
        // The key "cardJson" must match the one read back in initWidget.
        intent.putExtra("cardJson", cardJson);
        context.startActivity(intent);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.JD_ECard_Exchange_ivCardThumb)
    ImageView ivCardThumb;
    @BindView(R.id.JD_ECard_Exchange_tvFaceValue)
    TextView tvFaceValue;
    @BindView(R.id.JD_ECard_Exchange_tvCardTitle)
    TextView tvCardTitle;
    @BindView(R.id.JD_ECard_Exchange_tvEnergyValue)
    TextView tvEnergyValue;
    @BindView(R.id.JD_ECard_Exchange_tvLeaveCount)
    TextView tvLeaveCount;
    @BindView(R.id.JD_ECard_Exchange_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.JD_ECard_Exchange_etPhoneNumberRepeat)
    MyEditText etPhoneNumberRepeat;
    @BindView(R.id.JD_ECard_Exchange_btnExchange)
    Button btnExchange;
    /**
     * Card fields from the extra. This is null when parsing fails, and goNext adds phoneNumber to
     * it.
     */
    private JSONObject cardJson;
    private Context mContext;

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
          // Any exception here, including a missing or malformed extra, is swallowed and leaves
          // cardJson null. initData and goNext each handle that null.
          cardJson = JSON.parseObject(getIntent().getStringExtra("cardJson")).toJavaObject(JSONObject.class);
        } catch (Exception e) { }
        ivGoBack.setOnClickListener(this);
        btnExchange.setOnClickListener(this);

        etPhoneNumber.setEditTextHint("请输入卡密短信接收的⼿机号码");
        etPhoneNumber.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etPhoneNumber.setInputLength(11);
        etPhoneNumberRepeat.setEditTextHint("请再次输入卡密短信接收的⼿机号码");
        etPhoneNumberRepeat.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        etPhoneNumberRepeat.setInputLength(11);

        //设置手机号码并不可编辑
        String phone = (String) new SharePreferenceHelper(mContext, "userCacheFile").readData("username", "");
        etPhoneNumber.setEditText(phone);
        etPhoneNumber.setReadOnly(true);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("京东E卡兑换");
        // Without card data the views keep their layout defaults and the screen stays open. goNext
        // still works by building a fresh object.
        if (cardJson == null) {
            App.showToast("卡片信息传递失败");
            return;
        }

        showViewsData(cardJson);
    }

    /**显示界面数据*/
    @SuppressLint({"ResourceType", "SetTextI18n", "CheckResult"})
    private void showViewsData(JSONObject cardJson) {
        //卡片缩略图
        RequestOptions options = new RequestOptions();
        // Falls back to the bundled thumbnail when the image request fails.
        options.error(R.mipmap.img_jd_card_thumb);
        // Loads with the application context, so Glide does not tie the request to this activity's
        // lifecycle.
        Glide.with(App.getContext())
                .load("https://img.cardshop.example/resources/" + getJsonValue(cardJson, "cardImage"))
                .apply(options)
                .into(ivCardThumb);
        //卡面值
        tvFaceValue.setText("￥" + getJsonValue(cardJson, "cardFace"));
        //卡名
        tvCardTitle.setText(getJsonValue(cardJson, "cardName"));
        //需要能量值
        tvEnergyValue.setText(getJsonValue(cardJson, "cardPrice") + "能量值");
        //库存
        tvLeaveCount.setText("库存：" + getJsonValue(cardJson, "cardStock"));
    }

    private void goNext() {
        String rTelPhone = etPhoneNumber.getEditText();
        // The empty check comes first, so an empty cached number is reported as empty even when
        // the repeat field is also empty and the two would match.
        if (rTelPhone.isEmpty()) {
            App.showToast("手机号码不能为空");
            return;
        }
        if (!rTelPhone.equals(etPhoneNumberRepeat.getEditText())) {
            App.showToast("两次输入的手机号码不一致");
            return;
        }
        // Only reached when parsing failed. A fresh object still carries the phone number forward,
        // but the confirmation screen will find no card fields in it.
        if (cardJson == null) {
            cardJson = new JSONObject();
        }
        // Trace: {cardId:7, cardPrice:500} with number 12345678901 becomes {cardId:7,
        // cardPrice:500, phoneNumber:12345678901}. The confirmation screen reads the number back
        // under the same phoneNumber key.
        cardJson.put("phoneNumber", rTelPhone);
        JDECardExchangeConfirmActivity.actionStart(mContext, JSONObject.toJSONString(cardJson));
        // Finishing removes this screen, so backing out of the confirmation screen does not return
        // here.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.JD_ECard_Exchange_btnExchange:
                goNext();
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Before returning the layout, on API 21 and above, lays content out under a transparent
        // status bar and requests dark status icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_jd_ecard_exchange;
    }

    @Override
    protected ChannelEnergyExchangePresenter createPresenter() {
        return new ChannelEnergyExchangePresenter();
    }

    //获取JSON data的value
    public String getJsonValue(JSONObject jsonObject, String key) {
        // Returns the empty string when the object is null, the key is absent or its value is
        // null. Callers can therefore concatenate the result into view text without null checks.
        if (jsonObject != null && jsonObject.containsKey(key)) {
            if (jsonObject.getString(key) != null) {
                return jsonObject.getString(key);
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * These contract callbacks are empty because this screen sends no presenter requests in the
     * shown code.
     */
    @Override
    public void requestJDCardListSuccess(List<JSONObject> objects) {
    }

    @Override
    public void requestJDCardListFailed() {
    }

    @Override
    public void requestJDCardDetailSuccess(JSONObject data) {
    }

    @Override
    public void requestExchangeRecordListSuccess(List<JSONObject> objects) {

    }

    @Override
    public void requestExchangeRecordListFailed() {

    }

    @Override
    public void requestExchangeRecordDetailSuccess(JSONObject data) {

    }

    @Override
    public void submitJDCardExchangeSuccess(JSONObject data) {

    }

    @Override
    public void submitSMSResendSuccess(JSONObject data) {

    }
}
