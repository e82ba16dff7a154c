/*
 * Runs a Bluetooth RFCOMM card reader as a single shared client: it opens or adopts a socket and
 * starts a SocketThread that rebuilds frames from the byte stream. Each frame goes to a handler
 * that fills shared fields such as dInfo, responseData, ackResult, iccid, simData and retIDCard.
 * Public calls send a request, call launchLatch, and then read those fields, while handlers call
 * cancelLatch once a reply is processed. The reader's headerLength selects the framing and is set
 * by callers before they send. In 3-byte mode, 0x03 payloads are padded and encrypted with a
 * session key that readCard derives.
 */
package com.cyrelio.sdk.union;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.bt.BtUnicomProto;
import com.cyrelio.sdk.bt.IBtConnectListener;
import com.cyrelio.sdk.bt.OnBluetoothListener;
import com.cyrelio.sdk.union.Keys.BaseKey;
import com.cyrelio.sdk.union.Keys.KeyFactory;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.ThreeDes;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

/**
 * 读卡客户端类
 */

public class BtReadClient extends KaerReadClient implements IBtConnectListener {

    private String tag = this.getClass().getSimpleName();

    /**
     * Created lazily by getInstance; connectServer passes it to the superclass init.
     */
    private static BtReadClient instance;
    private OnBluetoothListener bluetoothListener;

    /**
     * Shared by all callers and by the reader thread. The code assigns only 0 (not connected) and
     * 2 (connected), and any value but 2 counts as not connected.
     */
    private static int btState;

    private BluetoothDevice device;
    private BluetoothSocket socket;
    private SocketThread readThread;

    private static final String EMPTY = "";
    /**
     * 24 bytes, the size of a triple-DES key; getDeviceInfo installs it as sessionKey when it
     * delegates to the superclass.
     */
    private byte[] defaultKey = {-1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1, -1};
    /**
     * Looked up by device type in readCard. It decrypts the 0x12 challenge reply and is XORed with
     * that challenge to form sessionKey.
     */
    private byte[] deviceKey;
    /**
     * Triple-DES key for 0x03 payloads. While it is null, handleResponse passes 0x13 payloads on
     * undecrypted, and getDeviceInfo leaves it null in 3-byte mode until readCard derives one.
     */
    private byte[] sessionKey;
    /**
     * Set by loadKey; readCard requires the connected device's name to start with it.
     */
    private String keyName;
    /**
     * The reader thread sets this once a frame header is parsed and clears it after the body is
     * handled. If it is still set after an empty read, readCard reports 188.
     */
    private boolean pendingFrame;
    /**
     * Result of handleDataWithCB for the previous 0x13 frame; it helps decide whether the next
     * plaintext gets a trailing zero byte.
     */
    private int lastResult;
    /**
     * Result of handleData for the latest respHeader frame; it selects the follow-up frame that
     * the reader thread sends.
     */
    private int cmdStatus;
    /**
     * Decrypted 0x12 payload. It is cleared before each request so that an older challenge is
     * never returned.
     */
    private byte[] responseData;
    /**
     * sendCommand sets it to -1, and handling a 0x14 reply sets it to 0.
     */
    private int ackResult;
    /**
     * Device-information text from a 0x11 reply, without its checksum byte.
     */
    protected String dInfo;
    public static long TIME = 0;

    /**
     * These four fields are filled by handleUnicomFrame on the reader thread and read by the SIM
     * methods after launchLatch returns.
     */
    private String iccid;
    private byte[] simData = null;
    private int writeImsiResult;
    private int writeSmscResult;

    /**
     * Owns the socket streams and turns the stream into frames. It first reads headerLength bytes,
     * lets the header's form decide the body length, and hands the complete body to the matching
     * handler. expectedLength is -1 while a header is still awaited.
     */
    private class SocketThread extends Thread {

        private int frameIndex;
        private int expectedLength;
        private byte[] headerBytes;
        private BluetoothSocket socket;
        private DataInputStream input;
        private DataOutputStream output;
        private DataTransfer transfer;
        /**
         * The sending thread writes it and this thread reads it, so it is volatile. When set, the
         * next received chunk starts from an empty buffer.
         */
        private volatile boolean resetPending;
        /**
         * 3 for 0xBB frames, 7 while the superclass protocol is in use, and 11 for the framed SIM
         * commands. The outer class switches it around each request.
         */
        private int headerLength = 3;
        private byte[] readBuffer = new byte[2048];

        public SocketThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                this.input = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                this.output = new DataOutputStream(socket.getOutputStream());
                this.reset();
            } catch (IOException e) {
                e.printStackTrace();
                LogUtils.e("");
            }
        }

        /**
         * Nulling the socket ends the run loop. A read blocked on the closed socket fails with
         * IOException, and the handler then decides whether a broken link is reported.
         */
        public void close() {
            try {
                if (this.socket != null) {
                    this.socket.close();
                }
                this.socket = null;
            } catch (IOException e) {
                LogUtils.e("");
            }
        }

        public void send(byte[] data) {
            try {
                // Set before writing so that the first chunk of the reply clears whatever earlier
                // traffic left in the buffer.
                this.resetPending = true;
                // Frames that start with cmdHeader or respHeader are not logged byte for byte; an
                // empty 0x01 frame is logged in their place.
                if (!Arrays.equals(cmdHeader, Arrays.copyOf(data, 5)) && !Arrays.equals(respHeader, Arrays.copyOf(data, 5))) {
                    LogUtils.i("bt send data :" + ByteUtils.formatData(data, 100));
                } else {
                    LogUtils.i("bt send data :" + ByteUtils.formatData(buildFrame((byte) 0x01, new byte[0])));
                }
                this.output.write(data, 0, data.length);
                this.output.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // Closing on a write failure nulls the socket, which stops the reader loop.
                this.close();
            }
        }

        /**
         * Replacing transfer drops any partly buffered bytes, and -1 returns parsing to the header
         * stage.
         */
        public void reset() {
            this.expectedLength = -1;
            this.transfer = new DataTransfer(2048);
        }

        public void logError() {
            LogUtils.e("");
        }

        @Override
        public void run() {
            // Loops until close nulls the socket or an IOException ends the thread.
            while (this.socket != null) {
                try {
                    int len = this.input.read(this.readBuffer, 0, this.readBuffer.length);
                    if (len <= 0) {
                        continue;
                    }
                    // The reset runs before the new chunk is added, so only bytes that arrived
                    // after the latest send are parsed.
                    if (this.resetPending) {
                        this.resetPending = false;
                        this.reset();
                    }
                    this.transfer.AddData(this.readBuffer, len);
                    while (this.transfer.GetDataLen() > 0) {
                        if (this.expectedLength == -1) {
                            // A header is taken only once all headerLength bytes are buffered;
                            // otherwise parsing waits for the next read.
                            if (this.transfer.GetDataLen() >= this.headerLength) {
                                this.headerBytes = new byte[this.headerLength];
                                this.transfer.ReadMultiData(this.headerBytes, this.headerLength);
                                if ((this.headerBytes.length > 5) && Arrays.equals(new byte[]{(byte) 0xA5, (byte) 0xA5}, Arrays.copyOf(this.headerBytes, 2))) {
                                    this.expectedLength = ((this.headerBytes[4] & 0xff) << 8) | (this.headerBytes[5] & 0xff);
                                } else if (this.headerBytes[0] == (byte) 0xBB) {
                                    // Byte 2 is the payload length, and one more is added for the
                                    // trailing checksum byte. A length byte of 24 therefore asks
                                    // for 25 body bytes, which handleResponse trims back to 24.
                                    len = ((this.headerBytes[2] & 0xff) + 1);
                                    if (len > 1) {
                                        this.expectedLength = len;
                                        pendingFrame = true;
                                    } else {
                                        // A zero length byte leaves expectedLength at -1, so the
                                        // header is dropped and parsing resumes with the next
                                        // bytes.
                                        LogUtils.i("数据部分长度不能为0");
                                    }
                                } else if (Arrays.equals(respHeader, Arrays.copyOf(this.headerBytes, 5))) {
                                    // Big-endian length in bytes 5 and 6; for example 0x00 0x20
                                    // gives 32.
                                    int frameLength = ((this.headerBytes[5] & 0xff) << 8) | (this.headerBytes[6] & 0xff);
                                    // A length outside 3..84 drops the header and keeps scanning
                                    // with expectedLength still -1.
                                    if ((frameLength < 3) || (frameLength > 84)) {
                                        continue;
                                    }
                                    this.expectedLength = frameLength;
                                    pendingFrame = true;
                                } else if (Arrays.equals(cmdHeader, Arrays.copyOf(this.headerBytes, 5))) {
                                    this.expectedLength = ((this.headerBytes[5] & 0xff) << 8) | (this.headerBytes[6] & 0xff);
                                } else if ((this.headerBytes.length == 11) && Arrays.equals(head_unicom, Arrays.copyOf(this.headerBytes, 8))) {
                                    // Little-endian here: byte 9 is the low byte and byte 10 the
                                    // high one, so 0x20 0x00 gives 32.
                                    this.expectedLength = ((this.headerBytes[10] & 0xff) << 8) | (this.headerBytes[9] & 0xff);
                                } else {
                                    // 不支持的数据头
                                    handleDataWithCB(null, null);
                                    LogUtils.e("不支持的数据头" + this.expectedLength + " " + ByteUtils.formatData(this.headerBytes));
                                    // Leaves the remaining bytes buffered until the next read.
                                    break;
                                }
                            } else {
                                break;
                            }
                        } else {
                            // The body is not complete yet, so the header is kept and the loop
                            // waits for more bytes.
                            if (this.transfer.GetDataLen() < this.expectedLength) {
                                break;
                            }

                            // A header that gave a zero length is discarded without reading any
                            // body.
                            if (this.expectedLength <= 0) {
                                this.expectedLength = -1;
                                break;
                            }

                            byte[] data = new byte[this.expectedLength];
                            this.transfer.ReadMultiData(data, this.expectedLength);
                            // Unlike the other branches, this path does not call reset, so any
                            // bytes buffered after this frame stay and are parsed next.
                            if (Arrays.equals(respHeader, Arrays.copyOf(this.headerBytes, 5))) {
                                pendingFrame = false;
                                LogUtils.i("bt receive 0x13 " + (cmdStatus + 1) + " " + ByteUtils.formatData(data));
                                cmdStatus = handleData(this.headerBytes, data);

                                this.expectedLength = -1;
                                byte[] sn = null;
                                // Status 3 or 5 is answered with an empty encrypted 0x03 frame.
                                // Status 7 onward sends the nCmdArr entry at status - 7 (status 9
                                // sends entry 2), and any other status sends nothing.
                                if (cmdStatus == 3) {
                                    sn = new byte[]{};
                                } else if (cmdStatus == 5) {
                                    sn = new byte[]{};
                                } else if ((cmdStatus >= 7) && (cmdStatus < nCmdArr.length + 7)) {
                                    sn = Base64.decode(nCmdArr[cmdStatus - 7]);
                                }
                                if (sn == null) continue;
                                send(buildFrame((byte) 0x03, sn));
                                continue;
                            } else if (Arrays.equals(cmdHeader, Arrays.copyOf(this.headerBytes, 5))) {
                                LogUtils.i("" + ByteUtils.formatData(data));
                                handleDataWithCA(data, this.expectedLength);
                                // Pairs with the launchLatch call the requesting method made after
                                // sending.
                                cancelLatch();
                            } else if (this.headerBytes[0] == (byte) 0xBB) {
                                pendingFrame = false;
                                handleResponse(this.headerBytes, data);
                            } else if ((this.headerBytes.length == 11) && Arrays.equals(head_unicom, Arrays.copyOf(this.headerBytes, 8))) {
                                LogUtils.i("" + ByteUtils.formatData(data, 256));
                                handleUnicomFrame(this.headerBytes, data, this.expectedLength);
                                cancelLatch();
                            } else {
                                continue;
                            }
                            // Discards any bytes that arrived after this frame in the same chunk.
                            this.reset();
                        }
                    }
                } catch (IOException e) {
                    LogUtils.e("IOException " + e.getMessage());
                    // A reader replaced by a newer connection, or dropped by disconnectBt, exits
                    // without touching shared state.
                    if (readThread != this) {
                        return;
                    }
                    // Only a live link is reported as broken: state goes to 0, the listener is
                    // told, and the pending read result becomes the broken-link code.
                    if (btState == 2) {
                        btState = 0;
                        if (bluetoothListener != null) {
                            bluetoothListener.connectResult(false);
                        }
                        retIDCard = new IDCardItem(CardCode.KT8000_BTH_Broken);
                        readThread = null;
                    }
                    return;
                }
            }
        }
    }

    /**
     * 处理Socket通道返回的数据
     *
     * @param head
     * @param data
     */
    private void handleResponse(byte[] head, byte[] data) {
        // head[1] is the command byte of a 0xBB frame, and the last body byte is the checksum that
        // the cases strip. Every path reaches cancelLatch except a 0x13 frame that passes the
        // padding check or arrives with no session key.
        switch (head[1]) {
            case (byte) 0x11: {
                if (data != null) {
                    LogUtils.i("bt receive 0x11 " + ByteUtils.formatData(data));
                    dInfo = new String(data, 0, data.length - 1);
                }
                break;
            }
            case (byte) 0x12: {
                LogUtils.i("bt receive 0x12 " + ByteUtils.formatData(data, 256));
                data = Arrays.copyOf(data, data.length - 1);
                // requestKeyInfo returns this decrypted challenge.
                byte[] key = ThreeDes.decryptMode(deviceKey, data);
                LogUtils.i("bt receive 0x12 decrypt " + ByteUtils.formatData(key, 256));
                responseData = key;
                break;
            }
            case (byte) 0x13: {
                data = Arrays.copyOf(data, data.length - 1);
                if (sessionKey != null) {
                    LogUtils.i("" + ByteUtils.formatData(data, 256));
                    data = ThreeDes.decryptMode(this.sessionKey, data);
                    LogUtils.i((data != null) ? ("" + ByteUtils.byteToHexString(data)) : "解密字符串为null");
                    // The padding count is the value of the last plaintext byte, matching
                    // buildFrame; a 16-byte plaintext ending in 0x03 keeps 13 bytes. A count of 0
                    // or one larger than the length leaves the frame unprocessed.
                    int padding = ((data != null) && (data.length > 0)) ? (data[data.length - 1] & 0xff) : 0;
                    if ((padding < 1) || (padding > data.length)) {
                        LogUtils.e("" + padding);
                        break;
                    }
                    data = Arrays.copyOf(data, data.length - padding);
                    // out copies the plaintext plus one trailing zero byte. The extra byte is
                    // omitted only when seed is below value and lastResult equals number - 1.
                    byte[] out = new byte[data.length + ((this.seed < this.value) && (this.lastResult + 1 == this.number) ? 0 : 1)];
                    System.arraycopy(data, 0, out, 0, data.length);
                    int result = handleDataWithCB(getCommandB(out), out);
                    lastResult = result;
                    LogUtils.i("bt receive 0x13 " + result + " " + ByteUtils.formatData(data));

                    // Follow-ups go through doInBackground, which in 3-byte mode wraps them in an
                    // encrypted 0x03 frame. Results 3 and 5 send an empty payload, and results
                    // from 7 up send the nCmdArr entry at result - 7 while such an entry exists.
                    if (result == 3) {
                        doInBackground(new byte[]{});
                    } else if (result == 5) {
                        doInBackground(new byte[]{});
                    } else if (result >= 7) {
                        if (result - 7 < nCmdArr.length) {
                            byte[] cmd = null;
                            try {
                                cmd = Base64.decode(nCmdArr[result - 7]);
                                doInBackground(cmd);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    // Without a session key, the trimmed payload reaches the callback undecrypted
                    // and with no command.
                    handleDataWithCB(null, data);
                }
                return;
            }
            case (byte) 0x14: { // 收到发送指令的回复
                LogUtils.i("bt receive 0x14 " + ByteUtils.formatData(data));
                // Any 0x14 reply counts as success for sendCommand, whatever its body holds.
                ackResult = 0;
                break;
            }
            default: {
                LogUtils.e("" + ByteUtils.formatData(data));
                break;
            }
        }
        cancelLatch();
    }

    /**
     * Sends a 0x04 frame carrying one command byte; readCard uses 0x01 to open and 0x02 to close
     * the session. It returns 0 only if a 0x14 reply was handled by the time launchLatch(5)
     * returns, and -1 otherwise, including when not connected.
     */
    private int sendCommand(byte cmd) {
        ackResult = -1;
        if (checkConAvailable() == 0) {
            byte[] message = buildFrame((byte) 0x04, new byte[]{cmd});
            LogUtils.d("");
            this.readThread.send(message);
            launchLatch(5);
        }
        return ackResult;
    }

    /**
     * 处理联通读卡数据
     *
     * @param data 返回的解析数据
     */
    private void handleUnicomFrame(byte[] head, byte[] data, int len) {
        // Header and body are joined again because the checksum covers the whole frame; a failed
        // check sets retIDCard to code 16.
        byte[] retArray = new byte[head.length + data.length];
        System.arraycopy(head, 0, retArray, 0, head.length);
        System.arraycopy(data, 0, retArray, head.length, data.length);
        LogUtils.i("handleDataWithUnicom is_checksum_ok " + BtUnicomProto.is_checksum_ok(retArray));
        if (BtUnicomProto.is_checksum_ok(retArray)) {

            // Byte 3 of the body is the command status, where 0 means success.
            byte[] cmd = Arrays.copyOfRange(data, 1, 3); // 10卡IMSI读取 ，11卡IMSI写入 ，12卡SMSC接入号写入
            if (Arrays.equals(cmd, new byte[]{})) { // 读身份证
                if (data[3] == (byte) 0) {
                    if (data[13] == (byte) 0x90) {
                        retIDCard = new IDCardItem(Arrays.copyOfRange(data, 11, data.length));
                    } else {
                        retIDCard = new IDCardItem(data[13]);
                    }
                } else {
                    retIDCard = new IDCardItem(data[3]);
                }
            } else if (Arrays.equals(cmd, new byte[]{0x03, 0x0F})) { // 读ICCID
                if (data[3] == (byte) 0) {
                    try {
                        // Byte 4 is the ICCID length and the text starts at byte 5. A nonzero
                        // status replaces the ICCID with that status as a signed decimal string.
                        iccid = new String(data, 5, data[4] & 0xff, "UTF-8");
                        LogUtils.i("readICCIDString " + iccid);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else {
                    iccid = String.valueOf(data[3]);
                }
            } else if (Arrays.equals(cmd, new byte[]{0x03, 0x0A})) { // 读IMSI
                if (data[3] == (byte) 0) {
                    // On success simData keeps the body from byte 4. On failure it holds only the
                    // status byte, and ReadIMSI treats a one-byte simData as a status code.
                    simData = Arrays.copyOfRange(data, 4, data.length);
                } else {
                    simData = new byte[]{data[3]};
                }
            } else if (Arrays.equals(cmd, new byte[]{0x03, 0x0B})) { // 写IMSI
                // A zero status is stored as 1 and any other status as its unsigned value, so 1
                // means success to the caller.
                writeImsiResult = (data[3] != (byte) 0) ? (data[3] & 0xff) : 1;
            } else if (Arrays.equals(cmd, new byte[]{0x03, 0x0C})) { // 写SMSC接入号
                writeSmscResult = (data[3] != (byte) 0) ? (data[3] & 0xff) : 1;
            }
        } else {
            retIDCard = new IDCardItem(16);
        }
    }

    /**
     * Builds 0xBB, command, length, payload, checksum. For 0x03 the payload is first padded to the
     * next multiple of 8 with bytes equal to the pad count, then encrypted with sessionKey. Five
     * bytes gain three 0x03 bytes, and 16 bytes gain eight 0x08 bytes. The length byte keeps only
     * the low 8 bits of the payload size.
     */
    private byte[] buildFrame(byte command, byte[] param) {
        int sum = 0;
        if (command == 0x03) {
            int remainder = param.length % 8;
            int oSize = param.length;
            int dstSize = oSize + 8 - remainder;
            byte[] temp = new byte[dstSize];
            System.arraycopy(param, 0, temp, 0, param.length);
            for (int index = param.length; index < dstSize; index++) {
                temp[index] = (byte) (8 - remainder);
            }
            LogUtils.i("" + ByteUtils.formatData(temp));
            param = ThreeDes.encryptMode(this.sessionKey, temp);
            LogUtils.i("" + ByteUtils.formatData(param));
        }
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        os.write(0xBB);
        os.write(command);
        os.write((byte) (param.length));
        os.write(param, 0, param.length);
        byte[] data = os.toByteArray();
        // Sums the signed bytes after 0xBB, and only the low 8 bits are written; an empty 0x01
        // frame becomes BB 01 00 01.
        for (int index = 1; index < data.length; index++) {
            sum += data[index];

        }
        os.write((byte) (sum % 256));
        return os.toByteArray();
    }

    /**
     * Private, so getInstance is the only way to obtain the client.
     */
    private BtReadClient() {
        super();
        btState = 0;
    }

    private void setBtState(int state) {
        btState = state;
    }

    public static BtReadClient getInstance() {
        if (instance == null) {
            instance = new BtReadClient();
        }
        return instance;
    }

    /**
     * Returns null for an empty name or an unknown type. On success it also records keyName, which
     * readCard checks against the device name.
     */
    private byte[] loadKey(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        KeyFactory factory = new KeyFactory();
        BaseKey baseKey = factory.getKey(name);

        if (baseKey == null) {
            return null;
        }
        this.keyName = baseKey.getName();

        return baseKey.getKey();
    }

    /**
     * Sends an empty 0x02 frame and returns the decrypted 0x12 reply. It returns null when not
     * connected or when no reply was handled before launchLatch(5) returned.
     */
    private byte[] requestKeyInfo() {
        responseData = null;
        if (checkConAvailable() == 0) {
            byte[] message = buildFrame((byte) 0x02, new byte[0]);
            LogUtils.d("");
            this.readThread.send(message);
            launchLatch(5);
        }
        return responseData;
    }

    /**
     * Returns a nonzero code without reading when checkReadClientStatus fails or the link is down.
     * Otherwise it clears pendingFrame, tells the superclass whether 0xBB framing is active, and
     * starts the read. retIDCard is left at placeholder code 2 so that readCard can tell whether
     * any result replaced it.
     */
    private int startRead() {
        int retCode = checkReadClientStatus();

        if (retCode == 0) {
            if (btState != 2) {
                // 蓝牙未连接
                retCode = CardCode.KT8000_BTH_Unconnceted;
            } else {
                if (socket == null) {
                    // 蓝牙未连接
                    retCode = CardCode.KT8000_BTH_Broken;
                } else {
                    pendingFrame = false;
                    setReadTypeFlag(this.readThread.headerLength == 3);
                    readBegin();
                    retIDCard = new IDCardItem(2);
                    this.launchLatch();
                }
            }
        }
        return retCode;
    }

    @Override
    protected int checkConAvailable() {
        // Returns 0 only when connected with a socket present; callers check this before they use
        // readThread.
        if (btState != 2) {
            // 蓝牙未连接
            return CardCode.KT8000_BTH_Unconnceted;
        } else {
            if (socket == null) {
                // 蓝牙未连接
                return CardCode.KT8000_BTH_Broken;
            } else {
                return 0;
            }
        }
    }

    public int getBtState() {
        return btState;
    }

    /**
     * 开启蓝牙设备连接
     *
     * @param btDevice 蓝牙设备
     * @return 是否成功
     */
    public boolean connectBt(BluetoothDevice btDevice) {
        // createBond works asynchronously on Android, so the device may still be unbonded at the
        // check below, and then false is returned.
        if (btDevice.getBondState() != BluetoothDevice.BOND_BONDED) {
            try {
                LogUtils.i("");
                BluetoothDevice.class.getMethod("createBond").invoke(btDevice);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("createBond " + e.getMessage());
                return false;
            }
        }

        boolean ret = false;
        if (btDevice.getBondState() == BluetoothDevice.BOND_BONDED) {
            // A new socket is opened only from state 0; when already connected the call returns
            // true without reconnecting.
            if (btState == 0) {
                this.device = btDevice;
                int sdk = Integer.valueOf(Build.VERSION.SDK);

                try {
                    // API level 10 and below use a secure RFCOMM socket, and later levels an
                    // insecure one.
                    if (sdk <= 10) {
                        socket = btDevice.createRfcommSocketToServiceRecord(UUID.fromString(EMPTY));
                    } else {
                        socket = btDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(EMPTY));
                    }
                    socket.connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.i("" + "exception " + e.getMessage());
                    try {
                        if (socket != null) {
                            socket.close();
                        }
                    } catch (IOException closeException) {
                        closeException.printStackTrace();
                    }
                    socket = null;

                    LogUtils.e(EMPTY);
                    return ret;
                }
                // The state is marked connected before the reader starts, so its IOException
                // handler can report a later break. Any older reader is closed, and because
                // readThread no longer points at it, its handler exits without reporting.
                btState = 2;
                if (readThread != null) {
                    readThread.close();
                    readThread = null;
                }
                readThread = new SocketThread(socket);
                readThread.start();
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                ret = true;

                if (bluetoothListener != null) {
                    bluetoothListener.connectResult(true);
                }
            } else {
                LogUtils.i("" + "蓝牙已连接，不需要再次操作");

                ret = true;
            }
        }

        return ret;
    }

    /**
     * 关闭蓝牙设备连接
     *
     * @return 是否成功
     */
    public boolean disconnectBt() {
        // btState is cleared before closing. If the old reader's handler runs before readThread is
        // nulled, it finds the state not connected and reports nothing. Returns false when not
        // connected.
        boolean ret = false;
        if (btState == 2) {
            if (readThread != null) {
                btState = 0;

                readThread.close();
                readThread = null;

                ret = true;
            }
        }

        return ret;
    }

    public void setContext(Context ctx) {
        this.context = ctx;
    }

    /**
     * 与本地网络服务建立连接
     *
     * @param ctx
     * @param host
     * @param port
     * @param userId
     * @param token
     * @param encrypt
     * @return
     */
    public int connectServer(Context ctx, String host, int port, String userId, String token, boolean encrypt) {
        // Joins a scheme part, host and port into a URL and delegates to the four-argument
        // overload.
        String url = "" + (encrypt ? "" : "") + "://" + host + ":" + port;

        return connectServer(ctx, url, userId, token);
    }

    /**
     * 与本地网络服务建立连接
     *
     * @param ctx
     * @param server
     * @param userId
     * @param token
     * @return
     */
    public int connectServer(Context ctx, String server, String userId, String token) {
        int retCode = 0;
        // An empty server returns code 8 without calling the superclass.
        if (TextUtils.isEmpty(server)) {
            retCode = 8;
        } else {
            retCode = super.init(instance, ctx, server, userId, token);
        }
        return retCode;
    }

    @Override
    protected String getSoftVersion() {
        return "android_5.9.7_20231110";
    }

    @Override
    protected void doInBackground(byte[] params) {
        // Synchronized so that a caller and handleResponse on the reader thread do not interleave
        // frames on the stream. cmdHeader-framed data, or anything in 11-byte mode, goes out as
        // is. 3-byte mode wraps the payload in an encrypted 0x03 frame, and any other mode frames
        // it with getCommandB.
        synchronized (this) {
            if (((params.length > 5) && Arrays.equals(cmdHeader, Arrays.copyOf(params, 5))) || (this.readThread.headerLength == 11)) {
                this.readThread.send(params);
            } else if (this.readThread.headerLength == 3) {
                this.readThread.send(buildFrame((byte) 0x03, params));
            } else {
                this.readThread.send(getCommandB(params));
            }
        }
    }

    /**
     * 读二代证信息
     */
    public IDCardItem readCard() throws Exception {
        DeviceInfo deviceInfo = getDeviceInfo();
        // Without a device type there is no key to look up, so code 163 is returned.
        if ((deviceInfo == null) || (TextUtils.isEmpty(deviceInfo.deviceType))) {
            LogUtils.e("" + "未获取到设备信息");
            return new IDCardItem(163);
        }
        // Only 0xBB framing needs a session. The key for the device type must exist, the device
        // name must start with keyName, and the challenge must have at least 24 bytes or 71 is
        // returned.
        if (this.readThread.headerLength == 3) {
            this.deviceKey = this.loadKey(deviceInfo.deviceType);
            if (this.deviceKey == null) {
                LogUtils.e("" + "未获取到对应的设备秘钥");
                return new IDCardItem(163);
            }
            if (device == null) {
                return new IDCardItem(163);
            }
            if (!device.getName().startsWith(keyName)) {
                LogUtils.i("" + keyName + "" + device.getName());
                return new IDCardItem(163);
            }
            byte[] challenge = requestKeyInfo();
            if ((challenge == null) || (challenge.length < 24)) {
                return new IDCardItem(71);
            }
            // The session key is the device key XORed byte by byte with the challenge; with a
            // 24-byte device key, only the first 24 challenge bytes are used.
            this.sessionKey = new byte[this.deviceKey.length];
            try {
                for (int index = 0; index < this.deviceKey.length; index++) {
                    this.sessionKey[index] = (byte) (this.deviceKey[index] ^ challenge[index]);
                }
            } catch (Exception e) {
            }
            // open session key
            if (sendCommand((byte) 0x01) != 0) {
                return new IDCardItem(192);
            }
        }
        int retCode;
        retIDCard = null;
        retCode = startRead();
        LogUtils.i("" + retCode);
        if (retCode != 0) {
            retIDCard = new IDCardItem(retCode);
        }
        // Code 2 is the placeholder from startRead, so nothing replaced it during the read. If a
        // header had arrived without its body, the result becomes 188.
        if (retIDCard.retCode == 2) {
            if (btState == 2) {
                this.readThread.logError();
            }
            if (pendingFrame) {
                retIDCard = new IDCardItem(188);
            }
        }

        notifyResult(retIDCard);

        // close session key
        if (this.readThread.headerLength == 3) {
            sendCommand((byte) 0x02);
        }
        return retIDCard;
    }

    @Override
    public String readICCID() {
        int retCode = checkConAvailable();
        if (retCode == 0) {
            // On the framed path iccid is preset to "2", which is returned if no reply replaces
            // it. The other path runs the superclass under 7-byte headers. Both paths end with
            // headerLength at 3, and when not connected the connection code is returned as a
            // string.
            iccid = null;
            if (!device.getName().contains(EMPTY) && !device.getName().contains(EMPTY)) {
                iccid = String.valueOf(2);
                byte[] command = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0F, null);
                readThread.headerLength = 11;
                doInBackground(command);
                launchLatch(5);
            } else {
                readThread.headerLength = 7;
                iccid = super.readICCID();
            }
            readThread.headerLength = 3;
        } else {
            iccid = String.valueOf(retCode);
        }
        return iccid;
    }

    /**
     * 读取手机卡上的IMSI号和phone number
     *
     * @param btype
     * @param result
     * @param imsiResult
     * @param imsi
     * @param phoneResult
     * @param phone
     * @return
     */
    @Override
    public int ReadIMSI(byte btype, byte[] result, byte[] imsiResult, byte[] imsi, byte[] phoneResult, byte[] phone) {
        int retCode = checkConAvailable();
        if (retCode == 0) {
            simData = null;
            if (device.getName().contains(EMPTY)) {
                readThread.headerLength = 7;
                retCode = super.ReadIMSI(btype, result, imsiResult, imsi, phoneResult, phone);
                readThread.headerLength = 3;
            } else {
                // Card types 2 and 3 become 0 and 1 for the framed command; any other value passes
                // unchanged.
                if (btype == 2) {
                    btype = 0;
                } else if (btype == 3) {
                    btype = 1;
                }
                byte[] command = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0A, new byte[]{btype});
                readThread.headerLength = 11;
                doInBackground(command);
                launchLatch(5);
                readThread.headerLength = 3;

                // On success, byte 0 goes to result. When it is 0x01, byte 1 is the IMSI result
                // and the 15 IMSI bytes start at byte 2, or byte 5 when that result is 18. The
                // phone length sits at IMSI result + 2 with the phone bytes after it, so a result
                // of 15 puts the length at 17 and the phone at 18.
                if (simData != null) {
                    if (simData.length == 1) {
                        retCode = simData[0] & 0xff;
                    } else {
                        try {
                            result[0] = simData[0];
                            if (simData[0] == 0x01) {
                                imsiResult[0] = simData[1];
                                if (imsiResult[0] > 0) {
                                    int offset = (imsiResult[0] == 18 ? 3 : 0) + 1 + 1;
                                    System.arraycopy(simData, offset, imsi, 0, 15);
                                }
                                phoneResult[0] = simData[imsiResult[0] + 1 + 1];
                                if (phoneResult[0] > 0) {
                                    System.arraycopy(simData, imsiResult[0] + 3, phone, 0, phoneResult[0]);
                                }
                            }
                            // A parsed reply returns 1. Indices past the arrays end in the catch
                            // and return 2.
                            retCode = 1;
                        } catch (Exception err) {
                            err.printStackTrace();
                            retCode = 2;
                        }
                    }
                } else {
                    // 无卡默认返回2
                    retCode = 2;
                }
            }
        }
        return retCode;
    }

    @Override
    public int WriteIMSI(byte[] imsi, byte[] phone) {
        writeImsiResult = checkConAvailable();
        if (writeImsiResult == 0) {
            if (device.getName().contains(EMPTY)) {
                readThread.headerLength = 7;
                writeImsiResult = super.WriteIMSI(imsi, phone);
            } else {
                // Preset to 2, which is returned if no reply replaces it; a reply stores 1 for
                // success or the device status.
                writeImsiResult = 2;
                // The body is the IMSI length and IMSI, then the phone length (0 for a null phone)
                // and phone, then zeros, and the whole 40-byte array is sent. More than 38 bytes
                // of IMSI and phone together throws BufferOverflowException.
                ByteBuffer byteBuffer = ByteBuffer.allocate(40);
                byteBuffer.put((byte) imsi.length);
                byteBuffer.put(imsi);
                if (phone != null) {
                    byteBuffer.put((byte) phone.length);
                    byteBuffer.put(phone);
                } else {
                    byteBuffer.put((byte) 0);
                }
                byte[] command = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0B, byteBuffer.array());
                LogUtils.i("WriteIMSI " + ByteUtils.formatData(command, 100));
                readThread.headerLength = 11;
                doInBackground(command);
                launchLatch(5);
            }
            readThread.headerLength = 3;
        }
        return writeImsiResult;
    }

    @Override
    public int WriteSMSC(String sms, byte bMsgCenterSize) {
        writeSmscResult = checkConAvailable();
        if (writeSmscResult == 0) {
            if (device.getName().contains(EMPTY)) {
                readThread.headerLength = 7;
                writeSmscResult = super.WriteSMSC(sms, bMsgCenterSize);
                readThread.headerLength = 3;
            } else {
                writeSmscResult = 2;
                // An empty number sends nothing and returns 2.
                if (!TextUtils.isEmpty(sms)) {
                    sms = "+86" + sms;
                    // A 20-byte body: the text length's low byte, then bits 16-23 of the length (0
                    // below 65536), then the low 8 bits of each char, then zeros. The prefixed
                    // text fits 18 chars, so more than 15 input chars throws
                    // BufferOverflowException. An 11-digit number gives 14 chars and four trailing
                    // zeros.
                    ByteBuffer byteBuffer = ByteBuffer.allocate(20);
                    byteBuffer.put((byte) (sms.length() & 0xff));
                    byteBuffer.put((byte) ((sms.length() >> 16) & 0xff));

                    char[] val = sms.toCharArray();
                    LogUtils.i("" + "WriteSMSC array.length" + val.length);

                    for (int i = 0; i < val.length; i++) {
                        byteBuffer.put((byte) val[i]);
                    }
                    byte[] command = BtUnicomProto.FormatDownLinkData((byte) 0x03, (byte) 0x0C, byteBuffer.array());
                    LogUtils.i("" + ByteUtils.formatData(command, 100));
                    readThread.headerLength = 11;
                    doInBackground(command);
                    launchLatch(5);
                    readThread.headerLength = 3;
                }
            }
        }
        return writeSmscResult;
    }

    @Override
    public DeviceInfo getDeviceInfo() {
        // Cleared so a stale reply is never parsed. The superclass path runs with 7-byte headers
        // and the default key as session key. The 0xBB path clears sessionKey, sends an empty 0x01
        // frame and parses the 0x11 reply, returning null if none arrived.
        dInfo = null;
        if (checkConAvailable() == 0) {
            LogUtils.d(EMPTY);
            if (device.getName().contains(EMPTY)) {
                readThread.headerLength = 7;
                sessionKey = defaultKey;
                return super.getDeviceInfo();
            }
            sessionKey = null;
            readThread.headerLength = 3;

            byte[] message = buildFrame((byte) 0x01, new byte[0]);
            this.readThread.send(message);
            launchLatch(2);
        }
        return dInfo != null ? parseDeviceInfo(dInfo) : null;
    }

    /**
     * Splits on underscores: part 0 is the type and part 1 fills both version fields. Part 2
     * becomes a 16-character id left-padded with '0' by reversing, truncating and reversing again,
     * which keeps the last 16 chars of a longer id. For "T_V1_1234" the id is twelve zeros
     * followed by 1234, as UTF-8 bytes.
     */
    protected DeviceInfo parseDeviceInfo(String info) {
        if (info != null) {
            this.mDeviceInfo = new DeviceInfo((byte) 0x01);
            LogUtils.i("" + info);
            String[] sourceStrArray = info.split("_");
            mDeviceInfo.deviceType = sourceStrArray[0];
            if (sourceStrArray.length > 1) {
                mDeviceInfo.hardwareVersion = sourceStrArray[1];
                mDeviceInfo.softVersion = sourceStrArray[1];
            }
            mDeviceInfo.retCode = 0;
            if (sourceStrArray.length > 2) {
                StringBuilder tempTxt = new StringBuilder("0000000000000000");
                tempTxt.append(sourceStrArray[2]);
                tempTxt = tempTxt.reverse();
                tempTxt.setLength(16);
                tempTxt = tempTxt.reverse();
                mDeviceInfo.id = ByteUtils.getBytes(tempTxt.toString(), "UTF-8");
            }
            return this.mDeviceInfo;
        }
        return null;
    }

    @Override
    protected int getReaderType() {
        return 2;
    }

    @Override
    protected String getReaderMac() {
        String mac = EMPTY;
        try {
            if (device != null) {
                // Removes the colons and drops the first six of the twelve hex digits, keeping the
                // last six; any failure leaves an empty string.
                mac = device.getAddress().replaceAll(":", "").substring(6);
            }
        } catch (Exception e) {
        }
        return mac;
    }

    @Override
    protected String getReaderName() {
        return (device != null) ? device.getName() : EMPTY;
    }

    @Override
    protected String getReaderVersion() {
        return (mDeviceInfo != null) ? mDeviceInfo.hardwareVersion : EMPTY;
    }

    public void setBluetoothListener(OnBluetoothListener listener) {
        bluetoothListener = listener;
    }

    @Override
    public void connectedBt(BluetoothSocket bluetoothSocket) {
        if (bluetoothSocket == null) {
            btState = 0;
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(false);
            }
        } else {
            btState = 2;
            this.socket = bluetoothSocket;
            if (readThread != null) {
                readThread.close();
                readThread = null;
            }
            readThread = new SocketThread(this.socket);
            readThread.start();
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(true);
            }
        }
    }
}
