package com.bratetra.role.user.layout.activity.simCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import com.bratetra.Host;
import com.bratetra.standin.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Activating the replacement card by its ICCID and the service password (its only caller, the user
 * IndexFragment, is never shown: opened from its own entry). A wrong password is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class SimCardActiveActivityTest {

    @Test
    public void activatesTheReplacementCard() {
        Activity main = Host.loginUser("13900000003", "user123");
        SimCardActiveActivity.show(main, "备卡激活");
        Activity active = Host.next(5000);
        Host.type(active, "edit_iccid", "8986061900000200301");
        Host.type(active, "edit_pwd", "user000");
        Host.view(active, "btn_sure").performClick();
        Host.until(() -> "服务密码错误".equals(ShadowToast.getTextOfLatestToast()), 20000);

        Host.type(active, "edit_pwd", "user123");
        Host.view(active, "btn_sure").performClick();
        assertEquals("8986061900000200301备卡激活成功", Host.text(Host.next(20000), "txt_result"));
        assertNotNull(Store.find("reapply-orders", "iccid", "8986061900000200301").getString("cardActiveTime"));
    }
}
