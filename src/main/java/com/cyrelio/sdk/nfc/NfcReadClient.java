/*
 * Reads an identity card over NFC-B for the shared base client. A caller first calls
 * enableDispatch so the foreground activity receives NfcB tag intents, then passes each intent to
 * readCardWithIntent. That method sets per-device flags, connects the tag and starts a read
 * through the base client, and the base client then calls back into doInBackground to relay
 * commands to the card. If the card link drops, reconnectTask re-opens the tag every 60 ms until
 * removeCallbacks or a result stops it. returnData closes the tag before handing the result up,
 * and disableDispatch ends tag delivery.
 */
package com.cyrelio.sdk.nfc;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.NfcB;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.KaerReadClient;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.LogUtils;

import java.io.IOException;
import java.util.Arrays;

/**
 * NFC身份证读取客户端
 */
public class NfcReadClient extends KaerReadClient {

    private NfcAdapter nfcAdapter;
    private IntentFilter techFilter = new IntentFilter(android.nfc.NfcAdapter.ACTION_TECH_DISCOVERED);
    private IntentFilter[] techFilters = new IntentFilter[]{techFilter};
    /**
     * Restricts foreground dispatch to tags that expose the NfcB technology; the adapter matches a
     * tag when it supports every entry of an inner array.
     */
    private String[][] techLists = new String[][]{new String[]{NfcB.class.getName()}};
    private PendingIntent pendingIntent;
    private NfcB nfcTag; // NFC卡实例
    /**
     * Set from the device manufacturer on each read; when true, transceive lengthens every reply
     * by one zero byte.
     */
    private boolean appendTrailerByte; // 是否在APDU返回数据后补一个字节
    /**
     * Set when handleDataWithCB returns 5 and cleared at the start of each doInBackground and by
     * removeCallbacks; reconnectTask keeps re-posting itself only while it is true.
     */
    private boolean reconnecting; // 是否正在重连状态
    /**
     * Defaults to true, but readCardWithIntent overwrites it on every read from the manufacturer
     * check, so a value from setTagNeedReconnect lasts only until the next read.
     */
    private boolean reconnectEnabled = true; // 连接断开时是否需要自动重连
    private static NfcReadClient instance;

    /**
     * 构造函数
     */
    private NfcReadClient() {
        // The NFC path never asks the base client for fingerprint data.
        setNeedFingerPrint(false);
    }

    /**
     * 获取实例.
     */
    public static NfcReadClient getInstance() {
        // Lazily creates the single shared client; the private constructor means this is the only
        // way to get an instance.
        if (instance == null) {
            instance = new NfcReadClient();
        }
        return instance;
    }

    /**
     * 连接标签。
     */
    private int connectTag() {
        // A non-zero status from the base client is returned unchanged and the tag reference is
        // dropped.
        int ret = checkReadClientStatus();
        if (ret == 0) {
            if (nfcTag != null) {
                try {
                    nfcTag.connect();
                    if (nfcTag.isConnected()) {
                        // The tag connected, so the base read starts; a placeholder item with code
                        // 2 is stored before launchLatch so retIDCard is not null while the read
                        // is in progress.
                        readBegin();
                        // 初次读取预加载证件实例
                        retIDCard = new IDCardItem(2);
                        launchLatch();
                        return ret;
                    }
                } catch (Exception e) {
                    LogUtils.e("readCert connect tag exception", e);
                    e.printStackTrace();
                }
            }
            // Reached when the tag is null, connect throws, or the tag is still not connected
            // after connect; all three cases report 213.
            ret = 213;
        } else {
            LogUtils.i("checkReadClientStatus " + ret);
            nfcTag = null;
        }
        return ret;
    }

    /**
     * NFC透传命令
     */
    private byte[] transceive(byte[] bytes) throws Exception {
        // Sends the APDU on the connected NfcB tag and returns the raw reply.
        byte[] back = nfcTag.transceive(bytes);
        // data packet needs to be padded with 0x00
        if (back != null && appendTrailerByte) {
            // Java zero-fills new arrays, so copying the reply leaves a 0x00 at the end; a 10-byte
            // reply becomes 11 bytes.
            byte[] data = new byte[back.length + 1];
            System.arraycopy(back, 0, data, 0, back.length);

            return data;
        }

        return back;
    }

    /**
     * 检查可用性
     */
    @Override
    protected int checkConAvailable() {
        // NFC has no separate connection to check, so the base check always answers with the
        // unsupported-operation code.
        return CardCode.KT8000_Unsupport_Operation;
    }

    /**
     * 检查Android设备NFC是否可用
     */
    public boolean checkNfcEnable(Context context) {
        // Refreshes the adapter on every call, so enableDispatch and disableDispatch always act on
        // the current default adapter.
        nfcAdapter = NfcAdapter.getDefaultAdapter(context);
        if (nfcAdapter == null || !nfcAdapter.isEnabled()) {
            return false;
        }
        return true;
    }

    /**
     * 创建服务器连接
     *
     * @param context Android上下文参数
     * @param url     服务器域名或IP地址
     * @param port    服务端口
     * @param user    授权用户名
     * @param psd     授权密码
     */
    public int connectServer(Context context, String url, int port, String user, String psd, boolean https) {
        this.account = user;
        this.password = psd;
        String server = https ? "wss" : "ws";
        server += "://";
        server += url;
        server += ":";
        server += port;

        return connectServer(context, server, user, psd);
    }

    /**
     * 连接服务端.
     *
     * @param server     服务器地址
     * @param user       授权用户名
     * @param psd        授权密码
     */
    public int connectServer(Context context, String server, String user, String psd) {
        // An empty server string returns 8 without reaching the base initialisation.
        if (TextUtils.isEmpty(server)) {
            return 8;
        }

        // 调用父类初始化方法
        return super.init(instance, context, server, user, psd);
    }

    /**
     * Disable tag dispatch
     */
    public boolean disableDispatch(Context context) {
        boolean isNfcAvailable = checkNfcEnable(context);
        if (isNfcAvailable) {
            // The context must be an Activity, or the cast throws a ClassCastException.
            nfcAdapter.disableForegroundDispatch((Activity) context);
        }
        // Clears the base read flag even when NFC is unavailable.
        readFlag = false;
        return isNfcAvailable;
    }

    /**
     * Called by the base client with each command for the card. It sends the command, passes the
     * reply to handleDataWithCB and acts on that result code. Any failure, and any path that
     * reaches the end of the catch blocks, reports a lost tag.
     */
    @Override
    protected void doInBackground(byte[] cmd) {
        byte[] pduData = null;
        int ret = -1;
        try {
            reconnecting = false;
            pduData = transceive(cmd);
            // After the select command, also asks for the card ID; the hex ID is stored only when
            // the reply is longer than three bytes and its last three bytes match the comparison
            // array.
            if (Arrays.equals(cmd_sel, cmd)) {
                byte[] id = transceive(cmd_read_id);
                if (id.length > 3 && Arrays.equals(new byte[]{}, Arrays.copyOfRange(id, id.length - 3, id.length))) {
                    cardId = ByteUtils.byteToHexString(Arrays.copyOf(id, id.length - 3));
                    LogUtils.i("cardId " + cardId);
                }
            }
            if (pduData == null) {
                return;
            }
            // Return codes 3, 5 and 7 need extra card traffic; any other code ends this call.
            ret = handleDataWithCB(getCommandB(pduData), pduData);
            if (ret == 3) {
                cmd = new byte[]{};
                pduData = transceive(cmd);
                handleDataWithCB(getCommandB(pduData), pduData);
            } else if (ret == 5) {
                cmd = new byte[]{};
                pduData = transceive(cmd);
                handleDataWithCB(getCommandB(pduData), pduData);
                reconnecting = true;
                if (reconnectEnabled) {
                    getHanlder().postDelayed(reconnectTask, 60);
                }
            } else if (ret == 7) {
                // Code 7 runs the batch of commands in nCmdArr, so any pending reconnect is
                // cancelled first; the batch runs only if the card replied exactly cmd_correct.
                removeCallbacks();
                if (!Arrays.equals(cmd_correct, pduData)) {
                    return;
                }
                for (int i = 0; i < nCmdArr.length; i++) {
                    // 校正时获取下一条指令
                    pduData = transceive(Base64.decode(nCmdArr[i]));
                    byte[] command = Base64.decode(nCmdArr[i]);
                    // 读数据指令返回长度不一致时，重发一次
                    if (command[0] == (byte) 0x80 && command[1] == (byte) 0xb0) {
                        // A read command of the form 0x80 0xB0 expects its last byte plus three
                        // bytes back. For example, a last byte of 0x10 expects 19 bytes; a wrong
                        // length is retried once, and a second mismatch reports a lost tag.
                        byte dataL = command[command.length - 1];
                        if (pduData.length != (3 + dataL)) {
                            pduData = transceive(command);
                            LogUtils.w("\u91cd\u590d\u4e00\u6b21\u547d\u4ee4");
                            if ((dataL + 3) != pduData.length) {
                                LogUtils.e("\u7b2c\u4e8c\u6b21\u6570\u636e\u4e0d\u6b63\u786e");
                                readResult(CardCode.KT8000_NFC_TagLost, null);
                                return;
                            }
                        }
                    }
                    // 校正时要执行下一条指令
                    ret = handleDataWithCB(getCommandB(pduData), pduData);
                    // Stops the batch once the handler returns the command count plus 7; otherwise
                    // the loop runs every command.
                    if (ret == nCmdArr.length + 7) {
                        return;
                    }
                }
            }
            return;
        } catch (TagLostException tagLostException) {
            tagLostException.printStackTrace();
            LogUtils.e("lost tag");
        } catch (IOException io) {
            io.printStackTrace();
        } catch (NullPointerException nullPointerException) {
            nullPointerException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every exception type ends in the same lost-tag result.
        readResult(CardCode.KT8000_NFC_TagLost, null);
    }

    /**
     * Enable tag dispatch
     */
    public boolean enableDispatch(Context context) {
        boolean isNfcAvailable = checkNfcEnable(context);
        // FLAG_ACTIVITY_SINGLE_TOP sends tag intents back to the running activity. The intent must
        // be mutable so the system can add the tag extra. The pending intent is created even when
        // NFC is off.
        pendingIntent = PendingIntent.getActivity(context, 0,
                new Intent(context, context.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), PendingIntent.FLAG_MUTABLE);
        if (isNfcAvailable) {
            nfcAdapter.enableForegroundDispatch((Activity) context, pendingIntent, techFilters, techLists);
        }
        return isNfcAvailable;
    }

    @Override
    protected String getReaderMac() {
        String mac = "";
        try {
            // The telephony device ID is tried only on old platforms with an old target SDK;
            // otherwise, or if that ID is empty, the ANDROID_ID setting is used.
            if (Build.VERSION.SDK_INT < 29 && context.getApplicationInfo().targetSdkVersion < 28) {
                mac = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            }

            if (TextUtils.isEmpty(mac)) {
                mac = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            // Any failure while reading an identifier falls back to this fixed string.
            mac = "0123456789012345";
            e.printStackTrace();
        }

        return mac;
    }

    @Override
    protected String getReaderName() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取连接阅读器方式
     *
     * @return 读卡器方式
     */
    @Override
    protected int getReaderType() {
        return 37;
    }

    @Override
    protected String getReaderVersion() {
        if (context != null) {
            return context.getPackageName();
        }
        return "";
    }

    @Override
    protected String getSoftVersion() {
        return "android_5.9.7_20231110";
    }

    /**
     * 读取证件
     */
    public IDCardItem readCardWithIntent(Intent intent) {
        String manufacturer = Build.MANUFACTURER;
        String display = Build.DISPLAY;
        // 部分终端APDU返回后补一个字节处理
        appendTrailerByte = "Centerm".equals(manufacturer) || "basewin".equals(manufacturer);
        // These manufacturer checks run again on every read, so appendTrailerByte and
        // reconnectEnabled always match the current device.
        reconnectEnabled = !("Centerm".equals(manufacturer) || "weipass".equals(manufacturer) || "basewin".equals(manufacturer));
        // Cleared so a result left from an earlier read is never returned.
        retIDCard = null;
        if (NfcAdapter.ACTION_TECH_DISCOVERED.equals(intent.getAction()) || NfcAdapter.ACTION_TAG_DISCOVERED.equals(intent.getAction())) {
            Tag tagFromIntent = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            // A tag without NfcB gets an error item, but the code still tries NfcB.get and
            // connectTag, and a failed connect replaces that item.
            if (!Arrays.asList(tagFromIntent.getTechList()).contains(NfcB.class.getName())) {
                retIDCard = new IDCardItem(CardCode.KT8000_NFC_NFCB_NotDiscover);
            }
            nfcTag = NfcB.get(tagFromIntent);
            int ret = connectTag();
            if (ret != 0) {
                retIDCard = new IDCardItem(ret);
            }
            // Passes on either the placeholder from connectTag or the error item.
            notifyResult(retIDCard);
            LogUtils.i("readCardWithIntent notifyResult end");
        } else {
            // Invalid tag info
            retIDCard = new IDCardItem(CardCode.KT8000_NFC_TECH_NotDiscover);
        }

        return retIDCard;
    }

    /**
     * removeCallbacks
     */
    public void removeCallbacks() {
        try {
            // Also clears reconnecting, so a reconnectTask that is already queued stops at its
            // next run.
            getHanlder().removeCallbacks(reconnectTask);
            reconnecting = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 相应客户端
     */
    @Override
    protected void returnData(IDCardItem item) {
        try {
            if (nfcTag != null && nfcTag.isConnected()) {
                LogUtils.w("mTag.close()");
                nfcTag.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A close failure replaces whatever result was given with code 213.
            item = new IDCardItem(213);
        }
        super.returnData(item);
    }

    /**
     * 连接断开是否需要重新连接
     */
    public void setTagNeedReconnect(boolean reconnectEnabled) {
        this.reconnectEnabled = reconnectEnabled;
    }

    /**
     * Every 60 ms it closes and reopens the tag while reconnecting is true. A null tag or a failed
     * reopen reports a lost tag. A tag that is not connected after reopening ends the loop without
     * a result.
     */
    Runnable reconnectTask = new Runnable() {
        @Override
        public void run() {
            if (reconnecting) {
                try {
                    if (nfcTag != null) {
                        nfcTag.close();
                        nfcTag.connect();
                        LogUtils.e("tagReconnect");
                        if (nfcTag.isConnected()) {
                            getHanlder().postDelayed(reconnectTask, 60);
                        }
                    } else {
                        readResult(CardCode.KT8000_NFC_TagLost, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    readResult(CardCode.KT8000_NFC_TagLost, null);
                }
            } else {
                // The loop ends without a result once reconnecting has been cleared.
                removeCallbacks();
            }
        }
    };
}
