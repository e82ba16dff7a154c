/*
 * Tests the itemised-records screens behind home menu item 12 and the call, SMS and data lists
 * they open. The main test passes the image-code and SMS-code check, first with a code that cannot
 * match and then with the real one. It then opens each tile from the month screen and checks row
 * counts and cell text. The other two tests open a list screen directly, with today as both ends
 * of the range, through the today helper. Rows a test adds to self-usage are removed in a finally
 * block, so they are gone again even when an assertion fails.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

/** Home menu 12 -> itemised records: image code, SMS code, then this month's call, SMS and data records. */
@RunWith(RobolectricTestRunner.class)
public class DetailOrderVerifyActivityNTest {

    @Test
    public void showsThisMonthsCallsAfterTheSmsCheck() {
        Activity main = Host.loginUser("13900000001", "user123");
        // The login leaves an image code behind, so waiting for a different one means the verify
        // screen has fetched its own.
        String loginImage = StandInServer.lastImageCode();
        Host.userMenu(main, 12);
        Activity verify = Host.next(5000);
        Host.until(() -> !Objects.equals(loginImage, StandInServer.lastImageCode()), 20000);
        Host.type(verify, "DetailOrderVerify_etPhoneNum", "13900000001");
        Host.type(verify, "DetailOrderVerify_etImageCode", StandInServer.lastImageCode());
        Host.view(verify, "DetailOrderVerify_btnRequestSmsCode").performClick();
        Host.until(() -> StandInServer.lastSmsCode("13900000001") != null, 20000);
        String sms = StandInServer.lastSmsCode("13900000001");

        // Picks a code that always differs from the real one: when the sent code is 000000 the
        // test types 111111, otherwise it types 000000.
        Host.type(verify, "DetailOrderVerify_etSmsCode", sms.equals("000000") ? "111111" : "000000");
        Host.view(verify, "DetailOrderVerify_btnSubmit").performClick();
        Host.until(() -> "短信验证码错误或已失效".equals(ShadowToast.getTextOfLatestToast()), 20000);
        // After the rejected code, no new screen may be started within 300 ms.
        assertNull(Host.next(300));

        Host.type(verify, "DetailOrderVerify_etSmsCode", sms);
        Host.view(verify, "DetailOrderVerify_btnSubmit").performClick();
        Activity months = Host.next(20000);
        assertEquals("13900000001", Host.text(months, "DetailOrderMain_tvPhoneNumber"));
        Host.view(months, "DetailOrderMain_lLayoutTHXD").performClick();   // calls of this month (the first tile)
        Activity calls = Host.next(5000);
        RecyclerView list = Host.view(calls, "OrderDetailCommon_rViewData");
        // The wait asks for exactly three rows, so the count of four after the query below can
        // only come from the added record.
        Host.until(() -> list.getAdapter().getItemCount() == 3, 20000);
        // a call the records hold without its duration: the list shows it with an empty duration
        JSONObject noDuration = Store.add("self-usage", JSON.parseObject("{\"phone\":\"13900000001\",\"tradeType\":1,"
                + "\"daysAgo\":0,\"time\":\"09:00:00\",\"peerNumber\":\"13622223333\",\"callType\":\"主叫\",\"subtotal\":\"0.00\"}"));
        try {
            Host.view(calls, "OrderDetailCommon_btnQuery").performClick();
            Host.until(() -> list.getAdapter().getItemCount() == 4, 20000);
            // The record without a duration ends up at position 1 of the re-queried list, and its
            // duration cell must be empty.
            assertEquals("", Host.cell(list, 1, R.id.Layout_Item_Call_Detail_tvCallDuration));
        } finally {
            Store.remove("self-usage", noDuration);
        }

        Host.view(months, "DetailOrderMain_lLayoutDXXD").performClick();   // this month's SMS, newest first
        RecyclerView texts = Host.view(Host.next(5000), "OrderDetailCommon_rViewData");
        Host.until(() -> texts.getAdapter().getItemCount() > 0, 20000);
        // Row 0 is the newest message. Its peer number is checked here and its cost, shown with
        // the yuan sign and two decimals, on the next line.
        assertEquals("13611112222", Host.cell(texts, 0, R.id.Layout_Item_SMS_Detail_tvPhoneNumber));
        assertEquals("￥0.10", Host.cell(texts, 0, R.id.Layout_Item_SMS_Detail_tvCostMoney));

        Host.view(months, "DetailOrderMain_lLayoutLLXD").performClick();   // data: opens on the 1st, then today is picked
        Activity flow = Host.next(5000);
        Host.settled(flow);
        Host.view(flow, "OrderDetailCommon_tvStartTime").performClick();
        Host.pickTime();
        Host.view(flow, "OrderDetailCommon_tvEndTime").performClick();
        Host.pickTime();
        Host.view(flow, "OrderDetailCommon_btnQuery").performClick();
        RecyclerView data = Host.view(flow, "OrderDetailCommon_rViewData");
        // Once the range is narrowed to today, exactly one data record must remain.
        Host.until(() -> data.getAdapter().getItemCount() == 1, 20000);
        assertEquals("22528KB", Host.cell(data, 0, R.id.Layout_Item_Flow_Detail_tvPhoneNumber));   // in + out
    }

    /** Today's records, as the month screen's tiles open them. */
    private static Activity today(Class<? extends Activity> screen) {
        // Formats today as an eight-digit year, month and day string, the form the startTime and
        // endTime extras take. Using the same value for both ends limits the query to one day.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return Host.launch(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("startTime", today).putExtra("endTime", today));
    }

    /** A data record that carries no flow fields is listed with 0KB. */
    @Test
    public void listsADataRecordWithoutFlowFields() {
        // The record has no flow values. Its 23:59:00 time makes it the day's last record, and the
        // test expects it in row 0.
        JSONObject bare = Store.add("self-usage", JSON.parseObject("{\"phone\":\"13900000001\",\"tradeType\":4,\"daysAgo\":0,"
                + "\"time\":\"23:59:00\",\"businessType\":\"4G上网\",\"subtotal\":\"0.00\"}"));
        try {
            Host.loginUser("13900000001", "user123");
            RecyclerView data = Host.view(today(FlowDetailActivityN.class), "OrderDetailCommon_rViewData");
            // Two rows are expected: the data record already held for today plus the bare one.
            Host.until(() -> data.getAdapter().getItemCount() == 2, 20000);
            assertEquals("0KB", Host.cell(data, 0, R.id.Layout_Item_Flow_Detail_tvPhoneNumber));
        } finally {
            Store.remove("self-usage", bare);
        }
    }

    /** Query tapped again before the reply: each message is listed once. */
    @Test
    public void aSecondQueryListsEachMessageOnce() {
        Host.loginUser("13900000001", "user123");
        Activity sms = today(SmsDetailActivityN.class);
        RecyclerView texts = Host.view(sms, "OrderDetailCommon_rViewData");
        Host.until(() -> texts.getAdapter().getItemCount() == 1, 20000);
        // The first load must settle at one row before the double tap. A list that appended each
        // reply would then count more than one.
        Host.view(sms, "OrderDetailCommon_btnQuery").performClick();
        Host.view(sms, "OrderDetailCommon_btnQuery").performClick();
        // Gives both replies time to arrive before the rows are counted.
        Host.idle(2000);
        assertEquals(1, texts.getAdapter().getItemCount());
    }
}
