package com.bratetra.role.user.layout.activity.ReapplyCard;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.CommonResultActivityU;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Restoring service on the delivered new card (补卡复机), from the order's status page (home menu 6
 * also opens it, once the map SDK has located the phone, which it can't here).
 */
@RunWith(RobolectricTestRunner.class)
public class ReapplyCardRecoveryActivityTest {

    /** Fills the first screen, then photographs the card and the owner holding it on the next; that screen. */
    private static Activity photograph(Activity recovery, String iccid) {
        Host.type(recovery, "Reapply_Card_Recovery_etCardNO", iccid);
        Host.view(recovery, "Reapply_Card_Recovery_btnSubmit").performClick();
        Activity photos = Host.next(1000);
        for (String side : new String[]{"Z", "F"}) {
            Host.view(photos, "NPNPassportPhotoCertify_btnGoTakeVideo" + side).performClick();
            Host.camera(photos, "{\"imgPath\":\"" + Host.picture() + "\"}");
        }
        Host.until(() -> Host.view(photos, "NPNPassportPhotoCertify_ivGoTakeVideoZ").getVisibility() == View.GONE
                && Host.view(photos, "NPNPassportPhotoCertify_ivGoTakeVideoF").getVisibility() == View.GONE, 10000);
        Host.view(photos, "NPNPassportPhotoCertify_btnSubmit").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        return photos;
    }

    @Test
    public void ownerRestoresServiceOnTheNewCard() {
        Activity main = Host.loginUser("13900000002", "user123");
        Host.userMenu(main, 5);
        Host.view(Host.next(1000), "Reapply_Card_Entrance_rLayoutLJBK").performClick();
        Activity status = Host.next(10000);
        Host.view(status, "Reapply_Card_Verify_Success_btnGoSecondCertification").performClick();
        Activity recovery = Host.next(1000);
        Host.type(recovery, "Reapply_Card_Recovery_etPhoneNumber", "13900000002");
        Host.type(recovery, "Reapply_Card_Recovery_etRealName", "钱多朵");
        Host.type(recovery, "Reapply_Card_Recovery_etCertificationNO", "110105198803033426");
        // a card number typed wrong, then back and again with the delivered card's
        photograph(recovery, "8986061900000200209").finish();
        Host.until(() -> "卡板ICCID与补卡订单不符".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // the owner's name typed wrong: the typed one is checked, not the logged-in owner's
        photograph(recovery, "8986061900000200201").finish();
        Host.until(() -> "机主信息校验不通过".equals(ShadowToast.getTextOfLatestToast()), 10000);
        Host.type(recovery, "Reapply_Card_Recovery_etRealName", "钱多多");
        photograph(recovery, "8986061900000200201");
        assertEquals(CommonResultActivityU.class.getName(), Host.started(10000));
        assertEquals(5, StandInServer.table("reapply-orders").stream()
                .filter(o -> o.getString("msisdn").equals("13900000002")).findFirst().get().getIntValue("procStatus"));
    }
}
