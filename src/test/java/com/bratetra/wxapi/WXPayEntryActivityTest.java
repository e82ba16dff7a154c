package com.bratetra.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.Store;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat app pay for an agent's order (pay order 9001 of the stand-in) and the check of its result. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** What a pay screen hands on after the server signed the WeChat order. */
    private static JSONObject payInfo() {
        return JSONObject.parseObject("{\"payFee\":\"1990\",\"pid\":9001,\"payDesc\":\"开户预存话费\",\"appid\":\"YOUR_WECHAT_APP_ID\","
                + "\"partnerid\":\"1900000109\",\"prepayid\":\"wx201410272009395522657a690389285100\",\"package\":\"Sign=WXPay\","
                + "\"noncestr\":\"5K8264ILTKCH16CQ2502SI8ZNMTM67VS\",\"timestamp\":\"1412000000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}");
    }

    private static PayResp resp(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        return resp;
    }

    @Test
    public void paymentWeChatReportsIsCheckedWithTheServerAndUnpaidEndsOnTheFailurePage() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        // a pay opened for a result before (as a reservation's pay is), left with back
        WXPayEntryActivity.showForResult(main, payInfo(), 7);
        Host.next(2000).onBackPressed();
        WXPayEntryActivity.show(main, payInfo());
        WXPayEntryActivity pay = (WXPayEntryActivity) Host.next(2000);
        assertEquals("￥ 19.9", ((TextView) Host.view(pay, "txt_money")).getText().toString());
        assertEquals("开户预存话费", ((TextView) Host.view(pay, "txt_pay_desc")).getText().toString());
        // no WeChat app here: the OpenSDK refuses to send the request and the screen stays
        Host.view(pay, "btn_sure_pay").performClick();
        Host.idle(200);
        assertFalse(pay.isFinishing());
        // WeChat's answer; the stand-in's payment stays unpaid, so the last of the 20 checks gives up
        pay.requestCheckTimes = 19;
        pay.onResp(resp(0));
        Host.until(pay::isFinishing, 10000);
        Activity result = Host.next(2000);
        assertTrue(result instanceof DoResultViewActivity);
        assertEquals("支付失败", ((TextView) Host.view(result, "txt_result")).getText().toString());
    }

    @Test
    public void cancelOnlyTellsAndAPaidOrderGoesBackToTheCallerAsPaid() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        WXPayEntryActivity.showForResult(main, payInfo(), 7);
        WXPayEntryActivity pay = (WXPayEntryActivity) Host.next(2000);
        pay.onResp(resp(-2));
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        JSONObject payment = Store.find("payments", "id", 9001);
        payment.put("status", 2);
        try {
            pay.onResp(resp(0));
            Host.until(pay::isFinishing, 10000);
        } finally {
            payment.put("status", 1);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        JSONObject data = JSONObject.parseObject(shadowOf(pay).getResultIntent().getStringExtra("data"));
        assertEquals("支付成功", data.getString("resultText"));
    }
}
