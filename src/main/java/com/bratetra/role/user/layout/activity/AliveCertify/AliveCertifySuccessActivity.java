/*
 * Shows the outcome of a passed liveness check. On start it uploads the phone number, phone card
 * number, name, card ID and verify token through the presenter, with the back control hidden
 * meanwhile. A reply holding a non-empty imagePath and vId stores both and reveals the result
 * layout. A reply without them, or a failed upload, brings back the back control and shows a
 * toast. The exit button broadcasts the stored image path and vId locally under the finish action
 * and closes the screen.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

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
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.AliveCertifyResultContract;
import com.bratetra.role.user.mvp.presenter.AliveCertifyResultPresenter;

import java.util.HashMap;

public class AliveCertifySuccessActivity extends BaseMvpActivity<AliveCertifyResultPresenter>
        implements View.OnClickListener,
        AliveCertifyResultContract.IView {
    private Context mContext;
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.AliveCertifySuccess_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifySuccess_btnExit)
    Button btnExit;

    private LocalBroadcastManager localBroadcastManager;

    private int errorCode = -1;
    /**
     * Empty until an upload succeeds; the exit broadcast sends whatever captureURL and vID hold at
     * that moment.
     */
    private String captureURL = "";
    private String vID = "";

    private String access_token = "";
    private String name = "";
    private String cardID = "";
    private String openPhoneNumber = "";
    private String phoneCardNum = "";

    /**
     * The verify token travels under the key access_token, which initWidget reads back.
     */
    public static void actionStart(Context context,
                                   int errorCode,
                                   String verifyToken,
                                   String name,
                                   String cardID,
                                   String openPhoneNumber,
                                   String phoneCardNum) {
        Intent intent = new Intent(context, AliveCertifySuccessActivity.class);
        intent.putExtra("errorCode", errorCode);
        intent.putExtra("access_token", verifyToken);
        intent.putExtra("name", name);
        intent.putExtra("cardID", cardID);
        intent.putExtra("openPhoneNumber", openPhoneNumber);
        intent.putExtra("phoneCardNum", phoneCardNum);
        context.startActivity(intent);
    }

    private void aliveCertifyResultSubmit(String verifyToken,
                                          String name,
                                          String cardID,
                                          String openPhoneNumber,
                                          String phoneCardNum) {
        HashMap<String, Object> param = new HashMap<>();
        // Keys are renamed for the upload: phone number as msisdn, phone card number as iccid,
        // name as custName and card ID as custCode. A null token also sends an empty name and card
        // ID.
        param.put("msisdn", openPhoneNumber);
        param.put("iccid", phoneCardNum);
        param.put("custName", verifyToken == null ? "" : name);
        param.put("custCode", verifyToken == null ? "" : cardID);
        param.put("verifyToken", verifyToken == null ? "" : verifyToken);
        mPresenter.aliveCertifyResultUpload(param);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_success;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = AliveCertifySuccessActivity.this;
        localBroadcastManager = LocalBroadcastManager.getInstance(AliveCertifySuccessActivity.this);

        errorCode = getIntent().getIntExtra("errorCode", -1);
        access_token = getIntent().getStringExtra("access_token");
        name = getIntent().getStringExtra("name");
        cardID = getIntent().getStringExtra("cardID");
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        phoneCardNum = getIntent().getStringExtra("phoneCardNum");

        lLayoutGoBack.setOnClickListener(this::onClick);
        btnExit.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // Back stays hidden while the upload runs and is shown again only on one of the two
        // failure paths.
        lLayoutGoBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("活体认证结果");
        aliveCertifyResultSubmit(access_token, name, cardID, openPhoneNumber, phoneCardNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifySuccess_btnExit:
                // A local broadcast reaches only receivers registered in this app through
                // LocalBroadcastManager for this action string.
                Intent LocalIntent = new Intent("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
                LocalIntent.putExtra("captureURL", captureURL);
                LocalIntent.putExtra("vID", vID);
                localBroadcastManager.sendBroadcast(LocalIntent);
                finish();
                break;
        }
    }

    @Override
    protected AliveCertifyResultPresenter createPresenter() {
        return new AliveCertifyResultPresenter();
    }

    @Override
    public void aliveCertifyResultUploadSuccess(JSONObject resultJson) {
        // Both imagePath and vId must be present and non-empty before the result layout is shown.
        if (resultJson != null
                && resultJson.containsKey("imagePath")
                && !resultJson.getString("imagePath").equals("")
                && resultJson.containsKey("vId")
                && !resultJson.getString("vId").equals("")) {
            captureURL = resultJson.getString("imagePath");
            vID = resultJson.getString("vId");
            rLayoutRoot.setVisibility(View.VISIBLE);
        } else {
            lLayoutGoBack.setVisibility(View.VISIBLE);
            Toast.makeText(mContext, "结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void aliveCertifyResultUploadFailed(String errMsg) {
        lLayoutGoBack.setVisibility(View.VISIBLE);
        Toast.makeText(mContext, "认证结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
    }
}
