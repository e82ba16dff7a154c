/*
 * Ships card 8986001800000000008 from the open log's send-order button. The receiver comes
 * prefilled, and sending without a courier is refused. After a courier is chosen and confirmed,
 * the sale in StandInServer's open-sales table must hold the new status, the courier and the
 * waybill number.
 */
package com.bratetra.layout.activity.open.online;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserLogActivityTest;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** An appointment order the customer has placed is shipped: courier and waybill number. */
@RunWith(RobolectricTestRunner.class)
public class OnlineOpenSendOrderActivityTest {

    @Test
    public void thePlacedOrderIsShippedByTheChosenCourier() {
        Host.loginAgent("13800000001", "agent123");
        Activity send = OpenUserLogActivityTest.cardRowButton("8986001800000000008", R.id.btn_send_order);
        Host.settled(send);
        assertEquals("陈静", ((TextView) Host.view(send, "edit_logistics_take_user")).getText().toString());
        Host.type(send, "edit_logistics_code", "SF1234567890");
        Host.view(send, "btn_to_send").performClick();
        // A waybill number alone is refused; a courier must be picked first.
        assertEquals("请选择快递方式", ShadowToast.getTextOfLatestToast());

        Host.view(send, "linear_logistics_type").performClick();
        // The courier list is taken from the activity's field named recyclerView, not looked up by
        // a view id.
        RecyclerView couriers = ReflectionHelpers.getField(send, "recyclerView");
        Host.row(couriers, "顺丰快递").performClick();
        Host.view(send, "btn_to_send").performClick();
        Host.choose("确定");

        Activity result = Host.next(20000);
        assertEquals("订单确认发货成功!", ((TextView) Host.view(result, "txt_result")).getText().toString());
        JSONObject sale = StandInServer.table("open-sales").stream()
                .filter(s -> "8986001800000000008".equals(s.getString("iccid"))).findFirst().get();
        // The shipped sale must hold status 2, along with the courier and waybill typed above.
        assertEquals(2, sale.getIntValue("status"));
        assertEquals("顺丰快递", sale.getString("logisticsChannel"));
        assertEquals("SF1234567890", sale.getString("logisticsOrderCode"));
    }
}
