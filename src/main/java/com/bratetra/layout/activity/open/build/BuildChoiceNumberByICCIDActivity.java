/*
 * Collects a 19-character card ICCID, either typed or scanned as a one-dimensional barcode, and
 * checks it with the server before moving on to number selection. actionStart passes a JSON string
 * under the extra "paramJson", and initWidget parses it into paramJson. The scan button opens
 * ScanBarActivity, and its result comes back through onActivityResult, which fills the input
 * field. The confirm button calls requestCardType, which posts the ICCID to
 * "/app/choiceNumber/iccidQry". On success, goBuildChoiceNumberActivity adds the ICCID and the
 * server's "segment" and "mno" values to paramJson and opens PhoneNumberChooseActivityN with the
 * result.
 */
package com.bratetra.layout.activity.open.build;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.qrcode.core.BarcodeType;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.PhoneNumberChooseActivityN;
import com.bratetra.layout.activity.system.ScanBarActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

public class BuildChoiceNumberByICCIDActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code given to ScanBarActivity; onActivityResult uses it to tell the scan result
     * apart from other results.
     */
    private static final int REQUEST_SCAN_CODE = 1001;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.BuildChoiceNumberByICCID_etCardNO)
    MyEditText etCardNO;
    @BindView(R.id.BuildChoiceNumberByICCID_ivScanCardNO)
    ImageView ivScanCardNO;
    @BindView(R.id.BuildChoiceNumberByICCID_btnSure)
    Button btnSure;

    /**
     * Set in initWidget and used as the launch context when the network callback starts the next
     * screen.
     */
    private Context mContext;

    /**
     * Incoming parameters, which may stay null if the extra is absent or does not parse;
     * goBuildChoiceNumberActivity creates an empty object in that case.
     */
    private JSONObject paramJson;

    @Override
    protected int getContextLayoutId() {
        // From API 21 on, content is laid out behind a transparent status bar and light-status-bar
        // icons are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_build_choice_number_by_iccid;
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("输入ICCID");
        etCardNO.setEditTextHint("请输入卡板ICCID");
        // The 19-character limit matches the exact-length check in requestCardType.
        etCardNO.setInputLength(19);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Any parse exception is swallowed, so the screen still opens with paramJson left null.
        try {
            String initiateJSONStr = getIntent().getStringExtra("paramJson");
            paramJson = JSON.parseObject(initiateJSONStr);
        } catch (Exception e) {
        }
        ivGoBack.setOnClickListener(this);
        ivScanCardNO.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK result copies the scanned text into the field, turning null into an empty
        // string, and a cancel shows a prompt. Any other result code is ignored.
        if (requestCode == REQUEST_SCAN_CODE) {
            if (resultCode == RESULT_OK) {
                String scanResultVal = data.getStringExtra(Contant.SCAN_BAR_RESULT_INFO.getKey());
                this.etCardNO.setEditText(scanResultVal == null ? "" : scanResultVal);
            } else if (resultCode == RESULT_CANCELED) {
                App.showToast("取消扫码");
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.BuildChoiceNumberByICCID_ivScanCardNO:
                // 跳转到扫码
                goScanActivity();
                break;
            case R.id.BuildChoiceNumberByICCID_btnSure:
                // 查询卡板信息
                requestCardType();
                break;
        }
    }

    /**
     * 启动ICCID输入页面
     */
    public static void actionStart(Context context, String initiateJSONStr) {
        // The JSON string is passed along unchanged; initWidget reads it back under the same key.
        Intent intent = new Intent(context, BuildChoiceNumberByICCIDActivity.class);
        intent.putExtra("paramJson", initiateJSONStr);
        context.startActivity(intent);
    }

    /**
     * 跳转到扫码
     */
    private void goScanActivity() {
        // Only one-dimensional barcodes are accepted. The result returns to onActivityResult under
        // REQUEST_SCAN_CODE.
        ScanBarActivity.show(this, BarcodeType.ONE_DIMENSION, REQUEST_SCAN_CODE);
    }

    /**
     * 查询卡板类型
     */
    private void requestCardType() {
        // Rejects input that is not exactly 19 characters; for example, 18 digits shows the prompt
        // and no request is sent.
        if (etCardNO.getEditText().equals("") || etCardNO.getEditText().length() != 19) {
            App.showToast("请输入正确的卡板ICCID");
            return;
        }
        JSONObject json = new JSONObject();
        json.put("iccid", etCardNO.getEditText());
        // The dialog opened here is closed in afterFirstExecute, not in doSuccess, so it is closed
        // on that path as well.
        loadProgressDialog.setMessage("校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/iccidQry", json, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // The server's "segment" value becomes cardType. Missing or null keys become ""
                // through getJsonValue, and only a null data body stops navigation.
                if (data.getData() != null) {
                    goBuildChoiceNumberActivity(etCardNO.getEditText(), getJsonValue(data.getData(), "segment"), getJsonValue(data.getData(), "mno"));
                } else {
                    App.showToast("返回信息异常");
                }
            }
        });
    }

    /**
     * 跳转到选号页面
     */
    private void goBuildChoiceNumberActivity(String iccid, String cardType, String mno) {
        if (paramJson == null) {
            paramJson = new JSONObject();
        }
        // Puts these three keys over any values of the same name in the incoming parameters; all
        // other keys pass through unchanged.
        paramJson.put("iccid", iccid);
        paramJson.put("cardType", cardType);
        paramJson.put("mno", mno);
        PhoneNumberChooseActivityN.actionStart(mContext, JSON.toJSONString(paramJson));
    }

    /**
     * 获取json中的string
     */
    private String getJsonValue(JSONObject json, String key) {
        String value = "";
        // Returns "" when the object is null, the key is missing or the value is null; for
        // example, {"mno":null} gives "".
        if (json == null || !json.containsKey(key) || (json.getString(key)) == null) {
            return value;
        } else {
            return json.getString(key);
        }
    }
}
