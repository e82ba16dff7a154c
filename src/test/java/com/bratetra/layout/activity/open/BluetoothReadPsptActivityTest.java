package com.bratetra.layout.activity.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Host;
import com.bratetra.layout.activity.device.BluetoothActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.cyrelio.sdk.bt.BtReadClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * A number whose opening needs the ID read by the Bluetooth reader: without a reader the read fails
 * with the reader's own message and the reader can be set up; the card read hands its name and number
 * on, and the ID photo must show the same person.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothReadPsptActivityTest {

    /** The screen opens with the reader set up before and stays usable while it connects (the reader takes its time to answer). */
    @Test
    public void theScreenStaysUsableWhileTheSavedReaderConnects() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88");
        shadowOf(device).setName("KT8000");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        new SharePreferenceHelper(RuntimeEnvironment.getApplication(), "cacheFile")
                .writeData("bluetooth", "{\"address\":\"00:11:22:33:44:88\",\"name\":\"KT8000\"}");
        try {
            Activity reader = Host.launch(BluetoothReadPsptActivity.class, new Intent());
            assertEquals("连接中...", Host.text(reader, "btn_do_bluetooth"));
            Host.until(() -> Host.view(reader, "btn_do_bluetooth").isEnabled(), 20000);
            assertEquals("已连接", Host.text(reader, "btn_do_bluetooth"));
        } finally {
            BtReadClient.getInstance().disconnectBt();
            BluetoothReadPsptActivity.bluetoothDevice = null;
        }
    }

    /** A reader picked without a name is saved without one; the screen still opens beside a named bonded reader. */
    @Test
    public void theScreenOpensWhenTheSavedReaderHasNoName() {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:88");
        shadowOf(device).setName("KT8000");
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(device));
        new SharePreferenceHelper(RuntimeEnvironment.getApplication(), "cacheFile")
                .writeData("bluetooth", "{\"address\":\"00:11:22:33:44:99\"}");
        Activity reader = Host.launch(BluetoothReadPsptActivity.class, new Intent());
        assertTrue(Host.view(reader, "btn_do_bluetooth").isEnabled());
    }

    @Test
    public void withoutAReaderTheReadFailsAndTheReadIdGuardsThePhotos() {
        Host.loginAgent("13800000001", "agent123");
        Activity add1 = OpenUserAdd1ActivityTest.add1("17200000003", "8986001700000000013");
        Host.settled(add1); // the number checked
        Host.view(add1, "btn_open_user_add_next").performClick();
        Activity reader = Host.next(5000);
        assertEquals(BluetoothReadPsptActivity.class, reader.getClass());

        Host.view(reader, "btn_do_bluetooth").performClick();
        assertEquals("请先设置蓝牙", ShadowToast.getTextOfLatestToast());
        Host.view(reader, "btn_read_pspt").performClick();
        Host.until(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("证件读取失败,"), 20000);
        Host.view(reader, "txt_bar_more").performClick();
        assertEquals(BluetoothActivity.class.getName(),
                shadowOf(reader).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // what the read hands on: the number's data with the card's name and number
        JSONObject read = JSONObject.parseObject(reader.getIntent().getStringExtra("paramJson"));
        read.put("bName", "赵敏");
        read.put("bPspt", "110105199508161247");
        Activity add2 = Host.launch(OpenUserAdd2Activity.class,
                new Intent().putExtra(Contant.OPEN_USER_ADD_PHONE_INFO_JSON.getKey(), read.toJSONString()));
        OpenUserAdd1ActivityTest.take(add2, "linear_layout_take_pic_z", Host.photo(OpenUserAdd1ActivityTest.FRONT.replace("赵敏", "赵明")));
        assertEquals("上传的证件与蓝牙识别的证件姓名不一致", ShadowToast.getTextOfLatestToast());
        OpenUserAdd1ActivityTest.take(add2, "linear_layout_take_pic_z", Host.photo(OpenUserAdd1ActivityTest.FRONT));
        OpenUserAdd1ActivityTest.take(add2, "linear_layout_take_pic_f", Host.photo(OpenUserAdd1ActivityTest.BACK));
        OpenUserAdd1ActivityTest.take(add2, "linear_layout_take_pic_v", Host.photo("{}"));
        Host.view(add2, "btn_open_user_add_next").performClick();
        assertEquals(OpenUserAdd3Activity.class, Host.next(5000).getClass());
    }
}
