/*
 * One test opens home menu 17 after login. A submit without the agreement box ticked must give the
 * read-and-agree toast. After the box is ticked, a second submit must open a WebViewActivity whose
 * jump URL carries the ticket from the first unbind-applies record.
 */
package com.bratetra.role.user.layout.activity.OneClickUnbindModule;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.CheckBox;

import com.bratetra.Host;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Home menu 17 (二次号码焕新): agreeing opens the unbind page for the logged-in number. */
@RunWith(RobolectricTestRunner.class)
public class OneClickUnbindAgreementActivityTest {

    @Test
    public void userAgreesAndTheUnbindPageOpens() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 17);
        Activity agreement = Host.next(1000);
        Host.view(agreement, "One_Click_Unbind_btnSubmit").performClick();
        assertEquals("请先阅读并同意协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) Host.view(agreement, "One_Click_Unbind_cbAgree")).setChecked(true);
        Host.view(agreement, "One_Click_Unbind_btnSubmit").performClick();
        Activity page = Host.next(10000);
        assertEquals(WebViewActivity.class, page.getClass());
        // The ticket is read back from StandInServer's first unbind-applies row, so the expected
        // URL matches whatever ticket the server issued.
        String ticket = StandInServer.table("unbind-applies").get(0).getString("ticket");
        assertEquals("https://www.service.example/active/secondNumberUnbind?ticket=" + ticket, page.getIntent().getStringExtra("jumpURL"));
    }
}
