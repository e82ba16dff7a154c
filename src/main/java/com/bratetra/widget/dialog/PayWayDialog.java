/*
 * Shows a bottom-anchored dialog where the user picks one of three payment rows (beifujin, wechat,
 * zhifubao) and stores the choice in the static payWay for the confirm listener to read. onCreate
 * binds the views, hides the beifujin and wechat rows, and then calls initWidiget either at once
 * or after the auth request answers. That request decides whether beifujin may still be offered.
 * initWidiget shows rows according to the two flags and picks a default. Row taps go through
 * onClick into checkChanges, which keeps exactly one check icon visible.
 */
package com.bratetra.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.mstx.contants.PayType;
import com.bratetra.mstx.contants.RealnameAuthContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.ChannelPresenter;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

import java.util.List;

/**
 * 支付方式选择弹窗
 */
public class PayWayDialog extends Dialog {
    /*
    选择的支付方式
     */
    public static int payWay = PayType.PAY_BY_WX.getKey();

    /**
     * List order is wallet, wechat, zhifubao; checkChanges reads payment key k at index k-1, so
     * this order has to match the PayType keys 1 to 3.
     */
    @BindViews({R.id.recharge_wallet_cb, R.id.recharge_wechat_cb, R.id.recharge_zhifubao_cb})
    List<ImageView> checks;

    @BindView(R.id.linear_dialog_beifujin)
    LinearLayout linearDialogBeifujin;
    @BindView(R.id.linear_dialog_wechat)
    LinearLayout linearDialogWechat;
    @BindView(R.id.linear_dialog_zhifubao)
    LinearLayout linearDialogZhifubao;

    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;// 支付金额
    @BindView(R.id.txt_balance)
    TextView txtBalance;// 可用余额

    @BindView(R.id.btn_dialog_confirm_pay)
    Button btnDialogConfirmPay;// 支付按钮

    /**
     * Kept so onCreate can build the ChannelPresenter.
     */
    private Context context;
    /**
     * Attached to the confirm button; the dialog does not dismiss itself on confirm, so this
     * listener must do it.
     */
    private View.OnClickListener onClickListener;
    /*
    真实金额支付
     */
    private boolean isRealMoney;
    /*
    准备金支付
     */
    private boolean isUserProvision;

    /**
     * authJson keeps the data of the last successful auth response.
     */
    ChannelPresenter<JSONObject> channelPresenter;
    JSONObject authJson;

    /**
     * isRealMoney shows the wechat row. isUserProvision shows the beifujin row and makes it the
     * default choice when the channel's attributes allow reserve-fund payment.
     */
    public PayWayDialog(Context context, int themeResId, boolean isRealMoney, boolean isUserProvision, View.OnClickListener onClickListener) {
        super(context, themeResId);
        this.context = context;
        this.onClickListener = onClickListener;

        this.isRealMoney = isRealMoney;
        this.isUserProvision = isUserProvision;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_pay_type);
        ButterKnife.bind(this);
        Window mWindow = this.getWindow();
        // Anchors the window to the bottom edge, stretches it to full width and sets no vertical
        // offset.
        mWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.y = 0;
        mWindow.setAttributes(lp);

        btnDialogConfirmPay.setOnClickListener(onClickListener);
        btnDialogConfirmPay.setEnabled(true);

        linearDialogBeifujin.setVisibility(View.GONE);
        linearDialogWechat.setVisibility(View.GONE);
        // INVISIBLE keeps the balance line's space in the layout; nothing in this class makes it
        // visible again.
        txtBalance.setVisibility(View.INVISIBLE);

        channelPresenter = new ChannelPresenter<>(context);
        // With isUserProvision set, initWidiget runs once the auth call answers. Until then only
        // the zhifubao row shows; a failed call leaves beifujin out.
        if(isUserProvision) {
            // The request is sent with an empty JSON body.
            channelPresenter.loadAuthInfo(new JSONObject(), new BaseNetworkCallBack<JSONObject>() {
                @Override
                public void doSuccess(Context context, AppData<JSONObject> appData) {
                    super.doSuccess(context, appData);
                    authJson = appData.getData();
                    String isAllowUseProvisionMoney = authJson.getString("isAllowUseProvisionMoney");
                    // Only an exact match with the enable key keeps beifujin; a missing field
                    // gives null from getString, and the comparison then yields false.
                    isUserProvision = RealnameAuthContant.isAllowUseProvisionMoney_enable.getKey().equals(isAllowUseProvisionMoney);
                    initWidiget();
                }

                @Override
                public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper preferenceHelper) {
                    super.doFailure(context, appData, preferenceHelper);
                    isUserProvision = false;
                    initWidiget();
                }
            });
        } else {
            initWidiget();
        }
    }

    private void initWidiget() {

        // 1 控制显示
        linearDialogBeifujin.setVisibility(isUserProvision ? View.VISIBLE : View.GONE);
        linearDialogWechat.setVisibility(isRealMoney ? View.VISIBLE : View.GONE);

        // Beifujin takes priority over wechat. If neither flag is set, zhifubao is chosen.
        if (isUserProvision) {
            checkChanges(PayType.PAY_BY_BFJ.getKey());
        } else if (isRealMoney) {
            checkChanges(PayType.PAY_BY_WX.getKey());
        } else {
            checkChanges(PayType.PAY_BY_ZFB.getKey());
        }
    }

    /**
     * 设置支付信息，显示金额、余额
     */
    public void setPayInfo(String price, Double balance) {
        // Views are bound in onCreate, so call this only after the dialog has been shown; e.g.
        // price "9.90" and balance 12.5 show "￥ 9.90" and "可用余额：12.5".
        txtPayMoney.setText("￥ " + price);
        txtBalance.setText("可用余额：" + balance);
    }

    /**
     * Bound by PayWayDialog_ViewBinding; each listener it sets forwards the tapped view here.
     */
    @OnClick({R.id.linear_dialog_beifujin, R.id.recharge_dialog_close,
            R.id.linear_dialog_wechat, R.id.linear_dialog_zhifubao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_dialog_beifujin:
                checkChanges(PayType.PAY_BY_BFJ.getKey());
                break;
            case R.id.linear_dialog_wechat:
                checkChanges(PayType.PAY_BY_WX.getKey());
                break;
            case R.id.linear_dialog_zhifubao:
                checkChanges(PayType.PAY_BY_ZFB.getKey());
                break;
            case R.id.recharge_dialog_close:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 切换支付方式
     *
     * @param i 选择的支付方式
     */
    private void checkChanges(int i) {
        for (int j = 1; j < 4; j++) {
            if (j == i) {

            } else {
                checks.get(j - 1).setVisibility(View.GONE);
            }
        }
        // payWay is static, so the value is shared by all instances and stays after the dialog is
        // dismissed.
        payWay = i;
        checks.get(i - 1).setVisibility(View.VISIBLE);
    }

}
