/*
 * Shows the chosen card and phone number for a final check, then submits the exchange with the
 * user's pay password. initWidget parses the order JSON from the previous screen, and initData
 * draws it and records whether a pay password exists. The button opens a yes/no dialog. Confirming
 * leads either to a password dialog, whose input is sent through the presenter, or to a prompt
 * that opens the password setup screen. A successful submit opens the result screen with the
 * server data and closes this one.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.annotation.SuppressLint;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.RechargePayPswDialog;
import com.bratetra.role.user.layout.activity.PayPasswordSettingModule.PayPasswordVerifyActivity;
import com.bratetra.role.user.mvp.contract.IEnergyExchangeContract;
import com.bratetra.role.user.mvp.presenter.ChannelEnergyExchangePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.util.List;

public class JDECardExchangeConfirmActivity extends BaseMvpActivity<ChannelEnergyExchangePresenter> implements View.OnClickListener, IEnergyExchangeContract.IView {

    /**跳转到当前界面*/
    public static void actionStart(Context context, String cardOrderJson) {
        Intent intent = new Intent(context, JDECardExchangeConfirmActivity.class);
        intent.putExtra("cardOrderJson", cardOrderJson);
        context.startActivity(intent);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.JD_ECard_Exchange_Confirm_ivCardThumb)
    ImageView ivCardThumb;
    @BindView(R.id.JD_ECard_Exchange_Confirm_tvFaceValue)
    TextView tvFaceValue;
    @BindView(R.id.JD_ECard_Exchange_Confirm_tvCardTitle)
    TextView tvCardTitle;
    @BindView(R.id.JD_ECard_Exchange_Confirm_tvEnergyValue)
    TextView tvEnergyValue;
    @BindView(R.id.JD_ECard_Exchange_Confirm_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.JD_ECard_Exchange_Confirm_btnExchange)
    Button btnExchange;
    /**
     * Card fields plus phoneNumber, as built by the previous screen. This is null if the extra
     * fails to parse.
     */
    private JSONObject cardOrderJson;
    private Context mContext;

    /**
     * Each show replaces these dialog references, so only the most recent dialog of each kind is
     * kept.
     */
    private MyConfirmDialog confirmDialog;
    private RechargePayPswDialog rechargePayPswDialog;
    private MyConfirmNDialog pswSetTipsDialog;

    /**是否已经设置支付密码*/
    private boolean isHasPayPassword = false;

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
          // A parse failure is swallowed and leaves cardOrderJson null, which initData answers
          // with a toast and finish.
          cardOrderJson = JSON.parseObject(getIntent().getStringExtra("cardOrderJson")).toJavaObject(JSONObject.class);
        } catch (Exception e) { }
        ivGoBack.setOnClickListener(this);
        btnExchange.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("兑换确认");
        if (cardOrderJson != null) {
            showViewsData(cardOrderJson);
        } else {
            App.showToast("信息传递失败");
            // Closes the screen rather than leaving an empty confirmation open.
            finish();
        }
    }

    /**提交订单信息*/
    private void submitCardExchangeInfo(String payPassword) {
        // Both phone keys carry the same number, which the previous screen already checked against
        // its repeat entry. Any missing field is sent as an empty string through getJsonValue.
        JSONObject reqJson = new JSONObject();
        reqJson.put("telPhone", getJsonValue(cardOrderJson, "phoneNumber"));
        reqJson.put("rTelPhone", getJsonValue(cardOrderJson, "phoneNumber"));
        reqJson.put("cardId", getJsonValue(cardOrderJson, "cardId"));
        reqJson.put("payPassword", payPassword);
        // The outcome comes back through the view contract, and only submitJDCardExchangeSuccess
        // acts on it in this class.
        mPresenter.submitJDCardExchange(reqJson);
    }

    /**显示界面数据*/
    @SuppressLint({"ResourceType", "SetTextI18n", "CheckResult"})
    private void showViewsData(JSONObject cardJson) {
        //是否设置过密码
        this.isHasPayPassword = (this.getJsonValueInt(cardJson, "setPayPassword") == 1);
        //卡片缩略图
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.img_jd_card_thumb);
        // Loads with the application context and falls back to the bundled thumbnail when the
        // request fails.
        Glide.with(App.getContext())
                .load("https://img.cardshop.example/resources/" + getJsonValue(cardJson, "cardImage"))
                .apply(options)
                .into(ivCardThumb);
        //卡面值
        tvFaceValue.setText("￥" + getJsonValue(cardJson, "cardFace"));
        //卡名
        tvCardTitle.setText(getJsonValue(cardJson, "cardName"));
        //手机号码
        tvPhoneNumber.setText("手机号码：" + getJsonValue(cardJson, "phoneNumber"));
        //消耗能量值
        tvEnergyValue.setText("消耗能量值：" + getJsonValue(cardJson, "cardPrice"));
    }

    private void goNext() {
        //判断是否设置支付密码
        if (isHasPayPassword) {
            // The dialog's amount line shows cardPrice with the energy unit, and its note shows
            // cardPrice.
            showPayPasswordInputDialog(getJsonValue(cardOrderJson, "phoneNumber"), getJsonValue(cardOrderJson, "cardFace"), getJsonValue(cardOrderJson, "cardPrice"));
        }else {
            // Without a pay password nothing is submitted; the user is pointed to setting one up
            // first.
            showPswSetTipsDialog();
        }
    }

    private void goJDECardExchangeResultActivity(JSONObject data) {
        // Passes the server response on as a JSON string and finishes, so going back from the
        // result screen skips this confirmation.
        JDECardExchangeResultActivity.actionStart(mContext, JSONObject.toJSONString(data));
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.JD_ECard_Exchange_Confirm_btnExchange:
                // The exchange only proceeds through goNext after this dialog is confirmed.
                showConfirmDialog("您确定要兑换吗？");
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_jd_ecard_exchange_confirm;
    }

    @Override
    protected ChannelEnergyExchangePresenter createPresenter() {
        return new ChannelEnergyExchangePresenter();
    }

    //获取JSON data的value
    public String getJsonValue(JSONObject jsonObject, String key) {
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

    //获取JSON data的数值的value
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            // getIntValue yields 0 for a null value, which matches the absent-key result.
            return jsonObject.getIntValue(key);
        } else {
            return 0;
        }
    }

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
        // Hands the server data straight to the result screen without inspecting it.
        goJDECardExchangeResultActivity(data);
    }

    @Override
    public void submitSMSResendSuccess(JSONObject data) {

    }

    /**
     * 两个按钮的确认窗
     *
     * @param msg：弹窗显示的信息
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void showConfirmDialog(String msg) {
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(msg, "取消", "确定")
                .setOnDialogConfirmListener(buttonStyle -> {
                    // buttonStyle 0 does nothing and 1 continues to goNext. Any other value is
                    // ignored.
                    switch (buttonStyle) {
                        case 0: //取消
                            break;
                        case 1://确定
                            goNext();
                            break;
                    }
                })
                .create(true);
        confirmDialog.show();
    }

    /**设置支付密码提示*/
    private void showPswSetTipsDialog() {
        //去设置支付密码
        pswSetTipsDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("请先设置支付密码")
                .setMessage("您暂未设置支付密码，需先完成密码设置，才可完成支付", "去设置", "取消")
                .setOnDialogConfirmListener(buttonStyle -> {
                    // Only buttonStyle 1 leaves this screen; any other value just closes the
                    // dialog.
                    switch (buttonStyle) {
                        case 0: //取消
                            break;
                        case 1://确定
                            //去到设置支付密码界面
                            PayPasswordVerifyActivity.actionStart(mContext);
                            // Finishing drops this order, so after setting a password the user
                            // must reach this confirmation screen again.
                            finish();
                            break;
                    }
                }).create(true);
        pswSetTipsDialog.show();
    }

    /**支付密码确认*/
    private void showPayPasswordInputDialog(String phone, String cardFace, String cardPrice) {
        // With cardPrice 500, the amount reads "500 能量值" and the note reads "支付成功将消耗500能量值". The
        // password reaches submitCardExchangeInfo only when the dialog reports that input is
        // finished.
        this.rechargePayPswDialog = new RechargePayPswDialog.Builder(mContext)
                .setValues(cardPrice + " 能量值", "支付成功将消耗" + cardPrice + "能量值", "京东E卡兑换")
                .setIPayPasswordInputFinishListener(password -> {
                    submitCardExchangeInfo(password);
                }).create();
        this.rechargePayPswDialog.show();
    }
}
