/*
 * Shows why a liveness check failed, choosing message and tip texts from the error code passed in
 * the intent. On load it checks the token, fills the texts, then posts the phone number, token and
 * an access code to the login verification endpoint while a progress dialog is shown; the dialog
 * is dismissed in afterFirstExecute. Retry relaunches AliveCertifyActivity with the same user data
 * and closes this screen, and Exit just closes it.
 */
package com.bratetra.layout.activity.AliveCertify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

public class AliveCertifyResultFailedActivity extends BaseActivity implements View.OnClickListener {

    /**
     * verifyStatus keeps its initial 0 in this class, so the verifyStatus tests in judgeErrorCode
     * and userInfoError do not match.
     */
    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;    private String accessToken = "";
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;    private String name = "";
    @BindView(R.id.AliveCertifyFailed_ivFailureIcon)
    ImageView ivFailureIcon;    private String cardId = "";
    @BindView(R.id.AliveCertifyFailed_tvErrorMsg)
    TextView tvErrorMsg;    private String phoneNumber = "";
    @BindView(R.id.AliveCertifyFailed_tvErrorTips)
    TextView tvErrorTips;    private int errorCode = 0;
    @BindView(R.id.AliveCertifyFailed_btnReTry)
    Button btnReTry;    private int verifyStatus = 0;
    @BindView(R.id.AliveCertifyFailed_btnExit)
    Button btnExit;
    private Context mContext; // 上下文实例

    public static void actionStart(Context context, String token, String userName, String userCardId, String userPhoneNumber, int errorCode) {
        Intent intent = new Intent(context, AliveCertifyResultFailedActivity.class);
        intent.putExtra("accessToken", token);
        intent.putExtra("name", userName);
        intent.putExtra("cardId", userCardId);
        intent.putExtra("phoneNumber", userPhoneNumber);
        intent.putExtra("errorCode", errorCode);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_result_failed;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = AliveCertifyResultFailedActivity.this;
        accessToken = getIntent().getStringExtra("accessToken");
        name = getIntent().getStringExtra("name");
        cardId = getIntent().getStringExtra("cardId");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // A missing errorCode extra becomes 0, which judgeErrorCode sends to its final else
        // branch.
        errorCode = getIntent().getIntExtra("errorCode", 0);
        btnReTry.setOnClickListener(this);
        btnExit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Only the token is checked here; the other values are needed only when retrying.
        if (accessToken == null || accessToken.equals("")) {
            Toast.makeText(mContext, "认证失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The back bar is hidden and has no listener in this class, so only the Retry and Exit
        // buttons leave the screen.
        lLayoutGoBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("活体认证结果");
        judgeErrorCode(errorCode);
        aliveCertifyResultSubmit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
            case R.id.AliveCertifyFailed_btnExit:
                this.finish();
                break;
            case R.id.AliveCertifyFailed_btnReTry:
                // Finishing after the launch keeps only one failure screen on the stack per retry.
                AliveCertifyActivity.actionStart(mContext, accessToken, name, cardId, phoneNumber);
                this.finish();
                break;
        }
    }

    /**
     * 判断错误码内容
     *
     * @param errorCode
     */
    private void judgeErrorCode(int errorCode) {
        // Branches are tested in order and the first match wins. For example, -1 fails the first
        // two tests and matches userInfoError, while 222361 reaches the network branch. Only the
        // network branch changes the icon.
        if (errorCode == 222350 || errorCode == 222355 || verifyStatus == 2 || errorCode == 222357) {
            tvErrorMsg.setText("公安网不存在或质量低");
            tvErrorTips.setText("请到派出所更新身份证图片");
        } else if (errorCode == 223120 || errorCode == 223131) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
        } else if (userInfoError(errorCode, verifyStatus)) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
        } else if (errorCode == 222356 || errorCode == 223134) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保正脸采集且清晰完整");
        } else if (netWorkError(errorCode) || errorCode == 222361) {
            tvErrorMsg.setText("网络连接失败");
            tvErrorTips.setText("请检查网络");
            ivFailureIcon.setImageResource(R.mipmap.icon_verify_network);
        } else if (errorCode == 283457) {
            tvErrorMsg.setText("当前环境存在安全风险");
            tvErrorTips.setText("当前环境检测触发了安全风控规则");
        } else {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人进行操作且采集的人脸为正脸");
        }
    }

    /**
     * 判断网络异常
     */
    private boolean netWorkError(int errorCode) {
        // Used only by judgeErrorCode; a match shows the network message and icon.
        return errorCode == 11000 || errorCode == 10000 || errorCode == 222361 || errorCode == 282105;
    }

    /**
     * 判断信息错误
     */
    private boolean userInfoError(int errorCode, int verifyStatus) {
        return errorCode == 222351 || errorCode == 222354 || errorCode == 222360 || errorCode == -1 || verifyStatus == 1;
    }

    /**
     * 活体认证结果提交校验
     */
    private void aliveCertifyResultSubmit() {
        // Request body for the verification endpoint; accessCode is a fixed value sent on every
        // submit.
        JSONObject requestJson = new JSONObject();
        requestJson.put("msisdn", phoneNumber);
        requestJson.put("verifyToken", accessToken);
        requestJson.put("accessCode", "android30B");
        // The dialog shown here stays up until afterFirstExecute dismisses it; doSuccess only
        // delegates to the base callback.
        loadProgressDialog.setMessage("验证中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/login/appVerifyTokenFaceLiveLogin",
                requestJson, new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void doSuccess(Context content, AppData<JSONObject> appData) {
                        super.doSuccess(content, appData);
                    }

                    @Override
                    public void afterFirstExecute(Context content) {
                        super.afterFirstExecute(content);
                        loadProgressDialog.dismiss();
                    }
                }
        );
    }
}
