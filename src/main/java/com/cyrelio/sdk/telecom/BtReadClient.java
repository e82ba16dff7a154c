/*
 * Implements a singleton Bluetooth serial client that opens an RFCOMM link to a bonded card
 * reader, sends command frames over it and turns the replies into return values. Each request
 * method writes a frame through the ReadThread and then blocks the caller on a one-shot
 * CountDownLatch. The background ReadThread collects incoming bytes, cuts them into frames, and
 * releases that latch when a frame completes or the wait times out. The static connectState (0
 * disconnected, 2 connected) and the socket gate every request through checkConAvailable, so
 * connectBt or connectedBt must run first.
 */
package com.cyrelio.sdk.telecom;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Build;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.bt.IBtConnectListener;
import com.cyrelio.sdk.bt.OnBluetoothListener;
import com.cyrelio.sdk.union.Keys.BaseKey;
import com.cyrelio.sdk.union.Keys.KeyFactory;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BtReadClient implements IBtConnectListener {
    public static long TIME = 0;
    protected String mDeviceInfo;
    protected boolean readFlag;
    /**
     * Serves as both the command payload sent by readICCID and the two-byte head that
     * handleDataWithCA matches on replies.
     */
    protected byte[] cmd_read_iccid = { 0x08, 0x01 };

    /**
     * Standard Serial Port Profile UUID, used to create the RFCOMM socket.
     */
    private static final String SERIAL_PORT_UUID = "00001101-0000-1000-8000-00805f9b34fb";
    private static BtReadClient instance;
    private CountDownLatch latch;
    /**
     * Latch a waiting caller blocks on; the reader thread counts it down through cancelLatch when
     * a complete reply frame arrives.
     */
    private CountDownLatch cancelableLatch;
    private BluetoothDevice device;
    private BluetoothSocket socket;
    /**
     * Static, so it is shared by every reference; only 0 and 2 are assigned, and requests need 2.
     */
    private static int connectState;
    private ReadThread readThread;

    private int returnCode;
    private byte[] cardInfoBytes;
    private byte[] randomNumber;
    private byte[] secureData;
    private String deviceId;
    private String productName;
    private String bootVersion;
    private String manufacturer;
    private String firmwareVersion;

    private StringBuilder builder;
    private byte[] magicBytes = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    private byte[] keyBuffer;
    private int unusedCount;

    private String logTag;

    private String iccid = null;
    private int retryCount;
    private boolean responsePending;
    private long timestamp;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    private OnBluetoothListener bluetoothListener;

    private BtReadClient() {
        logTag = getClass().getSimpleName();
        connectState = 0;
    }

    /**
     * Frame layout: command byte, a zero byte, a big-endian 16-bit total size, the payload, then
     * an XOR check byte over all earlier bytes. The size counts the whole frame, check byte
     * included. Example: command 1 with empty data gives size 5, bytes 01 00 00 05, and check
     * 01^00^00^05 = 04, so the frame is 01 00 00 05 04.
     */
    private byte[] buildFrame(byte cmdByte, byte[] data) {
        if (data == null) {
            data = new byte[0];
        }
        int frameSize = data.length + 5;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        stream.write(cmdByte);
        stream.write(0);
        stream.write((byte) ((frameSize >> 8) & 0xff));
        stream.write((byte) (frameSize & 0xff));
        stream.write(data, 0, data.length);

        byte[] frameData = stream.toByteArray();

        byte lrc = 0;
        for (int i = 0; i < frameData.length; i++) {
            lrc ^= frameData[i];
        }

        stream.write((byte) (lrc & 0xff));
        return stream.toByteArray();
    }

    /**
     * Returns null for an empty name or when KeyFactory has no key by that name.
     */
    private byte[] getKeyBytes(String keyName) {
        if (TextUtils.isEmpty(keyName)) {
            return null;
        }
        BaseKey baseKey = new KeyFactory().getKey(keyName);
        if (baseKey == null) {
            return null;
        }
        return baseKey.getKey();
    }

    /**
     * The same pattern is used by the other getters: clear the field, send a payload-less frame,
     * wait up to 2 seconds, and return whatever the field then holds. When the connection check
     * fails, nothing is sent and the previously stored value is returned.
     */
    private String getDeviceId() {
        int state = checkConAvailable();
        if (state == 0) {
            deviceId = null;
            byte[] frame = buildFrame((byte) 1, new byte[]{});
            readThread.writeBytes(frame);
            launchLatch(2);
        }
        return deviceId;
    }

    private void setBtState(int state) {
        connectState = state;
    }

    private String getProductName() {
        int state = checkConAvailable();
        if (state == 0) {
            productName = null;
            byte[] frame = buildFrame((byte) 3, new byte[]{});
            readThread.writeBytes(frame);
            launchLatch(2);
        }
        return productName;
    }

    private String getBootVersion() {
        int state = checkConAvailable();
        if (state == 0) {
            bootVersion = null;
            byte[] frame = buildFrame((byte) 5, new byte[]{});
            readThread.writeBytes(frame);
            launchLatch(2);
        }
        return bootVersion;
    }

    private String getManufacturer() {
        int state = checkConAvailable();
        if (state == 0) {
            this.manufacturer = null;
            byte[] command = buildFrame((byte) 4, new byte[0]);
            this.readThread.writeBytes(command);
            this.launchLatch(2);
        }

        return this.manufacturer;
    }

    private String getFirmwareVersion() {
        int state = checkConAvailable();
        if (state == 0) {
            firmwareVersion = null;
            byte[] frame = buildFrame((byte) 2, new byte[]{});
            readThread.writeBytes(frame);
            launchLatch(2);
        }
        return firmwareVersion;
    }

    private byte[] getSecureData() {
        int state = checkConAvailable();
        if (state == 0) {
            secureData = null;
            byte[] command = buildFrame((byte) 6, new byte[0]);
            this.readThread.writeBytes(command);
            this.launchLatch(2);
        }

        return this.secureData;
    }

    public static BtReadClient getInstance() {
        if (instance == null) {
            instance = new BtReadClient();
        }

        return instance;
    }

    /**
     * Unlike the other getters, the field is cleared before the connection check, so an
     * unconnected call returns null. The wait is 5 seconds.
     */
    private byte[] getRandomNumber() {
        randomNumber = null;

        int conState = this.checkConAvailable();
        if (conState == 0) {
            byte[] frame = this.buildFrame((byte) 2, new byte[0]);
            LogUtils.d(this.logTag, "获取随机数", 100);
            this.readThread.writeBytes(frame);
            this.launchLatch(5);
        }
        return this.randomNumber;
    }

    private byte[] getCardInfo() {
        int state = checkConAvailable();
        if (state == 0) {
            cardInfoBytes = null;
            byte[] frame = buildFrame((byte) 8, new byte[]{});
            readThread.writeBytes(frame);
            launchLatch(2);
        }
        return cardInfoBytes;
    }

    /**
     * Sends the antenna byte as a one-byte payload. The result stays -1 unless the field is
     * changed during the 5-second wait.
     */
    private int openRadio(byte ant) {
        returnCode = -1;
        int state = checkConAvailable();
        if (state == 0) {
            byte[] frame = buildFrame((byte) 4, new byte[]{ant});
            LogUtils.d(logTag, "打开射频", 100);
            readThread.writeBytes(frame);
            launchLatch(5);
        }

        return returnCode;
    }

    /**
     * Clearing the reference makes a second call a no-op until launchLatch or readICCID installs a
     * new latch.
     */
    protected void cancelLatch() {
        CountDownLatch countDownLatch = cancelableLatch;
        if (countDownLatch != null) {
            countDownLatch.countDown();
            cancelableLatch = null;
        }
    }

    /**
     * Callers treat 0 as usable. Any other value is a CardCode error that readICCID returns as
     * text.
     */
    protected int checkConAvailable() {
        if (connectState != 2) {
            return CardCode.KT8000_BTH_Unconnceted;
        }
        if (socket == null) {
            return CardCode.KT8000_BTH_Broken;
        }
        return 0;
    }

    /**
     * When a socket opens, the client becomes connected, the reader thread is replaced and the
     * listener is told; socket failure closes and clears the socket and returns false. If
     * connectState is already nonzero, the call changes nothing and returns true.
     */
    public boolean connectBt(BluetoothDevice bluetoothDevice) {
        boolean connectSuccess = false;
        if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                LogUtils.i("设备未绑定", 100);
                // createBond is not public API, so it is called by reflection; a reflection
                // failure returns false.
                Method createBond = BluetoothDevice.class.getMethod("createBond");
                createBond.invoke(bluetoothDevice);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("createBond " + e.getMessage());
                return false;
            }
        }
        // Android pairing started by createBond finishes asynchronously, so a device that was just
        // asked to bond is usually still unbonded here and the call returns false.
        if (bluetoothDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        if (connectState == 0) {
            device = bluetoothDevice;
            // The legacy Build.VERSION.SDK string is parsed. API 10 and below gets the secure
            // socket call, later levels the insecure one.
            int version = Integer.valueOf(Build.VERSION.SDK);

            try {
                if (version <= 10) {
                    socket = bluetoothDevice.createRfcommSocketToServiceRecord(UUID.fromString(SERIAL_PORT_UUID));
                } else {
                    socket = bluetoothDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(SERIAL_PORT_UUID));
                }
                socket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("exception " + e.getMessage(), 100);
                try {
                    if (socket != null) {
                        socket.close();
                    }
                } catch (IOException closeException) {
                    LogUtils.e("socket 关闭失败!");
                }
                socket = null;
                LogUtils.e("bt socket 连接失败!", 100);
                return connectSuccess;
            }
            connectSuccess = true;
            connectState = 2;

            // Any earlier reader is closed before the new one starts, so only one thread reads the
            // link.
            if (null != readThread) {
                readThread.closeSocket();
                readThread = null;
            }
            readThread = new ReadThread(socket);
            readThread.start();
            if (null != bluetoothListener) {
                bluetoothListener.connectResult(true);
            }
            return connectSuccess;
        }

        LogUtils.i("蓝牙已连接，不需要再次操作");
        return true;
    }
    @Override
    public void connectedBt(BluetoothSocket bluetoothSocket) {
        if (bluetoothSocket == null) {
            connectState = 0;
            if (null != bluetoothListener) {
                bluetoothListener.connectResult(false);
            }
        } else {
            connectState = 2;
            this.socket = bluetoothSocket;

            if (null != readThread) {
                readThread.closeSocket();
                readThread = null;
            }

            readThread = new ReadThread(socket);
            readThread.start();
            if (null != bluetoothListener) {
                bluetoothListener.connectResult(true);
            }
        }
    }

    /**
     * Acts only when connected with a live reader. connectState is set to 0 before the socket
     * closes, so the reader's IOException branch sees a non-connected state and does not notify
     * the listener a second time.
     */
    public boolean disconnectBt() {
        boolean b = false;
        if (connectState == 2 && readThread != null) {
            connectState = 0;
            if (null != bluetoothListener) {
                bluetoothListener.connectResult(false);
            }
            readThread.closeSocket();
            readThread = null;
            b = true;
        }
        return b;
    }

    /**
     * Chooses framing by the reader's header mode. Mode 3 wraps the data with buildFrame command
     * 3. Otherwise, data longer than 5 bytes that already begins with CommandA.A is sent
     * unchanged, and anything else is wrapped by CommandB.
     */
    protected synchronized void doInBackground(byte[] sendData) {
        if (readThread.headerSize == 3) {
            byte[] send = buildFrame((byte) 3, sendData);
            readThread.writeBytes(send);
        } else {
            if ((sendData.length > 5) && Arrays.equals(CommandA.A, Arrays.copyOf(sendData, 5))) {
                readThread.writeBytes(sendData);
            } else {
                byte[] frames = CommandB.getCommand(sendData);
                readThread.writeBytes(frames);
            }
        }
    }

    public int getBtState() {
        return connectState;
    }

    /**
     * Only replies whose first two bytes equal cmd_read_iccid are used. Byte 2 is a status; when
     * it is -112 (0x90 unsigned), the text runs from offset 3 for length-4 bytes, dropping one
     * trailing byte. Example: length 14 yields 10 characters from offsets 3 to 12. Any other
     * status is stored as its signed decimal text.
     */
    protected void handleDataWithCA(byte[] dataBytes, int length) {
        if (dataBytes == null || length < 3 || length > dataBytes.length) {
            return;
        }
        byte[] head = Arrays.copyOf(dataBytes, 2);
        if (Arrays.equals(cmd_read_iccid, head)) {
            if (dataBytes[2] == -112) {
                try {
                    iccid = new String(dataBytes, 3, Math.max(length - 4, 0), "UTF-8");
                    LogUtils.i("bt receive " + iccid);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else {
                iccid = "" + dataBytes[2];
            }
        }
    }

    protected void launchLatch() {
        launchLatch(10);
    }

    protected void launchLatch(int timeout) {
        launchLatch(timeout, TimeUnit.SECONDS);
    }

    /**
     * Installs a fresh latch and waits until the reader counts it down or the timeout passes; a
     * timeout or interrupt simply returns. The latch is created only after the caller has written
     * its frame.
     */
    protected void launchLatch(int timeout, TimeUnit unit) {
        CountDownLatch countDownLatch = cancelableLatch = new CountDownLatch(1);
        try {
            countDownLatch.await(timeout, unit);
        } catch (InterruptedException ie) {
            ie.printStackTrace();
        }
    }

    /**
     * Splits on underscores. Field 0 is the type, and field 1 becomes both hardware and software
     * version. Field 2 is left-padded with zeros and the last 16 characters are kept, so
     * "T_V1_1234" gives the id text "0000000000001234". A longer field is cut to its last 16
     * characters. Null input returns null.
     */
    protected DeviceInfo parseDeviceInfo(String deviceInfo) {
        if (deviceInfo != null) {
            DeviceInfo dev = new DeviceInfo((byte) 1);
            LogUtils.i("设备信息 " + deviceInfo);
            String[] infoArr = deviceInfo.split("_");
            dev.deviceType = infoArr[0];
            if (infoArr.length > 1) {
                dev.hardwareVersion = infoArr[1];
                dev.softVersion = dev.hardwareVersion;
            }
            dev.retCode = 0;
            if (infoArr.length > 2) {
                StringBuilder builder = new StringBuilder();
                builder.append("0000000000000000");
                builder.append(infoArr[2]);
                dev.id = ByteUtils.getBytes(builder.substring(builder.length() - 16, builder.length()), "UTF-8");
            }
            return dev;
        }
        return null;
    }

    public String readICCID() {
        int state = this.checkConAvailable();
        if (state != 0) {
            return String.valueOf(state);
        }

        // A read already in progress returns "208" instead of starting a second one.
        if (this.readFlag) {
            return "208";
        } else {
            this.readFlag = true;
            // Preset result returned unchanged if no matching reply arrives within 5 seconds.
            this.iccid = "2";
            this.readThread.headerSize = 7;
            byte[] command = CommandA.getCommand(this.cmd_read_iccid);
            // The latch is created before the command is sent, so a fast reply already has a latch
            // to release.
            CountDownLatch countDownLatch = cancelableLatch = new CountDownLatch(1);
            this.doInBackground(command);
            try {
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ie) {
                ie.printStackTrace();
            }
            this.readFlag = false;

            return this.iccid;
        }
    }

    public void setBluetoothListener(OnBluetoothListener listener) {
        this.bluetoothListener = listener;
    }

    /**
     * Owns the socket streams. It writes frames on the caller's thread and, in run, reassembles
     * replies from the input stream. frameLength -1 means a header is awaited. Otherwise it is the
     * body length still to be read.
     */
    private class ReadThread extends Thread {
        private BluetoothSocket socket;
        private DataInputStream input;
        private DataOutputStream output;

        private byte[] frameHeader;
        private int frameLength;
        private int frameCount;
        private DataTransfer transfer;
        private volatile boolean resetPending;
        private byte[] readBuffer = new byte[2048];

        /**
         * Header bytes read before the body length is known; readICCID sets 7, and doInBackground
         * changes its framing when this is 3.
         */
        private int headerSize = 7;

        public ReadThread(BluetoothSocket bluetoothSocket) {
            this.socket = bluetoothSocket;
            try {
                input = new DataInputStream(new BufferedInputStream(bluetoothSocket.getInputStream()));
                output = new DataOutputStream(bluetoothSocket.getOutputStream());
                resetFrame();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("输入输出流获取失败!");
            }
        }

        public void closeSocket() {
            try {
                if (socket != null) {
                    socket.close();
                }
                // Nulling the socket also ends the run loop at its next check. A read blocked on
                // the closed socket ends with an IOException.
                socket = null;
            } catch (IOException e) {
                LogUtils.e("socket 关闭失败!");
            }
        }

        public void writeBytes(byte[] sendData) {
            try {
                // The reader clears any half-parsed reply before it buffers the next received
                // bytes, so the answer to this command is parsed from its header.
                resetPending = true;
                output.write(sendData, 0, sendData.length);
            } catch (IOException e) {
                e.printStackTrace();
                // A write failure closes the socket, which stops the reader loop.
                closeSocket();
            }
        }

        /**
         * Replacing the buffer discards every byte not yet parsed, along with any partial frame
         * state.
         */
        public void resetFrame() {
            frameLength = 0 - 1;
            transfer = new DataTransfer(2048);
        }

        public void reinitStream() {
            LogUtils.e("输入流重新赋值");
        }

        @Override
        public void run() {
            while (socket != null) {
                try {
                    // Blocks until data arrives. A pending reset from writeBytes is applied only
                    // once new bytes exist, before they are buffered.
                    int readCount = input.read(readBuffer, 0, readBuffer.length);
                    if (readCount > 0) {
                        if (resetPending) {
                            resetPending = false;
                            resetFrame();
                        }
                        transfer.AddData(readBuffer, readCount);
                        while (transfer.GetDataLen() > 0) {
                            if (frameLength == 0 - 1) {
                                if (transfer.GetDataLen() >= headerSize) {
                                    frameHeader = new byte[headerSize];
                                    transfer.ReadMultiData(frameHeader, headerSize);
                                    if ((headerSize == 7)) {
                                        // CommandA-prefixed headers carry the body length as a
                                        // big-endian value in bytes 5 and 6. Other headers are
                                        // read as buildFrame-style frames, whose total size in
                                        // bytes 2 and 3 minus 4 gives the body. Example: size
                                        // 0x000A gives a 6-byte body.
                                        if (Arrays.equals(CommandA.A, Arrays.copyOf(frameHeader, 5))) {
                                            frameLength = ((frameHeader[5] & 0xff) * 256 + (frameHeader[6] & 0xff));
                                        } else {
                                            frameLength = ((frameHeader[2] & 0xff) * 256 + (frameHeader[3] & 0xff) - 4);
                                        }
                                    } else {
                                        frameLength = (frameHeader[2] * 256 + frameHeader[3] - 4);
                                    }
                                } else {
                                    //数据包头部未接收完成
                                    break;
                                }
                            } else if (transfer.GetDataLen() >= frameLength) {
                                // A zero or negative length drops back to waiting for a header,
                                // but leaves the buffered bytes in place.
                                if (frameLength > 0) {
                                    byte[] dataBytes = new byte[frameLength];
                                    transfer.ReadMultiData(dataBytes, frameLength);
                                    responsePending = false;
                                    // Only CommandA-prefixed replies in 7-byte header mode go to
                                    // handleDataWithCA, yet every complete frame releases the
                                    // waiting caller. resetFrame also drops any bytes that
                                    // followed in the same read.
                                    if (headerSize == 7
                                            && Arrays.equals(CommandA.A, Arrays.copyOf(frameHeader, 5))) {
                                        handleDataWithCA(dataBytes, frameLength);
                                    }
                                    resetFrame();
                                    cancelLatch();
                                } else {
                                    frameLength = 0 - 1;
                                    break;
                                }
                            } else {
                                //数据包体未接收完成
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    LogUtils.e("IOException " + e.getMessage());
                    // Only the current reader of a live connection marks the link down and
                    // notifies the listener. Readers that were already replaced just exit.
                    if (readThread == this && connectState == 2) {
                        connectState = 0;
                        if (null != bluetoothListener) {
                            bluetoothListener.connectResult(false);
                        }
                        readThread = null;
                    }
                    break;
                }
            }
        }
    }
}
