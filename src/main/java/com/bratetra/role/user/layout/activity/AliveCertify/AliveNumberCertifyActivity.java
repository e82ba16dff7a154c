/*
 * Runs a liveness check in which the user is shown a numeric code and then records a short video.
 * show() stores the request parameters and URLs in static fields and starts this screen for a
 * result. The step button opens a dialog and asks the presenter for a code, and the presenter
 * answers through the initCode and initCheck callbacks, which fill or reset that dialog. A Handler
 * drives the resend countdown and, once CameraTakeVideoActivity returns a video path, sends the
 * video as Base64 for checking. A passed check goes back to the caller as the "data" extra, and
 * back returns RESULT_CANCELED.
 */
package com.bratetra.role.user.layout.activity.AliveCertify;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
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

public class AliveNumberCertifyActivity extends BaseMvpActivity<BodyPresenter> implements BodyCheckContract.IView,
        View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.view_stub_1)
    ViewStub viewStub1;
    RadiusCornersButton btnGoCode;

    // 进入页面的数据
    static JSONObject CODE_PARAM_JSON; // 获取验证码的参数
    /**
     * These static fields are written only by show() before the activity starts, so every instance
     * shares them and sees the values of the latest show() call.
     */
    static JSONObject CHECK_PARAM_JSON; // 校验的参数
    static String CHECK_URL = ""; // 校验
    static String CODE_URL = ""; // 获取验证码
    // 默认请求录屏的REQUEST_CODE
    int REQUEST_VIDEO = 1;
    /**
     * The dialog is created once by initCodeDialog on the first btn_go_code tap and reused
     * afterwards; the widget fields below all come from its layout.
     */
    Dialog dialog;
    View dialogView;
    // 一些气泡控件的实现
    LinearLayout linearLayoutBodyVideoShowCode; // 显示验证码的布局
    LinearLayout linearLayoutBodyVideoResultError;// 校验失败的布局
    Button btnBodyVideoStart; // 开始按钮
    Button btnBodyVideoResetGetCode; // 重新获取验证码
    TextView txtCodeEndTime; // 验证码计时器
    TextView txtBodyVideoCheckErrorTitle; // 验证码请求错误的标题
    TextView txtBodyVideoCheckErrorReason; // 验证码请求错误的原因
    LinearLayout linearLayoutVideoBodyCode; // 验证码和结果的布局的总控制
    // codeJson, checkJson
    JSONObject codeResultJson = null;
    /**
     * codeResultJson holds the last code response, which is sent with the video and supplies
     * bodyCheckId; checkResultJson holds the passed-check response that finishView(1) returns.
     */
    JSONObject checkResultJson = null;
    // 是否正在计时
    boolean isRunCodeTime;


    /**
     * 计时器的控制
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For 0x123, obj is the remaining countdown. Any value other than "0", say "59", shows
            // 59 in the timer and disables the resend button with "59秒后重新获取". The text "0" closes
            // the dialog and re-enables the button as "重新获取".
            if (msg.what == 0x123) {
                boolean isNext = "0".equals(msg.obj.toString());
                if (!isNext) {
                    txtCodeEndTime.setText(msg.obj + "");
                    isRunCodeTime = true;
                    btnBodyVideoResetGetCode.setEnabled(false);
                    btnBodyVideoResetGetCode.setText(msg.obj.toString() + "秒后重新获取");
                } else {
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    isRunCodeTime = false;
                    btnBodyVideoResetGetCode.setText("重新获取");
                    btnBodyVideoResetGetCode.setEnabled(true);
                }
            } else if (msg.what == 0x124) {
                // 0x124 only clears the running flag and leaves the button as it is.
                isRunCodeTime = false;
            } else if (msg.what == 0x1111) {
                // 像服务器发请求，请求交换数据
                mPresenter.requestBodyCheck(CHECK_PARAM_JSON, codeResultJson, CHECK_URL, Base64Utils.fileToBase64((String) msg.obj));
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_body_check;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText("活体认证");

        linearBarBack.setOnClickListener(this);

        // Passing true inflates the ViewStub, which can be inflated only once; the false path just
        // makes it visible again.
        initStepView1(true);
    }

    /**
     * 在第一个步骤添加各种数据
     */
    private void initStepView1(boolean isFirst){
        if(isFirst) {
            viewStub1.inflate();
            // The button sits inside the inflated step layout, so this lookup has to come after
            // inflate().
            btnGoCode = (RadiusCornersButton) findViewById(R.id.view_stub_step_1).findViewById(R.id.btn_go_code);
            btnGoCode.setOnClickListener(this::onClick);
        }else{
            viewStub1.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // If a countdown is still running and the dialog was dismissed, the tap only reopens
            // it with no new request. Otherwise the dialog is built if needed and control falls
            // through to the next case, so the first tap and the resend button share one code
            // request.
            case R.id.btn_go_code: {
                // 添加一个窗口，用来显示验证码和验证流程
                if (isRunCodeTime && !dialog.isShowing()) {
                    dialog.show();
                    break;
                } else {
                    initCodeDialog();
                }
            }
            // 初始化对话框后继续请求验证码
            case R.id.btn_body_video_reset_get_code: {
                mPresenter.requestBodyCode(CODE_PARAM_JSON, CODE_URL);
            }
            break;
            // Opens the camera with a 10-second limit and the shade overlay; the result comes back
            // in onActivityResult under REQUEST_VIDEO.
            case R.id.btn_body_video_start: {
                JSONObject jsonConf = new JSONObject();
                jsonConf.put("maxRunTime", 10); // 最大准许录屏的时间
                jsonConf.put("showShadeModel", true);
                CameraTakeVideoActivity.show(AliveNumberCertifyActivity.this, jsonConf, REQUEST_VIDEO);
            }
            break;
            case R.id.linear_bar_back: {
                // Back closes the screen with RESULT_CANCELED.
                finishView(0);
            }
            break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VIDEO) {
            if (resultCode == RESULT_OK) {
                // The camera returns a JSON string in the "data" extra, and only its videoPath is
                // used.
                JSONObject object = JSONObject.parseObject(data.getStringExtra("data"));
                Message msg = new Message();
                // The path goes through mHandler as message 0x1111, where the file is turned into
                // Base64 and sent with CHECK_PARAM_JSON, codeResultJson and CHECK_URL.
                msg.what = 0x1111;
                msg.obj = object.getString("videoPath");
                mHandler.sendMessage(msg);
            } else {
                App.showToast("取消录屏");
            }
        }
    }

    /**
     * 1. 关闭页面0, 2.关闭，并返回结果1
     *
     * @param flag
     */
    private void finishView(int flag) {
        // Any open dialog is closed first so its window does not outlive the finished activity.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        final Intent intent = getIntent();
        if (flag == 1) {
            // Flag 1 needs both results: checkResultJson from initCheckSuccess, and codeResultJson
            // from the earlier code request, whose bodyCheckId is copied into the returned JSON.
            checkResultJson.put("bodyCheckId", codeResultJson.getString("bodyCheckId"));
            intent.putExtra("data", JSONObject.toJSONString(checkResultJson));
            setResult(RESULT_OK, intent);
        } else {
            // Any other flag returns the launching intent unchanged with RESULT_CANCELED.
            setResult(RESULT_CANCELED, intent);
        }
        finish();
    }

    /**
     * 初始化对话框
     */
    private void initCodeDialog() {
        // The dialog is built only once; later calls keep the existing views and their state,
        // including the countdown text.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.Theme_AppCompat_Dialog);
            // 为对话框设置布局

            dialogView = getLayoutInflater().inflate(R.layout.layout_body_video_code_view, null, false);
            linearLayoutBodyVideoShowCode = dialogView.findViewById(R.id.linear_layout_body_video_show_code);
            linearLayoutBodyVideoResultError = dialogView.findViewById(R.id.linear_layout_body_video_result_error);
            linearLayoutVideoBodyCode = dialogView.findViewById(R.id.linear_layout_video_body_code);

            txtCodeEndTime = dialogView.findViewById(R.id.txt_code_end_time);
            btnBodyVideoStart = dialogView.findViewById(R.id.btn_body_video_start);
            btnBodyVideoStart.setEnabled(true);
            btnBodyVideoStart.setOnClickListener(this);

            btnBodyVideoResetGetCode = dialogView.findViewById(R.id.btn_body_video_reset_get_code);

            txtBodyVideoCheckErrorTitle = dialogView.findViewById(R.id.txt_body_video_check_error_title);
            txtBodyVideoCheckErrorReason = dialogView.findViewById(R.id.txt_body_video_check_error_reason);

            btnBodyVideoResetGetCode.setOnClickListener(this);
            btnBodyVideoResetGetCode.setEnabled(true);
            linearLayoutBodyVideoResultError.setVisibility(View.GONE);

            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog is full width and as tall
            // as its content.
            dialog.setContentView(dialogView, new ViewGroup.LayoutParams(-1, -2));
            dialog.getWindow().setLayout(-1, -2);
        }
    }

    public static void show(Activity mContext, int requestCode, JSONObject codeParam, JSONObject checkParam,
                            String codeUrl, String checkUrl) {
        // Empty URLs stop here with a toast, and the activity is not started, so the caller gets
        // no result.
        if (StringUtil.isEmpty(codeUrl) || StringUtil.isEmpty(checkUrl)) {
            App.showToast("参数错误");
            return;
        }
        CODE_PARAM_JSON = codeParam;
        CHECK_PARAM_JSON = checkParam;
        CHECK_URL = checkUrl;
        CODE_URL = codeUrl;
        Intent intent = new Intent();
        intent.setClass(mContext, AliveNumberCertifyActivity.class);
        // The caller receives the outcome in onActivityResult under its own requestCode.
        mContext.startActivityForResult(intent, requestCode);
    }


    @Override
    protected BodyPresenter createPresenter() {
        return new BodyPresenter();
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown and check messages so none of them reaches the views of a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void initCodeGetSuccess(JSONObject result) {
        // 拿到验证码
        this.codeResultJson = result;
        // numCode is shown one character per cell; "4821", for example, gives four 105 by 105 px
        // cells, each with a start margin of dimens_5.
        String codeStr = codeResultJson.getString("numCode");
        linearLayoutVideoBodyCode.setVisibility(View.VISIBLE);
        linearLayoutBodyVideoResultError.setVisibility(View.GONE);
        // Old cells are removed first, so a resent code replaces the previous one instead of being
        // appended to it.
        linearLayoutBodyVideoShowCode.removeAllViews();
        for (int i = 0; i < codeStr.length(); i++) {
            TextView textView;
            textView = new TextView(AliveNumberCertifyActivity.this);
            textView.setText(codeStr.substring(i, i + 1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(105, 105);
            layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimens_5));
            textView.setTextSize(2.1311654E09F);
            textView.setGravity(Gravity.CENTER);
            textView.setLayoutParams(layoutParams);
            textView.setBackground(getResources().getDrawable(R.drawable.bg_border_main_blue));
            textView.setTextAppearance(AliveNumberCertifyActivity.this, R.style.body_video_code_cell_txt);
            linearLayoutBodyVideoShowCode.addView(textView);
        }

        // Clearing the handler stops the countdown of an earlier code before 60 is passed, with
        // this handler, to UiUtils.changeButtonUi.
        mHandler.removeCallbacksAndMessages(null);
        UiUtils.changeButtonUi(mHandler, 60);
        if (!dialog.isShowing())
            dialog.show();
    }

    // 获取验证码失败
    @Override
    public void initCodeGetFailure(String reason) {
        // The code area and the error area are never shown together; a failure hides the code and
        // shows a title with the server's reason.
        linearLayoutVideoBodyCode.setVisibility(View.GONE);
        linearLayoutBodyVideoResultError.setVisibility(View.VISIBLE);
        txtBodyVideoCheckErrorTitle.setText("验证码获取失败");
        txtBodyVideoCheckErrorReason.setText(reason);
        if (!dialog.isShowing())
            dialog.show();
    }

    // 验证成功
    @Override
    public void initCheckSuccess(JSONObject result) {

        showToast("校验通过");
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // This has to be set before finishView(1), which adds bodyCheckId to it and returns it to
        // the caller.
        this.checkResultJson = result;
        finishView(1);
    }

    // 验证失败
    @Override
    public void initCheckFailure(String reason) {
        // Uses the same error area as a failed code request; only the title differs.
        linearLayoutVideoBodyCode.setVisibility(View.GONE);
        linearLayoutBodyVideoResultError.setVisibility(View.VISIBLE);
        txtBodyVideoCheckErrorTitle.setText("活体校验失败");
        txtBodyVideoCheckErrorReason.setText(reason);
        if (!dialog.isShowing())
            dialog.show();
    }
}
