/*
 * Shows the result of a successful liveness check and submits it to the server. initWidget reads
 * the token and customer data from extras. initData hides the back arrow and posts the data, and a
 * reply with non-empty imagePath and vId stores both and reveals the result layout. A failed or
 * incomplete reply brings back the back arrow instead. The exit button sends a local broadcast
 * with the stored image URL and vID, then finishes.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

/**
 * 识别成功页面
 */
public class AliveCertifySuccessNActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;

    /**
     * Broadcasts sent through this stay inside the app process.
     */
    private LocalBroadcastManager localBroadcastManager;

    /**
     * -1 matches the default given to getIntExtra when the extra is absent.
     */
    private int errorCode = -1;
    /**
     * captureURL and vID are filled only by a successful submit; pressing exit before then
     * broadcasts them as "".
     */
    private String captureURL = "";
    private String vID = "";
    /*传递过来的数据*/
    private String access_token = "";
    private String name = "";
    private String cardID = "";
    private String openPhoneNumber = "";
    private String phoneCardNum = "";

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.AliveCertifySuccess_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifySuccess_btnExit)
    Button btnExit;

    /**
     * The prompt screen passes its verifyToken as access_token and its cardNO as cardID.
     */
    public static void actionStart(
            Context context, int errorCode, String access_token,
            String name, String cardID, String openPhoneNumber, String phoneCardNum) {
        Intent intent = new Intent(context, AliveCertifySuccessNActivity.class);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("access_token", access_token);
        intent.putExtra("name", name);
        intent.putExtra("cardID", cardID);
        intent.putExtra("openPhoneNumber", openPhoneNumber);
        intent.putExtra("phoneCardNum", phoneCardNum);
        context.startActivity(intent);
    }

    private void aliveCertifyResultSubmit(String verifyToken, String name, String cardNO, String openPhoneNumber, String phoneCardNum) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", openPhoneNumber);
        jsonObject.put("iccid", phoneCardNum);
        // When the token is null, the name, card code and token are all sent as ""; msisdn and
        // iccid are always sent.
        jsonObject.put("custName", verifyToken == null ? "" : name);
        jsonObject.put("custCode", verifyToken == null ? "" : cardNO);
        jsonObject.put("verifyToken", verifyToken == null ? "" : verifyToken);
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/faceLive/baiDuResultSimple", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // Both imagePath and vId must be present and non-empty before the result counts as
                // submitted.
                if (appData.getData() == null ||
                        !appData.getData().containsKey("imagePath") || appData.getData().getString("imagePath").equals("") ||
                        !appData.getData().containsKey("vId") || appData.getData().getString("vId").equals("")) {
                    // The back arrow, hidden in initData, is revealed only on failure so the user
                    // has a way out.
                    lLayoutGoBack.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
                    return;
                }
                captureURL = appData.getData().getString("imagePath");
                vID = appData.getData().getString("vId");
                // The result layout is revealed only after both values are stored.
                rLayoutRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sp) {
                super.doFailure(context, appData, sp);
                lLayoutGoBack.setVisibility(View.VISIBLE);
                Toast.makeText(mContext, "认证结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_success;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = AliveCertifySuccessNActivity.this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        errorCode = getIntent().getIntExtra("errorCode", -1);
        access_token = getIntent().getStringExtra("access_token");
        name = getIntent().getStringExtra("name");
        cardID = getIntent().getStringExtra("cardID");
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        phoneCardNum = getIntent().getStringExtra("phoneCardNum");
        lLayoutGoBack.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hidden until the submit fails, so the user cannot leave while the request is pending or
        // after it succeeds.
        lLayoutGoBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("活体认证结果");
        aliveCertifyResultSubmit(access_token, name, cardID, openPhoneNumber, phoneCardNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifySuccess_btnExit:
                // Receivers registered for this action get the image URL and vID saved by the
                // submit.
                Intent intent = new Intent("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
                intent.putExtra("captureURL", captureURL);
                intent.putExtra("vID", vID);
                localBroadcastManager.sendBroadcast(intent);
                finish();
                break;
        }
    }
}
