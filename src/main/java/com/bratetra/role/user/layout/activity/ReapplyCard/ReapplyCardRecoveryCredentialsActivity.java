/*
 * Runs the second step of a card recovery request: the user photographs two items, each photo is
 * compressed, uploaded and shown as a thumbnail, and a confirmed submission then sends the base
 * details from the intent with both uploaded image paths. A tap on a capture control opens the
 * camera screen with request code 2 or 3, and onActivityResult maps that code to upload type "Z"
 * or "T2". A background task compresses the picture, and uploadCardPhoto hands the file to the
 * presenter. imageUploadSuccess routes the reply through mHandler, which stores it in zImgJson or
 * fImgJson and loads the thumbnail. goNext requires both stored replies before the confirmation
 * dialog, and a successful submission opens a result screen and closes this one.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.CommonResultActivityU;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.mvp.presenter.ReapplyCardPresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 补卡复机-上传证件页面
 */
public class ReapplyCardRecoveryCredentialsActivity extends BaseMvpActivity<ReapplyCardPresenter> implements ReapplyCardContract.IView, View.OnClickListener {
    /**
     * Assigned in initWidget and used as the context for toasts, dialogs, image loading and
     * starting other screens.
     */
    private Context mContext;
    // 基础信息
    private JSONObject baseInfoJson;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    /**
     * First photo slot: after a successful upload it shows the uploaded image, and a tap opens it
     * full size.
     */
    @BindView(R.id.NPNPassportPhotoCertify_ivCardZ)
    ImageView ivCardZ;
    /**
     * Capture prompt over the first slot. It is hidden after a successful upload, while
     * btnGoTakeVideoZ stays visible, so the photo can still be retaken.
     */
    @BindView(R.id.NPNPassportPhotoCertify_ivGoTakeVideoZ)
    ImageView ivGoTakeVideoZ;
    @BindView(R.id.NPNPassportPhotoCertify_btnGoTakeVideoZ)
    Button btnGoTakeVideoZ;
    @BindView(R.id.NPNPassportPhotoCertify_ivCardF)
    ImageView ivCardF;
    @BindView(R.id.NPNPassportPhotoCertify_ivGoTakeVideoF)
    ImageView ivGoTakeVideoF;
    @BindView(R.id.NPNPassportPhotoCertify_btnGoTakeVideoF)
    Button btnGoTakeVideoF;
    @BindView(R.id.NPNPassportPhotoCertify_btnGoBack)
    Button btnGoBack;
    @BindView(R.id.NPNPassportPhotoCertify_btnSubmit)
    Button btnSubmit;

    // 请求码
    private int REQUEST_TAKE_PIC_Z = 2, REQUEST_TAKE_PIC_F = 3;
    // 两个位置的照片上传接口返回的信息
    private JSONObject zImgJson = null, fImgJson = null;

    /**
     * baseInfo must be a JSON string; if it is missing or invalid, baseInfoJson stays null and
     * msisdn, iccid, name and idcard are submitted as empty strings.
     */
    static public void actionStart(Context context, String baseInfo) {
        Intent intent = new Intent(context, ReapplyCardRecoveryCredentialsActivity.class);
        intent.putExtra("baseInfoJson", baseInfo);
        context.startActivity(intent);
    }

    /**
     * The first photo is checked before the second, so with neither uploaded only the first prompt
     * appears. Sending waits for the dialog's confirmation.
     */
    private void goNext() {
        if (zImgJson == null) {
            App.showToast("请上传卡板ICCID数字面照片");
            return;
        }
        if (fImgJson == null) {
            App.showToast("请上传手持卡板合照照片");
            return;
        }
        showSubmitDialog();
    }

    /**
     * file is either the compressed copy or the original capture. type is passed through so that
     * imageUploadSuccess can match the reply to the right slot.
     */
    private void uploadCardPhoto(String type, File file) {
        if (file.exists()) {
            mPresenter.imageUpload(type, file, "/no/simCardCheckUser/sign");
        } else {
            Toast.makeText(mContext, "图片解析失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each value goes through getJsonValue, so a missing base detail is sent as an empty string.
     * The image paths come from the upload replies, which goNext has already required to be
     * non-null.
     */
    private void submitRecoveryApplication() {
        JSONObject body = new JSONObject();
        body.put("msisdn", getJsonValue(baseInfoJson, "msisdn"));
        body.put("iccid", getJsonValue(baseInfoJson, "iccid"));
        body.put("name", getJsonValue(baseInfoJson, "name"));
        body.put("idcard", getJsonValue(baseInfoJson, "idcard"));
        body.put("iccidImagePath", getJsonValue(zImgJson, "imagePath"));
        body.put("scImagePath", getJsonValue(fImgJson, "imagePath"));
        mPresenter.submitRecoveryApplication(body);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // An absent or malformed extra makes parsing throw. The empty catch keeps the screen
        // usable with baseInfoJson left null.
        try {
            baseInfoJson = JSON.parseObject(getIntent().getStringExtra("baseInfoJson")).toJavaObject(JSONObject.class);
        } catch (Exception e) {
        }
        ivGoBack.setOnClickListener(this);
        ivGoTakeVideoZ.setOnClickListener(this);
        btnGoTakeVideoZ.setOnClickListener(this);
        ivGoTakeVideoF.setOnClickListener(this);
        btnGoTakeVideoF.setOnClickListener(this);
        ivCardZ.setOnClickListener(this);
        ivCardF.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("补卡复机");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera result is ignored, so a photo that was already uploaded
        // stays in place.
        if (resultCode != RESULT_OK) return;
        // 如果是使用相机拍摄资料
        else if (requestCode == REQUEST_TAKE_PIC_Z || requestCode == REQUEST_TAKE_PIC_F) {
            if (resultCode == RESULT_OK) {
                // Request code 2 yields type Z and code 3 yields T2. The type travels through the
                // compression task and the upload, so the reply lands in zImgJson or fImgJson
                // respectively.
                String type = "Z"; // 默认操作为正面
                if (requestCode == REQUEST_TAKE_PIC_F) {
                    type = "T2";
                }
                // The camera screen returns a JSON string under data, with the captured file in
                // imgPath. An absent imgPath reads as an empty string through getJsonValue and
                // leads to the failure toast.
                JSONObject takePhotoJson = JSONObject.parseObject(data.getStringExtra("data"));
                if (!getJsonValue(takePhotoJson, "imgPath").equals("")) {
                    // Compression runs off the main thread, and the upload starts from
                    // onPostExecute once it finishes.
                    new photoCompressAsyncTask().execute(type, getJsonValue(takePhotoJson, "imgPath"));
                } else {
                    showToast("拍照图片获取失败");
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.NPNPassportPhotoCertify_btnGoBack:
                finish();
                break;
            case R.id.NPNPassportPhotoCertify_btnSubmit:
                goNext();
                break;
            case R.id.NPNPassportPhotoCertify_ivGoTakeVideoZ:
            case R.id.NPNPassportPhotoCertify_btnGoTakeVideoZ:
                // Both slots pass camera type 0; only the request code tells them apart.
                goTakePhoto(REQUEST_TAKE_PIC_Z, 0);
                break;
            case R.id.NPNPassportPhotoCertify_ivGoTakeVideoF:
            case R.id.NPNPassportPhotoCertify_btnGoTakeVideoF:
                goTakePhoto(REQUEST_TAKE_PIC_F, 0);
                break;
            case R.id.NPNPassportPhotoCertify_ivCardZ:
                // Opens the full-size viewer only after an upload reply with imagePath has been
                // stored, so tapping an empty slot does nothing.
                if (zImgJson != null && zImgJson.containsKey("imagePath")) {
                    PhotoViewActivity.actionStart(mContext, "https://images.example/" + zImgJson.getString("imagePath"));
                }
                break;
            case R.id.NPNPassportPhotoCertify_ivCardF:
                if (fImgJson != null && fImgJson.containsKey("imagePath")) {
                    PhotoViewActivity.actionStart(mContext, "https://images.example/" + fImgJson.getString("imagePath"));
                }
                break;

        }
    }

    @Override
    protected int getContextLayoutId() {
        // From API 21 the content is laid out behind a transparent status bar, with the light
        // status bar flag set. Older versions keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_recovery_credentials;
    }

    /**
     * Created without a looper argument, so it delivers on the thread that built the activity.
     * What 292 stores the first photo's reply and 293 the second's; each case hides that slot's
     * capture prompt and loads the uploaded image by its imagePath.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            JSONObject data;
            switch (msg.what) {
                case 292: // 卡板ICCID数字面照片 - 上传成功后
                    data = (JSONObject) msg.obj;
                    zImgJson = data;
                    ivGoTakeVideoZ.setVisibility(View.GONE);
                    Glide.with(mContext).load("https://images.example/" + data.getString("imagePath")).into(ivCardZ);
                    break;
                case 293: // 手持卡板合照 - 上传成功后
                    data = (JSONObject) msg.obj;
                    fImgJson = data;
                    ivGoTakeVideoF.setVisibility(View.GONE);
                    Glide.with(mContext).load("https://images.example/" + data.getString("imagePath")).into(ivCardF);
                    break;
            }
        }
    };

    @Override
    protected ReapplyCardPresenter createPresenter() {
        return new ReapplyCardPresenter();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> result) {

    }

    @Override
    public void requestSSQListSuccess(JSONArray result) {

    }

    @Override
    public void imageUploadSuccess(String videoType, JSONObject data) {
        // A reply without imagePath counts as a failure, so no slot is filled and goNext keeps
        // blocking submission. A type other than Z or T2 is dropped without a message.
        if (data != null && data.containsKey("imagePath")) {
            if (videoType.equals("Z")) {
                sendHandlerMessage(292, data);
            } else if (videoType.equals("T2")) {
                sendHandlerMessage(293, data);
            }
        } else {
            App.showToast("证件信息上传失败，请重试");
        }
    }

    @Override
    public void imageUploadFailed(String errMsg) {

    }

    @Override
    public void requestReapplyCardOrderSuccess(JSONObject result) {

    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject signInfo) {

    }

    @Override
    public void orderSubmitSuccess(JSONObject order) {

    }

    @Override
    public void agreementVideoUploadSuccess(JSONObject data) {

    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject result) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject result, String payType) {

    }

    @Override
    public void submitRecoveryApplicationSuccess(JSONObject result) {
        // The result screen receives its title and two messages as one JSON string. Calling finish
        // removes this form, so going back from the result screen does not return here.
        JSONObject content = new JSONObject();
        content.put("title", "补卡复机");
        content.put("msgTitle", "恭喜！复机申请提交成功！");
        content.put("msgLabel", "工作人员正在处理中，如有疑问，请联系客服！感谢您的支持！");
        CommonResultActivityU.actionStart(mContext, JSON.toJSONString(content));
        finish();
    }


    private MyConfirmDialog submitDialog;

    /**
     * A new dialog is built on every submit tap. Only a listener result of 1 sends the
     * application; any other result leaves the form unchanged.
     */
    private void showSubmitDialog() {
        submitDialog = new MyConfirmDialog.Builder(mContext).setMessage("您确定要提交复机申请吗？", "取消", "确定提交").setOnDialogConfirmListener(result -> {
            if (result == 1) {
                submitRecoveryApplication();
            }
        }).create(true);
        submitDialog.show();
    }

    /**
     * 前往拍照页面
     *
     * @param requestType 请求码 - 区分哪个页面调用的拍照
     * @param cameraType  拍照类型
     */
    private void goTakePhoto(int requestType, int cameraType) {
        // showShadeModel is turned off, and the request code is passed along so that the result
        // comes back to onActivityResult carrying it.
        JSONObject param = new JSONObject();
        param.put("showShadeModel", false);
        param.put("cameraType", cameraType);
        CameraTakePhotoActivity.show(this, param, requestType);
    }

    private String getPhotoFilePath() {
        // Names the file after the current time to the second (fourteen digits followed by .jpg)
        // and places it in the app's external cache directory.
        String fileName = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg";
        return new StringBuffer()
                .append(getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(fileName)
                .toString();
    }

    private String getJsonValue(JSONObject json, String key) {
        // Returns the value as a string, or "" when json is null, the key is absent or its value
        // is null. For example, a reply holding imagePath as null gives "".
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        } else {
            return "";
        }
    }

    /**
     * Scratch fields shared by sendHandlerMessage and the compression task. Each use overwrites
     * them, and only their value at the moment of use matters.
     */
    private Message tempMessage;

    private Bitmap tempBitmap;
    private File tempFile;
    private HashMap<String, Object> tempMap;

    private void sendHandlerMessage(int type, JSONObject data) {
        tempMessage = new Message();
        tempMessage.what = type;
        tempMessage.obj = data;
        mHandler.sendMessage(tempMessage);
    }

    /**
     * Takes two arguments, the upload type and the captured image path. It returns a map holding
     * desc (the type) and tempFile.
     */
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The loading indicator appears before compression starts and is hidden in
            // onPostExecute, which runs on the main thread.
            showLoading(false, "照片处理中...");
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            String desc = strings[0];
            String imgPath = strings[1];
            // Loads the capture, compresses it and writes it to a new cache file. If the write
            // yields null, the original capture file is used instead.
            tempBitmap = BitmapUtils.fileConvertToBitmap(imgPath);
            tempBitmap = BitmapUtils.compressImage(tempBitmap);
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());
            tempMap = new HashMap<String, Object>();
            tempMap.put("desc", desc);
            tempMap.put("tempFile", tempFile == null ? new File(imgPath) : tempFile);
            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> map) {
            hideLoading();
            uploadCardPhoto((String) map.get("desc"), (File) map.get("tempFile"));
        }
    }
}
