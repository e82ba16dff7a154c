/*
 * Runs the premium number flow from home menu 1_8: a number row, then a package, then an order
 * screen with delivery details, then the pay screen. After payment is confirmed, the test reads
 * the placed order straight from StandInServer's orders table, matched by msisdn. This checks the
 * receiver, courier and status that reached the server, not just what the screens showed.
 */
package com.bratetra.layout.activity.open.greate;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A premium number (靓号建档): chosen with its package, ordered for delivery, and paid with its prestore
 * and the courier's fees.
 */
@RunWith(RobolectricTestRunner.class)
public class GreateNumberActivityTest {

    @Test
    public void aPremiumNumberIsOrderedForDeliveryAndToPay() {
        Activity numbers = Host.menu(Host.loginAgent("13800000001", "agent123"), "1_8");
        RecyclerView list = Host.view(numbers, "recycler_view");
        Host.until(() -> list.getAdapter().getItemCount() > 0, 20000);
        Host.row(list, "17300000001").performClick();

        Activity packages = Host.next(5000);
        RecyclerView packageList = Host.view(packages, "recycler_view");
        Host.until(() -> packageList.getAdapter().getItemCount() > 0, 20000);
        Host.row(packageList, "畅享套餐29元").performClick();
        Host.view(packages, "btn_next_step").performClick();

        Activity order = Host.next(5000);
        // The courier name arrives after the order screen opens, so the test waits for it before
        // reading the fee.
        Host.until(() -> "顺丰快递".equals(((TextView) Host.view(order, "txt_logistics_type")).getText().toString()), 20000);
        // The order screen asks 15.0, and the pay screen later shows 215.0, so 200.0 is added on
        // top of this fee.
        assertEquals("￥ 15.0", ((TextView) Host.view(order, "txt_need_pay")).getText().toString());
        Host.type(order, "edit_logistics_take_user", "吴刚");
        Host.type(order, "edit_logistics_acc_phone", "13911119999");
        Host.view(order, "linear_logistics_area").performClick();
        // The area dialog is confirmed with whatever it preselects; the test picks no region
        // itself.
        Host.dialog().findViewById(R.id.Layout_Location_Dialog_tvSure).performClick();
        Host.type(order, "edit_logistics_area_detail", "建国路1号");
        Host.view(order, "btn_to_pay").performClick();
        // The prompt after the pay button must be confirmed before the pay screen opens, which is
        // why the next wait is longer than the earlier ones.
        Host.choose("确定");

        Activity pay = Host.next(20000);
        assertEquals(OpenPaySureActivity.class, pay.getClass());
        assertEquals("￥ 215.0", ((TextView) Host.view(pay, "txt_money")).getText().toString());
        JSONObject placed = StandInServer.table("orders").stream()
                .filter(o -> "17300000001".equals(o.getString("msisdn"))).findFirst().get();
        assertEquals("吴刚", placed.getString("receiverName"));
        assertEquals("顺丰快递", placed.getString("logisticsChannel"));
        // The placed order must hold status 10, the same value the Alipay test in
        // OpenPaySureActivityTest expects for its unpaid order.
        assertEquals(10, placed.getIntValue("status"));
    }
}
