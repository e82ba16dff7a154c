/*
 * Runs a two-step liveness check and returns its result to the caller. Step one asks the presenter
 * for a numeric code and shows its digits in a dialog. It starts a countdown with
 * UiUtils.changeButtonUi(mHandler, 60), whose messages the handler turns into button text. It then
 * records a video with CameraTakeVideoActivity; the video path comes back in onActivityResult and
 * is posted to the handler, which encodes the file as Base64 and asks the presenter to check it.
 * On success the dialog closes and step two shows the returned face image with submit and
 * re-record buttons. show must set the static endpoints and parameters before the activity starts.
 */
package com.bratetra.role.user.layout.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.camera.CameraTakeVideoActivity;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.BodyCheckContract;
import com.bratetra.role.user.mvp.presenter.BodyPresenter;
import com.bratetra.widget.RadiusCornersButton;

public class BodyCheckActivity extends BaseMvpActivity<BodyPresenter> implements BodyCheckContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)LinearLayout linearBarBack;                  //返回
    @BindView(R.id.txt_bar_title)TextView       txtBarTitle;                    //topBar title

    /**
     * Step-one stub, inflated once in initStepView1(true) and then only shown or hidden.
     */
    @BindView(R.id.view_stub_1)ViewStub viewStub1;                              //viewStub1
    RadiusCornersButton         btnGoCode;                                      //去获取验证码

    /**
     * The step-two views below stay null until initStepView2 first inflates this stub.
     */
    @BindView(R.id.view_stub_2)ViewStub viewStub2;                              //viewStub2
    TextView        txtBodyResultTitle;                                         //标题
    TextView        txtBodyResultReason;                                        //结果详情
    ImageView       imgViewBodyVideo;                                           //人脸截图
    RadiusCornersButton         btnResetVideo;                                  //重录视频
    RadiusCornersButton         btnSubmit;                                      //提交

    /**
     * Created lazily by initCodeDialog and reused for every later code request. Both the code
     * display and the error display live inside it.
     */
    Dialog dialog;                                                              //验证码弹窗
    /**
     * True while the countdown is showing seconds left. It lets btn_go_code reopen a hidden dialog
     * instead of requesting a new code.
     */
    boolean isRunCodeTime;                                                      //标记验证码倒计时是否已经计时

    View dialogView;                                                            //验证码弹窗view
    LinearLayout    linearLayoutBodyVideoShowCode;                              //获取到验证码后展示验证码的布局
    LinearLayout    linearLayoutBodyVideoResultError;                           //验证失败布局
    LinearLayout    linearLayoutVideoBodyCode;                                  //布满屏幕的标记框+上传视频按钮布局

    Button      btnBodyVideoStart;                  //开始录制视频
    Button      btnBodyVideoResetGetCode;           //重新获取验证码

    TextView    txtCodeEndTime;                     //验证码倒计时

    TextView        txtBodyVideoCheckErrorTitle;    //基本弹窗的title
    TextView        txtBodyVideoCheckErrorReason;   //基本弹窗的reason

    /**
     * Static so show can hand them over before the activity exists. A show call with both URLs
     * non-empty replaces all four at once.
     */
    static JSONObject CODE_PARAM_JSON;
    static JSONObject CHECK_PARAM_JSON;
    static String CHECK_URL = "";
    static String CODE_URL  = "";

    //视频回调
    int REQUEST_VIDEO = 1;

    /**
     * Set by initCodeGetSuccess. It goes along with every check request, and its bodyCheckId is
     * copied into the result on submit.
     */
    JSONObject codeResultJson = null;                            //存储获取验证码的返回数据
    JSONObject checkResultJson = null;                           //存储活体校验接口返回的数据

//获取验证码handler
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            // A countdown tick carries the seconds left in obj, compared as a string. Any value
            // other than "0" disables the refresh button and shows the count. "0" ends the
            // countdown, closes the dialog and re-enables the button.
            if(msg.what == 291){                        //按钮更新（倒计时）
                if(!"0".equals(msg.obj.toString())){
                    txtCodeEndTime.setText("" + msg.obj);
                    isRunCodeTime = true;
                    btnBodyVideoResetGetCode.setEnabled(false);
                    btnBodyVideoResetGetCode.setText(msg.obj.toString() + "秒后重新获取");

                }else{
                    if(dialog != null && dialog.isShowing()) dialog.dismiss();
                    isRunCodeTime = false;
                    btnBodyVideoResetGetCode.setText("重新获取");
                    btnBodyVideoResetGetCode.setEnabled(true);
                }
            }else if(msg.what == 292){                  //倒计时停止
                isRunCodeTime = false;
            }else if(msg.what == 4369){                 //提交视频校验

                // The whole recorded file is read and Base64-encoded here, before the request is
                // made. It is sent with the code data from the last successful code request.
                mPresenter.requestBodyCheck(
                        CHECK_PARAM_JSON,
                        codeResultJson,
                        CHECK_URL,
                        Base64Utils.fileToBase64((String) msg.obj));
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_body_check;
    }

    @Override
    protected BodyPresenter createPresenter() {
        return new BodyPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("活体认证");

        linearBarBack.setOnClickListener(this);

        //初始界面viewStub1
        initStepView1(true);
    }

    /*      viewStub1initStepView1(boolean flag)
     *  flag            true--表示第一次加载
     *                  false--表示重新加载
     * */
    private void initStepView1(boolean flag) {
        // A ViewStub can be inflated only once, so a reload just toggles visibility. After
        // inflation, setVisibility on a stub is forwarded to the view it inflated.
        if(flag){
            //第一次加载
            viewStub1.inflate();       //插入view
            View step1View = findViewById(R.id.view_stub_step_1);
            btnGoCode = step1View.findViewById(R.id.btn_go_code);
            btnGoCode.setOnClickListener(this::onClick);
        }else{
            //不是第一次加载
            viewStub2.setVisibility(View.GONE);
            viewStub1.setVisibility(View.VISIBLE);
        }
    }


    //初始界面viewStub2
    private void initStepView2() {
        // Step one is hidden before step two appears. btnSubmit being non-null marks that stub two
        // was already inflated.
        viewStub1.setVisibility(View.GONE);
        // Inflates viewStub2 on the first call only. Later calls just show step 2 again.
        if(btnSubmit != null){
            viewStub2.setVisibility(View.VISIBLE);
            return;
        }
        viewStub2.inflate();       //插入view
        View step2View = findViewById(R.id.view_stub_step_2);

        txtBodyResultTitle = step2View.findViewById(R.id.txt_body_result_title);     //标题
        txtBodyResultReason = step2View.findViewById(R.id.txt_body_result_reason);   //详情
        imgViewBodyVideo = step2View.findViewById(R.id.img_view_body_video);         //人脸截图
        btnResetVideo= step2View.findViewById(R.id.btn_reset_video);
        btnSubmit = step2View.findViewById(R.id.btn_submit);

        btnSubmit.setOnClickListener(this::onClick);
        btnResetVideo.setOnClickListener(this::onClick);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:              //返回
                finishView(0);
                break;

            case R.id.btn_go_code:                  //去获取验证码
                // While a countdown is still running, a tap only reopens the hidden dialog and
                // does not request a new code.
                if(isRunCodeTime && !dialog.isShowing()){
                    dialog.show();
                    return;
                }

                // The dialog must exist before the presenter reports back, because both code
                // callbacks write into its views and show it.
                initCodeDialog();

                mPresenter.requestBodyCode(CODE_PARAM_JSON, CODE_URL);

                break;

            case R.id.btn_reset_video:              //重录视频

                initStepView1(false);
                break;

            case R.id.btn_submit:                   //提交

                finishView(1);
                break;

            case R.id.btn_body_video_reset_get_code:                                    //刷新获取验证码（重新计时）

                // Requests a fresh code. The handler keeps this button disabled until the
                // countdown reaches zero.
                mPresenter.requestBodyCode(CODE_PARAM_JSON, CODE_URL);
                break;

            case R.id.btn_body_video_start:

                //启动摄像
                JSONObject videoParam = new JSONObject();
                // Limits recording to 10 seconds and asks for the overlay. The result returns to
                // onActivityResult with REQUEST_VIDEO.
                videoParam.put("maxRunTime", 10);        //最多录制时间10s
                videoParam.put("showShadeModel", true);   //显示遮罩
                CameraTakeVideoActivity.show(this, videoParam, REQUEST_VIDEO);

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_VIDEO){                    //视频返回
            // The returned data must hold a "data" JSON string containing videoPath.
            if(resultCode == RESULT_OK){                    //拍摄成功
                // The path is handed to the handler as a message with the submit code. The handler
                // then does the encoding and the check request.
                JSONObject j = JSONObject.parseObject(data.getStringExtra("data"));
                Message msg = new Message();
                msg.what = 4369;
                msg.obj = j.getString("videoPath");
                mHandler.sendMessage(msg);
            }else {                                         //取消录屏
                App.showToast("取消录屏");
            }
        }
    }

    /*   finishView
     *  status          0--取消带结果返回
     *                  1--提交带结果返回
     * */
    private void finishView(int status) {

        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }

        Intent intent = getIntent();
        // Status 1 returns the check result plus the code's bodyCheckId as a JSON string under
        // data. Any other status returns RESULT_CANCELED. Both reuse the launching intent.
        if(status == 1){
            checkResultJson.put("bodyCheckId", codeResultJson.getString("bodyCheckId"));
            intent.putExtra("data", JSONObject.toJSONString(checkResultJson));
            setResult(RESULT_OK, intent);
        }else {
            setResult(RESULT_CANCELED, intent);
        }
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown and submit messages, so none are handled after the screen is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initCodeDialog() {
        // Built only on the first call. Later calls keep the same dialog and view references,
        // which the callbacks update in place.
        if(dialog == null){
            dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
            dialogView = getLayoutInflater().inflate(R.layout.layout_body_video_code_view, null, false);

            linearLayoutBodyVideoShowCode = dialogView.findViewById(R.id.linear_layout_body_video_show_code);     //展示验证码的布局
            linearLayoutBodyVideoResultError = dialogView.findViewById(R.id.linear_layout_body_video_result_error);

            linearLayoutVideoBodyCode = dialogView.findViewById(R.id.linear_layout_video_body_code);     //布满屏幕的标记框+上传视频按钮布局
            txtCodeEndTime = dialogView.findViewById(R.id.txt_code_end_time);
            btnBodyVideoStart = dialogView.findViewById(R.id.btn_body_video_start);
            btnBodyVideoStart.setEnabled(true);
            btnBodyVideoStart.setOnClickListener(this::onClick);

            btnBodyVideoResetGetCode = dialogView.findViewById(R.id.btn_body_video_reset_get_code);

            txtBodyVideoCheckErrorTitle = dialogView.findViewById(R.id.txt_body_video_check_error_title);
            txtBodyVideoCheckErrorReason = dialogView.findViewById(R.id.txt_body_video_check_error_reason);


            btnBodyVideoResetGetCode.setOnClickListener(this::onClick);


            btnBodyVideoResetGetCode.setEnabled(true);
            linearLayoutBodyVideoResultError.setVisibility(View.GONE);

            dialog.setContentView(dialogView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Also sets the window layout, so the dialog spans the full width rather than the
            // theme's default size.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }

    }

    public static void show(Activity context, int requestCode,
                            JSONObject codeJson, JSONObject checkJson, String codeUrl, String checkUrl) {
        // Both URLs must be non-empty. Otherwise a toast is shown, nothing starts and the static
        // fields keep their old values.
        if(!StringUtil.isEmpty(codeUrl) && !StringUtil.isEmpty(checkUrl)){
            CODE_PARAM_JSON = codeJson;
            CHECK_PARAM_JSON = checkJson;
            CHECK_URL = checkUrl;
            CODE_URL = codeUrl;
            Intent intent = new Intent();
            intent.setClass(context, BodyCheckActivity.class);
            context.startActivityForResult(intent, requestCode);
        }else {
            App.showToast("参数错误");
        }
    }

    @Override
    public void initCodeGetSuccess(JSONObject jsonObject) {
        codeResultJson = jsonObject;
        // Each character of numCode becomes one 105 by 105 pixel box. For example, a four-digit
        // code gives four boxes in a row.
        String codeStr = codeResultJson.getString("numCode");

        linearLayoutVideoBodyCode.setVisibility(View.VISIBLE);
        linearLayoutBodyVideoResultError.setVisibility(View.GONE);


        //展示获取的验证码
        linearLayoutBodyVideoShowCode.removeAllViews();

        for(int i = 0; i < codeStr.length(); i++){
            TextView textView = new TextView(this);
            String itemStr = codeStr.substring(i, i + 1);
            textView.setText(itemStr);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(105,105);
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimens_5));
            textView.setTextSize(2.1311654E09F);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setBackground(getResources().getDrawable(R.drawable.bg_border_main_blue));
            textView.setTextAppearance(BodyCheckActivity.this, R.style.body_video_code_cell_txt);
            linearLayoutBodyVideoShowCode.addView(textView);
        }

        //开始倒计时计时
        mHandler.removeCallbacksAndMessages(null);
        UiUtils.changeButtonUi(mHandler, 60);

        if(!dialog.isShowing())dialog.show();
    }

    @Override
    public void initCodeGetFailure(String errorReason) {
        // Uses the same dialog, swapping the code area for the error area and opening the dialog
        // if it is hidden.
        linearLayoutVideoBodyCode.setVisibility(View.GONE);
        linearLayoutBodyVideoResultError.setVisibility(View.VISIBLE);
        //失败情况
        txtBodyVideoCheckErrorTitle.setText("验证码获取失败");
        txtBodyVideoCheckErrorReason.setText(errorReason);

        if(!dialog.isShowing())dialog.show();
    }

    @Override
    public void initCheckSuccess(JSONObject jsonObject) {
        // The dialog is closed and the result kept for finishView. initStepView2 must run before
        // the lines below, because it creates the image and title views they use.
        showToast("校验通过");
        if(dialog != null){
            if(dialog.isShowing())dialog.dismiss();
        }
        checkResultJson = jsonObject;
        initStepView2();
        //更新UI
        Glide.with(this).load("https://media.example/" + checkResultJson.getString("imagePath")).into(imgViewBodyVideo);
        txtBodyResultTitle.setText("活体认证通过");
        txtBodyResultTitle.setTextColor(getResources().getColor(R.color.main_green));
    }

    @Override
    public void initCheckFailure(String errorReason) {
        //出现错误
        linearLayoutVideoBodyCode.setVisibility(View.GONE);
        linearLayoutBodyVideoResultError.setVisibility(View.VISIBLE);
        //失败情况
        txtBodyVideoCheckErrorTitle.setText("活体校验失败");
        txtBodyVideoCheckErrorReason.setText(errorReason);

        if(!dialog.isShowing())dialog.show();
    }
}
