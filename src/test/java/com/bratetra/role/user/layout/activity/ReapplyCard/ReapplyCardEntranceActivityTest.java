/*
 * Two tests of the card reapply entrance. The first logs in as a user whose earlier application
 * was refused. It goes through the refusal screen and waits out the prompt's timer, then fills the
 * wizard step by step: a reason, three photos through Host.camera, a small video file written to
 * the cache, and the delivery address and courier. It checks the pay amount, the stored order, the
 * pay-type tick and a payment record. The second logs in as another user and looks up an order for
 * a third number, first with an ID number that finds nothing, then with the right one, and follows
 * the route screen.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.role.user.layout.activity.LogisticsDetailActivity;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Reapplying for a lost card (wizard and payment), and looking up an order with its courier route. */
@RunWith(RobolectricTestRunner.class)
public class ReapplyCardEntranceActivityTest {

    /**
     * Resolves the id name at run time with getIdentifier; an unknown name or a missing view
     * yields an empty string instead of throwing, so the waits below keep polling.
     */
    private static String text(Activity a, String id) {
        TextView v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        return v == null ? "" : v.getText().toString();
    }

    /**
     * Returns false when the view is missing, or when it or any ancestor is not visible, as
     * isShown requires.
     */
    private static boolean shown(Activity a, String id) {
        android.view.View v = a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName()));
        return v != null && v.isShown();
    }

    @Test
    public void refusedOwnerReappliesAndPays() throws Exception {
        Activity main = Host.loginUser("13900000001", "user123");
        Host.userMenu(main, 5);
        Activity entrance = Host.next(1000);
        Host.view(entrance, "Reapply_Card_Entrance_rLayoutLJBK").performClick();
        Activity refused = Host.next(10000);
        assertEquals("手持证件照片不清晰，请重新申请", text(refused, "Reapply_Card_Verify_Failed_tvRefuseReason"));
        Host.view(refused, "Reapply_Card_Verify_Failed_btnReapply").performClick();
        Activity prompt = Host.next(1000);
        assertEquals(ReapplyCardPromptActivity.class, prompt.getClass());
        // the prompt lets the owner go on after 15 s of reading (its timer runs on the wall clock)
        assertFalse(Host.view(prompt, "Reapply_Card_Prompt_btnCertify").isEnabled());
        // The 25000 ms limit leaves 10 s of margin over the prompt's timer.
        Host.until(() -> Host.view(prompt, "Reapply_Card_Prompt_btnCertify").isEnabled(), 25000);
        assertEquals("开始申请", text(prompt, "Reapply_Card_Prompt_btnCertify"));
        Host.view(prompt, "Reapply_Card_Prompt_btnCertify").performClick();
        Activity wizard = Host.next(1000);
        Host.type(wizard, "Layout_Reapply_Card_Step_1_etReason", "手机丢失");
        Host.view(wizard, "Layout_Reapply_Card_Step_1_btnNext").performClick();
        Host.view(wizard, "Layout_Card_Photo_Front_rLayoutGoTakeVideo").performClick();
        Host.camera(wizard, "{\"imgPath\":\"" + Host.picture() + "\"}");
        // The front photo's card number field fills from a reply, and the wizard moves on only
        // once it holds the account's ID number.
        Host.until(() -> text(wizard, "Layout_Card_Photo_Info_Front_tvCardNO").equals("110101198807153217"), 10000);
        Host.view(wizard, "Layout_Card_Photo_Info_Front_btnNextFront").performClick();
        Host.view(wizard, "Layout_Card_Photo_Contrary_rLayoutGoTakeVideo").performClick();
        Host.camera(wizard, "{\"imgPath\":\"" + Host.picture() + "\"}");
        // For the back photo, the organization field only needs to be non-empty.
        Host.until(() -> !text(wizard, "Layout_Card_Photo_Info_Contrary_etOrganization").isEmpty(), 10000);
        Host.view(wizard, "Layout_Card_Photo_Info_Contrary_btnNextFront").performClick();
        Host.view(wizard, "Layout_Card_Photo_Hand_rLayoutGoTakeVideo").performClick();
        Host.camera(wizard, "{\"imgPath\":\"" + Host.picture() + "\"}");
        // The hand-held photo step is done when the view_stub_step_2_6 stub is shown.
        Host.until(() -> shown(wizard, "view_stub_step_2_6"), 10000);
        Host.view(wizard, "Layout_Card_Photo_Info_Hand_btnNextFront").performClick();
        Host.view(wizard, "Layout_Video_Record_Tips_rLayoutGoTakeVideo").performClick();
        File video = new File(wizard.getCacheDir(), "statement.mp4");
        // A small file is written to the cache, and its path is passed as the recorded video in
        // the camera result below.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        Host.camera(wizard, "{\"videoPath\":\"" + video + "\"}");
        Host.view(wizard, "btn_submit").performClick();
        // The submit must bring up step 4, the delivery step.
        Host.until(() -> shown(wizard, "view_stub_step_4"), 10000);
        Host.type(wizard, "Layout_Reapply_Card_Step_4_etReceiverName", "赵强");
        Host.type(wizard, "Layout_Reapply_Card_Step_4_etReceiverTel", "13900000001");
        Host.type(wizard, "Layout_Reapply_Card_Step_4_etAddressDetail", "东长安街1号");
        Host.view(wizard, "Layout_Reapply_Card_Step_4_tvAddressSSQ").performClick();
        Host.dialog().findViewById(R.id.Layout_Location_Dialog_tvSure).performClick();
        Host.view(wizard, "Layout_Reapply_Card_Step_4_tvLogisticsType").performClick();
        // Row 1 of the courier list is chosen; the stored order's wlCompany is then checked
        // against it.
        Host.tapRow(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), 1, "Layout_Item_Text_Common_lLayoutRoot");
        Host.view(wizard, "Layout_Reapply_Card_Step_4_btnOrderSubmit").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();

        Activity pay = Host.next(10000);
        assertEquals("￥ 28.00", text(pay, "Reapply_Card_Order_Pay_Confirm_tvPayMoney"));
        List<JSONObject> orders = StandInServer.table("reapply-orders");
        // The newest reapply order is the last row in the table.
        JSONObject order = orders.get(orders.size() - 1);
        assertEquals("顺丰", order.getString("wlCompany"));
        // procStatus must be 0 at this point, before any payment.
        assertEquals(0, order.getIntValue("procStatus"));
        RecyclerView ways = Host.view(pay, "Order_Pay_Confirm_rViewPayTypeList");
        Host.row(ways, "支付宝支付").performClick(); // the row itself chooses its way
        ImageView ticked = Host.row(ways, "支付宝支付").findViewById(R.id.Layout_Item_PaymentType_ivCheckState);
        // The tick is checked by the resource id the drawable was created from, which the shadow
        // records.
        assertEquals(R.mipmap.icon_checkbox_select_y, Shadows.shadowOf(ticked.getDrawable()).getCreatedFromResId());
        // The test then switches to the other pay type, which the pay button below uses.
        Host.row(ways, "微信支付").performClick();
        Host.view(pay, "Reapply_Card_Order_Pay_Confirm_btnGoPay").performClick();
        // The payment record is matched by the order's code.
        Host.until(() -> StandInServer.table("payments").stream().anyMatch(p -> p.getString("orderCode").equals(order.getString("orderCode"))), 10000);
        assertEquals(WXPayEntryActivity.class.getName(), Host.started(5000));
    }

    @Test
    public void ownerLooksUpAnOrderAndItsRoute() {
        Activity main = Host.loginUser("13900000002", "user123");
        Host.userMenu(main, 5);
        Activity entrance = Host.next(1000);
        Host.view(entrance, "Reapply_Card_Entrance_rLayoutBKDDCX").performClick();
        Activity inquire = Host.next(1000);
        // The lookup takes a phone number and an ID number, so this user can query a different
        // number.
        Host.type(inquire, "Reapply_Card_Order_Inquire_etPhoneNumber", "13900000003");
        Host.type(inquire, "Reapply_Card_Order_Inquire_etCertificationNO", "110101199203074529");
        Host.view(inquire, "Reapply_Card_Order_Inquire_btnGoNext").performClick();
        // This ID number differs from the stored one only in its last digit, so the lookup must
        // give the not-found toast and stay on this screen.
        Host.until(() -> "未查询到补卡订单".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()), 10000);
        Host.type(inquire, "Reapply_Card_Order_Inquire_etCertificationNO", "110101199203074528");
        Host.view(inquire, "Reapply_Card_Order_Inquire_btnGoNext").performClick();
        Activity found = Host.next(10000);
        assertEquals("配送待激活", text(found, "Reapply_Card_Verify_Success_tvHandlerStatus"));
        // The courier description fills after the order details, so the test waits for it.
        Host.until(() -> text(found, "Reapply_Card_Verify_Success_tvLogisticsDescribe").contains("快件正在派送"), 10000);
        assertEquals("运输中", text(found, "Reapply_Card_Verify_Success_tvLogisticsStatus"));
        Host.view(found, "Reapply_Card_Verify_Success_lLayoutLogistics").performClick();
        Activity route = Host.next(1000);
        assertEquals(LogisticsDetailActivity.class, route.getClass());
        // Host.shows(route) gives the route screen's shown text, which must contain the route
        // entry and then the second expected string.
        Host.until(() -> Host.shows(route).contains("顺丰速运已收取快件"), 10000);
        assertTrue(Host.shows(route).contains("SF1400229922"));
    }
}
