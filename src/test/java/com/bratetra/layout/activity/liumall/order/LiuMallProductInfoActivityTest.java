/*
 * Buys a flow-mall product: the product is chosen from the shop list, the delivery details, area
 * and delivery way are filled in, the quantity is raised, and the order is paid from the channel's
 * reserve fund. The fund helper reads the balance before and after so the deduction can be
 * checked. The pay helper is public because the recharge test reuses it, and its pay screen offers
 * the same dialog.
 */
package com.bratetra.layout.activity.liumall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Buying a flow-mall product (home menu 1_10): ordered with its delivery, paid from the reserve fund. */
@RunWith(RobolectricTestRunner.class)
public class LiuMallProductInfoActivityTest {

    private static long fund() {
        return StandInServer.table("funds").stream().filter(f -> "C1001".equals(f.getString("channelCode"))).findFirst().get().getLongValue("balance");
    }

    /** Pays on the pay screen with the way the dialog offers (the reserve fund for this channel). */
    public static Activity payFromFund(Activity pay) {
        Host.view(pay, "btn_sure_pay").performClick();
        // the pay-way dialog offers the reserve fund once the channel's permission has come back
        android.app.Dialog[] way = new android.app.Dialog[1];
        // Polls all shown dialogs for one that is showing and has the reserve-fund option visible.
        // The one-element array lets the lambda pass the match out, because a local variable
        // cannot be assigned inside a lambda.
        Host.until(() -> (way[0] = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing()
                && d.findViewById(R.id.linear_dialog_beifujin) != null && d.findViewById(R.id.linear_dialog_beifujin).isShown())
                .findFirst().orElse(null)) != null, 10000);
        // Confirms the payment in that dialog and returns the screen that opens after it.
        way[0].findViewById(R.id.btn_dialog_confirm_pay).performClick();
        return Host.next(10000);
    }

    @Test
    public void agentBuysAProduct() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity shop = Host.menu(main, "1_10");
        RecyclerView products = Host.view(shop, "recycler_view");
        Host.until(() -> products.getChildCount() > 0, 10000);
        Host.row(products, "流量王卡(30G)").performClick();
        Activity order = Host.next(5000);

        Host.type(order, "edit_logistics_take_user", "张立");
        Host.type(order, "edit_logistics_acc_phone", "13800000001");
        Host.type(order, "edit_logistics_area_detail", "望京街10号");
        Host.view(order, "linear_logistics_area").performClick();
        // The area dialog is confirmed as it opens, and the order stored below carries 北京市 as its
        // province.
        Host.press("Layout_Location_Dialog_tvSure");
        // the delivery ways come from the server as the screen opens
        Host.until(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(order, "logisticsModelList")).isEmpty(), 10000);
        // The delivery-way chooser opens only after the screen's logisticsModelList, read by
        // reflection, has loaded.
        Host.view(order, "linear_logistics_type").performClick();
        RecyclerView ways = order.findViewById(R.id.recycler_view);
        // The test waits for more than one row, so EMS is among the laid-out choices it can click.
        Host.until(() -> ways.getChildCount() > 1, 10000);
        Host.row(ways, "EMS").performClick();
        // Raises the quantity to two; the stored order is later found by orderTotal 2.
        Host.view(order, "img_add").performClick();
        // With two items and EMS delivery, the total shown is 46.0, and the pay screen must show
        // the same amount.
        assertEquals("￥ 46.0", ((TextView) Host.view(order, "txt_need_pay")).getText().toString());
        assertTrue(Host.view(order, "btn_to_pay").isEnabled());
        Host.view(order, "btn_to_pay").performClick();
        Host.press("dialog_btn_sure");

        Activity pay = Host.next(10000);
        assertEquals("￥ 46.0", ((TextView) Host.view(pay, "txt_money")).getText().toString());
        long before = fund();
        assertTrue(payFromFund(pay) instanceof DoResultViewActivity);
        // The balance falls by 4600, which is a hundred times the 46.0 shown on screen.
        assertEquals(before - 4600, fund());
        JSONObject stored = StandInServer.table("liumall-orders").stream()
                .filter(o -> "EMS".equals(o.getString("express")) && o.getIntValue("orderTotal") == 2).findFirst().get();
        // The paid order's row must have payState 2 and the province chosen in the area dialog.
        assertEquals(2, stored.getIntValue("payState"));
        assertEquals("北京市", stored.getString("expressProvince"));
    }
}
