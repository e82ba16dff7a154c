/*
 * Covers the screens reached from home menu items 1_17 and 1_19, which share the YXHandleMain
 * button ids. The first test shows the QR code dialog and narrows the order list by a name
 * fragment. The second opens a QR-code order's detail. The counts and names come from the server's
 * orders for this agent.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bratetra.Host;
import com.bratetra.NViews.AgentN.Home.DetailInfoOfListItemActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "优选办理" (home menu 1_17: the agent's QR code, its orders by name) and "二维码拓客" (1_19: its orders, a row's detail). */
@RunWith(RobolectricTestRunner.class)
public class YXuanHandleMainActivityTest {

    @Test
    public void agentMakesQrCodeAndFindsOrdersByName() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        // Storage permission is granted first, so the QR code screen can offer saving.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity yx = Host.menu(main, "1_17");
        assertEquals("优选办理", ((TextView) Host.view(yx, "txt_bar_title")).getText().toString());
        Host.view(yx, "YXHandleMain_rLayoutCreateQrCode").performClick();
        // The dialog counts as ready once it offers the save option.
        Host.until(() -> Host.dialog() != null && Host.onDialog("保存二维码") != null, 10000);

        Host.view(yx, "YXHandleMain_rLayoutOrderQuery").performClick();
        Activity query = Host.next(5000);
        TextView total = Host.view(query, "YXOrderQuery_tvTotalNum");
        // The unfiltered total is 3; searching by the character typed below must bring it down to
        // 2.
        Host.until(() -> "3".contentEquals(total.getText()), 10000);
        Host.type(query, "YXOrderQuery_etContent", "孙");
        Host.view(query, "YXOrderQuery_tvSearch").performClick();
        Host.until(() -> "2".contentEquals(total.getText()), 10000);
        RecyclerView rows = Host.view(query, "YXOrderQuery_rViewOrderList");
        // The total text can change before the list redraws, so the row count is awaited on its
        // own.
        Host.until(() -> rows.getChildCount() == 2, 5000);
        assertTrue(Host.shows(rows, "孙明") && Host.shows(rows, "孙丽") && !Host.shows(rows, "赵强"));
    }

    @Test
    public void qrCodeCustomersOrderShowsItsDetail() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        Activity yx = Host.menu(main, "1_19");
        // Menu 1_19 opens a screen with the same order-query button id as 1_17.
        Host.view(yx, "YXHandleMain_rLayoutOrderQuery").performClick();
        Activity query = Host.next(5000);
        RecyclerView rows = Host.view(query, "QRCode_Business_Order_Query_rViewOrderList");
        // All three rows must load before a row is looked up by its customer's name.
        Host.until(() -> rows.getAdapter().getItemCount() == 3, 10000);
        Host.row(rows, "赵强").performClick();
        Activity detail = Host.next(5000);
        assertTrue(detail instanceof DetailInfoOfListItemActivity);
        // The detail shows the order's code and its failure status.
        assertTrue(Host.shows(detail.getWindow().getDecorView(), "YX20241212000002"));
        assertTrue(Host.shows(detail.getWindow().getDecorView(), "申办失败"));
    }
}
