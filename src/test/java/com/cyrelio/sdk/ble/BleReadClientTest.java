/*
 * Plays a KT8000 reader through Robolectric's Bluetooth shadows and reads one ID card with the
 * shared BleReadClient. connectBle and readCertWithUnicom run in turn on a single-thread executor,
 * while the test thread acts as the reader. That thread first offers the GATT service once the
 * client has opened its gatt. It then waits for the exact request frame to be written and feeds
 * the reply back as notifications. tearDown disconnects the client so that no link is left for a
 * later test.
 */
package com.cyrelio.sdk.ble;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.bt.BtReadClientTest;
import com.cyrelio.sdk.bt.BtUnicomProto;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reading an ID card with a KT8000 BLE reader in the "unicom" frame, the reader played through
 * Robolectric's GATT: it offers the reader's service, takes the written request and notifies the
 * reply.
 */
@RunWith(RobolectricTestRunner.class)
public class BleReadClientTest {

    /**
     * getInstance supplies the client, and tearDown disconnects it after each test.
     */
    private final BleReadClient client = BleReadClient.getInstance();

    @After
    public void tearDown() {
        client.disconnectBle();
    }

    @Test
    public void readsCardThroughUnicomReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        shadowOf(manager.getAdapter()).setEnabled(true);
        BluetoothDevice device = manager.getAdapter().getRemoteDevice("00:11:22:33:44:88");
        shadowOf(device).setName("KT8000_0003");
        // The device is registered with the manager as connected on the GATT profile.
        shadowOf(manager).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, device);

        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("49535343-FE7D-4AE5-8FA9-9FAFD205E455"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // The service and characteristic UUIDs must equal the ones BleReadClient looks up, or
        // connectBle would not find the reader's service.
        BluetoothGattCharacteristic write = new BluetoothGattCharacteristic(
                UUID.fromString("49535343-8841-43F4-A8D4-ECBE34729BB3"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(
                UUID.fromString("49535343-1E4D-4BD9-BA61-23C647249616"),
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        notify.addDescriptor(new BluetoothGattDescriptor(
                UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(write);
        service.addCharacteristic(notify);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<Integer> connect = executor.submit(() -> client.connectBle(context, device.getAddress()));
        // The client's gatt is private and only exists after connectBle starts, so it is read by
        // reflection.
        Field field = BleReadClient.class.getDeclaredField("gatt");
        field.setAccessible(true);
        // the reader offers its service until connectBle has found it (and asked the device info)
        BluetoothGatt gatt = null;
        // Each pass re-reads gatt, offers the service and asks for discovery again until
        // connectBle returns, checking every 50 ms.
        while (!connect.isDone()) {
            gatt = (BluetoothGatt) field.get(client);
            if (gatt != null) {
                shadowOf(gatt).addDiscoverableService(service);
                gatt.discoverServices();
            }
            Thread.sleep(50);
        }
        // A return value of 0 from connectBle is the outcome this test expects for a found reader.
        assertEquals(0, (int) connect.get());

        Future<IDCardItem> read = executor.submit(() -> client.readCertWithUnicom());
        // The expected request is built with the same framing call, so byte-for-byte equality
        // shows that the client sent exactly this command.
        byte[] request = BtUnicomProto.FormatDownLinkData((byte) 0x0A, (byte) 0x04, null);
        while (!Arrays.equals(shadowOf(gatt).getLatestWrittenBytes(), request)) {
            Thread.sleep(10);
        }
        // the reply comes in notifications of 200 bytes
        byte[] reply = BtReadClientTest.replyFrame(BtReadClientTest.record());
        // A 450-byte reply would go out as bytes 0–200, 200–400 and 400–450, with Math.min keeping
        // the last piece short.
        for (int i = 0; i < reply.length; i += 200) {
            notify.setValue(Arrays.copyOfRange(reply, i, Math.min(reply.length, i + 200)));
            // The client's GATT callback is called directly with the characteristic holding each
            // piece.
            shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, notify);
        }
        // Waits at most 10 s, and a reply the client does not finish in time fails the test with
        // TimeoutException.
        IDCardItem item = read.get(10, TimeUnit.SECONDS);
        executor.shutdown();

        assertEquals(1, item.retCode);
        assertEquals("张三", item.partyName);
        assertEquals("11010119900101001X", item.certNumber);
        // The decoded record carries a 1024-byte photo.
        assertEquals(1024, item.picData.length);
    }
}
