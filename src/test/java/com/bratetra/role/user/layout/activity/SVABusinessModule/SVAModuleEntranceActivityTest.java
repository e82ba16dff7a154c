/*
 * Both tests launch SVAModuleEntranceActivity directly, and each Host.next call returns the screen
 * the previous tap opened. The first test walks the whole order: first number, only package, owner
 * details, agreement, delivery address and region, price check. It then confirms that
 * StandInServer holds an order for the chosen number and that a payments row carries that order's
 * code once WeChat pay starts. The second test enters an ID number in the order lookup, finds the
 * order in a bottom dialog and opens its detail screen.
 */
package com.bratetra.role.user.layout.activity.SVABusinessModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.NViews.AgentN.Home.DetailInfoOfListItemActivity;
import com.bratetra.R;
import com.bratetra.standin.StandInServer;
import com.bratetra.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The broadnet (SVA) number order from its own entrance (nothing opens it): number, package, owner, agreement, delivery, payment; and the order lookup by ID number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class SVAModuleEntranceActivityTest {

    /**
     * Finds the view by its id name and reads its text; if the id names a view that is not a
     * TextView, the cast throws.
     */
    private static String text(Activity a, String id) {
        return ((TextView) Host.view(a, id)).getText().toString();
    }

    @Test
    public void customerOrdersABroadnetNumber() {
        Host.loginUser("13900000001", "user123");
        Activity entrance = Host.launch(SVAModuleEntranceActivity.class, new Intent());
        Host.view(entrance, "SVA_Module_Entrance_rLayoutXZHM").performClick();
        Activity numbers = Host.next(1000);
        RecyclerView list = Host.view(numbers, "SVA_PhoneNumber_Choose_rViewPhoneNum");
        // The number list fills asynchronously, so the test waits for both rows before tapping the
        // first one.
        Host.until(() -> list.getAdapter().getItemCount() == 2, 10000);
        Host.tapRow(list, 0, "Layout_Item_NPN_PhoneNum_List_lLayoutRoot");
        Activity packages = Host.next(1000);
        RecyclerView offers = Host.view(packages, "SVA_P_Package_Choose_rViewPackage");
        Host.until(() -> offers.getAdapter().getItemCount() == 1, 10000);
        Host.tapRow(offers, 0, "Layout_Item_Package_rLayoutRoot");
        Host.view(packages, "SVA_P_Package_Choose_btnNext").performClick();
        Activity owner = Host.next(1000);
        Host.type(owner, "Account_Open_User_Input_etName", "赵强");
        Host.type(owner, "Account_Open_User_Input_etCertificationNO", "110101198807153217");
        Host.view(owner, "Account_Open_User_Input_btnGoNext").performClick();
        Activity detail = Host.next(10000);
        // The detail screen must show the number tapped on the list's first row.
        assertEquals("19200001111", text(detail, "OrderDetailInfo_tvOpenPhoneNum"));
        ((CheckBox) Host.view(detail, "OrderDetailInfo_cBoxAgree")).setChecked(true);
        Host.view(detail, "OrderDetailInfo_btnConfirm").performClick();
        Activity delivery = Host.next(1000);
        Host.type(delivery, "DeliveryAddressInput_etName", "赵强");
        Host.type(delivery, "DeliveryAddressInput_etPhoneNum", "13900000001");
        Host.type(delivery, "DeliveryAddressInput_etDetailAddress", "东长安街1号");
        Host.view(delivery, "DeliveryAddressInput_tvSSQ").performClick();
        // The poll waits for the region dialog's confirm button, not only the dialog window, so
        // the tap that follows finds the button.
        Host.until(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.Layout_Location_Dialog_tvSure) != null, 10000);
        Host.dialog().findViewById(R.id.Layout_Location_Dialog_tvSure).performClick();
        Host.view(delivery, "DeliveryAddressInput_btnNext").performClick();
        // Tapping Next raises a confirm dialog, and only its OK button leads on to the payment
        // screen.
        Host.dialog().findViewById(R.id.Layout_CornerDialog_btnBesure).performClick();
        Activity pay = Host.next(10000);
        assertEquals("￥ 59.00", text(pay, "Order_Pay_Confirm_tvPayMoney"));
        // findFirst().get() throws if no order exists for the chosen number, so the test fails
        // here.
        JSONObject order = StandInServer.table("number-orders").stream().filter(o -> "19200001111".equals(o.getString("phoneNum"))).findFirst().get();
        assertEquals("广电融合套餐39元", order.getString("goodsName"));
        Host.view(pay, "Order_Pay_Confirm_btnGoPay").performClick();
        assertEquals(WXPayEntryActivity.class.getName(), Host.started(10000));
        // The payment is tied to the order only through orderCode, so a match proves that starting
        // WeChat pay recorded a payment for this order.
        assertTrue(StandInServer.table("payments").stream().anyMatch(p -> p.getString("orderCode").equals(order.getString("orderCode"))));
    }

    @Test
    public void customerLooksUpBroadnetOrdersByIdNumber() {
        // The lookup runs without a login: only Host.server() is called before the entrance opens.
        Host.server();
        Activity entrance = Host.launch(SVAModuleEntranceActivity.class, new Intent());
        Host.view(entrance, "SVA_Module_Entrance_rLayoutDDCX").performClick();
        Activity query = Host.next(1000);
        Host.type(query, "SVA_Order_Inquire_etCertificationNO", "110101199203074528");
        Host.view(query, "SVA_Order_Inquire_btnOrderQuery").performClick();
        // The dialog has to be open and already showing the number, so the checks below see its
        // filled list.
        Host.until(() -> Host.dialog() != null && Host.shows(Host.dialog().getWindow().getDecorView(), "19200002222"), 10000);
        assertTrue(Host.shows(Host.dialog().getWindow().getDecorView(), "已发货"));
        // Host.row picks the row that shows this number, and tapping it must open the order's
        // detail screen.
        Host.row(Host.dialog().findViewById(R.id.Layout_BottomDialog_rViewOrderList), "19200002222").performClick();
        assertTrue(Host.next(5000) instanceof DetailInfoOfListItemActivity);
    }
}
