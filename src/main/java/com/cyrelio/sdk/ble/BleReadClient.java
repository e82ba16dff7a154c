/*
 * Reads ID card data from a card reader over Bluetooth LE, adding a GATT transport to
 * KaerReadClient. connectBle opens the link and then blocks in launchLatch while a chain of
 * callbacks runs: connection, an MTU request, service discovery and notification setup, each step
 * started by the one before. onServicesDiscovered ends the chain by setting statusCode and calling
 * cancelLatch. Commands go out through doInBackground on the write characteristic. Replies arrive
 * in onCharacteristicChanged, which buffers the bytes in dataTransfer, splits them into header and
 * body using expectedLength and headerBuffer, and passes each complete frame to a handler that
 * sets retIDCard and releases the waiting read. The read methods choose a path by device type and
 * firmware version and return what is left in retIDCard.
 */
package com.cyrelio.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.bt.BtUnicomProto;
import com.cyrelio.sdk.bt.DeviceType;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.UUID;

/**
 * One shared client (see getInstance) whose connection, parsing and result state lives in instance
 * fields that both the calling thread and the GATT callback thread read and write.
 */
public class BleReadClient extends KaerReadClient {
    private BluetoothManager bluetoothManager;
    private BluetoothGatt gatt;
    private BluetoothDevice device;
    private BluetoothGattCharacteristic notifyCharacteristic;
    private BluetoothGattCharacteristic writeCharacteristic;
    private static BleReadClient instance = null;
    private Context bleContext;
    private ReadThread readerThread;
    /**
     * -1 means the parser is waiting for a header. Otherwise it holds the body length taken from
     * the current header, and the body is read once that many bytes are buffered.
     */
    private int expectedLength;          // 数据包的长度
    /**
     * Number of bytes read as one header. It is 7 in general and is raised to 11 only while
     * readCertWithUnicom waits, because the unicom branch matches only an 11-byte header.
     */
    private int headerLength = 7;
    /**
     * Header of the frame being assembled. It is kept after the header is read so that the body
     * step can tell which kind of frame the body belongs to.
     */
    private byte[] headerBuffer;
    private String serverHost;
    private int port = 6888;
    private String serverUrl;
    private boolean secure;
    private DeviceType.Device deviceType;
    private final String serviceUuid = "49535343-FE7D-4AE5-8FA9-9FAFD205E455";
    private final String notifyUuid = "49535343-1E4D-4BD9-BA61-23C647249616";
    private final String writeUuid = "49535343-8841-43F4-A8D4-ECBE34729BB3";
    /**
     * Descriptor on the notify characteristic that onServicesDiscovered writes with
     * ENABLE_NOTIFICATION_VALUE.
     */
    private final String descriptorUuid = "00002902-0000-1000-8000-00805f9b34fb";
    /**
     * Result of connection setup that connectBle returns: 0 on success, the GATT status after a
     * failed connect or discovery, 189 when the service is missing, 190 when no write
     * characteristic is found, and 191 when notifications could not be enabled.
     */
    private int statusCode = 0;
    private DataTransfer dataTransfer;
    /**
     * Reconnect attempts after a failed disconnect; each connectBle resets it to 0.
     */
    private int connectRetryCount;
    private Object bufferLock = new Object();
    /**
     * Set by doInBackground on the writing thread and cleared in the notification callback on
     * another thread, which is why it is volatile.
     */
    private volatile boolean resetPending;
    /**
     * True from a valid reply header until its body is handled. This lets a read tell a reply cut
     * off mid-frame (code 188) apart from no reply at all.
     */
    private boolean frameSeen;

    private KEBleCallback callback = null;

    /**
     * Receives raw connection-state changes and RSSI updates from gattCallback; it may be null.
     */
    public void setKEBleCallback(KEBleCallback kcallback){
        callback = kcallback;
    }


    /**
     * Reads the hidden mDeviceBusy flag of BluetoothGatt by reflection. Any lookup failure is
     * logged and counted as not busy, so doInBackground then writes without waiting.
     */
    private boolean isDeviceBusy(BluetoothGatt bluetoothGatt){
        boolean result = false;
        try {
            result = (boolean) readField(bluetoothGatt, "mDeviceBusy");
            Log.e("BleBusy", "isDeviceBusy:" + result);
        } catch (NullPointerException e) {
            e.printStackTrace();
            LogUtils.e("NullPointerException: " + e.getMessage());
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            LogUtils.e("IllegalAccessException: " + e.getMessage());

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            LogUtils.e("NoSuchFieldException: " + e.getMessage());
        }
        return result;
    }


    /**
     * Creates the single shared client lazily on the first call.
     */
    public static BleReadClient getInstance() {
        if (instance == null) {
            instance = new BleReadClient();
        }
        return instance;
    }

    /**
     * Polling parser over dataTransfer that follows the same header and body rules as
     * onCharacteristicChanged. It takes bufferLock around its reads and uses break instead of
     * return, so the outer loop keeps polling until cancel interrupts it.
     */
    class ReadThread extends Thread {
        public ReadThread() {
            // Resets the buffer and header state, which replaces the buffer that the GATT callback
            // also fills.
            initBuffer();
        }

        public void cancel() {
            interrupt();
        }

        @Override
        public void run() {
            super.run();
            while (!isInterrupted()) {
                while (dataTransfer.GetDataLen() > 0) {
                    if (expectedLength == -1) {
                        // 解析单片机的回应头中的长度信息
                        if (dataTransfer.GetDataLen() >= headerLength) {
                            headerBuffer = new byte[headerLength];
                            synchronized (bufferLock) {
                                dataTransfer.ReadMultiData(headerBuffer,headerBuffer.length);
                            }
                            if (Arrays.equals(respHeader, Arrays.copyOf(headerBuffer, 5))) {
                                // The length is big-endian in bytes 5 and 6, so 0x00 0x20 gives
                                // 32. A length outside 3..84 leaves expectedLength at -1: the
                                // seven header bytes are dropped and the next bytes are read as a
                                // new header.
                                int length = headerBuffer[5]&0xFF;
                                length = (length << 8 | headerBuffer[6]&0xFF);
                                if (length >= (5-2) && length <= 84) {
                                    expectedLength = length;
                                    frameSeen = true;
                                }
                            } else if (Arrays.equals(cmdHeader, Arrays.copyOf(headerBuffer, 5))) {
                                int length = headerBuffer[5]&0xFF;
                                length = length << 8 | headerBuffer[6]&0xFF;
                                expectedLength = length;
                            } else if (headerBuffer.length == 11 && Arrays.equals(head_unicom, Arrays.copyOf(headerBuffer, 8))) {
                                // The unicom length is little-endian in bytes 9 and 10, so 0x10
                                // 0x01 gives 0x0110 = 272.
                                expectedLength = (headerBuffer[10] & 0xFF) << 8;
                                expectedLength = (expectedLength | (headerBuffer[9] & 0xFF));
                            } else {
                                //不支持的数据头
                                handleDataWithCB(null,null);
                                // An unknown header has already been consumed. Parsing stops until
                                // the outer loop polls again, and the bytes after it are then read
                                // as a header.
                                LogUtils.w("不支持的数据头" + expectedLength + " " + ByteUtils.formatData(headerBuffer));
                                break;
                            }

                        } else {
                            break;
                        }
                    } else {
                        // 接收到的数据长度等于报头中的长度信息
                        if (dataTransfer.GetDataLen() >= expectedLength) {
                            // A command header with length 0 carries no body, so the state is
                            // reset to wait for a header.
                            if(expectedLength <= 0){
                                expectedLength = -1;
                                break;
                            }
                            byte[] bytes = new byte[expectedLength];
                            synchronized (bufferLock) {
                                dataTransfer.ReadMultiData(bytes,expectedLength);
                            }
                                if (Arrays.equals(respHeader, Arrays.copyOf(headerBuffer, 5))) {
                                    frameSeen = false;
                                    handleData(headerBuffer, bytes);
                                    expectedLength = -1;
                                } else if (Arrays.equals(cmdHeader, Arrays.copyOf(headerBuffer, 5))) {
                                    // A command frame releases the waiting caller. An empty buffer
                                    // is recreated, while leftover bytes are kept and read as the
                                    // next header.
                                    handleDataWithCA(bytes,expectedLength);

                                    cancelLatch();
                                    if(dataTransfer.GetDataLen() == 0){
                                        initBuffer();
                                    }else{
                                        expectedLength = -1;
                                        LogUtils.w("缓冲区有数据，不执行initBuffer");
                                    }
                                } else if (headerBuffer.length == 11 && Arrays.equals(head_unicom, Arrays.copyOf(headerBuffer, 8))) {
                                    handleDataWithUnicom(headerBuffer, bytes);
                                    expectedLength = -1;
                                    cancelLatch();
                                }
                        } else {
                            break;
                        }
                    }
                }
            }

        }
    }


    private BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            // Only the notify characteristic feeds the parser; notifications from other
            // characteristics are ignored.
            if (characteristic != null && characteristic.getUuid().toString().equalsIgnoreCase(notifyUuid)) {

                byte[] value = characteristic.getValue();
                // A command was written since the last notification, so stale bytes and any
                // half-read frame are dropped before the new bytes are buffered.
                if (resetPending) {
                    resetPending = false;
                    initBuffer();
                }
                dataTransfer.AddData(value, value.length);
                while (dataTransfer.GetDataLen() > 0) {
                    // Each pass takes either one header or one body. One notification can
                    // therefore finish several frames, and one frame can span several
                    // notifications; return waits for more bytes.
                    if (expectedLength == -1) {
                        // 解析单片机的回应头中的长度信息
                        if (dataTransfer.GetDataLen() < headerLength) {
                            // 数据不完整 得到足够的数据后再解析
                            return;
                        }
                        headerBuffer = new byte[headerLength];
                        dataTransfer.ReadMultiData(headerBuffer,headerBuffer.length);
                        if (Arrays.equals(respHeader, Arrays.copyOf(headerBuffer, 5))) {
                            // Example: header bytes 5 and 6 of 0x00 0x54 give 84, the largest
                            // accepted reply length. 0x00 0x02 is rejected, which drops the header
                            // and leaves the parser waiting for a new one.
                            int temp_len = headerBuffer[5] & 0xFF;
                            temp_len = (temp_len << 8 | headerBuffer[6] & 0xFF);
                            if (temp_len >= (5 - 2) && temp_len <= 84) {
                                expectedLength = temp_len;
                                frameSeen = true;
                            }

                        } else if (Arrays.equals(cmdHeader, Arrays.copyOf(headerBuffer, 5))) {
                            expectedLength = (headerBuffer[5] & 0xFF) << 8;
                            expectedLength = (expectedLength | (headerBuffer[6] & 0xFF));
                        } else if (headerBuffer.length == 11 && Arrays.equals(head_unicom, Arrays.copyOf(headerBuffer, 8))) {
                            // Little-endian here, unlike the other two header kinds: byte 9 is the
                            // low byte and byte 10 the high byte.
                            expectedLength = (headerBuffer[10] & 0xFF) << 8;
                            expectedLength = (expectedLength | (headerBuffer[9] & 0xFF));
                        } else {
                            //不支持的数据头
                            handleDataWithCB(null, null);
                            // The unknown header's bytes are gone. Any bytes still buffered are
                            // read as a header on the next notification.
                            LogUtils.w("不支持的数据头" + expectedLength + " " + ByteUtils.formatData(headerBuffer));
                            return;
                        }
                    } else {
                        // 接收到的数据长度等于报头中的长度信息
                        if (dataTransfer.GetDataLen() < expectedLength) {

                            return;
                        } else {
                            // A zero-length command body returns the parser to header mode without
                            // calling a handler.
                            if(expectedLength <= 0){
                                expectedLength = -1;
                                return;
                            }
                            byte[] payload = new byte[expectedLength];
                            dataTransfer.ReadMultiData(payload,expectedLength);
                                if (Arrays.equals(respHeader, Arrays.copyOf(headerBuffer, 5))) {
                                    frameSeen = false;
                                    handleData(headerBuffer, payload);
                                    expectedLength = -1;
                                } else if (Arrays.equals(cmdHeader, Arrays.copyOf(headerBuffer, 5))) {
                                    // Releases the read waiting in launchLatch. The buffer is
                                    // recreated only when nothing is left in it, so bytes of a
                                    // following frame are not lost.
                                    handleDataWithCA(payload,expectedLength);
                                    cancelLatch();
                                    if(dataTransfer.GetDataLen() == 0){
                                        initBuffer();
                                    }else{
                                        expectedLength = -1;
                                        LogUtils.w("缓冲区有数据，不执行initBuffer");
                                    }
                                } else if (headerBuffer.length == 11 && Arrays.equals(head_unicom, Arrays.copyOf(headerBuffer, 8))) {
                                    handleDataWithUnicom(headerBuffer, payload);
                                    expectedLength = -1;
                                    cancelLatch();
                                }

                        }
                    }
                }
            }
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt gatt1, int status, int newState) {
            super.onConnectionStateChange(gatt1, status, newState);
            // The listener hears every state change before any handling here, including failed
            // ones that trigger a reconnect.
            if (callback != null)
                callback.onKEConnectionStateChanged(newState);
            LogUtils.i("onConnectionStateChange status " + status + " ,newState " + newState);
            //判断连接和断开
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                //连接
                //请求改变MTU
                LogUtils.i("蓝牙连接成功,设置mtu");
                // Starts the setup chain. onMtuChanged then starts service discovery, whatever MTU
                // the phone grants.
                if (gatt1 != null)
                    gatt1.requestMtu(256);//不同手机厂商,不代表这边设置了值，那边会答应。
            }
            else  {
                // Any state other than connected closes this gatt object. A failed disconnect
                // reconnects with a new gatt while connectRetryCount is below 4, so up to four
                // times per connectBle. After that it releases connectBle's wait, with statusCode
                // holding the last failure status.
                gatt1.close();
                if(newState == BluetoothProfile.STATE_DISCONNECTED){

                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        LogUtils.e("BluetoothProfile.STATE_DISCONNECTED status " + status);
                        statusCode = status;
                        // 处理蓝牙连接失败的情况
                        if (connectRetryCount < 4) {
                            // 重试逻辑
                            connectRetryCount++;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                gatt = device.connectGatt(bleContext, false, gattCallback,BluetoothDevice.TRANSPORT_LE);
                            } else {
                                gatt = device.connectGatt(bleContext, false, gattCallback);
                            }
                        }else{
                            cancelLatch();//多次重试仍不能连接，则取消等待
                        }
                    }else{
                        LogUtils.i("BluetoothProfile.STATE_DISCONNECTED status $status");
                    }
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (null != gatt) {
                LogUtils.i("onMtuChanged,寻找service mtu = " + mtu + " ,  status = " + status);
                // Discovery starts only from the MTU callback, whatever its status, so the two
                // GATT requests never overlap.
                gatt.discoverServices();//发现服务
            }
        }

        @Override
        public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
            super.onReadRemoteRssi(gatt, rssi, status);
            if (null != callback) {
                callback.onKERssiUpdate(rssi);
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            LogUtils.i("onServicesDiscovered status " + status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (gatt != null) {
                    LogUtils.i("gattServices.size " + gatt.getServices().size());

                    BluetoothGattService service = gatt.getService(UUID.fromString(serviceUuid));
                    if(service == null){
                        statusCode = 189;
                    }
                    if (null != service) {
                        notifyCharacteristic = service.getCharacteristic(UUID.fromString(notifyUuid));  //通知特征
                        writeCharacteristic = service.getCharacteristic(UUID.fromString(writeUuid));    //写特征

                        if(writeCharacteristic == null){
                            // Fallback that takes the first characteristic whose properties equal
                            // PROPERTY_WRITE exactly; a characteristic that also has other flags
                            // set is skipped.
                            for (int j = 0; j < service.getCharacteristics().size(); j++) { //遍历该服务的所有特征
                                BluetoothGattCharacteristic characteristic = service.getCharacteristics().get(j);
                                if (characteristic.getProperties() == BluetoothGattCharacteristic.PROPERTY_WRITE) {
                                    writeCharacteristic = characteristic;
                                    break;
                                }
                            }
                        }
                        if (writeCharacteristic != null) {

                            if (notifyCharacteristic != null) {

                                BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(UUID.fromString(descriptorUuid));
                                LogUtils.i("getDescriptor == null is " + (descriptor == null));
                                // When the descriptor is absent, statusCode keeps the value it had
                                // before discovery.
                                if (descriptor != null) {
                                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);

                                    // statusCode becomes 0 only when the descriptor write is
                                    // accepted. Local delivery of notifications for the
                                    // characteristic is then turned on as well.
                                    if (gatt.writeDescriptor(descriptor)) {
                                        statusCode = 0;
                                        LogUtils.i("onServicesDiscovered writeDescriptor true");
                                        gatt.setCharacteristicNotification(notifyCharacteristic, true);
                                    } else {
                                        LogUtils.i("onServicesDiscovered writeDescriptor false");
                                        statusCode = 191;
                                    }
                                }
                            } else {
                                statusCode = 191;
                            }
                        } else {
                            statusCode = 190;
                        }
                    }
                }
            } else {
                statusCode = status;
            }
            // Every outcome of discovery, success or failure, releases connectBle's wait.
            cancelLatch();
        }

    };

    /**
     * Unicom reply: the checksum covers the 11-byte header and the body; the body holds the command
     * 0x0A 0x04 at 1, its status at 3 and, from 11, the card record whose status byte (at 13) is
     * 0x90 on success.
     */
    private void handleDataWithUnicom(byte[] head, byte[] body) {
        byte[] frame = new byte[head.length + body.length];
        System.arraycopy(head, 0, frame, 0, head.length);
        System.arraycopy(body, 0, frame, head.length, body.length);
        if (!BtUnicomProto.is_checksum_ok(frame)) {
            // A bad checksum gives result code 16 and skips decoding.
            retIDCard = new IDCardItem(16);
            return;
        }
        // Bytes 1 and 2 must be 0x0A 0x04, the same pair that readCertWithUnicom passes to
        // FormatDownLinkData.
        if (Arrays.equals(Arrays.copyOfRange(body, 1, 3), new byte[]{0x0a, 0x04})) {
            // A body of 13 bytes or fewer, or a nonzero status byte at 3, counts as a failed read.
            if (body.length > 13 && body[3] == 0) {
                if (body[13] == (byte) 0x90) {
                    retIDCard = new IDCardItem(Arrays.copyOfRange(body, 11, body.length));
                } else {
                    retIDCard = new IDCardItem(body[13]);
                }
            } else {
                retIDCard = new IDCardItem(CardCode.KT8000_ReadCardFailed);
            }
        } else {
            // For any other command, the byte at 13 becomes the result code when the body is long
            // enough.
            retIDCard = new IDCardItem(body.length > 13 ? body[13] : CardCode.KT8000_ReadCardFailed);
        }
    }

    /**
     * Drops all unread bytes and returns the parser to header mode.
     */
    private void initBuffer() {
        expectedLength = -1;
        dataTransfer = new DataTransfer(3096);
    }

    @Override
    protected int checkConAvailable() {
        // Needs both a gatt object and a link that BluetoothManager reports as connected.
        if (gatt != null) {
            if (!isOpened()) {
                return CardCode.KT8000_BTH_Unconnceted;
            }
            return 0;
        } else {
            return CardCode.KT8000_BTH_Unconnceted;
        }
    }

    public boolean isOpened() {
        // Asks the system for the GATT link state instead of relying on gatt. It is false until
        // connectBle has set bluetoothManager.
        return bluetoothManager != null && bluetoothManager.getConnectionState(device, BluetoothProfile.GATT) == BluetoothProfile.STATE_CONNECTED;
    }

    public int connectBle(Context context1, String mac) {

        // Rejects a null context or a MAC that is empty or badly formed before touching Bluetooth.
        if (context1 == null || TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            return CardCode.KT8000_ParamError;//参数非法
        }
        bleContext = context1;
        bluetoothManager = (BluetoothManager) bleContext.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null)
            return CardCode.KT8000_BTH_Unconnceted;

        BluetoothDevice device1 = bluetoothAdapter.getRemoteDevice(mac);
        if (device1 == null)
            return CardCode.KT8000_BTH_Unconnceted;

        // The type comes from the device name and later selects the read path in readCert and
        // readCert(int).
        deviceType = DeviceType.getDeviceType(device1.getName());

        connectRetryCount = 0;
        // Switching to a different MAC closes the old connection first. The same MAC with an
        // existing gatt closes it and connects anew.
        if (device != null && !device.getAddress().equals(device1.getAddress())) {
            if (isOpened()) {
                disconnectBle();
            }
        }

        // A new gatt is opened when there is no device yet, the MAC differs, or the last gatt was
        // closed. Otherwise the same device is reused: it is either already connected, which
        // returns 0 at once, or reconnected with a fresh gatt.
        if (device == null || !device.getAddress().equals(device1.getAddress()) || gatt == null) {
            device = device1;
            statusCode = CardCode.KT8000_BTH_Unconnceted;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                LogUtils.i("above Lollipop");
                gatt = device1.connectGatt(bleContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);

            } else {
                LogUtils.i("below Lollipop");

                gatt = device1.connectGatt(bleContext, false, gattCallback);
            }
        } else {

            if (isOpened()) {
                LogUtils.i("蓝牙已连接");
                return 0;
            } else {
                LogUtils.i("deviceGatt.connect()");
                gatt.close();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    gatt = device.connectGatt(bleContext, false, gattCallback, BluetoothDevice.TRANSPORT_LE);
                } else {
                    gatt = device.connectGatt(bleContext, false, gattCallback);
                }
            }

        }
        // If no callback finishes setup before the 10 s wait ends, statusCode stays 2, and
        // connectBle disconnects and returns 2.
        statusCode = 2;
        launchLatch(10);

        if (statusCode == 0) {
            if (readerThread != null) {
                readerThread.cancel();
                readerThread = null;
            }

            try {
                // Short pause after notifications are enabled, before getDeviceInfo sends the
                // first command.
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if(mDeviceInfo == null)
                getDeviceInfo();

        } else {
            // Any nonzero setup result tears the connection down, so a later call starts fresh.
            disconnectBle();
        }
        return statusCode;
    }

    public int connectServer(Context context, String host, int port, String account, String password, boolean isSecure) {
        serverHost = host;
        this.port = port;
        this.account = account;
        this.password = password;
        secure = isSecure;
        String serverUrl2 = (isSecure ? "wss" : "ws") + "://" + host + ":" + port;
        return connectServer(context, serverUrl2, account, password);
    }

    public int connectServer(Context context, String serverUrl, String account, String password){
        if(TextUtils.isEmpty(serverUrl)){
            return CardCode.KT8000_ParamError;//参数非法
        }
        this.serverUrl = serverUrl;
        // Passes this client to the base class as its reader transport.
        return super.init(this, context, serverUrl, account, password);
    }

    @Override
    protected String getReaderName() {
        return device != null ? device.getName() : "";
    }

    @Override
    protected String getReaderMac() {
        // Strips the colons from the address, leaving only the hex digits.
        return device != null ? device.getAddress().replaceAll(":", "") : "";
    }

    @Override
    protected String getReaderVersion() {
        if (mDeviceInfo != null)
            return mDeviceInfo.data;
        return "";
    }

    @Override
    protected int getReaderType() {
        return 32;
    }

    @Override
    protected String getSoftVersion() {
        return "android_5.9.7_20231110";
    }

    @Override
    protected void doInBackground(byte[] sendBytes) {
        LogUtils.i("KEBle writeData " + ByteUtils.byteToHexString(sendBytes));
        // Writes are serialized on this object. The busy flag is polled every 30 ms for up to 3 s.
        // With no write characteristic, the loop keeps polling until the deadline and returns
        // without writing.
        synchronized (this) {
            long disConnectTime = System.currentTimeMillis() + 3000;
            while (System.currentTimeMillis() <= disConnectTime) {
                if(isDeviceBusy(gatt)){
                    LogUtils.w("writeCharacteristic device is Busy");
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else {
                    // Unread bytes and header state are discarded by the notification thread
                    // before it buffers the next received bytes, so reply parsing starts fresh.
                    resetPending = true;
                    if(writeCharacteristic != null) {
                        writeCharacteristic.setValue(sendBytes);
                        // The result of writeCharacteristic is only logged; a rejected write is
                        // not retried here.
                        LogUtils.i("writeCharacteristic " + gatt.writeCharacteristic(writeCharacteristic));
                        return;
                    }
                }
            }
        } //end of sync
    }

    public IDCardItem readCert() {

        // KT8003 always reads through the server. Other types choose by firmware version.
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        } else {
            if(mDeviceInfo == null)
                getDeviceInfo();
            // Example: a softVersion ending in V1.50 gives 1*100+50 = 150, which is above 148, so
            // the offline path readCert(0) is used. V1.48 gives 148, as does a version with no V
            // or no dot, and both use the unicom path readCert(1).
            String versionText = mDeviceInfo.softVersion.contains("V") ? mDeviceInfo.softVersion.substring(mDeviceInfo.softVersion.indexOf("V") + 1) : null;
            if (versionText != null && versionText.contains(".")) {
                String[] info = versionText.split("\\.");
                int version;
                if (info.length > 1)
                    version = Integer.parseInt(info[0]) * 100 + Integer.parseInt(info[1]);
                else
                    version = 0;
                LogUtils.i("readCert KT8000 " + version);
                if (version > 148) {
                    return readCert(0);
                } else {
                    return readCert(1);
                }
            }
            return readCert(1);
        }
    }

    /**
     * For KT8000, mode 0 reads offline and any other mode uses the unicom command. Other device
     * types get code 163.
     */
    public IDCardItem readCert(int readMode) {

        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        } else if (deviceType == DeviceType.Device.KT8000) {
            LogUtils.i("readCard KT8000");
            if (readMode == 0) {
                return readCertWithoutNet();
            } else {
                return readCertWithUnicom();
            }

        } else { //不支持的设备类型
            IDCardItem idCardItem = new IDCardItem(163);
            retIDCard = idCardItem;
        }
        return retIDCard;
    }


    /**
     * 读二代证
     *
     * @return 二代证信息
     */
    public IDCardItem readCertWithNet() {
        // Clears earlier results so that a stale card can't be returned if this read fails.
        lastIDCard = null;
        retIDCard = null;
        int retCode = checkReadClientStatus();
        // A status of 7 from checkReadClientStatus triggers a reconnect to the stored server URL
        // before reading.
        if (retCode == 7) {//重连server
            retCode = connectServer(context, serverUrl, account, password);
        }
        if (retCode == 0) {
            retCode = checkConAvailable();
            if (retCode == 0) {

                if (mDeviceInfo == null)
                    getDeviceInfo();

                // Cleared before readBegin so that only a reply header from this read can set it.
                frameSeen = false;
                readBegin();
                // Preset to 2, so a value still at 2 after the 15 s wait means no reply finished.
                // If a reply header was seen in that time, the code becomes 188 instead.
                retIDCard = new IDCardItem(2);
                launchLatch(15);
                if (retIDCard.retCode == 2&&frameSeen) {
                    retIDCard = new IDCardItem(188);
                }
            }
        }
        if (retIDCard == null) {
            retIDCard = new IDCardItem(retCode);
        }
        // The result, success or failure, is reported through notifyResult before it is returned.
        notifyResult(retIDCard);
        return retIDCard;
    }

    /**
     * 读二代证
     *
     * @return 二代证信息
     */
    public IDCardItem readCertWithoutSearch() {

        retIDCard = null;
        int retCode = checkReadClientStatus();
        if (retCode == 7) {//重连server
            retCode = connectServer(context, serverUrl, account, password);
        }
        if (retCode == 0) {
            retCode = checkConAvailable();
            if (retCode == 0) {

                if (mDeviceInfo == null)
                    getDeviceInfo();

                frameSeen = false;
                // is8016 and readFlag stay set for the whole wait and are cleared after the result
                // is reported.
                is8016 = true;
                readBegin();
                retIDCard = new IDCardItem(2);
                launchLatch(10);
                if (retIDCard.retCode == 2&&frameSeen) {
                    retIDCard = new IDCardItem(188);
                }
            }
        }
        if (retIDCard == null) {
            retIDCard = new IDCardItem(retCode);
        }
        notifyResult(retIDCard);
        readFlag = false;
        is8016 = false;
        return retIDCard;
    }

    public IDCardItem readCertWithUnicom() {

        retIDCard = null;
        byte[] data = null;
        int retCode = checkConAvailable();
        if (retCode == 0) {
            retCode = 2;
            // Builds the unicom request for command 0x0A 0x04, passing null as the extra data.
            data = BtUnicomProto.FormatDownLinkData((byte) 0x0A, (byte) 0x4, data);
            // The 11-byte header is needed for unicom replies and is restored to 7 once the reply
            // has come or the 5 s wait has run out. A timeout returns 2, and this path does not
            // call notifyResult.
            headerLength = 4 + 7;
            // Written while the 11-byte header length is in force, so the reply header is read
            // whole.
            doInBackground(data);
            launchLatch(5);
            headerLength = 7;
        }
        if (retIDCard == null) {
            retIDCard = new IDCardItem(retCode);
        }
        return retIDCard;
    }

    public IDCardItem readCertWithoutNet() {

        lastIDCard = null;
        retIDCard = null;
        int retCode = checkConAvailable();
        if (retCode != 0) {
            retIDCard = new IDCardItem(retCode);
        } else {
            readFlag = true;

            // A timeout (2) on the first search is retried once, and the second result is used.
            retCode = searchIDCardWithoutNet();
            LogUtils.i("searchIDCardWithoutNet " + retCode);
            if (retCode == 2) {
                LogUtils.w("searchIDCardWithoutNet Timeout ");

                retCode = searchIDCardWithoutNet();
                if (retCode != 0) {
                    LogUtils.e("searchIDCardWithoutNet " + retCode);
                }

            }

            if (retCode == 0) {

                // Select and read run only after a successful search. If retIDCard is still null
                // afterwards, it is built from the last code.
                retCode = selectIDCardWithoutNet();
                LogUtils.i("selectIDCardWithoutNet " + retCode);
                if (retCode == 0) {
                    retCode = readIDCardWihoutNet();
                } else {
                    LogUtils.w("selectIDCardWithoutNet " + retCode);
                }
            }
        }
        if (retIDCard == null) {
            retIDCard = new IDCardItem(retCode);
        }
        readFlag = false;
        return retIDCard;
    }

    /**
     * Looks only at fields declared on the object's own runtime class; inherited fields throw
     * NoSuchFieldException. setAccessible lets a private field be read.
     */
    public Object readField(final Object object, final String fieldName)
            throws IllegalAccessException, NoSuchFieldException {
        Class objClass = object.getClass();
        Field field = objClass.getDeclaredField(fieldName);
        field.setAccessible(true);

        return field.get(object);
    }

    /**
     * Closes the gatt, stops any reader thread and forgets the device info so the next connection
     * fetches it again. device and bluetoothManager are kept, so a later connectBle to the same
     * MAC reuses the device with a new gatt.
     */
    public void disconnectBle() {
        if (gatt != null) {
            gatt.close();
            gatt = null;
        }
        if (readerThread != null) {
            readerThread.cancel();
            readerThread = null;
        }
        mDeviceInfo = null;
    }
}
