/*
 * Tests the SMS-interception screens behind home menu item 15: blocking an industry, blocking the
 * same number twice, and sending an appeal. Each test taps through screens and dialogs by resource
 * name and waits on the count titles the screens show. It then reads what StandInServer stored,
 * through the settings helper for blocks and the intercept-feedback table for the appeal. The
 * number loop relies on the screen refusing a duplicate, so one stored number after two adds is
 * the expected result.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.CommonResultActivityU;
import com.bratetra.standin.StandInServer;
import com.bratetra.widget.MyEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SMS interception from the home menu: blocked industries and numbers, and an appeal. */
@RunWith(RobolectricTestRunner.class)
public class InterceptEntranceActivityTest {

    /**
     * Looks the view up by resource name and gives an empty string when it is absent. This lets
     * waits on a tab's count title run before that tab's views exist.
     */
    private static String text(Activity a, String id) {
        TextView v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Returns this user's first settings row. findFirst().get() throws if the user has none, so
     * the test stops there instead of comparing against null.
     */
    private static JSONObject settings() {
        return StandInServer.table("intercept-settings").stream()
                .filter(s -> s.getString("userName").equals("13900000001")).findFirst().get();
    }

    @Test
    public void userBlocksAnIndustryAndANumber() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 15);
        Activity entrance = Host.next(1000);
        Host.view(entrance, "Intercept_Entrance_rLayoutYYYXLFH").performClick();
        Activity setting = Host.next(1000);
        // Waiting for the zero count shows both that the list has loaded and that the user starts
        // with no blocked industry.
        Host.until(() -> text(setting, "Intercept_Trade_tvTotalNum").equals("已屏蔽行业（0）"), 10000);
        Host.view(setting, "Intercept_Trade_btnEdit").performClick();
        ImageView tips = Host.dialog().findViewById(R.id.Layout_Dialog_N_ivTitleTips);
        assertTrue(tips.isShown() && tips.getDrawable() != null);
        assertFalse(Host.dialog().findViewById(R.id.Layout_Dialog_N_btnCancel).isShown());   // one button: sure
        // Confirming this notice opens the edit screen taken next.
        Host.dialog().findViewById(R.id.Layout_Dialog_N_btnBeSure).performClick();
        Activity edit = Host.next(1000);
        Host.row(Host.view(edit, "Intercept_Trade_Edit_rViewData"), "金融理财").performClick();
        ((CheckBox) Host.view(edit, "Intercept_Trade_Edit_cBoxAgreement")).setChecked(true);
        Host.view(edit, "Intercept_Trade_Edit_btnSave").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Host.until(() -> text(setting, "Intercept_Trade_tvTotalNum").equals("已屏蔽行业（1）"), 10000);
        // The store keeps industries as codes rather than the labels the rows show, and the one
        // tapped row is saved as a single code.
        assertEquals("[\"02\"]", settings().getJSONArray("industries").toJSONString());
        View blocked = Host.row(Host.view(setting, "Intercept_Trade_rViewData"), "金融理财")
                .findViewById(R.id.Layout_Item_Intercept_Trade_ivStatus);
        assertTrue(blocked.isShown() && ((ImageView) blocked).getDrawable() != null);

        Host.view(setting, "Intercept_Setting_Main_rBtnPhoneNumber").performClick();
        Host.until(() -> text(setting, "Intercept_Number_tvTotalNum").equals("已屏蔽号码（0）"), 10000);
        // Adds the same number twice. The first add is saved; the second must be refused with a
        // toast, leaving the count at one.
        for (int i = 0; i < 2; i++) {
            // (the industries' rows use the same id for their toggles)
            Host.views(setting.getWindow().getDecorView(), "Intercept_Number_lLayoutAdd").stream().filter(View::isShown)
                    .findFirst().get().performClick();
            Host.dialog().findViewById(R.id.Layout_Dialog_N_btnBeSure).performClick();
            // The dialog is read again after the notice is confirmed, and the input fields are
            // looked up on this one.
            Dialog input = Host.dialog();
            ((MyEditText) input.findViewById(R.id.Layout_CornerDialog_etContent)).setEditText("10690000");
            ((CheckBox) input.findViewById(R.id.Layout_CornerDialog_cBoxAgreement)).setChecked(true);
            input.findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
            // Waits until no dialog is showing, so the next round's add tap starts from the list
            // rather than from a dialog.
            Host.until(() -> Host.dialog() == null || !Host.dialog().isShowing(), 10000);
            Host.idle(500);
        }
        // the second time the number is there already
        Host.until(() -> "该号码已屏蔽".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("已屏蔽号码（1）", text(setting, "Intercept_Number_tvTotalNum"));
        // The stored array holds the number once, so the duplicate never reached the store.
        assertEquals("[\"10690000\"]", settings().getJSONArray("numbers").toJSONString());
    }

    @Test
    public void userAppealsAnInterceptedMessage() {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 15);
        Activity entrance = Host.next(1000);
        Host.view(entrance, "Intercept_Entrance_rLayoutLJSS").performClick();
        Activity feedback = Host.next(1000);
        Host.view(feedback, "Intercept_Feedback_tvType").performClick();
        // The wait checks both that a dialog exists and that it holds the order list before any
        // row is tapped.
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList) != null, 10000);
        // Taps row 1 of the type list; its text is what the type field must show afterwards.
        Host.tapRow(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), 1, "Layout_Item_Text_Common_lLayoutRoot");
        assertEquals("号码被误拦截", text(feedback, "Intercept_Feedback_tvType"));
        ((EditText) Host.view(feedback, "Intercept_Feedback_etContent")).setText("银行的验证码短信收不到了，请帮忙处理");
        ((EditText) Host.view(feedback, "Intercept_Feedback_etContact")).setText("13900000001");
        Host.view(feedback, "Intercept_Feedback_btnSubmit").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        assertEquals(CommonResultActivityU.class.getName(), Host.started(10000));
        // get(0) takes the first stored appeal, so the table must hold no earlier appeal. The type
        // code and the qType label of the chosen row are checked next.
        JSONObject stored = StandInServer.table("intercept-feedback").get(0);
        assertEquals("2", stored.getString("type"));
        assertEquals("号码被误拦截", stored.getString("qType"));
    }
}
