/*
 * Lets the user read an identity card through a paired Bluetooth reader and pass the holder's name
 * and card number on to the next step. On each resume, mHandler looks up the saved reader among
 * the bonded devices and then connects to it off the main thread. The settings link picks a reader
 * through BluetoothActivity and stores it for that lookup. The read button runs ReadAsync, and a
 * successful read opens a confirmation dialog. The dialog's sure button chooses one of two
 * follow-up screens by openType and carries the extras that show() put in the Intent.
 */
package com.bratetra.layout.activity.open;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cyrelio.sdk.DeviceInfo;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.OnClientCallback;
import com.cyrelio.sdk.bt.BtReadClient;
import com.cyrelio.sdk.bt.OnBluetoothListener;
import com.cyrelio.sdk.utils.CardCode;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.device.BluetoothActivity;
import com.bratetra.layout.activity.open.PhoneNumActiveModule.PhoneNumActivePackageActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.MD5;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.dialog.UserInfoDialog;

import java.util.Set;

public class BluetoothReadPsptActivity extends BaseActivity implements OnClientCallback, OnBluetoothListener, View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.btn_do_bluetooth)
    Button btnDoBluetooth;
    @BindView(R.id.txt_bluetooth_name)
    TextView txtBluetoothName;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.btn_read_pspt)
    RadiusCornersButton btnReadPspt;

    /**
     * Sent with BluetoothActivity.show and matched in onActivityResult, which also needs RESULT_OK
     * before it takes the chosen device.
     */
    int REQUEST_BLUETOOTH_CONNECT_CODE = 0x01;//蓝牙连接请求码
    //蓝牙设备
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Static, so every instance of this activity shares it and it keeps the last chosen reader
     * after the screen closes; onActivityResult and initDefaultBluetooth set it, and
     * sendConnectMessage and connectBluetooth read it.
     */
    static BluetoothDevice bluetoothDevice;
    //蓝牙获取设备信息
    DeviceInfo deviceInfo = null;
    //蓝牙读证对象
    private BtReadClient mBtReadClient;
    /**
     * When non-null, initBluetoothAccount takes the Base64-encoded url, account and key from it in
     * place of the built-in defaults.
     */
    private JSONObject blueAccount = null;
    //异步任务
    ReadAsync readAsync;
    //选择后的信息展示dialog
    UserInfoDialog userInfoDialog = null;
    /**
     * Order data from the caller; the dialog's sure button adds the card holder's name and number
     * to it before it goes to the next screen.
     */
    JSONObject paramJson = null;
    /**
     * Picks the next screen after a confirmed read: 1 goes to OpenUserAdd2Activity, and any other
     * value goes to goPhoneNumPackageActive.
     */
    private int openType = 0;
    /**
     * pValue1 to pValue4 pass unchanged from show() to goPhoneNumPackageActive as msisdn, iccid,
     * isNeedVideoRecord and phoneCardType, in that order.
     */
    private String pValue1 = "";
    private String pValue2 = "";
    private int pValue3 = 0;
    private int pValue4 = 0;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bluetooth_read_pspt;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("蓝牙读证件");
        txtBarMore.setText("设置蓝牙");
        //绑定监听器
        this.linearBarBack.setOnClickListener(this);
        txtBarMore.setOnClickListener(this);
        this.btnDoBluetooth.setOnClickListener(this);
        btnReadPspt.setOnClickListener(this);
        //创建蓝牙客户端对象，读取证件
        mBtReadClient = BtReadClient.getInstance();
        // The read parameters are set here, during setup, so they are in place before
        // connectBluetooth or ReadAsync use the client.
        mBtReadClient.setNeedFingerPrint(false);
        //设置蓝牙客户端参数
        initBluetoothAccount();
    }

    @Override
    protected void initData() {
        super.initData();
        // Keys must match those written by show(); an int extra that is absent reads as 0, so a
        // caller that omits openType gets the phone-number branch.
        String paramJsonStr = this.getIntent().getStringExtra("paramJson");
        paramJson = JSONObject.parseObject(paramJsonStr);
        this.openType = this.getIntent().getIntExtra("openType", 0);
        this.pValue1 = this.getIntent().getStringExtra("pValue1");
        this.pValue2 = this.getIntent().getStringExtra("pValue2");
        this.pValue3 = this.getIntent().getIntExtra("pValue3", 0);
        this.pValue4 = this.getIntent().getIntExtra("pValue4", 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取设备列表
        Message message = new Message();
        // 0x121 makes mHandler run initDefaultBluetooth, so each return to this screen, including
        // after BluetoothActivity, looks up the saved reader again and connects to it if it is
        // found.
        message.what = 0x121;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        if (mBtReadClient != null) {
            // The client comes from BtReadClient.getInstance(), so the listener is unset here to
            // keep it from pointing at this finished activity.
            mBtReadClient.setBluetoothListener(null);
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // onActivityResult runs before onResume, so the device saved here is the one the 0x121
        // lookup tries next, provided it is among the bonded devices.
        if (requestCode == this.REQUEST_BLUETOOTH_CONNECT_CODE && resultCode == Activity.RESULT_OK) {
            bluetoothDevice = data.getParcelableExtra(Contant.BLUETOOTH_DEVICE_JSON.getKey());
            JSONObject bluetoothJson = new JSONObject();
            bluetoothJson.put("address", bluetoothDevice.getAddress());
            bluetoothJson.put("name", bluetoothDevice.getName());
            // Name and address are stored together because initDefaultBluetooth needs both to
            // match a bonded device.
            sharePreferenceHelper.writeData("bluetooth", bluetoothJson.toJSONString());
        }
    }

    /**
     * 初始化蓝牙客户端信息
     */
    private void initBluetoothAccount() {
        String key = MD5.md5("demo");
        String account = "demo";
        String url = "wss://idcard.kaercloud.top";

        // The defaults above are used only when blueAccount is null; otherwise all three values
        // are Base64-decoded from it.
        if (blueAccount != null) {
            url = Base64Utils.decryptBASE64(blueAccount.getString("url"));
            account = Base64Utils.decryptBASE64(blueAccount.getString("account"));
            key = Base64Utils.decryptBASE64(blueAccount.getString("key"));
        }
        //设置蓝牙设备Url、账号、密钥
        mBtReadClient.setReadParams(url, account, key);
    }

    private void sendConnectMessage() {
        // Shows the reader's name and disables the connect button until the worker in
        // connectBluetooth enables it again, then posts 0x122 so the connect starts from mHandler.
        txtBluetoothName.setText(bluetoothDevice.getName());
        btnDoBluetooth.setText("连接中...");
        btnDoBluetooth.setEnabled(false);
        Message message = new Message();
        message.what = 0x122;
        mHandler.sendMessage(message);
    }

    /**
     * Created without a looper on the main thread, so both messages run there and may touch views;
     * 0x121 finds the saved reader and 0x122 connects to it.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x121) {
                //初始化默认蓝牙
                initDefaultBluetooth();
            } else if (msg.what == 0x122) {
                //连接默认的蓝牙设备
                connectBluetooth();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 初始化默认蓝牙
     */
    private void initDefaultBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        Set<BluetoothDevice> bondedDevices = this.bluetoothAdapter.getBondedDevices();

        //存储的上次连接的蓝牙名称及地址
        Object bluetoothObj = sharePreferenceHelper.readData("bluetooth", "");

        // Nothing happens when no device is bonded or no reader was saved. Example: a saved entry
        // with name R1 and address X matches only a bonded device named R1 whose address is X, and
        // a device named R1 with any other address is skipped.
        if (bondedDevices.size() > 0 && bluetoothObj != null && !"".equals(bluetoothObj)) {
            JSONObject bluetoothJson = JSONObject.parseObject(bluetoothObj.toString());
            for (BluetoothDevice bluetoothDevice : bondedDevices) {
                //查找蓝牙设备
                if (!TextUtils.isEmpty(bluetoothDevice.getName()) && TextUtils.equals(bluetoothJson.getString("name"), bluetoothDevice.getName())) {
                    if (bluetoothJson.getString("address").equals(bluetoothDevice.getAddress())) {
                        // The loop variable hides the static field, so the class name is needed to
                        // store the match; the first match wins and the method returns.
                        BluetoothReadPsptActivity.bluetoothDevice = bluetoothDevice;
                        sendConnectMessage();
                        return;
                    }
                }
            }
        }
    }

    /**
     * 连接蓝牙
     */
    public void connectBluetooth() {
        mBtReadClient.setBluetoothListener(this);
        // The address is taken on the main thread, so the worker uses this value even if the
        // static field changes later.
        String address = bluetoothDevice.getAddress();
        // Connecting and asking the reader for its details wait for the reader, so they run off
        // the main thread, in turn with the card reads; the views change on the main thread.
        // Whether it is connected is decided only by connectBt's return value.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            boolean connected = mBtReadClient.connectBt(address);
            if (connected) {
                // Device details are fetched only after a successful connect; on failure
                // deviceInfo keeps whatever value it held before.
                deviceInfo = mBtReadClient.getDeviceInfo();
            }
            runOnUiThread(() -> {
                if (connected) {
                    btnDoBluetooth.setText("已连接");
                    App.showToast("蓝牙连接成功");
                } else {
                    btnDoBluetooth.setText("连接失败");
                    App.showToast("蓝牙连接失败");
                }
                // Enabled again in both cases so the user can retry a failed connect.
                btnDoBluetooth.setEnabled(true);
            });
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_bar_more:
                BluetoothActivity.show(BluetoothReadPsptActivity.this, REQUEST_BLUETOOTH_CONNECT_CODE);
                break;
            case R.id.btn_do_bluetooth:
                // There is nothing to connect until a reader has been chosen through the settings
                // link or found among the bonded devices.
                if (bluetoothDevice == null) {
                    App.showToast("请先设置蓝牙");
                    return;
                }
                sendConnectMessage();
                break;
            case R.id.btn_read_pspt:
                loadProgressDialog.setMessage("读取信息中");
                // The dialog stays up until ReadAsync.onPostExecute dismisses it; execute() runs
                // the task on the serial executor, so a read started during a connect waits for
                // that connect to finish.
                loadProgressDialog.show();
                readAsync = new ReadAsync();
                readAsync.execute();
                break;
        }
    }

    /**
     * 蓝牙读证异步任务
     */
    class ReadAsync extends AsyncTask<Intent, Integer, IDCardItem> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Disabled so a second tap cannot queue another read while one is running.
            btnReadPspt.setEnabled(false);
        }

        @Override
        protected IDCardItem doInBackground(Intent... intents) {
            return mBtReadClient.readCert();
        }

        @Override
        protected void onPostExecute(IDCardItem idCardItem) {
            super.onPostExecute(idCardItem);
            loadProgressDialog.dismiss();
            btnReadPspt.setEnabled(true);
            // A retCode of 1 counts as success; any other code is shown with its description from
            // CardCode, and no dialog opens.
            if (idCardItem.retCode != 1) {
                App.showToast("证件读取失败," + CardCode.errorCodeDescription(idCardItem.retCode));
                return;
            }

            showInfo(idCardItem);
        }
    }

    //展示读取到的证件信息
    private void showInfo(final IDCardItem idCardItem) {
        userInfoDialog = new UserInfoDialog.Builder(this)
                .setSureButtonColor(
                        getResources().getColor(R.color.main_blue),
                        getResources().getColor(R.color.white))
                .setCancelButton("重新识别", new UserInfoDialog.OnCancelClickListener() {
                    @Override
                    public void onCancelClickListener(View v) {
                        // Only closes the dialog; the user reads again with the read button.
                        userInfoDialog.dismiss();
                    }
                })
                .setSureButton("确定", new UserInfoDialog.OnSureClickListener() {
                    @Override
                    public void onSureClickListener(View v) {
                        //读证件信息
                        if (paramJson != null) {
                            // The holder's name and card number go into the caller's order data as
                            // bName and bPspt; when paramJson is null the dialog just closes and
                            // the screen stays.
                            paramJson.put("bName", idCardItem.partyName);
                            paramJson.put("bPspt", idCardItem.certNumber);
                            if (openType == 1) {
                                // This branch leaves this activity under the next one, while
                                // goPhoneNumPackageActive finishes it.
                                OpenUserAdd2Activity.show(BluetoothReadPsptActivity.this, paramJson);
                            } else {
                                goPhoneNumPackageActive(paramJson);
                            }
                        }
                        userInfoDialog.dismiss();
                    }
                })
                .showZView()
                .setCustName(idCardItem.partyName, new MyTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                    }
                })
                .setCustNameEnable(false)
                .setPsptAddress(idCardItem.certAddress, new MyTextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        super.onTextChanged(s, start, before, count);
                    }
                })
                .setPsptAddressEnable(false)
                .setPsptId(idCardItem.certNumber)
                .setSex(idCardItem.gender)
                .setNation(idCardItem.nation)
                .setBirthday(idCardItem.bornDay)
                .showFView()
                .setPenOrg(idCardItem.certOrg)
                .setPenStartTime(idCardItem.effDate)
                .setPenEndTime(idCardItem.expDate)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        userInfoDialog.show();
    }

    private void goPhoneNumPackageActive(JSONObject userInfo) {
        // A new object holding the four pass-through values, kept apart from the order data; the
        // order data goes as the second argument, already holding the holder's name and card
        // number.
        JSONObject paramJson = new JSONObject();
        paramJson.put("msisdn", pValue1);
        paramJson.put("iccid", pValue2);
        paramJson.put("isNeedVideoRecord", this.pValue3);
        paramJson.put("phoneCardType", this.pValue4);

        PhoneNumActivePackageActivity.actionStart(BluetoothReadPsptActivity.this, JSON.toJSONString(paramJson), JSON.toJSONString(userInfo));
        // Finished so that going back from the package screen does not return to this reader
        // screen.
        this.finish();
    }

    //--- 蓝牙客户端相关回调 ---
    @Override
    public void onConnectChange(int i) {

    }

    /**
     * Read progress is not reported here; the progress dialog from onClick stays up until the read
     * ends.
     */
    @Override
    public void preExcute(long l) {

    }

    @Override
    public void updateProgress(int i) {

    }

    @Override
    public void connectResult(boolean b) {

    }

    @Override
    public void connectionLost() {

    }

    /**
     * Launches this screen; paramJson is added as a JSON string only when it is present, and the
     * four values pass through for goPhoneNumPackageActive.
     */
    public static void show(Context context, JSONObject paramJson, int openType, String pValue1, String pValue2, int pValue3, int pValue4) {
        Intent intent = new Intent(context, BluetoothReadPsptActivity.class);
        if (paramJson != null) {
            intent.putExtra("paramJson", paramJson.toJSONString());
        }
        intent.putExtra("openType", openType);
        intent.putExtra("pValue1", pValue1);
        intent.putExtra("pValue2", pValue2);
        intent.putExtra("pValue3", pValue3);
        intent.putExtra("pValue4", pValue4);
        context.startActivity(intent);
    }
}
