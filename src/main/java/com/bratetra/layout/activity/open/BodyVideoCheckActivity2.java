/*
 * Runs a video liveness check. On request it posts the phone number from the launch JSON to fetch
 * a numeric code and a check id, then shows the code digit by digit in a dialog while a 60-tick
 * countdown runs. From the dialog a camera screen records the video, and its file path comes back
 * through onActivityResult and mHandler (message 0x1111) to bodyCodeCheck, which posts the Base64
 * video with the check id. On success the result view shows the returned image and enables the
 * next step, which forwards the launch JSON with the result added.
 */
package com.bratetra.layout.activity.open;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.system.CameraDefineActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.BodyVideoTypeContant;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

public class BodyVideoCheckActivity2 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    /**
     * This field and the unannotated widgets below belong to the dialog layout, not the activity
     * layout, so showCodeDialog assigns them and they stay null until the first code has been
     * fetched.
     */
    Button btnBodyVideoStart;
    @BindView(R.id.btn_body_video_show_code_view)
    Button btnBodyVideoShowCodeView;
    LinearLayout linearLayoutBodyVideoShowCode;
    TextView txtBodyVideoCheckErrorTitle;
    TextView txtBodyVideoCheckErrorReason;

    Button btnBodyVideoResetGetCode;
    TextView txtCodeEndTime;
    LinearLayout linearLayoutBodyVideoResultError;
    LinearLayout linearLayoutVideoBodyCode;

    @BindView(R.id.linear_layout_body_video_result_view)
    LinearLayout linearLayoutBodyVideoResultView;
    @BindView(R.id.linear_layout_body_video_waring_view)
    LinearLayout linearLayoutBodyVideoWaringView;
    @BindView(R.id.img_view_body_video)
    ImageView imgViewBodyVideo;
    @BindView(R.id.txt_body_result_title)
    TextView txtBodyResultTitle;
    @BindView(R.id.txt_body_result_reason)
    TextView txtBodyResultReason;
    @BindView(R.id.btn_reset_video)
    Button btnResetVideo;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;

    View dialogView;
    Dialog dialog;
    /**
     * Parsed in initData from the intent extra. It is null when the intent has no such extra,
     * which getBodyCode reports as a parameter error.
     */
    JSONObject bodyVideoCheckInfoJson;
    //验证码倒计时进行中
    boolean isRunCodeTime;
    /**
     * Digits from bodyCodeGet; showCodeDialog turns each character into its own cell.
     */
    String numCode;
    //请求录屏参数
    int[] requestCodeArray = {1, 2};
    /**
     * Returned by bodyCodeGet together with the code and sent back with the video, so the server
     * can pair the recording with that code.
     */
    int bodyCheckId;
    //按钮可点击前的倒计时秒数
    int canClickBtnTime = 3;
    //成功验证返回json
    JSONObject vImgInfoJson;


    /**
     * Handles 0x123 with a remaining count in obj, 0x124, and 0x1111 with a video path.
     * showCodeDialog gives this handler to UiUtils.changeButtonUi with 60, and onActivityResult
     * posts 0x1111 to it, so bodyCodeCheck runs in a later main-thread message rather than inside
     * onActivityResult.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                // Any count other than "0" is shown in the dialog and keeps the flag set, so
                // reopening the dialog reuses its current digits. At "0" the dialog closes and the
                // flag clears, so the next showCodeDialog rebuilds the cells and restarts both
                // countdowns.
                if (!"0".equals(msg.obj.toString())) {
                    txtCodeEndTime.setText("" + msg.obj);
                    isRunCodeTime = true;
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    isRunCodeTime = false;
                }
            } else if (msg.what == 0x124) {
                // 0x124 only clears the flag and leaves the dialog open.
                isRunCodeTime = false;
            } else if (msg.what == 0x1111) {
                //录屏回调
                bodyCodeCheck((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };

    public static void show(Context context) {
        Intent intent = new Intent(context, BodyVideoCheckActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The code button and both result buttons start enabled, and step "1" starts the screen on
        // the warning view with the result view hidden.
        btnBodyVideoShowCodeView.setEnabled(true);
        btnBodyVideoShowCodeView.setOnClickListener(this);
        linearBarBack.setOnClickListener(this);
        btnResetVideo.setOnClickListener(this);
        btnNextStep.setOnClickListener(this);

        btnResetVideo.setEnabled(true);
        btnNextStep.setEnabled(true);
        showResultView("1", false, "", "");
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_body_video_check;
    }

    @Override
    protected void onDestroy() {
        // Clearing both handlers drops pending countdown ticks and any queued video check, so none
        // of them touch views after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        btnHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        super.initData();
        // fastjson returns null for null text, so a missing extra leaves the field null instead of
        // throwing here.
        bodyVideoCheckInfoJson = JSONObject.parseObject(getIntent().getStringExtra(Contant.BODY_VIDEO_CHECK_INFO_JSON.getKey()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_body_video_show_code_view:
                getBodyCode();
                break;
            // This button lives in the code dialog. It asks the camera screen for a recording
            // capped by maxRunTime 6 under request code requestCodeArray[1] (2), whose result
            // branch reads a JSON "data" extra.
            case R.id.btn_body_video_start:
                JSONObject infoJson = new JSONObject();
                infoJson.put("maxRunTime", 6);
                CameraDefineActivity.show(this, infoJson, requestCodeArray[1]);
                break;
            case R.id.btn_next_step:
                nextStep();
                break;
            case R.id.btn_reset_video:
                // Reset returns to the warning view, where the user can fetch a fresh code.
                showResultView("1", false, "", "");
                break;
        }
    }

    /**
     * Step "1" is the idle state; any other step shows the result. flag picks success (green
     * title, reason hidden, next visible, image from vImgInfoJson's imagePath) or failure (red
     * title, given reason shown, next hidden, fail image). title and reason are used only on
     * failure. The success branch needs vImgInfoJson set first, which bodyCodeCheck does before
     * calling it.
     */
    private void showResultView(String step, boolean flag, String title, String reason) {
        /*
            1、step == "1": 1、显示waring 2、隐藏结果layout
            2、step!="1": 1、隐藏警告 2、显示结果layout 3、重置视频按钮都在，下一步根据情况隐藏
         */
        if ("1".equals(step)) {
            linearLayoutBodyVideoWaringView.setVisibility(View.VISIBLE);
            linearLayoutBodyVideoResultView.setVisibility(View.GONE);
        } else {
            //隐藏警告layout、显示结果layout
            linearLayoutBodyVideoWaringView.setVisibility(View.GONE);
            if (flag) {
                //成功
                txtBodyResultTitle.setText("活体校验成功");
                txtBodyResultTitle.setTextColor(getResources().getColor(R.color.main_green
                ));
                txtBodyResultReason.setVisibility(View.INVISIBLE);
                btnNextStep.setVisibility(View.VISIBLE);
                Glide.with(this).load("https://images.example/" + vImgInfoJson.getString("imagePath")).into(imgViewBodyVideo);
            } else {
                //失败
                txtBodyResultTitle.setText(title);
                txtBodyResultTitle.setTextColor(getResources().getColor(R.color.red));
                txtBodyResultReason.setVisibility(View.VISIBLE);
                txtBodyResultReason.setText(reason);
                btnNextStep.setVisibility(View.GONE);
                Glide.with(this).load(getResources().getDrawable(R.mipmap.check_fail)).into(imgViewBodyVideo);

            }
            linearLayoutBodyVideoResultView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 yields a content Uri. Its MediaStore DATA column is queried to get a file
        // path, only the first row is used, and the cursor is closed whether or not a row was
        // found.
        if (requestCode == requestCodeArray[0]) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    if (uri == null) {
                        return;
                    }
                    Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            Message message = new Message();
                            message.what = 0x1111;
                            message.obj = cursor.getString(0);
                            mHandler.sendMessage(message);
                        }
                        cursor.close();
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                App.showToast("取消录屏");
            } else {
                App.showToast("视频录制失败请重新录制");
            }
        } else if (requestCode == requestCodeArray[1]) {
            if (resultCode == RESULT_OK) {
                // Request code 2 returns JSON text in the "data" extra. Its videoPath goes through
                // mHandler to bodyCodeCheck, the same route as the Uri branch.
                JSONObject dataJson = JSONObject.parseObject(data.getStringExtra("data"));
                Message message = new Message();
                message.what = 0x1111;
                message.obj = dataJson.getString("videoPath");
                mHandler.sendMessage(message);
            } else {
                App.showToast("取消录屏");
            }
        }
    }

    /**
     * 查看验证码弹窗
     *
     * @param code
     */
    private void showCodeDialog(String code) {
        // The dialog and its views are built once and reused; later calls only refresh the
        // content.
        if (dialog == null) {
            dialog = new Dialog(this);
            dialogView = getLayoutInflater().inflate(R.layout.layout_body_video_code_view, null);

            linearLayoutBodyVideoShowCode = dialogView.findViewById(R.id.linear_layout_body_video_show_code);
            linearLayoutBodyVideoResultError = dialogView.findViewById(R.id.linear_layout_body_video_result_error);
            linearLayoutVideoBodyCode = dialogView.findViewById(R.id.linear_layout_video_body_code);
            btnBodyVideoResetGetCode = dialogView.findViewById(R.id.btn_body_video_reset_get_code);
            txtCodeEndTime = dialogView.findViewById(R.id.txt_code_end_time);
            btnBodyVideoStart = dialogView.findViewById(R.id.btn_body_video_start);
            txtBodyVideoCheckErrorTitle = dialogView.findViewById(R.id.txt_body_video_check_error_title);
            txtBodyVideoCheckErrorReason = dialogView.findViewById(R.id.txt_body_video_check_error_reason);

            // The error panel starts hidden and nothing in this class shows it.
            linearLayoutBodyVideoResultError.setVisibility(View.GONE);

            btnBodyVideoStart.setOnClickListener(this);
            btnBodyVideoResetGetCode.setOnClickListener(this);
        }
        // While a countdown runs, the dialog reappears with its existing digits and timers.
        // Otherwise the cells are rebuilt: for example, code "4821" gives four 105x105 px cells,
        // one digit each, separated by a dimens_5 start margin.
        if (!isRunCodeTime) {
            linearLayoutBodyVideoShowCode.removeAllViews();
            for (int i = 0; i < code.length(); i++) {
                TextView cell = new TextView(this);
                cell.setText(code.substring(i, i + 1));

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                        (105, 105);
                layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimens_5));
                cell.setTextSize(2.1311654E09F);
                cell.setGravity(Gravity.CENTER);
                cell.setLayoutParams(layoutParams);
                cell.setBackground(getResources().getDrawable(R.drawable.bg_border_main_blue));
                cell.setTextAppearance(this, R.style.body_video_code_cell_txt);

                linearLayoutBodyVideoShowCode.addView(cell);
            }
            // Pending mHandler messages are dropped before the 60 countdown starts on it, so ticks
            // from an earlier run don't mix in. btnHandler gets canClickBtnTime (3), keeping the
            // start button disabled until its count reaches 0.
            mHandler.removeCallbacksAndMessages(null);
            UiUtils.changeButtonUi(mHandler, 60);
            UiUtils.changeButtonUi(btnHandler, canClickBtnTime);
            dialog.setContentView(dialogView);
        }
        dialog.show();
    }

    /**
     * 请求发送验证码
     */
    private void getBodyCode() {
        // Without launch parameters there is no msisdn to send, so the request is not made.
        if (bodyVideoCheckInfoJson == null) {
            App.showToast("参数传递错误");
            return;
        }
        JSONObject infoJson = new JSONObject();
        infoJson.put("msisdn", bodyVideoCheckInfoJson.getString("msisdn"));
        loadProgressDialog.setMessage("获取验证码中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/bodyCodeGet", infoJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The progress dialog is dismissed in afterFirstExecute, separately from
                // doSuccess.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                numCode = appData.getData().getString("numCode");
                bodyCheckId = appData.getData().getInteger("bodyCheckId");
                // Clearing the flag forces showCodeDialog to rebuild the cells for the new code,
                // even if a countdown for an older code is still running.
                isRunCodeTime = false;
                //弹出窗口
                showCodeDialog(numCode);
            }
        });
    }

    private void bodyCodeCheck(String videoPath) {
        JSONObject infoJson = new JSONObject();
        infoJson.put("bodyCheckId", bodyCheckId);
        // The whole video file is read into a Base64 string in the request body, paired with
        // bodyCheckId from the latest bodyCodeGet.
        infoJson.put("videoBase64", Base64Utils.fileToBase64(videoPath));
        loadProgressDialog.setMessage("验证码校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/bodyCodeCheckCode", infoJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                App.showToast("校验成功");
                // The code dialog closes, and the returned data is kept as vImgInfoJson because
                // the success view and nextStep both read it.
                dialog.dismiss();
                vImgInfoJson = appData.getData();
                showResultView("2", true, "", "");
            }
        });
    }

    //用户下一步
    private void nextStep() {
        // Only the VIDEO_OPEN check type continues. It adds vImgInfoJson and the open-user type to
        // the launch JSON and opens OpenUserAdd3Activity; any other type does nothing.
        if (bodyVideoCheckInfoJson.getInteger(Contant.BODY_VIDEO_CHECK_TYPE.getKey()) == BodyVideoTypeContant.VIDEO_OPEN.getKey()) {
            bodyVideoCheckInfoJson.put(Contant.V_IMG_INFO_JSON.getKey(), vImgInfoJson);
            bodyVideoCheckInfoJson.put(Contant.OPEN_USER_TYPE.getKey(), OpenTypeContant.VIDEO_OPEN.getKey());
            OpenUserAdd3Activity.show(this, bodyVideoCheckInfoJson);
        }

    }

    /**
     * A non-null infoJson must hold a BODY_VIDEO_CHECK_TYPE that BodyVideoTypeContant.getValue
     * recognizes; otherwise a toast appears and nothing launches. The JSON travels as a string
     * extra that initData parses back, and a null infoJson launches with no extra.
     */
    public static void show(Context context, JSONObject infoJson) {
        Intent intent = new Intent(context, BodyVideoCheckActivity2.class);
        if (infoJson != null) {
            if (!infoJson.containsKey(Contant.BODY_VIDEO_CHECK_TYPE.getKey()) || BodyVideoTypeContant.getValue(infoJson.getInteger(Contant.BODY_VIDEO_CHECK_TYPE.getKey())) == null) {
                App.showToast("参数传递错误");
                return;
            }
            intent.putExtra(Contant.BODY_VIDEO_CHECK_INFO_JSON.getKey(), infoJson.toJSONString());
        }
        context.startActivity(intent);
    }

    /*
    "我记住了"按钮倒计时
     */
    Handler btnHandler = new Handler() {
        // Counts down the dialog's start button: a nonzero count shows the seconds left and keeps
        // the button disabled, while "0" or 0x124 restores the plain label and enables it. It
        // relies on showCodeDialog having assigned btnBodyVideoStart.
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                if (!"0".equals(msg.obj.toString())) {
                    btnBodyVideoStart.setText("我记住了" + "(" + msg.obj + "s)");
                    btnBodyVideoStart.setEnabled(false);
                } else {
                    btnBodyVideoStart.setText("我记住了");
                    btnBodyVideoStart.setEnabled(true);
                }
            } else if (msg.what == 0x124) {
                btnBodyVideoStart.setText("我记住了");
                btnBodyVideoStart.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };
}
