/*
 * Starts WhiteCardWriteActivity directly with the JSON the earlier screens would pass, for number
 * 17100000006 on card 8986001800000000009, and confirms the write. The check screen must end on
 * the text for a result awaiting audit. The open log's row for that card then offers a confirm
 * button. Its audit screen, once success is confirmed, finishes and leaves the card record at
 * status 3 in StandInServer's open-cards table.
 */
package com.bratetra.layout.activity.open.white;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.WriteCardType;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A card write whose outcome the card did not report waits for the agent's confirmation in the open log.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteCardWriteResultAuditActivityTest {

    @Test
    public void anUnansweredWriteIsConfirmedFromTheLog() {
        Host.loginAgent("13800000001", "agent123");
        // what the package and card screens hand on
        JSONObject write = new JSONObject();
        write.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
        write.put("msisdn", "17100000006");
        write.put("iccid", "8986001800000000009");
        write.put("productId", 101);
        Activity writer = Host.launch(WhiteCardWriteActivity.class,
                new Intent().putExtra(Contant.START_WRITE_CARD_JSON.getKey(), write.toJSONString()));
        Host.view(writer, "btn_next_step").performClick();
        Host.choose("确定写卡");
        Activity check = Host.next(20000);
        TextView result = Host.view(check, "txt_write_result");
        // The check screen must settle on the awaiting-audit text, and the wait is allowed up to
        // 30000 ms.
        Host.until(() -> "写卡结果待审核".equals(result.getText().toString()), 30000);

        Activity log = Host.launch(OpenUserLogActivity.class, new Intent());
        Host.until(() -> log.findViewById(R.id.recycler_view) != null, 20000);
        RecyclerView cards = Host.view(log, "recycler_view");
        Host.until(() -> cards.getAdapter().getItemCount() > 0, 20000);
        // The confirm button sits on this card's row in the log's card list, and the audit screen
        // it opens must show the written number.
        Host.row(cards, "8986001800000000009").findViewById(R.id.btn_write_card_sure).performClick();
        Activity audit = Host.next(5000);
        assertEquals("17100000006", ((TextView) Host.view(audit, "txt_msisdn")).getText().toString());
        Host.view(audit, "btn_write_success").performClick();
        Host.choose("确定");
        // The audit screen must finish after confirmation, and only then is the card record read.
        Host.until(audit::isFinishing, 20000);
        JSONObject card = StandInServer.table("open-cards").stream()
                .filter(c -> "8986001800000000009".equals(c.getString("iccid"))).findFirst().get();
        // Status 3 matches the value that a completed write leaves in
        // WhiteCardChoiceNumberActivityTest.
        assertEquals(3, card.getIntValue("status"));
    }
}
