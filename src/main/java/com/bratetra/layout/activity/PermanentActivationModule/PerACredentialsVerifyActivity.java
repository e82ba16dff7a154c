/*
 * Walks the user through three photo steps for a permanent residence card: the front face, the
 * emblem face, and a photo of the holder with the card board. When all three are done, it sends
 * the collected image paths and card fields out by local broadcast. Each step has a prompt view
 * and a review view held in paired ViewStubs. A take-photo click opens the camera with a request
 * code. onActivityResult compresses the returned picture in an AsyncTask, uploadCardPhoto posts it
 * as a multipart form, and a successful reply goes through mHandler to open the matching review
 * view. After the front photo, the card fields are checked by the server before the emblem step
 * appears, and the page closes at start unless actionStart supplied a phone number and parsable
 * card JSON.
 */
package com.bratetra.layout.activity.PermanentActivationModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * <p>
 * 类简述：永居证件认证节点的模块页
 */
public class PerACredentialsVerifyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Navigation bar views; only the back arrow gets a listener, which closes the page.
     */
    @BindView(R.id.Layout_Nav_Title_ivGoBack) ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle) TextView tvTitle;

    /**
     * Stubs come in pairs per step: the _1 stub is the prompt to take a photo and the _2 stub is
     * the review of the uploaded photo. The numbers 1, 3 and 4 match the request codes below.
     */
    @BindView(R.id.view_stub_1_1) ViewStub view_stub_1_1;
    @BindView(R.id.view_stub_1_2) ViewStub view_stub_1_2;
    @BindView(R.id.view_stub_3_1) ViewStub view_stub_3_1;
    @BindView(R.id.view_stub_3_2) ViewStub view_stub_3_2;
    @BindView(R.id.view_stub_4_1) ViewStub view_stub_4_1;
    @BindView(R.id.view_stub_4_2) ViewStub view_stub_4_2;

    /**
     * Set to this activity in initWidget, then used for Glide loads and for opening the photo
     * viewer.
     */
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Scratch values written on every compress run and every handler message. Each run overwrites
     * them, so they only hold the latest photo.
     */
    private Bitmap tempBitmap;
    private File tempFile;
    private Message tempMessage;
    private HashMap<String, Object> tempMap;

    /**
     * Not used to pick views; it is only passed back in the finish broadcast as stepIndex.
     */
    private int step = 0;
    private String phoneNumber = "";
    /**
     * Card fields parsed from the launch extra. The keys read are partyName, certNumber, bornDay,
     * effDate, expDate, certAddress, gender and nationCode.
     */
    private JSONObject paramCredentialsJson;

    /**
     * Upload replies for the three steps, each stored when its review view opens. Their imagePath
     * is checked before a step can be left, and it is sent in the final broadcast.
     */
    private JSONObject imgJson1;
    private JSONObject imgJson3;
    private JSONObject imgJson4;
    /**
     * Request codes sent to the camera and carried through onActivityResult, the compress task and
     * the upload. They pick the success message, and code 4 also picks a different upload
     * endpoint.
     */
    private int REQUEST_TAKE_PIC_1 = 1;
    private int REQUEST_TAKE_PIC_3 = 3;
    private int REQUEST_TAKE_PIC_4 = 4;

    /**
     * Extras are read back in initWidget under the same keys. paramCredentialsJson travels as JSON
     * text and is parsed there.
     */
    public static void actionStart(Context context, int step, String phoneNumber, String paramCredentialsJson) {
        Intent intent = new Intent(context, PerACredentialsVerifyActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("paramCredentialsJson", paramCredentialsJson);
        context.startActivity(intent);
    }

    /**
     * Builds the node result from the three image paths and the card fields, renaming keys for the
     * receiver: certAddress to address, partyName to name, certNumber to passport, effDate to
     * signDate, expDate to date. Absent keys become empty strings through getJsonValue. The result
     * is broadcast and the page closes.
     */
    private void goCenterControlPage() {
        JSONObject paramJson = new JSONObject();
        paramJson.put("imagePath1", getJsonValue(imgJson1, "imagePath"));
        paramJson.put("imagePath3", getJsonValue(imgJson3, "imagePath"));
        paramJson.put("imagePath4", getJsonValue(imgJson4, "imagePath"));
        paramJson.put("moduleCode", ModuleSettingUtils_PA.MODULE_CREDENTIALS_ZFT_CODE);

        paramJson.put("address", getJsonValue(paramCredentialsJson, "certAddress"));
        paramJson.put("name", getJsonValue(paramCredentialsJson, "partyName"));
        paramJson.put("birthDate", getJsonValue(paramCredentialsJson, "bornDay"));
        paramJson.put("passport", getJsonValue(paramCredentialsJson, "certNumber"));
        paramJson.put("gender", getJsonValue(paramCredentialsJson, "gender"));
        paramJson.put("signDate", getJsonValue(paramCredentialsJson, "effDate"));
        paramJson.put("date", getJsonValue(paramCredentialsJson, "expDate"));
        paramJson.put("countryCode", getJsonValue(paramCredentialsJson, "nationCode"));
        //设置节点数据
        Intent intent = new Intent("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH");
        intent.putExtra("stepIndex", step);
        intent.putExtra("nodeResultJson", JSON.toJSONString(paramJson));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    /**
     * photoType is sent as desc and isCopy as needDecode, along with the phone number, holder name
     * and card number. A new client is built per upload, with a 30 s connect timeout and a 300 s
     * read timeout.
     */
    private void uploadCardPhoto(String photoType, File photoFile, String isCopy, int codeTag) {
        try {
            //构造okhttpclient对象
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                    .readTimeout(300, TimeUnit.SECONDS)//设置读取超时时间
                    .build();
            MultipartBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("desc", photoType)
                    .addFormDataPart("needDecode", isCopy)
                    .addFormDataPart("msisdn", phoneNumber)
                    .addFormDataPart("custName", getJsonValue(paramCredentialsJson, "partyName"))
                    .addFormDataPart("cardNo", getJsonValue(paramCredentialsJson, "certNumber"))
                    .addFormDataPart("photo", photoFile.getName(), RequestBody.create(MediaType.parse("image/jpg"), photoFile))
                    .build();

            // The default analysis endpoint serves codes 1 and 3. Code 4, the hand-held photo,
            // switches to the other endpoint.
            String url = "/upload/newAnalyzeCertificate.do";
            if (codeTag == REQUEST_TAKE_PIC_4) {
                url = "/upload/greenCardAnalyzeCertIficate";
            }
            //构造Request
            Request okHttpRequest = new Request.Builder().url("https://agent.carrier.example" + url).post(requestBody).build();
            //将Request封装为Call
            Call call = client.newCall(okHttpRequest);
            //调用
            loadProgressDialog.setMessage("照片上传中...");
            loadProgressDialog.show();
            // enqueue runs the request off the calling thread. The progress dialog shown just
            // above is dismissed in both the failure and the response callbacks.
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadProgressDialog.dismiss();
                    App.showToast("照片无法上传");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        loadProgressDialog.dismiss();
                        // The expected reply shape is {"result":{"ret":"1","data":{...}}}. A body
                        // that fails to parse, or that has no result object, throws and lands in
                        // the catch below with a generic toast.
                        JSONObject resultJson = JSONObject.parseObject(response.body().string());
                        JSONObject resultJson2 = resultJson.getJSONObject("result");
                        // Example: codeTag 3 with ret "1" posts Ability_Card_Photo_Back_Success
                        // carrying data, and mHandler then opens the emblem review. Any other ret
                        // shows errMsg, or a default text when errMsg is absent.
                        if ("1".equals(resultJson2.getString("ret"))) {
                            if (codeTag == REQUEST_TAKE_PIC_1) {
                                sendHandlerMessage(Ability_Card_Photo_Front_Success, resultJson2.getJSONObject("data"));
                            } else if (codeTag == REQUEST_TAKE_PIC_3) {
                                sendHandlerMessage(Ability_Card_Photo_Back_Success, resultJson2.getJSONObject("data"));
                            } else if (codeTag == REQUEST_TAKE_PIC_4) {
                                sendHandlerMessage(Ability_Card_Photo_Info_Success, resultJson2.getJSONObject("data"));
                            }
                        } else {
                            String errorMessage = "请求处理失败,请稍后在试";
                            if (resultJson2.getString("errMsg") != null) {
                                errorMessage = resultJson2.getString("errMsg");
                            }
                            App.showToast(errorMessage);
                        }
                    } catch (Exception e) {
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building the form or call, such as file errors, before
            // anything is queued.
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");
        }
    }

    /**
     * Posts the card number, name, phone number, birth date and validity dates for a server check.
     * Only doSuccess moves on, by opening the emblem step. afterFirstExecute dismisses the dialog,
     * so otherwise the user stays on the front review.
     */
    private void credentialsInfoVerify(JSONObject paramJson, String imagePath) {
        JSONObject requestJson = new JSONObject();
        requestJson.put("cardNo", getJsonValue(paramJson, "certNumber"));
        requestJson.put("custName", getJsonValue(paramJson, "partyName"));
        requestJson.put("msisdn", phoneNumber);
        requestJson.put("birthday", getJsonValue(paramJson, "bornDay"));
        requestJson.put("penStartTime", getJsonValue(paramJson, "effDate"));
        requestJson.put("penEndTime", getJsonValue(paramJson, "expDate"));

        loadProgressDialog.setMessage("校验中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/chinaGreenCardOpen/checkCardInfo", requestJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }
            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                initStepView_Three_One();
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Reads the launch extras written by actionStart.
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        step = getIntent().getIntExtra("step", 0);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        // A parse error is swallowed and leaves the field null, and initData then closes the page.
        try {
            paramCredentialsJson = JSON.parseObject(getIntent().getStringExtra("paramCredentialsJson"));
        } catch (Exception e) {
        }
        ivGoBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("证件校验 / Certificate verification");
        // A null or empty phone number, or missing card JSON, ends the page with a toast.
        // Otherwise the flow starts at the front photo prompt.
        if (!isValueLegal(phoneNumber) || paramCredentialsJson == null) {
            App.showToast("信息获取失败，请返回重试！");
            finish();
        } else {
            initStepView_One_One();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // On Lollipop and later, content is laid out behind a transparent status bar and
        // light-status-bar icons are requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_pa_credentials_verify;
    }

    //======================================================================================================
    //==========================================  步骤1：永居证前面照片  =================================
    //======================================================================================================

    private void initStepView_One_One() {
        //初始化<永居证头像面照片>视图
        view_stub_1_1.setVisibility(View.VISIBLE);
        // Setting the stub visible inflates it, so the inflated root can be looked up only after
        // the line above.
        View stepView = findViewById(R.id.view_stub_step_1_1);
        ImageView ivThumb = stepView.findViewById(R.id.Layout_Card_Photo_Front_ivThumb);
        RelativeLayout rLayoutGoTakeVideo = stepView.findViewById(R.id.Layout_PA_Card_Photo_Front_rLayoutGoTakeVideo);
        Button btnGoTakeVideo = stepView.findViewById(R.id.Layout_PA_Card_Photo_Front_btnGoTakeVideo);
        ivThumb.setImageResource(R.mipmap.img_credentials_z);
        // The area and the button share one listener that opens the camera with request code 1 and
        // camera type 0.
        View.OnClickListener onClickListener = view -> goTakePhoto(REQUEST_TAKE_PIC_1,0);
        rLayoutGoTakeVideo.setOnClickListener(onClickListener);
        btnGoTakeVideo.setOnClickListener(onClickListener);

        TextView tvRequestCN = stepView.findViewById(R.id.Layout_PA_Card_Photo_Front_tvRequestCn);
        TextView tvRequestEN = stepView.findViewById(R.id.Layout_PA_Card_Photo_Front_tvRequestEn);
        // The Chinese prompt is indented by two characters and the English one by four.
        setTextIndent("请如图拍摄永居证头像面照片，确保证件照片四角完整露出，且信息清晰易辨。", tvRequestCN, 2);
        setTextIndent("Please take a profile photo of your permanent residence permit, Make sure the four corners of the photo are fully exposed and the information is clear and legible.", tvRequestEN, 4);
    }

    /**
     * Opens the front review after a successful upload. The click listeners read this.imgJson1
     * when clicked, not the parameter, so a later retake and upload changes what they use.
     */
    private void initStepView_One_Two(final JSONObject imgJson1) {
        view_stub_1_1.setVisibility(View.GONE);
        view_stub_1_2.setVisibility(View.VISIBLE);

        //永居证前面照片核对页初始化视图
        View stepView = findViewById(R.id.view_stub_step_1_2);
        ImageView ivPhotoFront = stepView.findViewById(R.id.Layout_PA_Card_Photo_Info_Front_ivPhotoFront);
        Button btnReTakePhotoFront = stepView.findViewById(R.id.Layout_PA_Card_Photo_Info_Front_btnReTakePhotoFront);
        Button btnNextFront = stepView.findViewById(R.id.Layout_PA_Card_Photo_Info_Front_btnNextFront);


        //点击事件
        btnReTakePhotoFront.setOnClickListener(view -> {
            // Retake only swaps the views back; the prompt's listeners are still in place, and a
            // new upload reopens this review.
            view_stub_1_1.setVisibility(View.VISIBLE);
            view_stub_1_2.setVisibility(View.GONE);
        });
        btnNextFront.setOnClickListener(view -> {
            // An upload reply without imagePath yields an empty string here, which blocks moving
            // on.
            if (getJsonValue(this.imgJson1, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
                return;
            }
            //进行<永居证前面照片核对>
            credentialsInfoVerify(paramCredentialsJson, getJsonValue(this.imgJson1, "imagePath"));
        });
        ivPhotoFront.setOnClickListener(view -> {
            PhotoViewActivity.actionStart(mContext, "https://readimage.carrier.example/" + getJsonValue(this.imgJson1, "imagePath"));
        });


        //渲染数据
        this.imgJson1 = imgJson1;
        // The displayed URL is the image host followed by the imagePath returned by the upload.
        Glide.with(mContext).load("https://readimage.carrier.example/" + getJsonValue(imgJson1, "imagePath")).into(ivPhotoFront);

    }

    //======================================================================================================
    //==========================================  步骤3：永居证国徽面照片  ==================================
    //======================================================================================================

    private void initStepView_Three_One() {
        //初始化<永居证国徽面照片>视图
        view_stub_1_2.setVisibility(View.GONE);
        // Reached only from a successful credentialsInfoVerify. It hides the front review and
        // shows the emblem prompt, which requests code 3.
        view_stub_3_1.setVisibility(View.VISIBLE);
        View stepView = findViewById(R.id.view_stub_step_3_1);
        ImageView ivThumb = stepView.findViewById(R.id.Layout_Card_Photo_Front_ivThumb);
        RelativeLayout rLayoutGoTakeVideo = stepView.findViewById(R.id.Layout_PA_Visa_rLayoutGoTakeVideo);
        Button btnGoTakeVideo = stepView.findViewById(R.id.Layout_PA_Visa_btnGoTakeVideo);
        ivThumb.setImageResource(R.mipmap.img_credentials_f);
        View.OnClickListener onClickListener = view -> goTakePhoto(REQUEST_TAKE_PIC_3,0);
        rLayoutGoTakeVideo.setOnClickListener(onClickListener);
        btnGoTakeVideo.setOnClickListener(onClickListener);

        TextView tvRequestCN = stepView.findViewById(R.id.Layout_PA_Visa_tvRequestCn);
        TextView tvRequestEN = stepView.findViewById(R.id.Layout_PA_Visa_tvRequestEn);
        setTextIndent("请如图拍摄永居证国徽面照片，确保证件照片四边四角完整露出且信息清晰易辩。", tvRequestCN, 2);
        setTextIndent("Please take a photo of the national emblem of the Permanent residence permit, and ensure that all four sides and corners of the photo are fully exposed and the information is clear and easy to interpret.", tvRequestEN, 4);
    }

    /**
     * Same pattern as the front review, but Next goes straight to the hand-held step without any
     * server check.
     */
    private void initStepView_Three_Two(final JSONObject imgJson3) {
        view_stub_3_1.setVisibility(View.GONE);
        view_stub_3_2.setVisibility(View.VISIBLE);

        //永居证国徽面照片核对页初始化视图
        View stepView = findViewById(R.id.view_stub_step_3_2);
        ImageView ivPhotoFront = stepView.findViewById(R.id.Layout_PA_Visa_Info_ivPhoto);
        Button btnReTakePhotoFront = stepView.findViewById(R.id.Layout_PA_Visa_Info_btnReTakePhoto);
        Button btnNextFront = stepView.findViewById(R.id.Layout_PA_Visa_Info_btnNext);


        //点击事件
        btnReTakePhotoFront.setOnClickListener(view -> {
            view_stub_3_1.setVisibility(View.VISIBLE);
            view_stub_3_2.setVisibility(View.GONE);
        });
        btnNextFront.setOnClickListener(view -> {
            if (getJsonValue(this.imgJson3, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
                return;
            }
            initStepView_Four_One();
        });
        ivPhotoFront.setOnClickListener(view -> {
            PhotoViewActivity.actionStart(mContext, "https://readimage.carrier.example/" + getJsonValue(this.imgJson3, "imagePath"));
        });


        //渲染数据
        this.imgJson3 = imgJson3;
        Glide.with(mContext).load("https://readimage.carrier.example/" + getJsonValue(imgJson3, "imagePath")).into(ivPhotoFront);
    }


    //======================================================================================================
    //==========================================  步骤4：手持卡板信息面合照  ==================================
    //======================================================================================================

    private void initStepView_Four_One() {
        //初始化<手持卡板信息面合照>视图
        view_stub_3_2.setVisibility(View.GONE);
        // Reached from the emblem review. It uses no sample thumbnail, and the camera is opened
        // with request code 4.
        view_stub_4_1.setVisibility(View.VISIBLE);
        View stepView = findViewById(R.id.view_stub_step_4_1);
        RelativeLayout rLayoutGoTakeVideo = stepView.findViewById(R.id.Layout_PA_Hand_rLayoutGoTakeVideo);
        Button btnGoTakeVideo = stepView.findViewById(R.id.Layout_PA_Hand_btnGoTakeVideo);
        View.OnClickListener onClickListener = view -> goTakePhoto(REQUEST_TAKE_PIC_4,0);
        rLayoutGoTakeVideo.setOnClickListener(onClickListener);
        btnGoTakeVideo.setOnClickListener(onClickListener);

        TextView tvRequestCN = stepView.findViewById(R.id.Layout_PA_Hand_tvRequestCn);
        TextView tvRequestEN = stepView.findViewById(R.id.Layout_PA_Hand_tvRequestEn);
        setTextIndent("请如图拍摄认证人手持手机卡板信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。", tvRequestCN, 2);
        setTextIndent("Please take a photo of the authenticator holding the information surface of the mobile phone card board, and ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.", tvRequestEN, 4);
    }

    /**
     * The last review. Next with a non-empty imagePath calls goCenterControlPage, which broadcasts
     * the result and finishes the page.
     */
    private void initStepView_Four_Two(final JSONObject imgJson4) {
        view_stub_4_1.setVisibility(View.GONE);
        view_stub_4_2.setVisibility(View.VISIBLE);

        //手持卡板信息面合照核对页初始化视图
        View stepView = findViewById(R.id.view_stub_step_4_2);
        ImageView ivPhotoFront = stepView.findViewById(R.id.Layout_PA_Hand_Info_ivPhoto);
        Button btnReTakePhotoFront = stepView.findViewById(R.id.Layout_PA_Hand_Info_btnReTakePhoto);
        Button btnNextFront = stepView.findViewById(R.id.Layout_PA_Hand_Info_btnNext);


        //点击事件
        btnReTakePhotoFront.setOnClickListener(view -> {
            view_stub_4_1.setVisibility(View.VISIBLE);
            view_stub_4_2.setVisibility(View.GONE);
        });
        btnNextFront.setOnClickListener(view -> {
            if (getJsonValue(this.imgJson4, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
                return;
            }
            goCenterControlPage();
        });
        ivPhotoFront.setOnClickListener(view -> {
            PhotoViewActivity.actionStart(mContext, "https://readimage.carrier.example/" + getJsonValue(this.imgJson4, "imagePath"));
        });


        //渲染数据
        this.imgJson4 = imgJson4;
        Glide.with(mContext).load("https://readimage.carrier.example/" + getJsonValue(imgJson4, "imagePath")).into(ivPhotoFront);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return with one of the three request codes is handled. The camera's
        // reply is JSON text in the extra "data", with the picture path under imgPath.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PIC_1
                    || requestCode == REQUEST_TAKE_PIC_3
                    || requestCode == REQUEST_TAKE_PIC_4) {
                //拿到原始照片进行压缩上传
                JSONObject resultJSON = JSONObject.parseObject(data.getStringExtra("data"));
                if (resultJSON != null && resultJSON.containsKey("imgPath")) {
                    String picPath = resultJSON.getString("imgPath");
                    // Arguments are the photo type "T", the file path, and the request code as
                    // text, for example "3", which the task turns back into an int.
                    new photoCompressAsyncTask().execute("T", picPath, requestCode + "");
                } else {
                    App.showToast("图片解析失败，请重试");
                }
            }
        }
    }

    /**
     * onPreExecute shows the dialog, doInBackground decodes, compresses and writes the picture to
     * a cache file off the main thread, and onPostExecute dismisses the dialog and starts the
     * upload from the main thread.
     */
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgressDialog.setMessage("图片处理中");
            loadProgressDialog.show();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            String photoType = params[0];
            String filePath = params[1];
            String codeTag = params[2];
            tempBitmap = BitmapUtils.fileConvertToBitmap(filePath);
            tempBitmap = BitmapUtils.compressImage(tempBitmap);
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());
            tempMap = new HashMap<>();
            tempMap.put("desc", photoType);
            tempMap.put("type", codeTag);
            // If writing the compressed file gives null, the original camera file is uploaded
            // instead.
            tempMap.put("tempFile", tempFile == null ? new File(filePath) : tempFile);
            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            loadProgressDialog.dismiss();
            String photoType = (String) result.get("desc");
            // Example: "4" becomes 4, which later selects the hand-held endpoint and success
            // message.
            int type = DataTypeUtils.stringConvertToInt((String) result.get("type"));
            // The only caller passes "T", so needDecode is always sent as "0" in this page.
            uploadCardPhoto(photoType, (File) result.get("tempFile"), photoType.equals("T") ? "0" : "1", type);
        }
    }


    /**
     * Builds a file path in the app's external cache directory, named by the current time to the
     * second with a .jpg suffix.
     */
    private String getPhotoFilePath() {
        return new StringBuffer().append(getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .append(".jpg").toString();
    }

    /**
     * Method desc：发送数据给Handler
     *
     * @param action     消息类型
     * @param resultJSON 数据
     */
    private void sendHandlerMessage(int action, JSONObject resultJSON) {
        // A fresh Message is built per call. It carries the success code in what and the upload
        // data in obj for mHandler.
        tempMessage = new Message();
        tempMessage.what = action;
        tempMessage.obj = resultJSON;
        mHandler.sendMessage(tempMessage);
    }

    /**
     * Created with the no-argument constructor while the activity is being constructed, so it
     * binds to the main looper. An upload that ends after the page is destroyed is dropped.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            // Maps each success code to its review view, and the JSON object becomes that step's
            // imgJson.
            switch (msg.what) {
                case Ability_Card_Photo_Front_Success:
                    initStepView_One_Two((JSONObject) msg.obj);
                    break;
                case Ability_Card_Photo_Back_Success:
                    initStepView_Three_Two((JSONObject) msg.obj);
                    break;
                case Ability_Card_Photo_Info_Success:
                    initStepView_Four_Two((JSONObject) msg.obj);
                    break;
            }
        }
    };

    /**
     * Every caller passes type 0. codeTag comes back as the request code in onActivityResult, and
     * showShadeModel is turned off.
     */
    private void goTakePhoto(int codeTag,int type) {
        JSONObject paramJson = new JSONObject();
        paramJson.put("showShadeModel", false);
        paramJson.put("cameraType", type);
        CameraTakePhotoActivity.show(this, paramJson, codeTag);
    }

    /**
     * Method desc：设置文字缩进
     *
     * @param text     文字
     * @param textView 目标TextView
     * @param indexNum 缩进位置
     */
    private void setTextIndent(String text, TextView textView, int indexNum) {
        // A copy of the first indexNum characters is put in front and painted fully transparent
        // (ARGB 0). It still takes up width, and the visible text starts after it. indexNum must
        // not exceed the text length, or substring throws.
        SpannableStringBuilder ssb = new SpannableStringBuilder(text.substring(0, indexNum) + text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // The span covers only the copied prefix. Example: indexNum 4 on the English prompt
        // prepends its first four characters hidden, so the text appears to start four character
        // widths in.
        ssb.setSpan(foregroundColorSpan, 0, indexNum, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
    }

    /**
     * Returns an empty string for a null object, an absent key, or a null value, so callers can
     * call equals on the result without a null check.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }

    private boolean isValueLegal(String value) {
        // True only for a non-null, non-empty string; whitespace counts as a value.
        return value != null && !value.equals("");
    }

    /**
     * Message codes sent by sendHandlerMessage and matched in mHandler; the number values matter
     * only for that match.
     */
    private final int Ability_Card_Photo_Front_Success = 292;//头像面照片上传成功
    private final int Ability_Card_Photo_Back_Success = 294;//国徽面照片上传成功
    private final int Ability_Card_Photo_Info_Success = 295;//手持合照上传成功
}
