/*
 * Checks the card step of a number reservation. The screen is launched with the reserved number
 * and its package, and the card typed is checked against that number. A board card must belong to
 * the number and is then bound with the package. A blank white card is sent to the writing screen
 * instead.
 */
package com.bratetra.layout.activity.open.build;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceIccidActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A reserved number's card: a board card must be the number's own and is bound with the package; a
 * blank white card goes on to be written.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildCardNoVerifyActivityTest {

    /** The screen as the reservation flow opens it for a number and the package chosen for it. */
    private static Activity verify() {
        // The reservation passes msisdn, package id and name, and mno 2 as the "orderJson" extra.
        JSONObject order = new JSONObject();
        order.put("msisdn", "17200000004");
        order.put("productId", 102);
        order.put("productName", "流量王卡39元");
        order.put("mno", 2);
        return Host.launch(BuildCardNoVerifyActivity.class, new Intent().putExtra("orderJson", order.toJSONString()));
    }

    @Test
    public void theNumbersBoardCardIsBoundWithThePackage() {
        Host.loginAgent("13800000001", "agent123");
        Activity verify = verify();
        // This board card belongs to another number, so the mismatch toast comes back after the
        // server check.
        Host.type(verify, "BuildChoiceNumberByICCID_etCardNO", "8986001700000000019");
        Host.view(verify, "BuildChoiceNumberByICCID_btnSure").performClick();
        Host.until(() -> "号码与卡板ICCID不匹配".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The number's own card is accepted and opens the bind screen.
        Host.type(verify, "BuildChoiceNumberByICCID_etCardNO", "8986001700000000014");
        Host.view(verify, "BuildChoiceNumberByICCID_btnSure").performClick();

        Activity bind = Host.next(20000);
        Host.view(bind, "btn_next_step").performClick();
        Host.choose("下一步");
        Activity openType = Host.next(20000);
        assertEquals(ChoiceNumberOpenTypeActivity.class, openType.getClass());
        // The package name chosen at reservation is carried through to the open-type screen.
        assertEquals("流量王卡39元", ((TextView) Host.view(openType, "txt_product_name")).getText().toString());
        // The open-numbers row for the number now holds the package's product code.
        assertEquals("P39", StandInServer.table("open-numbers").stream()
                .filter(n -> "17200000004".equals(n.getString("msisdn"))).findFirst().get().getString("productCode"));
    }

    @Test
    public void aBlankWhiteCardGoesOnToBeWritten() {
        Host.loginAgent("13800000001", "agent123");
        Activity verify = verify();
        // A white card needs no number match. It goes straight on to the card-writing screen.
        Host.type(verify, "BuildChoiceNumberByICCID_etCardNO", "8986001800000000003");
        Host.view(verify, "BuildChoiceNumberByICCID_btnSure").performClick();
        assertEquals(WhiteCardChoiceIccidActivity.class, Host.next(20000).getClass());
    }
}
