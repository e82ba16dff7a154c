/*
 * Submits the outcome of a liveness check together with the user's name, ID number and phone
 * number, then shows the result and lets the user leave. actionStart packs these values into the
 * intent, and initWidget reads them back and wires the two buttons. initData then hides the back
 * button and sends the values that initWidget filled to the result endpoint. A reply carrying
 * non-empty imagePath and vId stores both and reveals the result panel, while an incomplete reply
 * or a failed request shows the back button again with a toast. The exit button sends the stored
 * values as a local broadcast and then finishes.
 */
package com.bratetra.layout.activity.user;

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

public class AliveVerifySuccessMAARActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.AliveCertifySuccess_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifySuccess_btnExit)
    Button btnExit;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    private int errorCode =-1;
    /**
     * captureURL and vID stay empty until a complete server reply fills them, and the exit button
     * broadcasts whatever they hold at that moment.
     */
    private String captureURL ="";
    private String vID ="";

    private String access_token="";
    private String name="";//姓名
    private String cardID="";//身份证号
    private String phoneNumber="";


    /**
     * Starts the screen without asking for a result; the outcome leaves through the local
     * broadcast sent on exit instead.
     */
    public static void actionStart(Context context,int errorCode, String access_token,String name,String cardID,String phoneNumber) {
        Intent intent = new Intent(context, AliveVerifySuccessMAARActivity.class);
        intent.putExtra("errorCode",errorCode);
        intent.putExtra("access_token",access_token);
        intent.putExtra("name",name);
        intent.putExtra("cardID",cardID);
        intent.putExtra("phoneNumber",phoneNumber);
        context.startActivity(intent);
    }

    /**
     * When access_token is null, custName, custCode and verifyToken are all sent as empty strings
     * even if name and cardID hold values; msisdn is always sent as given.
     */
    private void aliveCertifyResultSubmit(String access_token, String name, String cardID,String msisdn) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("msisdn",msisdn);
        paramJson.put("custName",access_token == null ? "" : name);
        paramJson.put("custCode",access_token == null ? "" : cardID);
        paramJson.put("verifyToken",access_token == null ? "" : access_token);
        // 显示进度框
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channel/baiDuResultSimple", paramJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // A reply fails when data is null or imagePath is missing or empty; the vId test
                // below runs only after imagePath has passed. Either failure reveals the back
                // button so the user can leave and retry.
                if (appData.getData()==null||!appData.getData().containsKey("imagePath")||appData.getData().getString("imagePath").equals("")){
                    lLayoutGoBack.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
                }else if (!appData.getData().containsKey("vId")||appData.getData().getString("vId").equals("")){
                    lLayoutGoBack.setVisibility(View.VISIBLE);
                    Toast.makeText(mContext, "结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
                }else {
                    // Only this branch stores the two values and reveals the result panel.
                    captureURL=appData.getData().getString("imagePath");
                    vID=appData.getData().getString("vId");
                    rLayoutRoot.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper helper) {
                super.doFailure(context, appData, helper);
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
        mContext=this;
        localBroadcastManager = LocalBroadcastManager.getInstance(AliveVerifySuccessMAARActivity.this);
        // A missing errorCode extra becomes -1, and missing string extras come back as null; a
        // null access_token makes the submit step blank the name, card and token values.
        errorCode=getIntent().getIntExtra("errorCode",-1);
        access_token=getIntent().getStringExtra("access_token");
        name=getIntent().getStringExtra("name");
        cardID=getIntent().getStringExtra("cardID");
        phoneNumber=getIntent().getStringExtra("phoneNumber");
        lLayoutGoBack.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The back button stays hidden while the request runs and reappears only after a failed or
        // incomplete reply.
        lLayoutGoBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("活体认证结果");
        aliveCertifyResultSubmit(access_token,name,cardID,phoneNumber);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifySuccess_btnExit:
                // Any receiver registered for this action on the same LocalBroadcastManager gets
                // the image path and vId; a local broadcast stays inside the app process.
                Intent intent=new Intent("com.bratetra.RECEIVER_ALIVE_CERTIFY_FINISH");
                intent.putExtra("captureURL",captureURL);
                intent.putExtra("vID",vID);
                localBroadcastManager.sendBroadcast(intent);
                finish();
                break;
        }
    }
}
