/*
 * Confirms the number and ICCID for a white card write, starts the write on the server and hands
 * the session to a check screen. show() starts this screen only when the JSON contains the write
 * card type. initData fills the two fields read-only and, when needImageCode is true, shows and
 * loads an image code. The next button opens a confirmation dialog; writeCard then posts the
 * request and opens WhiteCardWriteCheckActivity for a result, and onActivityResult forwards a
 * successful CHOICE_PHONE write to ChoiceNumberOpenTypeActivity. sessionid and startWriteCardJson
 * carry state between these steps.
 */
package com.bratetra.layout.activity.open.white;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.contants.WriteCardStatusContant;
import com.bratetra.mstx.contants.WriteCardType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SystemUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyTextWatcher;
import com.bratetra.widget.dialog.MessageDialog;

import java.io.IOException;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class WhiteCardWriteActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.edit_write_phone)
    EditText editWritePhone;
    @BindView(R.id.edit_write_iccid)
    EditText editWriteIccid;
    @BindView(R.id.linear_layout_img_code)
    LinearLayout linearLayoutImgCode;
    @BindView(R.id.edit_img_code)
    EditText editImgCode;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;


    /**
     * Must be set by initData before the next button is used, since onClick, writeCard and
     * onActivityResult read it directly.
     */
    JSONObject startWriteCardJson;
    /**
     * Set from the start reply in writeCard, and added to startWriteCardJson when the check screen
     * reports success.
     */
    String sessionid;

    /**
     * Replaced in initData by the type from the start JSON; only CHOICE_PHONE continues after a
     * successful write.
     */
    int writeDoType = 0;

    /**
     * Request code for the check screen, matched again in onActivityResult.
     */
    int checkWriteCardCode = 0x00000001;


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_white_card_write;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.title_write_white_card);
        linearBarBack.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);
        imgCode.setOnClickListener(this);

        editWritePhone.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Next is enabled only for an 11-character phone and a 19-character ICCID. Each
                // watcher checks its own new text against the other field's current text, so
                // typing in either order works.
                if (s.length() == 11 && editWriteIccid.getText().toString().length() == 19) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });

        editWriteIccid.addTextChangedListener(new MyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (s.length() == 19 && editWritePhone.getText().toString().length() == 11) {
                    btnNextStep.setEnabled(true);
                } else {
                    btnNextStep.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        startWriteCardJson = JSONObject.parseObject(getIntent().getStringExtra(Contant.START_WRITE_CARD_JSON.getKey()));
        if (startWriteCardJson != null) {
            writeDoType = startWriteCardJson.getInteger(Contant.WRITE_CARD_TYPE.getKey());
            // setText fires the watchers, so the next button becomes enabled here when the passed
            // values have lengths 11 and 19.
            editWritePhone.setText(startWriteCardJson.getString("msisdn"));
            editWriteIccid.setText(startWriteCardJson.getString("iccid"));
            editWritePhone.setEnabled(false);
            editWriteIccid.setEnabled(false);
            // A missing needImageCode means no image code row and no request for one.
            if (startWriteCardJson.containsKey("needImageCode") && startWriteCardJson.getBoolean("needImageCode")) {
                linearLayoutImgCode.setVisibility(View.VISIBLE);
                getImgCode();
            } else linearLayoutImgCode.setVisibility(View.GONE);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_next_step:
                // When an image code is required, an empty entry shows a toast, and break leaves
                // the switch before toWriteCard.
                if (startWriteCardJson.containsKey("needImageCode") && startWriteCardJson.getBoolean("needImageCode")) {
                    if (TextUtils.isEmpty(editImgCode.getText().toString())) {
                        App.showToast(R.string.label_input_code);
                        break;
                    }
                }
                toWriteCard();
                break;
            case R.id.img_code:
                getImgCode();
                break;
        }
    }

    /**
     * Created along with the activity, so bitmaps posted from the network callback are applied on
     * the thread that built the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x00000125) {
                imgCode.setImageBitmap((Bitmap) msg.obj);
            }
            super.handleMessage(msg);
        }
    };


    private void getImgCode() {
        try {
            StringBuffer url = new StringBuffer();
            url.append("https://agent.example");
            url.append("/upload/imageCode");
            url.append("?t=");
            // The current time plus a random 0 to 9 goes into t, so each request URL differs.
            url.append(System.currentTimeMillis() + new Random().nextInt(10));
            commonPresenter.requestImageCode(url.toString(), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    App.showToast("获取验证码失败");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try {
                        Message msg = new Message();
                        msg.what = 0x00000125;
                        // Decodes the response body to a bitmap and passes it through mHandler
                        // instead of touching the ImageView inside this callback.
                        msg.obj = BitmapFactory.decodeStream(response.body().byteStream());
                        mHandler.sendMessage(msg);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        // The response is closed whether or not decoding succeeded.
                        response.close();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * writeCard runs only from the dialog's confirm button.
     */
    private void toWriteCard() {
        new MessageDialog.Builder(this)
                .setTitle("友情提示")
                .setMessage("请确认您的白卡卡板已插入手机中?")
                .setSureButton("确定写卡", view -> {
                    writeCard();
                })
                .create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the check screen's request code with RESULT_OK is handled; any other result leaves
        // the screen as it is.
        if (requestCode == checkWriteCardCode && resultCode == Activity.RESULT_OK) {
            // 写卡
            if (writeDoType == WriteCardType.CHOICE_PHONE.getKey()) {
                JSONObject paramsJson = JSONObject.parseObject(data.getStringExtra(Contant.WRITE_CARD_RESULT_JSON.getKey()));
                // Other statuses do nothing here. On WRITE_SUCCESS the start JSON itself gets the
                // sessionid and the order type before the open type screen starts.
                if (paramsJson.getInteger("status") == WriteCardStatusContant.WRITE_SUCCESS.getKey()) {
                    startWriteCardJson.put("sessionid", sessionid);
                    startWriteCardJson.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.WHITE_CARD_CHOICE.getKey());
                    ChoiceNumberOpenTypeActivity.show(this, startWriteCardJson);
                }
            }
        }
    }

    private void writeCard() {
        JSONObject paramsJson = new JSONObject();
        paramsJson.put("msisdn", startWriteCardJson.getString("msisdn"));
        paramsJson.put("iccid",startWriteCardJson.getString("iccid"));
        paramsJson.put("productId", startWriteCardJson.getInteger("productId"));
        // writeType is always 1 from this screen, and imgCode is sent even when no image code was
        // asked for.
        paramsJson.put("writeType", 1);
        paramsJson.put("imgCode", editImgCode.getText().toString());
        // The device name is brand, model and OS version joined with commas.
        paramsJson.put("deviceName", new StringBuffer()
                .append(SystemUtil.getDeviceBrand())
                .append(",")
                .append(SystemUtil.getSystemModel())
                .append(",")
                .append(SystemUtil.getSystemVersion())
                .toString());

        loadProgressDialog.setMessage("写卡请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/startWirte", paramsJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                sessionid = appData.getData().getString("sessionid");
                // A clone carries the sessionid to the check screen, so startWriteCardJson
                // receives it only after a successful result in onActivityResult.
                JSONObject jsonObject = startWriteCardJson.clone();
                jsonObject.put("sessionid", sessionid);
                // Starts the check screen for a result under checkWriteCardCode.
                WhiteCardWriteCheckActivity.show(WhiteCardWriteActivity.this, jsonObject, checkWriteCardCode);
            }
        });
    }


    /**
     * Starts nothing and shows an error toast when the JSON is null or lacks the write card type,
     * which initData reads.
     */
    public static void show(Context context, JSONObject startWriteCardJson) {
        Intent intent = new Intent(context, WhiteCardWriteActivity.class);
        if (startWriteCardJson != null) {
            if (!startWriteCardJson.containsKey(Contant.WRITE_CARD_TYPE.getKey())) {
                App.showToast("参数传递错误");
                return;
            }
            intent.putExtra(Contant.START_WRITE_CARD_JSON.getKey(), startWriteCardJson.toJSONString());
            context.startActivity(intent);
        } else App.showToast("参数传递错误");
    }

}
