/*
 * Spends a maker's points under Robolectric in two ways: a phone top-up, with a wrong pay password
 * tried first, and the exchange of a gift card. Both end on a pay-password keypad dialog driven by
 * pay, which clicks one button per character. Outcomes are checked against StandInServer tables:
 * the account balance through balance, the card stock, and the exchange record, whose smsCount
 * also reflects the resend.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule.JDECardExchangeResultActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Spending a maker's points on a phone top-up and on a JD e-card. */
@RunWith(RobolectricTestRunner.class)
public class EnergyExchangeEntranceActivityTest {

    /** Taps the six digits on the pay-password keypad. */
    private static void pay(Dialog keypad, String password) {
        // One click per character; each character must be a digit that has a matching button,
        // otherwise findViewById gets id 0 and returns null.
        for (char c : password.toCharArray()) {
            // The button is looked up by name, so the character 3 maps to
            // Dialog_Recharge_Pay_Psw_tvTab3; getIdentifier returns 0 if no such id exists.
            int id = keypad.getContext().getResources().getIdentifier("Dialog_Recharge_Pay_Psw_tvTab" + c, "id",
                    keypad.getContext().getPackageName());
            keypad.findViewById(id).performClick();
        }
    }

    @Test
    public void makerTopsUpAPhoneWithPoints() {
        Activity entrance = Host.makerTile("lLayoutHMCZ");
        // The target account's balance before the top-up.
        int balance = balance();
        Host.view(entrance, "Energy_Exchange_Entrance_ivHFCZ").performClick();
        Activity recharge = Host.next(1000);
        // The amount rows load asynchronously, and 1000 shows once they are there.
        Host.until(() -> Host.shows(recharge).contains("1000"), 10000);
        // (?s) lets .* match across line breaks in the collected screen text.
        assertTrue(Host.shows(recharge).matches("(?s).*可用能量值：\\d+.*"));
        RecyclerView amounts = Host.view(recharge, "Channel_Recharge_rViewDataList");
        Host.row(amounts, 1).performClick(); // the 20 yuan row, tapped on the row itself
        // The tapped row must show its check icon with a background set.
        View tick = Host.row(amounts, 1).findViewById(R.id.Layout_Item_Channel_Recharge_ivChecked);
        assertTrue(tick.isShown() && tick.getBackground() != null);
        Host.row(amounts, 0).performClick(); // back to 10 yuan (1000 points)
        Host.type(recharge, "Channel_Recharge_etPhoneNumber", "13900000001");
        Host.view(recharge, "Channel_Recharge_btnRecharge").performClick();
        // A wrong password must fail with a toast and leave the screen in place, so the same
        // button can be pressed again.
        pay(Host.dialog(), "654321");
        Host.until(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Host.view(recharge, "Channel_Recharge_btnRecharge").performClick();
        pay(Host.dialog(), "123456");
        Activity result = Host.next(10000);
        assertEquals(ChannelRechargeResultActivity.class, result.getClass());
        assertTrue(Host.shows(result).contains("13900000001"));
        // The stored balance rises by 1000 for the 10 yuan row; for example, 5000 before becomes
        // 6000 after.
        assertEquals(balance + 1000, balance());

        // The records link is on the recharge screen, which is still open beneath the result.
        Host.view(recharge, "Channel_Recharge_lLayoutRechargeRecord").performClick();
        Activity records = Host.next(1000);
        Host.until(() -> Host.shows(records).contains("13900000001"), 10000);
        assertTrue(Host.shows(records).contains("充值成功"));
    }

    /**
     * Reads acctBalanceFee of the top-up target's account; get() throws if that account is absent.
     */
    private static int balance() {
        return StandInServer.table("accounts").stream()
                .filter(a -> a.getString("userName").equals("13900000001")).findFirst().get().getIntValue("acctBalanceFee");
    }

    @Test
    public void makerExchangesPointsForAJdCard() {
        Activity entrance = Host.makerTile("lLayoutHMCZ");
        // Stock of the first card, which the exchange below must lower by one.
        int stock = StandInServer.table("maker-gift-cards").get(0).getIntValue("cardStock");
        Host.view(entrance, "Energy_Exchange_Entrance_ivJDEK").performClick();
        Activity list = Host.next(1000);
        Host.until(() -> Host.shows(list).contains("500能量值"), 10000);
        // The first exchange button in the list belongs to the card priced at 500.
        Host.views(list.getWindow().getDecorView(), "LLayout_Item_JD_Card_btnExchange").get(0).performClick();
        Activity exchange = Host.next(1000);
        Host.type(exchange, "JD_ECard_Exchange_etPhoneNumber", "13900000002");
        Host.type(exchange, "JD_ECard_Exchange_etPhoneNumberRepeat", "13900000002");
        Host.view(exchange, "JD_ECard_Exchange_btnExchange").performClick();
        Activity confirm = Host.next(1000);
        Host.view(confirm, "JD_ECard_Exchange_Confirm_btnExchange").performClick();
        // The exchange asks for confirmation, and the keypad dialog opens after it.
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        assertTrue(Host.shows(Host.dialog().getWindow().getDecorView(), "500 能量值"));   // the card's price, not its 50 yuan face
        pay(Host.dialog(), "123456");
        Activity result = Host.next(10000);
        assertEquals(JDECardExchangeResultActivity.class, result.getClass());
        // The first exchange row is taken as the one just made.
        JSONObject exchanged = StandInServer.table("maker-gift-exchanges").get(0);
        assertEquals(500, exchanged.getIntValue("useScore"));
        assertEquals(stock - 1, StandInServer.table("maker-gift-cards").get(0).getIntValue("cardStock"));

        Host.view(result, "Common_Result_btnGoOrderDetail").performClick();
        Activity detail = Host.next(1000);
        Host.until(() -> Host.shows(detail).contains(exchanged.getString("orderNum")), 10000);
        Host.view(detail, "JD_ECard_Exchange_Exchange_Record_btnResendSms").performClick();
        // The resend must bring smsCount to 2.
        Host.until(() -> exchanged.getIntValue("smsCount") == 2, 10000);
    }
}
