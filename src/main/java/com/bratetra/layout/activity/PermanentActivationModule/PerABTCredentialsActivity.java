/*
 * Drives a two-step screen that connects to a Bluetooth card reader, reads an identity document
 * through the reader client, shows the decoded fields, and forwards them as a JSON string to
 * PAMainActivity together with the phone number, ICCID, video flag, entrance type and steps from
 * its starting intent. The reader client is configured in initWidget and given its read parameters
 * in initData, before any connect or read can run. Each onResume posts a message that looks for
 * the last chosen reader among the paired devices and, on a match, connects it on a background
 * task. The reader picked in BluetoothActivity is saved in preferences and in a static field that
 * both background tasks use. A successful read builds paramCredentialsJson, which goPAMainActivity
 * requires before it moves on.
 */
package com.bratetra.layout.activity.PermanentActivationModule;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.cyrelio.sdk.IDCardItem;
import com.cyrelio.sdk.OnClientCallback;
import com.cyrelio.sdk.bt.BtReadClient;
import com.cyrelio.sdk.bt.OnBluetoothListener;
import com.cyrelio.sdk.utils.CardCode;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.PAMainActivity;
import com.bratetra.layout.activity.device.BluetoothActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.MD5;

import java.util.Set;

public class PerABTCredentialsActivity extends BaseActivity implements View.OnClickListener, OnClientCallback,OnBluetoothListener {

    /**
     * Request code for BluetoothActivity; onActivityResult only accepts a result carrying this
     * code together with RESULT_OK.
     */
    private final int REQUEST_BLUETOOTH_CONNECT_CODE = 17;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    private Context mContext;
    @BindView(R.id.view_stub_1)
    ViewStub view_stub_1;
    @BindView(R.id.view_stub_2)
    ViewStub view_stub_2;

    private ImageView ivStatus_StepOne;
    private TextView tvStatus_StepOne;
    private Button btnConnectBT_StepOne;
    private TextView tvConnectDevice_StepOne;

    private BluetoothAdapter bluetoothAdapter;         //获取默认蓝牙适配器
    /**
     * Static, so the chosen reader outlives this instance and is shared by every instance of the
     * activity; it is set by onActivityResult or by the paired-device match in
     * initDefaultBluetooth, and both background tasks read it.
     */
    static BluetoothDevice bluetoothDevice;        //默认蓝牙设备对象
    private BtReadClient mBtReadClient;
    private Button btnReadInfo_StepOne;

    /**
     * Null until a read succeeds; goPAMainActivity refuses to proceed while it is null or has no
     * partyName.
     */
    private JSONObject paramCredentialsJson;    //证件信息

    private int entranceType = 0;
    private String phoneNumber = "";
    private String cardICCID = "";
    private String isNeedVideoRecord = "";
    private String steps = "";

    /**
     * Passes the flow parameters as extras under the keys that initWidget reads back; entranceType
     * falls back to 0 there when absent.
     */
    public static void actionStart(Context mContext, String phoneNumber, String cardICCID, String isNeedVideoRecord, int entranceType,String steps) {
        Intent intent = new Intent(mContext, PerABTCredentialsActivity.class);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("cardICCID", cardICCID);
        intent.putExtra("isNeedVideoRecord", isNeedVideoRecord);
        intent.putExtra("entranceType", entranceType);
        intent.putExtra("steps", steps);
        mContext.startActivity(intent);
    }

    /**
     * 携带证件信息跳转PAMainActivity
     */
    private void goPAMainActivity() {
        // An empty partyName counts as a failed parse, because getJsonValue turns a missing or
        // null value into an empty string.
        if (paramCredentialsJson == null || getJsonValue(paramCredentialsJson,"partyName").equals("")) {
            App.showToast("证件信息解析异常，请重试");
            return;
        }
        // Credentials travel as a serialized JSON string, and this screen then closes so that back
        // navigation skips it.
        PAMainActivity.actionStart(mContext,phoneNumber, cardICCID, isNeedVideoRecord, entranceType, steps,JSON.toJSONString(paramCredentialsJson));
        finish();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // String extras stay null when the screen is started without them; only entranceType has a
        // default, 0.
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        cardICCID = getIntent().getStringExtra("cardICCID");
        isNeedVideoRecord = getIntent().getStringExtra("isNeedVideoRecord");
        entranceType = getIntent().getIntExtra("entranceType", 0);
        steps = getIntent().getStringExtra("steps");

        ivGoBack.setOnClickListener(this);
        // The client is configured once here, with this activity receiving both its read and its
        // Bluetooth callbacks; onDestroy detaches both.
        mBtReadClient = BtReadClient.getInstance();
        mBtReadClient.setClientCallback(this);
        mBtReadClient.enableLog(false);
        mBtReadClient.setNeedFingerPrint(false);
        mBtReadClient.setBluetoothListener(this);//设置监听
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("信息读取 / Information reading");
        // Read parameters must be set before any connect or read, and both of those are triggered
        // later, from onResume or a button.
        initBluetoothAccount();
        initStepView_One();
    }

    private void initStepView_One() {
        // Making the stub visible inflates it on the first call; later calls only toggle the
        // inflated content, which is then found by its own id.
        view_stub_1.setVisibility(View.VISIBLE);
        View viewStub = findViewById(R.id.view_stub_step_1);
        ivStatus_StepOne = viewStub.findViewById(R.id.Layout_BT_Credentials_Read_ivStatus);
        tvStatus_StepOne = viewStub.findViewById(R.id.Layout_BT_Credentials_Read_tvStatus);
        tvConnectDevice_StepOne = viewStub.findViewById(R.id.Layout_BT_Credentials_Read_tvConnectDevice);
        btnConnectBT_StepOne = viewStub.findViewById(R.id.Layout_BT_Credentials_Read_btnConnectBT);
        btnReadInfo_StepOne = viewStub.findViewById(R.id.Layout_BT_Credentials_Read_btnReadInfo);

        // The picker's result comes back through onActivityResult under
        // REQUEST_BLUETOOTH_CONNECT_CODE.
        btnConnectBT_StepOne.setOnClickListener(view -> BluetoothActivity.show(PerABTCredentialsActivity.this, REQUEST_BLUETOOTH_CONNECT_CODE));
        btnReadInfo_StepOne.setOnClickListener(view -> {
            if (mBtReadClient == null){
                App.showToast("蓝牙设备注册失败，请重试");
                return;
            }
            // A fresh task is created for each tap, because an AsyncTask instance can be executed
            // only once.
            new CredentialsReadAsync().execute();
        });
    }

    private void initStepView_Two(JSONObject jsonObject, Bitmap bitmap) {
        // Swaps the steps. Re-read only toggles visibility back, so the shown data and
        // paramCredentialsJson stay until a new successful read replaces them.
        view_stub_1.setVisibility(View.GONE);
        view_stub_2.setVisibility(View.VISIBLE);
        View viewStub = findViewById(R.id.view_stub_step_2);
        ImageView ivAvatar = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_ivAvatar);
        TextView tvName = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_tvName);
        TextView tvSex = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_tvSex);
        TextView tvNation = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_tvNation);
        TextView tvBirthday = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_tvBirthday);
        TextView tvCredentialsNO = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_tvCredentialsNO);
        TextView tvValidTime = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_tvValidTime);
        Button btnReRead = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_btnReRead);
        Button btnNext = viewStub.findViewById(R.id.Layout_BT_Credentials_Info_btnNext);

        btnReRead.setOnClickListener(view -> {
            view_stub_1.setVisibility(View.VISIBLE);
            view_stub_2.setVisibility(View.GONE);
        });
        btnNext.setOnClickListener(view -> {
            goPAMainActivity();
        });

        // Without a photo, the avatar view keeps whatever it showed before.
        if(null != bitmap){
            Glide.with(mContext).load(scale(bitmap)).into(ivAvatar);
        }
        tvName.setText(getJsonValue(jsonObject,"partyName"));
        tvSex.setText(getJsonValue(jsonObject,"gender"));
        // Missing values print as empty text; for example, a record stored without nation fields
        // shows just "/".
        tvNation.setText(getJsonValue(jsonObject,"nation") + "/" + getJsonValue(jsonObject,"nationCode"));
        tvBirthday.setText(getFormatDate(getJsonValue(jsonObject,"bornDay")));
        tvCredentialsNO.setText(getJsonValue(jsonObject,"certNumber"));
        // Dates go through getFormatDate, so an unparseable date shows as empty, which leaves " 至
        // " when both dates are bad.
        tvValidTime.setText(getFormatDate(getJsonValue(jsonObject,"effDate")) + " 至 " + getFormatDate(getJsonValue(jsonObject,"expDate")));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from BluetoothActivity, so a reader that
        // onActivityResult has just saved is found and connected here.
        Message message = new Message();
        message.what = 289;
        mHandler.sendMessage(message);
    }

    @Override
    protected void onDestroy() {
        // Detaches this activity from the client set up in initWidget, so the client no longer
        // calls back into a destroyed screen.
        if (mBtReadClient != null) {
            mBtReadClient.setClientCallback(null);
            mBtReadClient.setBluetoothListener(null);
        }
        super.onDestroy();
    }

    /**
     * 注册蓝牙阅读设备
     */
    private void initBluetoothAccount() {
        String appCode = "demo";
        // Registers fixed read parameters with the client, passing the plain app code along with
        // its hash from the project's MD5 helper.
        String encryptCode = MD5.md5(appCode);
        mBtReadClient.setReadParams("wss://idcard.kaercloud.top", "demo", encryptCode);
    }

    /**
     * 初始化默认蓝牙设备
     */
    private void initDefaultBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Switches the adapter on without asking the user when it is off.
        if (!bluetoothAdapter.isEnabled()) {
            bluetoothAdapter.enable();
        }
        // 查询已配对的设备
        Set<BluetoothDevice> pairedDevices = bluetoothAdapter.getBondedDevices();
        // The saved entry is the JSON with name and address written by onActivityResult; nothing
        // happens when no devices are paired or nothing was saved.
        Object bluetooth = sharePreferenceHelper.readData("bluetooth", "");
        if (pairedDevices.size() > 0 && !(null == bluetooth || "".equals(bluetooth))) {
            JSONObject bluetoothJson = JSONObject.parseObject(bluetooth.toString());
            for (BluetoothDevice device : pairedDevices) {
                // Unnamed devices are skipped, because a match needs both name and address equal
                // to the saved entry; the first match becomes the current reader and starts a
                // connect.
                if (TextUtils.isEmpty(device.getName())) {
                    continue;
                }
                if (TextUtils.equals(bluetoothJson.getString("name"), device.getName()) && bluetoothJson.getString("address").equals(device.getAddress())) {
                    bluetoothDevice = device;
                    sendConnectMessage();
                    break;
                }
            }
        }
    }

    /**
     * 发送连接蓝牙消息
     */
    private void sendConnectMessage() {
        // Stays disabled until BluetoothConnectAsync finishes, which re-enables it whatever the
        // outcome.
        btnConnectBT_StepOne.setEnabled(false);
        Message message = new Message();
        message.what = 290;
        mHandler.sendMessage(message);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Code 289 starts the paired-device lookup and 290 starts a background connect; both
            // are posted to this handler rather than run inline.
            switch (msg.what) {
                case 289:
                    initDefaultBluetooth();
                    break;
                case 290:
                    new BluetoothConnectAsync().execute();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                this.finish();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        //android 5.0或者以上才可以使用
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置状态栏颜色
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_per_a_bt_credentials;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_BLUETOOTH_CONNECT_CODE && resultCode == Activity.RESULT_OK) {
            // The picker returns the device as a parcelable extra; its name and address are saved
            // so that initDefaultBluetooth can find it among the paired devices on later resumes.
            bluetoothDevice = data.getParcelableExtra(Contant.BLUETOOTH_DEVICE_JSON.getKey());
            JSONObject bluetooth = new JSONObject();
            bluetooth.put("address", bluetoothDevice.getAddress());
            bluetooth.put("name", bluetoothDevice.getName());
            sharePreferenceHelper.writeData("bluetooth",bluetooth.toJSONString());
        }
    }

    /**
     * 读取证件信息
     */
    private class CredentialsReadAsync extends AsyncTask<Intent, Integer, IDCardItem> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgressDialog.setMessage("读取中...");
            loadProgressDialog.show();
        }

        @Override
        protected IDCardItem doInBackground(Intent... intents) {
            // Connects to the stored device and reads it in one background pass. Only a result
            // with retCode 1 gets its photo bytes decoded here, and a failed connect yields an
            // item built from a fixed code instead of a read.
            if(mBtReadClient.connectBt(bluetoothDevice)){
                IDCardItem idCardItem = mBtReadClient.readCert();
                if (idCardItem.retCode == 1) {
                    idCardItem.picBitmap = idCardItem.getPicBitmap(idCardItem.picData);
                }
                return idCardItem;
            }else{
                return new IDCardItem(186);
            }
        }

        @Override
        protected void onPostExecute(IDCardItem idCardItem) {
            super.onPostExecute(idCardItem);
            loadProgressDialog.dismiss();
            // Success or failure, the result is handled by analysisResult on the main thread.
            analysisResult(idCardItem);
        }
    }

    /**
     * 连接蓝牙
     */
    private class BluetoothConnectAsync extends AsyncTask<Intent, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgressDialog.setMessage("连接中...");
            loadProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Intent... intents) {
            boolean result = false;
            // Any exception from connecting is swallowed and reported as a failed connection.
            try {
                result = mBtReadClient.connectBt(bluetoothDevice.getAddress());
            } catch (Exception e) {

            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadProgressDialog.dismiss();
            // The device name is shown for both outcomes, while the read button appears only after
            // a successful connect.
            tvConnectDevice_StepOne.setText("（蓝牙名称 / Bluetooth：" + bluetoothDevice.getName() + ")");
            tvConnectDevice_StepOne.setVisibility(View.VISIBLE);
            if (result) {
                App.showToast("蓝牙连接成功");
                ivStatus_StepOne.setImageResource(R.mipmap.icon_bt_status_y);
                tvStatus_StepOne.setText("蓝牙已连接 / Bluetooth connected");
                tvStatus_StepOne.setTextColor(getResources().getColor(R.color.main_green));
                btnReadInfo_StepOne.setVisibility(View.VISIBLE);
                btnConnectBT_StepOne.setText("切换蓝牙 / Switch Bluetooth");
            } else {
                App.showToast("蓝牙连接失败");
                ivStatus_StepOne.setImageResource(R.mipmap.icon_bt_status_n);
                tvStatus_StepOne.setText("蓝牙未连接 / Bluetooth not connected");
                tvStatus_StepOne.setTextColor(getResources().getColor(R.color.color_Text_N));
                btnReadInfo_StepOne.setVisibility(View.INVISIBLE);
                btnConnectBT_StepOne.setText("连接蓝牙 / Connect Bluetooth");
            }
            btnConnectBT_StepOne.setEnabled(true);
        }
    }

    /**
     * 解析证件数据
     */
    private void analysisResult(IDCardItem idCardItem) {
        // Failures only show a toast; the current step and any earlier paramCredentialsJson are
        // kept.
        if (idCardItem == null) {
            App.showToast("证件读取失败，请检查设备是否正常并重试。");
        } else if (idCardItem.retCode != 1) {
            App.showToast("证件读取失败:" + CardCode.errorCodeDescription(idCardItem.retCode));
        } else {
            paramCredentialsJson = new JSONObject();
            paramCredentialsJson.put("partyName", idCardItem.partyName);
            if ("I".equals(idCardItem.idCardType) || "Y".equals(idCardItem.idCardType)) {
                paramCredentialsJson.put("englishName", idCardItem.englishName);
            }
            paramCredentialsJson.put("gender", idCardItem.gender);
            if (!"J".equals(idCardItem.idCardType)) {
                paramCredentialsJson.put("nation", idCardItem.nation);
                paramCredentialsJson.put("nationCode", idCardItem.nationCode);
            }
            paramCredentialsJson.put("bornDay", idCardItem.bornDay);
            if (!"I".equals(idCardItem.idCardType) && !"Y".equals(idCardItem.idCardType)) {
                paramCredentialsJson.put("certAddress", idCardItem.certAddress);
            }
            paramCredentialsJson.put("certNumber", idCardItem.certNumber);
            if (!"Y".equals(idCardItem.idCardType)) {
                paramCredentialsJson.put("certOrg", idCardItem.certOrg);
            }
            paramCredentialsJson.put("effDate", idCardItem.effDate);
            paramCredentialsJson.put("expDate", idCardItem.expDate);
            paramCredentialsJson.put("idCardType", idCardItem.idCardType);
            if ("J".equals(idCardItem.idCardType)) {
                paramCredentialsJson.put("passNumber", idCardItem.passNumber);
                paramCredentialsJson.put("numberOfIssues", idCardItem.numberOfIssues);
            }
            if ("Y".equals(idCardItem.idCardType)) {
                paramCredentialsJson.put("numberOfTimes", idCardItem.numberOfTimes);
                paramCredentialsJson.put("relatedContent", idCardItem.relatedContent);
                paramCredentialsJson.put("oldCertNumber", idCardItem.oldCertNumber);
            }
            // Covers results whose photo was not decoded in the background, decoding picData when
            // it is present.
            if(null == idCardItem.picBitmap && null != idCardItem.picData){
                idCardItem.picBitmap = idCardItem.getPicBitmap(idCardItem.picData);
            }
            initStepView_Two(paramCredentialsJson, idCardItem.picBitmap);
        }
    }

    /**
     * The client's progress and connection callbacks are left empty; the screen's connection state
     * comes only from BluetoothConnectAsync.
     */
    @Override
    public void onConnectChange(int i) {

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

    @Override
    public void preExcute(long l) {

    }

    /**
     * 调整头像大小
     */
    protected Bitmap scale(Bitmap bmp) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        Matrix matrix = new Matrix();
        // Scales the photo to one sixth of the screen width while keeping its aspect ratio: on a
        // 1080-pixel-wide screen, a 102-pixel-wide photo gets a scale of 1080 / 612 ≈ 1.76 and
        // ends up about 180 pixels wide.
        float scale = w / (bmp.getWidth() * 6.0f);
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * 获取json中的值
     * @param jsonObject json对象
     * @param key 键
     * @return 对应的值，不存在时返回空字符串
     */
    private String getJsonValue(JSONObject jsonObject,String key){
        // Returns an empty string instead of null for a null object, a missing key or a null
        // value, so callers can compare and concatenate the result directly.
        if(null == jsonObject || !jsonObject.containsKey(key) || null == jsonObject.getString(key)){
            return "";
        }
        return jsonObject.getString(key);
    }

    /**
     * 日期格式转换
     * @param inDate 20210901
     * @return 2021-09-01
     */
    private String getFormatDate(String inDate){
        // Any exception thrown while parsing or formatting yields an empty string.
        try {
            return DateUtil.parseDate2Forat(DateUtil.parse2Date(inDate,"yyyyMMdd"),"yyyy-MM-dd");
        }catch (Exception e){
            return "";
        }
    }
}
