/*
 * Shows the result page after a failed face-liveness check and reports that outcome to the server.
 * actionStart packs the token, identity fields, phone number and error code into the Intent.
 * initWidget reads them back, and initData then picks the message text from the error code and
 * posts the result. The page body stays hidden and the back bar invisible until the POST answers:
 * success reveals the body, while failure reveals the back bar and shows a toast. Retry reopens
 * the prompt page with the identity fields and closes this one.
 */
package com.bratetra.layout.activity.user;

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

/**
 * @describe 活体认证结果页
 */

public class AliveVerifyFailedMAARActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in initWidget; used as the Context for the failure toast and for
     * starting the prompt page.
     */
    private Context mContext;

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


    /**
     * Filled from the "errorCode" extra in initWidget and read once by judgeErrorCode in initData.
     */
    private int errorCode = 0;
    /**
     * Read with errorCode by judgeErrorCode and userInfoError: value 2 selects the first message
     * branch and value 1 the user-info branch.
     */
    private int verifyStatus = 0;

    /**
     * These four hold the Intent extras; all of them go into the result POST, and all but the
     * token go to the retry page.
     */
    private String access_token = "";
    private String phoneNumber = "";
    private String name = "";
    private String cardNO = "";


    /**
     * The extra keys here must match the ones initWidget reads back, or the fields stay at
     * whatever getStringExtra returns for a missing key.
     */
    public static void actionStart(Context context, String verifyToken,String name, String cardNo,String phoneNumber,int errorCode){
        Intent intent = new Intent(context,AliveVerifyFailedMAARActivity.class);
        intent.putExtra("access_token",verifyToken);
        intent.putExtra("name",name);
        intent.putExtra("cardNO",cardNo);
        intent.putExtra("phoneNumber",phoneNumber);
        intent.putExtra("errorCode",errorCode);
        context.startActivity(intent);
    }


    /**
     * 提交认证结果
     */
    private void aliveCertifyResultSubmit(String verifyToken,String name, String idNo,String mobilePhoneNo){

        JSONObject body = new JSONObject();
        body.put("msisdn", mobilePhoneNo);
        body.put("custName", verifyToken == null ? "" : name);
        body.put("custCode", verifyToken == null ? "" : idNo);
        body.put("verifyToken", verifyToken == null ? "" : verifyToken);

        // The dialog is shown before the request and dismissed in the callback's
        // afterFirstExecute.
        loadProgressDialog.setMessage("处理中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/channel/baiDuResultSimple", body, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);

                // Only a successful submit reveals the page body, so the text judgeErrorCode set
                // earlier becomes visible at this point.
                rLayoutRoot.setVisibility(View.VISIBLE);
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> appData, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, appData, sharePreferenceHelper);

                // On failure the hidden back bar becomes visible so the user can leave through it,
                // while the page body stays hidden.
                lLayoutGoBack.setVisibility(View.VISIBLE);
                Toast.makeText(mContext,"认证结果提交失败，请返回重试",Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_alive_certify_failed;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must be set before any click or network callback, since both use mContext.
        mContext = this;

        access_token = getIntent().getStringExtra("access_token");
        name = getIntent().getStringExtra("name");
        cardNO = getIntent().getStringExtra("cardNO");
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // getIntExtra gives 0 when the key is missing; 0 matches no branch in judgeErrorCode and
        // so gets the default text.
        errorCode = getIntent().getIntExtra("errorCode",0);


        lLayoutGoBack.setOnClickListener(this::onClick);
        btnReTry.setOnClickListener(this::onClick);
        btnExit.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // Hidden while the result is being submitted; doFailure is the only place that shows it
        // again.
        lLayoutGoBack.setVisibility(View.INVISIBLE);

        tvTitle.setText("活体认证结果");

        // Text is chosen before the request, so it is already in place when doSuccess makes the
        // body visible.
        judgeErrorCode(errorCode);
        aliveCertifyResultSubmit(access_token,name,cardNO,phoneNumber);

    }


    @Override
    public void onClick(View v) {
        // The back bar and Exit only close the page; Retry opens a new prompt page, which fetches
        // a new token, and finishes this one so it does not stay on the back stack.
        switch (v.getId()){
            case R.id.linear_bar_back:
            case R.id.AliveCertifyFailed_btnExit:
                finish();
                break;
            case R.id.AliveCertifyFailed_btnReTry:
                AliveVerifyPromptMAARActivity.actionStart(mContext, name,cardNO,phoneNumber);
                finish();
                break;
        }
    }


    /**
     * @param errorCode 错误码
    */
    private void judgeErrorCode(int errorCode) {
        //公安错误
        if(errorCode == 222350 || errorCode == 222355 || verifyStatus == 2
                || errorCode == 222357){
            // Each branch of judgeErrorCode returns after setting its two texts, so the first
            // match decides; e.g. errorCode -1 misses the first two tests, is caught by
            // userInfoError and gets "身份核验失败 / 请确保是本人操作且正脸采集".
            tvErrorMsg.setText("公安网不存在或质量低");
            tvErrorTips.setText("请到派出所更新身份证图片");
            return;
        }
        else if(errorCode == 223120 || errorCode == 223131){
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
            return;
        }
        else if (userInfoError(errorCode, verifyStatus)) {
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保是本人操作且正脸采集");
            return;
        }
        else if(errorCode == 222356 || errorCode==223134){
            tvErrorMsg.setText("身份核验失败");
            tvErrorTips.setText("请确保正脸采集且清晰完整");
            return;
        }
        else if(netWorkError(errorCode) || errorCode == 222361){
            //网络错误
            tvErrorMsg.setText("网络连接失败");
            tvErrorTips.setText("请检查网络");
            // Only the network branch replaces the icon; every other branch keeps the image the
            // layout provides.
            ivFailureIcon.setImageResource(R.mipmap.icon_verify_network);
            return;
        }
        else if(errorCode == 283457){
            tvErrorMsg.setText("当前环境存在安全风险");
            tvErrorTips.setText("当前环境检测触发了安全风控规则");
            return;
        }
        // Reached for any code not listed above, including the 0 default from a missing extra.
        tvErrorMsg.setText("身份核验失败");
        tvErrorTips.setText("请确保是本人进行操作且采集的人脸为正脸");
    }

    /**
     * 是否是网络错误
     */
    private boolean netWorkError(int errorCode) {
        // Four codes count as network failures; e.g. 282105 returns true, and judgeErrorCode then
        // shows the network text and icon.
        return errorCode == 11000 || errorCode == 10000 || errorCode == 222361 || errorCode == 282105;
    }

    /**
     * 判断是否是用户信息错误
     */
    private boolean userInfoError(int errorCode, int verifyStatus) {
        // -1 is the code the prompt page's handleResult passes when the result has no error_code
        // or cannot be parsed, so those cases show the user-info text; verifyStatus 1 matches
        // whatever the code is.
        return errorCode == 222351 || errorCode == 222354 || errorCode == 222360 || errorCode == -1 || verifyStatus == 1;
    }

}
