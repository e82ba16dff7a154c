package com.bratetra.layout.activity.liumall.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.liumall.order.LiuMallProductInfoActivityTest;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Recharging a flow card with a packet of its product (home menu 1_12), paid from the reserve fund. */
@RunWith(RobolectricTestRunner.class)
public class LiuMallVerifySimCardActivityTest {

    @Test
    public void agentRechargesAFlowCard() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity recharge = Host.menu(main, "1_12");
        Host.type(recharge, "edit_card_sim_num", "89860012345678909999");
        Host.view(recharge, "btn_verify").performClick();
        // The toast is waited for because the check is answered by the server, not at once.
        Host.until(() -> "卡号不存在或不是流量卡".equals(ShadowToast.getTextOfLatestToast()), 10000);

        Host.type(recharge, "edit_card_sim_num", "89860012345678900011");
        Host.view(recharge, "btn_verify").performClick();
        RecyclerView packets = Host.view(recharge, "recycler_view");
        // Exactly two packets are expected for this card's product.
        Host.until(() -> packets.getChildCount() == 2, 10000);
        Host.row(packets, "月包10G").performClick();
        Host.view(recharge, "btn_next_step").performClick();
        Activity pay = Host.next(10000);
        assertTrue(LiuMallProductInfoActivityTest.payFromFund(pay) instanceof DoResultViewActivity);

        JSONObject card = StandInServer.table("liumall-cards").stream().filter(c -> "89860012345678900011".equals(c.getString("cardSimNum"))).findFirst().get();
        // After payment the card's flowLeft is 10240, and the recharge record for the same card
        // has interfaceState 2.
        assertEquals(10240, card.getLongValue("flowLeft"));
        assertEquals(2, StandInServer.table("liumall-recharges").stream().filter(o -> "89860012345678900011".equals(o.getString("cardSimNum")))
                .findFirst().get().getIntValue("interfaceState"));
    }
}
