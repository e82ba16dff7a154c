/*
 * Drives a card reader and its accessory commands over a serial port, building on KaerReadClient.
 * openSerialPort opens the device node, asking su for read/write access if needed, and starts a
 * ReadThread. That thread polls the input stream, buffers the bytes and splits them into frames by
 * a 7-byte header. It hands each payload to handleData, handleDataWithCA or handleDataWithDM.
 * Command methods set a shared result field to 2, write a framed command through doInBackground
 * and call launchLatch; the reader thread then overwrites that field and calls cancelLatch. Card
 * reads use retIDCard the same way, or step through search, select and read calls.
 */
package com.cyrelio.sdk.serial;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.cyrelio.sdk.DataTransfer;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.serialport.SerialPort;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Held as one shared object: the constructor is private, so getInstance is the only way to get
 * one, and connectServer hands that instance to init.
 */
public class SerialReadClient extends KaerReadClient {


    private static SerialReadClient instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static SerialReadClient getInstance() {
        if (instance == null) {
            instance = new SerialReadClient();
        }

        return instance;
    }

    private SerialReadClient() {
        super();
    }

    private SerialPort serialPort;
    private InputStream inputStream;
    private OutputStream outputStream;
    private ReadThread readThread;
    private DataTransfer dataTransfer;
    /**
     * Last 7-byte header taken by ReadThread; it is kept between passes because a payload can
     * arrive in a later read than its header, and its prefix picks the handler.
     */
    private byte[] frameHeader;
    /**
     * -1 while the parser looks for a header; otherwise the payload length it still needs.
     */
    private int frameLength;
    private String devicePath;
    private int baudRate;
    /**
     * These result fields share one convention: 2 while a command is outstanding, 0 when the reply
     * status byte is 0x90, 8 when building the command threw, otherwise the signed status byte
     * from the reply.
     */
    private int opticalPowerResult;
    private int calibrationCtlResult;
    private int calibrationClearResult;
    private int redLightResult;
    private int fingerModuleResult;
    private int dmResult;
    /**
     * Data bytes of the last 0x40 reply with status 0x90 and more than 4 bytes; I2C_ReadCrypt
     * clears it before sending.
     */
    private byte[] cryptResponse;
    private Handler handler2;
    private int reservedCount;
    /**
     * Minimum reply length that handleDataWithCA needs to read the status byte at index 2 in its
     * fallback branch.
     */
    private final int headerSize = 3;
    private boolean readingWithoutNet;
    /**
     * Kept by connectServer so readCertWithoutSearch can reconnect with the same URL.
     */
    private String serverUrl;


    /**
     * 0 when closed, 2 once openSerialPort has the port, both streams and a running reader thread;
     * most entry points refuse to work unless it is 2.
     */
    private int serialState = 0;

    /**
     * Background reader that owns the outer parsing state (frameLength, frameHeader,
     * dataTransfer); write runs on the caller's thread and reaches the parser only through
     * resetPending.
     */
    private class ReadThread extends Thread {

        public ReadThread() {
            reset();
        }

        /**
         * Bytes read since the last write, used only in the log line.
         */
        private int totalRead;
        /**
         * Volatile because write sets it on the caller's thread and run clears it on the reader
         * thread.
         */
        private volatile boolean resetPending;

        /**
         * 每次写之前先重置数据，准备重新接收数据
         */
        private void reset() {
            // -1 makes run look for a new header, and the new DataTransfer drops any bytes still
            // buffered.
            frameLength = -1;
            dataTransfer = new DataTransfer(3096);
        }

        /**
         * 空闲时回调，目前不做任何处理
         */
        public void onIdle() {
        }

        /**
         * 写命令
         *
         * @param buffer
         */
        public void write(byte[] buffer) {
            // The reader clears the buffer before it buffers the next received bytes, so the next
            // reply parses from its header instead of after leftover bytes.
            resetPending = true;
            try {
                LogUtils.i("write " + ByteUtils.formatData(buffer));
                // Restarts the running count that run logs for this command's reply.
                totalRead = 0;
                outputStream.write(buffer, 0, buffer.length);
            } catch (Exception e) {
                LogUtils.e("write:" + e.getMessage());
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            // Thread.run does nothing here because no Runnable was given; the loop below does the
            // work.
            super.run();
            while (!isInterrupted()) {
                try {
                    // At most 256 bytes are taken per pass; anything more stays in the stream for
                    // the next pass.
                    byte[] buffer = new byte[256];
                    // closeSerialPort sets inputStream to null, so after a close the thread ends
                    // here on its next pass.
                    if (inputStream == null) {
                        LogUtils.w("ReadThread  run mFileInputStream == null");
                        return;
                    }

                    // Checking available() first keeps read from blocking, so the loop keeps
                    // seeing interrupts; with nothing waiting it sleeps 20 ms.
                    if (inputStream.available() > 0) {
                        int size = inputStream.read(buffer, 0, buffer.length);
                        totalRead += size;
                        Thread thread = Thread.currentThread();
                        LogUtils.d(size + "，currentRead" + totalRead + "," + thread.getName()
                                + ",data:" + ByteUtils.byteToHexString(Arrays.copyOf(buffer, size)));
                        if (size > 0) {
                            // The reset happens on this thread just before new bytes are added, so
                            // it never overlaps AddData or the parse loop.
                            if (resetPending) {
                                resetPending = false;
                                reset();
                            }
                            dataTransfer.AddData(buffer, size);
                            // Parses as many whole frames as the buffer holds and breaks out when
                            // more bytes are needed.
                            while (dataTransfer.GetDataLen() > 0) {
                                if (frameLength == -1) {
                                    // A header is a prefix followed by a big-endian payload length
                                    // in bytes 5 and 6; for A_pre frames, byte 4 holds the frame
                                    // type.
                                    if (dataTransfer.GetDataLen() >= 7) {
                                        frameHeader = new byte[7];
                                        dataTransfer.ReadMultiData(frameHeader, frameHeader.length);
                                        if (Arrays.equals(B, Arrays.copyOf(frameHeader, 5))) {
                                            // Bytes 0x00 and 0x0C give 12. A length outside 3 to
                                            // 84 leaves frameLength at -1, so these 7 bytes are
                                            // dropped and the next 7 are tried as a header.
                                            int len = ((frameHeader[5] & 0xff) << 8) | ((frameHeader[6]) & 0xff);
                                            if (len >= 3 && len <= 84) {
                                                frameLength = len;
                                            }
                                        } else if (Arrays.equals(A_pre, Arrays.copyOf(frameHeader, A_pre.length))) {
                                            // This length is not range-checked; it is at least 0,
                                            // and a 0 is dropped by the check below.
                                            frameLength = ((frameHeader[5] & 0xff) << 8) | ((frameHeader[6]) & 0xff);
                                            byte type = frameHeader[4];
                                        } else {
                                            // An unknown prefix discards the whole buffer, not
                                            // just these 7 bytes, and parsing waits for new data.
                                            reset();
                                            LogUtils.w("不支持的数据头" + frameLength + " " + ByteUtils.formatData(frameHeader));
                                        }
                                        // Loops again either to read the payload for the header
                                        // just taken or to try the next 7 bytes as a header.
                                        continue;
                                    } else {
                                        break;
                                    }
                                }

                                // The payload is incomplete, so the header stays in frameHeader
                                // and frameLength and the next read resumes here.
                                if (dataTransfer.GetDataLen() < frameLength) {
                                    break;
                                } else if (frameLength <= 0) {
                                    frameLength = -1;
                                    break;
                                }

                                byte[] recv = new byte[frameLength];
                                dataTransfer.ReadMultiData(recv, frameLength);
                                if (Arrays.equals(B, Arrays.copyOf(frameHeader, 5))) {
                                    handleData(frameHeader, recv);
                                } else if (Arrays.equals(A_pre, Arrays.copyOf(frameHeader, A_pre.length))) {
                                    // Clearing readFlag first stops checkConAvailable from
                                    // reporting an unfinished read.
                                    readFlag = false;
                                    byte type = frameHeader[4];
                                    // Type 0x69 goes to handleDataWithCA and 0x40 to
                                    // handleDataWithDM; any other type is dropped but still
                                    // triggers cancelLatch.
                                    switch (type) {
                                        case 0x69:
                                            handleDataWithCA(recv, frameLength);
                                            break;
                                        case 0x40:
                                            handleDataWithDM(Arrays.copyOf(recv, frameLength), frameLength);
                                            break;
                                    }
                                    cancelLatch();
                                }
                                // Returns to header search for the next frame in the buffer.
                                frameLength = -1;
                            }
                        }
                    } else {
                        Thread.sleep(20);
                    }
                } catch (IOException e) {
                    LogUtils.e("SerialReadClient IOEXception e " + e.getMessage());
                    closeSerialPort();
                    break;
                } catch (InterruptedException e) {
                    break;
                } catch (Exception e) {
                    LogUtils.e("SerialReadClient Exception e " + e.getLocalizedMessage());
                }

            }

        }
    }

    /**
     * Returns a nonzero code without sending anything if the port is not open or
     * checkReadClientStatus fails. Otherwise it writes cmd_wakeup five times, fetches device info
     * if the type is unknown, starts the read and calls launchLatch. retIDCard stays IDCardItem(2)
     * unless a reply replaces it.
     */
    private int prepareRead() {
        if (serialState != 2) {
            return CardCode.KT8000_SERIAL_Unconnected;
        }
        LogUtils.i("连接设备成功");
        int rev = checkReadClientStatus();
        if (rev == 0) {
            for (int i = 0; i < 5; i++) {
                readThread.write(cmd_wakeup);
            }
            if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.deviceType)) {
                getDeviceInfo();
            }
            readBegin();
            retIDCard = new IDCardItem(2);
            launchLatch();
        }
        return rev;
    }

    @Override
    protected String getReaderName() {
        // Name and version both come from mDeviceInfo.data, and are empty until device info has
        // been fetched.
        return (mDeviceInfo == null) ? "" : mDeviceInfo.data;
    }

    @Override
    protected String getReaderMac() {
        // The id bytes are decoded with the platform default charset.
        return (mDeviceInfo == null) ? "" : new String(mDeviceInfo.id);
    }

    @Override
    protected String getReaderVersion() {
        return (mDeviceInfo == null) ? "" : mDeviceInfo.data;
    }

    @Override
    protected String getSoftVersion() {
        // Joins an "android" prefix, the library version string and a build-date string with
        // underscores.
        final String dateStr = "20231110";
        final String libVersionStr = "5.9.7";
        return "android_" + libVersionStr + "_" + dateStr;
    }

    /**
     * Two-byte prefix used both to build the finger-module command and to match its reply in
     * handleDataWithCA.
     */
    private final byte[] fingerModuleCmd = {0x0a, 0x03};


    @Override
    protected void doInBackground(byte[] cmd) {
        // Without a reader thread, which means the port was never opened, nothing is written and
        // handleDataWithCB gets nulls instead.
        if (null != readThread)
            readThread.write(cmd);
        else
            handleDataWithCB(null, null);
    }

    @Override
    public boolean handleDataWithCA(byte[] recv, final int length) {
        // The superclass gets the first chance at the reply; the branches below only see replies
        // it did not claim, and afterwards the reply is reported handled even if no branch
        // matched.
        boolean handle = super.handleDataWithCA(recv, length);
        if (!handle) {
            byte[] head = Arrays.copyOf(recv, 2);// 获取两字节
            if (Arrays.equals(fingerModuleCmd, head)) { // 控制指纹模组
                // -112 is the signed byte 0x90, the success status; any other status is stored
                // signed, so 0xA0 becomes -96.
                if (recv[2] == -112) {
                    fingerModuleResult = 0;
                } else {
                    fingerModuleResult = recv[2];
                }
            } else if (Arrays.equals(cmd_redlightsrc_ctl, head)) {
                if (recv[2] == -112) {
                    redLightResult = 0;
                } else {
                    redLightResult = recv[2];
                }
            } else if (Arrays.equals(cmd_calibration_clear, head)) {
                if (recv[2] == -112) {
                    calibrationClearResult = 0;
                } else {
                    calibrationClearResult = recv[2];
                }
            } else if (Arrays.equals(cmd_calibration_ctl, head)) {
                if (recv[2] == -112) {
                    calibrationCtlResult = 0;
                } else {
                    calibrationCtlResult = recv[2];
                }
            } else if (Arrays.equals(cmd_send_opticalpower_loss, head)) {
                if (recv[2] == -112) {
                    opticalPowerResult = 0;
                } else {
                    opticalPowerResult = recv[2];
                }
            } else if (Arrays.equals(cmd_receive_opticalpower, head)) {
                if (recv[2] == -112) {
                    // Drops the 3 leading bytes (two-byte prefix and status) and 1 trailing byte,
                    // so a 10-byte reply yields bytes 3 to 8, six in all.
                    byte[] newData = new byte[length - 4];// 去掉头部和尾部共4个字节，剩余的就是需要的数据
                    System.arraycopy(recv, 3, newData, 0, newData.length);
                    if (null != onPDADataReceivedListener) {
                        onPDADataReceivedListener.onPowerAndLossReceived(newData);
                    }
                } else {
                    LogUtils.i("光功率值上报失败" + (recv[2] & 0xFF));
                }
            } else if (length >= headerSize) {
                LogUtils.i("handleDataWithCA match false");
                if (length > 1000) {
                    retIDCard = new IDCardItem(recv);
                } else {
                    byte rst = recv[2];
                    int resultCode = rst & 0xFF;// 把byte转化为int
                    retIDCard = new IDCardItem(resultCode);
                }
            }
            handle = true;
        }
        return handle;
    }

    /**
     * Handles type 0x40 replies. Status 0x90 sets dmResult to 0 and, when the reply is longer than
     * 4 bytes, keeps indexes 3 to length minus 2, so an 8-byte reply yields indexes 3 to 6. A
     * reply shorter than 3 bytes throws, which is only printed, so dmResult keeps its value.
     */
    protected void handleDataWithDM(byte[] recv, int length) {
        try {
            if (recv[2] == -112) {
                dmResult = 0;
                if (length > 4)
                    cryptResponse = Arrays.copyOfRange(recv, 3, length - 1);
            } else {
                dmResult = recv[2];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 关闭串口
     */
    public boolean closeSerialPort() {
        // Setting inputStream to null also makes ReadThread return on its next pass, alongside the
        // interrupt below.
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                inputStream = null;
            }
        }
        if (readThread != null) {
            readThread.interrupt();
        }
        if (null != serialPort) {
            serialPort.close();
            serialPort = null;
        }
        // With readFlag cleared and the state set to 0, checkConAvailable reports unconnected;
        // this method returns true in every case.
        readFlag = false;
        serialState = 0;
        LogUtils.i("closeSerialPort");
        return true;
    }


    public int getSerialState() {
        return serialState;
    }

    /**
     * 打开串口
     */
    public int openSerialPort() throws IOException {
        return openSerialPort( "/dev/ttyS3", 115200);
    }

    /**
     * 打开串口
     */
    public int openSerialPort( String devicePath, int baudRate) throws IOException {

        // Reopening the same path at the same baud rate while connected does nothing and returns
        // 0; any other call closes the current port first. devicePath must not be null, because
        // equals is called on it.
        if (devicePath.equals(this.devicePath) && this.baudRate == baudRate && serialState == 2)
            return 0;
        if (serialPort != null)
            closeSerialPort();

        this.devicePath = devicePath;
        this.baudRate = baudRate;
        int rst = 0;
        File device = new File(devicePath);
        // If the device node lacks read or write access, su runs chmod 666 on it. A nonzero exit,
        // access still missing, or any exception sets 5, but the open below is still attempted.
        if (!device.canRead() || !device.canWrite()) {
            try {
                Process su = Runtime.getRuntime().exec("/system/bin/su");
                // 路径加单引号，避免被shell解释
                String quotedPath = "'" + device.getAbsolutePath().replace("'", "'\\''") + "'";
                String cmd = "chmod 666 " + quotedPath + "\n" + "exit\n";
                su.getOutputStream().write(cmd.getBytes());
                su.getOutputStream().close();
                if ((su.waitFor() != 0) || !device.canRead() || !device.canWrite()) {
                    rst = 5;
                }
            } catch (Exception e) {
                LogUtils.e("su.waitFor " + e.getMessage());
                rst = 5;
            }
        }
        // If opening throws, the exception is printed, serialState is not set to 2 and 225 is
        // returned.
        try {
            LogUtils.i("device:" + device.getAbsolutePath() + ", baudrate:" + baudRate);
            serialPort = new SerialPort(device.getAbsolutePath(), baudRate);
            inputStream = serialPort.getInputStream();
            outputStream = serialPort.getOutputStream();
            readThread = new ReadThread();
            readThread.start();
            serialState = 2;

        } catch (Exception e) {
            e.printStackTrace();
            rst = 225;
        }
        // 0 on success, 5 after a failed permission step even if the open then worked, and 225 if
        // the open threw, which replaces a 5.
        return rst;
    }


    @Override
    protected int checkConAvailable() {
        // Unconnected when the port is closed, 9 when the input stream is gone, READ_UNFINISHED
        // while readFlag is set, otherwise 0.
        if (serialState != 2)
            return CardCode.KT8000_SERIAL_Unconnected;
        else if (inputStream == null) {
            return 9;
        } else if (readFlag) {
            return CardCode.KT8000_READ_UNFINISHED;
        }
        return 0;
    }

    /**
     * 红光源控制命令
     *
     * @return
     */
    public int redLightSrcCtl(boolean enable, byte delay) {
        // If the check fails, nothing is sent and the previously stored redLightResult is
        // returned, not the check code.
        int status = this.checkConAvailable();
        if (status == 0) {
            redLightResult = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(cmd_redlightsrc_ctl);
                // The payload is the prefix, then 1 or 0, then the delay byte only when enabling.
                byte rst = (byte) (enable ? 0x01 : 0x00);
                baos.write(rst);
                if (enable) {
                    baos.write(delay);
                }
                byte[] command = getCommandA(baos.toByteArray());
                doInBackground(command);
                // The reader thread writes redLightResult when the reply is handled; a value still
                // at 2 after this call means no matching reply was handled.
                launchLatch(2);
            } catch (IOException e) {
                e.printStackTrace();
                redLightResult = 8;
            }
        }
        return redLightResult;
    }

    /**
     * 辅助命令（校准点清除）
     *
     * @return
     */
    public int calibrationClear(int id) {// 校准ID
        int status = this.checkConAvailable();
        if (status == 0) {
            calibrationClearResult = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(cmd_calibration_clear);
                // write(int) keeps only the low 8 bits, so an id of 257 is sent as 1.
                baos.write(id);
                byte[] command = getCommandA(baos.toByteArray());
                doInBackground(command);
                launchLatch(2);
            } catch (IOException e) {
                e.printStackTrace();
                calibrationClearResult = 8;
            }
        }
        return calibrationClearResult;
    }

    /**
     * 辅助命令（校准点控制）
     *
     * @return
     */
    public int calibrationCtl(boolean isOneKey, byte id) {// 是否一键校准，校准ID
        int status = this.checkConAvailable();
        if (status == 0) {
            calibrationCtlResult = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(cmd_calibration_ctl);
                byte rst1 = (byte) (isOneKey ? 0x01 : 0x00);
                baos.write(rst1);
                // The payload is the prefix, then the one-key flag, then the id.
                baos.write(id);
                byte[] command = getCommandA(baos.toByteArray());
                doInBackground(command);
                launchLatch(2);
            } catch (IOException e) {
                e.printStackTrace();
                calibrationCtlResult = 8;
            }
        }
        return calibrationCtlResult;
    }


    /**
     * 发送光功率衰减命令
     *
     * @return
     */
    public int sendOpticalPowerLoss(boolean isOneKey, int count, String pdaStr) {
        int status = this.checkConAvailable();
        if (status == 0) {
            opticalPowerResult = 2;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                baos.write(cmd_send_opticalpower_loss);
                byte rst = (byte) (isOneKey ? 0x01 : 0x00);
                baos.write(rst);
                // count keeps its low 8 bits; only in one-key mode is pdaStr appended, encoded
                // with the platform default charset.
                baos.write(count);
                if (isOneKey) {
                    baos.write(pdaStr.getBytes());
                }
                byte[] command = getCommandA(baos.toByteArray());
                doInBackground(command);
                launchLatch(2);
            } catch (IOException e) {
                e.printStackTrace();
                opticalPowerResult = 8;
            }
        }
        return opticalPowerResult;
    }

    public IDCardItem readCardWithSync() {
        return readCertWithNet();
    }

    public IDCardItem readCertWithNet() {
        // After prepareRead, retIDCard is either the item it left, possibly replaced by a reply,
        // or an error item built from its code; notifyResult sees the result in both cases.
        retIDCard = null;
        int result = prepareRead();

        if (result != 0) {
            retIDCard = new IDCardItem(result);
        }

        notifyResult(retIDCard);
        return retIDCard;
    }

    public IDCardItem readCertWithoutNet() {
        int returnCode = 0;
        retIDCard = null;
        readingWithoutNet = true;
        // Sets readingWithoutNet and passes this object to setInstance before the connection
        // check.
        setInstance(this);
        returnCode = checkConAvailable();
        if (returnCode != 0) {
            retIDCard = new IDCardItem(returnCode);
        } else {
            // readFlag stays true through all three steps, so other callers see READ_UNFINISHED;
            // it is cleared at the end whatever the outcome.
            readFlag = true;
            returnCode = searchIDCardWithoutNet();

            // Search accepts 0 or 128 and select accepts 0 or 129; any other code ends the
            // sequence and is logged with its description.
            if (returnCode != 0 && returnCode != 128) {
                LogUtils.w("searchIDCardWithoutNet " + returnCode + ", 描述:" + CardCode.errorCodeDescription(returnCode));
            } else {
                LogUtils.i("search success");
                returnCode = selectIDCardWithoutNet();

                if (returnCode == 0 || returnCode == 129) {
                    LogUtils.i("select success");
                    returnCode = readIDCardWihoutNet();
                } else {
                    LogUtils.w("selectIDCardWithoutNet " + returnCode + ", 描述:" + CardCode.errorCodeDescription(returnCode));
                }
            }

        }

        // If no step set retIDCard, the last code becomes the result item.
        if (retIDCard == null)
            retIDCard = new IDCardItem(returnCode);
        readFlag = false;
        readingWithoutNet = false;
        return retIDCard;
    }

    public IDCardItem readCertWithoutSearch() {
        int rev = 0;
        retIDCard = null;
        rev = checkReadClientStatus();
        // Code 7 from checkReadClientStatus triggers a reconnect with the stored serverUrl,
        // account and password before the read.
        if (rev == 7) {
            rev = connectServer(context, serverUrl, account, password);
        }

        if (rev == 0) {
            rev = checkConAvailable();
            if (rev == 0) {
                if (mDeviceInfo == null) {
                    getDeviceInfo();
                }
                // is8016 is set for the launchLatch(6) wait and cleared afterwards, together with
                // readFlag, whatever the result.
                is8016 = true;
                readBegin();
                retIDCard = new IDCardItem(2);
                launchLatch(6);
            }
        }
        if (retIDCard == null)
            retIDCard = new IDCardItem(rev);

        notifyResult(retIDCard);
        readFlag = false;
        is8016 = false;
        return retIDCard;
    }


    /**
     * These three overrides delegate unchanged to the superclass.
     */
    @Override
    public int searchIDCardWithoutNet() {
        return super.searchIDCardWithoutNet();
    }

    @Override
    public int selectIDCardWithoutNet() {
        return super.selectIDCardWithoutNet();
    }

    @Override
    public IDCardItem readIDCardWihoutNet(int type) {
        return super.readIDCardWihoutNet(type);
    }

    public int connectServer(Context context, String host, int port, String username, String userpass,
                             boolean useSSL) {
        // Stores the credentials, then builds the URL from scheme ws or wss, then the host and the
        // port joined by a colon.
        this.account = username;
        this.password = userpass;
        return connectServer(context, (useSSL ? "wss" : "ws") + "://" + host + ":" + port, username, userpass);
    }

    public int connectServer(Context context, String url, String username, String userpass) {
        // A null or empty url returns 8 and leaves serverUrl unchanged; otherwise the url is kept
        // for reconnects and init receives the shared instance.
        if (TextUtils.isEmpty(url))
            return 8;

        serverUrl = url;
        return super.init(instance, context, url, username, userpass);
    }

    public int I2C_WriteCrypt(byte[] dat, int len) {
        int ret = this.checkConAvailable();
        if (ret == 0) {
            dmResult = 2;

            // The payload is cmd_i2c_writecrypt followed by the first len bytes of dat,
            // zero-padded if dat is shorter. It is framed with type 0x40 so the reply is routed to
            // handleDataWithDM.
            ByteBuffer bb = ByteBuffer.allocate(cmd_i2c_writecrypt.length + len);
            bb.put(cmd_i2c_writecrypt);
            bb.put(Arrays.copyOf(dat, len));
            byte[] command = getCommandA_pre(bb.array(), (byte) 0x40);
            doInBackground(command);
            launchLatch(5);
        } else {
            // When the check fails, its code is stored in dmResult and returned.
            dmResult = ret;
        }
        return dmResult;
    }

    public int I2C_ReadCrypt(byte[] buffer, int blockIndex) {
        int ret = this.checkConAvailable();
        if (ret == 0) {
            // ret stays 2 unless a 0x90 reply with data arrives; clearing cryptResponse first
            // keeps an older response from being copied.
            ret = 2;
            cryptResponse = null;
            // The three bytes hold the command prefix plus one index byte, so a prefix longer than
            // 2 bytes would overflow; blockIndex keeps only its low 8 bits.
            ByteBuffer bb = ByteBuffer.allocate(3);
            bb.put(cmd_i2c_readcrypt);
            bb.put((byte) blockIndex);
            byte[] command = getCommandA_pre(bb.array(), (byte) 0x40);

            doInBackground(command);
            launchLatch(5);
            if (cryptResponse != null) {
                // buffer must be at least as long as the response, or arraycopy throws
                // IndexOutOfBoundsException.
                System.arraycopy(cryptResponse, 0, buffer, 0, cryptResponse.length);
                ret = 0;
            }
        }
        return ret;
    }

    /**
     * 指纹模组控制命令
     *
     * @return
     */
    public int fingerModuleOper(int cmd) {// cmd 只支持 0 或 1
        int status = checkConAvailable();
        if (status == 0) {
            // cmd_wakeup is written five times before the command, as in prepareRead.
            for (int i = 0; i < 5; i++) {
                readThread.write(cmd_wakeup);
            }

            // This local shadows the headerSize field; here it is the command length, the two-byte
            // prefix plus the on/off byte.
            final int headerSize = fingerModuleCmd.length + 1;
            byte[] command = new byte[headerSize];
            System.arraycopy(fingerModuleCmd, 0, command, 0, fingerModuleCmd.length);
            if (cmd == 1) {
                command[headerSize - 1] = 1;
            } else if (cmd == 0) {
                command[headerSize - 1] = 0;
            } else {
                // Any value other than 0 or 1 returns 0xf0 (240) before anything is sent.
                return 0xf0;
            }
            fingerModuleResult = 2;
            doInBackground(getCommandA(command));
            launchLatch();

            // After a successful enable, waits 500 ms before returning; an interrupt during that
            // wait is only printed.
            if (cmd == 1 && fingerModuleResult == 0) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            return fingerModuleResult;
        } else {
            return status;
        }
    }

    @Override
    protected int getReaderType() {
        return 33;
    }
}
