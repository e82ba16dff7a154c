/*
 * Runs an identity-card read through a WebSocket server and also offers blocking commands for the
 * attached reader. init starts a handler thread, opens the socket and waits for login. A read then
 * asks the server for a device, binds to it, and runs a numbered step sequence in handleDataWithCB
 * that sends reader frames to the server (sendMsg) and server frames back to the reader
 * (analyseData, sendCommand), until readResult or returnData ends it. Most device commands reset a
 * result field, send a frame through the subclass's doInBackground, block in launchLatch, and read
 * the field that handleDataWithCA filled. The read flow and those commands share readFlag as a
 * busy flag, the single latch and the handler.
 */
package com.cyrelio.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.cyrelio.sdk.nfc.NfcReadClient;
import com.cyrelio.sdk.otg.OtgReadClient;
import com.cyrelio.sdk.serial.SerialReadClient;
import com.cyrelio.sdk.serial.update.UpdateArmHelper;
import com.cyrelio.sdk.union.BtReadClient;
import com.cyrelio.sdk.utils.AESSecurity;
import com.cyrelio.sdk.utils.Base16Utils;
import com.cyrelio.sdk.utils.Base64;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.cyrelio.sdk.utils.CommonUtil;
import com.cyrelio.sdk.utils.IDCardUtils;
import com.cyrelio.sdk.utils.ImageBase64;
import com.cyrelio.sdk.utils.LogUtils;
import com.cyrelio.websockets.WebSocketClient;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDK核心抽象类 提供读卡完整流程、登录业务服务器
 */
public abstract class KaerReadClient {
	// 设备信息类
	protected DeviceInfo mDeviceInfo;

	/**
	 * Set during step 4 of the read flow: 5 when the card's dn matches the dn kept from the
	 * previous read, 10 when it differs.
	 */
	protected int value;

	protected int type;

	/**
	 * Set when a failed reply arrives while a relay is in progress (flag true). The restart waits
	 * until handleDataWithCB ends the current flow or a PREREAD message arrives while no relay is
	 * running.
	 */
	protected boolean retError;

	/**
	 * True while a server frame is being relayed to the reader. analyseData forwards a B frame
	 * only while it is false. startReadCard and the end-of-flow branch in handleDataWithCB clear
	 * it, and a null command in handleDataWithCB clears it too.
	 */
	protected boolean flag;

	/**
	 * Written onto every item that passes through returnData, whatever its retCode.
	 */
	protected String cardId;

	protected Context context = null;

	/**
	 * 读卡时是否需要指纹 默认需要
	 */
	protected boolean needFingerPrint = true;

	/**
	 * 设备未连接
	 */
	public final int Disconnect = 0;
	/**
	 * 设备连接中
	 */
	public final int Connecting = 1;
	/**
	 * 设备已连接
	 */
	public final int Connected = 2;

	/**
	 * 当前状态 0Disconnect，1Connecting,2Connected
	 */
	protected int STATE;
	private String serverHost;
	/**
	 * Taken from the init URL. When it equals 6891, sendToServer AES-encrypts outgoing text and
	 * the message handler decrypts incoming text, both with aesKeyText. URI.getPort gives -1 for a
	 * URL with no explicit port, so neither step runs then.
	 */
	private int serverPort;

	/**
	 * Set only by the two checkUpdate methods. The update path posts 4099 to it on success and
	 * 4100 with a code or text on failure, so checkUpdate must run before any update result is
	 * delivered.
	 */
	private Handler uiHandler;

	/**
	 * Value that init returns after its wait. It is set to 7 before waiting, to 2 when the socket
	 * opens, to the login resultCode (178 when that key is absent) on RESP_LOGIN, and to 37 when a
	 * server message cannot be handled before login has succeeded.
	 */
	private int connectResult;
	/**
	 * This and selectResult hold the first three bytes of the reply that handleDataWithCA's
	 * commandFlag 1 or 2 fallback stores. null means no reply arrived before the wait ended.
	 */
	private byte[] searchResult;
	private byte[] selectResult;
	/**
	 * Item that the current blocking read returns. returnData, the card-read reply branches and
	 * readIDCardWihoutNet all assign it. When its retCode is 1, RESP_READRESULT adds the server's
	 * signature fields to it.
	 */
	protected IDCardItem retIDCard = null;
	/**
	 * Most recent card decoded successfully, either from server-parsed JSON or from a 0x90 A frame
	 * in readResult.
	 */
	protected IDCardItem lastIDCard = null;

	/**
	 * When true, the first attempt searches before selecting, and startSelectCard posts no select
	 * timeout.
	 */
	private boolean readTypeFlag;

	/**
	 * Highest percentage reported for the current read. reportProgress only moves it upward, and
	 * prepareRead sets it back to 0.
	 */
	private int progressValue;
	private String snData;
	private String deviceInfoText;
	private int deviceAuthority;

	private int writeM1Result;
	private byte[] m1Data;
	private int imsiResult;
	private byte[] imsiData;
	private int writeSmscResult;
	private int writeImsiResult;
	private byte[] smscData;
	/**
	 * Created by init and quit on the socket-close message. The handler runs MessageHandler on
	 * this thread and also holds the select, tag-lost and bind timeouts, so anything that posts or
	 * removes those callbacks needs a successful init first.
	 */
	private HandlerThread handlerThread;
	private Handler handler;
	/**
	 * Tells handleDataWithCA where to store a reply whose head matches none of its named commands:
	 * 1 search, 2 select, 3 card read, 4 SAM reset, 5 SAM status, 6 SAM id, 7 device info. The
	 * sending method sets it before sending and returns it to 0 after the wait.
	 */
	private int commandFlag;

	private int powerOnResult;
	private int powerOffResult;
	private byte[] dnData;
	private int resetSamResult;

	private int notifyResultCode;

	private String iccidText;
	private int samStatusResult;
	private byte[] samIdData;
	private byte[] apduResponse;
	protected byte[] deviceInfoData;
	private byte[] encryptedCardData;
	private int mcuSecretResult;
	private byte[] serialData;
	private int offlineRequestResult;
	private int clearOfflineResult;
	private int usbTypeResult;
	private int configResult;
	private int tickResult;
	private byte[] correctData;
	protected byte[] bluetoothFirmwareData = null;
	/**
	 * Non-null only while transmitCommand() is waiting. During that time, any reply not matched by
	 * a named head goes into transmitResponse instead of the commandFlag fallback.
	 */
	private byte[] transmitCommand = null;
	private byte[] transmitResponse = null;
	private int scanResult;
	private int motorResult;
	private int autoMotorResult;

	/**
	 * Set to a random value from 0 to 99 each time the server returns a non-empty device token.
	 */
	protected int seed;

	/**
	 * Timestamp taken when startReadFlow begins and again when analyseData forwards the first B
	 * frame of a relay.
	 */
	private long readStartTime;

	/**
	 * Starts with no current and no last card item. The handler and socket do not exist until init
	 * runs.
	 */
	public KaerReadClient() {
		retIDCard = null;
		lastIDCard = null;
	}

	/**
	 * Ends a blocking read. It removes the select, tag-lost and bind timeouts so none of them
	 * fires later with a stale error, stores the item as retIDCard, stamps it with cardId and
	 * releases the current latch. The item must not be null because cardId is written into it, and
	 * handler must exist because it is used without a null check.
	 */
	protected void returnData(IDCardItem item) {
		LogUtils.i("return Data");
		if (selectTimeoutTask != null)
			handler.removeCallbacks(selectTimeoutTask);
		if (idCardLostTask != null)
			handler.removeCallbacks(idCardLostTask);
		if (bindTimeoutTask != null) {
			handler.removeCallbacks(bindTimeoutTask);
		}
		retIDCard = item;
		item.cardId = cardId;
		cancelLatch();
	}

	/**
	 * Only the length is read here. nCmdArr.length + 7 is the step number that handleDataWithCB
	 * treats as past the end of the flow, and it is also the value it returns after an error.
	 */
	protected String[] nCmdArr = new String[] { "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "",
			"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "" };
	/**
	 * Current read-flow step: 1 search, 2 select, and from 3 (cmd_open) or 5 (replayed saved data)
	 * onward the relayed steps. handleDataWithCB increases it once for each reader reply it
	 * handles.
	 */
	private int stepIndex;

	/**
	 * 服务器6891端口通信的AES密钥
	 */
	private String aesKeyText = "AES_KEY_16_BYTES";
	/**
	 * Replaced by every launchLatch call. cancelLatch counts down whichever latch is current, so a
	 * reply releases only the most recently started wait.
	 */
	private CountDownLatch latch;
	protected String account;
	protected String password;

	/**
	 * Received in RESP_GETSAMVSERVER and sent in every message envelope and read result. It is
	 * cleared, together with deviceMac, when RESP_READRESULT arrives.
	 */
	private String deviceToken;
	private String deviceMac;
	/**
	 * Received in RESP_LOGIN. Every message envelope sends it as the "from" value.
	 */
	protected String sessionToken;
	/**
	 * Hex text of the first 16 bytes of the reader's step-4 reply. Read results send it, with null
	 * replaced by an empty string first.
	 */
	protected String dn;

	/**
	 * Busy flag shared by the read flow and the device commands. Several commands refuse with
	 * KT8000_READ_UNFINISHED while it is set. prepareRead sets it, and notifyResult and each
	 * command clear it after their wait.
	 */
	protected boolean readFlag;

	/**
	 * Asks the assigned server device to bind to this account. The answer arrives as a
	 * SEND_MESSAGE of type BINDSAMV. The caller posts bindTimeoutTask 4 seconds ahead, and that
	 * task fails the read if the answer never comes.
	 */
	private void sendBindSamv(String sessionToken) {
		try {
			JSONObject objMsg = newMessageEnvelope();
			JSONObject objInfo = new JSONObject();
			objInfo.put("type", "BINDSAMV");
			objInfo.put("userName", account);
			objMsg.put("msg", objInfo);
			sendJson(objMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * ID of the bound server device. It is nonzero only between a successful BINDSAMV answer and
	 * notifyResult or disconnectServer, and analyseData drops every server frame while it is 0.
	 */
	protected long samvID;

	/**
	 * Releases the bound device. When a result item exists, its retCode is reported, with the
	 * internal success code 1 translated to KT8000_OperationSuccess first.
	 */
	private void sendUnbindSamv(long samvID) {
		try {
			JSONObject objMsg = newMessageEnvelope();
			JSONObject objInfo = new JSONObject();
			objInfo.put("type", "UNBINDSAMV");
			objInfo.put("", samvID);
			if (retIDCard != null) {
				int retCode = retIDCard.retCode;
				/* 返回成功为1时以0x90上报 */
				if (retCode == 1) {
					retCode = CardCode.KT8000_OperationSuccess;
				}
				objInfo.put("readResult", retCode);
			}
			objMsg.put("msg", objInfo);
			sendJson(objMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * First request after the socket opens; the RESP_LOGIN reply releases init's wait. transNum
	 * grows by one with each login, device request and result. The control object carries the
	 * parse, catch and delay values from the public setters; parse starts at 3 and the other two
	 * at 0.
	 */
	private void sendLogin(String userName, String password) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("cmd", "SEND_LOGIN");
			obj.put("transNum", transNum++);
			obj.put("role", "client");
			obj.put("name", userName);
			obj.put("", password);
			obj.put("readerType", getReaderType()); // 读卡器类别

			obj.put("readerMac", getReaderMac()); // 读卡器ID
			obj.put("readerVersion", getReaderVersion()); // 读卡器版本号
			obj.put("softwareVersion", getSoftVersion()); // SDK版本号

			JSONObject objControl = new JSONObject();
			objControl.put("parse", parseTempValue);
			objControl.put("catch", catchValue);
			objControl.put("delay", delayValue);

			obj.put("control", objControl);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendJson(obj);
	}

	private void sendJson(JSONObject obj) {
		sendToServer(obj.toString());
	}

	/**
	 * Encryption happens before the open check, so text for a closed socket is encrypted and then
	 * dropped. Every exception, including an encryption failure, is logged and swallowed, so no
	 * caller can tell whether a send succeeded.
	 */
	private void sendToServer(String text) {
		try {
			if (androidClient != null) {
				if (serverPort == 6891 && text != null) {
					text = AESSecurity.encrypt(text, aesKeyText);
				}
				LogUtils.i("send data ");
				if (!androidClient.isOpen()) {
					LogUtils.w("clientSendMsg androidClient.isOpen() false ");
					return;
				}
				androidClient.send(text);
			} else {
				LogUtils.w("androidClient==null");
			}
		} catch (Exception e) {
			LogUtils.e("clientSendMsg " + e.getMessage());
		}
	}

	/**
	 * Envelope for messages addressed to the bound server device: cmd SEND_MESSAGE, the device
	 * token, and this session's token as sender. Callers add the body under "msg".
	 */
	private JSONObject newMessageEnvelope() throws JSONException {
		JSONObject obj = new JSONObject();
		obj.put("cmd", "SEND_MESSAGE");
		obj.put("", deviceToken);
		obj.put("from", sessionToken);
		return obj;
	}

	/**
	 * Requests a server device for a read. keepParam, when setParam has set it, is attached once
	 * as cloudReadCert and cleared right after sending, so a later request goes without it.
	 */
	private void sendGetSamvServer() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("cmd", "SEND_GETSAMVSERVER");
			obj.put("transNum", transNum++);
			if (!TextUtils.isEmpty(keepParam)) {
				JSONObject objCert = new JSONObject();
				objCert.put("serialNumber", keepParam);
				objCert.put("keepParam", keepParam);
				obj.put("cloudReadCert", objCert);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendJson(obj);
		keepParam = null;
	}

	// 回复服务端心跳
	private void sendPong() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("cmd", "PONG");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendJson(obj);
	}

	/**
	 * Carries one Base64 reader frame to the bound device, tagged with samvID; sendMsg is the only
	 * caller. A JSONException is printed and the frame is not sent.
	 */
	private void sendData(String data) {
		try {
			JSONObject objMsg = newMessageEnvelope();
			JSONObject objInfo = new JSONObject();
			objInfo.put("type", "");
			objInfo.put("", samvID);
			objInfo.put("data", data);
			objMsg.put("msg", objInfo);
			sendJson(objMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts at 0 and increases after each login, device request and read result. Plain message
	 * envelopes do not carry it.
	 */
	private int transNum;

	/**
	 * 向服务器发送身份证读取结果
	 * 
	 * @param item
	 * @param samvID
	 */
	protected void clientSendReadResult(IDCardItem item, long samvID) {
		// A failed retCode is reported alone. Success (1) is reported as KT8000_OperationSuccess
		// along with dn, the reader name and one of two card field sets, chosen by comparing
		// account with a literal. The full set includes the photo as Base64 with blanks removed.
		// The short set joins effDate and the trimmed expDate, e.g. "20200101" and "20300101 "
		// give "20200101-20300101".
		JSONObject obj = new JSONObject();
		try {
			obj.put("cmd", "SEND_READRESULT");
			obj.put("transNum", transNum++);
			obj.put("deviceToken", deviceToken);
			obj.put("deviceMac", deviceMac);
			obj.put("", samvID);
			LogUtils.i("clientSendReadResult retCode " + item.retCode);
			int retCode = item.retCode;
			if (retCode == 1) {
				retCode = CardCode.KT8000_OperationSuccess;
				obj.put("result", retCode);
				if (dn == null) {
					dn = "";
				}
				obj.put("", dn);
				obj.put("readerId", getReaderName());

				if (("").equals(account)) {
					obj.put("address", item.certAddress);
					obj.put("birthday", item.bornDay);
					obj.put("effectDate", item.effDate);
					obj.put("englishName", item.englishName);
					obj.put("expireDate", item.expDate);
					obj.put("gender", item.gender);
					obj.put("genderCode", item.genderCode);
					obj.put("idNum", item.certNumber);
					obj.put("idType", item.idCardType);
					obj.put("issueOrg", item.certOrg);
					obj.put("name", item.partyName);
					obj.put("nation", item.nation);
					obj.put("nationCode", item.nationCode);
					obj.put("passNum", item.passNumber);
					obj.put("signCount", item.numberOfIssues);
					String base64Str = ImageBase64.bitmapToBase64(item.picBitmap);
					String imageBase64 = ImageBase64.replaceBlank(base64Str);
					obj.put("imageBase64", imageBase64);
				} else {
					obj.put("cardName", item.partyName);
					obj.put("cardNum", item.certNumber);
					obj.put("cardAddress", item.certAddress);
					obj.put("", item.gender);
					String period = item.effDate + "-" + item.expDate.trim();
					obj.put("period", period);
					obj.put("authority", item.certOrg);
					obj.put("birth", item.bornDay);
					obj.put("ethnicity", item.nation);
				}
			} else {
				obj.put("result", retCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendJson(obj);
	}

	// 发送读卡过程数据至服务器
	protected void clientPreRead(JSONObject bufData) {
		// Marks a buffered step map as PREREAD and sends it to the bound device. The map is
		// changed in place, so the same object gains the type and id keys each time it is sent,
		// including savedMessage when startReadFlow replays it.
		try {
			JSONObject objMsg = newMessageEnvelope();
			bufData.put("type", "PREREAD");
			bufData.put("", samvID);
			objMsg.put("msg", bufData);
			sendJson(objMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选卡超时任务
	 */
	Runnable selectTimeoutTask;

	/**
	 * Posted 4 seconds ahead when the server assigns a device. The BINDSAMV answer removes it; if
	 * it fires, the read ends with KT8000_BindRemoteSAMVError.
	 */
	private Runnable bindTimeoutTask = new Runnable() {

		@Override
		public void run() {
			LogUtils.w("bindSAMV no response");
			readResult(CardCode.KT8000_BindRemoteSAMVError, null);
		}
	};

	/**
	 * Logs the host name and then returns whatever the platform's default HTTPS hostname verifier
	 * decides.
	 */
	static final HostnameVerifier hostnameVerifier = new HostnameVerifier() {

		@Override
		public boolean verify(String hostname, SSLSession session) {

			LogUtils.i("verify hostname " + hostname);
			return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
		}

	};

	/**
	 * Created by connectSocket on a worker thread and set to null by disconnectServer.
	 * sendToServer checks it for null and for an open connection before each send.
	 */
	protected WebSocketClient androidClient;

	/**
	 * The platform's default trust managers, handed to the socket before it connects for wss use.
	 */
	private TrustManager[] trustManagers = defaultTrustManagers();

	/**
	 * Initialising the factory with a null KeyStore loads the system default trust store. Any
	 * failure becomes an IllegalStateException, thrown from the constructor because the field
	 * initializer calls this for every instance.
	 */
	private static TrustManager[] defaultTrustManagers() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			factory.init((KeyStore) null);
			return factory.getTrustManagers();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
	/**
	 * Sequence byte that getCommandA5A5 writes and then increments. It is reset to a random value
	 * from 0 to 22 each time a bind succeeds.
	 */
	protected int number;
	protected final byte[] cmd_correct = new byte[] { };
	protected final byte[] A = new byte[] { };
	protected final byte[] B = new byte[] { };
	protected final byte[] C = new byte[] { };
	protected final byte[] D = new byte[] { };
	protected final byte[] DM = new byte[] { };
	// 读卡器回复的帧头：B类（读卡过程数据，交给 handleData）与A类（指令回复，交给 handleDataWithCA）
	protected final byte[] respHeader = B;
	protected final byte[] cmdHeader = A;
	protected final byte[] head_unicom = new byte[] { (byte) 0x55, (byte) 0x55, (byte) 0x55, (byte) 0x55, (byte) 0x55,
			(byte) 0x55, (byte) 0x55, 0x55 };
	protected final byte[] A_pre = new byte[] { };
	protected final byte[] cmd_i2c_writecrypt = new byte[] { 0x11, 0x00 };
	protected final byte[] cmd_i2c_readcrypt = new byte[] { 0x12, 0x00 };
	private byte[] fpOnCmd = new byte[] { };// 采集指纹
	private byte[] fpOffCmd = new byte[] { };// 不采集指纹
	private byte[] idCardCmd = new byte[] { };
	protected byte[] cmd_sel = new byte[] { };
	protected byte[] cmd_open = new byte[] { };
	protected byte[] cmd_read_id = new byte[] { };
	/**
	 * analyseData forwards a server B frame to the reader only when no relay is in progress and
	 * the frame's second byte equals statusCodeA (0x88) or statusCodeC (0x82).
	 */
	private byte statusCodeA = (byte) 0x88;
	private byte statusCodeB = (byte) 0x84;
	private byte statusCodeC = (byte) 0x82;
	protected final byte[] cmd_wakeup = new byte[] { };
	protected final int wakeup_time = 1000;
	protected byte[] cmd_read_without_fp = new byte[] { 0x30, 0x01 };
	protected byte[] cmd_read_with_fp = new byte[] { 0x30, 0x10 };
	protected byte[] cmd_read_with_fp_test = new byte[] { 0x30, 0x33 };
	protected byte[] cmd_update = new byte[] { 0x05, 0x01 };
	protected byte[] cmd_read_dn = new byte[] { 0x06, 0x01 };
	protected byte[] cmd_read_dn_8002 = new byte[] { 0x06, 0x05 };
	protected byte[] cmd_receive_card_data = new byte[] { 0x06, 0x06 };
	protected byte[] cmd_read_cardtemp_data = new byte[] { 0x06, 0x07 };
	protected byte[] cmd_read_dn_8006 = new byte[] { 0x06, 0x08 };
	protected byte[] cmd_read_m1 = new byte[] { 0x06, 0x10 };
	protected byte[] cmd_write_m1 = new byte[] { 0x06, 0x11 };
	protected byte[] cmd_read_chipnumber = new byte[] { 0x07, 0x06 };
	protected byte[] cmd_read_s1 = new byte[] { 0x07, 0x10 };
	protected byte[] cmd_read_h1 = new byte[] { 0x07, 0x11 };
	protected byte[] cmd_read_c1 = new byte[] { 0x07, 0x22 };
	protected byte[] cmd_read_iccid = new byte[] { 0x08, 0x01 };
	protected byte[] cmd_power_on = new byte[] { 0x08, 0x02 };
	protected byte[] cmd_power_off = new byte[] { 0x08, 0x04 };
	protected byte[] cmd_apdu = new byte[] { 0x08, 0x10 };
	protected byte[] cmd_apdu_large = new byte[] { 0x08, 0x11 };
	protected byte[] cmd_read_health_no = new byte[] { 0x08, 0x20 };
	protected byte[] cmd_read_imsi = new byte[] { 0x08, 0x61 };
	protected byte[] cmd_write_imsi = new byte[] { 0x08, 0x62 };
	protected byte[] cmd_write_smsc = new byte[] { 0x08, 0x63 };
	protected byte[] cmd_read_smsc = new byte[] { 0x08, 0x64 };
	protected byte[] cmd_read_dinfo = new byte[] { 0x09, 0x01 };
	protected byte[] cmd_read_sn = new byte[] { 0x09, 0x02 };
	protected byte[] cmd_close_ble = new byte[] { 0x09, 0x05 };
	protected byte[] cmd_change_pin = new byte[] { 0x09, 0x06 };
	protected byte[] cmd_device_sleep = new byte[] { 0x09, 0x07 };
	protected byte[] cmd_read_btfw_version = new byte[] { 0x09, 0x09 };
	protected byte[] cmd_fp_power = new byte[] { 0x09, 0x0A };
	protected byte[] cmd_read_serial = new byte[] { 0x09, 0x0C };
	protected byte[] cmd_tick = new byte[] { 0x09, 0x0E };
	protected byte[] cmd_get_authority = new byte[] { 0x09, 0x0F };
	protected byte[] cmd_configuration_parameter = new byte[] { 0x09, 0x10 };
	protected byte[] cmd_receive_temp_data = new byte[] { 0x09, 0x11 };
	protected byte[] cmd_lost_pack = new byte[] { 0x09, 0x12 };
	protected byte[] cmd_receive_qrcode_data = new byte[] { 0x09, 0x13 };
	protected byte[] cmd_read_correct_data = new byte[] { 0x09, 0x14 };
	protected byte[] cmd_receive_temp_and_qrcode_data = new byte[] { 0x09, 0x15 };
	protected byte[] cmd_request_offline_data = new byte[] { 0x09, 0x16 };
	protected byte[] cmd_receive_card_and_qrcode_data = new byte[] { 0x09, 0x17 };
	protected byte[] cmd_receive_signal_data = new byte[] { 0x09, 0x23 };
	protected byte[] cmd_receive_sim_data = new byte[] { 0x09, 0x24 };
	protected byte[] cmd_receive_infra_check = new byte[] { 0x09, 0x26 };
	protected byte[] cmd_clear_offline_data = new byte[] { 0x09, 0x18 };
	protected byte[] cmd_set_authority = new byte[] { 0x09, 0x19 };
	protected byte[] cmd_set_usb_type = new byte[] {  };
	protected byte[] cmd_receive_idcard_data = new byte[] { 0x09, 0x1B };
	protected byte[] cmd_notify_device = new byte[] { 0x09, 0x1D };
	protected byte[] cmd_sm4_update = new byte[] { 0x0A, 0x05 };
	protected byte[] cmd_read_sm4data = new byte[] { 0x0A, 0x10 };
	protected byte[] cmd_reset_sam = new byte[] { 0x10, (byte) 0xFF };
	protected byte[] cmd_get_sam_status = new byte[] { 0x11, (byte) 0xFF };
	protected byte[] cmd_get_sam_id = new byte[] { 0x12, (byte) 0xFF };
	protected byte[] cmd_read_samno = new byte[] { 0x12, (byte) 0xFF };
	protected byte[] cmd_get_device_info = new byte[] { (byte) 0xf0, 0x01 };
	protected byte[] cmd_control_scan = new byte[] { 0x09, 0x2D };
	protected byte[] cmd_receive_scan_data = new byte[] { 0x09, 0x13 };
	protected byte[] cmd_control_motor = new byte[] { 0x09, 0x31 };
	protected byte[] cmd_control_motor_end = new byte[] { 0x09, 0x32 };
	protected byte[] cmd_auto_motor = new byte[] { 0x09, 0x33 };
	protected byte[] cmd_redlightsrc_ctl = new byte[] { 0x09, 0x35 };
	protected byte[] cmd_calibration_clear = new byte[] { 0x09, 0x36 };
	protected byte[] cmd_calibration_ctl = new byte[] { 0x09, 0x37 };
	protected byte[] cmd_receive_opticalpower = new byte[] { 0x09, 0x38 };
	protected byte[] cmd_send_opticalpower_loss = new byte[] { 0x09, 0x39 };
	/**
	 * 3秒后身份证未读取成功
	 */
	private Runnable idCardLostTask = new Runnable() {

		@Override
		public void run() {
			// sendCommand posts this 3 seconds ahead for readers other than NFC and BtReadClient,
			// and handleDataWithCB re-arms it after each step. Because every reader reply removes
			// it, it fires only when the reader stays silent mid-read, and it ends the read with
			// KT8000_NFC_TagLost.
			LogUtils.w("idcard tag lost");
			readResult(CardCode.KT8000_NFC_TagLost, null);
		}
	};
	/**
	 * Search and select commands used by the offline path; search and select replies come back
	 * through the commandFlag 1 and 2 fallback.
	 */
	private final byte[] cmdSearchWithoutNet = new byte[] { 0x20, 0x01 };
	private final byte[] cmdSelectWithoutNet = new byte[] { 0x20, 0x02 };
	private int imsiResultUnused;

	/**
	 * 处理服务器下发的指令
	 * 
	 * @param raw
	 * @throws IOException
	 */
	private void handleServerMessage(String raw) throws IOException {
		// Runs on the handler thread for each decrypted server message. It answers heartbeats,
		// records the login and device assignment, completes results, and routes device messages
		// (bind, unbind, data, PREREAD). A JSONException is printed and the message ignored, but
		// an IOException from analyseData reaches the handler's catch.
		try {
			JSONObject obj = new JSONObject(raw);
			String cmd = obj.getString("cmd");
			if ("PING".equals(cmd)) {
				// 心跳指令，回复服务端
				sendPong();
			} else if ("RESP_LOGIN".equals(cmd)) {
				// Login reply: a missing resultCode counts as 178, and cancelLatch ends init's
				// 10-second wait.
				sessionToken = CommonUtil.GetJsonStringValue(obj, "sessionToken");
				connectResult = CommonUtil.GetJsonIntValue(obj, "resultCode", 178);
				cancelLatch();
			} else if ("RESP_GETSAMVSERVER".equals(cmd)) {
				// An assigned device is needed before binding. Without a token, the read ends at
				// once with the server's resultCode, or 105 when that is missing.
				deviceToken = CommonUtil.GetJsonStringValue(obj, "deviceToken");
				deviceMac = CommonUtil.GetJsonStringValue(obj, "deviceMac");
				if (!TextUtils.isEmpty(deviceToken)) {
					seed = (int) (Math.random() * 100);
					// Removing the callback before posting keeps a single bind timeout pending
					// even if the assignment repeats.
					handler.removeCallbacks(bindTimeoutTask);
					handler.postDelayed(bindTimeoutTask, 4000);
					sendBindSamv(sessionToken);
				} else {
					LogUtils.i("GetSamvServerError ");
					IDCardItem item = new IDCardItem(CommonUtil.GetJsonIntValue(obj, "resultCode", 105));
					returnData(item);
				}
			} else if ("RESP_READRESULT".equals(cmd)) {
				LogUtils.i("RESP_READRESULT");
				// The token and MAC belong to one read, so they are cleared before the result is
				// examined.
				deviceToken = null;
				deviceMac = null;
				// Only a successful read gains the server's uuid, signature and time tag. A reply
				// with a parsed name refills the whole item through parseCardJson; otherwise only
				// the signature fields and dn are copied. Either way, cancelLatch ends
				// notifyResult's 5-second wait.
				if (retIDCard != null && retIDCard.retCode == 1) {
					String data = CommonUtil.GetJsonStringValue(obj, "data");
					String uuid = CommonUtil.GetJsonStringValue(obj, "uuid");
					String nfcSignature = CommonUtil.GetJsonStringValue(obj, "nfcSignature");
					String timeTag = CommonUtil.GetJsonStringValue(obj, "timeTag");
					retIDCard.uuid = uuid;
					retIDCard.nfcSignature = nfcSignature;
					retIDCard.timeTag = timeTag;
					if (obj.has("parsed") && obj.getJSONObject("parsed").has("name")) {
						LogUtils.i("resp_readresult hasParsed");
						parseCardJson(retIDCard, obj, data);
					} else {
						String timestamp = CommonUtil.GetJsonStringValue(obj, "timestamp");
						String procId = CommonUtil.GetJsonStringValue(obj, "procId");
						String contentSign = CommonUtil.GetJsonStringValue(obj, "contentSign");
						String photoSign = CommonUtil.GetJsonStringValue(obj, "photoSign");
						String contentSignFields = CommonUtil.GetJsonStringValue(obj, "contentSignFields");
						String photoSignFields = CommonUtil.GetJsonStringValue(obj, "photoSignFields");
						retIDCard.dn = dn;

						retIDCard.uuid = uuid;
						retIDCard.nfcSignature = nfcSignature;
						retIDCard.timeTag = timeTag;

						retIDCard.timestamp = timestamp;
						retIDCard.procId = procId;
						retIDCard.contentSign = contentSign;
						retIDCard.photoSign = photoSign;
						retIDCard.contentSignFields = contentSignFields;
						retIDCard.photoSignFields = photoSignFields;
					}

				}
				LogUtils.i("resp_readresult");
				cancelLatch();
			} else if ("SEND_MESSAGE".equals(cmd)) {
				// 服务器端发送来的指令数据对象
				JSONObject objMsg = obj.getJSONObject("msg");
				String type = CommonUtil.GetJsonStringValue(objMsg, "type");
				if ("BINDSAMV".equals(type)) {
					handler.removeCallbacks(bindTimeoutTask);
					// A samvID of 0 means the bind failed. Otherwise the step sequence starts at
					// once, with a new random sequence byte.
					samvID = CommonUtil.GetJsonLongValue(objMsg, "", 0L);
					if (samvID != 0L) {
						number = (int) (Math.random() * 23);
						startReadFlow();
					} else {
						LogUtils.i("BindSamv error");
						IDCardItem item = new IDCardItem(CommonUtil.GetJsonIntValue(obj, "resultCode", 105));
						returnData(item);
					}
				} else if ("UNBINDSAMV".equals(type)) {
					LogUtils.i("resp_unbind");
				} else if ("".equals(type)) {
					String data = CommonUtil.GetJsonStringValue(objMsg, "data");
					// When the message carries server-parsed card data with a name, it becomes the
					// final result directly: progress jumps to 100, NFC callbacks are removed and
					// returnData ends the read. Otherwise the Base64 frame goes to analyseData for
					// relaying to the reader. hasParsedData makes notifyResult skip sending the
					// local result.
					boolean parsed = objMsg.has("parsed");

					if (parsed) {
						hasParsedData = true;
					}
					if (parsed && objMsg.getJSONObject("parsed").has("name")) {
						IDCardItem item = new IDCardItem(1);
						parseCardJson(item, objMsg, data);
						if (progressValue != 100) {
							reportProgress(100);
						}

						LogUtils.i("");
						lastIDCard = item;
						if (readerClient instanceof NfcReadClient) {
							((NfcReadClient) readerClient).removeCallbacks();
						}
						returnData(item);

					} else {

						if (!TextUtils.isEmpty(data)) {
							byte[] dataBuf = Base64.decode(data);
							analyseData(dataBuf);
						}
					}
				} else if ("PREREAD".equals(type)) {
					// PREREAD from the server restarts a read only when a retry was deferred
					// (retError) and no relay is running.
					if (!flag && retError) {
						startReadCard();
					}

				}
			}

		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Copies the server's "parsed" object into the item; optional fields such as oldCardNum, uuid,
	 * timeTag and nfcSignature overwrite existing values only when non-empty. Any exception,
	 * including a missing "parsed" object, is logged and leaves the item partly filled.
	 */
	private void parseCardJson(IDCardItem item, JSONObject obj, String data) {
		try {
			JSONObject parsed = obj.getJSONObject("parsed");

			item.partyName = CommonUtil.GetJsonStringValue(parsed, "name");

			item.certNumber = CommonUtil.GetJsonStringValue(parsed, "cardNum");
			item.certAddress = CommonUtil.GetJsonStringValue(parsed, "address");
			item.certOrg = CommonUtil.GetJsonStringValue(parsed, "authority");
			item.idCardType = CommonUtil.GetJsonStringValue(parsed, "cardType");
			item.nationCode = CommonUtil.GetJsonStringValue(parsed, "nationCode");
			item.nation = CommonUtil.GetJsonStringValue(parsed, "nation");
			item.genderCode = CommonUtil.GetJsonStringValue(parsed, "");
			item.gender = CommonUtil.GetJsonStringValue(parsed, "");
			item.bornDay = CommonUtil.GetJsonStringValue(parsed, "birthday");
			item.effDate = CommonUtil.GetJsonStringValue(parsed, "effectDate");
			item.expDate = CommonUtil.GetJsonStringValue(parsed, "expireDate");
			item.timestamp = CommonUtil.GetJsonStringValue(parsed, "timestamp");
			item.readUUID = CommonUtil.GetJsonStringValue(parsed, "readUUID");
			item.procId = CommonUtil.GetJsonStringValue(parsed, "procId");
			item.contentSign = CommonUtil.GetJsonStringValue(parsed, "contentSign");
			item.photoSign = CommonUtil.GetJsonStringValue(parsed, "photoSign");
			item.contentSignFields = CommonUtil.GetJsonStringValue(parsed, "contentSignFields");
			item.photoSignFields = CommonUtil.GetJsonStringValue(parsed, "photoSignFields");

			String imageBase64 = CommonUtil.GetJsonStringValue(parsed, "imageBase64");

			if (!TextUtils.isEmpty(imageBase64)) {
				item.picBitmap = ImageBase64.base64ToBitmap(imageBase64);
				item.picBase64 = imageBase64;

			}
			item.passNumber = CommonUtil.GetJsonStringValue(parsed, "passNum");
			item.englishName = CommonUtil.GetJsonStringValue(parsed, "englishName");
			item.numberOfIssues = CommonUtil.GetJsonStringValue(parsed, "signCount");
			item.collectKey = CommonUtil.GetJsonStringValue(parsed, "");

			item.deviceId = CommonUtil.GetJsonStringValue(parsed, "Device_id");

			item.factoryId = CommonUtil.GetJsonStringValue(parsed, "factory_id");

			item.Device_status = "";

			item.dn = CommonUtil.GetJsonStringValue(parsed, "");

			item.serialNumber = CommonUtil.GetJsonStringValue(parsed, "serialNumber");

			item.numberOfTimes = CommonUtil.GetJsonStringValue(parsed, "numberOfTimes");

			item.relatedContent = CommonUtil.GetJsonStringValue(parsed, "relatedContent");

			String onCardNum = CommonUtil.GetJsonStringValue(parsed, "oldCardNum");
			if (!TextUtils.isEmpty(onCardNum))
				item.oldCertNumber = onCardNum;

			String uuid = CommonUtil.GetJsonStringValue(parsed, "uuid");
			String timeTag = CommonUtil.GetJsonStringValue(parsed, "timeTag");
			String nfcSignature = CommonUtil.GetJsonStringValue(parsed, "nfcSignature");

			if (!TextUtils.isEmpty(uuid))
				item.uuid = uuid;
			if (!TextUtils.isEmpty(timeTag))
				item.timeTag = timeTag;
			if (!TextUtils.isEmpty(nfcSignature))
				item.nfcSignature = nfcSignature;

			LogUtils.i("item.dn :" + item.dn);
			LogUtils.i("" + dn);
			// When raw data comes with the JSON, it is read like analyseData reads a frame: bytes
			// 5 and 6 give a big-endian payload length and the payload starts at offset 7. If the
			// frame head equals A and payload byte 2 is 0x90, IDCardUtils fills the item from that
			// payload.
			if (!TextUtils.isEmpty(data)) {
				byte[] dataBuf = Base64.decode(data);
				byte[] cmdBuf = Arrays.copyOf(dataBuf, 7);
				int dataLen = (cmdBuf[5] & 0xff) * 256 + (cmdBuf[6] & 0xff);
				byte[] retBuf = Arrays.copyOfRange(dataBuf, 7, 7 + dataLen);
				byte[] cmdHead = Arrays.copyOf(cmdBuf, 5);
				boolean isRight = Arrays.equals(cmdHead, A) && retBuf[2] == (byte) 0x90;
				if (isRight) {
					IDCardUtils.getIDCardData(item, retBuf);
				}
			}
		} catch (Exception e) {
			LogUtils.e("analyseData Exception " + e.getMessage());
		}
	}

	/**
	 * Signed-result variant used by the three-argument notifyResult. Success adds the encryption
	 * sign, content info and the Base64 photo bytes, and attaches keepParam once as cloudReadCert,
	 * clearing it afterwards just as sendGetSamvServer does.
	 */
	private void sendReadResult(IDCardItem item, String encryptSign, String contentInfo) {
		JSONObject obj = new JSONObject();
		try {
			obj.put("cmd", "SEND_READRESULT");
			obj.put("transNum", transNum++);
			obj.put("deviceToken", deviceToken);
			obj.put("deviceMac", deviceMac);
			obj.put("", samvID);
			LogUtils.i("clientSendReadResult retCode " + item.retCode);
			// 返回成功为1时以0x90上报
			int retCode = item.retCode;
			if (retCode == 1) {
				retCode = CardCode.KT8000_OperationSuccess;
				obj.put("result", retCode);
				if (dn == null) {
					dn = "";
				}
				obj.put("", dn);
				obj.put("readerId", getReaderName());

				obj.put("encryptSign", encryptSign);
				obj.put("contentInfo", contentInfo);
				obj.put("pictureInfo", Base64.encodeBytes(item.picData));
				if (!TextUtils.isEmpty(keepParam)) {
					JSONObject objCert = new JSONObject();
					objCert.put("serialNumber", keepParam);
					objCert.put("keepParam", keepParam);
					obj.put("cloudReadCert", objCert);
				}

			} else {
				obj.put("result", retCode);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendJson(obj);
		keepParam = null;
	}

	/**
	 * Set when the server has already delivered parsed card data for this read, so notifyResult
	 * skips the local SEND_READRESULT. startReadCard and notifyResult reset it.
	 */
	private boolean hasParsedData;

	/**
	 * Unpacks a server frame and acts on it, synchronized so two frames never interleave. The
	 * server may resend a frame; a payload equal to the last one is dropped, and resetReadCache
	 * clears that memory at each read start. Frames arriving after samvID has been reset are
	 * ignored. An A frame is the final result and goes to readResult. A B frame, minus its last
	 * byte, goes to the reader.
	 */
	private synchronized void analyseData(byte[] dataBuf) throws IOException {
		byte[] cmdBuf = Arrays.copyOf(dataBuf, 7);
		// Bytes 5 and 6 form a big-endian length; e.g. 0x01 and 0x02 give 1 * 256 + 2 = 258, so
		// the payload is bytes 7 to 264. copyOfRange pads with zeros when the frame is shorter
		// than that.
		int dataLen = (cmdBuf[5] & 0xff) * 256 + (cmdBuf[6] & 0xff);
		byte[] retBuf = Arrays.copyOfRange(dataBuf, 7, 7 + dataLen);
		LogUtils.i("analyseData " + ByteUtils.formatData(retBuf));
		if (!Arrays.equals(lastAnalysedData, retBuf)) {
			lastAnalysedData = retBuf;
		} else {
			return;
		}
		byte[] cmdHead = Arrays.copyOfRange(dataBuf, 0, 5);
		if (samvID == 0L) {
			LogUtils.w("读取流程已结束，忽略服务器下发的数据");
			return;
		}
		if (Arrays.equals(cmdHead, A)) {
			readResult(0, retBuf);
		} else if (Arrays.equals(cmdHead, B)) {

			// The last payload byte is dropped before resending. flag is set before sending so a
			// second matching frame does not start another relay.
			byte[] resp = new byte[retBuf.length - 1];
			System.arraycopy(retBuf, 0, resp, 0, resp.length);
			try {
				if (!flag && (statusCodeA == resp[1] || statusCodeC == resp[1])) {

					readStartTime = System.currentTimeMillis();
					flag = true;
					sendCommand(resp);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * 关闭读卡流程，恢复初始化状态，可再次进行读卡
	 */
	public void disconnectServer() {
		// Zeroing samvID first makes analyseData ignore any server frame still arriving. Closing
		// and clearing androidClient means a later send only logs that the client is null until
		// init runs again.
		samvID = 0;
		if (androidClient != null) {
			androidClient.close();
			androidClient = null;
		}
	}

	/**
	 * Builds a new DeviceInfo whose type code is 1 to 5 by transport class, then asks the reader.
	 * If the connection check fails, its code is returned. Otherwise retCode stays 2 unless the
	 * reply arrives, in which case handleDataWithCA runs parseDeviceInfo on this same object and
	 * sets 0. A busy reader gives KT8000_READ_UNFINISHED. The wait is 2000 ms for the imported
	 * BtReadClient and 500 ms otherwise.
	 */
	public DeviceInfo getDeviceInfo() {
		if (readerClient instanceof com.cyrelio.sdk.bt.BtReadClient) {
			mDeviceInfo = new DeviceInfo((byte) 1);
		} else if (readerClient instanceof NfcReadClient) {
			mDeviceInfo = new DeviceInfo((byte) 2);
		} else if (readerClient instanceof OtgReadClient) {
			mDeviceInfo = new DeviceInfo((byte) 3);
		} else if (readerClient instanceof SerialReadClient) {
			mDeviceInfo = new DeviceInfo((byte) 4);
		} else {
			mDeviceInfo = new DeviceInfo((byte) 5);
		}
		int ret = checkConAvailable();
		if (ret != 0) {
			mDeviceInfo.retCode = ret;
			return mDeviceInfo;
		}
		mDeviceInfo.retCode = 2;
		if (readFlag) {
			mDeviceInfo.retCode = CardCode.KT8000_READ_UNFINISHED;
			return mDeviceInfo;
		}
		readFlag = true;
		deviceInfoData = null;
		byte[] buf = getCommandA(cmd_read_dinfo);
		doInBackground(buf);
		launchLatch(readerClient instanceof BtReadClient ? 2000 : 500, TimeUnit.MILLISECONDS);
		readFlag = false;
		return mDeviceInfo;
	}

	/**
	 * 获取连接状态
	 * 
	 * @return 0未连接，1连接中 ，2已连接
	 */
	public int getConnect() {
		return STATE;
	}

	protected Handler getHanlder() {
		return handler;
	}

	/**
	 * Returns the last 24 bytes of a serial reply longer than 24 bytes, e.g. bytes 6 to 29 of a
	 * 30-byte reply. A shorter reply, including a one-byte error status, gives {0x3f}. No reply at
	 * all gives {2}; a failed connection check gives its own code as a single byte.
	 */
	public synchronized byte[] getMCUSerial() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return new byte[] { (byte) ret };
		}
		serialData = null;
		byte[] buf = getCommandA(cmd_read_serial);
		doInBackground(buf);
		launchLatch(readerClient instanceof OtgReadClient ? 5 : 2);
		byte[] data = null;
		if (serialData != null) {
			if (serialData.length > 24) {
				data = Arrays.copyOfRange(serialData, serialData.length - 24, serialData.length);
			} else {
				data = new byte[] { (byte) 0x3f };
			}
		} else {
			data = new byte[] { (byte) 2 };
		}
		return data;
	}

	/**
	 * 响应指令接收数据（执行读卡指令）
	 *
	 * @param cmd
	 * @param responseResult
	 * @return 当前步骤序号，-1：读卡结束
	 */
	protected int handleDataWithCB(byte[] cmd, byte[] responseResult) {
		// A null command ends the flow. For step modes below 3, only the serial reader is also
		// sent an empty result.
		if (cmd == null) {
			flag = false;
			if (flowMode < 3) {
				if (readerClient instanceof SerialReadClient) {
					readResult(0, new byte[] {});
				}
			}
			return -1;
		}
		// Both errors end the read and return the past-the-end step so the caller stops sending.
		if (responseResult == null) {
			LogUtils.w("handleDataWithCB data=null");
			readResult(128, null);
			return nCmdArr.length + 7;
		}
		// A two-byte reply starting with 0xff is a find-card failure; 0x82 as its second byte
		// selects the DeviceYTOnly code instead.
		if (responseResult.length == 2 && responseResult[0] == (byte) 0xff) {
			if (responseResult[1] == (byte) 0x82) {
				LogUtils.w("handleDataWithCB findCard Error DeviceYTOnly");
				readResult(CardCode.KT8000_DeviceYTOnly, null);
			} else {
				LogUtils.w("handleDataWithCB findCard Error");
				readResult(CardCode.KT8000_FindCardError, null);
			}

			return nCmdArr.length + 7;
		}
		// Mode 1 (search) hands over to select. Mode 2, or step 2, means the card is selected: the
		// select timeout is cancelled and a server device is requested, and the flow continues
		// when BINDSAMV arrives.
		if (flowMode == 1) {
			LogUtils.i("search card " + ByteUtils.formatData(cmd));
			startSelectCard();
			return stepIndex - 1;
		}
		if (flowMode == 2 || stepIndex == 2) {
			LogUtils.i("select card " + ByteUtils.formatData(cmd));
			if (selectTimeoutTask != null && handler != null) {
				try {
					handler.removeCallbacks(selectTimeoutTask);
					selectTimeoutTask = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			sendGetSamvServer();
			return stepIndex - 1;
		}
		try {
			// A reply arrived, so the tag-lost timer is cancelled before the step is processed and
			// re-armed at the end if the flow continues.
			handler.removeCallbacks(idCardLostTask);

			if (!needFingerPrint && stepIndex == 11 && responseResult.length >= 5
					&& Arrays.equals(new byte[] {},
							Arrays.copyOfRange(responseResult, responseResult.length - 5, responseResult.length - 3))) {

				responseResult[responseResult.length - 5] = 0;
				cmd = getCommandB(responseResult);
			}

			LogUtils.i("index=" + stepIndex + "," + ByteUtils.formatData(cmd));

			// Each reader frame is buffered under its step number. Steps 4, 6, 8 and 9 onward are
			// flushed to the server; steps above 30 are flushed only when a fingerprint is
			// requested.
			pendingMessage.put(String.valueOf(stepIndex), Base64.encodeBytes(cmd));

			// 指定步骤的数据上报服务器
			if (stepIndex == 4 || stepIndex == 6 || stepIndex == 8 || stepIndex >= 9) {

				if (stepIndex <= 30 || needFingerPrint) {
					clientPreRead(pendingMessage);
				}

				// Step 4 takes dn from the first 16 reply bytes, e.g. 20 bytes yield a
				// 32-character hex string. Its buffered map is kept as savedMessage so a retry can
				// replay it from step 5 instead of reopening the card.
				if (stepIndex == 4) {
					if (responseResult.length > 16) {
						String dn0 = ByteUtils.byteToHexString(Arrays.copyOf(responseResult, 16));
						LogUtils.d(dn0 + "");
						if (dn0.equals(this.dn)) {
							value = 5;
						} else {
							value = 10;

						}
						dn = dn0;
					}
					sendMsg(needFingerPrint ? fpOnCmd : fpOffCmd);
					savedMessage = pendingMessage;
				}

				pendingMessage = new JSONObject();
			}

			// Step 5 forwards the frame to the server and starts a fresh buffer. Step 7 forwards
			// it unless the reply equals cmd_correct.
			if (stepIndex == 5) {
				pendingMessage = new JSONObject();
				sendMsg(cmd);
			} else if (stepIndex == 7) {
				if (!Arrays.equals(cmd_correct, responseResult)) {
					sendMsg(cmd);
				}
			} else if (stepIndex == 31) {
				boolean isWithoutFp = Arrays.equals(
						(!needFingerPrint && (readerClient instanceof NfcReadClient)) ? new byte[4] : cmd,
						new byte[] {});
				if (isWithoutFp) {
					stepIndex = nCmdArr.length + 7;
				}
			} else if (stepIndex == 32) {
				if (!needFingerPrint && (readerClient instanceof NfcReadClient)) {
					responseResult = new byte[83];
				}
				if (responseResult.length == 83
						&& Arrays.equals(new byte[] {}, Arrays.copyOf(responseResult, 5))) {
					stepIndex = nCmdArr.length + 7;
				}
			}
			// The increment happens even after a jump to the past-the-end step, so such a jump
			// leaves stepIndex one beyond nCmdArr.length + 7.
			stepIndex++;

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Progress is reported when the new step number is divisible by 3. It uses the bytes
		// received so far against 2700 with a fingerprint or 1640 without; e.g. 1350 bytes with a
		// fingerprint give 50.
		if (responseResult != null) {
			receivedBytes += responseResult.length;
		}
		if (stepIndex % 3 == 0) {
			reportProgress(receivedBytes * 100 / (needFingerPrint ? 2700 : 1640));
		}
		// The flow continues with a new 3-second timer unless the new step is 7, is past the end,
		// or is 8 with a reply other than cmd_correct. In those cases the relay stops and any
		// deferred retry starts now.
		if (stepIndex != 7 && stepIndex <= nCmdArr.length + 7
				&& (stepIndex != 8 || Arrays.equals(cmd_correct, responseResult))) {
			handler.postDelayed(idCardLostTask, 3000);
		} else {
			flag = false;
			if (retError) {
				startReadCard();
			}
		}
		return stepIndex - 1;
	}

	/**
	 * Transport-specific facts supplied by the subclass: MAC, name, type and firmware version go
	 * into the login, and the name also goes into read results.
	 */
	protected abstract String getReaderMac();

	protected abstract String getReaderName();

	protected abstract int getReaderType();

	protected abstract String getReaderVersion();

	protected abstract String getSoftVersion();

	/**
	 * Returns fixed SDK version values in a new object on every call.
	 */
	public static VersionInfo getVersionInfo() {
		VersionInfo data = new VersionInfo();
		data.setVersionName("5.9.7");
		data.setVersionCode(64);
		data.setVersionDetail("android_5.9.7_20231110");
		return data;
	}

	/**
	 * Handles the reader's B frames. The header plus data are rebuilt into one command and the
	 * data's last byte is dropped as the reply. Frames with any other head return 0 and are left
	 * to the caller.
	 */
	protected synchronized int handleData(byte[] cmd, byte[] data) {
		byte[] cmdHead = new byte[5];
		System.arraycopy(cmd, 0, cmdHead, 0, cmdHead.length);
		if (Arrays.equals(B, cmdHead)) {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			b.write(cmd, 0, cmd.length);
			b.write(data, 0, data.length);
			return handleDataWithCB(b.toByteArray(), Arrays.copyOf(data, data.length - 1));
		}
		return 0;
	}

	/**
	 * 处理返回类型A的数据
	 *
	 * @param data 接收到的数据
	 * @param len  数据的长度
	 * @return 数据是否被处理
	 */
	protected boolean handleDataWithCA(byte[] data, int len) {
		// Dispatches reader A-frame replies by their two-byte head. Byte 2 is the status, and 0x90
		// counts as success. On success, the payload is len - 4 bytes starting at offset 3, e.g.
		// len 10 gives bytes 3 to 8. Most branches fill the result field that the waiting command
		// then reads. Replies with no named head go to transmitResponse or the commandFlag
		// fallback.
		byte[] head = Arrays.copyOf(data, 2);
		String msg;
		// An update reply other than 0x90 keeps the raw status and takes the device's big-endian
		// packet index from bytes 3 and 4, e.g. 0x00 0x05 gives 5. UpdateTask resumes from that
		// index.
		if (Arrays.equals(cmd_update, Arrays.copyOf(data, 2))) {
			updateResult = data[2] & 0xFF;
			if (data[2] == (byte) 0x90) {
				updateResult = 0;
			} else {
				LogUtils.w("updateDataIndex " + updateDataIndex);
				updateDataIndex = ((data[3] & 0xff) << 8) + (data[4] & 0xff);
			}
		} else if (Arrays.equals(cmd_receive_card_data, head)) {
			if (data[2] == (byte) 0x90) {
				byte[] cardBuf = new byte[len - 4];
				System.arraycopy(data, 3, cardBuf, 0, cardBuf.length);
				if (dataListener != null) {
					dataListener.onCardReceived(cardBuf);
				}
				return true;
			} else {
				msg = "卡号上报失败" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_receive_temp_data, head)) {
			if (data[2] == (byte) 0x90) {
				byte[] temp = new byte[len - 4];
				System.arraycopy(data, 3, temp, 0, temp.length);
				if (dataListener != null) {
					dataListener.onTempReceived(temp);
				}
			} else {
				msg = "温度上报失败" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_receive_qrcode_data, head) || Arrays.equals(cmd_receive_scan_data, head)) {
			if (data[2] == (byte) 0x90) {
				byte[] temp = new byte[len - 4];
				System.arraycopy(data, 3, temp, 0, temp.length);
				if (dataListener != null) {
					dataListener.onQRCodeReceived(temp);
				}
			} else if (data[2] == 0x41) {
				if (dataListener != null) {
					dataListener.onQRCodeReceived(data);
				}
			} else {
				msg = "二维码上报失败" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_receive_temp_and_qrcode_data, head)) {
			if (data[2] == (byte) 0x90) {
				byte[] temp = new byte[len - 4];
				System.arraycopy(data, 3, temp, 0, temp.length);
				if (dataListener != null) {
					dataListener.onTempAndQRCodeReceived(temp);
				}
			} else {
				msg = "温度和二维码上报失败" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_request_offline_data, head)) {
			if (data[2] == (byte) 0x90) {
				offlineRequestResult = 0;
			} else {
				offlineRequestResult = data[2];
			}
			msg = "requestOfflineDataRet " + offlineRequestResult;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_control_scan, head)) {
			scanResult = data[2];
			LogUtils.i("control_scan Ret " + scanResult);
			if (dataListener != null) {
				dataListener.onQRCodeReceived(data);
			}
		} else if (Arrays.equals(cmd_control_motor, head)) {
			motorResult = data[2];
			LogUtils.i("motor rotate Ret " + motorResult);
			if (dataListener != null) {
				dataListener.onCardReceived(data);
			}
		} else if (Arrays.equals(cmd_control_motor_end, head)) {
			LogUtils.i("motor rotate end Ret " + data[2]);
			if (dataListener != null) {
				dataListener.onTempReceived(data);
			}
		} else if (Arrays.equals(cmd_auto_motor, head)) {
			autoMotorResult = data[2];
			if (dataListener != null) {
				dataListener.onCardReceived(data);
			}
		} else if (Arrays.equals(cmd_receive_card_and_qrcode_data, head)) {
			if (data[2] == (byte) 0x90) {
				byte[] temp = new byte[len - 4];
				System.arraycopy(data, 3, temp, 0, temp.length);
				if (dataListener != null) {
					dataListener.onTempAndCardReceived(temp);
				}
			} else {
				msg = "温度和卡号上报失败" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_receive_sim_data, head)
				|| Arrays.equals(cmd_receive_signal_data, head)
				|| Arrays.equals(cmd_receive_infra_check, head)) {
			// SIM, signal and infrared replies accept 0x90 or 0x41. The listener gets the two
			// bytes from offset 2, except for signal replies, which get the whole frame.
			if (data[2] == (byte) 0x90 || data[2] == 0x41) {
				LogUtils.i("" + data[2]);
				byte[] temp = new byte[2];
				System.arraycopy(data, 2, temp, 0, temp.length);
				if (dataListener != null) {
					byte[] temp0 = Arrays.equals(cmd_receive_signal_data, head) ? data : temp;
					dataListener.onSimCardReceived(head, temp0);
				}
			} else {
				msg = "卡槽状态上报失败" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_receive_idcard_data, head)) {
			if (data[2] == (byte) 0x90) {
				byte[] cardBuf = new byte[len - 4];
				System.arraycopy(data, 3, cardBuf, 0, cardBuf.length);
				if (dataListener != null) {
					dataListener.onIDCardReceived(cardBuf);
				}
				return true;
			} else {
				msg = "" + (data[2] & 0xFF);
				LogUtils.i(msg);
			}
		} else if (Arrays.equals(cmd_clear_offline_data, head)) {
			if (data[2] == (byte) 0x90) {
				clearOfflineResult = 0;
			} else {
				clearOfflineResult = data[2];
			}
			msg = "clearOfflineDataRet " + clearOfflineResult;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_read_iccid, head)) {
			if (data[2] == (byte) 0x90) {
				try {
					iccidText = new String(data, 3, len - 4, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				iccidText = (data[2]) + "";
			}
		} else if (Arrays.equals(cmd_read_imsi, head)) {
			if (data[2] == (byte) 0x90) {
				imsiData = new byte[len - 4];
				System.arraycopy(data, 3, imsiData, 0, imsiData.length);
			} else {
				imsiResult = data[2];
			}
		} else if (Arrays.equals(cmd_write_imsi, head)) {
			if (data[2] == (byte) 0x90) {
				writeImsiResult = 1;
			} else {
				writeImsiResult = data[2];
			}
		} else if (Arrays.equals(cmd_write_smsc, head)) {
			if (data[2] == (byte) 0x90) {
				writeSmscResult = 1;
			} else {
				writeSmscResult = data[2];
			}
		} else if (Arrays.equals(cmd_read_smsc, head)) {
			smscData = data;
		} else if (Arrays.equals(cmd_read_dinfo, head)) {

			// A successful device-info reply is parsed right away into mDeviceInfo, which sets its
			// retCode to 0. A failed reply leaves retCode unchanged.
			if (data[2] == (byte) 0x90) {
				deviceInfoData = new byte[len - 4];
				System.arraycopy(data, 3, deviceInfoData, 0, deviceInfoData.length);
				LogUtils.i("bt receive 0x11 " + ByteUtils.formatData(deviceInfoData));
				parseDeviceInfo(deviceInfoData);
			} else {
				deviceInfoData = null;
			}

		} else if (Arrays.equals(cmd_read_sn, head)) {
			if (data[2] == (byte) 0x90) {
				try {
					snData = new String(data, 3, len - 4, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				snData = (data[2]) + "";
			}
		} else if (Arrays.equals(cmd_apdu, head) || Arrays.equals(cmd_apdu_large, head)) {
			LogUtils.i("" + ByteUtils.formatData(data, 100));
			if (data[2] == (byte) 0x90) {
				apduResponse = new byte[len - 4];
				System.arraycopy(data, 3, apduResponse, 0, apduResponse.length);
			} else {
				apduResponse = new byte[] { data[2] };
			}
		} else if (Arrays.equals(cmd_power_on, head)) {
			LogUtils.i("cmd_power_on " + ByteUtils.formatData(data, 100));
			if (data[2] == (byte) 0x90) {
				powerOnResult = 0;
			} else {
				powerOnResult = data[2];
			}
		} else if (Arrays.equals(cmd_power_off, head)) {
			LogUtils.i("cmd_power_off " + ByteUtils.formatData(data, 100));
			if (data[2] == (byte) 0x90) {
				powerOffResult = 0;
			} else {
				powerOffResult = data[2];
			}
		} else if (Arrays.equals(cmd_read_with_fp, head) || Arrays.equals(cmd_read_without_fp, head)) {
			if (data[2] == (byte) 0x90) {
				// A card read with status 0x90 builds the item from the frame minus its last byte.
				// Any other status becomes the item's code.
				retIDCard = new IDCardItem(Arrays.copyOf(data, data.length - 1));
			} else {
				retIDCard = new IDCardItem(data[2]);
			}
		} else if (Arrays.equals(cmd_read_with_fp_test, head)) {
			if (data[2] == (byte) 0x90) {
				retIDCard = new IDCardItem(1);
			} else {
				retIDCard = new IDCardItem(data[2]);
			}
		} else if (Arrays.equals(cmd_read_dn, head) || Arrays.equals(cmd_read_dn_8002, head)
				|| Arrays.equals(cmd_read_dn_8006, head)) {
			if (data[2] == (byte) 0x90) {
				dnData = new byte[len - 4];
				System.arraycopy(data, 3, dnData, 0, dnData.length);
			} else {
				dnData = new byte[] { data[2] };
			}
		} else if (Arrays.equals(cmd_read_serial, head)) {
			if (data[2] == (byte) 0x90) {
				serialData = new byte[len - 4];
				System.arraycopy(data, 3, serialData, 0, serialData.length);
			} else {
				serialData = new byte[] { data[2] };
			}

			msg = "MCUSerial " + ByteUtils.byteToHexString(serialData);
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_sm4_update, head)) {
			if (data[2] == (byte) 0x90) {
				mcuSecretResult = 0;
			} else {
				mcuSecretResult = data[2];
			}
			msg = "update MCU secret  updateMCUSecretRet:" + mcuSecretResult;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_read_sm4data, head)) {
			if (data[2] == (byte) 0x90) {
				encryptedCardData = new byte[len - 4];
				System.arraycopy(data, 3, encryptedCardData, 0, encryptedCardData.length);
			} else {
				encryptedCardData = new byte[] { data[2] };
			}
			msg = "encryptCardInfo " + ByteUtils.byteToHexString(encryptedCardData);
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_get_authority, head) || Arrays.equals(cmd_set_authority, head)
				|| Arrays.equals(new byte[] {}, head)) {
			if (data[2] == (byte) 0x90) {
				deviceAuthority = 0;
			} else {
				deviceAuthority = data[2];
			}
			msg = "deviceAuthorityRet " + deviceAuthority;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_read_m1, head)) {
			if (data[2] == (byte) 0x90) {
				m1Data = new byte[len - 4];
				System.arraycopy(data, 3, m1Data, 0, m1Data.length);
			} else {
				m1Data = new byte[] { data[2] };
			}
			msg = "readM1Card return " + ByteUtils.byteToHexString(m1Data);
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_write_m1, head)) {
			if (data[2] == (byte) 0x90) {
				writeM1Result = 0;
			} else {
				writeM1Result = data[2];
			}
			msg = "" + writeM1Result;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_tick, head)) {
			if (data[2] == (byte) 0x90) {
				tickResult = 0;
			} else {
				tickResult = data[2];
			}
			msg = "deviceControlTick ret " + tickResult;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_configuration_parameter, head)) {
			if (data[2] == (byte) 0x90) {
				configResult = 0;
			} else {
				configResult = data[2];
			}
			msg = "configrationParameter ret " + configResult;
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_read_correct_data, head)) {
			if (data[2] == (byte) 0x90) {
				// Calibration and firmware replies skip byte 3 as well, taking bytes 4 up to, but
				// not including, the last byte.
				correctData = Arrays.copyOfRange(data, 4, data.length - 1);
			} else {
				correctData = new byte[] { data[2] };
			}
			msg = "cmd_read_correct_data ret " + ByteUtils.byteToHexString(correctData);
			LogUtils.i(msg);
		} else if (Arrays.equals(cmd_read_btfw_version, head)) {
			if (data[2] == (byte) 0x90) {
				bluetoothFirmwareData = Arrays.copyOfRange(data, 4, data.length - 1);
			} else {
				bluetoothFirmwareData = new byte[] { data[2] };
			}
			msg = "cmd_read_btfw_version ret " + ByteUtils.byteToHexString(bluetoothFirmwareData);
			LogUtils.i(msg);
		} else if (transmitCommand != null) {
			if (data[2] == (byte) 0x90) {
				if (data.length <= 4)
					transmitResponse = new byte[] { 0 };
				else
					transmitResponse = Arrays.copyOfRange(data, 3, data.length - 1);
			} else {
				transmitResponse = new byte[] { data[2] };
			}
		} else {
			// SAM reset, status and id and the device-info query have no named head, so
			// commandFlag decides where their reply goes. For flag 3, a reply longer than 1000
			// bytes is card data and anything shorter is a status.
			if (commandFlag == 1) {
				searchResult = Arrays.copyOf(data, 3);
			} else if (commandFlag == 2) {
				selectResult = Arrays.copyOf(data, 3);
			} else if (commandFlag == 3) {
				LogUtils.i(" commandFlag 3 " + len);
				if (len > 1000) {
					LogUtils.d("result:" + ByteUtils.formatData(data));
					retIDCard = new IDCardItem(data);
				} else {
					retIDCard = new IDCardItem(data[2]);
				}
			} else if (commandFlag == 4) {
				LogUtils.i("cmd_reset_sam " + ByteUtils.formatData(data, 100));
				if (data[2] == (byte) 0x90) {
					resetSamResult = 0;
				} else {
					resetSamResult = data[2];
				}
			} else if (commandFlag == 5) {
				LogUtils.i("cmd_get_sam_status " + ByteUtils.formatData(data, 100));

				if (data[2] == (byte) 0x90) {
					samStatusResult = 0;
				} else {
					samStatusResult = data[2];
				}
			} else if (commandFlag == 6) {
				LogUtils.i("cmd_get_sam_id " + ByteUtils.formatData(data, 100));
				if (data[2] == (byte) 0x90) {
					samIdData = new byte[len - 4];
					System.arraycopy(data, 3, samIdData, 0, samIdData.length);
				} else {
					samIdData = new byte[] { data[2] };
				}
			} else if (commandFlag == 7) {
				LogUtils.i("cmd_get_device_info " + ByteUtils.formatData(data, 100));
				if (data[2] == (byte) 0x90) {
					try {
						deviceInfoText = new String(data, 3, len - 4, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else {
					deviceInfoText = data[2] + "";
				}
			} else if (head[0] == 0 && head[1] == 0 && data[2] == 0x21) {

				// A reply with head 0 0 and status 0x21 is consumed without storing anything.
				msg = "";
				LogUtils.i(msg);
				return true;
			} else {
				// Returning false tells the caller the frame was not consumed, and commandFlag is
				// left as it was.
				return false;
			}
			commandFlag = 0;
		}
		return true;
	}

	/**
	 * Turns the reader's info text into mDeviceInfo fields. The text is split on underscores: the
	 * first part is both deviceType and hardwareVersion, and the second part, if present, is the
	 * first softVersion. The object is created only when it is null, so the one getDeviceInfo just
	 * built is the one filled. Exceptions are printed and the fields stay partly set.
	 */
	protected void parseDeviceInfo(byte[] responseResult) {
		if (responseResult == null)
			return;
		try {

			if (mDeviceInfo == null)
				if (readerClient instanceof com.cyrelio.sdk.bt.BtReadClient) {
					mDeviceInfo = new DeviceInfo((byte) 1);
				} else if (readerClient instanceof NfcReadClient) {
					mDeviceInfo = new DeviceInfo((byte) 2);
				} else if (readerClient instanceof OtgReadClient) {
					mDeviceInfo = new DeviceInfo((byte) 3);
				} else if (readerClient instanceof SerialReadClient) {
					mDeviceInfo = new DeviceInfo((byte) 4);
				} else {
					mDeviceInfo = new DeviceInfo((byte) 5);
				}

			LogUtils.i("" + new String(responseResult));
			String sub = new String(responseResult);
			mDeviceInfo.data = sub;
			String[] parts = sub.split("_");
			mDeviceInfo.deviceType = parts[0];
			mDeviceInfo.hardwareVersion = parts[0];
			if (parts.length > 1) {
				mDeviceInfo.softVersion = parts[1];
			}
			mDeviceInfo.retCode = 0;
			// The id comes from sixteen zeros with the last underscore segment appended, but only
			// when that segment has at least 12 characters. The last 12 characters are then taken,
			// e.g. "AB12CD34EF56" becomes the id, while a segment "1234" or a trailing underscore
			// leaves twelve '0' characters.
			StringBuilder sb = new StringBuilder();
			sb.append("0000000000000000");
			int index1 = sub.lastIndexOf("_");
			// 取最后一个下划线后的数据
			if (index1 != sub.length() - 1) {
				String x = sub.substring(index1 + 1);

				if (x.length() >= 12) {
					LogUtils.i("" + x);
					sb.append(x);
				} else {
					LogUtils.i("" + x);
				}
			}

			mDeviceInfo.id = ByteUtils.getBytes(sb.substring(sb.length() - 12, sb.length()), "UTF-8");
			int index = 0;
			if ((index = sub.indexOf("")) != -1) {
				if (sub.indexOf("_", index + 1) != -1) {
					mDeviceInfo.softVersion = sub.substring(index + 1, sub.indexOf("_", index + 1));
				} else {
					mDeviceInfo.softVersion = sub.substring(index + 1);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Connects and logs in synchronously. Empty host, account or password returns 8, and a failure
	 * to start the handler thread returns 7. The socket connects on its own thread while this
	 * thread waits up to 10 seconds; the login reply, a socket open, or a failure then decides
	 * connectResult. Because the handler thread is created here, a second init starts another
	 * thread and handler.
	 */
	protected int init(KaerReadClient client, Context context, String host, final String account,
					   final String password) {
		if (TextUtils.isEmpty(host) || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
			return 8;
		}
		try {
			handlerThread = new HandlerThread("read_card");
			handlerThread.start();
			handler = new MessageHandler(handlerThread.getLooper());
		} catch (Exception e) {
			e.printStackTrace();
			return 7;
		}
		readerClient = client;
		this.context = context;
		this.account = account;
		this.password = password;
		parseServerUrl(host);
		new Thread(new Runnable() {

			@Override
			public void run() {
				connectSocket(host);
			}
		}).start();
		connectResult = 7;
		launchLatch(10);
		LogUtils.i("" + connectResult);
		return connectResult;
	}

	/**
	 * 读取结束后通知服务器
	 *
	 * @param result
	 */
	protected void notifyResult(IDCardItem result) {
		// Sends the final result after a read. Only a connected client with a bound device does
		// anything. samvID is copied and zeroed before unbinding so late server frames are
		// ignored. If the server did not already supply parsed data, the local result is sent and
		// the method waits up to 5 seconds for RESP_READRESULT to add signature fields to
		// retIDCard.
		readFlag = false;
		if (STATE == Connected) {
			if (samvID != 0L) {
				LogUtils.i("notifyResult ");
				long sid = samvID;
				samvID = 0L;
				sendUnbindSamv(sid);
				if (!hasParsedData) {
					clientSendReadResult(result, sid);
					launchLatch(5);
					return;
				}
				hasParsedData = false;
				return;
			} else if (samvID != 0L) {
				return;
			}
			LogUtils.i("notifyResult samvID client= 0 ");
		} else {
			LogUtils.i("notifyResult STATE Disconnected ");
		}
	}

	/**
	 * Sends the signed result and waits up to 5 seconds for the server's reply. It does not check
	 * samvID or change readFlag.
	 */
	protected void notifyResult(IDCardItem result, String encryptSign, String contentInfo) {

		if (STATE == Connected) {
			LogUtils.i("notifyKTIDCardResult ");
			sendReadResult(result, encryptSign, contentInfo);
			launchLatch(5);
		} else {
			LogUtils.w("notifyKTIDCardResult STATE Disconnected ");
		}
	}

	/**
	 * Offline search: the wait is 1200 ms for OTG, 500 ms for serial and 3 s otherwise. The result
	 * is 2 when no reply arrives; otherwise it is the reply's status byte read as 0 to 255.
	 */
	protected int searchIDCardWithoutNet() {
		commandFlag = 1;
		searchResult = null;
		byte[] buf = getCommandA(cmdSearchWithoutNet);
		doInBackground(buf);
		if (readerClient instanceof OtgReadClient) {
			launchLatch(1200, TimeUnit.MILLISECONDS);
		} else if (readerClient instanceof SerialReadClient) {
			launchLatch(500, TimeUnit.MILLISECONDS);
		} else {
			launchLatch(3);
		}
		commandFlag = 0;
		int searchIDRet = 2;
		if (Arrays.equals(new byte[] {}, searchResult)) {
			searchIDRet = 0;
		} else if (searchResult != null) {
			searchIDRet = searchResult[2] & 0xFF;
		}
		return searchIDRet;
	}

	/**
	 * Offline select, with the same result rules as search. The OTG wait is 1 s here.
	 */
	protected int selectIDCardWithoutNet() {
		commandFlag = 2;
		selectResult = null;
		byte[] buf = getCommandA(cmdSelectWithoutNet);
		doInBackground(buf);
		if (readerClient instanceof OtgReadClient) {
			launchLatch(1);
		} else if (readerClient instanceof SerialReadClient) {
			launchLatch(500, TimeUnit.MILLISECONDS);
		} else {
			launchLatch(3);
		}
		commandFlag = 0;
		int selectIDRet = 2;
		if (Arrays.equals(new byte[] {}, selectResult)) {
			selectIDRet = 0;
		} else if (selectResult != null) {
			selectIDRet = selectResult[2] & 0XFF;
		}
		return selectIDRet;
	}

	/**
	 * retIDCard is preset to code 2, so a read with no reply within 3 seconds returns 2. A reply
	 * replaces it through the card-read branch or the commandFlag 3 fallback.
	 */
	protected int readIDCardWihoutNet() {
		commandFlag = 3;
		retIDCard = new IDCardItem(2);
		byte[] buf = getCommandA(needFingerPrint ? cmd_read_with_fp : cmd_read_without_fp);
		doInBackground(buf);
		launchLatch(3);
		commandFlag = 0;
		return retIDCard.retCode;
	}

	/**
	 * Same exchange as the int version, but returns the whole item. The argument is not read.
	 */
	protected IDCardItem readIDCardWihoutNet(int nfcRead) {
		commandFlag = 3;
		retIDCard = new IDCardItem(2);
		byte[] buf = getCommandA(needFingerPrint ? cmd_read_with_fp : cmd_read_without_fp);
		doInBackground(buf);
		launchLatch(3);
		commandFlag = 0;
		return retIDCard;
	}

	/**
	 * Entry point for a networked read: reset per-read state, then start the first attempt.
	 */
	protected void readBegin() {
		prepareRead();
		startReadCard();

	}

	/**
	 * 读卡前重置状态
	 */
	private void prepareRead() {
		// Resetting savedMessage makes the first flow open the card from step 3, and retryCount 0
		// makes startReadCard take the first-attempt path. readFlag marks the client busy until
		// notifyResult clears it.
		if (clientCallback != null) {
			clientCallback.preExcute(System.currentTimeMillis());
		}

		progressValue = 0;
		readFlag = true;
		retryCount = 0;
		savedMessage = null;
	}

	/**
	 * Failed attempts so far in the current read. It is capped at 2 for the imported BtReadClient
	 * and 3 otherwise.
	 */
	private int retryCount;

	/**
	 * Final step for a read. A nonzero errcode ends the read with that code. A data frame whose
	 * status is not 0x90 is retried while retries remain: at once when no relay is running,
	 * otherwise deferred through retError. Once retries are used up, the status becomes the code.
	 * A 0x90 frame becomes the card item with progress forced to 100.
	 */
	protected void readResult(int errcode, byte[] dataBuf) {
		if (readerClient instanceof NfcReadClient) {
			((NfcReadClient) readerClient).removeCallbacks();
		}
		if (errcode != 0) {
			LogUtils.i("readResult code:" + errcode);
			returnData(new IDCardItem(errcode));
		} else if (dataBuf != null) {

			if (dataBuf[2] != (byte) 0x90) {
				LogUtils.w(ByteUtils.formatData(dataBuf));
				if (retryCount < (readerClient instanceof BtReadClient ? 2 : 3)) {
					retryCount = retryCount + 1;
					if (!flag) {
						startReadCard();
					} else {
						retError = true;
					}
				} else {
					returnData(new IDCardItem(dataBuf[2]));
				}
			} else {
				IDCardItem retIDCard = new IDCardItem(dataBuf);

				if (progressValue != 100) {
					reportProgress(100);
				}
				LogUtils.i("");
				lastIDCard = retIDCard;
				returnData(retIDCard);

			}
		}
	}

	/**
	 * The handler is passed to the socket, whose open, close, error and message events reach
	 * MessageHandler as messages 32 to 35.
	 */
	private void connectSocket(String serverURI) {
		androidClient = new WebSocketClient(URI.create(serverURI), handler, null);
		// SSL,wss
		androidClient.setTrustManagers(trustManagers);
		androidClient.connect();
		LogUtils.i("clientSocket.connect()");
	}

	/**
	 * A malformed host is printed and ignored, leaving the old host and port, or 0 for the port on
	 * first use, so no encryption applies.
	 */
	private void parseServerUrl(String host) {
		try {

			URI uri = URI.create(host);
			serverHost = uri.getHost();
			serverPort = uri.getPort();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public boolean isNeedFingerPrint() {
		return needFingerPrint;
	}

	/**
	 * 等待响应，默认10秒
	 */
	protected void launchLatch() {
		// Default wait of 10 seconds; it returns early if cancelLatch is called first.
		launchLatch(10);
	}

	/**
	 * 等待响应，单位秒
	 *
	 * @param timeout
	 */
	protected void launchLatch(int timeout) {
		launchLatch(timeout, TimeUnit.SECONDS);
	}

	/**
	 * Blocks the calling thread until a reply calls cancelLatch or the timeout passes, with no way
	 * to tell which happened. Callers therefore judge success from the result fields, which they
	 * reset before sending. An interrupt is printed and ends the wait.
	 */
	protected void launchLatch(int timeout, TimeUnit unit) {
		latch = new CountDownLatch(1);
		try {
			latch.await(timeout, unit);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Releases the wait currently in progress; it does nothing if no latch has been created.
	 */
	protected void cancelLatch() {
		try {
			if (latch != null) {
				latch.countDown();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Set to 2 before each update packet. The update reply sets 0 for 0x90 and the raw status
	 * otherwise, so 2 afterwards means no reply.
	 */
	private int updateResult;
	/**
	 * Device-reported packet index for resuming, or -1 when the device gave none.
	 */
	private int updateDataIndex = -1;
	/**
	 * Extra parameter from setParam, attached once to the next device request or signed result and
	 * then cleared.
	 */
	protected String keepParam;

	/**
	 * Splits the file into packageSize chunks in order; the last chunk is trimmed to its real
	 * length, e.g. 2500 bytes with 1024 give 1024, 1024 and 452. A missing file returns null. A
	 * read error stops the loop and returns the chunks read so far.
	 */
	private List<byte[]> readUpdateFile(String file, int packageSize) {
		LogUtils.i("readUpdateFile path = " + file);
		List<byte[]> data = new ArrayList<byte[]>();
		InputStream is = null;
		try {
			is = new BufferedInputStream(new FileInputStream(file));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		int readLen = -1;
		while (true) {
			byte[] buf = new byte[packageSize];
			try {
				if ((readLen = is.read(buf, 0, buf.length)) > 0) {
					byte[] resultBuf = buf;
					if (readLen != buf.length) {
						resultBuf = Arrays.copyOfRange(buf, 0, readLen);
					}
					data.add(resultBuf);
				} else {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
					break;
				}
			} catch (IOException e) {
				e.printStackTrace();
				break;
			}
		}
		return data;
	}

	// 组装升级数据包：头部、长度、升级指令、总包数、当前包序号、数据、校验
	private byte[] buildUpdatePacket(int total, int index, byte[] data) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(A, 0, A.length);
		// The length field is the data length plus 8, e.g. 1024 data bytes give 1032, or 0x04
		// 0x08.
		byte[] lenBytes = getBytes(data.length + 2 + 2 + 2 + 1 + 1);
		baos.write(lenBytes, 0, lenBytes.length);
		baos.write(cmd_update, 0, cmd_update.length);
		try {
			baos.write(getBytes(total));
			baos.write(getBytes(index));
		} catch (Exception e) {
			e.printStackTrace();
		}
		baos.write(data, 0, data.length);
		byte[] pdu = baos.toByteArray();
		byte xorValue = 0;
		int sum = 0;
		// The XOR covers every byte from offset 5. The sum covers bytes after offset 8, that is
		// from the packet-count field onward.
		for (int i = 5; i < pdu.length; i++) {
			if (i > 8) {
				sum += pdu[i];
			}
			xorValue ^= pdu[i];
		}
		int packetLen = pdu.length + 2;
		byte[] packet = new byte[packetLen];
		System.arraycopy(pdu, 0, packet, 0, pdu.length);
		// The second-to-last byte is the sum modulo 256. The last byte is that value XORed with
		// the running XOR. A negative sum gives a negative remainder, which the byte cast then
		// wraps.
		packet[packetLen - 2] = (byte) (sum % 256);
		packet[packetLen - 1] = (byte) (packet[packetLen - 2] ^ xorValue);
		return packet;
	}

	// 发送一包升级数据，无响应时最多重试3次
	private int sendUpdateData(int total, int index, byte[] data) {
		// Sends one packet, waiting up to 3 seconds each time, and resends up to three times while
		// no reply changes updateResult from 2. Any reply, success or failure, ends the loop and
		// is returned.
		byte[] packet = buildUpdatePacket(total, index, data);
		int result = 2;
		for (int attempt = 0; attempt < 3; attempt++) {
			updateResult = 2;
			updateDataIndex = -1;
			doInBackground(packet);
			launchLatch(3);
			result = updateResult;
			if (result != 2) {
				break;
			}
		}
		if (total == index) {
			ByteUtils.byteToHexString(packet);
		}
		LogUtils.i("sendUpdateData" + index + ", result " + result);
		return result;
	}

	/**
	 * Read-flow mode: 1 searching, 2 selecting, 3 relaying steps. handleDataWithCB uses it to
	 * choose a branch.
	 */
	private int flowMode;

	/**
	 * Payload of the last server frame handled, so analyseData can drop an identical resend.
	 */
	private byte[] lastAnalysedData;

	/**
	 * Reply bytes counted in the current read for progress; startReadCard resets it.
	 */
	private int receivedBytes;

	protected void setReadTypeFlag(boolean flag) {
		readTypeFlag = flag;
	}

	/**
	 * Receives socket events and update-download results on the read_card thread, so server
	 * messages are handled one at a time in arrival order.
	 */
	class MessageHandler extends Handler {

		public MessageHandler() {
			super();
		}

		public MessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// On open, login is sent at once, the state becomes Connected and the callback gets 1.
			// connectResult is 2 until the login reply replaces it.
			case 32:
				// socket连接成功，发起登录请求
				LogUtils.i("websocket open");
				connectResult = 2;
				sendLogin(account, password);
				STATE = Connected;

				if (clientCallback != null) {
					clientCallback.onConnectChange(1);
				}

				break;
			// On close, the state becomes Disconnected, the callback gets 2 and the handler thread
			// is quit. Later posts to this handler are dropped until init creates a new thread.
			case 33:
				// 连接中断
				STATE = Disconnect;
				LogUtils.i("websocket close");
				if (clientCallback != null) {
					clientCallback.onConnectChange(2);
				}

				try {
					if (handlerThread != null) {
						handlerThread.quitSafely();
						handlerThread = null;
					}
				} catch (Exception e) {
					LogUtils.e("quitSafely exception " + e.getMessage() + " , null handlerThread is "
							+ (handlerThread == null));
				}

				break;
			// A socket error ends any waiting read with code 3.
			case 34:
				// 连接发生错误
				STATE = Disconnect;
				returnData(new IDCardItem(3));
				break;
			case 35:
				// 收到服务器端返回消息
				try {
					String str = msg.obj.toString();
					// Decryption happens on the same port rule as sending. Any failure lands in
					// the catch below.
					if (serverPort == 6891) {
						str = AESSecurity.decrypt(str, aesKeyText);
					}

					LogUtils.i("");
					handleServerMessage(str);
				} catch (Exception e) {
					LogUtils.e("onMessage " + e.getMessage());
					e.printStackTrace();
					// A failure before a successful login (connectResult nonzero) makes init
					// return 37. After login it ends the current read with code 37.
					if (connectResult != 0) {

						connectResult = 37;
						cancelLatch();
					} else {
						returnData(new IDCardItem(37));
					}
				}
				break;
			// Message 4097 carries a downloaded update file path, which is sent in 1024-byte
			// packets. Message 4098 passes the download failure text to uiHandler as 4100.
			case 4097:

				LogUtils.i("升级文件下载成功 ");

				new UpdateTask().execute(new String[] { msg.obj.toString(), String.valueOf(1024) });

				break;
			case 4098:

				LogUtils.e("升级文件下载失败 ");
				uiHandler.obtainMessage(4100, msg.obj.toString()).sendToTarget();

				break;
			default:
				break;
			}
		}

	}

	/**
	 * Sends an update file packet by packet on a background thread. Progress runs from 10 to 100,
	 * and the result reaches uiHandler as 4099 or 4100.
	 */
	private class UpdateTask extends AsyncTask<String, Integer, Integer> {
		private int failCount = 0;

		@Override
		protected Integer doInBackground(String... params) {
			// An unreadable file returns 9. A failed connection check returns its code without
			// sending anything. readFlag is set even then, and onPostExecute clears it.
			List<byte[]> updateData = readUpdateFile(params[0], Integer.parseInt(params[1]));
			if (updateData == null) {
				return 9;
			}
			LogUtils.i("updateData.size " + updateData.size());
			int updateTotal = updateData.size();
			int ret = checkConAvailable();
			readFlag = true;
			if (ret == 0) {
				byte[] dataBuf;
				for (int i = 0; i < updateTotal;) {
					try {
						dataBuf = updateData.get(i);
						ret = sendUpdateData(updateTotal, i + 1, dataBuf);
						if (ret != 0) {
							failCount++;
							// After a failed packet, the loop stops when the device gave no index,
							// when the index is past the end, or after three failures in a row.
							// Otherwise it resumes: a reported index of 5 sets i to 4, and the
							// increment below makes it 5, so the next packet sent carries 1-based
							// index 6.
							if (updateDataIndex == -1 || updateDataIndex - 1 >= updateTotal || failCount >= 3) {
								break;
							}
							// 从设备返回的包序号处继续发送
							i = updateDataIndex - 1;
						} else {
							failCount = 0;
						}
						// Progress maps the loop position into 10 to 100, e.g. i = 25 of 50
						// packets gives 25 * 90 / 50 + 10 = 55.
						publishProgress((int) (i * 90.0 / updateTotal + 10.0));
						i++;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			readFlag = false;
			failCount = 0;
			if (result == 0) {
				uiHandler.sendEmptyMessage(4099);
			} else {
				uiHandler.obtainMessage(4100, result, result,
						CardCode.errorCodeDescription(result)).sendToTarget();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			if (clientCallback != null) {
				clientCallback.updateProgress(10);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);

			if (clientCallback != null) {
				clientCallback.updateProgress(values[0]);
			}
		}
	}

	/**
	 * 获取设备信息，检测是否需要更新
	 * @param context
	 * @param handler
	 * @param serverHost
	 */
	public void checkUpdate(Context context, Handler handler, String serverHost) throws NumberFormatException {
		// Reads the device version and hands it to UpdateArmHelper, which decides whether to
		// update. A failed device-info read posts 4100 with a timeout text. The version text,
		// after the substring step, must parse as a float, otherwise NumberFormatException is
		// thrown.
		uiHandler = handler;
		DeviceInfo info = getDeviceInfo();

		if (info.retCode != 0) {
			uiHandler.obtainMessage(4100, "本地版本获取超时").sendToTarget();
			return;
		}

		String currentSoftVersion = info.softVersion;

		if (!TextUtils.isEmpty(currentSoftVersion)) {
			currentSoftVersion = currentSoftVersion.substring(currentSoftVersion.indexOf("") + 1);
		}

		LogUtils.i("checkUpdate DeviceInfo " + info.toString()  + "" + currentSoftVersion);
		// The version is scaled by 100, e.g. 2.35 becomes 235.0.
		float nVersion = Float.parseFloat(currentSoftVersion) * 100;
		UpdateArmHelper updateHelper = new UpdateArmHelper(context, nVersion, uiHandler);
		updateHelper.checkUpdate(true, serverHost);
	}

	/**
	 * Updates from a local file in packageSize chunks. An empty name posts 4100 with
	 * KT8000_ParamError instead.
	 */
	public void checkUpdate(Context context, Handler handler, String fileName, int packageSize) {
		uiHandler = handler;
		if (TextUtils.isEmpty(fileName)) {
			uiHandler.obtainMessage(4100, CardCode.KT8000_ParamError, CardCode.KT8000_ParamError, CardCode.errorCodeDescription(CardCode.KT8000_ParamError))
					.sendToTarget();
		} else {
			new UpdateTask().execute(new String[] { fileName, String.valueOf(packageSize) });
		}
	}

	/**
	 * 发送读卡指令到读卡器
	 * 
	 * @param cmd
	 */
	private void sendCommand(byte[] cmd) {
		// NFC and the imported BtReadClient take the frame as it is. Other readers get it wrapped
		// by getCommandB and a fresh 3-second tag-lost timer, removed first so only one is
		// pending.
		if (readerClient instanceof NfcReadClient || readerClient instanceof BtReadClient) {
			doInBackground(cmd);
		} else {
			handler.removeCallbacks(idCardLostTask);
			handler.postDelayed(idCardLostTask, 3000);
			byte[] cmdBuf = getCommandB(cmd);
			doInBackground(cmdBuf);
		}
	}

	// 缓存待上报服务器的数据
	private JSONObject pendingMessage;
	/**
	 * Step-4 buffer saved for replay on retry; prepareRead clears it so each new read starts from
	 * step 3.
	 */
	private JSONObject savedMessage;
	private int delayValue;
	private int catchValue;
	/**
	 * Values sent in the login control object; setParseValue, setCatchValue and setDelayValue
	 * change them before the next login.
	 */
	private int parseTempValue = 3;

	/**
	 * Starts an attempt after resetting the relay flags, the duplicate-frame memory and the byte
	 * count. The first attempt starts by requesting a server device (is8016), by a search
	 * (readTypeFlag) or by a select. A retry goes straight to the step sequence, keeping the
	 * existing device binding.
	 */
	private void startReadCard() {
		LogUtils.i("begin read card");
		retError = false;
		flag = false;
		hasParsedData = false;
		resetReadCache();

		receivedBytes = 0;
		// 第一次读卡，否则重新开始读卡流程
		if (retryCount == 0) {
			if (is8016) {
				sendGetSamvServer();
			} else if (readTypeFlag) {
				startSearchCard();
			} else {
				startSelectCard();
			}
		} else {
			startReadFlow();
		}
	}

	/**
	 * Starts the relayed steps in mode 3. Without saved data it opens the card at step 3. With
	 * saved step-4 data it replays that to the server and sends the fingerprint choice, starting
	 * at step 5.
	 */
	private void startReadFlow() {
		flowMode = 3;
		pendingMessage = new JSONObject();
		readStartTime = System.currentTimeMillis();
		JSONObject saved = savedMessage;
		if (saved == null) {
			stepIndex = 3;
			sendCommand(cmd_open);
		} else {
			stepIndex = 5;
			clientPreRead(saved);
			sendMsg(needFingerPrint ? fpOnCmd : fpOffCmd);
		}
	}

	/**
	 * Emits every whole percent between the last value and the new one, e.g. from 40 to 43 it
	 * calls back with 41, 42 and 43. Values not above the current one, or above 100, are ignored.
	 */
	private synchronized void reportProgress(final int value) {
		if (progressValue < value && value <= 100) {
			for (int i = progressValue; i < value; i++) {
				if (clientCallback != null) {
					clientCallback.updateProgress(i + 1);
				}
			}
			progressValue = value;
		}
	}

	private void updateProgress(int value) {
		reportProgress(value);
	}

	/**
	 * Progress for frames the reader returns through onPostExecute, counted against 2115 bytes,
	 * e.g. 423 bytes give 20. The divisor differs from the 2700 or 1640 that handleDataWithCB uses
	 * on the same byte count.
	 */
	private synchronized void countReceived(byte[] data) {
		if (data == null) {
			return;
		}
		receivedBytes += data.length;
		updateProgress(receivedBytes * 100 / 2115);
	}

	public void enableDebug(boolean flag) {
		LogUtils.setDebug(flag);
	}

	public void enableLog(boolean flag) {
		LogUtils.setLogFile(flag);
	}

	/**
	 * Forgets the last server payload so a frame identical to one from an earlier attempt is not
	 * dropped.
	 */
	private void resetReadCache() {
		lastAnalysedData = null;
	}

	private void setState(int state) {
		STATE = state;
	}

	/**
	 * Implemented per transport. Every caller here treats a nonzero return as an error code and
	 * returns it without sending.
	 */
	protected abstract int checkConAvailable();

	/**
	 * Sends one frame to the reader. Replies come back asynchronously through handleData,
	 * handleDataWithCA or onPostExecute.
	 */
	protected abstract void doInBackground(byte[] data);

	/**
	 * 获取读卡状态
	 * 
	 * @return 0 可读卡
	 */
	protected int checkReadClientStatus() {
		// 7 when not connected to the server, KT8000_READ_UNFINISHED while busy, 0 when a read can
		// start.
		if (STATE != Connected) {
			return 7;
		}

		if (readFlag) {
			return CardCode.KT8000_READ_UNFINISHED;
		}

		return 0;
	}

	/**
	 * Big-endian low 16 bits, e.g. 300 gives {0x01, 0x2C}. Higher bits are dropped, so 65536 gives
	 * {0, 0}.
	 */
	protected byte[] getBytes(int num) {
		byte[] byteNum = new byte[2];
		for (int ix = 0; ix < 2; ++ix) {
			int offset = 16 - (ix + 1) * 8;
			byteNum[ix] = (byte) ((num >> offset) & 0xff);
		}
		return byteNum;
	}

	/**
	 * Every device command goes through this: the A prefix with type byte 0x69, the length, the
	 * command and an XOR checksum.
	 */
	protected synchronized byte[] getCommandA(byte[] cmd) {
		return getCommandA_pre(cmd, (byte) 0x69);
	}

	/**
	 * Frame with two 0xA5 bytes, the sequence number (incremented for each frame), the key, a
	 * length of 7 plus the payload and a payload. The XOR covers everything after the two 0xA5
	 * bytes; e.g. a null command gives length bytes 0x00 0x07 and no payload.
	 */
	protected synchronized byte[] getCommandA5A5(byte cmdKey, byte[] cmd) {
		int len = cmd != null ? cmd.length : 0;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(-91);
		baos.write(-91);
		baos.write((byte) number++);
		baos.write(cmdKey);
		byte[] bs = getBytes(7 + len);
		baos.write(bs, 0, bs.length);
		if (len > 0) {
			baos.write(cmd, 0, cmd.length);
		}
		byte[] pdu = baos.toByteArray();
		byte sum = 0;
		for (int i = 2; i < pdu.length; i++) {
			sum ^= pdu[i];
		}
		baos.write(sum);
		return baos.toByteArray();
	}

	/**
	 * The length field is one more than the command, matching the single checksum byte added at
	 * the end. The XOR covers every byte from offset 5 onward.
	 */
	protected synchronized byte[] getCommandA_pre(byte[] cmd, byte type) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(A_pre, 0, A_pre.length);
		baos.write(type);
		byte[] bs = getBytes(1 + cmd.length);
		baos.write(bs, 0, bs.length);
		baos.write(cmd, 0, cmd.length);
		byte[] pdu = baos.toByteArray();
		byte xorValue = 0;
		for (int i = 5; i < pdu.length; i++) {
			xorValue = (byte) (xorValue ^ pdu[i]);
		}
		baos.write(xorValue);
		return baos.toByteArray();
	}

	/**
	 * 获取指令体B，传入指令内容
	 *
	 * @param cmd 指令内容
	 * @return 加上头部、长度和校验后的指令
	 */
	protected synchronized byte[] getCommandB(byte[] cmd) {
		// Same layout as the A frame but with the B header and no type byte. A 3-byte command
		// gives length bytes 0x00 0x04 followed by the command and its XOR.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		baos.write(B, 0, B.length);
		byte[] bs = getBytes(1 + cmd.length);
		baos.write(bs, 0, bs.length);
		baos.write(cmd, 0, cmd.length);
		byte[] pdu = baos.toByteArray();
		byte xorValue = 0;
		for (int i = 5; i < pdu.length; i++) {
			xorValue = (byte) (xorValue ^ pdu[i]);
		}
		baos.write(xorValue);
		return baos.toByteArray();
	}

	/**
	 * The callback receives the read start time, progress from 1 to 100 and connection changes: 1
	 * on open, 2 on close.
	 */
	public void setClientCallback(OnClientCallback listener) {

		this.clientCallback = listener;
	}

	protected OnClientCallback clientCallback;

	public void setDelayValue(int delayValue) {
		this.delayValue = delayValue;

	}

	public void setCatchValue(int catchValue) {
		this.catchValue = catchValue;

	}

	public void setParseValue(int parseValue) {
		this.parseTempValue = parseValue;
	}

	private KaerReadClient readerClient;

	/**
	 * Sets the transport object whose class chooses timeouts, wrapping and device type. init also
	 * sets it from its client argument.
	 */
	protected void setInstance(KaerReadClient instance) {
		readerClient = instance;
	}

	/**
	 * Search mode sends the search command. The reply moves the flow to select through
	 * handleDataWithCB.
	 */
	private void startSearchCard() {
		flowMode = 1;
		stepIndex = 1;
		sendCommand(idCardCmd);
	}

	/**
	 * Select mode. For readers other than NFC, and only when no search came first, a timeout of
	 * 2500 ms (OTG or serial) or 1500 ms (otherwise) ends the read with FindCardError if no select
	 * reply arrives.
	 */
	private void startSelectCard() {
		flowMode = 2;
		stepIndex = 2;
		if (!(readerClient instanceof NfcReadClient) && !readTypeFlag) {
			selectTimeoutTask = new Runnable() {

				@Override
				public void run() {
					LogUtils.w("selR findCardError");
					readResult(CardCode.KT8000_FindCardError, null);
				}
			};
			handler.postDelayed(selectTimeoutTask, readerClient instanceof OtgReadClient ? 2500
					: readerClient instanceof SerialReadClient ? 2500 : 1500);
		}
		sendCommand(cmd_sel);
	}

	public void setOnPDADataReceivedListener(
			OnPDADataReceivedListener onPDADataReceivedListener) {

		this.onPDADataReceivedListener = onPDADataReceivedListener;
	}

	protected OnPDADataReceivedListener onPDADataReceivedListener;

	public void setOnDataReceivedListener(OnDataReceivedListener listener) {
		this.dataListener = listener;
	}

	private OnDataReceivedListener dataListener;

	/**
	 * When true, the first attempt skips search and select and asks the server for a device at
	 * once.
	 */
	protected boolean is8016;

	/**
	 * The 4-byte command leaves room for at most 2 value bytes; a longer value throws
	 * ArrayIndexOutOfBoundsException. The result is 2 when no reply arrives within 1 second;
	 * otherwise it is the reply's status byte.
	 */
	public int controlDeviceScanCode(byte[] value) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		scanResult = 0x02;
		byte[] cmdBuf = new byte[4];
		System.arraycopy(cmd_control_scan, 0, cmdBuf, 0, cmd_control_scan.length);
		System.arraycopy(value, 0, cmdBuf, 2, value.length);
		byte[] buf = getCommandA(cmdBuf);
		doInBackground(buf);
		launchLatch(1000, TimeUnit.MILLISECONDS);
		return scanResult;
	}

	/**
	 * 电机旋转
	 *
	 * @param value 旋转参数
	 * @return 0 成功，其他错误
	 */
	public int controlMotorRotate(byte[] value) {

		// The 8-byte command holds at most 6 value bytes after the head, and unused bytes stay
		// zero. The result follows the same rule as the scan command.
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		motorResult = 0x02;
		byte[] cmdBuf = new byte[8];
		System.arraycopy(cmd_control_motor, 0, cmdBuf, 0, cmd_control_motor.length);
		System.arraycopy(value, 0, cmdBuf, 2, value.length);
		byte[] buf = getCommandA(cmdBuf);
		doInBackground(buf);
		launchLatch(1000, TimeUnit.MILLISECONDS);
		return motorResult;
	}

	/**
	 * Starts an automatic rotation and waits 1 second. The listener gets the reply frame through
	 * onCardReceived.
	 */
	public int autoMotorRotate() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		autoMotorResult = 2;
		byte[] buf = getCommandA(cmd_auto_motor);
		doInBackground(buf);
		launchLatch(1000, TimeUnit.MILLISECONDS);
		return autoMotorResult;
	}

	// SAM编号格式化为字符串写入结果数组
	private void formatSamId(byte[] samId, char[] out) {
		// Reads bytes 0 to 15 of samId, so a shorter array throws. The text is copied into out one
		// character at a time, so out must be at least as long as the text.
		int i = 0;
		String text = String.format("", Integer.valueOf(samId[0] + samId[1] * 256))
				+ String.format("", Integer.valueOf(samId[2] + samId[3] * 256));
		for (int part = 0; part < 3; part++) {
			int offset = part * 4;
			long segment = Long.valueOf(String.format("", Byte.valueOf(samId[offset + 4])), 16)
					+ Long.valueOf(String.format("", Byte.valueOf(samId[offset + 5])), 16) * 256L
					+ Long.valueOf(String.format("", Byte.valueOf(samId[offset + 6])), 16) * 256L * 256L
					+ Long.valueOf(String.format("", Byte.valueOf(samId[offset + 7])), 16) * 256L * 256L * 256L;
			StringBuilder sb = new StringBuilder();
			sb.append(text);
			sb.append("-");
			if (part == 1) {
				sb.append(String.format("", Long.valueOf(segment)));
			} else {
				sb.append(segment);
			}
			text = sb.toString();
		}
		char[] chars = text.toCharArray();
		for (; i < chars.length; i++) {
			out[i] = chars[i];
		}
	}

	// BCD数据转为ASCII数字，0xFF转为"FF"
	private byte[] bcdToAscii(byte[] data) {
		// Each BCD byte becomes two ASCII digits, low nibble first, e.g. 0x21 gives '1' then '2',
		// and 0xFF gives 'F' 'F'. The output is fixed at 18 bytes, so at most 9 input bytes fit.
		byte[] out = new byte[18];
		for (int i = 0; i < data.length; i++) {
			int pos = i * 2;
			if (data[i] == -1) {
				out[pos] = 70;
				out[pos + 1] = 70;
			} else {
				out[pos + 1] = (byte) ((data[i] + 256) % 256 / 16 + 48);
				out[pos] = (byte) ((data[i] + 256) % 256 % 16 + 48);
			}
		}
		return out;
	}

	/**
	 * Splits each byte into nibbles, low first, e.g. 0x31 gives 1 then 3. The output is 12 bytes,
	 * so at most 6 input bytes fit.
	 */
	private static byte[] splitNibbles(byte[] data) {
		byte[] out = new byte[12];
		for (int i = 0; i < data.length; i++) {
			int pos = i * 2;
			out[pos] = (byte) (data[i] & 0xf);
			out[pos + 1] = (byte) ((data[i] & 0xf0) >> 4);
		}
		return out;
	}

	// IMSI补齐"809"前缀后编码
	private byte[] encodeImsi(byte[] imsi) {
		// An 18-character IMSI is encoded as it is. Any other length takes its first 15 bytes
		// after the prefix, so a shorter array throws.
		byte[] result;
		if (imsi.length == 18) {
			result = swapHexDecode(new String(imsi));
		} else {
			byte[] full = new byte[18];
			full[0] = 56;
			full[1] = 48;
			full[2] = 57;
			System.arraycopy(imsi, 0, full, 3, 15);
			result = swapHexDecode(new String(full));
		}
		return result;
	}

	/**
	 * The first five output bytes each join two ASCII digits, first as high nibble, e.g. '1' '3'
	 * give 0x13. The sixth is 0xF0 combined with digits[11], e.g. '5' gives 0xF5. At least 12
	 * input bytes are needed.
	 */
	private static byte[] packSmscDigits(byte[] digits) {
		byte[] out = new byte[6];
		for (int i = 0; i < 6; i++) {
			if (i != 5) {
				int pos = i * 2;
				out[i] = (byte) ((digits[pos] - 48) * 16 + digits[pos + 1] - 48);
			} else {
				out[i] = (byte) (digits[i * 2 + 1] + 240 - 48);
			}
		}
		return out;
	}

	/**
	 * Reads the serial-number text with a 2-second wait. It returns the status as text on a failed
	 * reply, null with no reply, and the connection code as text when the check fails.
	 */
	private String readSerialNumber() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return "" + ret;
		}
		snData = null;
		readFlag = true;
		doInBackground(getCommandA(cmd_read_sn));
		launchLatch(2000, TimeUnit.MILLISECONDS);
		if (snData != null) {
			LogUtils.i("bt receive sn " + snData);
		}
		readFlag = false;
		return snData;
	}

	/**
	 * Turns 8 ASCII digits into 4 bytes with the second digit of each pair as the high nibble,
	 * e.g. "12" gives 0x21.
	 */
	private byte[] digitsToBytes(byte[] data) {
		byte[] digits = asciiToDigits(data);
		byte[] out = new byte[4];
		for (int i = 0; i < 4; i++) {
			int pos = i * 2;
			out[i] = (byte) (digits[pos + 1] * 16 + digits[pos]);
		}
		return out;
	}

	// 每两个字符互换位置后按十六进制解码
	private byte[] swapHexDecode(String text) {
		// Swaps each character pair and decodes the result as hex, e.g. "809123" becomes "081932",
		// which gives 0x08 0x19 0x32. The text must have even length, or chars[i + 1] throws.
		char[] chars = text.toCharArray();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chars.length; i += 2) {
			sb.append(chars[i + 1]);
			sb.append(chars[i]);
		}
		return Base16Utils.decode(sb.toString());
	}

	/**
	 * Subtracts '0' from each byte, so '7' becomes 7; non-digits give out-of-range values.
	 */
	private byte[] asciiToDigits(byte[] data) {
		byte[] out = new byte[data.length];
		for (int i = 0; i < data.length; i++) {
			out[i] = (byte) (data[i] - 48);
		}
		return out;
	}

	/**
	 * Hex-encodes the first 16 digest bytes as 32 lowercase characters, high nibble first. Any
	 * exception gives null.
	 */
	private String digestHex(byte[] data) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		String result;
		try {
			MessageDigest digest = MessageDigest.getInstance("");
			digest.update(data);
			byte[] hash = digest.digest();
			char[] chars = new char[32];
			int k = 0;
			for (int n = 0; n < 16; n++) {
				byte b = hash[n];
				chars[k++] = hexDigits[b >>> 4 & 0xf];
				chars[k++] = hexDigits[b & 0xf];
			}
			result = new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
			result = null;
		}
		return result;
	}

	/**
	 * Reads one IMSI, or two for mode 3. Here success is 1, unlike the 0 most commands use. All
	 * 0xFF bytes set state to 0 and still return 1. Otherwise state is 1 and the first 9 BCD bytes
	 * become 18 digits; the first three are dropped, the same three that encodeImsi adds in front,
	 * leaving 15. No reply gives 2.
	 */
	public int ReadIMSI(byte mode, byte[] state, byte[] imsi, byte[] imsiLen, byte[] imsi2, byte[] imsi2Len) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		imsiResult = 2;
		imsiData = null;
		// imsiResult is set before the busy check, so a refused call also leaves that field at
		// READ_UNFINISHED.
		if (readFlag) {
			imsiResult = CardCode.KT8000_READ_UNFINISHED;
			return CardCode.KT8000_READ_UNFINISHED;
		}
		readFlag = true;
		byte[] cmdBuf = new byte[3];
		System.arraycopy(cmd_read_imsi, 0, cmdBuf, 0, cmd_read_imsi.length);
		cmdBuf[2] = mode;
		doInBackground(getCommandA(cmdBuf));
		launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
		readFlag = false;
		if (imsiData != null) {
			LogUtils.i("ReadIMSI " + ByteUtils.byteToHexString(imsiData));
			// 全为0xFF表示无IMSI
			for (int i = 0; i < imsiData.length; i++) {
				if (imsiData[i] != -1) {
					state[0] = 1;
					break;
				}
				if (i == imsiData.length - 1) {
					state[0] = 0;
					return 1;
				}
			}
			byte[] bcd = new byte[9];
			System.arraycopy(imsiData, 0, bcd, 0, 9);
			byte[] ascii = bcdToAscii(bcd);
			imsiLen[0] = 15;
			System.arraycopy(ascii, 3, imsi, 0, imsi.length);
			if (mode == 3) {
				System.arraycopy(imsiData, 9, bcd, 0, 9);
				byte[] ascii2 = bcdToAscii(bcd);
				imsi2Len[0] = 15;
				System.arraycopy(ascii2, 3, imsi2, 0, imsi2.length);
			}
			return 1;
		}
		LogUtils.i("ReadIMSIData is null readIMSIRetInt = " + imsiResult);
		return imsiResult;
	}

	/**
	 * Returns 8 for a null buffer, the device status for a one-byte reply, 2 with no reply, and 0
	 * once the SAM id text is written into samId.
	 */
	public int SDT_GetSAMIDToStr(char[] samId) {
		if (samId == null) {
			return 8;
		}
		int ret = checkConAvailable();
		if (ret == 0) {
			commandFlag = 6;
			samIdData = null;
			byte[] buf = getCommandA(cmd_get_sam_id);
			readFlag = true;
			doInBackground(buf);
			launchLatch(2);
			readFlag = false;
			byte[] data = samIdData;
			if (data != null) {
				if (data.length == 1) {
					ret = data[0];
				} else {
					formatSamId(data, samId);
					ret = 0;
				}
			} else {
				ret = 2;
			}
		}
		commandFlag = 0;
		return ret;
	}

	/**
	 * The connection code, or 2 while waiting, is stored in the result field itself, so a failed
	 * check is returned unchanged. A reply of 0x90 gives 0.
	 */
	public int SDT_GetSAMStatus() {
		commandFlag = 5;
		if ((samStatusResult = checkConAvailable()) == 0) {
			samStatusResult = 2;
			byte[] buf = getCommandA(cmd_get_sam_status);
			readFlag = true;
			doInBackground(buf);
			launchLatch(2);
			readFlag = false;
		}
		commandFlag = 0;
		return samStatusResult;
	}

	/**
	 * Same pattern as the status query, using commandFlag 4 so the reset reply reaches
	 * resetSamResult.
	 */
	public int SDT_ResetSAM() {
		commandFlag = 4;
		if ((resetSamResult = checkConAvailable()) == 0) {
			resetSamResult = 2;
			byte[] buf = getCommandA(cmd_reset_sam);
			readFlag = true;
			doInBackground(buf);
			launchLatch(2);
			readFlag = false;
		}
		commandFlag = 0;
		return resetSamResult;
	}

	/**
	 * Each IMSI must be 15 or 18 characters; otherwise it returns 8. The encoded IMSIs are joined
	 * after the write head. A 0x90 reply gives 1, any other status gives that status, and no reply
	 * gives 2.
	 */
	public int WriteIMSI(byte[] imsi, byte[] imsi2) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		boolean valid1 = imsi.length == 15 || imsi.length == 18;
		boolean valid2 = imsi2 == null || imsi2.length == 15 || imsi2.length == 18;
		if (valid1 && valid2) {
			writeImsiResult = 2;
			if (readFlag) {
				writeImsiResult = CardCode.KT8000_READ_UNFINISHED;
				return CardCode.KT8000_READ_UNFINISHED;
			}
			readFlag = true;
			byte[] first = encodeImsi(imsi);
			byte[] payload;
			if (imsi2 != null) {
				byte[] second = encodeImsi(imsi2);
				payload = new byte[first.length + second.length];
				System.arraycopy(first, 0, payload, 0, first.length);
				System.arraycopy(second, 0, payload, first.length, second.length);
			} else {
				payload = new byte[first.length];
				System.arraycopy(first, 0, payload, 0, first.length);
			}
			byte[] cmdBuf = new byte[payload.length + 2];
			System.arraycopy(cmd_write_imsi, 0, cmdBuf, 0, 2);
			System.arraycopy(payload, 0, cmdBuf, 2, payload.length);
			doInBackground(getCommandA(cmdBuf));
			launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
			readFlag = false;
			LogUtils.i("WriteIMSI writeIMSIRetInt = " + writeImsiResult);
			return writeImsiResult;
		}
		return 8;
	}

	public int WriteRIMSI(String prefix, String imsi, String imsi2) {
		if (TextUtils.isEmpty(imsi)) {
			return 8;
		}
		// A missing second IMSI repeats the first. The card is powered on before the write command
		// is built.
		if (TextUtils.isEmpty(imsi2)) {
			imsi2 = imsi;
		}
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		cardPowerOn();
		// "809" is added only when missing, e.g. "460001234567890" becomes "809460001234567890".
		String full1 = !imsi.startsWith("809") ? "809" + imsi : imsi;
		String full2 = !imsi2.startsWith("809") ? "809" + imsi2 : imsi2;
		byte[] data1 = swapHexDecode(full1);
		byte[] data2 = swapHexDecode(full2);
		byte[] prefixData = new byte[0];
		if (!TextUtils.isEmpty(prefix)) {
			prefixData = swapHexDecode(prefix);
		}
		int total = prefixData.length + data1.length + data2.length;
		byte[] payload = new byte[total];
		System.arraycopy(prefixData, 0, payload, 0, prefixData.length);
		System.arraycopy(data1, 0, payload, prefixData.length, data1.length);
		System.arraycopy(data2, 0, payload, prefixData.length + data1.length, data2.length);
		byte[] headerWithPrefix = {};
		byte[] retryHeader = {};
		byte[] headerWithoutPrefix = {};
		byte[] apdu = new byte[total + 5];
		System.arraycopy(prefixData.length == 0 ? headerWithoutPrefix : headerWithPrefix, 0, apdu, 0, 5);
		System.arraycopy(payload, 0, apdu, 5, total);
		LogUtils.i("" + ByteUtils.byteToHexString(apdu));
		byte[] resp = new byte[256];
		short[] respLen = new short[1];
		int result = sendApduCommand(apdu, resp, respLen);
		if (result == 0) {
			byte[] respData = Arrays.copyOf(resp, respLen[0]);
			LogUtils.i("writeRIMsi result " + ByteUtils.byteToHexString(respData));
			if (Arrays.equals(new byte[] {}, respData)) {
				return 0;
			}
			if (Arrays.equals(new byte[] {}, respData) && prefixData.length != 0) {
				cardPowerOff();
				cardPowerOn();
				System.arraycopy(retryHeader, 0, apdu, 0, 5);
				LogUtils.i("" + ByteUtils.byteToHexString(apdu));
				result = sendApduCommand(apdu, resp, respLen);
				if (result != 0) {
					return result;
				}
				byte[] retryData = Arrays.copyOf(resp, respLen[0]);
				LogUtils.i("writeRIMsi again result " + ByteUtils.byteToHexString(retryData));
				if (Arrays.equals(new byte[] {}, retryData)) {
					return 0;
				}
			}
			return CardCode.KT8000_ReadCardFailed;
		}
		return result;
	}

	public int WriteSMSC(String smsc, byte index) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		writeSmscResult = 2;
		if (readFlag) {
			writeSmscResult = CardCode.KT8000_READ_UNFINISHED;
			return CardCode.KT8000_READ_UNFINISHED;
		}
		readFlag = true;
		String text = smsc + "";
		try {
			byte[] bytes = text.getBytes("UTF-8");
			// Swaps each byte pair of the number text before packing, so the text must have even
			// length or bytes[i + 1] throws.
			byte[] swapped = new byte[bytes.length];
			for (int i = 0; i < bytes.length; i += 2) {
				swapped[i] = bytes[i + 1];
				swapped[i + 1] = bytes[i];
			}
			byte[] packed = packSmscDigits(swapped);
			// Template of 13 bytes: byte 0 is the index, and bytes 4 to 9 are overwritten by the
			// packed number.
			byte[] smscBuf = new byte[] { index, 8, -111, 104, 16, 50, 84, 118, -104, -8, -1, -1, -1 };
			System.arraycopy(packed, 0, smscBuf, 4, 6);
			byte[] cmdBuf = new byte[15];
			System.arraycopy(cmd_write_smsc, 0, cmdBuf, 0, 2);
			System.arraycopy(smscBuf, 0, cmdBuf, 2, 13);
			doInBackground(getCommandA(cmdBuf));
			launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
			readFlag = false;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			// Sleeps 500 ms after the write, whatever the outcome. A 0x90 reply gives 1, and no
			// reply gives 2.
			Thread.sleep(500L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		LogUtils.i("" + writeSmscResult);
		return writeSmscResult;
	}

	/**
	 * Refuses while busy. It waits 10 s for OTG and 5 s otherwise, returning 0 for 0x90, the
	 * status otherwise, and 2 with no reply.
	 */
	public int cardPowerOff() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (readFlag) {
			return CardCode.KT8000_READ_UNFINISHED;
		}
		readFlag = true;
		powerOffResult = 2;
		byte[] buf = getCommandA(cmd_power_off);
		LogUtils.i(ByteUtils.formatData(buf, 100));
		doInBackground(buf);
		launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
		readFlag = false;
		return powerOffResult;
	}

	/**
	 * Same rules as power-off, using the power-on command and result field.
	 */
	public int cardPowerOn() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (readFlag) {
			return CardCode.KT8000_READ_UNFINISHED;
		}
		readFlag = true;
		powerOnResult = 2;
		byte[] buf = getCommandA(cmd_power_on);
		LogUtils.i(ByteUtils.formatData(buf, 100));
		doInBackground(buf);
		launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
		readFlag = false;
		LogUtils.i("" + ret);
		return powerOnResult;
	}

	/**
	 * Returns 0 when the device confirms within 2 seconds, its status on failure, and 2 with no
	 * reply.
	 */
	public int clearOfflineData() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		clearOfflineResult = 2;
		doInBackground(getCommandA(cmd_clear_offline_data));
		launchLatch(2);
		return clearOfflineResult;
	}

	/**
	 * A null parameter returns 8 without sending. Otherwise the parameter follows the config head
	 * and the wait is 500 ms.
	 */
	public int configrationParameter(byte[] param) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (param == null) {
			configResult = 8;
		} else {
			try {
				byte[] cmdBuf = new byte[cmd_configuration_parameter.length + param.length];
				System.arraycopy(cmd_configuration_parameter, 0, cmdBuf, 0, cmd_configuration_parameter.length);
				System.arraycopy(param, 0, cmdBuf, cmd_configuration_parameter.length, param.length);
				configResult = 2;
				byte[] buf = getCommandA(cmdBuf);
				LogUtils.i("configrationParameter:" + ByteUtils.byteToHexString(buf));
				doInBackground(buf);
				launchLatch(500, TimeUnit.MILLISECONDS);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return configResult;
	}

	public int deviceTickControl(int mode) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		// Modes above 2 are clamped to 2, e.g. 5 sends 2. The wait is 500 ms.
		int tickMode = mode > 2 ? 2 : mode;
		tickResult = 2;
		byte[] cmdBuf = new byte[3];
		System.arraycopy(cmd_tick, 0, cmdBuf, 0, cmd_tick.length);
		cmdBuf[2] = (byte) tickMode;
		doInBackground(getCommandA(cmdBuf));
		launchLatch(500, TimeUnit.MILLISECONDS);
		return tickResult;
	}

	public int getCardSEID(byte[] seid, short[] seidLen) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (seid != null && seidLen != null) {
			byte[] apdu1 = {};
			byte[] apdu2 = {};
			byte[] apdu3 = {};
			byte[] resp = new byte[256];
			short[] respLen = new short[1];
			int result = sendApduCommand(apdu1, resp, respLen);
			// ISO 7816 status 0x61 XX means XX bytes are waiting; the next APDU, 00 C0 00 00 XX,
			// is GET RESPONSE for them. After two more APDUs, the SEID length is byte 4 and the
			// data starts at byte 5.
			if (result == 0 && resp[0] == 97) {
				result = sendApduCommand(new byte[] { 0, -64, 0, 0, resp[1] }, resp, respLen);
				if (result == 0) {
					result = sendApduCommand(apdu2, resp, respLen);
					if (result == 0) {
						result = sendApduCommand(apdu3, resp, respLen);
						if (result == 0) {
							System.arraycopy(resp, 5, seid, 0, resp[4] & 0xff);
							System.arraycopy(new short[] { (short) (resp[4] & 0xff) }, 0, seidLen, 0, 1);
						}
					}
				}
			}
			return result;
		}
		return -1;
	}

	public int getCardSN(byte[] sn, short[] snLen) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (sn != null && snLen != null) {
			byte[] apdu1 = {};
			byte[] apdu2 = {};
			byte[] apdu3 = {};
			byte[] resp = new byte[100];
			short[] respLen = new short[1];
			int result = sendApduCommand(apdu1, resp, respLen);
			if (result == 0) {
				result = sendApduCommand(apdu2, resp, respLen);
			}
			if (result == 0) {
				result = sendApduCommand(apdu3, resp, respLen);
			}
			if (result == 0) {
				int length = apdu3[4] & 0xff;
				// 0x67表示长度错误，按返回的长度重新读取
				if ((resp[respLen[0] - 2] & 0xff) == 103) {
					// When the second-to-last response byte is 0x67, the last byte is taken as the
					// length, and the third APDU's Le byte is rewritten to it before resending.
					length = resp[respLen[0] - 1] & 0xff;
					if (length != 0) {
						apdu3[4] = (byte) length;
						result = sendApduCommand(apdu3, resp, respLen);
						if (result != 0) {
							return result;
						}
					}
				}
				// The serial number is copied from apduResponse, the field the last
				// sendApduCommand filled. sn must hold length bytes.
				System.arraycopy(apduResponse, 0, sn, 0, length);
				System.arraycopy(new short[] { (short) length }, 0, snLen, 0, 1);
			}
			return result;
		}
		return -1;
	}

	/**
	 * Device-info text through commandFlag 7 with a 2-second wait. It returns null with no reply
	 * and the status as text on failure.
	 */
	public String getCmccDeviceInfo() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return "" + ret;
		}
		deviceInfoText = null;
		readFlag = true;
		commandFlag = 7;
		doInBackground(getCommandA(cmd_get_device_info));
		launchLatch(2000, TimeUnit.MILLISECONDS);
		if (deviceInfoText != null) {
			LogUtils.i("bt receive deviceInfo " + deviceInfoText);
		}
		readFlag = false;
		return deviceInfoText;
	}

	/**
	 * Stores the connection code or the reply in deviceAuthority: 0 for 0x90, the status
	 * otherwise, 2 with no reply.
	 */
	public int getDeviceAuthority() {
		if ((deviceAuthority = checkConAvailable()) == 0) {
			deviceAuthority = 2;
			byte[] buf = getCommandA(cmd_get_authority);
			readFlag = true;
			doInBackground(buf);
			launchLatch(2);
			readFlag = false;
		}
		return deviceAuthority;
	}

	public byte[] getDnCode() {
		return getDnCode(0);
	}

	/**
	 * Mode 0 reads cmd_read_dn, 1 reads the 8002 variant, and any other value the 8006 variant.
	 * The payload is returned on success, the status as one byte on failure, and {2} with no
	 * reply.
	 */
	public byte[] getDnCode(int mode) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return new byte[] { (byte) ret };
		}
		dnData = null;
		doInBackground(getCommandA(mode == 0 ? cmd_read_dn : mode == 1 ? cmd_read_dn_8002 : cmd_read_dn_8006));
		launchLatch(readerClient instanceof OtgReadClient ? 5 : 2);
		byte[] data = dnData;
		if (data != null) {
			return data;
		}
		return new byte[] { (byte) 2 };
	}

	/**
	 * Returns the encrypted card payload, a one-byte status, {2} with no reply, or the connection
	 * code.
	 */
	public byte[] getEncryptCardInfo() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return new byte[] { (byte) ret };
		}
		encryptedCardData = null;
		doInBackground(getCommandA(cmd_read_sm4data));
		launchLatch(readerClient instanceof OtgReadClient ? 5 : 2);
		byte[] data = encryptedCardData;
		if (data != null) {
			return data;
		}
		return new byte[] { (byte) 2 };
	}

	public int getICCIDData(byte[] iccid, short[] iccidLen) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (iccid != null && iccidLen != null) {
			byte[] apdu1 = {};
			byte[] apdu2 = {};
			byte[] apdu3 = {};
			byte[] resp = new byte[100];
			short[] respLen = new short[1];
			int result = sendApduCommand(apdu1, resp, respLen);
			if (result == 0) {
				result = sendApduCommand(apdu2, resp, respLen);
			}
			if (result == 0) {
				result = sendApduCommand(apdu3, resp, respLen);
			}
			if (result == 0) {
				// The first 10 bytes of the last APDU response are the ICCID, and the length is
				// always set to 10.
				System.arraycopy(apduResponse, 0, iccid, 0, 10);
				System.arraycopy(new short[] { 10 }, 0, iccidLen, 0, 1);
			}
			return result;
		}
		return -1;
	}

	/**
	 * Step currently reached in the read flow, for subclasses.
	 */
	protected int getIndex() {
		return stepIndex;
	}

	/**
	 * Counts reply bytes for progress, then relays the frame to the bound server device. A null
	 * frame is logged and skipped.
	 */
	protected synchronized void onPostExecute(byte[] data) {
		if (data == null) {
			LogUtils.w("");
			return;
		}
		countReceived(data);
		sendMsg(data);
	}

	/**
	 * Returns firmware bytes from offset 4, a one-byte status, or {2} with no reply within 5
	 * seconds.
	 */
	public byte[] readBluetoothFirmwareVersion() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return new byte[] { (byte) ret };
		}
		bluetoothFirmwareData = null;
		doInBackground(getCommandA(cmd_read_btfw_version));
		launchLatch(5);
		byte[] data = bluetoothFirmwareData;
		if (data != null) {
			return data;
		}
		return new byte[] { (byte) 2 };
	}

	/**
	 * Same result rules as the firmware read, using the calibration-data command.
	 */
	public byte[] readCorrectData() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return new byte[] { (byte) ret };
		}
		correctData = null;
		doInBackground(getCommandA(cmd_read_correct_data));
		launchLatch(5);
		byte[] data = correctData;
		if (data != null) {
			return data;
		}
		return new byte[] { (byte) 2 };
	}

	public String readICCID() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return String.valueOf(ret);
		}
		// Starts from "2" so no reply returns "2", and a busy reader returns "208". A successful
		// reply is UTF-8 text; a failure gives the status as text.
		iccidText = "2";
		if (readFlag) {
			iccidText = "208";
			return "208";
		}
		readFlag = true;
		doInBackground(getCommandA(cmd_read_iccid));
		launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
		readFlag = false;
		String text = iccidText;
		// An ICCID longer than 5 characters adds a 500 ms pause before returning.
		if (text != null && text.length() > 5) {
			try {
				Thread.sleep(500L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		LogUtils.i("readICCID " + iccidText);
		return iccidText;
	}

	/**
	 * Requires block 0 to 63 and a 6-byte key, else 8. The command is head, block, key type and
	 * key. The payload is copied into out, which must be large enough. It returns 0, the status
	 * byte, or 2 with no reply.
	 */
	public int readM1Card(int block, byte keyType, byte[] key, byte[] out) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		m1Data = null;
		if (block >= 0 && block <= 63 && key != null && key.length == 6) {
			byte[] cmdBuf = new byte[10];
			byte result = 0;
			System.arraycopy(cmd_read_m1, 0, cmdBuf, 0, cmd_read_m1.length);
			cmdBuf[2] = (byte) block;
			cmdBuf[3] = keyType;
			System.arraycopy(key, 0, cmdBuf, 4, key.length);
			doInBackground(getCommandA(cmdBuf));
			launchLatch(2);
			byte[] data = m1Data;
			if (data != null) {
				if (data.length == 1) {
					result = data[0];
				} else {
					System.arraycopy(data, 0, out, 0, data.length);
				}
			} else {
				result = 2;
			}
			return result;
		}
		return 8;
	}

	public String readSMSC() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return "" + ret;
		}
		if (readFlag) {
			return "208";
		}
		readFlag = true;
		smscData = null;
		doInBackground(getCommandA(cmd_read_smsc));
		launchLatch(readerClient instanceof OtgReadClient ? 10 : 5);
		readFlag = false;
		byte[] data = smscData;
		if (data != null) {
			if (data[2] != (byte) 0x90) {
				return "" + smscData[2];
			}
			try {
				byte[] bcd = new byte[6];
				// Six bytes from offset 6 become 12 digits, low nibble first, and the last is
				// dropped, so the text has 11 digits.
				System.arraycopy(data, 6, bcd, 0, 6);
				byte[] digits = splitNibbles(bcd);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < digits.length - 1; i++) {
					sb.append(digits[i]);
				}
				return sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return "2";
	}

	/**
	 * Asks the device to send offline data: 0 when accepted, the status otherwise, 2 with no reply
	 * within 2 seconds.
	 */
	public int requestOfflineData() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		offlineRequestResult = 2;
		doInBackground(getCommandA(cmd_request_offline_data));
		launchLatch(2);
		return offlineRequestResult;
	}

	/**
	 * Tells the device the outcome without waiting. The return is only the connection check
	 * result.
	 */
	protected int resultNotifyDevice(int result) {
		if ((notifyResultCode = checkConAvailable()) == 0) {
			byte[] cmdBuf = new byte[3];
			System.arraycopy(cmd_notify_device, 0, cmdBuf, 0, 2);
			cmdBuf[2] = (byte) result;
			doInBackground(getCommandA(cmdBuf));
		}
		return notifyResultCode;
	}

	/**
	 * Returns 0 for a payload reply, the status for a one-byte reply, and 2 with no reply.
	 */
	public int searchCardByDn() {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		dnData = null;
		doInBackground(getCommandA(cmd_read_dn_8002));
		launchLatch(readerClient instanceof OtgReadClient ? 5 : 2);
		byte[] data = dnData;
		return data != null ? data.length == 1 ? (int) data[0] : 0 : 2;
	}

	/**
	 * Sends an APDU and waits up to 10 seconds. A payload is copied into resp, which must be large
	 * enough, and respLen[0] is set, giving 0. A one-byte reply returns that status, no reply
	 * returns 2, and a null argument returns -1.
	 */
	public int sendApduCommand(byte[] apdu, byte[] resp, short[] respLen) {
		LogUtils.i("sendApduCommand begin");
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (apdu != null && resp != null && respLen != null) {
			readFlag = true;
			byte result = 2;
			byte[] cmdBuf = new byte[apdu.length + cmd_apdu.length];
			System.arraycopy(cmd_apdu, 0, cmdBuf, 0, cmd_apdu.length);
			System.arraycopy(apdu, 0, cmdBuf, cmd_apdu.length, apdu.length);
			apduResponse = null;
			doInBackground(getCommandA(cmdBuf));
			launchLatch(10);
			readFlag = false;
			byte[] data = apduResponse;
			if (data != null) {
				if (data.length == 1) {
					result = data[0];
				} else {
					System.arraycopy(data, 0, resp, 0, data.length);
					System.arraycopy(new short[] { (short) apduResponse.length }, 0, respLen, 0, 1);
					result = 0;
				}
			}
			LogUtils.i("sendApduCommand end " + result);
			return result;
		}
		return -1;
	}

	/**
	 * Same as sendApduCommand but with the large-APDU head, and it shares apduResponse with it.
	 */
	public int sendLargeApduCommand(byte[] apdu, byte[] resp, short[] respLen) {
		LogUtils.i("sendLargeApduCommand begin");
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (apdu != null && resp != null && respLen != null) {
			readFlag = true;
			byte result = 2;
			byte[] cmdBuf = new byte[apdu.length + cmd_apdu_large.length];
			System.arraycopy(cmd_apdu_large, 0, cmdBuf, 0, cmd_apdu_large.length);
			System.arraycopy(apdu, 0, cmdBuf, cmd_apdu_large.length, apdu.length);
			apduResponse = null;
			doInBackground(getCommandA(cmdBuf));
			launchLatch(10);
			readFlag = false;
			byte[] data = apduResponse;
			if (data != null) {
				if (data.length == 1) {
					result = data[0];
				} else {
					System.arraycopy(data, 0, resp, 0, data.length);
					System.arraycopy(new short[] { (short) apduResponse.length }, 0, respLen, 0, 1);
					result = 0;
				}
			}
			LogUtils.i("sendLargeApduCommand end " + result);
			return result;
		}
		return -1;
	}

	/**
	 * Base64-encodes a reader frame and sends it inside the data envelope to the bound device.
	 */
	protected synchronized void sendMsg(byte[] data) {
		sendData(Base64.encodeBytes(data));
	}

	/**
	 * Same result rules as getDeviceAuthority, with the set command.
	 */
	protected int setDeviceAuthority() {
		if ((deviceAuthority = checkConAvailable()) == 0) {
			deviceAuthority = 2;
			byte[] buf = getCommandA(cmd_set_authority);
			readFlag = true;
			doInBackground(buf);
			launchLatch(2);
			readFlag = false;
		}
		return deviceAuthority;
	}

	public void setNeedFingerPrint(boolean needFingerPrint) {
		this.needFingerPrint = needFingerPrint;
	}

	/**
	 * An empty or null value keeps the current keepParam, so setting it once covers the next
	 * device request or signed result.
	 */
	public void setParam(String keepParam) {
		LogUtils.i("setParam " + (keepParam != null));
		if (!TextUtils.isEmpty(keepParam)) {
			this.keepParam = keepParam;
		}
	}

	/**
	 * Waits only 100 ms. The reply's head decides whether anything sets usbTypeResult, which
	 * otherwise stays 2.
	 */
	protected int setUsbType() {
		if ((usbTypeResult = checkConAvailable()) == 0) {
			usbTypeResult = 2;
			byte[] buf = getCommandA(cmd_set_usb_type);
			readFlag = true;
			doInBackground(buf);
			launchLatch(100, TimeUnit.MILLISECONDS);
			readFlag = false;
		}
		return usbTypeResult;
	}

	public int transmitCommand(byte[] command, byte[] data, byte[] resp, short[] respLen, int timeout) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		if (command != null && respLen != null && resp != null) {
			byte result = 0;
			if (data == null) {
				data = new byte[0];
			}
			// Timeouts below 50 ms are raised to 50. Setting transmitCommand before sending routes
			// the unmatched reply to transmitResponse.
			int waitTime = timeout < 50 ? 50 : timeout;
			readFlag = true;
			transmitCommand = command;
			byte[] cmdBuf = new byte[command.length + data.length];
			System.arraycopy(command, 0, cmdBuf, 0, command.length);
			System.arraycopy(data, 0, cmdBuf, command.length, data.length);
			transmitResponse = null;
			doInBackground(getCommandA(cmdBuf));
			launchLatch(waitTime, TimeUnit.MILLISECONDS);
			readFlag = false;
			byte[] response = transmitResponse;
			if (response != null) {
				if (response.length == 1) {
					result = response[0];
				} else {
					System.arraycopy(response, 0, resp, 0, response.length);
					System.arraycopy(new short[] { (short) transmitResponse.length }, 0, respLen, 0, 1);
				}
			} else {
				result = 2;
			}
			// Result 0 with data copies the response into resp and sets respLen. Result 0 from a
			// {0} reply leaves both untouched. A one-byte status is returned as it is, and 2 means
			// no reply.
			if (result == 0) {
				Object recv = transmitResponse != null ? ByteUtils.byteToHexString(transmitResponse)
						: Integer.valueOf(2);
				LogUtils.i("transmitCommand send " + ByteUtils.byteToHexString(data) + " , recv " + recv);
			}
			transmitCommand = null;
			return result;
		}
		return -1;
	}

	/**
	 * Sends the secret after the SM4 update head: 0 on 0x90, the status otherwise, 2 with no
	 * reply. A null secret throws.
	 */
	public int updateMCUSecret(byte[] secret) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		mcuSecretResult = 2;
		byte[] cmdBuf = new byte[cmd_sm4_update.length + secret.length];
		System.arraycopy(cmd_sm4_update, 0, cmdBuf, 0, cmd_sm4_update.length);
		System.arraycopy(secret, 0, cmdBuf, cmd_sm4_update.length, secret.length);
		doInBackground(getCommandA(cmdBuf));
		launchLatch(readerClient instanceof OtgReadClient ? 5 : 2);
		return mcuSecretResult;
	}

	/**
	 * Requires block 0 to 63, a 6-byte key and 16 data bytes, else 8. Unlike the read, the command
	 * puts the data before the key type and key. It returns 0, the status, or 2 with no reply.
	 */
	public int writeM1Card(byte block, byte keyType, byte[] key, byte[] data) {
		int ret = checkConAvailable();
		if (ret != 0) {
			return ret;
		}
		writeM1Result = 2;
		if (block >= 0 && block <= 63 && key != null && key.length == 6 && data != null && data.length == 16) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			baos.write(cmd_write_m1, 0, cmd_write_m1.length);
			baos.write(block);
			baos.write(data, 0, data.length);
			baos.write(keyType);
			baos.write(key, 0, key.length);
			doInBackground(getCommandA(baos.toByteArray()));
			launchLatch(2);
			return writeM1Result;
		}
		return 8;
	}

}
