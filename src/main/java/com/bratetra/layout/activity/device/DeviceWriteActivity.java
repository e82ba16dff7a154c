/*
 * Drives a Bluetooth card-reader screen that reads a blank SIM card's ICCID, asks the backend for
 * write data, writes the card, reports the outcome and opens the next page. initWidget loads the
 * order JSON, configures the reader client and asks whether reader logging is on. Each onResume
 * posts message 289, which reconnects to a saved paired reader. A read whose 19-character ICCID
 * matches the expected one enables Next, which posts the write request; the reply's type picks the
 * IMSI/SMSC task or the APDU task. Both tasks report through requestNotify, and goNext then posts
 * 294 or 295 so the main-thread handler shows the result.
 */
package com.bratetra.layout.activity.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.gd.sim.app.ApduParser;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.OnClientCallback;
import com.cyrelio.sdk.bt.BtReadClient;
import com.cyrelio.sdk.bt.OnBluetoothListener;
import com.cyrelio.sdk.utils.ByteUtils;
import com.cyrelio.sdk.utils.CardCode;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.Model.T_Model.Tb_WriteCardResult;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.MD5;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.mstx.utils.SystemUtil;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.NetStandardPickDialog;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Set;

/**
 * One activity is its own click listener and its own reader-client and Bluetooth listener, so the
 * static order JSON, the selected device and writeInfo are shared by the UI, the handler and the
 * background tasks.
 */
public class DeviceWriteActivity extends BaseActivity implements OnClientCallback, OnBluetoothListener, View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.txt_msisdn)
    TextView txtMsisdn;
    @BindView(R.id.DeviceWrite_tvNetStandard)
    TextView tvNetStandard;
    @BindView(R.id.txt_bluetooth_name)
    TextView txtBluetoothName;
    @BindView(R.id.btn_do_bluetooth)
    Button btnDoBluetooth;
    @BindView(R.id.btn_read_iccid)
    Button btnReadIccid;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.btn_back_to_index)
    Button btnBackToIndex;
    @BindView(R.id.txt_write_phone)
    TextView txtWritePhone;
    @BindView(R.id.txt_iccid)
    TextView txtIccid;
    @BindView(R.id.linear_layout_info)
    LinearLayout linearLayoutInfo;

    @BindView(R.id.txt_write_remark)
    TextView txtWriteRemark;
    @BindView(R.id.img_write_result)
    ImageView imgWriteResult;
    @BindView(R.id.txt_write_result)
    TextView txtWriteResult;
    @BindView(R.id.linear_layout_check)
    LinearLayout linearLayoutCheck;

    private Context mContext;
    /**
     * Singleton obtained in initWidget and used from both the main thread and AsyncTask worker
     * threads.
     */
    private BtReadClient mBtReadClient;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Passed to BluetoothActivity as the request code and matched again in onActivityResult.
     */
    int REQUEST_BLUETOOTH_CONNECT_CODE = 0x01;


    //选中的蓝牙信息
    static BluetoothDevice bluetoothDevice;
    /**
     * This info is shared through a static field set by show(), and is restored from the launching
     * Intent when it is not set. readDXICCID and the handler add keys to
     * it before it is passed to the next page.
     */
    static JSONObject baseJsonInfo;
    /**
     * Filled only after a successful connection; while null, requestWriteCard sends an empty JSON
     * object as deviceName.
     */
    DeviceInfo deviceInfo=null;
    //写卡过程信息
    private JSONObject blueAccount = null;
    /**
     * Reply of the write request; the write tasks, requestNotify and handler case 291 read it, so
     * none of them may run before that request succeeds.
     */
    private JSONObject writeInfo = null;

    /*电信卡卡号读取指令*/
    private String arrayDXReadCommand[] = {
                                             "00A4040C0DD276000005D0A1C3D7B5E7D0C5",
                                             "007800001B"
                                              };

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_device_write;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        txtBarTitle.setText("蓝牙写卡");
        txtBarMore.setText("设置蓝牙");
        // The static set by show() takes priority; the JSON copy in the launching Intent is parsed
        // only when the static is null.
        if (baseJsonInfo == null) {
            baseJsonInfo = JSONObject.parseObject(getIntent().getStringExtra("baseJsonInfo"));
        }

        txtMsisdn.setText(baseJsonInfo.getString("msisdn"));
        //网络制式信息显示
        String netStandardType = getNetStandardLabel();
        if (!netStandardType.equals("")){
            tvNetStandard.setText(netStandardType);
        }else {
            Toast.makeText(mContext, "网络制式信息获取失败，请返回重试！", Toast.LENGTH_SHORT).show();
        }

        // Every clickable view is routed to the single onClick switch.
        linearBarBack.setOnClickListener(this::onClick);
        txtBarMore.setOnClickListener(this::onClick);
        btnDoBluetooth.setOnClickListener(this::onClick);
        btnReadIccid.setOnClickListener(this::onClick);
        btnNextStep.setOnClickListener(this::onClick);
        btnBackToIndex.setOnClickListener(this::onClick);

        txtWritePhone.setText(baseJsonInfo.getString("msisdn"));
        // The result panel stays hidden until handler case 293 swaps it in for the input panel.
        linearLayoutCheck.setVisibility(View.GONE);
        //连接开儿云写卡SDK
        mBtReadClient = BtReadClient.getInstance();
        // Logging starts off and is switched on only if requestKAERLogSetting receives isOpen "1".
        mBtReadClient.setClientCallback(this);
        mBtReadClient.enableLog(false);
        mBtReadClient.setNeedFingerPrint(false);
        //检测Iccid是否一致
        editIccid.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Next is allowed only for exactly 19 characters. For mno 3, the value must equal
                // the iccid read from the card. For other networks, the value must equal the expected iccid.
                if (s.length() == 19){
                    if (baseJsonInfo.getIntValue("mno") == 3){
                        // random is stored only by readDXICCID, so for mno 3 the card must have
                        // been read on this page before Next can be enabled.
                        btnNextStep.setEnabled(s.toString().equals(baseJsonInfo.getString("iccid")) && baseJsonInfo.getString("random") != null);
                    }else {
                        btnNextStep.setEnabled(s.toString().equals(baseJsonInfo.getString("iccid")));
                    }
                }else {
                    btnNextStep.setEnabled(false);
                }
            }
        });
        //初始化默认蓝牙配置账号信息
        initBluetoothAccount();
        //请求开儿云账号开启log设置信息
        requestKAERLogSetting();
    }

    @Override
    protected void onResume() {
        // Posting 289 runs initDefaultBluetooth on every resume. After BluetoothActivity returns,
        // onActivityResult runs before onResume, so the device just saved is found and connected
        // at once.
        super.onResume();
        //自动连接蓝牙
        Message message = new Message();
        message.what = 289;
        mHandler.sendMessage(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back_to_index:
                MainActivity.show(this);
                break;
            case R.id.btn_do_bluetooth:
                //连接蓝牙
                if (bluetoothDevice==null){
                    App.showToast("请先设置蓝牙");
                    return;
                }else {
                    sendConnectMessage();
                }
                break;
            case R.id.btn_next_step:
                //请求后台写卡信息
                requestWriteCard();
                break;
            case R.id.btn_read_iccid:
                readICCID();
                break;
            case R.id.txt_bar_more:
                BluetoothActivity.show(this,REQUEST_BLUETOOTH_CONNECT_CODE);
                break;
            case R.id.linear_bar_back:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Name and address are saved as JSON under the "bluetooth" preference, and
        // initDefaultBluetooth needs both to match a bonded device.
        if (requestCode == REQUEST_BLUETOOTH_CONNECT_CODE) {
            if (resultCode == RESULT_OK) {
                bluetoothDevice = data.getParcelableExtra(Contant.BLUETOOTH_DEVICE_JSON.getKey());
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("address",bluetoothDevice.getAddress());
                jsonObject.put("name",bluetoothDevice.getName());
                this.sharePreferenceHelper.writeData("bluetooth",jsonObject.toJSONString());
            }

        }
    }

    private void sendConnectMessage(){
        // The button is disabled so a second connect cannot start.
        // BluetoothConnectAsyncTask.onPostExecute enables it again on both success and failure.
        txtBluetoothName.setText(bluetoothDevice.getName());
        btnDoBluetooth.setText("连接中...");
        btnDoBluetooth.setEnabled(false);
        //连接读卡器
        Message message = new Message();
        message.what = 290;
        mHandler.sendMessage(message);
    }

    //设置默认蓝牙
    private void initDefaultBluetooth(){
        //首次进入page获取当前已经配对链接过的设备列表
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Turns the adapter on if it is off before the bonded-device list is read.
        if (bluetoothAdapter.isEnabled() == false){
            bluetoothAdapter.enable();
        }
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();

        Object data = this.sharePreferenceHelper.readData("bluetooth","");
        // Auto-connect needs at least one bonded device and a non-empty saved preference;
        // otherwise nothing happens and bluetoothDevice keeps its previous value.
        if (pairedDevices.size() > 0 && data!=null && !"".equals(data)) {
            JSONObject jsonObject = JSONObject.parseObject(data.toString());
            for (BluetoothDevice device : pairedDevices) {
                // Bonded devices without a name are skipped before the comparison.
                if(TextUtils.isEmpty(device.getName())){
                    continue;
                }
                // The first bonded device whose name and address both equal the saved values
                // becomes the selection and is connected; the loop then ends.
                if (TextUtils.equals(jsonObject.getString("name"), device.getName()) && jsonObject.getString("address").equals(device.getAddress())){
                    bluetoothDevice = device;
                    //自动连接蓝牙
                    sendConnectMessage();
                    return;
                }
            }
        }
    }

    /**
     * 蓝牙连接
     */
    public void connectBluetooth() {
        // The listener is registered before the connect task starts, so the client has it when the
        // connection is made.
        mBtReadClient.setBluetoothListener(this);
        new BluetoothConnectAsyncTask().execute();
    }

    /**
     * 初始化并校验默认蓝牙账号信息
     */
    private void initBluetoothAccount() {
        // Built-in defaults are used until blueAccount is loaded. In initWidget it is still null,
        // so the first setReadParams call always gets the defaults.
        String url = "wss://idcard.kaercloud.top";
        String account = "demo";
        String pwd = MD5.md5("demo");
        // blueAccount is set only by loadDeviceAccount, which calls this method again so the
        // Base64-decoded url, account and key replace the defaults.
        if (blueAccount != null) {
            url = Base64Utils.decryptBASE64(blueAccount.getString("url"));
            account = Base64Utils.decryptBASE64(blueAccount.getString("account"));
            pwd = Base64Utils.decryptBASE64(blueAccount.getString("key"));
        }//获取后台配置信息
        //链接开儿云蓝牙服务器
        mBtReadClient.setReadParams(url, account, pwd);
    }

    /**
     * 请求获取蓝牙设备账号信息
     */
    private void loadDeviceAccount() {
        // The request body is empty, and the dialog cannot be cancelled while the account is being
        // fetched.
        JSONObject params = new JSONObject();
        loadProgressDialog.setMessage("信息校验中...");
        loadProgressDialog.setCancelable(false);
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/checkIccid", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // afterFirstExecute dismisses the dialog in this and the other request callbacks.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // Stores the account and reapplies it to the reader client straight away.
                blueAccount = result.getData();
                initBluetoothAccount();
            }
        });
    }


    public static void show(Context context , JSONObject writerInfo) {
        // Sets the static and also sends a JSON string copy in the Intent, which initWidget falls
        // back to when the static is null.
        baseJsonInfo = writerInfo;
        context.startActivity(new Intent(context, DeviceWriteActivity.class).putExtra("baseJsonInfo", JSONObject.toJSONString(writerInfo)));
    }


    /**
     * 获取指令集合
     */
    private String[] getAPDUSCommand(JSONObject writeInfo) {
        // Any exception from ApduParser is swallowed, and the caller gets null.
        try {
            //后台返回指令格式
            return ApduParser.getApdus(writeInfo.getString("url"));
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 读取用户插入卡板卡号
     */
    private void readICCID() {
        // mno 2 reads through the client's own ICCID call, mno 3 runs the raw command list, and
        // any other value only shows a toast.
        int cardType = baseJsonInfo.getIntValue("mno");
        // 当前写卡为联通
        if (cardType == 2) {
            readLTICCID();
        } else if (cardType == 3) {// 当前写卡为电信
            readDXICCID(arrayDXReadCommand);
        } else {
            Toast.makeText(mContext, "网络制式信息获取失败，请返回重试！", Toast.LENGTH_SHORT).show();
        }
    }

    //读取联通卡号
    private void readLTICCID(){
        // The client returns either a card number or a short numeric code. A result shorter than
        // 10 characters is parsed as an integer and turned into its error description.
        String ccid = mBtReadClient.readICCID();
        if (TextUtils.isEmpty(ccid) || ccid.length() < 10) {
            editIccid.setText("");
            App.showToast(TextUtils.isEmpty(ccid) ? "卡号读取失败，请重试" : CardCode.errorCodeDescription(Integer.parseInt(ccid)));
        } else {
            // sellerId 2 makes the dialog compare the read ICCID with the expected one.
            showWriteCardConfirmDialog(ccid, 2);
        }
    }

    //读取电信卡号
    private void readDXICCID(String commands[]){

        // A null command list returns without changing the field or baseJsonInfo.
        if (commands == null) {
            return;
        }

        // Every command writes into this one 256-byte buffer, so after the loop it holds the last
        // response received.
        byte[] rspData = new byte[256];
        short[] rspLen = new short[1];
        int ret;
        String cmdSub="";
        for (int i = 0; i < commands.length; i++) {
            cmdSub =commands[i];
            // Text from "(" onward is dropped, so "ABCD(x)" is sent as "ABCD"; commands without
            // "(" are sent whole.
            if (commands[i].contains("(")) {
                cmdSub = commands[i].substring(0, commands[i].indexOf("("));
            }
            ret = mBtReadClient.sendApduCommand(StringUtil.hexStringToByte(cmdSub), rspData, rspLen);
            // The first non-zero return code stops the loop and is only logged. The buffer is
            // still checked below, and that check decides between success and failure.
            if (ret != 0) {
                Log.i("读卡结果:","指令"+cmdSub+"返回"+CardCode.errorCodeDescription(ret));
                break;
            }
        }
        // The whole buffer is converted to a string, but only its first 58 characters are
        // examined.
        String cards = ByteUtils.byteToHexString(rspData);
        if(this.verifyDataValidity(cards)){
            // The read buffer is hex text. Characters 0–53 (27 bytes) hold the card data, and
            // 54–57 hold the status word. iccidcard is the first 18 characters plus "1", 19 in
            // all. random is characters 22–53 (32 characters). Both are stored in baseJsonInfo:
            // iccid is later sent to the server and random is sent only for mno 3.
            String iccid = cards.substring(0, 54);
            String iccidcard = iccid.substring(0, 18) + "1";

            String random = iccid.substring(22);
            baseJsonInfo.put("iccid", iccidcard);
            baseJsonInfo.put("random", random);

            // The dialog shows and copies only the first 19 characters, which are iccidcard; the
            // "G" and random part are never displayed.
            showWriteCardConfirmDialog(iccidcard + "G" + random, 3);
        }else {
            // Clearing the field also disables Next through the watcher, since its length is no
            // longer 19.
            editIccid.setText("");
            Toast.makeText(mContext, "卡号读取失败，请确认插入是否为电信卡板。", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 数据完整性校验
     * @param cardInfo
     * @return
     */
    private boolean verifyDataValidity(String cardInfo){
        boolean result = false;
        // Shorter or empty input fails without any substring call, so it cannot throw.
        if (!TextUtils.isEmpty(cardInfo) && cardInfo.length() >= 58){
            String smallStr = cardInfo.substring(0, 58);
            String iccIdPrefixStr = smallStr.substring(18,20);
            String iccIdPrefixStr2 = smallStr.substring(20,22);
            String returnCodeStr = smallStr.substring(54,58);

            // All three fixed values must match: characters 18–19, characters 20–21, and the
            // status word in characters 54–57 equal to "9000".
            if (iccIdPrefixStr.equals("31") && iccIdPrefixStr2.equals("47") && returnCodeStr.equals("9000")){
                result = true;
            }
        }
        return result;
    }

    /**
     * 展示读卡结果数据
     * @param iccid
     */
    private void showWriteCardConfirmDialog(String iccid , int sellerId) {
        // A 200 ms vibration signals that a read finished.
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        new MessageDialog.Builder(this).setTitle("确认扫描结果是否正确?")
                .setMessage(iccid.substring(0, 19))
                .setSureButton("确定", view -> {
                    // Setting the text fires the watcher. For mno 3, readDXICCID has just stored
                    // these same 19 characters as baseJsonInfo's iccid and set random, so Next
                    // becomes enabled.
                    editIccid.setText(iccid.substring(0, 19));
                    //必须是同品类卡板，非联通卡不需要校验iccid
                    if (sellerId == 2 && !iccid.substring(0, 19).equals(baseJsonInfo.getString("iccid"))){
                        App.showToast("卡板对应iccid与需写卡iccid不一致");
                    }
                })
                .setCancelButton("取消", view -> {
                }).create().show();
    }


    /**
     * 写卡操作
     */
    private void write() {
        // Synchronous form of WriteCardAsyncTask's loop: it stops at the first non-"9000" result
        // and reports it through requestNotify.
        String result = "写卡异常";
        boolean flag = true;
        int i = 0;
        try {
            //检查读写器卡状态，防止数据残余
            if (mBtReadClient!=null){
                // Power-cycles the card before any command, so each write starts from a fresh card
                // session.
                mBtReadClient.cardPowerOff();
                mBtReadClient.cardPowerOn();
            }
            Log.e("写卡进度","开始写卡--"+System.currentTimeMillis());
            // 从后台返回的数据提取写卡指令集合 : 后台返回指令集合 -> 本地执行
            String[] apduLists = ApduParser.getApdus(writeInfo.getString("url"));
            for (i = 0; i < apduLists.length; i++) {
                // Each command must contain "(". Otherwise indexOf gives -1, substring throws, and
                // the catch reports "写卡异常".
                result = doApdu(apduLists[i].substring(0, apduLists[i].indexOf("(")));
                if (!"9000".equals(result)) {
                    flag = false;
                    break;
                }
            }
        } catch (Exception e) {
            result = "写卡异常";
            flag = false;
        }
        Log.e("写卡进度","写卡完成--"+System.currentTimeMillis());
        //写卡结果处理
        requestNotify(flag ? 2 : 1, flag ? "写卡成功" : "写卡失败," + (i + 1) + ":" + result);
    }

    /**
     * 写卡指令函数
     * @param command
     */
    public String doApdu(String command) {
        byte[] recData = new byte[256];
        short[] recDataLen = new short[1];
        try {
            // A non-zero return code is turned into its description and never treated as a
            // response.
            int ret = mBtReadClient.sendApduCommand(StringUtil.hexStringToByte(command), recData, recDataLen);
            if (ret != 0) {
               return CardCode.errorCodeDescription(ret);
            } else {
                 // Keeps only the bytes the client reported in recDataLen.
                 byte[] response = Arrays.copyOf(recData, recDataLen[0]);
                 // A single-byte reply other than 0x90 is treated as an error code; any other
                 // reply is returned as a hex string, and callers accept only "9000".
                 if (response.length == 1 && response[0] != (byte) 0x90){
                     return CardCode.errorCodeDescription(response[0]);
                 }else {
                    return ByteUtils.byteToHexString(response);
                 }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, so callers receive the generic failure text.
        return "写卡异常";
    }

    /**
     *  请求开儿云后台设置,是否开启UI界面log信息设置
     */
    private void requestKAERLogSetting() {
        JSONObject params = new JSONObject();
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/writecard/isOpenWrite", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                JSONObject data = result.getData();
                // getJsonValue returns "" for a missing or null value, so equals cannot throw on a
                // bad reply.
                if (getJsonValue(data, "isOpen").equals("1")){
                    mBtReadClient.enableLog(true);
                }
            }
        });
    }

    /**
     * 请求开儿云参数写卡
     */
    private void requestWriteCard() {
        JSONObject params = new JSONObject();
        params.put("msisdn", baseJsonInfo.getString("msisdn"));
        params.put("iccid", baseJsonInfo.getString("iccid"));
        params.put("productId", baseJsonInfo.getIntValue("productId"));
        // writeType is always 2 here.
        params.put("writeType",2);
        JSONObject appDeviceInfo = new JSONObject();
        if (deviceInfo!=null){
             //设备固定信息:  需要收集的
            appDeviceInfo.put("factoryNo",deviceInfo.factoryNo);
            appDeviceInfo.put("deviceType",deviceInfo.deviceType);
            appDeviceInfo.put("softVersion",deviceInfo.softVersion);
            appDeviceInfo.put("hardwareVersion",deviceInfo.hardwareVersion);
            appDeviceInfo.put("id",new String(deviceInfo.id));
            //app所在手机的品牌、型号、系统版本
            appDeviceInfo.put("appDevice",new StringBuffer().append(SystemUtil.getDeviceBrand()).append(",").append(SystemUtil.getSystemModel()).append(",").append(SystemUtil.getSystemVersion()).toString());
        }
        // deviceName is always sent as a JSON string, "{}" when no reader info was read.
        params.put("deviceName",appDeviceInfo.toJSONString());
        // random is sent only for mno 3, matching the rule that Next needs it only for that
        // network.
        if (baseJsonInfo.getIntValue("mno") == 3){
            params.put("random", baseJsonInfo.getString("random"));
        }

        loadProgressDialog.setMessage("写卡请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/startWirte", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // writeInfo must be stored before the tasks start, because both the tasks and
                // requestNotify read it.
                writeInfo = result.getData();
                Message message = new Message();
                message.what = 293;
                mHandler.sendMessage(message);
                //根据返回的 type 判断写卡模式: 4代表imsi+smsCenter, 其余为APDU整卡写卡
                if (getJsonValue(writeInfo, "type").equals("4")){
                    String imsi = getJsonValue(writeInfo, "imsi");
                    String smsCenter = getJsonValue(writeInfo, "smsCenter");
                    // smsCenter needs at least 4 characters because its first three are cut off
                    // next; for example, "XYZ1234" becomes "1234".
                    if (imsi.isEmpty() || smsCenter.isEmpty() || smsCenter.length() < 4){
                        App.showToast("imsi或smsCenter返回数据异常");
                        return;
                    }
                    smsCenter = smsCenter.substring(3);
                    new NewWriteCardAsyncTask().execute(imsi, smsCenter);
                }else {
                    new WriteCardAsyncTask().execute();
                }
            }
        });
    }

    /**
     * 获取当前网络制式 Lable
     * @return
     */
    private String getNetStandardLabel() {
        String netStandardLabel = "";
        int current = baseJsonInfo.getIntValue("mno");//网络制式 2：联通 3：电信
        // mno is used directly as the array index, so 0, negative values and values past the end
        // all give "". For example, mno 3 gives arrayNetStandard[3].
        if (current>0 && current<NetStandardPickDialog.arrayNetStandard.length){
            netStandardLabel = NetStandardPickDialog.arrayNetStandard[current];
        }
        return netStandardLabel;
    }

    /**
     * 上报开儿云参数写卡
     */
    private void requestNotify(Integer status, String remark) {
        JSONObject params = new JSONObject();
        params.put("iccid", baseJsonInfo.getString("iccid"));
        // The session id comes from the write reply, so this needs writeInfo from
        // requestWriteCard.
        params.put("sessionId", writeInfo.getString("sessionid"));
        params.put("status", status);
        params.put("remark", remark);
        commonPresenter.requestPost("/app/whiteCard/deviceNotify", params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
                // goNext is called from afterFirstExecute, the hook that also dismisses the
                // dialog, not from doSuccess.
                goNext(status,remark);
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
            }
        });
    }

    /**
     * 根据上报信息选择跳转到哪个页面，上报写卡成功/失败
     */
    public void goNext(int status ,String rmk) {
        Message msg = new Message();
        // The back and settings entries are hidden so the user cannot leave while the result is
        // shown.
        linearBarBack.setVisibility(View.INVISIBLE);
        txtBarMore.setVisibility(View.INVISIBLE);
        if (status == 2){//2.写卡成功  1.写卡失败
            msg.what = 294;
            mHandler.sendMessage(msg);
            // For success the helper gets this handler and 3. Case 291 shows msg.obj as the
            // seconds left and opens the next page when it reaches 1.
            UiUtils.changeButtonUi(mHandler, 3);
            App.showToast("写卡成功");
        }else {
            msg.what = 295;
            // The failure remark travels in msg.obj, and case 295 shows it.
            msg.obj = rmk;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created on the main thread, so these cases update views safely even when a message was sent
     * from elsewhere.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 289) {
                //连接默认蓝牙
                initDefaultBluetooth();
            } else if (msg.what == 290) {
                //连接读卡器
                connectBluetooth();
            } else if (msg.what == 291) {
                txtWriteRemark.setVisibility(View.VISIBLE);
                txtWriteRemark.setText(msg.obj + "秒后进入自动进入下一环节\n请勿退出操作!");
                // At count 1 the session id and order type are added to the shared JSON, the next
                // page is opened and this activity finishes.
                if ((int)msg.obj == 1){
                    baseJsonInfo.put("sessionid",writeInfo.getString("sessionid"));
                    baseJsonInfo.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.WHITE_CARD_CHOICE.getKey());
                    ChoiceNumberOpenTypeActivity.show(DeviceWriteActivity.this, baseJsonInfo);
                    DeviceWriteActivity.this.finish();
                }
            }else if (msg.what == 292){

            } else if (msg.what == 293){
                linearLayoutInfo.setVisibility(View.GONE);
                linearLayoutCheck.setVisibility(View.VISIBLE);
                // The progress dialog stays up through the background write; requestNotify's
                // callback dismisses it.
                loadProgressDialog.setMessage("正在写卡中,请勿关闭该页面...");
                loadProgressDialog.show();
            } else if (msg.what == 294 || msg.what == 295){
                if (msg.what == 294){
                    imgWriteResult.setImageDrawable(getResources().getDrawable(R.mipmap.open_success));
                    txtWriteResult.setText(R.string.label_write_card_success);
                }else {
                    imgWriteResult.setImageDrawable(getResources().getDrawable(R.mipmap.fail));
                    txtWriteResult.setText(R.string.label_write_card_failure);
                    txtWriteResult.setTextColor(getResources().getColor(R.color.red));
                    txtWriteRemark.setText((String)msg.obj);
                }
                linearBarBack.setVisibility(View.INVISIBLE);
                txtBarMore.setVisibility(View.INVISIBLE);
                // The remark line set in the failure branch is hidden again before the
                // back-to-index button is shown.
                txtWriteRemark.setVisibility(View.INVISIBLE);
                btnBackToIndex.setVisibility(View.VISIBLE);
                btnBackToIndex.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 写卡异步执行APDU整卡写卡操作
     */
    private class WriteCardAsyncTask extends AsyncTask<String, String, Tb_WriteCardResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Tb_WriteCardResult doInBackground(String... params) {
            String result = "写卡异常";
            boolean flag = true;
            int i = 0;
            try {
                //检查读写器卡状态，防止数据残余
                if (mBtReadClient!=null){
                    mBtReadClient.cardPowerOff();
                    mBtReadClient.cardPowerOn();
                }
                // 从后台返回的数据提取写卡指令集合 : 后台返回指令集合 -> 本地执行
                String[] apduLists = ApduParser.getApdus(writeInfo.getString("url"));
                // i ends as the index of the failing command, or as the list length when every
                // command returned "9000".
                for (i = 0; i < apduLists.length; i++) {
                    String doApdu = apduLists[i].substring(0, apduLists[i].indexOf("("));
                    result = doApdu(doApdu);
                    if (!"9000".equals(result)) {
                        flag = false;
                        break;
                    }
                }
            } catch (Exception e) {
                result = "写卡异常";
                flag = false;
            }
            // Carries the index, the success flag and the last result to onPostExecute, which runs
            // on the main thread.
            return new Tb_WriteCardResult(i, flag, result);
        }
        @Override
        protected void onPostExecute(Tb_WriteCardResult writeCardResult) {
            super.onPostExecute(writeCardResult);
            //上报写卡结果
            requestNotify(writeCardResult.getSuccessState() ? 2 : 1, writeCardResult.getSuccessState() ? "写卡成功" : "写卡失败," + (writeCardResult.getOrderIndex() + 1) + ":" + writeCardResult.getResult());
        }
    }

    /**
     * 新写卡异步执行写卡操作，通过傳遞byte[]参入写卡操作
     */
    private class NewWriteCardAsyncTask extends AsyncTask<String, String, Tb_WriteCardResult> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        @Override
        protected Tb_WriteCardResult doInBackground(String... params) {
            // result stays null unless an exception occurs, so a failed SMSC write reports
            // "写卡失败,1:null".
            String result = null;
            boolean flag = true;
            int writeResultInt = 0;
            String mIMSI = params[0];
            String mSMSC = params[1];
            try {
                byte[] imsiByteArr = mIMSI.getBytes(StandardCharsets.UTF_8);
                byte[] imsiLenByteArr = mIMSI.getBytes(StandardCharsets.UTF_8);
                //写卡结果 - 1的时候为写卡成功
                writeResultInt = mBtReadClient.WriteIMSI(imsiByteArr , imsiLenByteArr);
                //弃用原写卡结果flag值，仅以SMSC写入结果为准
                writeResultInt = mBtReadClient.WriteSMSC(mSMSC, (byte) 0x01);
                if (writeResultInt != 1){
                    flag = false;
                }
            } catch (Exception e) {
                result = "写卡异常";
                flag = false;
            }
            // Index 0 is always used, because this path has no command list.
            return new Tb_WriteCardResult(0, flag, result);
        }
        @Override
        protected void onPostExecute(Tb_WriteCardResult writeCardResult) {
            super.onPostExecute(writeCardResult);
            //上报写卡结果
            requestNotify(writeCardResult.getSuccessState() ? 2 : 1, writeCardResult.getSuccessState() ? "写卡成功" : "写卡失败," + (writeCardResult.getOrderIndex() + 1) + ":" + writeCardResult.getResult());
        }
    }

    /**
     * 异步连接蓝牙读卡器，连接成功后获取设备信息
     */
    private class BluetoothConnectAsyncTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            // The blocking connect runs on a worker thread using the selected device's address.
            return mBtReadClient.connectBt(bluetoothDevice.getAddress());
        }
        @Override
        protected void onPostExecute(Boolean resultBoolean) {
            if (resultBoolean) {
                btnDoBluetooth.setText("已连接");
                // Reader info is read only after a successful connect, for the write request's
                // deviceName.
                deviceInfo = mBtReadClient.getDeviceInfo();
                App.showToast("蓝牙连接成功");
            } else {
                btnDoBluetooth.setText("连接失败");
                App.showToast("蓝牙连接失败");
            }
            btnDoBluetooth.setEnabled(true);
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can use equals and
     * isEmpty safely.
     */
    private String getJsonValue(JSONObject jsonObject, String katName) {
        String value = "";
        if (jsonObject != null && jsonObject.containsKey(katName) && jsonObject.getString(katName)!=null) {
            value = jsonObject.getString(katName);
        }
        return value;
    }

    /**
     * These interface callbacks have empty bodies; connection state comes from
     * BluetoothConnectAsyncTask's result.
     */
    @Override
    public void connectResult(boolean b) {

    }

    @Override
    public void preExcute(long l) {

    }

    @Override
    public void connectionLost() {

    }

    @Override
    public void updateProgress(int i) {

    }

    @Override
    public void onConnectChange(int i) {

    }
}
