/*
 * Runs a liveness check for account opening. It fetches a numeric code from the server for the
 * phone number passed in, shows the digits in a dialog, has the user record a short video, uploads
 * that video as Base64 with the check id, and shows success or failure. Control goes from the code
 * button through getBodyCode, showCodeDialog, the recorder launched from the dialog,
 * onActivityResult, a 0x1111 message to mHandler and bodyCodeCheck, ending in showResultView. The
 * fields numCode, bodyCheckId, vImgInfoJson and isRunCodeTime carry state between these steps, so
 * a code request must succeed before a video can be checked.
 */
package com.bratetra.layout.activity.open;

import android.app.Dialog;
import android.content.ContentResolver;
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
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.BodyVideoTypeContant;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.AlbumUtil;
import com.bratetra.mstx.utils.Base64Utils;
import com.bratetra.mstx.utils.UiUtils;
import com.bratetra.presenter.callback.BaseNetworkCallBack;

public class BodyVideoCheckActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    /**
     * Launch parameters parsed from the intent extra in initData. They supply the phone number and
     * check type, and nextStep adds the image info to them before forwarding.
     */
    JSONObject bodyVideoCheckInfoJson;
    @BindView(R.id.btn_next_step)
    Button btnNextStep;
    @BindView(R.id.linear_layout_body_video_result_view)
    LinearLayout linearLayoutBodyVideoResultView;
    @BindView(R.id.linear_layout_body_video_waring_view)
    LinearLayout linearLayoutBodyVideoWaringView;
    Dialog dialog;
    @BindView(R.id.txt_body_result_title)
    TextView txtBodyResultTitle;
    @BindView(R.id.txt_body_result_reason)
    TextView txtBodyResultReason;
    @BindView(R.id.img_view_body_video)
    ImageView imgViewBodyVideo;
    @BindView(R.id.btn_reset_video)
    Button btnResetVideo;
    @BindView(R.id.btn_body_video_show_code_view)
    Button btnBodyVideoShowCodeView;
    View dialogView;
    LinearLayout linearLayoutBodyVideoShowCode;
    /**
     * True while the 60-count code countdown runs. While it is set, showCodeDialog keeps the
     * existing digits and timers, and getBodyCode clears it so a fresh code always redraws the
     * dialog.
     */
    boolean isRunCodeTime;
    LinearLayout linearLayoutBodyVideoResultError, linearLayoutVideoBodyCode;
    TextView txtCodeEndTime;
    TextView txtBodyVideoCheckErrorTitle, txtBodyVideoCheckErrorReason;
    Button btnBodyVideoResetGetCode, btnBodyVideoStart;
    String numCode;
    /**
     * Count given to btnHandler's countdown, during which the dialog's start button stays
     * disabled.
     */
    int canClickBtnTime = 3;
    /**
     * Id returned with the code and sent back with the video, tying the recording to the code that
     * was issued.
     */
    int bodyCheckId;
    /**
     * Server data from a successful check. Its imagePath is shown in the result view, and nextStep
     * forwards the whole object.
     */
    JSONObject vImgInfoJson;

    /**
     * Handles the code countdown (0x123 with the remaining count as obj, 0x124 as an early stop).
     * On 0x1111 it starts the upload with the video path posted from onActivityResult. When the
     * count reaches "0" the dialog closes, so an expired code must be fetched again.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                // While the count is above zero, isRunCodeTime stays true.
                if (!"0".equals(msg.obj.toString())) {
                    txtCodeEndTime.setText(msg.obj + "");
                    isRunCodeTime = true;
                } else {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    isRunCodeTime = false;
                }
            } else if (msg.what == 0x124) {
                isRunCodeTime = false;
            } else if (msg.what == 0x1111) {
                bodyCodeCheck((String) msg.obj);
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Drives the start button's label and enabled state. While the count is not "0", the button
     * shows the seconds left and cannot be pressed, so the user sees the digits for at least that
     * long before recording. "0" or 0x124 restores it.
     */
    Handler btnHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0x123) {
                if (!"0".equals(msg.obj.toString())) {
                    btnBodyVideoStart.setText("我记住了(" + msg.obj + "s)");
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

    /**
     * Opens the screen without launch parameters; the overload below is the one that passes and
     * validates them.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, BodyVideoCheckActivity.class);
        context.startActivity(intent);
    }

    /**
     * Wires the four screen buttons to onClick and starts on the warning view through
     * showResultView("1", ...), so no result is shown until a check has run.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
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
    protected void initData() {
        super.initData();
        bodyVideoCheckInfoJson = JSONObject.parseObject(this.getIntent().getStringExtra(Contant.BODY_VIDEO_CHECK_INFO_JSON.getKey()));
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_body_video_check;
    }

    /**
     * The start button lives in the dialog and gets this listener in showCodeDialog. Its case
     * launches recording through AlbumUtil with arguments 5 and 1, and the result returns to
     * onActivityResult. Reset only switches back to the warning view; the old code and check id
     * stay until a new code is fetched.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next_step:
                nextStep();
                break;
            case R.id.btn_reset_video:
                showResultView("1", false, "", "");
                break;
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.btn_body_video_show_code_view:
                getBodyCode();
                break;
            case R.id.btn_body_video_start:
                AlbumUtil.startVideo(this, 5, 1);
                break;


        }
    }

    /**
     * 显示录制结果页面
     *
     * @param flag        1 显示 waring 视图，其他显示结果视图
     * @param vResultFlag 校验结果
     * @param txtTitle    失败标题
     * @param txtReason   失败原因
     */
    private void showResultView(String flag, boolean vResultFlag, String txtTitle, String txtReason) {

        // Any flag other than "1" shows the result view, and vResultFlag then picks success or
        // failure styling. For example, showResultView("2", true, "", "") hides the reason text,
        // shows the next-step button and loads the returned image.
        if ("1".equals(flag)) {
            linearLayoutBodyVideoWaringView.setVisibility(View.VISIBLE);
            linearLayoutBodyVideoResultView.setVisibility(View.GONE);
        } else {
            linearLayoutBodyVideoWaringView.setVisibility(View.GONE);
            if (vResultFlag) {
                txtBodyResultTitle.setText("活体校验成功");
                txtBodyResultTitle.setTextColor(getResources().getColor(R.color.main_green));
                txtBodyResultReason.setVisibility(View.INVISIBLE);
                btnNextStep.setVisibility(View.VISIBLE);
                // vImgInfoJson must already hold the server response here; bodyCodeCheck assigns
                // it before calling this with true.
                Glide.with(this).load("https://images.example/" + vImgInfoJson.getString("imagePath")).into(imgViewBodyVideo);
            } else {
                txtBodyResultTitle.setText(txtTitle);
                txtBodyResultTitle.setTextColor(getResources().getColor(R.color.red));
                txtBodyResultReason.setVisibility(View.VISIBLE);
                txtBodyResultReason.setText(txtReason);
                // Hiding the next-step button on failure keeps nextStep from being reached without
                // image data.
                btnNextStep.setVisibility(View.GONE);
                Glide.with(this).load(getResources().getDrawable(R.mipmap.check_fail)).into(imgViewBodyVideo);
            }
            linearLayoutBodyVideoResultView.setVisibility(View.VISIBLE);
        }
    }

    //录制视频的结果回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with a non-null data Uri continues. A cancelled or failed recording only
        // shows a toast.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Uri video = data.getData();
                if (video == null) {
                    return;
                }
                ContentResolver cr = this.getContentResolver();
                // Queries the MediaStore DATA column to turn the content Uri into a file path,
                // which Base64Utils needs. The path goes to mHandler as a 0x1111 message, so the
                // upload starts from the handler's message loop.
                Cursor cursor = cr.query(video, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    Message msg = new Message();
                    msg.what = 0x1111;
                    msg.obj = cursor.getString(0);
                    mHandler.sendMessage(msg);
                }
                // The cursor is closed whether or not a row was found.
                if (cursor != null) {
                    cursor.close();
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            /** 取消录屏 */
            App.showToast("取消录屏");
        } else {
            /** 录制失败 */
            App.showToast("视频录制失败请重新录制");
        }
    }

    /**
     * Builds the dialog and looks up its views only on first use; later calls reuse them.
     */
    private void showCodeDialog(String numCode) {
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
            linearLayoutBodyVideoResultError.setVisibility(View.GONE);
            btnBodyVideoStart.setOnClickListener(this);
            btnBodyVideoResetGetCode.setOnClickListener(this);
        }
        // Rebuild the code cells and restart both countdowns only when no countdown is running.
        if (!isRunCodeTime) {
            // Old cells are removed before one TextView is added per character. A six-digit code
            // such as "482913" therefore gives six cells of 105 by 105 pixels.
            linearLayoutBodyVideoShowCode.removeAllViews();
            for (int i = 0; i < numCode.length(); i++) {
                final TextView cell = new TextView(this);
                cell.setText(numCode.substring(i, i + 1));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(105, 105);
                layoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.dimens_5));
                cell.setTextSize(2.1311654E09F);
                cell.setGravity(Gravity.CENTER);
                cell.setLayoutParams(layoutParams);
                cell.setBackground(getResources().getDrawable(R.drawable.bg_border_main_blue));
                cell.setTextAppearance(this, R.style.body_video_code_cell_txt);
                linearLayoutBodyVideoShowCode.addView(cell);
            }
            // Clears pending messages from an earlier countdown before new counts start, so two
            // countdowns don't both write to txtCodeEndTime.
            mHandler.removeCallbacksAndMessages(null);
            UiUtils.changeButtonUi(mHandler, 60);
            UiUtils.changeButtonUi(btnHandler, canClickBtnTime);
            // setContentView runs only on a rebuild; otherwise the same dialog is shown again with
            // its countdown still running.
            dialog.setContentView(dialogView);

        }
        dialog.show();
    }

    /**
     * Requests a new code for the msisdn from the launch parameters. The progress dialog is
     * dismissed in afterFirstExecute. On success, the code and check id are stored and
     * isRunCodeTime is cleared, so showCodeDialog redraws the digits and restarts both timers.
     */
    private void getBodyCode() {
        if (bodyVideoCheckInfoJson == null) {
            App.showToast("参数传递错误");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", bodyVideoCheckInfoJson.getString("msisdn"));
        loadProgressDialog.setMessage("获取验证码中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/bodyCodeGet", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                numCode = response.getData().getString("numCode");
                bodyCheckId = response.getData().getInteger("bodyCheckId");
                isRunCodeTime = false;
                showCodeDialog(numCode);
            }
        });

    }

    /**
     * Reads the whole video file into a Base64 string and posts it with bodyCheckId. The progress
     * dialog is made non-cancelable for the upload, and the code dialog is closed first so only
     * the progress dialog stays on screen.
     */
    private void bodyCodeCheck(String videoPath) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("bodyCheckId", bodyCheckId);
        jsonObject.put("videoBase64", Base64Utils.fileToBase64(videoPath));
        loadProgressDialog.setMessage("验证码校验中...");
        loadProgressDialog.show();
        loadProgressDialog.setCancelable(false);
        dialog.dismiss();
        commonPresenter.requestPost("/app/openaccount/bodyCodeCheckCode", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                // Only the success path changes the screen: it stores the response and switches to
                // the success result view.
                super.doSuccess(context, response);
                App.showToast("校验成功");
                dialog.dismiss();
                vImgInfoJson = response.getData();
                showResultView("2", true, "", "");
            }
        });


    }

    /**
     * Forwards only when the check type equals VIDEO_OPEN. The check image data and the open-user
     * type are added to the launch parameters, which then go to OpenUserAdd3Activity; other types
     * do nothing here.
     */
    private void nextStep() {
        if (bodyVideoCheckInfoJson.getInteger(Contant.BODY_VIDEO_CHECK_TYPE.getKey()) == BodyVideoTypeContant.VIDEO_OPEN.getKey()) {
            bodyVideoCheckInfoJson.put(Contant.V_IMG_INFO_JSON.getKey(), vImgInfoJson);
            bodyVideoCheckInfoJson.put(Contant.OPEN_USER_TYPE.getKey(), OpenTypeContant.VIDEO_OPEN.getKey());
            OpenUserAdd3Activity.show(this, bodyVideoCheckInfoJson);
        }
    }

    /**
     * Drops pending messages from both handlers so no countdown or upload message reaches views
     * after destruction. It also dismisses a visible dialog before the activity goes away.
     */
    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        btnHandler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Validates before launching: the check type key must be present and map to a known
     * BodyVideoTypeContant value, otherwise a toast is shown and nothing starts. A null object
     * starts the screen with no parameters.
     */
    public static void show(Context context, JSONObject jsonObject) {
        Intent intent = new Intent(context, BodyVideoCheckActivity.class);
        if (jsonObject != null) {
            if (!jsonObject.containsKey(Contant.BODY_VIDEO_CHECK_TYPE.getKey()) || BodyVideoTypeContant.getValue(jsonObject.getInteger(Contant.BODY_VIDEO_CHECK_TYPE.getKey()))
                    == null) {
                App.showToast("参数传递错误");
                return;
            }
            // Passes the parameters as a JSON string, which initData parses back.
            intent.putExtra(Contant.BODY_VIDEO_CHECK_INFO_JSON.getKey(), jsonObject.toJSONString());
        }
        context.startActivity(intent);
    }
}
