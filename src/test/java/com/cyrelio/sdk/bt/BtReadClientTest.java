/*
 * Drives BtReadClient through Robolectric's Bluetooth shadows, with the test thread playing the
 * card reader. The tests that connect use a bonded device whose name starts with KT8000, then take
 * the client's private btSocket by reflection. The socket shadow's output sink shows the bytes the
 * client sent, and its input feeder delivers the reader's replies. Calls that wait for an answer
 * run on another thread while the test watches the sink. record() and replyFrame() build the
 * reader's answer to the card-read request, and tearDown disconnects so one test's link is dropped
 * before the next.
 */
package com.cyrelio.sdk.bt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.utils.CardCode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Reading an ID card with a KT8000 Bluetooth reader (firmware without local search/select: the
 * "unicom" frame), the reader played through Robolectric's Bluetooth socket.
 */
@RunWith(RobolectricTestRunner.class)
public class BtReadClientTest {

    private final BtReadClient client = BtReadClient.getInstance();

    @After
    public void tearDown() {
        // Runs after every test, including the one that never connects.
        client.disconnectBt();
    }

    @Test
    public void connectFailsCleanlyWithoutBluetooth() {
        // Robolectric's default adapter starts disabled, so connecting by address has to fail;
        // with no link, readICCID is expected to give "186".
        assertFalse(BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertFalse(client.connectBt("00:11:22:33:44:55"));
        assertEquals("186", client.readICCID());
    }

    @Test
    public void readsCardThroughUnicomFrame() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:66");
        // The device is bonded and named before connecting; connectReader repeats this set-up for
        // the later tests.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setName("KT8000_0001");
        assertTrue(client.connectBt(device));

        // Reflection reaches the socket the client opened, so the test can act as the reader's end
        // of it.
        Field field = BtReadClient.class.getDeclaredField("btSocket");
        field.setAccessible(true);
        ShadowBluetoothSocket reader = shadowOf((BluetoothSocket) field.get(client));

        ExecutorService executor = Executors.newSingleThreadExecutor();
        // readCert waits for the reader's reply, so it runs on another thread while this one reads
        // what the client sends.
        Future<IDCardItem> read = executor.submit(() -> client.readCert());
        InputStream sent = reader.getOutputStreamSink();
        // The expected read request: command 0x0A 0x04 with no data, framed by BtUnicomProto.
        byte[] request = BtUnicomProto.FormatDownLinkData((byte) 0x0A, (byte) 0x04, null);
        // the reader answers once the read request has come (after the device-info request)
        byte[] window = new byte[request.length];
        // A sliding window over the sent bytes: each byte read shifts in at the end, so the window
        // always holds the last n bytes sent. The loop ends once those bytes are the whole read
        // request; sent.read() blocks until the client writes.
        while (!Arrays.equals(window, request)) {
            System.arraycopy(window, 1, window, 0, window.length - 1);
            window[window.length - 1] = (byte) sent.read();
        }
        // The 10-second limit on get makes a client that never returns fail the test instead of
        // hanging it.
        reader.getInputStreamFeeder().write(replyFrame(record()));
        IDCardItem item = read.get(10, TimeUnit.SECONDS);
        executor.shutdown();

        // A retCode of 1 marks the read as successful in this test.
        assertEquals(1, item.retCode);
        assertEquals("张三", item.partyName);
        // The record's code "1" after the 15-character name comes back as 男, and the nation code
        // "01" as 汉, so the client maps these codes rather than passing them through.
        assertEquals("男", item.gender);
        assertEquals("汉", item.nation);
        assertEquals("19900101", item.bornDay);
        assertEquals("北京市东城区某街1号", item.certAddress);
        assertEquals("11010119900101001X", item.certNumber);
        assertEquals("北京市公安局东城分局", item.certOrg);
        assertEquals("20200101", item.effDate);
        assertEquals("20400101", item.expDate);
        // The photo length in the record's head, bytes 0x04 0x00, reads as 1024.
        assertEquals(1024, item.picData.length);
        // getPicBitmap decodes the 1024 photo bytes into an image; only its size, 102 by 126, is
        // checked.
        Bitmap photo = item.getPicBitmap(item.picData);
        assertEquals(102, photo.getWidth());
        assertEquals(126, photo.getHeight());
    }

    @Test
    public void reconnectsAfterWriteFailsOnDroppedLink() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setName("KT8000_0002");
        assertTrue(client.connectBt(device));

        // Both the socket and the client's socket-reading thread are taken by reflection; the
        // thread's state shows when the client is waiting for more input.
        Field field = BtReadClient.class.getDeclaredField("btSocket");
        field.setAccessible(true);
        BluetoothSocket socket = (BluetoothSocket) field.get(client);
        Field threadField = BtReadClient.class.getDeclaredField("socketThread");
        threadField.setAccessible(true);
        Thread readerThread = (Thread) threadField.get(client);

        // the link's last byte comes in, then the link drops: the reader's side goes away and
        // the next write fails, while the client's reader thread waits for more
        CountDownLatch written = new CountDownLatch(1);
        CountDownLatch dropped = new CountDownLatch(1);
        // The feeding thread writes one byte, then stays alive until the drop is signalled, so the
        // byte's writer is still running while the client reads and waits.
        Thread link = new Thread(() -> {
            try {
                shadowOf(socket).getInputStreamFeeder().write(0);
                written.countDown();
                dropped.await();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        link.start();
        written.await();
        // Polls every 10 ms until the byte has been consumed and the reader thread sits in a timed
        // wait, so the drop happens while the client waits rather than mid-read.
        while (socket.getInputStream().available() > 0
                || readerThread.getState() != Thread.State.TIMED_WAITING) {
            Thread.sleep(10);
        }
        // Closing the sink takes away the reader's side, so the write that getDeviceInfo makes
        // next fails.
        shadowOf(socket).getOutputStreamSink().close();
        client.getDeviceInfo();
        // The feeding thread is released only after the failed write.
        dropped.countDown();
        // Gives the client's reader thread up to 10 seconds to end after the drop.
        readerThread.join(10000);

        // Connecting again must succeed and give a different socket, so the client does not keep
        // the dropped one.
        assertTrue(client.connectBt(device));
        assertNotSame(socket, field.get(client));
    }

    @Test
    public void writesImsiWithoutSecondImsi() throws Exception {
        // Only the sink is needed, because the reader never answers here.
        InputStream sent = connectReader("00:11:22:33:44:99").getOutputStreamSink();

        // the reader gives no answer: the write ends unanswered after its wait
        assertEquals(2, client.WriteIMSI("460011234567890".getBytes(StandardCharsets.US_ASCII), null));
        // the last frame sent: write IMSI (0x08 0x62) with "809" + the one IMSI, nibbles swapped
        byte[] request = {0x69, 0x00, 0x0C, 0x08, 0x62, 0x08, 0x49, 0x06, 0x10, 0x21, 0x43, 0x65, (byte) 0x87, 0x09, (byte) 0xDE};
        // All bytes sent so far are taken at once, and only the tail is compared, since other
        // frames may come first. Example: "809" plus "460011234567890" gives 809460011234567890.
        // Swapping the two digits of each pair gives 08 49 06 10 21 43 65 87 09, the nine data
        // bytes. The length byte 0x0C counts the 12 bytes from 0x08 through the last.
        byte[] frames = new byte[sent.available()];
        sent.read(frames);
        assertArrayEquals(request, Arrays.copyOfRange(frames, frames.length - request.length, frames.length));
    }

    @Test
    public void updateFromMissingFileReportsOpenFileError() throws Exception {
        connectReader("00:11:22:33:44:AA");
        List<Message> results = new ArrayList<>();
        // Each message is copied with Message.obtain because the looper recycles a message after
        // dispatching it.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> results.add(Message.obtain(msg)));

        // The path names no file, so the update must fail when it tries to open it.
        client.checkUpdate(RuntimeEnvironment.getApplication(), handler, "/no/such/update.bin", 1024);
        // the update task has ended once a task queued after it on the same executor runs
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
        // Bounded at 10 seconds so a stuck update task fails the test.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Runs the main looper's queue so the messages the task posted reach the handler.
        shadowOf(Looper.getMainLooper()).idle();

        // The first result message carries what 4100 and the open-file error code in arg1.
        assertEquals(4100, results.get(0).what);
        assertEquals(CardCode.KT8000_OpenFileError, results.get(0).arg1);
    }

    /**
     * Shared set-up for the later tests: enables the adapter, connects to a bonded KT8000-named
     * device and returns the shadow of the socket the client opened.
     */
    private ShadowBluetoothSocket connectReader(String address) throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(address);
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
        shadowOf(device).setName("KT8000_0004");
        assertTrue(client.connectBt(device));
        Field field = BtReadClient.class.getDeclaredField("btSocket");
        field.setAccessible(true);
        return shadowOf((BluetoothSocket) field.get(client));
    }

    /** status 0x90, lengths text 256 / photo 1024 / fingerprint 0, UTF-16LE text, photo */
    public static byte[] record() {
        // The text fields at fixed widths: name 15, gender 1, nation 2, birth date 8, address 35,
        // ID number 18, authority 15 and two 8-digit dates, 110 characters in all.
        String text = pad("张三", 15) + "1" + "01" + "19900101" + pad("北京市东城区某街1号", 35)
                + "11010119900101001X" + pad("北京市公安局东城分局", 15) + "20200101" + "20400101";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The 9-byte head: two zero bytes and status 0x90, then big-endian lengths: 0x0100 = 256
        // for text, 0x0400 = 1024 for the photo and 0 for the fingerprint.
        out.write(new byte[] {0x00, 0x00, (byte) 0x90, 0x01, 0x00, 0x04, 0x00, 0x00, 0x00}, 0, 9);
        // Padding the 110 characters to 128 gives 256 bytes in UTF-16LE, the text length the head
        // states.
        byte[] t = pad(text, 128).getBytes(StandardCharsets.UTF_16LE);
        out.write(t, 0, t.length);
        // 1024 zero bytes fill the photo field.
        out.write(new byte[1024], 0, 1024);
        return out.toByteArray();
    }

    /**
     * Right-pads with spaces to n characters; a longer string comes back unchanged rather than
     * cut, which would shift every later field.
     */
    private static String pad(String s, int n) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < n) {
            sb.append(' ');
        }
        return sb.toString();
    }

    /** reader reply: unicom header, body = reserved, 0x0A 0x04, status 0, 7 bytes, record, XOR */
    public static byte[] replyFrame(byte[] record) {
        // The body is 11 bytes before the record, then the record, then one XOR byte. Example:
        // record() gives 9 + 256 + 1024 = 1289 bytes, so bodyLen is 1301 (0x0515) and the frame is
        // 1312 bytes.
        int bodyLen = 11 + record.length + 1;
        // 11 header bytes come before the body: eight 0x55 bytes, a zero, and the body length
        // little-endian at indexes 9 and 10.
        byte[] frame = new byte[11 + bodyLen];
        for (int i = 0; i < 8; i++) {
            frame[i] = 0x55;
        }
        // For a body length of 1301, this stores 0x15 and then 0x05.
        frame[9] = (byte) bodyLen;
        frame[10] = (byte) (bodyLen >> 8);
        // The body starts at index 11 with a reserved zero; the command sits at 12 and 13, and the
        // status stays zero at 14. The seven zero bytes at 15 to 21 put the record at 22.
        frame[12] = 0x0A;
        frame[13] = 0x04;
        System.arraycopy(record, 0, frame, 22, record.length);
        byte xor = 0;
        // The check byte is the XOR of every byte from index 8 up to, but not including, the last
        // byte, and it is stored in that last position.
        for (int i = 8; i < frame.length - 1; i++) {
            xor ^= frame[i];
        }
        frame[frame.length - 1] = xor;
        return frame;
    }
}
