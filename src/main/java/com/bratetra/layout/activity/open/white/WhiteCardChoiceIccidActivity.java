/*
 * Lets the user enter or scan an ICCID, checks it with the server and then opens one of several
 * write-card flows. The next button is enabled only once the ICCID field holds at least 19
 * characters; pressing it posts the ICCID, and the response's "type" decides between the
 * device-write page, the OTA-style prompt, or a bottom dialog that lets the user choose. The OTA
 * path needs a usable status. It may wait "rand" seconds before prompting, and when
 * "locationBelong" is 2 it needs a confirmed SMS code before WhiteCardWriteActivity opens.
 * baseJsonInfo comes from the launching intent, gains the iccid (and needImageCode) and is passed
 * to whichever write page opens. mHandler carries timer and countdown events back onto the UI
 * thread.
 */
package com.bratetra.layout.activity.open.white;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.device.DeviceWriteActivity;
import com.bratetra.layout.activity.open.ChoiceNumberDescriptionActivity;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.IccidStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;

import java.util.Timer;
import java.util.TimerTask;

public class WhiteCardChoiceIccidActivity extends BaseActivity
        implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.img_scan)
    ImageView imgScan;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    /**
     * Request code given to ScanBarActivity and matched again in onActivityResult to recognise the
     * scan result.
     */
    int REQUEST_SCAN_CODE = 0x02;

    /**
     * Payload parsed from the launch intent in initWidget; goDeviceWrite and goOTAWrite add keys
     * to this same object before forwarding it, so values from an earlier check stay unless
     * overwritten.
     */
    JSONObject baseJsonInfo = null;

    /**
     * Becomes true only after the send-SMS request succeeds and is never reset; onClick uses it to
     * refuse code confirmation before a code was requested.
     */
    boolean hasSendSms = false;

    /**
     * The SMS dialog and its views are created together on the first showSmsView call and reused
     * afterwards.
     */
    View smsView = null;

    Dialog  smsDialog;

    TextView txtSend;

    EditText editSmsCode;

    Button   btnSureCheckSms;

    /**
     * Handles three message codes: 291 shows the remaining seconds in obj and disables resending,
     * 292 re-enables the send text, and 293 carries the check response from goOTAWrite's timer so
     * the prompt dialog is built on this handler's thread rather than the timer's.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if ( msg.what == 291 ) {
                txtSend.setText(msg.obj +"秒后重新发送");
                txtSend.setClickable(false);
                txtSend.setEnabled(false);
            }else if ( msg.what == 292 ) {
                txtSend.setText(msg.obj+"获取验证码");
                txtSend.setClickable(true);
                txtSend.setEnabled(true);
            }else if ( msg.what == 293) {
                showDialogView((JSONObject) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops countdown ticks and a delayed 293 prompt from
        // touching views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_white_card_choice_iccid;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // The key matches the one written by show(); the extra is a JSON string that is parsed
        // back into an object here.
        String stringExtra = getIntent().getStringExtra(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey());
        baseJsonInfo = JSONObject.parseObject(stringExtra);

        txtBarTitle.setText(R.string.label_open_user_iccid);
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        imgScan.setOnClickListener(this);
        txtBarMore.setText(R.string.title_about);
        txtBarMore.setVisibility(View.VISIBLE);
        txtBarMore.setOnClickListener(this);

        editIccid.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Example: 18 characters keep the button disabled, while 19 or 20 enable it;
                // deleting back below 19 disables it again.
                if(s.length() >= 19 ){
                    btnNextStep.setEnabled(true);
                }else{
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    /**
     * Posts the typed ICCID to the check endpoint; the progress dialog is closed in
     * afterFirstExecute and the routing happens in doSuccess.
     */
    private void checkIccid(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iccid",editIccid.getText().toString());

        loadProgressDialog.setMessage("信息校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/checkIccid",jsonObject,new BaseNetworkCallBack<JSONObject>(){

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);

                JSONObject jsonObject = data.getData();
                // Type 1 goes to the OTA flow, 2 or 4 to device writing, and 3 asks the user; a
                // missing type or any other value does nothing and leaves the user on this page.
                if( jsonObject.containsKey("type") ){
                    if( 1 == jsonObject.getIntValue("type") ){
                        goOTAWrite(jsonObject);
                        return;
                    }else if( 2 == jsonObject.getIntValue("type") || 4 == jsonObject.getIntValue("type")){
                        goDeviceWrite();
                        return;
                    }else if(3 == jsonObject.getIntValue("type")){
                        showWriteTypeDialog(jsonObject);
                        return;
                    }
                }

            }
        });
    }

    /**
     * Bottom-anchored, full-width chooser for type 3: each write button closes the dialog before
     * navigating with the same response, and cancel only closes it.
     */
    private void showWriteTypeDialog(JSONObject jsonObject){
        Dialog dialog = new Dialog(WhiteCardChoiceIccidActivity.this, R.style.DialogTheme);
        dialog.setContentView(View.inflate(WhiteCardChoiceIccidActivity.this, R.layout.layout_dialog_write_type,null));
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM); //显示在底部
        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        Button btnOTAWrite = dialog.findViewById(R.id.btn_write_ota);
        Button btnBluetoothWrite = dialog.findViewById(R.id.btn_write_bluetooth);
        btnOTAWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goOTAWrite(jsonObject);
            }
        });
        btnBluetoothWrite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                goDeviceWrite();
            }
        });
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * 真机写卡页面
     */
    public void goDeviceWrite(){
        // Takes the current field text, so a later check with a different ICCID overwrites the
        // previous value.
        baseJsonInfo.put("iccid",editIccid.getText().toString());
        DeviceWriteActivity.show(WhiteCardChoiceIccidActivity.this, baseJsonInfo);
    }

    /**
     * OTA写卡页面
     */
    public void goOTAWrite(JSONObject jsonObject){

        // Returns silently when "status" is absent or differs from IccidStatus.CAN_USE, so the
        // user sees no prompt at all.
        if(!jsonObject.containsKey("status") ||  jsonObject.getIntValue("status") != IccidStatus.CAN_USE.getKey().intValue()) return;

        baseJsonInfo.put("iccid",editIccid.getText().toString());
        baseJsonInfo.put("needImageCode",jsonObject.getBoolean("needImageCode"));

        // A delay applies only when rand > 0 and locationBelong == 1. For example, rand 3
        // schedules the task after 3 * 1000 = 3000 ms, and the task then posts message 293 to show
        // the prompt.
        if(jsonObject.containsKey("rand") && jsonObject.getIntValue("rand") > 0 && jsonObject.containsKey("locationBelong") && 1 == jsonObject.getIntValue("locationBelong")){

            loadProgressDialog.setMessage("卡板信号校验中...");
            loadProgressDialog.show();
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    loadProgressDialog.dismiss();
                    Message message = new Message();
                    message.what = 293;
                    message.obj = jsonObject;
                    mHandler.sendMessage(message);
                }
            },jsonObject.getIntValue("rand") * 1000);

            return;
        }

        // Without a delay the prompt is shown at once on the current thread.
        showDialogView(jsonObject);

    }

    /**
     * Prompts the user to insert the card. "Next" leads to SMS verification when locationBelong is
     * 2 and straight to WhiteCardWriteActivity for any other or missing value.
     */
    private void showDialogView(JSONObject jsonObject ){
        MessageDialog messageDialog = new MessageDialog.Builder(this)
                .setTitle("友情提示")
                .setMessage("请插卡，当插卡手机信号出现'minsheng'或'3g'字样后点击开始写卡")
                .setSureButton("下一步", view -> {
                    // getInteger is checked for null because the key can be present with a null
                    // value, and unboxing null in the comparison would throw.
                    if(jsonObject.containsKey("locationBelong") && jsonObject.getInteger("locationBelong") != null && 2 == jsonObject.getInteger("locationBelong")){
                        showSmsView();
                    }else{
                        WhiteCardWriteActivity.show(WhiteCardChoiceIccidActivity.this, baseJsonInfo);
                    }
                }).create();
        // The prompt may arrive late through the delayed 293 message, so it is skipped once the
        // activity is destroyed.
        if (!isDestroyed()) {
            messageDialog.show();
        }
    }

    /**
     * 显示短信获取验证码页面
     */
    private void showSmsView(){
        // Views and listeners are attached only on the first call; later calls show the same
        // dialog again, keeping the typed code and the countdown state.
        if( null == smsDialog ){
            smsDialog = new Dialog(WhiteCardChoiceIccidActivity.this);

            smsView = View.inflate(WhiteCardChoiceIccidActivity.this, R.layout.layout_sms_img_code_view, null);

            editSmsCode = smsView.findViewById(R.id.edit_sms_code);
            editSmsCode.addTextChangedListener(new MyTextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    // The trimmed code must be longer than 3 characters: "1234" enables
                    // confirmation, " 123 " does not.
                    if( s.toString().trim().length() > 3 ){
                        btnSureCheckSms.setEnabled(true);
                    }else{
                        btnSureCheckSms.setEnabled(false);
                    }
                }
            });

            txtSend = smsView.findViewById(R.id.txt_send_sms);
            btnSureCheckSms = smsView.findViewById(R.id.btn_sure_check_sms);

            smsDialog.setContentView(smsView);
            txtSend.setOnClickListener(this);
            btnSureCheckSms.setOnClickListener(this);
        }
        smsDialog.setContentView(smsView);
        smsDialog.show();
        // The window is adjusted after show(): it is pinned to the bottom, stretched to the full
        // screen width and given a white background.
        Window dialogWindow = smsDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.getDecorView().setMinimumWidth(getResources().getDisplayMetrics().widthPixels);
        dialogWindow.getDecorView().setBackgroundColor(Color.WHITE);
    }

    /**
     * Sends the ICCID and the msisdn from the launch payload. On success it marks hasSendSms and
     * hands mHandler to UiUtils.changeButtonUi with 60, which drives the 291/292 countdown
     * messages.
     */
    private void requestSmsCode(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iccid",editIccid.getText().toString());
        jsonObject.put("msisdn",baseJsonInfo.getString("msisdn"));

        loadProgressDialog.setMessage("获取验证码中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/sendSmsToIccidMajor",jsonObject,new BaseNetworkCallBack<JSONObject>(){

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                hasSendSms = true;
                App.showToast("验证码发送成功");
                UiUtils.changeButtonUi(mHandler,60);
            }
        });
    }

    /**
     * Posts the ICCID and the typed SMS code under the "imgCode" key; success closes the SMS
     * dialog and opens the write page with baseJsonInfo.
     */
    private void checkSmsCode(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("iccid",editIccid.getText().toString());
        jsonObject.put("imgCode",editSmsCode.getText().toString());

        loadProgressDialog.setMessage("信息校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/checkIccidMajorSms",jsonObject,new BaseNetworkCallBack<JSONObject>(){

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                smsDialog.dismiss();
                WhiteCardWriteActivity.show(WhiteCardChoiceIccidActivity.this, baseJsonInfo);
            }
        });
    }

    public static void show(Context context, JSONObject json) {
        Intent intent = new Intent(context, WhiteCardChoiceIccidActivity.class);
        // A null json leaves the extra out of the intent entirely.
        if (null != json ) {
            intent.putExtra(Contant.CHOICE_NUMBER_TO_OPEN_BASE_JSON.getKey(), json.toJSONString());
        }
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == REQUEST_SCAN_CODE){
            if(resultCode == Activity.RESULT_OK){
                String result = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                // Setting the scanned text fires the ICCID watcher, so the next button follows the
                // scanned length just as with typed input.
                editIccid.setText(result);
            }else if (resultCode == Activity.RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One dispatcher serves the title bar, the ICCID views and the SMS dialog views, because
        // showSmsView registers this activity as their listener too.
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_bar_more:
                ChoiceNumberDescriptionActivity.show(WhiteCardChoiceIccidActivity.this);
                break;
            case R.id.btn_next_step:
                checkIccid();
                break;
            case R.id.img_scan:
                ScanBarActivity.show(WhiteCardChoiceIccidActivity.this, BarcodeType.ONE_DIMENSION,REQUEST_SCAN_CODE);
                break;
            case R.id.txt_send_sms:
                requestSmsCode();
                break;
            case R.id.btn_sure_check_sms:
                // Confirmation needs a prior successful send and then a non-empty code; only when
                // both hold is the code sent to the server.
                if( !hasSendSms ) {
                    App.showToast("请先获取短信验证码");
                }else if(TextUtils.isEmpty(editSmsCode.getText().toString())) {
                    App.showToast("请输入短信验证码");
                    return;
                }else{
                    checkSmsCode();
                }
                break;
        }
    }
}
