/*
 * Opens the signature screen directly through SignatureBoardDLActivity.actionStart, passing the
 * two ID sides, the face photo and the number's row as JSON strings, then signs and submits. A
 * submit before signing must be refused with a toast. After signing, ticking the agreement and
 * confirming, the test checks the order and signature rows in StandInServer's tables.
 */
package com.bratetra.layout.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The last step of the stepwise opening: the customer signs, the signature is uploaded and the order
 * submitted (opened with what the opening steps hand on: the ID photos' fields and the number's data).
 */
@RunWith(RobolectricTestRunner.class)
public class SignatureBoardDLActivityTest {

    @Test
    public void customerSignsAndTheOrderIsSubmitted() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        JSONObject front = JSONObject.parseObject("{\"name\":\"周敏\",\"IDCard\":\"110105199001011230\",\"sex\":\"女\",\"nation\":\"汉\","
                + "\"birthday\":\"19900101\",\"address\":\"北京市朝阳区\",\"imagePath\":\"resources/id/front.jpg\"}");
        JSONObject back = JSONObject.parseObject("{\"penOrg\":\"北京市公安局朝阳分局\",\"penStartTime\":\"20200101\",\"penEndTime\":\"20400101\","
                + "\"imagePath\":\"resources/id/back.jpg\"}");
        JSONObject face = JSONObject.parseObject("{\"imagePath\":\"resources/id/face.jpg\"}");
        // The number's data is the server's own row for that number, passed on as JSON like the ID
        // fields.
        JSONObject number = StandInServer.table("open-numbers").stream().filter(n -> "17100000041".equals(n.getString("msisdn"))).findFirst().get();
        SignatureBoardDLActivity.actionStart(main, "17100000041", "8986001800000000041", null, "uuid-1", "39.9087", "116.3975",
                front.toJSONString(), back.toJSONString(), face.toJSONString(), number.toJSONString(), 0, 3);
        Activity sign = Host.next(5000);

        // Submitting with an empty pad is refused with the toast checked on the next line.
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        assertEquals("请先在签名区域签名", ShadowToast.getTextOfLatestToast());
        // Host.sign draws on the pad, so the next submit gets past the signature check.
        Host.sign(Host.view(sign, "SignatureBoard_sPadSign"));
        ((CheckBox) Host.view(sign, "SignatureBoard_cBoxAgreement")).setChecked(true);
        Host.view(sign, "SignatureBoard_btnSubmit").performClick();
        // The idle lets the app's delayed work run before a choice is picked from the dialog.
        Host.idle(4100);
        Host.choose("确认");

        // The upload and submit come before the result screen, hence the longer wait.
        Activity result = Host.next(20000);
        assertTrue(result instanceof DoResultViewActivity);
        JSONObject signature = StandInServer.table("signatures").stream().filter(s -> "17100000041".equals(s.getString("msisdn"))).findFirst().get();
        // The order carries the name from the front side and the signature carries the ID number,
        // so both JSON sides reached the server.
        JSONObject order = StandInServer.table("orders").stream().filter(o -> "17100000041".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("周敏", order.getString("name"));
        assertEquals("110105199001011230", signature.getString("cardno"));
    }
}
