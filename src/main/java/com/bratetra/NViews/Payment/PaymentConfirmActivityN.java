/*
 * Shows the amount still owed on one order and lets the user choose a payment method and pay it.
 * The order id arrives as an intent extra set by actionStart, and viewsDataInit asks
 * OrderPresenter for the order details. requestOrderDetailSuccess then fills the amount label and
 * the method list. Pressing pay picks the first checked method, and only WeChat goes further: the
 * presenter fetches a signature, and its success callback builds a PayReq for the WeChat SDK. The
 * SDK result returns through onNewIntent and onResp, where success clears the activity stack and
 * opens the order's return link.
 */
package com.bratetra.NViews.Payment;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bratetra.Adapter.PaymentTypeListAdapter;
import com.bratetra.App;
import com.bratetra.Interface.account.IOrder;
import com.bratetra.Manager.ActivityManagerN;
import com.bratetra.Model.T_Model.Tb_OrderDetailBean;
import com.bratetra.Model.T_Model.Tb_WXPaymentSignBean;
import com.bratetra.Model.Tb_PaymentType;
import com.bratetra.NPresenter.OrderPresenter;
import com.bratetra.NViews.BaseActivityN;
import com.bratetra.NViews.LoginActivityN;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.SPUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public class PaymentConfirmActivityN extends BaseActivityN implements View.OnClickListener
        , IWXAPIEventHandler
        , IOrder.IPresenter {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.PaymentConfirm_tvMoney)
    TextView tvMoney;

    @BindView(R.id.PaymentConfirm_rViewPaymentType)
    RecyclerView rViewPaymentType;

    @BindView(R.id.PaymentConfirm_btnPay)
    Button btnPay;


    private Context mContext;

    private Tb_PaymentType tb_paymentType;
    private OrderPresenter orderPresenter;

    /**
     * Created in baseDataInit; it sends the PayReq and also parses incoming intents for WeChat
     * responses.
     */
    private IWXAPI api;

    /**
     * Replaced on each detail response; onClick scans it in list order for the checked entry.
     */
    private List<Tb_PaymentType> paymentTypeList;
    private PaymentTypeListAdapter paymentTypeListAdapter;

    /**
     * May become null if the launching intent lacks the extra; viewsDataInit checks for that.
     */
    private String orderUUID = "";
    private String jumpLink = "";
    /**
     * Stays 0.00 until order details arrive, so the non-negative check in onClick already passes
     * before then.
     */
    private double payMoney = 0.00;

    /**
     * The id is passed under "orderUUID", the only extra baseDataInit reads.
     */
    public static void actionStart(Context context, String orderUUID) {
        Intent intent = new Intent(context, PaymentConfirmActivityN.class);
        intent.putExtra("orderUUID", orderUUID);
        context.startActivity(intent);
    }

    /**
     * 请求订单详情数据
     */
    private void requestOrderDetail(String orderUUID) {
        // Expects a non-null id; viewsDataInit filters out null before calling this.
        if (orderUUID.equals("")) {
            Toast.makeText(mContext, "支付订单编号获取失败", Toast.LENGTH_SHORT).show();
        } else {
            orderPresenter.requestOrderDetail(orderUUID);
        }
    }

    /**
     * 请求支付签名信息
     */
    private void requestPaymentSign(String paymentType) {
        // The result comes back through requestWXPaySignSuccess or requestWXPaySignFailed.
        orderPresenter.requestWXPaySign(orderUUID, paymentType);
    }

    /**
     * 余额支付
     */
    private void goPayWithBalance() {
        Toast.makeText(mContext, "余额支付 暂不支持", Toast.LENGTH_SHORT).show();
    }

    /**
     * 微信支付
     */
    private void goPayWithWX(Tb_WXPaymentSignBean wxPaymentSignBean) {
        // A null bean or any of the seven fields being empty stops here, so no request is sent.
        if (wxPaymentSignBean == null ||
                wxPaymentSignBean.getAppid().equals("") ||
                wxPaymentSignBean.getPartnerid().equals("") ||
                wxPaymentSignBean.getPrepayid().equals("") ||
                wxPaymentSignBean.getPackageName().equals("") ||
                wxPaymentSignBean.getNoncestr().equals("")
                || wxPaymentSignBean.getTimestamp().equals("")
                || wxPaymentSignBean.getSign().equals("")) {
            Toast.makeText(mContext, "支付签名信息获取失败，请重试", Toast.LENGTH_SHORT).show();
        } else {
            PayReq request = new PayReq();
            request.appId = wxPaymentSignBean.getAppid();
            request.partnerId = wxPaymentSignBean.getPartnerid();
            request.prepayId = wxPaymentSignBean.getPrepayid();
            request.packageValue = wxPaymentSignBean.getPackageName();
            request.nonceStr = wxPaymentSignBean.getNoncestr();
            request.timeStamp = wxPaymentSignBean.getTimestamp();
            request.sign = wxPaymentSignBean.getSign();
            // Recorded in preferences before the request leaves the app.
            SPUtils.put(mContext, "pay_from", 1);
            api.sendReq(request);
        }
    }

    /**
     * 支付宝支付
     */
    private void goPayWithALI() {
        Toast.makeText(mContext, "支付宝支付 暂不支持", Toast.LENGTH_SHORT).show();
    }

    /**
     * 跳转支付结果
     */
    private void goPayResult() {
        // The stack is cleared first, then the mall screen opens with the order's return link, and
        // this screen finishes.
        ActivityManagerN.removeAllActivity();
        MallActivityN.actionStart(mContext, jumpLink);
        finish();
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_payment_confirm;
    }

    @Override
    protected void baseDataInit() {
        mContext = this;

        orderUUID = getIntent().getStringExtra("orderUUID");

        orderPresenter = new OrderPresenter();

        paymentTypeList = new ArrayList<>();

        // handleIntent runs on the launching intent too, so a WeChat response delivered that way
        // still reaches onResp.
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void viewsAddListener() {
        ivGoBack.setOnClickListener(this::onClick);
        btnPay.setOnClickListener(this::onClick);

        // Registers this activity so the IOrder callbacks below receive the presenter's results.
        orderPresenter.setOrderPresenterListener(this);

        rViewPaymentType.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void viewsDataInit() {
        // Relies on baseDataInit having set orderUUID and the presenter; a missing or empty id
        // closes the screen.
        if (orderUUID == null || orderUUID.equals("")) {
            Toast.makeText(mContext, "订单编号获取失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            tvTitle.setText("确认付款");
            requestOrderDetail(orderUUID);
        }
    }

    /**
     * 支付类型列表视图数据配置
     */
    private void paymentTypeListSetAdapter(List<String> orderPayments) {
        // Each call builds a fresh list and adapter, replacing any earlier ones.
        paymentTypeList = new ArrayList<>();
        for (int i = 0; i < orderPayments.size(); i++) {
            tb_paymentType = new Tb_PaymentType();
            // Any other string still adds an entry, with no type or label set here, which onClick
            // then never matches.
            if (orderPayments.get(i).equals("balance")) {
                tb_paymentType.setType("balance");
                tb_paymentType.setLabel("余额支付");
                tb_paymentType.setCheckState(1);
            } else if (orderPayments.get(i).equals("wechat")) {
                tb_paymentType.setType("wechat");
                tb_paymentType.setLabel("微信支付");
            } else if (orderPayments.get(i).equals("alipay")) {
                tb_paymentType.setType("alipay");
                tb_paymentType.setLabel("支付宝支付");
            }
            paymentTypeList.add(tb_paymentType);
        }
        // Marks the first entry as checked. For example, ["wechat","balance"] leaves both entries
        // checked, and onClick picks wechat because it comes first.
        if (paymentTypeList.size() > 0) {
            paymentTypeList.get(0).setCheckState(1);
        }
        paymentTypeListAdapter = new PaymentTypeListAdapter(mContext, paymentTypeList);
        rViewPaymentType.setAdapter(paymentTypeListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.PaymentConfirm_btnPay:
                // Before details arrive, payMoney is 0.00 and the list is empty, so this path
                // shows the "choose a method" toast.
                if (payMoney >= 0) {
                    String paymentType = "";
                    // Stops at the first entry whose check state is 1, so list order decides
                    // between several checked entries.
                    for (int i = 0; i < paymentTypeList.size(); i++) {
                        if (paymentTypeList.get(i).getCheckState() == 1) {
                            paymentType = paymentTypeList.get(i).getType();
                            break;
                        }
                    }
                    if (paymentType.equals("balance")) {
                        goPayWithBalance();
                    } else if (paymentType.equals("wechat")) {
                        requestPaymentSign(paymentType);
                    } else if (paymentType.equals("alipay")) {
                        goPayWithALI();
                    } else {
                        Toast.makeText(mContext, "请选择支付方式", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "支付金额不能小于0", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void requestOrderDetailSuccess(Tb_OrderDetailBean orderDetailBean) {
        // The amount owed is the total minus what has been paid. For example, 100.0 − 30.0 = 70.0;
        // a negative result only raises a toast in moneyCalculate.
        payMoney = orderDetailBean.getAmount() - orderDetailBean.getPaidAmount();
        moneyCalculate(payMoney);

        paymentTypeListSetAdapter(orderDetailBean.getPayments());

        jumpLink = orderDetailBean.getReturnUrl();
        // The return link is kept both in the field used by goPayResult and in preferences under
        // "jump_link".
        SPUtils.put(mContext, "jump_link", jumpLink);
    }

    @Override
    public void requestOrderDetailFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void requestWXPaySignSuccess(Tb_WXPaymentSignBean wxPaymentSignBean) {
        goPayWithWX(wxPaymentSignBean);
    }

    @Override
    public void requestWXPaySignFailed(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        super.showLoading(false, "加载中");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    @Override
    public void logout(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
        LoginActivityN.actionStart(mContext, "-1", orderUUID);
        finish();
    }

    //微信支付 start
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newest intent rather than the original
        // launch intent.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.e("微信支付回调errcode:", resp.errCode + "");
        // Only pay responses are handled; errCode 0 means success, and any other code shows a
        // failure toast.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            int errorCode = resp.errCode;
            if (errorCode == 0) {
                goPayResult();
            } else {
                App.showToast("支付失败");
            }
        }
    }
    //微信支付 end

    /**
     * 设置总金额
     */
    private void moneyCalculate(double pay) {
        // A negative amount leaves the label as it was.
        if (pay >= 0) {
            String money = "￥"+DataTypeUtils.getDoubleFormat(pay, 1);
            moneyLabelFormat(money);
        } else {
            Toast.makeText(mContext, "订单金额不能小于已付金额", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 金额文本格式化
     */
    private void moneyLabelFormat(String money) {
        SpannableString spannableString = new SpannableString(money);
        // For a string such as "￥12.5", dotIndex is 3.
        int dotIndex = money.indexOf(".");
        //给"￥" 和 小数点后的数字字体大小
        spannableString.setSpan(new AbsoluteSizeSpan(46), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // In that example, the span covers [3, 5), which is ".5"; the span above covers only the
        // leading "￥".
        spannableString.setSpan(new AbsoluteSizeSpan(46), dotIndex, money.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMoney.setText(spannableString);
    }
}
