/*
 * Drives a card reader attached over USB OTG as a single shared client. connectDevice finds a
 * supported device by vendor and product ID and opens its first interface. It then starts a
 * ReadThread that reads bulk IN transfers into dataBuffer and parses each 7-byte frame header and
 * its payload. Command methods build a request, send it through doInBackground and call
 * launchLatch; parseFrame's handler for the reply stores a value in a shared result field and
 * calls cancelLatch, and the method then returns that field. Card data arrives as numbered 57-byte
 * packets, which readCertWithBD assembles and re-requests when a few are missing, while
 * disconnectOtg removes the receiver, the thread and the connection.
 */
package com.cyrelio.sdk.otg;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Only one instance exists, obtained through getInstance. Its fields, such as otgState,
 * deviceConnection and the packet state, are shared by caller threads, ReadThread,
 * MaintenanceThread and the detach receiver.
 */
public class OtgReadClient extends KaerReadClient {
    private static final String USB_PERMISSION_ACTION = "com.android.example.USB_PERMISSION";
    /**
     * reallyDisconnect decides whether an exception in ReadThread.run calls disconnectOtg.
     * receiverRegistered keeps the detach receiver from being registered or unregistered twice.
     */
    private boolean receiverRegistered = false, reallyDisconnect = true;
    private String serverUrl;
    private static OtgReadClient instance;
    /**
     * Registered for detach broadcasts only when usbReceiverEnabled is set. It disconnects when
     * the broadcast names no device, when no device is held, or when the device matches the one in
     * use; other devices are ignored.
     */
    private BroadcastReceiver usbReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            String action = intent.getAction();
            LogUtils.i("mUsbReceiver : " + action);
            UsbDevice device = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
            if (device == null || usbDevice == null || device.equals(usbDevice)) {
                disconnectOtg();
            }
        }
    };
    UsbManager usbManager;
    UsbEndpoint inEndpoint;
    UsbEndpoint outEndpoint;
    private UsbDevice usbDevice = null;
    UsbInterface usbInterface = null;
    UsbDeviceConnection deviceConnection = null;
    /**
     * When both are nonzero, connectDevice matches only that pair. After a built-in match they
     * keep the matched pair, so later scans look only for that device.
     */
    private int vendorId = 0, productId = 0;
    /**
     * Packet state for readCertWithBD: parseFrame fills idCardData and receivedPackets from C and
     * D frames, and checkPacks derives lostPackets from them.
     */
    private byte[] idCardData;
    private int totalPackets;
    private int packetIndex;
    private ArrayList<Integer> receivedPackets;
    private ArrayList<Integer> lostPackets;
    /**
     * Sends a 64-byte zero frame while polling is set and a connection exists; once polling is
     * cleared, a run removes the callbacks instead.
     */
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (polling) {
                try {
                    if (deviceConnection != null) {
                        byte[] heartBeat = new byte[64];
                        doInBackground(heartBeat);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                removeCallbacks();
            }
        }
    };

    /**
     * Returns lostPacketResult, which is preset to 2 and set to 0 by parseFrame when a D reply
     * arrives. The buffer is three bytes, so cmd_lost_pack must be two bytes, and only the low 8
     * bits of n are sent.
     */
    private int requestLostPacket(int n) {
        int isConnect = checkConAvailable();
        if (isConnect == 0) {
            lostPacketResult = 2;
            ByteBuffer buffer = ByteBuffer.allocate(3);
            buffer.put(cmd_lost_pack);
            buffer.put((byte) n);

            byte[] pack = getCommandA(buffer.array());
            LogUtils.i("getLostPackets " + n);
            doInBackground(pack);
            LogUtils.i("getLostPackets doInBackground ");
            launchLatch(1);
        }
        return lostPacketResult;
    }

    public void openUsbReceiver(boolean b) {
        // Must be set before connectDevice, because the detach receiver is registered only during
        // a successful connect.
        this.usbReceiverEnabled = b;
    }

    /**
     * 读取线程出现异常时是否断开OTG设备(默认为true)
     *
     * @param isReallyDisconnect
     */
    public void setOtgReallyDisconnect(boolean isReallyDisconnect) {
        this.reallyDisconnect = isReallyDisconnect;
    }

    /**
     * Returns 217 unless connected. Status 7 connects to the server using the values from
     * setReadParams. On 0 it fetches missing device info, starts the read and presets retIDCard to
     * code 2, which stays the result unless it is replaced before launchLatch(15) returns.
     */
    private int connectAndRead() {
        int ret;
        if (otgState != 2) {
            ret = 217;
        } else {
            LogUtils.i("连接设备成功");
            ret = checkReadClientStatus();
            if (ret == 7) {
                ret = this.connectServer(this.context, this.serverUrl, this.account, this.password);
            }

            if (ret == 0) {
                if (this.mDeviceInfo == null || TextUtils.isEmpty(this.mDeviceInfo.deviceType)) {
                    this.getDeviceInfo();
                }

                this.readBegin();
                this.retIDCard = new IDCardItem(2);
                this.launchLatch(15);
            }
        }

        return ret;
    }

    /**
     * Rebuilds lostPackets on each call and counts distinct indices, so duplicates are ignored.
     * With totalPackets 4 and received [1, 2, 2, 4], the count is 3, so it returns false and
     * lostPackets becomes [3]. It returns false with an empty list when no packet header was seen.
     */
    private boolean checkPacks() {
        this.lostPackets = new ArrayList();
        if (this.totalPackets == 0) {
            return false;
        } else if (new HashSet<Integer>(this.receivedPackets).size() == this.totalPackets) {
            LogUtils.i("checkPack success ");
            return true;
        } else {
            for (int i = 1; i <= this.totalPackets; ++i) {
                if (!this.receivedPackets.contains(i)) {
                    this.lostPackets.add(i);
                    LogUtils.w("checkPack missedPack " + i);
                }
            }

            return false;
        }
    }


    private OtgReadClient() {

    }


    /**
     * Static, so one reader thread is shared: connectDevice replaces it, and disconnectOtg
     * interrupts and clears it.
     */
    private static ReadThread readThread;

    /**
     * Creates the instance on the first call. connectServer passes this static field to init.
     */
    public static OtgReadClient getInstance() {
        if (instance == null)
            instance = new OtgReadClient();
        return instance;
    }

    /**
     * Runs search, select and read in order, stopping at the first step that fails; 128 from
     * search and 129 from select are accepted like 0. readFlag stays true for the whole read, so
     * MaintenanceThread waits instead of sending. If no item was produced, the last code is
     * wrapped.
     */
    private IDCardItem readIdCard() {
        this.retIDCard = null;
        int ret = this.checkConAvailable();
        if (ret != 0) {
            this.retIDCard = new IDCardItem(ret);
        } else {
            this.readFlag = true;
            ret = this.searchIDCardWithoutNet();
            LogUtils.i("searchIDCardWithoutNet " + ret);
            if (ret != 0 && ret != 128) {
                LogUtils.w("searchIDCardWithoutNet " + ret + ", 描述:" + CardCode.errorCodeDescription(ret));
            } else {
                ret = this.selectIDCardWithoutNet();
                LogUtils.i("selectIDCardWithoutNet " + ret);
                if (ret != 0 && ret != 129) {
                    LogUtils.w("selectIDCardWithoutNet " + ret + ", 描述:" + CardCode.errorCodeDescription(ret));
                } else {
                    this.polling = true;
                    ret = this.readIDCardWihoutNet();
                    this.polling = false;
                }
            }
        }

        if (this.retIDCard == null) {
            this.retIDCard = new IDCardItem(ret);
        }

        this.readFlag = false;
        return this.retIDCard;
    }

    private void removeCallbacks() {
        try {
            // Also clears polling, so a later pollRunnable run does not send; exceptions are only
            // logged.
            this.getHanlder().removeCallbacks(this.pollRunnable);
            this.polling = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns 0 at once when already connected, but only after a nonempty device list.
     * requestPermission does not grant access immediately, so the first call on a device without
     * permission usually returns KT8000_OTG_PermissionDenied and must be repeated after the user
     * grants it.
     */
    public int connectDevice(Context context) {
        this.context = context;
        LogUtils.i("搜寻设备");
        usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
        if (deviceList.size() <= 0) {
            return CardCode.KT8000_OTG_Unconnected;
        }
        LogUtils.i("get device  list  = " + deviceList.size());
        if (otgState == 2) {
            LogUtils.i("设备已连接，不用重新连接");
            return 0;
        }
        this.usbDevice = null;

        // usbDevice is left holding the last scanned device even when none matches; the VID/PID
        // check after the loop turns that case into KT8000_OTG_Unmatched.
        for (UsbDevice usbDevice2 : deviceList.values()) {
            this.usbDevice = usbDevice2;
            if (usbDevice2 == null) {
                continue;
            }

            int vid = this.usbDevice.getVendorId();
            int pid = this.usbDevice.getProductId();
            LogUtils.i("get device  list  = " + vid + "，" + pid + ", " + this.usbDevice.getInterfaceCount());
            // 已指定VID/PID时只匹配指定的设备
            if (this.vendorId != 0 && this.productId != 0) {
                if (vid == this.vendorId && pid == this.productId) {
                    break;
                }
                continue;
            }
            // Built-in pairs, checked only when setVidPid has not set both values; the first match
            // is stored.
            if ((vid == 20480 && pid == 1280) || (vid == 1155 && (pid == 22352 || pid == 22353))
                    || (vid == 1024 && pid == 50010) || (vid == 1155 && pid == 22336)) {
                this.vendorId = vid;
                this.productId = pid;
                break;
            }
        }

        // The 1024/50010 device reads 1024 bytes per transfer; all other devices read 64.
        if (this.vendorId == 1024 && this.productId == 50010) {
            this.readBuffer = new byte[1024];
        } else {
            this.readBuffer = new byte[64];
        }

        PendingIntent mPermissionIntent = PendingIntent.getBroadcast(this.context, 0, new Intent("com.android.example.USB_PERMISSION"), PendingIntent.FLAG_IMMUTABLE);
        if (this.usbDevice != null && this.usbDevice.getVendorId() == this.vendorId && this.usbDevice.getProductId() == this.productId) {
            int count = this.usbDevice.getInterfaceCount();
            LogUtils.i("interfaceCount:" + count);
            if (count > 0) {
                try {
                    // Only interface 0 is used. If usbInterface stays null, the claim below fails.
                    this.usbInterface = this.usbDevice.getInterface(0);
                    LogUtils.i("usbinterface[0].getEndpointCount() = " + this.usbInterface.getEndpointCount());

                    for (int j = 0; j < this.usbInterface.getEndpointCount(); ++j) {
                        UsbEndpoint usbEndpoint = this.usbInterface.getEndpoint(j);
                        LogUtils.i("endpoint[0][" + j + "].getDirection() = " + usbEndpoint.getDirection() + ",point.getType =" + usbEndpoint.getType());
                        // Every endpoint that is not USB_DIR_IN is treated as OUT, and the last
                        // one of each direction wins.
                        if (usbEndpoint.getDirection() == UsbConstants.USB_DIR_IN) {
                            this.inEndpoint = usbEndpoint;
                        } else {
                            this.outEndpoint = usbEndpoint;
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("getInterface " + e.getMessage());
                }
            }

            if (!this.usbManager.hasPermission(this.usbDevice)) {
                LogUtils.i("manager has not Permission,request2");
                this.usbManager.requestPermission(this.usbDevice, mPermissionIntent);
            }

            if (this.usbManager.hasPermission(this.usbDevice)) {
                this.deviceConnection = this.usbManager.openDevice(this.usbDevice);
                // Passing true to claimInterface forces the claim, detaching a kernel driver if
                // one holds the interface.
                if (this.deviceConnection != null && this.usbInterface != null && this.deviceConnection.claimInterface(this.usbInterface, true)) {
                    if (this.otgState == 0) {
                        // The state becomes 2 before the thread starts and getDeviceInfo runs,
                        // because checkConAvailable refuses commands otherwise and doInBackground
                        // needs readThread.
                        this.otgState = 2;
                        readThread = new ReadThread();
                        readThread.start();
                        if (this.usbReceiverEnabled && !this.receiverRegistered) {
                            this.receiverRegistered = true;
                            IntentFilter ifilter = new IntentFilter("android.hardware.usb.action.USB_DEVICE_DETACHED");
                            context.registerReceiver(this.usbReceiver, ifilter);
                        }

                        // Device info is skipped when either the vendor ID is 1024 or the product
                        // ID is 50010.
                        if (mDeviceInfo == null && vendorId != 1024 && productId != 50010) {
                            this.getDeviceInfo();
                        }

                        if (this.maintenanceEnabled) {
                            LogUtils.i("需要开启维护线程");
                            // MaintenanceThread takes deviceConnection and outEndpoint when it is
                            // constructed, so it can start only after both are set.
                            new MaintenanceThread().start();
                        }
                    }
                    return 0;
                }
                // A failed claim closes the opened connection, so the next call starts from
                // scratch.
                if (this.deviceConnection != null) {
                    this.deviceConnection.close();
                    this.deviceConnection = null;
                }
                return CardCode.KT8000_OTG_ClaimInterfaceError;
            }
            return CardCode.KT8000_OTG_PermissionDenied;
        }
        return CardCode.KT8000_OTG_Unmatched;
    }

    public int getOtgState() {
        return this.otgState;
    }

    public void openMaintenanecThread(boolean needOpen) {
        this.maintenanceEnabled = needOpen;
    }

    @Deprecated
    public IDCardItem readCardWithSync() {
        return this.readCertWithNet();
    }

    /**
     * Makes up to three full reads, and each one resets the packet state; codes 128 and 129 stop
     * the loop. When the code is not 1 and one to four packets are missing, up to three rounds
     * re-request each missing packet, and a round stops at the first nonzero reply. For example,
     * totalPackets 5 with received 1, 2, 4, 5 gives lostPackets [3], and a D reply for packet 3
     * completes the set. Failed rounds set code 220 and the next attempt begins.
     */
    public IDCardItem readCertWithBD() {
        setInstance(this);
        int ret = 0;
        IDCardItem item = null;

        for (int i = 0; i <= 2; ++i) {
            this.totalPackets = 0;
            this.packetIndex = 0;
            this.idCardData = null;
            this.receivedPackets = new ArrayList();
            this.lostPackets = null;
            item = this.readIdCard();
            if (item.retCode == 128 || item.retCode == 129) {
                break;
            }

            if (this.checkPacks()) {
                // idCardData holds totalPackets × 57 bytes; the first 7 bytes of packet 1 are
                // dropped.
                item = new IDCardItem(Arrays.copyOfRange(this.idCardData, 7, this.idCardData.length));
                break;
            }

            // 丢包不多时补读丢失的包
            if (item.retCode != 1 && this.lostPackets.size() > 0 && this.lostPackets.size() <= 4) {
                for (int j = 0; j <= 2; ++j) {
                    for (int k = 0; k < this.lostPackets.size(); ++k) {
                        ret = this.requestLostPacket(this.lostPackets.get(k));
                        LogUtils.w("lostPackets ret " + ret);
                        if (ret != 0) {
                            break;
                        }
                    }

                    if (this.checkPacks()) {
                        return new IDCardItem(Arrays.copyOfRange(this.idCardData, 7, this.idCardData.length));
                    }

                    item = new IDCardItem(220);
                }
            }
        }

        return item;
    }

    public IDCardItem readCertWithNet() {
        this.retIDCard = null;
        int ret = this.connectAndRead();
        // A failure code from connectAndRead replaces the result before notifyResult, so listeners
        // and the caller receive the same item.
        if (ret != 0) {
            this.retIDCard = new IDCardItem(ret);
        }

        this.notifyResult(this.retIDCard);
        return this.retIDCard;
    }

    public IDCardItem readCertWithoutNet() {
        setInstance(this);
        IDCardItem item = this.readIdCard();
        if (item == null) {
            item = new IDCardItem(65);
        }

        return item;
    }

    public int connectServer(Context context, String ip, int port, String account, String password, boolean isSecure) {
        this.account = account;
        this.password = password;
        return this.connectServer(context, (isSecure ? "wss" : "ws") + "://" + ip + ":" + port, account, password);
    }

    public int connectServer(Context context, String url, String account, String password) {
        // An empty URL returns 8 without calling init.
        if (TextUtils.isEmpty(url)) {
            return 8;
        }
        return super.init(instance, context, url, account, password);
    }


    @Override
    protected void returnData(IDCardItem report) {
        super.returnData(report);
    }

    @Override
    public void disconnectServer() {
        super.disconnectServer();
    }

    /**
     * Stored for connectAndRead, which connects with these values when the client status is 7.
     */
    public void setReadParams(String serverUrl, String username, String password) {
        this.account = username;
        this.password = password;
        this.serverUrl = serverUrl;
    }

    /**
     * Synchronized because the detach receiver and ReadThread can both call it. The thread and
     * connection are closed, and true is returned, only when otgState was 2. closeConnection nulls
     * deviceConnection, which also ends the loops in ReadThread and MaintenanceThread.
     */
    public synchronized boolean disconnectOtg() {
        LogUtils.i("disconnectOtg");
        this.mDeviceInfo = null;
        if (this.receiverRegistered) {
            this.receiverRegistered = false;
            this.context.unregisterReceiver(this.usbReceiver);
        }

        if (otgState == 2) {
            otgState = 0;
            if (readThread != null) {
                readThread.interrupt();
                readThread.closeConnection();
                readThread = null;
            }
            return true;
        }
        return false;
    }

    @Override
    protected int checkConAvailable() {
        // Command methods call this first and send nothing unless it returns 0.
        int ret = 0;
        if (otgState != 2) {
            ret = 217;
        }
        return ret;
    }

    /**
     * Both must be nonzero to restrict connectDevice to this pair; call it before connectDevice.
     */
    public void setVidPid(int vid, int pid) {
        this.vendorId = vid;
        this.productId = pid;
    }

    /**
     * Keeps the connection it captured at construction, so after a reconnect an older thread sees
     * a different deviceConnection and exits.
     */
    private class MaintenanceThread extends Thread {
        private final UsbDeviceConnection connection = deviceConnection;
        private final UsbEndpoint endpoint = outEndpoint;

        @Override
        public void run() {
            super.run();
            // The thread runs until deviceConnection no longer holds the connection it started
            // with. It sends a 64-byte zero frame every 2 s when idle and waits 3 s while a read
            // is active.
            while (connection != null && deviceConnection == connection) {
                try {
                    if (readFlag) {
                        sleep(3000);
                    } else {
                        // 发送空数据包
                        byte[] b = new byte[64];
                        // The transfer count is only logged; a failed send does not stop the loop.
                        int j = connection.bulkTransfer(endpoint, b, b.length, 1000);
                        LogUtils.i("维护线程 " + j);
                        sleep(2000);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public int checkLCDStatus() {
        int ret;
        // Returns 0 once the frame is handed to doInBackground, without waiting for a reply; when
        // not connected it returns KT8000_OTG_Unconnected instead of 217.
        ret = checkConAvailable();
        if (ret != 0) {
            return CardCode.KT8000_OTG_Unconnected;
        } else {
            byte[] data = {(byte) 0xa5, (byte) 0xa5, (byte) 0x00, (byte) 0x5f, (byte) 0x00, (byte) 0x01, (byte) 0x01, (byte) 0x2d};

            doInBackground(data);
        }
        return 0;
    }

    /**
     * Sends cmd_i2c_writecrypt plus the first count bytes of writeData under type 0x40;
     * Arrays.copyOf pads with zeros when count exceeds the array length. The result is preset to 2
     * and replaced by handleDataWithDM.
     */
    public int I2C_WriteCrypt(byte[] writeData, int count) {
        int ret = checkConAvailable();
        if (ret == 0) {
            writeCryptResult = 2;
            ByteBuffer bb = ByteBuffer.allocate(cmd_i2c_writecrypt.length + count);
            bb.put(cmd_i2c_writecrypt);
            bb.put(Arrays.copyOf(writeData, count));
            byte[] _command = getCommandA_pre(bb.array(), (byte) 0x40);
            doInBackground(_command);

            launchLatch(5);
        } else {
            writeCryptResult = ret;
        }

        return writeCryptResult;
    }

    private byte[] readCryptData;

    /**
     * Copies the reply data to the start of readData, which must be at least as long; returns 2
     * when no data arrived. The three-byte buffer requires cmd_i2c_readcrypt to be two bytes, and
     * count is sent as one byte.
     */
    public int I2C_ReadCrypt(byte[] readData, int count) {
        int ret = checkConAvailable();
        if (ret == 0) {
            ret = 2;
            readCryptData = null;
            ByteBuffer bb = ByteBuffer.allocate(3);
            bb.put(cmd_i2c_readcrypt);
            bb.put((byte) count);
            byte[] _command = getCommandA_pre(bb.array(), (byte) 0x40);
            doInBackground(_command);

            launchLatch(5);

            if (readCryptData != null) {
                System.arraycopy(readCryptData, 0, readData, 0, readCryptData.length);
                ret = 0;
            }
        }

        return ret;
    }

    private final byte[] cmdSbk = {0x12, 0x00};
    private final byte[] cmdM1 = {0x01, 0x00};
    private boolean polling, maintenanceEnabled;
    private int otgState = 0;        //0未连接，2已连接

    /**
     * 指纹模块电源控制
     */
    public int fpPowerControl(int num) {
        // Preset to 0x02 when connected. handleDataWithCA replaces it with 0 for status 0x90, or
        // with the signed status byte, so 0x85 gives -123.
        fpPowerResult = checkConAvailable();
        if (fpPowerResult == 0) {
            fpPowerResult = 0x02;
            ByteBuffer bb = ByteBuffer.allocate(3);
            bb.put(cmd_fp_power);
            bb.put((byte) num);
            doInBackground(getCommandA(bb.array()));

            launchLatch(5);
        }
        return fpPowerResult;
    }

    public void readSBKWith8310() {
        int ret = checkConAvailable();
        if (ret == 0) {
            // Takes the getCommandA frame and overwrites byte 4 with 0x50; no result is returned.
            byte[] bytes = getCommandA(cmdSbk);
            bytes[4] = 0x50;
            doInBackground(bytes);
            launchLatch(5);
        }
    }

    public byte[] readM1Card() {
        int ret = checkConAvailable();
        if (ret == 0) {
            // Returns null when not connected or when no type 0x60 reply arrived; otherwise
            // parseFrame stores the payload minus its last byte.
            byte[] bytes = getCommandA_pre(cmdM1, (byte) 0x60);
            m1CardData = null;
            doInBackground(bytes);
            launchLatch(5);
        }
        return m1CardData;
    }

    private int writeCryptResult;
    private int fpPowerResult;
    private int lostPacketResult;
    private byte[] m1CardData;

    @Override
    protected boolean handleDataWithCA(byte[] tmpData, int dataLen) {
        // Only replies whose first two bytes equal cmd_fp_power are handled here, with byte 2 as
        // the status.
        if (Arrays.equals(Arrays.copyOf(tmpData, 2), cmd_fp_power)) {
            fpPowerResult = tmpData[2] == (byte) 0x90 ? 0 : tmpData[2];
            return true;
        } else {
            return super.handleDataWithCA(tmpData, dataLen);
        }
    }

    /**
     * On status 0x90 with more than 4 bytes, the data runs from byte 3 up to the last byte, which
     * is excluded: dataLen 10 gives bytes 3 to 8, six bytes. The catch absorbs replies shorter
     * than 3 bytes.
     */
    protected void handleDataWithDM(byte[] tmpData, int dataLen) {
        LogUtils.i(dataLen + " handleDataWithDM " + ByteUtils.formatData(tmpData, 64));
        try {
            if (tmpData[2] == (byte) 0x90) {
                writeCryptResult = 0;
                if (dataLen > 4) {
                    readCryptData = Arrays.copyOfRange(tmpData, 3, dataLen - 1);
                }
            } else {
                writeCryptResult = tmpData[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean usbReceiverEnabled;

    /**
     * Shared with ReadThread: frameHeader holds the last header, and commandHeader holds its first
     * 5 bytes for comparison with B, C and D.
     */
    DataTransfer dataBuffer = new DataTransfer(3072);
    private byte[] frameHeader = new byte[7];
    private byte[] commandHeader = new byte[5];
    private byte[] readBuffer = new byte[64];

    @Override
    protected synchronized void doInBackground(byte[] b) {
        try {
            readThread.sendCommand(b);
        } catch (Exception ex) {
            LogUtils.e("doInBackground " + ex.getMessage());
        }
    }

    @Override
    protected String getReaderName() {
        String str = "";
        if (mDeviceInfo != null) {
            str = mDeviceInfo.data;
        }
        return str;
    }

    @Override
    protected String getReaderVersion() {
        String str = "";
        if (mDeviceInfo != null) {
            str = mDeviceInfo.data;
        }
        return str;
    }

    @Override
    protected String getSoftVersion() {
        return "android_5.9.7_20231110";
    }

    @Override
    protected String getReaderMac() {
        String str = "";
        if (mDeviceInfo != null) {
            // Decodes id with the platform default charset.
            str = new String(mDeviceInfo.id);
        }
        return str;
    }

    @Override
    protected int getReaderType() {
        return 31;
    }

    /**
     * Each successful read appends to dataBuffer and parses at most one frame. expectedLen is -1
     * while a header is awaited, and holds the payload length once a header has been read.
     */
    private class ReadThread extends Thread {
        private long timestamp;
        private int expectedLen;
        private volatile boolean resetPending;

        private int dataLen;

        public ReadThread() {
            this.resetBuffer();
        }

        private void onDataReceived() {
            if (expectedLen != -1 || readHeader()) {
                parseFrame();
            }
        }

        //处理报文
        private void parseFrame() {
            // Waits until the whole payload is buffered, then takes it and calls resetBuffer, so
            // any bytes after that payload are dropped.
            dataLen = dataBuffer.GetDataLen();
            int dataLength = (expectedLen + 7) % 64;

            if (expectedLen > 0 && dataLen >= expectedLen) {
                byte[] tmpData = new byte[expectedLen];
                dataBuffer.ReadMultiData(tmpData, expectedLen);
                int cmdLen = expectedLen;
                resetBuffer();

                if (Arrays.equals(B, commandHeader)) {
                    handleData(frameHeader, Arrays.copyOf(tmpData, cmdLen));
                } else if (Arrays.equals(C, commandHeader)) {
                    // Header byte 5 is the packet count and byte 6 the 1-based index; index 3
                    // lands at offset 114. The wait ends when the last index arrives, even if
                    // earlier ones are missing.
                    totalPackets = frameHeader[5] & 255;
                    packetIndex = frameHeader[6] & 255;
                    if (idCardData == null) {
                        idCardData = new byte[totalPackets * cmdLen];
                        LogUtils.i("idcardPack.length = " + idCardData.length);
                    }

                    receivedPackets.add(packetIndex);
                    System.arraycopy(tmpData, 0, idCardData, (packetIndex - 1) * cmdLen, cmdLen);
                    if (packetIndex == totalPackets) {
                        cancelLatch();
                    }
                } else if (Arrays.equals(D, commandHeader)) {
                    // Stores the packet only if a buffer already exists, then records its index
                    // for checkPacks.
                    lostPacketResult = 0;
                    totalPackets = frameHeader[5] & 255;
                    packetIndex = frameHeader[6] & 255;
                    if (idCardData != null) {
                        System.arraycopy(tmpData, 0, idCardData, (packetIndex - 1) * cmdLen, cmdLen);
                    }

                    receivedPackets.add(packetIndex);
                    cancelLatch();
                } else if (Arrays.equals(A_pre, Arrays.copyOf(frameHeader, A_pre.length))) {
                    // These are the 0x40, 0x60 and 0x69 types that readHeader logs; any other type
                    // still ends the wait, with no handler.
                    switch (frameHeader[4]) {
                        case 64:
                            handleDataWithDM(Arrays.copyOf(tmpData, cmdLen), cmdLen);
                            break;
                        case 96:
                            m1CardData = Arrays.copyOf(tmpData, cmdLen - 1);
                            break;
                        case 105:
                            handleDataWithCA(Arrays.copyOf(tmpData, cmdLen), cmdLen);
                            break;
                        default:
                            break;
                    }
                    cancelLatch();
                }
            }
        }

        //缓存数据不足报头长度时返回false
        private boolean readHeader() {
            boolean ret = false;
            dataLen = dataBuffer.GetDataLen();
            if (dataLen >= frameHeader.length) {
                dataBuffer.ReadMultiData(frameHeader, frameHeader.length);
                // Bytes 5 and 6 give the big-endian payload length, so 0x01 and 0x20 give 288. C
                // and D frames use those bytes for count and index, so their length is fixed at
                // 57.
                expectedLen = ((frameHeader[5] & 255) << 8) | (frameHeader[6] & 255);
                System.arraycopy(frameHeader, 0, commandHeader, 0, commandHeader.length);
                if (Arrays.equals(C, commandHeader)) {
                    expectedLen = 57;
                    ret = true;
                } else if (Arrays.equals(D, commandHeader)) {
                    expectedLen = 57;
                    ret = true;
                } else if (Arrays.equals(B, commandHeader)) {
                    ret = true;
                } else if (Arrays.equals(A_pre, Arrays.copyOf(frameHeader, A_pre.length))) {
                    String hearType = "";
                    switch (frameHeader[4]) {
                        case 0x40:
                            hearType = "DM ";
                            break;
                        case 0x60:
                            hearType = "健康卡 ";
                            break;
                        case 0x69:
                            hearType = "A类头 ";
                            break;

                        default:
                            return true;
                    }
                    LogUtils.i(hearType);
                    ret = true;
                } else {
                    //报头不符合协议格式，清空缓存重新读取
                    LogUtils.w("不符合协议格式" + ByteUtils.formatData(frameHeader));
                    resetBuffer();
                    // resetBuffer set expectedLen back to -1, so the following parseFrame does
                    // nothing.
                    ret = true;
                }
            }

            return ret;
        }

        public void closeConnection() {
            LogUtils.d("OtgReadClient cancel ");
            if (deviceConnection != null) {
                try {
                    deviceConnection.releaseInterface(usbInterface);
                    deviceConnection.close();
                } catch (Exception e) {
                    LogUtils.d("cancel " + e.getMessage());
                }
                // With deviceConnection null, run exits and so does any MaintenanceThread loop.
                inEndpoint = null;
                outEndpoint = null;
                deviceConnection = null;
            }
        }

        public void sendCommand(byte[] data) throws Exception {
            // Buffered bytes are cleared by the read thread before it buffers the next received
            // bytes, so stale data is not parsed as the reply.
            resetPending = true;
            // The result is only logged, so a failed send shows up only as a missing reply.
            int ret = deviceConnection.bulkTransfer(outEndpoint, data, data.length, 5000);
            LogUtils.i(ret + " Otg send: " + ByteUtils.formatData(data));
        }

        public void resetBuffer() {
            expectedLen = -1;
            dataBuffer.ClearData();
        }

        @Override
        public void run() {
            while (deviceConnection != null && !isInterrupted()) {
                try {
                    // A timeout or failure returns 0 or less and the loop reads again.
                    int length = deviceConnection.bulkTransfer(inEndpoint, readBuffer, readBuffer.length, 3000);
                    if (length > 0) {
                        if (resetPending) {
                            resetPending = false;
                            resetBuffer();
                        }
                        dataBuffer.AddData(readBuffer, length);
                        onDataReceived();
                    }
                } catch (Exception e) {
                    LogUtils.e("Exception run " + e.getMessage());
                    // While connected, an exception disconnects the device when reallyDisconnect
                    // is set, which ends this loop.
                    if (reallyDisconnect && otgState == 2) {
                        disconnectOtg();
                    }
                }
            }
        }
    }
}
