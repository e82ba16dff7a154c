/*
 * Launches WhiteCardChoiceIccidActivity directly with the JSON a package screen would pass, for
 * number 17100000004 and product 102, then types a card ICCID. The SMS dialog, read from the
 * activity's smsDialog field, must refuse a code before one is sent and a wrong code after one is
 * sent. The right code is then taken from StandInServer for 13911110000. The write screen must
 * refuse a bad image code and accept the one the server last issued, which leads to
 * WhiteCardWriteCheckActivity.
 */
package com.bratetra.layout.activity.open.white;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.WriteCardType;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Objects;

/**
 * A card that belongs to a main card's account needs that holder's SMS code, and a write that the
 * server guards needs its image code.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteCardChoiceIccidActivityTest {

    @Test
    public void theMainCardsSmsCodeAndTheImageCodeGuardTheWrite() {
        Host.loginAgent("13800000001", "agent123");
        JSONObject chosen = new JSONObject(); // what the package screen hands on
        chosen.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
        chosen.put("msisdn", "17100000004");
        chosen.put("productId", 102);
        Activity iccid = Host.launch(WhiteCardChoiceIccidActivity.class,
                new Intent().putExtra(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey(), chosen.toJSONString()));
        Host.type(iccid, "edit_iccid", "8986001800000000002");
        Host.view(iccid, "btn_next_step").performClick();
        Host.choose("下一步");
        // The SMS dialog is created only after the prompt is confirmed, so the field is polled
        // until set before it is read.
        Host.until(() -> ReflectionHelpers.getField(iccid, "smsDialog") != null, 20000);
        Dialog sms = ReflectionHelpers.getField(iccid, "smsDialog");
        EditText code = sms.findViewById(R.id.edit_sms_code);
        code.setText("1234");
        sms.findViewById(R.id.btn_sure_check_sms).performClick();
        // A code entered before any was requested must be refused.
        assertEquals("请先获取短信验证码", ShadowToast.getTextOfLatestToast());

        sms.findViewById(R.id.txt_send_sms).performClick();
        Host.until(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()), 20000);
        String right = StandInServer.lastSmsCode("13911110000");
        // The wrong code is chosen to differ from the real one: 111111 if the real code is 000000,
        // otherwise 000000.
        code.setText(right.equals("000000") ? "111111" : "000000");
        sms.findViewById(R.id.btn_sure_check_sms).performClick();
        Host.until(() -> "验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // The image code issued so far is noted before the correct SMS code goes in, so a new code
        // can be told apart from it later.
        String image = StandInServer.lastImageCode();
        code.setText(right);
        sms.findViewById(R.id.btn_sure_check_sms).performClick();

        Activity write = Host.next(20000);
        // Waiting for StandInServer's last image code to change means the code read further down
        // belongs to the write screen.
        Host.until(() -> !Objects.equals(image, StandInServer.lastImageCode()), 20000);
        Host.type(write, "edit_img_code", "x");
        Host.view(write, "btn_next_step").performClick();
        Host.choose("确定写卡");
        Host.until(() -> "图形验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // After the refusal, Host.next must return null, meaning no new screen opened within 500
        // ms.
        assertNull(Host.next(500));
        // With the last issued image code typed in, the same confirm steps must now lead on to the
        // check screen.
        Host.type(write, "edit_img_code", StandInServer.lastImageCode());
        Host.view(write, "btn_next_step").performClick();
        Host.choose("确定写卡");
        assertEquals(WhiteCardWriteCheckActivity.class, Host.next(20000).getClass());
    }
}
