/*
 * Shows the details of one exchange record whose id arrives as the "recordId" intent extra.
 * initWidget reads the id and wires the back and resend-SMS clicks. initData then either asks the
 * presenter for the record or closes the screen when no id came in. The presenter answers through
 * requestExchangeRecordDetailSuccess, which fills the views via showViewsData. The resend button
 * sends the same id back as "orderId" to ask for another SMS.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IEnergyExchangeContract;
import com.bratetra.role.user.mvp.presenter.ChannelEnergyExchangePresenter;

import java.util.List;

//《兑换记录详情》
public class JDECardExchangeRecordDetailActivity extends BaseMvpActivity<ChannelEnergyExchangePresenter>
        implements IEnergyExchangeContract.IView, View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_ivCardThumb)
    ImageView ivCardThumb;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_tvFaceValue)
    TextView tvFaceValue;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_tvCardTitle)
    TextView tvCardTitle;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_tvOrderNO)
    TextView tvOrderNO;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_tvEnergyValue)
    TextView tvEnergyValue;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_tvPhoneNumber)
    TextView tvPhoneNumber;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_tvExchangeTime)
    TextView tvExchangeTime;

    @BindView(R.id.JD_ECard_Exchange_Exchange_Record_btnResendSms)
    Button btnResendSms;

    private Context mContext;
    private String recordId;

    /**
     * Entry point for other screens; the extra key must match the one initWidget reads back.
     */
    public static void actionStart(Context context, String recordId) {
        Intent intent = new Intent(context, JDECardExchangeRecordDetailActivity.class);
        intent.putExtra("recordId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        // initData tests this value, so it has to be read here before initData runs; it is null
        // when the extra is absent.
        recordId = getIntent().getStringExtra("recordId");

        ivGoBack.setOnClickListener(this);
        btnResendSms.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("兑换详情");

        // Only null is rejected; an empty string, which the list screen passes for a record
        // without "orderId", still sends a request.
        if (recordId != null) {
            requestCardExchangeRecordDetail();
        } else {
            App.showToast("信息传递失败");
            finish();
        }
    }

    private void requestCardExchangeRecordDetail() {
        JSONObject jsonObject = new JSONObject();
        // The record id travels under the key "orderId"; submitResendSms builds the same body.
        jsonObject.put("orderId", recordId);
        mPresenter.requestExchangeRecordDetail(jsonObject);
    }

    /**
     * Every text comes through getJsonValue, so a missing or null field shows as an empty string
     * instead of failing; for example a reply without "cardFace" renders the face value as the
     * currency sign alone.
     */
    private void showViewsData(JSONObject jsonObject) {
        // 图片加载配置项
        RequestOptions options = new RequestOptions();
        // If the image fails to load, the bundled card thumbnail is shown instead.
        options.error(R.mipmap.img_jd_card_thumb);

        // The cardImage value is appended to a fixed base address, so an absent value requests the
        // base address alone.
        Glide.with(App.getContext())
                .load("https://images.example/resources/" + getJsonValue(jsonObject, "cardImage"))
                .apply(options)
                .into(ivCardThumb);
        tvFaceValue.setText("￥" + getJsonValue(jsonObject, "cardFace"));
        tvCardTitle.setText(getJsonValue(jsonObject, "cardName"));
        tvOrderNO.setText(getJsonValue(jsonObject, "orderNum"));
        tvPhoneNumber.setText(getJsonValue(jsonObject, "phone"));
        tvEnergyValue.setText(getJsonValue(jsonObject, "useScore"));
        tvExchangeTime.setText(getJsonValue(jsonObject, "time"));
    }

    private void submitResendSms() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderId", recordId);
        // Nothing here blocks repeated taps, so each tap sends another resend request; success is
        // reported through submitSMSResendSuccess.
        mPresenter.submitSMSResend(jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.JD_ECard_Exchange_Exchange_Record_btnResendSms:
                submitResendSms();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // The window flags are set as a side effect before the layout id is returned; below API 21
        // the default status bar is kept.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 全透明 并且显示黑色状态栏字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_jd_ecard_exchange_record_detail;
    }

    @Override
    protected ChannelEnergyExchangePresenter createPresenter() {
        return new ChannelEnergyExchangePresenter();
    }

    /**
     * This and the next five callbacks come from the shared contract but are empty here, because
     * this screen only sends the detail and SMS-resend requests.
     */
    @Override
    public void requestJDCardListSuccess(List<JSONObject> jsonObjectList) {

    }

    @Override
    public void requestJDCardListFailed() {

    }

    @Override
    public void requestJDCardDetailSuccess(JSONObject jsonObject) {

    }

    @Override
    public void submitJDCardExchangeSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestExchangeRecordListSuccess(List<JSONObject> jsonObjectList) {

    }

    @Override
    public void requestExchangeRecordListFailed() {

    }

    @Override
    public void requestExchangeRecordDetailSuccess(JSONObject jsonObject) {
        showViewsData(jsonObject);
    }

    @Override
    public void submitSMSResendSuccess(JSONObject jsonObject) {
        App.showToast("发送成功");
    }

    /**
     * Returns "" when the object is null, the key is absent or its value is null, and otherwise
     * the value as text; a numeric 50 under "cardFace" becomes "50".
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        return jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null ? "" : jsonObject.getString(key);
    }
}
