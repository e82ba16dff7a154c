/*
 * Walks the white-card choose-number path from home menu 1_6 and checks the card record the write
 * leaves in StandInServer's open-cards table. chooseUnicomNumber logs in, picks a number whose row
 * must show 联通, picks the 29-yuan package and returns the screen that asks for the blank card. The
 * write test continues from there through WhiteCardWriteActivity and the check screen to
 * ChoiceNumberOpenTypeActivity.
 */
package com.bratetra.layout.activity.open.white;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * White-card number choice: a number, its package, a blank card, the over-the-air write, then the
 * choice of how to open.
 */
@RunWith(RobolectricTestRunner.class)
public class WhiteCardChoiceNumberActivityTest {

    /** Home menu 1_6: the Unicom number (its row shows its network) and its package; returns the blank card's screen. */
    public static Activity chooseUnicomNumber(String msisdn) {
        Activity numbers = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_6");
        RecyclerView list = Host.view(numbers, "recycler_view");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        // The network label is checked on the row before it is tapped, so a number on another
        // network fails here.
        assertEquals("联通", ((TextView) Host.row(list, msisdn).findViewById(com.bratetra.R.id.txt_mno)).getText().toString());
        Host.row(list, msisdn).performClick();

        Activity packages = Host.next(20000);
        RecyclerView packageList = Host.view(packages, "recycler_view");
        Host.until(() -> packageList.getAdapter().getItemCount() > 0, 20000);
        Host.row(packageList, "畅享套餐29元").performClick();
        Host.view(packages, "btn_next_step").performClick();
        // The screen opened by the package step is returned as it is; callers go on by typing into
        // its ICCID field.
        return Host.next(20000);
    }

    @Test
    public void thePackageScreenIsTitledAsTheChoice() {
        Activity numbers = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_6");
        RecyclerView list = Host.view(numbers, "recycler_view");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        Host.row(list, "17100000002").performClick();
        Activity packages = Host.next(20000);
        // The package screen must take its title from the number list's screen, and the title must
        // not be empty, so two blank titles cannot pass together.
        assertEquals(Host.text(numbers, "txt_bar_title"), Host.text(packages, "txt_bar_title"));
        assertFalse(Host.text(packages, "txt_bar_title").isEmpty());
    }

    @Test
    public void aChosenNumberIsWrittenOnABlankCard() {
        Activity iccid = chooseUnicomNumber("17100000001");
        Host.type(iccid, "edit_iccid", "8986001800000000001");
        Host.view(iccid, "btn_next_step").performClick();
        // The confirmation prompt must be answered before the write screen opens.
        Host.choose("下一步");

        Activity write = Host.next(5000);
        assertEquals(WhiteCardWriteActivity.class, write.getClass());
        Host.view(write, "btn_next_step").performClick();
        Host.choose("确定写卡");
        Activity check = Host.next(20000);
        // The check screen must finish on its own within 30000 ms.
        Host.until(check::isFinishing, 30000);
        // The finished check screen's result is handed back to the write screen through
        // Host.returnResult; the open-type screen follows only after that.
        Host.returnResult(write, check);

        Activity openType = Host.next(5000);
        assertEquals(ChoiceNumberOpenTypeActivity.class, openType.getClass());
        assertEquals("17100000001", ((TextView) Host.view(openType, "txt_phone")).getText().toString());
        JSONObject card = StandInServer.table("open-cards").stream()
                .filter(c -> "8986001800000000001".equals(c.getString("iccid"))).findFirst().get();
        // After the write, the card record must hold status 3 and the chosen number.
        assertEquals(3, card.getIntValue("status"));
        assertEquals("17100000001", card.getString("msisdn"));
    }
}
