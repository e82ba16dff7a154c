/*
 * Drives a Bluetooth SPP card reader through the singleton BtReadClient. It opens an RFCOMM socket
 * to a bonded device, writes command frames through doInBackground, and parses replies on a
 * ConnectedThread that rebuilds frames from the input stream. Each query resets a result field to
 * a preset value, sends a command and calls launchLatch, then returns whatever the reader thread
 * stored there; the reader thread calls cancelLatch after storing a reply. Card reads take one of
 * several routes, chosen by device type and firmware version: readBegin through the server, an
 * offline search/select/read chain, a frame built by BtUnicomProto, or the native KTIDCard library
 * for signed reads. Connection state lives in the static btState (0 or 2), which the caller and
 * reader threads share.
 */
package com.cyrelio.sdk.bt;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.HealthCardItem;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.nativepackage.KTIDCard;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.HttpURLConnectionUtil;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.sdk.utils.SHA1Security;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class BtReadClient extends KaerReadClient implements IBtConnectListener {

    /**
     * Created lazily by getInstance; connectServer passes this instance, not the receiver, to
     * init.
     */
    private static BtReadClient instance;
    private static final String sppUuid = "00001101-0000-1000-8000-00805f9b34fb";    //手机蓝牙通信uuid
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    private String serverHost;                //服务器地址
    /**
     * Stays 6888 until a setReadParams or connectServer overload that takes a port sets it.
     */
    private int serverPort = 6888;            //服务器端口号
    private boolean useTls;                   //是否使用TLS
    private String serverUrl;                 //服务器连接地址

    /**
     * Static and read by both the calling thread and ConnectedThread; only the constructor and
     * setBtState write it, and checkConAvailable treats only 2 as connected.
     */
    private static int btState;                       //0:未连接, 2: 连接成功

    private BluetoothDevice btDevice;
    private BluetoothSocket btSocket;
    private OnBluetoothListener bluetoothListener;

    /**
     * Derived from the Bluetooth device name in connectBt and readCertWithSignature; readCert uses
     * it to choose a network read for KT8003 or a local read for KT8000.
     */
    private DeviceType.Device deviceType;

    /**
     * The current reader thread; it is replaced on each new connection and cleared on disconnect
     * or read failure, and ConnectedThread compares itself with this field before resetting state.
     */
    private ConnectedThread socketThread;

    /**
     * The reader thread sets this when a respHeader frame header arrives and clears it once that
     * payload is handled, so if it is still true after a timeout, the body never came; the network
     * reads map that case to code 188.
     */
    private boolean abortFlag;

    /**
     * Reply slots that handleDataWithCA fills on the reader thread and the caller reads after
     * launchLatch; each caller presets its slot so a missing reply can be recognised.
     */
    private int pinResult;
    private byte[] samNo;
    private byte[] chipNumber;
    private byte[] s1Data;
    private byte[] h1Data;
    private byte[] c1Data;
    private int closeResult;
    private int sleepResult;
    private HealthCardItem healthCard;

    private BtReadClient() {
        btState = 0;
    }

    /**
     * Creates the single instance on first use; the constructor is private, so this is the only
     * way to get one.
     */
    public static BtReadClient getInstance() {
        if (instance == null)
            instance = new BtReadClient();
        return instance;
    }

    public void setReadParams(String url, String account, String password) {
        this.account = account;
        this.password = password;
        this.serverUrl = url;
    }

    public void setContext(Context con) {
        context = con;
    }

    /**
     * TLS is inferred from the port: 7443 or 443 gives true and therefore a wss URL, and any other
     * port gives ws.
     */
    public void setReadParams(String ip, int port, String account, String password) {
        setReadParams(ip, port, account, password, (port == 7443 || port == 443));
    }

    public void setReadParams(String ip, int port, String account, String password, boolean use) {
        serverHost = ip;
        serverPort = port;
        this.account = account;
        this.password = password;
        this.useTls = use;
        this.serverUrl = (use ? "wss" : "ws") + "://" + ip + ":" + port;
    }

    /**
     * 连接服务器
     *
     * @param ip       服务器IP
     * @param port     服务器端口号
     * @param account  用户名
     * @param password 密码
     * @param useTls   是否使用安全连接
     * @return -
     */
    public int connectServer(Context context, String ip, int port, String account, String password, boolean useTls) {
        // Stores the parts so later reconnects in the read methods can reuse them, then delegates
        // with the ws or wss URL built from them.
        serverHost = ip;
        serverPort = port;
        this.account = account;
        this.password = password;
        this.useTls = useTls;
        return connectServer(context, (useTls ? "wss" : "ws") + "://" + ip + ":" + port, account, password);
    }

    /**
     * 连接服务器
     *
     * @param url      连接地址 ws://ip:port
     * @param account  用户名
     * @param password 密码
     * @return -
     */
    public int connectServer(Context context, String url, String account, String password) {
        // An empty URL returns 8 and leaves serverUrl unchanged; otherwise the URL is kept for
        // reconnects.
        if (TextUtils.isEmpty(url)) return 8;
        serverUrl = url;

        return init(instance, context, url, account, password);
    }

    public int getBtState() {
        return btState;
    }

    public void setBluetoothListener(OnBluetoothListener listener) {
        this.bluetoothListener = listener;
    }

    public boolean connectBt(String mac) {
        // checkBluetoothAddress rejects malformed addresses, so getRemoteDevice only receives
        // valid ones; a disabled or absent adapter also returns false.
        if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            LogUtils.w("mac is null");
            return false;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return connectBt(adapter.getRemoteDevice(mac));
        } else {
            LogUtils.i("adapter ＝ null ");
            return false;
        }
    }

    /**
     * Connects SPP to a bonded device and starts its reader thread; returns true when a connection
     * is made or one already exists, and false on any failure.
     */
    public boolean connectBt(BluetoothDevice device) {
        if (device == null) {
            LogUtils.w("BluetoothDevice is null");
            return false;
        }

        deviceType = DeviceType.getDeviceType(device.getName());

        //获取配对信息
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            // createBond is called through reflection and the bond state is checked again at once,
            // so a device whose pairing has only just started still returns false, and the caller
            // must retry after pairing completes.
            try {
                LogUtils.i("设备未绑定", 100);
                Method createBond = BluetoothDevice.class.getMethod("createBond");
                createBond.invoke(device);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("createBond " + e.getMessage());
                return false;
            }
        }
        if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
            return false;
        }
        // If another address is connected, that link is dropped first so btState falls to 0 and
        // the branch below reconnects; the same address goes to the else branch and returns true
        // without notifying the listener.
        if (btState == 2 && btDevice != null && !btDevice.getAddress().equals(device.getAddress())) {
            disconnectBt();
        }
        if (btState == 0) {
            btDevice = device;
            // Build.VERSION.SDK is the API level as a string; level 10 and below use the secure
            // RFCOMM call and later levels use the insecure one, both on the SPP UUID.
            Integer version = Integer.valueOf(Build.VERSION.SDK);
            try {
                if (version <= 10) {
                    LogUtils.i("osVersion<=10  " + version);
                    btSocket = btDevice.createRfcommSocketToServiceRecord(UUID.fromString(sppUuid));
                } else {
                    LogUtils.i("osVersion>10 " + version);
                    btSocket = btDevice.createInsecureRfcommSocketToServiceRecord(UUID.fromString(sppUuid));
                }
                btSocket.connect();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.i("exception " + e.getMessage(), 100);
                // A half-open socket is closed and cleared so no stale socket is left for later
                // calls.
                if (btSocket != null) {
                    try {
                        btSocket.close();
                    } catch (IOException ignored) {
                    }
                }
                btSocket = null;
                LogUtils.e("bt socket 连接失败!", 100);
                return false;
            }
            setBtState(2);
            // Any earlier reader is closed before a new one starts, so only the new thread remains
            // registered as the reader.
            if (socketThread != null) {
                socketThread.close();
                socketThread = null;
            }
            socketThread = new ConnectedThread(btSocket);
            socketThread.start();
        } else {
            LogUtils.i("蓝牙已连接，不需要再次操作");
            return true;
        }

        // A short 100 ms launchLatch runs before the device-info query, which only happens when
        // nothing is cached.
        launchLatch(100, TimeUnit.MILLISECONDS);

        if (mDeviceInfo == null)
            getDeviceInfo();

        if (bluetoothListener != null) {
            bluetoothListener.connectResult(true);
        }

        return true;
    }

    public boolean disconnectBt() {
        LogUtils.i("BtReadClient disconnectBt");
        // Cached device info is dropped on every call, even when nothing is connected, so the next
        // connectBt queries it again.
        mDeviceInfo = null;
        if (btState == 2 && socketThread != null) {
            // State goes to 0 before the socket is closed, so when the reader thread's blocked
            // read fails, its error path sees btState not equal to 2 and does not reset state or
            // set a broken-link result a second time, though it still calls connectionLost.
            setBtState(0);
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(false);
            }
            socketThread.close();
            socketThread = null;
            btDevice = null;
            return true;
        }
        return false;
    }

    private void setBtState(int i) {
        btState = i;
    }

    /**
     * Callback from IBtConnectListener. A null socket marks the link down; otherwise the socket is
     * adopted and a new reader starts as in connectBt, but without the device-info query or the
     * 100 ms latch.
     */
    @Override
    public void connectedBt(BluetoothSocket btSocket) {
        if (btSocket == null) {
            setBtState(0);
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(false);
            }
        } else {
            setBtState(2);
            this.btSocket = btSocket;
            if (socketThread != null) {
                socketThread.close();
                socketThread = null;
            }
            socketThread = new ConnectedThread(btSocket);
            socketThread.start();
            if (bluetoothListener != null) {
                bluetoothListener.connectResult(true);
            }
        }
    }

    @Override
    protected String getSoftVersion() {
        return "android_5.9.7_20231110";
    }

    @Override
    protected String getReaderName() {
        if (btDevice != null) {
            return btDevice.getName();
        } else
            return "";
    }

    @Override
    protected String getReaderMac() {
        if (btDevice != null) {
            // Colons are removed from the address, leaving only the hex digit pairs.
            return btDevice.getAddress().replaceAll(":", "");
        } else
            return "";
    }

    @Override
    protected String getReaderVersion() {
        // The data field of the cached device info; it stays empty until getDeviceInfo or
        // readCertWithSignature fills it.
        return mDeviceInfo != null ? mDeviceInfo.data : "";
    }

    @Override
    protected int getReaderType() {
        return 0x20;
    }

    @Override
    protected synchronized void doInBackground(byte[] arrayOfByte) {
        if (socketThread != null)
            socketThread.send(arrayOfByte);
    }

    @Override
    protected int checkConAvailable() {
        // State is checked before the socket, so a disconnected client reports unconnected even if
        // a socket object remains.
        if (btState != 2) {
            return CardCode.KT8000_BTH_Unconnceted;
        }

        if (btSocket == null)
            return CardCode.KT8000_BTH_Broken;

        return 0;
    }

    @Override
    protected boolean handleDataWithCA(byte[] data, int length) {

        // The superclass result is only logged; parsing below goes ahead whatever it returns.
        LogUtils.i("handleDataWithCA match " + super.handleDataWithCA(data, length));

        // Three bytes is the minimum: two for the command key and one status byte at index 2.
        if (data == null || length < 3 || length > data.length) {
            return false;
        }

        // The first two bytes echo the command that was sent and choose which reply slot to fill;
        // an unmatched key still returns true.
        byte[] key = Arrays.copyOf(data, 2);

        if (Arrays.equals(cmd_change_pin, key)) {
            // The status byte is widened to int with its sign, so 0x90 is stored as -112, which is
            // the value changePin compares against.
            pinResult = data[2];
        } else if (Arrays.equals(cmd_read_samno, key)) {
            // On status 0x90 the payload starts at index 3 and leaves out the last byte: for
            // length 12, bytes 3 to 10 are copied, 8 bytes in all. On any other status the slot
            // holds only that status byte, which readChipNumber reads as an error code.
            if (data[2] == (byte) 0x90) {
                int len = length - 4;
                samNo = new byte[len];
                System.arraycopy(data, 3, samNo, 0, len);
            } else {
                samNo = new byte[]{data[2]};
            }
        } else if (Arrays.equals(cmd_read_chipnumber, key)) {
            if (data[2] == (byte) 0x90) {
                int len = length - 4;
                chipNumber = new byte[len];
                System.arraycopy(data, 3, chipNumber, 0, len);
            } else {
                chipNumber = new byte[]{data[2]};
            }
        } else if (Arrays.equals(cmd_read_s1, key)) {
            if (data[2] == (byte) 0x90) {
                int len = length - 4;
                s1Data = new byte[len];
                System.arraycopy(data, 3, s1Data, 0, len);
            } else {
                s1Data = new byte[]{data[2]};
            }

        } else if (Arrays.equals(cmd_read_h1, key)) {
            if (data[2] == (byte) 0x90) {
                int len = length - 4;
                h1Data = new byte[len];
                System.arraycopy(data, 3, h1Data, 0, len);
            } else {
                h1Data = new byte[]{data[2]};
            }
        } else if (Arrays.equals(cmd_read_c1, key)) {
            if (data[2] == (byte) 0x90) {
                int len = length - 4;
                c1Data = new byte[len];
                System.arraycopy(data, 3, c1Data, 0, len);
            } else {
                c1Data = new byte[]{data[2]};
            }
        } else if (Arrays.equals(cmd_close_ble, key)) {
            closeResult = data[2];
        } else if (Arrays.equals(cmd_device_sleep, key)) {
            sleepResult = data[2];
        } else if (Arrays.equals(cmd_read_health_no, key)) {
            // Health-card replies use the same layout, with the payload or the status byte wrapped
            // in a HealthCardItem.
            if (data[2] == (byte) 0x90) {
                byte[] d = new byte[length - 4];
                System.arraycopy(data, 3, d, 0, length - 4);
                healthCard = new HealthCardItem(d);
            } else {
                healthCard = new HealthCardItem(data[2]);
            }
        }
        return true;
    }

    private void handleDataWithUnicom(byte[] data, byte[] realData, int dataLength) {
        // Header and payload are joined because the checksum is checked over the whole frame; a
        // mismatch gives code 16.
        byte[] bytes_based_on = new byte[data.length + realData.length];
        System.arraycopy(data, 0, bytes_based_on, 0, data.length);
        System.arraycopy(realData, 0, bytes_based_on, data.length, realData.length);
        boolean is_checksum_ok = BtUnicomProto.is_checksum_ok(bytes_based_on);
        LogUtils.i("handleDataWithUnicom is_checksum_ok " + is_checksum_ok);
        if (!is_checksum_ok) {
            //Checksum error
            retIDCard = new IDCardItem(16);
            return;
        }
        // Payload bytes 1 and 2 must be 0x0a 0x04, the pair readCertWithUnicom passes to
        // FormatDownLinkData, for the reply to count as a card read.
        boolean matchResult = Arrays.equals(Arrays.copyOfRange(realData, 1, 3), new byte[]{0x0a, 0x04});
        if (matchResult) {
            // This path needs a zero at index 3 and more than 13 bytes. The card status is then at
            // index 13, and on 0x90 the item is built from index 11 onward, starting two bytes
            // before that status. Shorter frames or a nonzero index 3 give 0x41.
            if (realData.length > 13 && realData[3] == 0) {
                if (realData[13] == (byte) 0x90) {
                    byte[] d = Arrays.copyOfRange(realData, 11, realData.length);
                    retIDCard = new IDCardItem(d);
                } else {
                    retIDCard = new IDCardItem(realData[13]);
                }
            } else {
                //读卡失败
                retIDCard = new IDCardItem(0x41);
            }
        } else {
            // Other replies report the byte at index 13 as the code when it exists, and 0x41
            // otherwise.
            if (realData.length > 13)
                retIDCard = new IDCardItem(realData[13]);
            else
                retIDCard = new IDCardItem(0x41);
        }

    }

    public byte[] getSAMNo() {
        // samNo is cleared before sending so a missing reply returns null; when not connected,
        // whatever samNo held before is returned.
        if (checkConAvailable() == 0) {
            samNo = null;
            doInBackground(getCommandA(cmd_read_samno));
            launchLatch(5);
        }
        return samNo;
    }

    /**
     * Returns 2 when no reply arrived, the status byte when the reply carried only a status, and 0
     * when a chip number was received; getS1 needs 0 before it asks for S1.
     */
    private int readChipNumber() {
        if (checkConAvailable() == 0) {
            chipNumber = null;
            doInBackground(getCommandA(cmd_read_chipnumber));
            launchLatch(3);
        }
        if (chipNumber == null) {
            return 2;
        }
        if (chipNumber.length == 1) {
            return chipNumber[0];
        }
        return 0;
    }

    public byte[] getS1() {
        // S1 is only requested after a successful chip-number read, so a failed or timed-out chip
        // read skips the S1 command.
        if (checkConAvailable() == 0) {
            if (readChipNumber() == 0) {
                s1Data = null;
                doInBackground(getCommandA(cmd_read_s1));
                launchLatch(3);
            }
        }
        return s1Data;
    }

    public byte[] getH1() {
        if (checkConAvailable() == 0) {
            h1Data = null;
            doInBackground(getCommandA(cmd_read_h1));
            launchLatch(3);
        }
        return h1Data;
    }

    public byte[] getC1() {
        if (checkConAvailable() == 0) {
            c1Data = null;
            doInBackground(getCommandA(cmd_read_c1));
            launchLatch(3);
        }
        return c1Data;
    }

    public HealthCardItem getHealthCardNo() {
        if (checkConAvailable() == 0) {
            // A HealthCardItem built from 0x02 is preset, so that item is the result when no reply
            // is handled within launchLatch(5).
            healthCard = new HealthCardItem(0x02);
            doInBackground(getCommandA(cmd_read_health_no));
            launchLatch(5);
        }
        return healthCard;
    }

    public int closeDevice() {
        if (checkConAvailable() == 0) {
            closeResult = -1;
            // The command is the two-byte close key followed by a parameter byte of 2; closeResult
            // stays -1 unless a reply arrives.
            byte[] command = new byte[3];
            System.arraycopy(cmd_close_ble, 0, command, 0, cmd_close_ble.length);
            command[2] = 2;
            doInBackground(getCommandA(command));
            launchLatch(5);
        }
        return closeResult;
    }

    public int sleepDevice() {
        if (checkConAvailable() == 0) {
            // -1 means no reply; otherwise the reply's status byte is returned, sign-extended.
            sleepResult = -1;
            doInBackground(getCommandA(cmd_device_sleep));
            launchLatch(5);
        }
        return sleepResult;
    }

    public int checkLCDStatus() {
        // Written raw, without getCommandA; 0 only means the frame was sent, because the reply is
        // not awaited here.
        byte[] cmd = new byte[]{(byte) 0xA5, (byte) 0xA5, 0x00, 0x5F, 0x00, 0x01, 0x01, 0x2D};
        if (btSocket != null && btState == 2) {
            doInBackground(cmd);
            return 0;
        } else {
            return -1;
        }
    }

    public boolean isNumeric(String str) {
        // The pattern also matches the empty string, so callers must check for emptiness
        // separately, as changePin does; str must not be null.
        Pattern pattern = Pattern.compile("[0-9]*"); //正则表达式
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public int changePin(String pin) {
        byte[] cmd = null;
        // Only exactly four digits pass; anything else returns 8 before the connection is checked.
        if (TextUtils.isEmpty(pin) || pin.length() != 4 || !isNumeric(pin)) {
            return 8;
        }
        // Example: "1234" gives four bytes placed after the two-byte change-pin key, a six-byte
        // command before getCommandA wraps it.
        byte[] p = pin.getBytes();
        pinResult = -1;
        int result = checkConAvailable();
        if (result == 0) {
            cmd = new byte[2 + p.length];
            System.arraycopy(cmd_change_pin, 0, cmd, 0, 2);
            System.arraycopy(p, 0, cmd, 2, p.length);
            doInBackground(getCommandA(cmd));
            launchLatch(5);
            // Status 0x90 maps to 0 and any other status is returned as is; a leftover -1 means no
            // reply and is reported as 2, and a connection failure returns its checkConAvailable
            // code.
            if (pinResult != -1) {
                if (pinResult == (byte) 0x90) {  //修改成功
                    result = 0;
                } else {
                    result = pinResult;
                }
            } else {
                result = 2;
            }
        }
        return result;
    }

    /**
     * timingLog and lastTimeMillis record how many milliseconds the signal command's write took.
     */
    private StringBuilder timingLog;

    private long lastTimeMillis;

    /**
     * Set to 100 before each probe; the reader thread overwrites it from an A5A5 reply.
     */
    private int signalValue;

    public int checkSignalIntensity() {
        // Returns 102 while an offline card read holds readFlag, so the probe does not compete
        // with that read.
        if (readFlag) {
            return 102;
        }
        if (timingLog == null) {
            timingLog = new StringBuilder();
        } else {
            timingLog.setLength(0);
        }
        signalValue = 100;
        // Sent raw like checkLCDStatus; the reply comes back under an A5A5 header, and the reader
        // thread stores its second-to-last payload byte in signalValue before calling cancelLatch.
        byte[] cmd = {(byte) 0xA5, (byte) 0xA5, (byte) 0x7F, (byte) 0x10, (byte) 0x00, (byte) 0x0E, (byte) 0x32, (byte) 0x30, (byte) 0x31, (byte) 0x35, (byte) 0x31, (byte) 0x30, (byte) 0x32, (byte) 0x37, (byte) 0x30, (byte) 0x39, (byte) 0x34, (byte) 0x38, (byte) 0x30, (byte) 0x30, (byte) 0x66};
        if (btSocket != null && btState == 2) {
            lastTimeMillis = System.currentTimeMillis();
            doInBackground(cmd);
            long cur = System.currentTimeMillis();
            timingLog.append((cur - lastTimeMillis) + "毫秒,");
            lastTimeMillis = cur;
            // Unlike the other queries this waits with the no-argument launchLatch; if no reply is
            // handled, 100 is returned, and 101 means there is no connection.
            launchLatch();
            return signalValue;
        } else {
            return 101;
        }
    }

    /**
     * Owns one socket and its streams; run reads chunks of up to 256 bytes into a DataTransfer
     * buffer and splits it into frames, each a fixed-size header followed by frameLength payload
     * bytes.
     */
    private class ConnectedThread extends Thread {
        private BluetoothSocket socket;
        private DataInputStream inStream;
        private DataOutputStream outStream;
        private byte[] readBuf = new byte[256];
        /**
         * Header of the frame being assembled; a frameLength of -1 means a header is still
         * expected.
         */
        private byte[] frameHead;
        /**
         * 7 by default; readCertWithUnicom sets it to 11 while it waits and then restores 7, and
         * only an 11-byte header can match head_unicom.
         */
        private int headerLength; // 包头长度
        private int frameLength;    //数据包长度
        private DataTransfer dataBuffer;
        /**
         * Volatile because send sets it on the caller's thread and run clears it on the reader
         * thread.
         */
        private volatile boolean resetPending;

        public ConnectedThread(BluetoothSocket socket) {
            this.socket = socket;
            try {
                inStream = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
                outStream = new DataOutputStream(socket.getOutputStream());

                headerLength = 7;
                resetBuffer();
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("输入输出流获取失败!");
                // If getting a stream fails, the listener hears connectionLost and, when a reader
                // is registered and the state is connected, the outer connection state is reset.
                if (bluetoothListener != null)
                    bluetoothListener.connectionLost();
                if (BtReadClient.this.socketThread != null && btState == 2) {
                    setBtState(0);
                    socketThread = null;
                    btDevice = null;
                }
            }
        }

        public void close() {

            try {
                // Clearing socket is what ends the run loop once the current read returns or
                // fails.
                if (socket != null)
                    socket.close();
                socket = null;
            } catch (IOException e) {
                LogUtils.e("socket 关闭失败!");
            }
        }

        public void send(byte[] paramArrayOfByte) {
            try {
                // Set before writing so the first bytes read after this send start a fresh buffer,
                // dropping any leftovers of an earlier exchange.
                resetPending = true;
                outStream.write(paramArrayOfByte);
                LogUtils.i("蓝牙发送数据:" + ByteUtils.formatData(paramArrayOfByte, 128));
            } catch (IOException e) {
                e.printStackTrace();
                // A failed write closes the socket, which makes the reader's blocked read fail and
                // take the connection-lost path.
                close();
            }
        }

        public void resetBuffer() {
            // A new DataTransfer(3096) replaces the old buffer, so any unparsed bytes are dropped.
            frameLength = -1;
            dataBuffer = new DataTransfer(3096);
        }

        public void reassignInput() {
            LogUtils.e("输入流重新赋值");
        }

        @Override
        public void run() {
            while (socket != null) {
                try {

                    // A count of zero or less, including -1 at end of stream, sleeps 20 ms and
                    // loops again as long as the socket is still set.
                    int i = inStream.read(readBuf, 0, readBuf.length);
                    if (i > 0) {
                        if (resetPending) {
                            resetPending = false;
                            resetBuffer();
                        }
                        dataBuffer.AddData(readBuf, i);
                    } else {
                        try {
                            Thread.sleep(20);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        continue;
                    }

                    // Parses as many complete frames as the buffer holds; a partial header or
                    // payload breaks out to wait for more bytes.
                    while (dataBuffer.GetDataLen() > 0) {
                        if (frameLength == -1) {
                            if (dataBuffer.GetDataLen() >= headerLength) {
                                frameHead = new byte[headerLength];
                                dataBuffer.ReadMultiData(frameHead, headerLength);
                                // Each header kind has its own layout; in A5A5, respHeader and
                                // cmdHeader frames, bytes 5 and 6 hold a big-endian length, so
                                // 0x01 followed by 0x02 gives 258.
                                if (Arrays.equals(new byte[]{(byte) 0xA5, (byte) 0xA5}, Arrays.copyOf(frameHead, 2))) {
                                    i = (frameHead[5] & 0xff) << 8;
                                    i |= frameHead[6] & 0xff;
                                    frameLength = i;
                                } else if (Arrays.equals(respHeader, Arrays.copyOf(frameHead, 5))) {
                                    i = (frameHead[5] & 0xff) << 8;
                                    i |= frameHead[6] & 0xff;
                                    // A respHeader length outside 3 to 84 is skipped: the seven
                                    // header bytes are already consumed and frameLength stays -1,
                                    // so parsing resumes at the next seven bytes.
                                    if (i < 3 || i > 84) continue;
                                    frameLength = i;
                                    abortFlag = true;
                                } else if (Arrays.equals(cmdHeader, Arrays.copyOf(frameHead, 5))) {
                                    i = (frameHead[5] & 0xff) << 8;
                                    i |= frameHead[6] & 0xff;
                                    frameLength = i;
                                } else if (frameHead.length == 11 && Arrays.equals(head_unicom, Arrays.copyOf(frameHead, 8))) {
                                    // Here the length is little-endian in bytes 9 and 10, with
                                    // byte 10 as the high byte: 0x02 at 9 and 0x01 at 10 give 258.
                                    i = (frameHead[10] & 0xff) << 8;
                                    i |= frameHead[9] & 0xff;
                                    frameLength = i;
                                } else {
                                    // An unknown header is reported through handleDataWithCB with
                                    // nulls; its bytes are consumed and the rest waits for the
                                    // next read.
                                    handleDataWithCB(null, null);
                                    LogUtils.w("不支持的数据头" + frameLength + " " + ByteUtils.formatData(frameHead));
                                    break;
                                }
                                continue;
                            } else {
                                break;
                            }
                        }

                        // Once a header is known, the payload is taken as soon as frameLength
                        // bytes are buffered.
                        if (dataBuffer.GetDataLen() >= frameLength) {
                            if (frameLength > 0) {
                                byte[] realData = new byte[frameLength];
                                dataBuffer.ReadMultiData(realData, frameLength);
                                byte[] key = Arrays.copyOf(frameHead, 2);
                                boolean matchResult = Arrays.equals(new byte[]{(byte) 0xA5, (byte) 0xA5}, key);
                                if (matchResult) {
                                    // For A5A5 frames the second-to-last payload byte is the
                                    // signal value; the buffer is then reset, dropping anything
                                    // that followed this frame.
                                    if (frameLength >= 2) {
                                        signalValue = realData[frameLength - 2];
                                        cancelLatch();
                                    }
                                    resetBuffer();
                                } else {
                                    matchResult = Arrays.equals(respHeader, Arrays.copyOf(frameHead, 5));
                                    if (matchResult) {
                                        // Response frames go to handleData and parsing continues
                                        // in the same buffer, so several can arrive in one read;
                                        // no cancelLatch is called here.
                                        abortFlag = false;
                                        handleData(frameHead, realData);
                                        frameLength = -1;
                                        continue;
                                    }
                                    matchResult = Arrays.equals(cmdHeader, Arrays.copyOf(frameHead, 5));
                                    if (matchResult) {
                                        LogUtils.i("蓝牙回复数据  " + ByteUtils.formatData(realData));
                                        try {
                                            // A parsing exception is only logged, so cancelLatch
                                            // still runs and the caller returns whatever preset
                                            // value its slot holds.
                                            handleDataWithCA(realData, frameLength);
                                        } catch (Exception e) {
                                            LogUtils.e("handleDataWithCA exption " + ByteUtils.byteToHexString(realData) + "  " + e.getMessage());
                                        }
                                        cancelLatch();
                                        resetBuffer();
                                    } else if (frameHead.length == 11 && Arrays.equals(head_unicom, Arrays.copyOf(frameHead, 8))) {
                                        // Unicom frames are only recognised while headerLength is
                                        // 11.
                                        handleDataWithUnicom(frameHead, realData, frameLength);
                                        cancelLatch();
                                        resetBuffer();
                                    }
                                }

                            } else {
                                // A zero-length frame ends parsing of this chunk, and the next
                                // bytes start a new header.
                                frameLength = -1;
                                break;
                            }

                            continue;
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.w("btConnectedThread IOException " + e.getMessage());
                    if (bluetoothListener != null)
                        bluetoothListener.connectionLost();
                    // The reset only runs if this thread is still the registered reader and the
                    // state is connected, so a thread replaced by a newer connection or stopped by
                    // disconnectBt does not clear the new state.
                    if (BtReadClient.this.socketThread == this && btState == 2) {
                        setBtState(0);
                        // A read waiting on retIDCard gets the broken-link code instead of its
                        // preset value.
                        retIDCard = new IDCardItem(CardCode.KT8000_BTH_Broken);
                        socketThread = null;
                        btDevice = null;
                    }
                    break;
                }
            }
        }

    }

    @Deprecated
    public IDCardItem readCertWithBlocking() {
        return readCert();
    }

    public IDCardItem readCert() {
        // KT8003 always reads through the server; other types choose a route from the firmware
        // version.
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        } else {
            if (mDeviceInfo == null) {
                getDeviceInfo();
            }
            int versionCode = 0;
            String softVersion = mDeviceInfo.softVersion;
            // The text after V is turned into major*100+minor: V1.49 gives 149 and reads offline
            // with readCert(0), while V1.48 gives 148 and uses readCert(1), as does any string
            // without a V or a dot.
            if (softVersion.contains("V")) {
                softVersion = softVersion.substring(softVersion.indexOf("V") + 1);
                if (softVersion.contains(".")) {
                    String[] versions = softVersion.split("\\.");
                    if (versions.length > 1) {
                        int part1 = Integer.parseInt(versions[0]);
                        int part2 = Integer.parseInt(versions[1]);
                        versionCode = part1 * 100 + part2;
                    }
                    LogUtils.i("readCert KT8000 " + versionCode);
                    if (versionCode > 148) {
                        return readCert(0);
                    } else {
                        return readCert(1);
                    }
                }
            }
            return readCert(1);
        }
    }

    /**
     * 0 离线读卡, 其他 联通协议读卡
     *
     * @return -
     */
    public IDCardItem readCert(int type) {
        // Type 0 reads offline and any other value uses the BtUnicomProto frame; device types
        // other than KT8003 and KT8000 give 163 without sending any command.
        if (deviceType == DeviceType.Device.KT8003) {
            LogUtils.i("readCard KT8003");
            return readCertWithNet();
        } else if (deviceType == DeviceType.Device.KT8000) {
            LogUtils.i("readCard KT8000");

            if (type == 0) {
                return readCertWithoutNet();
            } else {
                try {
                    return readCertWithUnicom();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception from the Unicom read becomes KT8000_ReadCardFailed.
                    retIDCard = new IDCardItem(CardCode.KT8000_ReadCardFailed);
                    return retIDCard;
                }
            }
        } else {
            retIDCard = new IDCardItem(163);
        }
        return retIDCard;
    }

    public IDCardItem readCertWithNet() {
        lastIDCard = null;
        retIDCard = null;
        int result = checkReadClientStatus();
        // Status 7 triggers a reconnect with the stored server URL and credentials; any other
        // nonzero status becomes the result code.
        if (result == 7) {

            result = connectServer(context, serverUrl, account, password);
        }

        if (result == 0) {
            result = checkConAvailable();
            if (result == 0) {
                if (mDeviceInfo == null) {
                    getDeviceInfo();
                }
                abortFlag = false;
                // retIDCard is preset to code 2 after readBegin; if it still holds 2 after
                // launchLatch(15), the read timed out, and a pending abortFlag turns the result
                // into 188.
                readBegin();
                retIDCard = new IDCardItem(2);
                launchLatch(15);
                if (retIDCard.retCode == 2) {
                    if (btState == 2) {
                        socketThread.reassignInput();
                    }
                    if (abortFlag) {
                        retIDCard = new IDCardItem(188);
                    }
                }
            }
        }
        // retIDCard is only null here when a check failed, so the failing status becomes the code;
        // every outcome goes through notifyResult.
        if (retIDCard == null) {
            retIDCard = new IDCardItem(result);
        }
        notifyResult(retIDCard);
        return retIDCard;
    }

    public IDCardItem readCertWithoutNet() {
        lastIDCard = null;
        retIDCard = null;
        int result = checkConAvailable();
        if (result == 0) {
            // readFlag stays true for the whole offline read, so checkSignalIntensity returns 102
            // meanwhile; it is cleared before returning.
            readFlag = true;
            result = searchIDCardWithoutNet();
            LogUtils.i("searchIDCardWithoutNet " + result);
            // A search timeout, status 2, is retried once if the link is still up.
            if (result == 2) {
                LogUtils.w("searchIDCardWithoutNet Timeout ");
                result = checkConAvailable();
                if (result == 0) {
                    result = searchIDCardWithoutNet();
                    if (result != 0) {
                        LogUtils.e("searchIDCardWithoutNet " + result);
                    }
                }
            }
            if (result == 0) {
                result = selectIDCardWithoutNet();
                LogUtils.i("selectIDCardWithoutNet " + result);
                if (result == 0) {
                    result = readIDCardWihoutNet();
                } else {
                    LogUtils.w("selectIDCardWithoutNet " + result);
                }
            }
        }
        // When the search, select and read chain leaves retIDCard null, the last status becomes
        // the code.
        if (retIDCard == null) {
            retIDCard = new IDCardItem(result);
        }
        readFlag = false;
        return retIDCard;
    }

    /**
     * 读取身份证（不寻卡）
     *
     * @return
     */
    public IDCardItem readCertWithoutSearch() {
        retIDCard = null;
        int result = checkReadClientStatus();
        if (result == 7) {

            result = connectServer(context, serverUrl, account, password);
        }

        if (result == 0) {
            result = checkConAvailable();
            if (result == 0) {
                if (mDeviceInfo == null) {
                    getDeviceInfo();
                }
                abortFlag = false;
                // is8016 is set for this read and cleared at the end together with readFlag; the
                // wait here is launchLatch(10) rather than 15.
                is8016 = true;
                readBegin();
                retIDCard = new IDCardItem(2);
                launchLatch(10);
                if (retIDCard.retCode == 2) {
                    if (btState == 2) {
                        socketThread.reassignInput();
                    }
                    if (abortFlag) {
                        retIDCard = new IDCardItem(188);
                    }
                }
            }
        }
        if (retIDCard == null) {
            retIDCard = new IDCardItem(result);
        }
        notifyResult(retIDCard);
        readFlag = false;
        is8016 = false;
        return retIDCard;
    }

    public IDCardItem readCertWithUnicom() {
        retIDCard = null;
        byte[] command;
        byte[] data;
        int i = checkConAvailable();
        if (i == 0) {
            // 2 is preset so that if no reply sets retIDCard, the result reports code 2.
            i = 0x02;
            data = null;
            command = BtUnicomProto.FormatDownLinkData((byte) 0x0A, (byte) 0x04, data);
            // The header length is 11 only while waiting, so the reader can match the longer
            // head_unicom header; it goes back to 7 afterwards.
            socketThread.headerLength = 11;
            doInBackground(command);
            launchLatch(5);
            socketThread.headerLength = 7;
        }
        if (retIDCard == null) {
            retIDCard = new IDCardItem(i);
        }
        return retIDCard;
    }

    public IDCardItem readCertWithSign(String param) {
        JSONObject paramObj = null;
        String appId = null;
        String baseUrl = null;
        String restPath = null;
        String secretKey = null;

        try {
            // param must be a JSON object; a malformed string leaves the fields null and ends in
            // code 8.
            paramObj = new JSONObject(param);
            appId = CommonUtil.GetJsonStringValue(paramObj, "appId");
            baseUrl = CommonUtil.GetJsonStringValue(paramObj, "baseUrl");
            restPath = CommonUtil.GetJsonStringValue(paramObj, "restPath");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(baseUrl)
                || TextUtils.isEmpty(restPath)) {
            return new IDCardItem(8);
        }
        String url = baseUrl + restPath;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("appId", appId);
        params.put("secretKey", appId);

        // The POST response must be JSON that contains secretKey; an empty response or a missing
        // key gives 51.
        String result = HttpURLConnectionUtil.post(url, params);

        if (TextUtils.isEmpty(result)) {
            return new IDCardItem(51);
        } else {
            try {
                paramObj = new JSONObject(result);
                secretKey = CommonUtil.GetJsonStringValue(paramObj, "secretKey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (TextUtils.isEmpty(secretKey)) {
                return new IDCardItem(51);
            }
        }

        // the response carries the secret key, so only its length is logged
        LogUtils.i("result length:" + result.length());
        IDCardItem item = readCert();

        // Only retCode 1 gets a signature: SHA-1 over genderCode, bornDay, certNumber and effDate,
        // concatenated in that order with secretKey.
        if (item.retCode == 1) {
            String key =
                    item.genderCode + item.bornDay + item.certNumber + item.effDate
                            + secretKey;
            item.sha1Sign = SHA1Security.encode(key);
        }

        return item;
    }

    /**
     * 读取带签名的身份证信息
     *
     * @param mac 设备mac地址
     * @return 身份证信息
     */
    public IDCardItem readCertWithSignature(String mac) {
        // An invalid address and an unavailable adapter both return code 8.
        if (TextUtils.isEmpty(mac) || !BluetoothAdapter.checkBluetoothAddress(mac)) {
            LogUtils.e("mac is null");
            return new IDCardItem(8);
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null && adapter.isEnabled()) {
            return readCertWithSignature(adapter.getRemoteDevice(mac));
        } else {
            LogUtils.e("adapter ＝ null ");
            return new IDCardItem(8);
        }
    }

    /**
     * 读取带签名的身份证信息
     *
     * @param device 设备
     * @return 身份证信息
     */
    public IDCardItem readCertWithSignature(BluetoothDevice device) {
        if (device == null) {
            LogUtils.w("BluetoothDevice is null");
            return new IDCardItem(8);
        }

        retIDCard = null;
        dn = null;
        // Derived again from the device name so the route matches this device even if another one
        // was connected.
        deviceType = DeviceType.getDeviceType(device.getName());

        // KT8003 goes to the server read without opening the native library.
        if (deviceType == DeviceType.Device.KT8003) {
            return readCertWithNet();
        } else if (deviceType == DeviceType.Device.KT8000) {
            // The SPP link is dropped before KTIDCard.openIDCard is given the device address.
            disconnectBt();
            int result = KTIDCard.openIDCard(2, device.getAddress(), "");
            if (result != 0) {
                return new IDCardItem(result);
            }
            // The version text runs up to the first zero byte of the 64-byte buffer; if there is
            // no zero byte, no device info is set.
            byte[] version = new byte[64];
            KTIDCard.getIDCardVersion(version);
            for (int i = 0; i < version.length; i++) {
                if (version[i] == 0x00) {
                    mDeviceInfo = new DeviceInfo((byte) 0x01);
                    parseDeviceInfo(Arrays.copyOf(version, i));
                    break;
                }
            }
            // btDevice is set during the server steps so getReaderName and getReaderMac report
            // this device, and it is cleared before a successful return.
            btDevice = device;
            result = checkReadClientStatus();
            if (result == 7) {
                result = connectServer(context, serverUrl, account, password);
            }
            // closeIDCard runs on each exit after openIDCard has succeeded.
            if (result != 0) {
                KTIDCard.closeIDCard();
                return new IDCardItem(result);
            }
            // setRandomKey needs sessionToken; without it the result is code 181.
            if (TextUtils.isEmpty(sessionToken)) {
                KTIDCard.closeIDCard();
                return new IDCardItem(181);
            }
            KTIDCard.setRandomKey(sessionToken);
            byte[] info = new byte[256];
            byte[] photo = new byte[1024];
            byte[] sign = new byte[16];
            result = KTIDCard.getIdCardInfo(info, photo, sign);
            KTIDCard.closeIDCard();
            if (result != 0) {
                return new IDCardItem(result);
            }
            // The record is a 9-byte header, 256 bytes of info and 1024 bytes of photo, placed in
            // 1290 bytes, which leaves the last byte zero.
            byte[] header = new byte[]{0x00, 0x00, (byte) 0x90, 0x01, 0x00,
                    0x04, 0x00, 0x00, 0x00};
            byte[] data = new byte[1290];
            System.arraycopy(header, 0, data, 0, header.length);
            System.arraycopy(info, 0, data, header.length, info.length);
            System.arraycopy(photo, 0, data, header.length + info.length, photo.length);
            retIDCard = new IDCardItem(data);
            // The signature and the info also reach notifyResult as Base64 strings.
            String signStr = Base64.encodeToString(sign, Base64.DEFAULT);
            String infoStr = Base64.encodeToString(info, Base64.DEFAULT);
            notifyResult(retIDCard, signStr, infoStr);
            btDevice = null;
            return retIDCard;
        } else {
            return new IDCardItem(163);
        }
    }
}
