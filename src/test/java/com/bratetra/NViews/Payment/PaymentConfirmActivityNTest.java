package com.bratetra.NViews.Payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.bratetra.Host;
import com.bratetra.NViews.LoginActivityN;
import com.bratetra.NViews.LoginActivityNTest;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.standin.Store;
import com.bratetra.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Paying a mall order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentConfirmActivityNTest {

    /**
     * Without a mall login the order leads to the mall login and back; the amount due is shown and WeChat
     * Pay is signed for it; WeChat's answer (here: not paid) leads to the order's page in the mall.
     */
    @Test
    public void paysAnOrderWithWeChat() {
        Host.server();
        Activity first = Host.launch(PaymentConfirmActivityN.class, new Intent().putExtra("orderUUID", "M202501060001"));
        Host.until(first::isFinishing, 20000);
        Activity login = Host.next(5000);
        assertTrue(login instanceof LoginActivityN);
        LoginActivityNTest.smsCode(login);
        Host.view(login, "Login_N_btnLogin").performClick();
        Host.until(login::isFinishing, 20000);

        Activity pay = Host.next(5000);
        Host.until(() -> Host.text(pay, "PaymentConfirm_tvMoney").startsWith("￥"), 20000);
        assertEquals("￥89.00", Host.text(pay, "PaymentConfirm_tvMoney")); // 99.00 less the 10.00 paid
        Host.view(pay, "PaymentConfirm_btnPay").performClick();
        Host.until(() -> Store.find("agent-mall-orders", "orderNo", "M202501060001").containsKey("prepayId"), 20000);
        Host.until(() -> Integer.valueOf(1).equals(SPUtils.get(pay, "pay_from", 0)), 5000);

        Activity wechat = Host.launch(WXPayEntryActivity.class, new Intent());
        PayResp unpaid = new PayResp();
        unpaid.errCode = -1;
        ((WXPayEntryActivity) wechat).onResp(unpaid);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        Activity mall = Host.next(5000);
        assertTrue(mall instanceof MallActivityN);
        assertEquals("https://shop.example/order/result?orderNo=M202501060001", mall.getIntent().getStringExtra("jumpLink"));
    }

    /** The order's check: another member's order is not shown (the mall refuses it). */
    @Test
    public void refusesAnotherMembersOrder() {
        Host.server();
        Activity login = Host.launch(LoginActivityN.class, new Intent().putExtra("jumpLink", "-1").putExtra("orderUUID", "M202501060002"));
        LoginActivityNTest.smsCode(login);
        Host.view(login, "Login_N_btnLogin").performClick();
        Activity pay = Host.next(20000);
        Host.until(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()), 20000);
        assertEquals("", Host.text(pay, "PaymentConfirm_tvMoney"));
    }
}
