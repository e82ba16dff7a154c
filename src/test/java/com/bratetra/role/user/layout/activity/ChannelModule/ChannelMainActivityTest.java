/*
 * Tests the channel page that the user home's points tile opens. The screens run under
 * Robolectric, and the tests check both what they show and what StandInServer recorded. One test
 * takes a user whose earlier application was refused through a new application and then reads the
 * application history. The other logs in a user who already has a dashboard and checks its point
 * figures, a notice and two taps. Both tests find views by resource name and poll with Host.until
 * before reading anything the server supplies.
 */
package com.bratetra.role.user.layout.activity.ChannelModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.ChannelIncomeDetailsActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

/** The channel ("创客") page from the user home: applying, and a maker's dashboard. */
@RunWith(RobolectricTestRunner.class)
public class ChannelMainActivityTest {

    /**
     * Resolves the id from its name at run time and returns an empty string when no view is found.
     * This lets a condition polled through Host.until be evaluated before the fragment that holds
     * the view has been shown.
     */
    private static String text(Activity a, String id) {
        TextView v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        return v == null ? "" : v.getText().toString();
    }

    @Test
    public void refusedUserAppliesAgainAndSeesTheHistory() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.view(main, "UserFragmentIndex_lLayoutJFDH").performClick();
        Activity channel = Host.next(2000);
        Host.until(() -> text(channel, "Fragment_Channel_Apply_tvMsgTitle").equals("申请审核失败!"), 10000);
        Host.view(channel, "Fragment_Channel_Apply_btnManage").performClick();
        // Tapping apply before the agreement is ticked must only raise the toast checked next, so
        // the application is sent once, from the second tap.
        Host.view(channel, "Fragment_Channel_Apply_btnApply").performClick();
        assertEquals("请先阅读并同意相关协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) Host.view(channel, "Fragment_Channel_Apply_cBoxAgreement")).setChecked(true);
        Host.view(channel, "Fragment_Channel_Apply_btnApply").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Host.until(() -> text(channel, "Fragment_Channel_Apply_tvMsgTitle").equals("恭喜！申请提交成功！"), 10000);
        // Keeps only this user's rows and takes the last one as the application just sent. An
        // empty result makes the get throw instead of failing the assertion.
        List<JSONObject> applies = StandInServer.table("maker-applies").stream()
                .filter(a -> a.getString("userName").equals("13900000001")).collect(Collectors.toList());
        assertEquals(0, applies.get(applies.size() - 1).getIntValue("auditStatus"));

        // The record page is opened with an empty Intent. It must list the new pending application
        // together with the reason text of the earlier refusal.
        Activity records = Host.launch(ChannelApplyRecordActivity.class, new Intent());
        Host.until(() -> Host.describe("", records.getWindow().getDecorView()).contains("已提交，审核中"), 10000);
        assertTrue(Host.describe("", records.getWindow().getDecorView()).contains("身份信息不完整"));
    }

    @Test
    public void makerSeesPointsNoticesAndTheOrderChart() {
        Activity main = Host.loginUser("13900000002", "user123");
        Host.view(main, "UserFragmentIndex_lLayoutJFDH").performClick();
        Activity channel = Host.next(2000);
        // Waiting for a non-empty month figure guards the parseInt calls below, which would throw
        // on an empty string.
        Host.until(() -> !text(channel, "Fragment_Channel_Data_Main_tvBYYJ").isEmpty(), 10000);
        int month = Integer.parseInt(text(channel, "Fragment_Channel_Data_Main_tvBYYJ"));   // the month's points: today's and more, the year's or less
        assertTrue(month >= Integer.parseInt(text(channel, "Fragment_Channel_Data_Main_tvJRYJ")) && month <= Integer.parseInt(text(channel, "Fragment_Channel_Data_Main_tvBNYJ")));
        // The available points must be above zero for this user.
        assertTrue(Integer.parseInt(text(channel, "Fragment_Channel_Data_Main_tvKYJF")) > 0);
        Host.until(() -> Host.describe("", channel.getWindow().getDecorView()).contains("能量值+50"), 10000);
        View pass = Host.view(channel, "Fragment_Channel_Data_Main_tvOrderPass");
        View income = Host.view(channel, "Fragment_Channel_Data_Main_lLayoutSYMX");
        Host.until(() -> pass.getHeight() > 0 && income.getHeight() > 0, 5000);   // laid out with room for a finger (the dashboard scrolls)
        pass.performClick();
        // The pause lets the order-pass tap be handled before the income tap, whose details screen
        // must be the next one started.
        Host.idle(500);
        income.performClick();
        assertEquals(ChannelIncomeDetailsActivity.class, Host.next(1000).getClass());
        assertEquals(View.VISIBLE, Host.view(channel, "Fragment_Channel_Data_Main_lLayoutAccountDataRoot").getVisibility());
    }
}
