/*
 * Two tests of the number shop. The first logs in and walks the order flow screen by screen: a
 * search narrows three numbers to one, then a package, the SMS check, delivery with the region and
 * courier dialogs, two photos, and confirmation; it then checks the pay amount, the stored order
 * and a payment record. The second test does not log in; it queries orders by ID number and reads
 * the result dialog. Each step waits for the previous screen or reply through Host.next or
 * Host.until before acting on it.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The number shop (靓号专区) from its own entrance (only the unhosted IndexFragment opens it):
 * a number, a package, the contact phone's code, delivery, ID photos, payment; and the order lookup (on a
 * phone-sized screen: the number list lies below the filters).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class NPhoneNumChoosePlatformMainActivityTest {

    /**
     * Casts the found view to TextView, so the id must name a text view.
     */
    private static String text(Activity a, String id) {
        return ((TextView) Host.view(a, id)).getText().toString();
    }

    @Test
    public void customerPicksANumberAndOrdersTheCard() {
        Host.loginUser("13900000001", "user123");
        Activity shop = Host.launch(NPhoneNumChoosePlatformMainActivity.class, new Intent());
        Host.view(shop, "NPhoneNumChoosePlatformMain_rLayoutStartChoose").performClick();
        Activity numbers = Host.next(1000);
        RecyclerView list = Host.view(numbers, "NPN_Choose_P_Num_rViewPhoneNum");
        // Three numbers are listed before any search, and searching for 8888 must leave exactly
        // one: the number tapped next.
        Host.until(() -> list.getAdapter().getItemCount() == 3, 10000);
        Host.type(numbers, "NPN_Choose_P_Num_etContent", "8888");
        Host.view(numbers, "NPN_Choose_P_Num_tvSearch").performClick();
        Host.until(() -> list.getAdapter().getItemCount() == 1, 10000);
        // Host.row finds the list row that shows this number, and the tap goes to that row's root
        // layout.
        Host.row(list, "16588886666").findViewById(R.id.Layout_Item_NPN_PhoneNum_List_lLayoutRoot).performClick();
        Activity packages = Host.next(10000);
        RecyclerView offers = Host.view(packages, "NPN_Choose_P_Package_rViewPackage");
        Host.until(() -> offers.getAdapter().getItemCount() == 2, 10000);
        // Picks the first of the two packages before tapping Next.
        Host.tapRow(offers, 0, "Layout_Item_Package_rLayoutRoot");
        Host.view(packages, "NPN_Choose_P_Package_btnNext").performClick();
        // the number's prestore terms
        Host.dialog().findViewById(R.id.Layout_Dialog_N_btnBeSure).performClick();
        Activity certify = Host.next(1000);
        Host.type(certify, "OrderPhoneNumCertify_etPhoneNum", "13900000001");
        Host.view(certify, "OrderPhoneNumCertify_btnRequestSmsCode").performClick();
        // The code is read from StandInServer once one is recorded for the contact number, so the
        // test never has to guess it.
        Host.until(() -> StandInServer.lastSmsCode("13900000001") != null, 10000);
        Host.type(certify, "OrderPhoneNumCertify_etSmsCode", StandInServer.lastSmsCode("13900000001"));
        Host.view(certify, "OrderPhoneNumCertify_btnCertify").performClick();
        Activity detail = Host.next(10000);
        assertEquals("16588886666", text(detail, "OrderDetailInfo_tvOpenPhoneNum"));
        ((CheckBox) Host.view(detail, "OrderDetailInfo_cBoxAgree")).setChecked(true);
        Host.view(detail, "OrderDetailInfo_btnConfirm").performClick();
        Activity delivery = Host.next(1000);
        Host.type(delivery, "DeliveryAddressInput_etName", "赵强");
        Host.type(delivery, "DeliveryAddressInput_etPhoneNum", "13900000001");
        Host.type(delivery, "DeliveryAddressInput_etDetailAddress", "东长安街1号");
        Host.view(delivery, "DeliveryAddressInput_tvSSQ").performClick();
        // The region dialog is confirmed with its default selection.
        Host.dialog().findViewById(R.id.Layout_Location_Dialog_tvSure).performClick();
        Host.view(delivery, "DeliveryAddressInput_tvLogisticsType").performClick();
        // The courier list depends on a reply, so the wait checks both that a dialog is up and
        // that it holds the list.
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList) != null, 10000);
        // Row 1, the second courier, is the one the stored order is later checked to name.
        Host.tapRow(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), 1, "Layout_Item_Text_Common_lLayoutRoot");
        Host.view(delivery, "DeliveryAddressInput_btnNext").performClick();
        Activity photos = Host.next(1000);
        // The two id suffixes pick the two photo buttons; each receives a camera result whose JSON
        // holds a picture path from Host.
        for (String side : new String[]{"Z", "F"}) {
            Host.view(photos, "NPNPassportPhotoCertify_btnGoTakeVideo" + side).performClick();
            Host.camera(photos, "{\"imgPath\":\"" + Host.picture() + "\"}");
        }
        // The wait ends only when both placeholder images are gone, meaning both pictures were
        // taken in.
        Host.until(() -> Host.view(photos, "NPNPassportPhotoCertify_ivGoTakeVideoZ").getVisibility() == View.GONE
                && Host.view(photos, "NPNPassportPhotoCertify_ivGoTakeVideoF").getVisibility() == View.GONE, 10000);
        Host.view(photos, "NPNPassportPhotoCertify_btnSubmit").performClick();
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Activity pay = Host.next(10000);
        assertEquals("￥ 112.00", text(pay, "Order_Pay_Confirm_tvPayMoney"));
        // The order is found by msisdn in StandInServer's number-orders table; get() throws if the
        // flow stored no such order.
        JSONObject order = StandInServer.table("number-orders").stream().filter(o -> "16588886666".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("110101198807153217", order.getString("cardno"));
        assertEquals("顺丰速运", order.getString("courierName"));
        Host.view(pay, "Order_Pay_Confirm_btnGoPay").performClick();
        // Host.started gives the class name of the next started activity, which must be the
        // payment entry activity.
        assertEquals(WXPayEntryActivity.class.getName(), Host.started(10000));
        assertTrue(StandInServer.table("payments").stream().anyMatch(p -> p.getString("orderCode").equals(order.getString("orderCode"))));
    }

    @Test
    public void customerLooksUpOrdersByIdNumber() {
        // No login: the order lookup works with only the server running.
        Host.server();
        Activity shop = Host.launch(NPhoneNumChoosePlatformMainActivity.class, new Intent());
        Host.view(shop, "NPhoneNumChoosePlatformMain_rLayoutOrderQuery").performClick();
        Activity query = Host.next(1000);
        Host.type(query, "NPNumChoosePlatformOrderQuery_etCardNO", "110101199203074528");
        Host.view(query, "NPNumChoosePlatformOrderQuery_btnOrderQuery").performClick();
        // Host.shows searches the dialog's decor view for the text; the wait needs the ordered
        // number, and the next line needs the second string.
        Host.until(() -> Host.dialog() != null && Host.shows(Host.dialog().getWindow().getDecorView(), "16599990000"), 10000);
        assertTrue(Host.shows(Host.dialog().getWindow().getDecorView(), "SF1400330044"));
    }
}
