package com.bratetra.layout.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceNumberActivityTest;
import com.bratetra.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Writing a blank Telecom card with the Bluetooth card writer: the paired reader is picked and kept;
 * from the step after the reader's card read, the write is asked for, the SDK fails cleanly at the
 * reader that is not there, and the failure is reported to the server and shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceWriteActivityTest {

    @Test
    public void agentWritesABlankCardWithTheReader() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("KT8000");
        shadowOf(reader).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));

        // as the package choice hands on a Telecom white-card number
        JSONObject info = new JSONObject();
        info.put("msisdn", "17100000003");
        info.put("mno", 3);
        info.put("cardType", "1");
        info.put("productId", 201);
        DeviceWriteActivity.show(main, info);
        Activity write = Host.next(5000);
        assertEquals("电信", ((TextView) Host.view(write, "DeviceWrite_tvNetStandard")).getText().toString());

        Host.view(write, "txt_bar_more").performClick();
        Activity pick = Host.next(5000);
        RecyclerView devices = Host.view(pick, "recycler_view");
        Host.until(() -> devices.getChildCount() > 0, 5000);
        Host.row(devices, "KT8000").performClick();
        Host.returnResult(write, pick);
        assertEquals("KT8000", JSONObject.parseObject((String) new com.bratetra.mstx.utils.SharePreferenceHelper(write, "cacheFile")
                .readData("bluetooth", "")).getString("name"));

        // the step after the reader's card read: the card's number and random
        DeviceWriteActivity.baseJsonInfo.put("iccid", "8986031800000000031");
        DeviceWriteActivity.baseJsonInfo.put("random", "A1B2C3D4");
        Host.type(write, "edit_iccid", "8986031800000000031");
        Host.view(write, "btn_next_step").performClick();
        Host.until(() -> ((TextView) Host.view(write, "txt_write_result")).getText().toString().equals(
                write.getString(com.bratetra.R.string.label_write_card_failure)), 20000);
        JSONObject card = StandInServer.table("open-cards").stream().filter(c -> "8986031800000000031".equals(c.getString("iccid"))).findFirst().get();
        assertEquals(4, card.getIntValue("status"));
        assertTrue(card.getString("remark").startsWith("写卡失败,1:"));
        assertEquals(0, StandInServer.table("open-numbers").stream().filter(n -> "17100000003".equals(n.getString("msisdn"))).findFirst().get().getIntValue("status"));
    }

    /** The white-card route's Unicom card (a Bluetooth-write card): read through the reader, which is not there, then written. */
    @Test
    public void theWhiteCardRoutesUnicomCardGoesToTheReader() {
        Activity iccid = WhiteCardChoiceNumberActivityTest.chooseUnicomNumber("17100000051");
        Host.type(iccid, "edit_iccid", "8986001800000000004");
        Host.view(iccid, "btn_next_step").performClick(); // the card is written by a Bluetooth writer

        Activity write = Host.next(20000);
        assertEquals(DeviceWriteActivity.class, write.getClass());
        assertEquals("联通", ((TextView) Host.view(write, "DeviceWrite_tvNetStandard")).getText().toString());
        Host.view(write, "btn_read_iccid").performClick();
        assertEquals("蓝牙未连接", ShadowToast.getTextOfLatestToast());
        Host.type(write, "edit_iccid", "8986001800000000004"); // the number printed on the card
        Host.view(write, "btn_next_step").performClick();
        Host.until(() -> ((TextView) Host.view(write, "txt_write_result")).getText().toString().equals(
                write.getString(com.bratetra.R.string.label_write_card_failure)), 20000);
        assertEquals(4, StandInServer.table("open-cards").stream().filter(c -> "8986001800000000004".equals(c.getString("iccid"))).findFirst().get().getIntValue("status"));
    }

    /** A Unicom card's number typed over the right one: the write waits until the number matches again. */
    @Test
    public void anotherNumberTypedOverTheRightOneStopsTheWrite() {
        Activity main = Host.loginAgent("13800000001", "agent123");
        JSONObject info = new JSONObject();
        info.put("msisdn", "17100000051");
        info.put("mno", 2);
        info.put("iccid", "8986001800000000004");
        DeviceWriteActivity.show(main, info);
        Activity write = Host.next(5000);
        Host.type(write, "edit_iccid", "8986001800000000004");
        assertTrue(Host.view(write, "btn_next_step").isEnabled());
        Host.type(write, "edit_iccid", "8986001800000000005");
        assertFalse(Host.view(write, "btn_next_step").isEnabled());
    }

    /** A reader picked without a name is saved without one; the screen still opens beside a named bonded reader. */
    @Test
    public void theScreenOpensWhenTheSavedReaderHasNoName() {
        BluetoothDevice reader = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(reader).setName("KT8000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(reader));
        new com.bratetra.mstx.utils.SharePreferenceHelper(RuntimeEnvironment.getApplication(), "cacheFile")
                .writeData("bluetooth", "{\"address\":\"00:11:22:33:44:66\"}");
        Activity write = Host.launch(DeviceWriteActivity.class, new Intent().putExtra("baseJsonInfo", "{\"msisdn\":\"17100000003\",\"mno\":3}"));
        assertTrue(Host.view(write, "btn_do_bluetooth").isEnabled());
    }
}
