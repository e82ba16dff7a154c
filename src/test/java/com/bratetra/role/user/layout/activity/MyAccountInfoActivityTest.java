/*
 * One test logs in, opens the My tab and its information row, then checks each field of the
 * account screen against the logged-in account. The asserts wait until the owner field is
 * non-empty, because that field fills only after a reply, whereas the account number and balance
 * can be read at once.
 */
package com.bratetra.role.user.layout.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.bratetra.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "My" tab -> my information: the number and balance it hands on, the rest from the server. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountInfoActivityTest {

    @Test
    public void showsTheAccount() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.view(main, "Main_rBtnMy").performClick();
        // The 500 ms idle lets the tab switch finish, so the My fragment's row exists before it is
        // tapped.
        Host.idle(500);
        Host.view(main, "Fragment_My_UN_lLayoutMyInfo").performClick();
        Activity info = Host.next(20000);
        Host.until(() -> !Host.text(info, "MyAccountInfo_tvBelongPerson").equals(""), 20000);
        assertEquals("13900000001", Host.text(info, "MyAccountInfo_tvAccount"));
        assertEquals("52.30元", Host.text(info, "MyAccountInfo_tvBalance"));
        assertEquals("赵强", Host.text(info, "MyAccountInfo_tvBelongPerson"));
        assertEquals("110101198807153217", Host.text(info, "MyAccountInfo_tvCardNO"));
        assertEquals("畅享套餐29元", Host.text(info, "MyAccountInfo_tvPackageName"));
        assertEquals("正常", Host.text(info, "MyAccountInfo_tvStatus"));
    }
}
