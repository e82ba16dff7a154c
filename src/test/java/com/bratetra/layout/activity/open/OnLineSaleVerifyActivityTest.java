/*
 * Walks an appointment order from a written card's row in the open log to the result screen. It
 * checks that the appointment phone is validated before submission. The test then reads the
 * open-sales row that the StandInServer stored for the card.
 */
package com.bratetra.layout.activity.open;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivityTest;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * An appointment (online-sale) order: the written card is reserved for the customer, who gets the
 * order by SMS at the phone the agent enters.
 */
@RunWith(RobolectricTestRunner.class)
public class OnLineSaleVerifyActivityTest {

    @Test
    public void aWrittenCardIsOrderedForTheCustomersPhone() {
        Host.loginAgent("13800000001", "agent123");
        // cardRowButton presses the row's to-open button for this card and returns the hub screen
        // it leads to.
        Activity hub = OpenUserLogActivityTest.cardRowButton("8986001800000000011", R.id.btn_to_open);
        Host.until(() -> Host.view(hub, "linear_layout_user_order").isShown(), 20000);
        Host.view(hub, "btn_user_order").performClick();
        Host.choose("确定");

        Activity order = Host.next(5000);
        // A seven-digit phone is refused with a toast, and the screen stays so that the field can
        // be retyped.
        Host.type(order, "OnLineSaleVerify_etPhoneNumber", "1391111");
        Host.view(order, "OnLineSaleVerify_btnGoNext").performClick();
        assertEquals("请输入正确的预约电话", ShadowToast.getTextOfLatestToast());
        // Eleven digits pass, and submission then asks for confirmation.
        Host.type(order, "OnLineSaleVerify_etPhoneNumber", "13911118888");
        Host.view(order, "OnLineSaleVerify_btnGoNext").performClick();
        Host.choose("确定提交");

        Activity result = Host.next(20000);
        assertEquals("恭喜！预约下单提交成功！", ((TextView) Host.view(result, "txt_result")).getText().toString());
        JSONObject sale = StandInServer.table("open-sales").stream()
                .filter(s -> "8986001800000000011".equals(s.getString("iccid"))).findFirst().get();
        assertEquals("13911118888", sale.getString("telPhone"));
        // The msisdn is never typed in this test: it is the number the StandInServer holds for the
        // card, so the order is tied to the card's number.
        assertEquals("17100000015", sale.getString("msisdn"));
    }
}
