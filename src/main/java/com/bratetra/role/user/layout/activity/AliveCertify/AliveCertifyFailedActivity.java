/*
 * Shows why a liveness check failed and reports the result to the presenter. The screen is started
 * through actionStart, which packs a token, a name, a card number, two phone identifiers and an
 * error code into Intent extras. initWidget copies these extras into fields, and initData then
 * picks the message texts from the error code and uploads the result. The presenter answers
 * through aliveCertifyResultUploadSuccess or aliveCertifyResultUploadFailed, and the back bar that
 * initData hides is shown again only on failure. Retry reopens AliveCertifyPromptActivity with the
 * same person data, while exit and back just close the screen.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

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
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.AliveCertifyResultContract;
import com.bratetra.role.user.mvp.presenter.AliveCertifyResultPresenter;

import java.util.HashMap;

public class AliveCertifyFailedActivity extends BaseMvpActivity<AliveCertifyResultPresenter> implements View.OnClickListener, AliveCertifyResultContract.IView {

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
     * -1 is also the getIntExtra default, so a start without an errorCode extra is handled as -1,
     * and userInfoError matches that value.
     */
    private int errorCode = -1;
    private int verifyStatus = 0;
    private String access_token = "";
    private String openPhoneNumber = "";
    private String phoneCardNum = "";
    private String name = "";
    private String cardNO = "";

    /**
     * Each value goes under the extra key that initWidget reads back. errorCode is put as an int,
     * so it must be read with getIntExtra.
     */
    public static void actionStart(Context mContext, String access_token, String name, String cardNO, String openPhoneNum, String phoneCardNum, int errorCode) {
        Intent intent = new Intent(mContext, AliveCertifyFailedActivity.class);
        intent.putExtra("access_token", access_token);
        intent.putExtra("name", name);
        intent.putExtra("cardNO", cardNO);
        intent.putExtra("openPhoneNumber", openPhoneNum);
        intent.putExtra("phoneCardNum", phoneCardNum);
        intent.putExtra("errorCode", errorCode);
        mContext.startActivity(intent);
    }

    /**
     * Builds the upload body for the presenter. When verifyToken is null, custName, custCode and
     * verifyToken are all sent as empty strings. msisdn and iccid are always passed through
     * unchanged.
     */
    private void aliveCertifyResultSubmit(String verifyToken, String custName, String custCode, String msisdn, String iccid) {
        HashMap<String, Object> submitMap = new HashMap<>();
        submitMap.put("msisdn", msisdn);
        submitMap.put("iccid", iccid);
        submitMap.put("custName", verifyToken == null ? "" : custName);
        submitMap.put("custCode", verifyToken == null ? "" : custCode);
        submitMap.put("verifyToken", verifyToken == null ? "" : verifyToken);
        mPresenter.aliveCertifyResultUpload(submitMap);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_failed;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // getStringExtra gives null for a missing key, so these fields can become null even though
        // they start as empty strings.
        access_token = getIntent().getStringExtra("access_token");
        name = getIntent().getStringExtra("name");
        cardNO = getIntent().getStringExtra("cardNO");
        openPhoneNumber = getIntent().getStringExtra("openPhoneNumber");
        phoneCardNum = getIntent().getStringExtra("phoneCardNum");
        errorCode = getIntent().getIntExtra("errorCode", -1);  //返回的错误码

        btnReTry.setOnClickListener(this);
        btnExit.setOnClickListener(this);
        lLayoutGoBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // The back bar stays hidden while the upload runs, and aliveCertifyResultUploadFailed
        // makes it visible again.
        lLayoutGoBack.setVisibility(View.INVISIBLE);
        tvTitle.setText("活体认证结果");

        // The message texts are set before the upload starts, so they are in place whatever the
        // upload outcome.
        judgeErrorCode(errorCode);

        //上传结果
        aliveCertifyResultSubmit(access_token, name, cardNO, openPhoneNumber, phoneCardNum);
    }

    @Override
    protected AliveCertifyResultPresenter createPresenter() {
        return new AliveCertifyResultPresenter();
    }

    @Override
    public void aliveCertifyResultUploadSuccess(JSONObject jsonObject) {
        // Only a successful upload sets the root layout visible.
        rLayoutRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void aliveCertifyResultUploadFailed(String msg) {
        lLayoutGoBack.setVisibility(View.VISIBLE);
        Toast.makeText(mContext, "认证结果提交失败，请返回重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
            case R.id.AliveCertifyFailed_btnExit:
                finish();
                break;
            case R.id.AliveCertifyFailed_btnReTry:
                // The retry path passes the person data but not the access token. Finishing here
                // takes this screen off the back stack.
                AliveCertifyPromptActivity.actionStart(mContext, name, cardNO, openPhoneNumber, phoneCardNum);
                finish();
                break;
        }
    }

    //判断对应的错误码并显示
    private void judgeErrorCode(int errorCode) {
        // Branches are tried in order and the first match wins. Example: errorCode -1 fails the
        // first test, then userInfoError(-1, ...) is true, so the second pair of texts is shown.
        // Only the network branch changes the icon, and every other branch keeps the layout's
        // icon.
        if (errorCode == 222350 || errorCode == 222355 || verifyStatus == 2 || errorCode == 222357) {
            //公安网错误
            tvErrorMsg.setText("公安网不存在或质量低");
            tvErrorTips.setText("请到派出所更新身份证图片");
        } else if (errorCode == 223120 || errorCode == 223131 || userInfoError(errorCode, verifyStatus)) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
        } else if (errorCode == 222356 || errorCode == 223134) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保正脸采集且清晰完整");
        } else if (netWorkError(errorCode) || errorCode == 222361) {
            tvErrorMsg.setText("网络连接失败");
            tvErrorTips.setText("请检查网络");
            ivFailureIcon.setImageResource(R.mipmap.icon_verify_network);
        } else if (errorCode == 283457) {   //危险环境
            tvErrorMsg.setText("当前环境存在安全风险");
            tvErrorTips.setText("当前环境检测触发了安全风控规则");
        } else {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人进行操作且采集的人脸为正脸");
        }
    }

    //判断是否为网络错误
    private boolean netWorkError(int errorCode) {
        // Checks only the code. judgeErrorCode consults it only after its first three branches
        // have failed.
        return errorCode == 11000 || errorCode == 10000 || errorCode == 222361 || errorCode == 282105;
    }

    private boolean userInfoError(int errorCode, int verifyStatus) {
        return errorCode == 222351 || errorCode == 222354 || errorCode == 222360 || errorCode == -1 || verifyStatus == 1;
    }
}
