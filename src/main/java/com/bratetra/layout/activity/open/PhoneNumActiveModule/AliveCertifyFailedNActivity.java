/*
 * Shows why a face-liveness check failed during phone number activation and reports that result to
 * the server. A caller starts it through actionStart, which packs the token, customer name, ID
 * number, phone number, card ICCID and error code as Intent extras. initWidget reads those extras
 * back and wires the clicks, then initData picks the message for the error code and posts the
 * result. rLayoutRoot is set visible only when that post succeeds; on failure the back bar is
 * revealed instead. Retry reopens the prompt screen with the same customer data and closes this
 * one.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

public class AliveCertifyFailedNActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;

    @BindView(R.id.AliveCertifyFailed_rLayoutRoot)
    RelativeLayout rLayoutRoot;
    @BindView(R.id.AliveCertifyFailed_ivFailureIcon)
    ImageView ivFailureIcon;
    @BindView(R.id.AliveCertifyFailed_tvErrorMsg)
    TextView tvErrorMsg;
    @BindView(R.id.AliveCertifyFailed_tvErrorTips)
    TextView tvErrorTips;
    @BindView(R.id.AliveCertifyFailed_btnReTry)
    Button btnReTry;
    @BindView(R.id.AliveCertifyFailed_btnExit)
    Button btnExit;

    private Context mContext;
    /**
     * Filled from the "errorCode" extra, with 0 when the extra is absent; 0 matches no branch in
     * judgeErrorCode, so it gets the generic message.
     */
    private int errorCode = 0;
    /**
     * Checked by judgeErrorCode: 2 takes the same message as the first group of codes, and 1
     * (through userInfoError) the face-capture message.
     */
    private int verifyStatus = 0;
    private String access_token = "";//验证token
    private String openPhoneNumber = "";//办理号码
    private String phoneCardNum = "";//号码iccid
    private String name = "";//姓名
    private String cardNO = "";//身份证号

    /**
     * The extra keys here must match the keys read in initWidget, or the fields there fall back to
     * null or 0.
     */
    public static void actionStart(Context context,String access_token,String name,String cardNO,String openPhoneNumber,String phoneCardNum,int errorCode){
        Intent intent1 = new Intent(context,AliveCertifyFailedNActivity.class);
        intent1.putExtra("access_token",access_token);
        intent1.putExtra("name",name);
        intent1.putExtra("cardNO",cardNO);
        intent1.putExtra("openPhoneNumber",openPhoneNumber);
        intent1.putExtra("phoneCardNum",phoneCardNum);
        intent1.putExtra("errorCode",errorCode);
        context.startActivity(intent1);
    }



    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_failed;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Kept for starting the retry screen and for the failure toast.
        mContext = this;

        //接收数据
        access_token = getIntent().getStringExtra("access_token");
        name = getIntent().getStringExtra("name");
        cardNO = getIntent().getStringExtra("cardNO");
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        phoneCardNum = getIntent().getStringExtra("phoneCardNum");
        errorCode = getIntent().getIntExtra("errorCode", 0);

        //应用事件
        lLayoutGoBack.setOnClickListener(this::onClick);
        btnReTry.setOnClickListener(this::onClick);//再试一次
        btnExit.setOnClickListener(this::onClick);//退出
    }

    @Override
    protected void initData() {
        super.initData();
        // The back bar stays hidden while the result is submitted; doFailure shows it again so the
        // user has a way out.
        lLayoutGoBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("活体认证结果");
        // Uses the errorCode field, so the extras must have been read in initWidget before this
        // runs.
        judgeErrorCode(errorCode);
        //入参用于调用结果提交接口
        aliveCertifyResultSubmit(access_token, name, cardNO, openPhoneNumber, phoneCardNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.AliveCertifyFailed_btnExit://退出
            // Exit and the back bar share the same finish path.
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.AliveCertifyFailed_btnReTry://再试一次
                // Starts the prompt screen again with the same customer data; the token and error
                // code are not passed on, and finish takes this page off the back stack.
                AliveCertifyPromptNActivity.actionStart(mContext, name, cardNO, openPhoneNumber, phoneCardNum);
                finish();
                break;
        }

    }

    /*判断百度认证失败回调错误码 再做展示提示*/
    private void judgeErrorCode(int errorCode) {
        // The checks run in order and the first match wins, e.g. 223120 fails the first two tests
        // and lands in the third; a code in no list, such as 0, falls through to the generic
        // message at the end.
        if (errorCode == 222350 || errorCode == 222355 || (verifyStatus == 2) || errorCode ==222357) {
            tvErrorMsg.setText("公安网不存在或质量低");
            tvErrorTips.setText("请到派出所更新身份证图片");
            return;
        }
        if (userInfoError(errorCode, verifyStatus)) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
            return;
        }
        if (errorCode == 223120 || errorCode == 223131) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
            return;
        }
        if (errorCode == 222356 || errorCode == 223134) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保正脸采集且清晰完整");
            return;
        }
        // Only this branch swaps the icon; every other case keeps the icon set by the layout.
        if (netWorkError(errorCode) || errorCode == 222361) {
            tvErrorMsg.setText("网络连接失败");
            tvErrorTips.setText("请检查网络");
            ivFailureIcon.setImageResource(R.mipmap.icon_verify_network);
            return;
        }
        if (errorCode == 283457) {
            tvErrorMsg.setText("当前环境存在安全风险");
            tvErrorTips.setText("当前环境检测触发了安全风控规则");
            return;
        }
        // Fallback for any code not matched above.
        tvErrorMsg.setText("身份核验失败");
        tvErrorTips.setText("请确保是本人进行操作且采集的人脸为正脸");
    }

    /**
     * E.g. 10000 returns true and 222360 returns false.
     */
    private boolean netWorkError(int errorCode) {
        return errorCode == 11000 || errorCode == 10000 || errorCode == 222361 || errorCode == 282105;
    }

    private boolean userInfoError(int errorCode, int verifyStatus) {
        // With verifyStatus == 1 this is true for any error code that the first check did not
        // already catch.
        return errorCode == 222351 || errorCode == 222354 || errorCode == 222360 || errorCode == -1 || verifyStatus == 1;
    }


    /**
     * 活体认证结果提交接口
     */
    private void aliveCertifyResultSubmit(String access_token, String name, String cardNO, String openPhoneNumber, String phoneCardNum) {

        // When access_token is null, custName, custCode and verifyToken are all sent as empty
        // strings, while msisdn and iccid are sent as they are.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", openPhoneNumber);//办理号码
        jsonObject.put("iccid", phoneCardNum);//号码iccid
        jsonObject.put("custName", access_token == null ? "" : name);//客户姓名
        jsonObject.put("custCode", access_token == null ? "" : cardNO);//客户证件号码
        jsonObject.put("verifyToken", access_token == null ? "" : access_token);//认证唯一标识

        // Shown before the request is sent; afterFirstExecute dismisses it.
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();

        String URL = "/app/faceLive/baiDuResultSimple";//百度活体认证结果提交
        commonPresenter.requestPost(URL, jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // The result area is revealed only after the server accepts the submission.
                rLayoutRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> data, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, data, sharePreferenceHelper);
                // Revealing the back bar gives the user a way out, since the submission is not
                // retried here.
                lLayoutGoBack.setVisibility(View.VISIBLE);
                Toast.makeText(mContext,"认证结果提交失败，请返回重试",Toast.LENGTH_SHORT).show();
            }

        });
    }
}
