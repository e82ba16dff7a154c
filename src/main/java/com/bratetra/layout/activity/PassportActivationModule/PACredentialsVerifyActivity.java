/*
 * Runs a certificate check as a chain of steps, each held in its own ViewStub that is shown while
 * the previous one is hidden. In each photo step the user takes or picks a picture,
 * photoCompressAsyncTask compresses it off the main thread, uploadCardPhoto posts it as a
 * multipart form, and the parsed result is routed through mHandler into the matching review step.
 * Passports (entranceType 0) start at step 2-1, while any other type starts at 1-1; after the
 * typed details pass the server check, only types 2 to 5 skip the visa steps 3-x. The imgJson
 * fields and passportInputJson carry data between steps. goCenterControlPage reads them to build
 * the JSON result that it broadcasts before closing the page.
 */
package com.bratetra.layout.activity.PassportActivationModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bratetra.Adapter.WrapContentGridLayoutManager;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.PermissionManager;
import com.bratetra.role.Manager.TakePhotoManage;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.bratetra.widget.dialog.TakePhotoDialog;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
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
 * Implements OnClickListener only for the back arrow; every other listener is a lambda attached
 * while a step view is being built.
 */
public class PACredentialsVerifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.view_stub_1_1)
    ViewStub view_stub_1_1;

    @BindView(R.id.view_stub_1_2)
    ViewStub view_stub_1_2;

    @BindView(R.id.view_stub_2_1)
    ViewStub view_stub_2_1;

    @BindView(R.id.view_stub_2_2)
    ViewStub view_stub_2_2;

    @BindView(R.id.view_stub_2_3)
    ViewStub view_stub_2_3;

    @BindView(R.id.view_stub_3_1)
    ViewStub view_stub_3_1;

    @BindView(R.id.view_stub_3_2)
    ViewStub view_stub_3_2;

    @BindView(R.id.view_stub_4_1)
    ViewStub view_stub_4_1;

    @BindView(R.id.view_stub_4_2)
    ViewStub view_stub_4_2;

    /**
     * Assigned only when step 2-3 is built, so they are null before that step; showSyncInfo and
     * the step 2-3 checks run only after it has bound them.
     */
    MyEditText etName, etCountryCode, etPassport, etAddress;
    TextView tvGender, tvBirthDate, tvSignDate, tvDate;

    private Context mContext;
    /**
     * Read from the launching Intent and sent back unchanged as stepIndex in the finish broadcast;
     * nothing here uses it to choose a step.
     */
    private int step = 0;
    private String phoneNumber = "";
    /**
     * Chooses the pictures and texts, the server endpoints, the number length rules and whether
     * the visa steps run; 0 is handled as a passport.
     */
    private int entranceType = 0;//2-港澳通行证 3-台湾通行证 4-港澳居住证 5-台湾居住证

    private LocalBroadcastManager localBroadcastManager;//本地广播管理器

    /**
     * Each code is used as the startActivityForResult request code and then as the upload type,
     * which onResponse maps to what codes 292 to 295 (1 to 292, 4 to 295).
     */
    private int REQUEST_TAKE_PIC_1 = 1;
    private int REQUEST_TAKE_PIC_2 = 2;
    private int REQUEST_TAKE_PIC_3 = 3;
    private int REQUEST_TAKE_PIC_4 = 4;

    /**
     * tempBitmap, tempFile and tempMap are reassigned by every compression run in doInBackground;
     * tempMessage is replaced on each sendHandlerMessage call.
     */
    private Bitmap tempBitmap;//压缩
    private Bitmap mBitmap;
    private File tempFile;
    private HashMap<String, Object> tempMap;
    private Message tempMessage;
    private RViewUniversalBaseAdapter<JSONObject> rGenderTypeListAdapter;
    private MyListBottomDialog bottomDialog;


    /**
     * Each imgJson holds the data object parsed from one upload; it is set only by the matching
     * X-2 step method and read at click time by the Next buttons and by goCenterControlPage.
     */
    private JSONObject passportInputJson,//输入的证件信息
            imgJson1,//证件照正面
            imgJson2,//证件信息面
            imgJson3,//证件最新签证
            imgJson4;//手持证件照

    /**
     * 媒体拍照或选照控件
     */
    private String fileName = "temp_change_user.png";
    /**
     * One fixed temp path: every gallery pick writes the processed image here, replacing the
     * previous one.
     */
    private String filePath = TakePhotoManage.temImagePathDirectory + "/" + fileName;
    private TakePhotoDialog takePhotoDialog;
    /**
     * Set by the photo dialog listener; 1010 makes onActivityResult read a Uri from the result
     * Intent, while any other value makes it read a JSON string from the camera page.
     */
    private int currentTakePhotoType = 0;
    /**
     * "P" only for the passport data page (entranceType 0 with request code 2), else "T"; it is
     * sent as desc and also picks needDecode "1" or "0" in onPostExecute.
     */
    private String descType = "T";

    /**
     * Created on the activity's thread, so step views are built there even though upload results
     * arrive on an OkHttp worker thread. Each what code maps to the X-2 step of one photo. An
     * upload that ends after the page is destroyed is dropped.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (isDestroyed()) {
                return;
            }
            // msg.obj is the data object from the server reply; if it is null, getJsonValue yields
            // empty strings, so the review step shows no image and its Next button asks for a
            // retake.
            switch (msg.what) {
                case 292:
                    initStepView_One_Two((JSONObject) msg.obj);
                    break;
                case 293:
                    initStepView_Two_Two((JSONObject) msg.obj);
                    break;
                case 294:
                    initStepView_Three_Two((JSONObject) msg.obj);
                    break;
                case 295:
                    initStepView_Four_Two((JSONObject) msg.obj);
                    break;

            }
        }
    };

    /**
     * phoneNumber must be non-empty or initData closes the page at once; step is only echoed back,
     * and entranceType picks the flow.
     */
    public static void actionStart(Context context, int step, String phoneNumber, int entranceType) {
        Intent intent = new Intent(context, PACredentialsVerifyActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("phoneNumber", phoneNumber);
        intent.putExtra("entranceType", entranceType);
        context.startActivity(intent);
    }

    /**
     * 跳转回中控
     */
    private void goCenterControlPage() {
        // Every value goes through getJsonValue, so a photo or form that was never filled gives ""
        // instead of throwing.
        JSONObject passportCertifyResult = new JSONObject();
        passportCertifyResult.put("imagePath1", getJsonValue(imgJson1, "imagePath"));
        passportCertifyResult.put("imagePath2", getJsonValue(imgJson2, "imagePath"));
        passportCertifyResult.put("imagePath3", getJsonValue(imgJson3, "imagePath"));
        // For types 2 to 5 the visa photo is never taken, so imagePath3 is replaced by the
        // hand-held photo path; for example, type 3 ends with imagePath3 equal to imagePath4.
        if (entranceType == 2
                || entranceType == 3
                || entranceType == 4
                || entranceType == 5) {
            passportCertifyResult.put("imagePath3", getJsonValue(imgJson4, "imagePath"));
        }
        passportCertifyResult.put("imagePath4", getJsonValue(imgJson4, "imagePath"));
        passportCertifyResult.put("name", getJsonValue(passportInputJson, "name"));
        passportCertifyResult.put("countryCode", getJsonValue(passportInputJson, "countryCode"));
        passportCertifyResult.put("passport", getJsonValue(passportInputJson, "passport"));
        passportCertifyResult.put("address", getJsonValue(passportInputJson, "address"));
        passportCertifyResult.put("gender", getJsonValue(passportInputJson, "gender"));
        passportCertifyResult.put("birthDate", getJsonValue(passportInputJson, "birthDate"));
        passportCertifyResult.put("signDate", getJsonValue(passportInputJson, "signDate"));
        passportCertifyResult.put("date", getJsonValue(passportInputJson, "date"));
        passportCertifyResult.put("moduleCode", ModuleSettingUtils_PA.MODULE_CREDENTIALS_AND_CARD_ZFT_CODE);

        //需要返回imagePath,name,countryCode,passport,address,gender,birthDate,signDate,date

        Intent intent = new Intent("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH");
        intent.putExtra("stepIndex", step);
        intent.putExtra("nodeResultJson", JSON.toJSONString(passportCertifyResult));
        localBroadcastManager.sendBroadcast(intent);

        // The page closes right after sending; the result travels only in the broadcast, not
        // through setResult.
        finish();
    }

    /**
     * 证件照上传
     *
     * @param desc       图片描述 T-证件照 P-证件信息页
     * @param file       图片文件本体
     * @param needDecode 解析标记 证件照为0 证件信息页为1
     * @param type       请求码 1~4 对应步骤1~4
     */
    private void uploadCardPhoto(String desc, File file, String needDecode, int type) {
        // A new client is built for each upload: 30 seconds to connect and up to 300 seconds to
        // read, since the server parses the image before it replies.
        try {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();
            // The form has four parts: desc, needDecode, the phone number as msisdn and the image
            // file itself, sent with type image/jpg.
            RequestBody requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("desc", desc)//描述
                    .addFormDataPart("needDecode", needDecode)//解析标记
                    .addFormDataPart("msisdn", phoneNumber)
                    .addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file))
                    .build();//上传本体文件

            Request request = new Request.Builder()
                    .url("https://agent.carrier.example/upload/newAnalyzeCertificate.do")
                    .post(requestBody)
                    .build();
            final Call call = client.newCall(request);

            // The dialog is shown before enqueue and dismissed in each callback, including the
            // failure path.
            loadProgressDialog.setMessage("照片上传中...");
            loadProgressDialog.show();

            // Both callbacks run on an OkHttp worker thread, so the step views are not touched
            // here; a success is handed to mHandler instead.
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
                        // Expects a body shaped like
                        // {"result":{"ret":..,"errMsg":..,"data":{..}}}; a missing body or result
                        // object throws into the catch below and shows the generic toast.
                        JSONObject result = JSONObject.parseObject(response.body().string());
                        JSONObject resultData = result.getJSONObject("result");
                        // Only ret "1" counts as success; the chain then maps type 1 to 292, 2 to
                        // 293, 3 to 294 and 4 to 295, and any other type is dropped without a
                        // message.
                        if ("1".equals(resultData.getString("ret"))) {
                            if (type == REQUEST_TAKE_PIC_1) {
                                sendHandlerMessage(292, resultData.getJSONObject("data"));
                            } else if (type == REQUEST_TAKE_PIC_2) {
                                sendHandlerMessage(293, resultData.getJSONObject("data"));
                            } else if (type == REQUEST_TAKE_PIC_3) {
                                sendHandlerMessage(294, resultData.getJSONObject("data"));
                            } else if (type == REQUEST_TAKE_PIC_4) {
                                sendHandlerMessage(295, resultData.getJSONObject("data"));
                            }
                        } else {//不成功
                            String errMsg = resultData.getString("errMsg");
                            // When the server sends no errMsg, a fixed retry message is shown
                            // instead.
                            errMsg = errMsg == null? "请求处理失败,请稍后在试":resultData.getString("errMsg");
                            App.showToast(errMsg);
                        }
                    } catch (Exception e) {
                        //读取或解析响应异常
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            //构建请求异常
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");
        }
    }

    /**
     * 证件信息校验
     *
     * @param passportInputJson 输入的证件信息
     */
    private void credentialsInfoVerify(JSONObject passportInputJson) {
        // Maps the form keys to the server names: passport to passportNum, birthDate to birthday,
        // signDate to penStartTime and date to penEndTime.
        JSONObject params = new JSONObject();
        params.put("msisdn", phoneNumber);
        params.put("passportNum", getJsonValue(passportInputJson, "passport"));
        params.put("birthday", getJsonValue(passportInputJson, "birthDate"));
        params.put("penStartTime", getJsonValue(passportInputJson, "signDate"));
        params.put("penEndTime", getJsonValue(passportInputJson, "date"));


        loadProgressDialog.setMessage("校验中");
        loadProgressDialog.show();
        // Types 2 to 5 use the hongKongOpen endpoint; every other type, including 0, uses
        // passportOpen.
        String url = (entranceType == 2
                || entranceType == 3
                || entranceType == 4
                || entranceType == 5)
                ? "/app/hongKongOpen/checkPassport" : "/app/passportOpen/checkPassport";
        // afterFirstExecute is overridden only to dismiss the loading dialog; only doSuccess moves
        // the page forward.
        commonPresenter.requestPost(url, params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }


            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // Types 2 to 5 go straight to the hand-held photo with lastStepIndex 1, so step
                // 2-3 is what gets hidden; other types go to the visa photo at 3-1.
                if (entranceType == 2
                        || entranceType == 3
                        || entranceType == 4
                        || entranceType == 5) {
                    initStepView_Four_One(1);
                } else {
                    initStepView_Three_One();
                }
            }
        });
    }

    /**
     * 根据证件号同步证件信息
     *
     * @param passport 证件
     */
    private void credentialsInfoSync(String passport) {
        // An empty number shows a prompt and sends nothing.
        if (passport.equals("")) {
            App.showToast("请先输入护照号码");
            return;
        }
        JSONObject params = new JSONObject();
        params.put("passportNum", passport);

        loadProgressDialog.setMessage("信息同步中");
        loadProgressDialog.show();
        // Picks the endpoint by the same type 2 to 5 rule as credentialsInfoVerify.
        String url = (entranceType == 2
                || entranceType == 3
                || entranceType == 4
                || entranceType == 5)
                ? "/app/hongKongOpen/passportInfo"
                : "/app/passportOpen/passportInfo";
        commonPresenter.requestPost(url, params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }


            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                // The returned data object fills the form through showSyncInfo.
                showSyncInfo(appData.getData());
            }
        });
    }

    /**
     * 展示信息同步的结果
     *
     * @param passportInfo 同步的护照信息
     */
    private void showSyncInfo(JSONObject passportInfo) {
        // The server keys map as custName to name, nation to country code, birthday to birth date
        // and penEndTime to expiry; a missing key writes "" and so clears that field.
        etName.setEditText(getJsonValue(passportInfo, "custName"));
        etCountryCode.setEditText(getJsonValue(passportInfo, "nation"));
        tvBirthDate.setText(getJsonValue(passportInfo, "birthday"));
        tvDate.setText(getJsonValue(passportInfo, "penEndTime"));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Missing extras give step 0 and entranceType 0 (the passport flow); a missing phoneNumber
        // is null and is caught in initData.
        step = getIntent().getIntExtra("step", 0);
        phoneNumber = getIntent().getStringExtra("phoneNumber");
        entranceType = getIntent().getIntExtra("entranceType", 0);

        ivGoBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("证件校验 / Certificate verification");
        // A null or empty phone number ends the page with a toast before any step is shown.
        if (isValueLegal(phoneNumber)) {
            // Passports have no 1-1 cover step and start at the data page step 2-1.
            if (entranceType == 0) {
                initStepView_Two_One();
            } else {
                initStepView_One_One();
            }
        } else {
            App.showToast("信息获取失败，请返回重试！");
            finish();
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
        // Lets the layout draw under a transparent status bar and asks for dark status bar icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_pa_credentials_verify;
    }

    /**
     * 1-1
     */
    private void initStepView_One_One() {
        // Making a ViewStub VISIBLE inflates it the first time; the inflated layout is then found
        // by its own id, and later calls only show or hide it again.
        view_stub_1_1.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_1_1);
        RelativeLayout goTakePhotoView = (RelativeLayout) view.findViewById(R.id.Layout_PA_Card_Photo_Front_rLayoutGoTakeVideo);
        // Both the photo area and the button open the camera page with request code 1 and camera
        // type 0.
        goTakePhotoView.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_1, 0);
        });
        ImageView ivThumb = (ImageView) view.findViewById(R.id.Layout_Card_Photo_Front_ivThumb);//缩略图
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Card_Photo_Front_btnGoTakeVideo);
        nextButton.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_1, 0);
        });
        TextView tvRequestCn = (TextView) view.findViewById(R.id.Layout_PA_Card_Photo_Front_tvRequestCn);
        TextView tvRequestEn = (TextView) view.findViewById(R.id.Layout_PA_Card_Photo_Front_tvRequestEn);

        // Each type gets its own sample picture and texts; any type not in 2 to 5 falls to the
        // passport branch.
        if (entranceType == 2) {//港澳通行证
            ivThumb.setImageResource(R.mipmap.img_hmt_ga_front);
            String requestCn = "请如图拍摄港澳来往内陆通行证正面头像面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            // The Chinese text is indented by 2 hidden characters and the English by 4.
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the authenticator holding the information surface of the mobile phone card board, and ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        } else if (entranceType == 3) {//台湾通行证
            ivThumb.setImageResource(R.mipmap.img_hmt_tw_front);
            String requestCn = "请如图台湾居民来往大陆通行证正面头像面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the authenticator holding the information surface of the mobile phone card board, and ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        } else if (entranceType == 4) {//港澳居住证
            ivThumb.setImageResource(R.mipmap.img_hmt_jz_front);
            String requestCn = "请如图拍摄港澳居民居住证正面头像面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the front face of the residence permit of Hong Kong and Macao residents with the information face of the mobile card, to ensure that the cardholder's picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        } else if (entranceType == 5) {//台湾居住证
            ivThumb.setImageResource(R.mipmap.img_hmt_jz_front);
            String requestCn = "请如图拍摄台湾居民居住证正面头像面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the head face of the Taiwan resident's residence permit and the information face of the mobile phone card, to ensure that the cardholder's head face is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        } else {//护照
            ivThumb.setImageResource(R.mipmap.img_pa_front);
            String requestCn = "请如图拍摄护照封面与手机卡信息面合照；确保证件照片四角完整露出，且信息清晰易辨。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the passport cover and the information surface of the mobile phone card. Make sure the four corners of the photo are fully exposed and the information is clear and legible.";
            setTextIndent(requestEn, tvRequestEn, 4);

        }
    }

    /**
     * 1-2
     */
    private void initStepView_One_Two(JSONObject jsonObject) {
        // Runs only from mHandler after upload code 292 succeeds.
        view_stub_1_1.setVisibility(View.GONE);
        view_stub_1_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_1_2);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.Layout_PA_Card_Photo_Info_Front_ivPhotoFront);
        Button reTakePhotoButton = (Button) view.findViewById(R.id.Layout_PA_Card_Photo_Info_Front_btnReTakePhotoFront);
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Card_Photo_Info_Front_btnNextFront);
        // Retake only swaps the visible stub back; imgJson1 keeps the earlier result until a new
        // upload replaces it.
        reTakePhotoButton.setOnClickListener(view1 -> {
            view_stub_1_1.setVisibility(View.VISIBLE);
            view_stub_1_2.setVisibility(View.GONE);
        });
        // Next is allowed only if the stored result has a non-empty imagePath.
        nextButton.setOnClickListener(view1 -> {
            if (getJsonValue(imgJson1, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
            } else {
                initStepView_Two_One();
            }
        });
        // The full-size viewer builds its link from imgJson1 when clicked, so it shows whichever
        // result is stored at that moment.
        ivPhoto.setOnClickListener(view1 -> {
            PhotoViewActivity.actionStart(mContext, "https://image.carrier.example/" + getJsonValue(imgJson1, "imagePath"));
        });
        // Stored before Glide starts; the listeners above read the field only when clicked, so
        // they see this value.
        imgJson1 = jsonObject;
        Glide.with(mContext).load("https://image.carrier.example/" + getJsonValue(jsonObject, "imagePath")).into(ivPhoto);
    }

    /**
     * 2-1
     */
    private void initStepView_Two_One() {
        // Passports reach here from initData without having inflated 1-1; a ViewStub set to GONE
        // is hidden without being inflated.
        if (entranceType == 0) {//该类型没有1-1
            view_stub_1_1.setVisibility(View.GONE);
        }
        // Reached from 1-2 for other types; for passports this stub was never inflated, and GONE
        // leaves it that way.
        view_stub_1_2.setVisibility(View.GONE);
        view_stub_2_1.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_1);
        RelativeLayout goTakePhotoView = (RelativeLayout) view.findViewById(R.id.Layout_PA_Base_rLayoutGoTakeVideo);
        goTakePhotoView.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_2, 0);
        });
        // Uses the same thumbnail id as step 1-1, but the lookup is made inside this step's view,
        // so it finds this step's own image.
        ImageView ivThumb = (ImageView) view.findViewById(R.id.Layout_Card_Photo_Front_ivThumb);//缩略图
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Base_btnGoTakeVideo);
        nextButton.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_2, 0);
        });
        TextView tvRequestCn = (TextView) view.findViewById(R.id.Layout_PA_Base_tvRequestCn);
        TextView tvRequestEn = (TextView) view.findViewById(R.id.Layout_PA_Base_tvRequestEn);

        // The back-side picture and texts depend on the type; any type not in 2 to 5 gets the
        // passport data page text.
        if (entranceType == 2) {//港澳通行证
            ivThumb.setImageResource(R.mipmap.img_hmt_ga_t_back);
            String requestCn = "请如图拍摄港澳来往内陆通行证背面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the back of the Hong Kong and Macao Inland Travel Pass with the information surface of the mobile card, to ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        } else if (entranceType == 3) {//台湾通行证
            ivThumb.setImageResource(R.mipmap.img_hmt_tw_t_back);
            String requestCn = "请如图拍摄台湾居民来往大陆通行证背面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the authenticator holding the information surface of the mobile phone card board, and ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        } else if (entranceType == 4) {//港澳居住证
            ivThumb.setImageResource(R.mipmap.img_hmt_ga_back);
            String requestCn = "请如图拍摄港澳居民居住证背面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the back of the residence permit of Hong Kong and Macao residents with the information surface of the mobile card, to ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        }else if (entranceType == 5) {//台湾居住证
            ivThumb.setImageResource(R.mipmap.img_hmt_tw_back);
            String requestCn = "请如图拍摄台湾居民居住证背面与手机卡信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the back of the residence permit of Taiwan residents with the information surface of the mobile phone card, ensuring that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
            setTextIndent(requestEn, tvRequestEn, 4);

        }else {//护照
            ivThumb.setImageResource(R.mipmap.img_pa_base);
            String requestCn = "请如图拍摄护照头像面与手机卡信息面合照确保证件照片四边四角完整露出且信息清晰易辨。";
            setTextIndent(requestCn, tvRequestCn, 2);
            String requestEn = "Please take a photo of the passport head face with the information face of the mobile phone card to ensure that the four sides and corners of the photo are fully exposed and the information is clear and easy to read.";
            setTextIndent(requestEn, tvRequestEn, 4);

        }
    }

    /**
     * 2-2
     */
    private void initStepView_Two_Two(JSONObject jsonObject) {
        // Runs only from mHandler after upload code 293 succeeds.
        view_stub_2_1.setVisibility(View.GONE);
        view_stub_2_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_2);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.Layout_PA_Base_Info_ivPhotoFront);
        Button reTakePhotoButton = (Button) view.findViewById(R.id.Layout_PA_Base_Info_btnReTakePhotoFront);
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Base_Info_btnNextFront);
        reTakePhotoButton.setOnClickListener(view1 -> {
            view_stub_2_1.setVisibility(View.VISIBLE);
            view_stub_2_2.setVisibility(View.GONE);
        });
        // Moves on to the form only when the second photo's result has an imagePath.
        nextButton.setOnClickListener(view1 -> {
            if (getJsonValue(imgJson2, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
            } else {
                initStepView_Two_Three();
            }
        });
        ivPhoto.setOnClickListener(view1 -> {
            PhotoViewActivity.actionStart(mContext, "https://image.carrier.example/" + getJsonValue(imgJson2, "imagePath"));
        });
        // The form in step 2-3 is prefilled from this object.
        imgJson2 = jsonObject;
        Glide.with(mContext).load("https://image.carrier.example/" + getJsonValue(jsonObject, "imagePath")).into(ivPhoto);
    }

    /**
     * 2-3
     */
    private void initStepView_Two_Three() {
        // Each visit rebuilds the form: views are bound again, listeners are replaced and the
        // values are filled again from imgJson2.
        view_stub_2_2.setVisibility(View.GONE);
        view_stub_2_3.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_2_3);

        ImageView ivSync = (ImageView) view.findViewById(R.id.Layout_PA_Base_Info_Input_ivInfoSync);
        TextView tvPassportTitle = (TextView) view.findViewById(R.id.Layout_PA_Base_Info_Input_tvPassportTitle);
        etName = (MyEditText) view.findViewById(R.id.Layout_PA_Base_Info_Input_etName);
        etCountryCode = (MyEditText) view.findViewById(R.id.Layout_PA_Base_Info_Input_etCountryCode);
        etPassport = (MyEditText) view.findViewById(R.id.Layout_PA_Base_Info_Input_etPassport);
        etAddress = (MyEditText) view.findViewById(R.id.Layout_PA_Base_Info_Input_etAddress);
        tvGender = (TextView) view.findViewById(R.id.Layout_PA_Base_Info_Input_tvGender);
        tvBirthDate = (TextView) view.findViewById(R.id.Layout_PA_Base_Info_Input_tvBirthDate);
        tvSignDate = (TextView) view.findViewById(R.id.Layout_PA_Base_Info_Input_tvSignDate);
        tvDate = (TextView) view.findViewById(R.id.Layout_PA_Base_Info_Input_tvDate);

        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Base_Info_Input_btnNext);

        // Looks up the typed number on the server and writes the reply over the name, country
        // code, birth date and expiry fields.
        ivSync.setOnClickListener(view1 -> {//信息同步
            credentialsInfoSync(etPassport.getEditText());
        });
        tvGender.setOnClickListener(view1 -> {
            showGenderDialog(tvGender);
        });
        tvBirthDate.setOnClickListener(view1 -> {
            showDateDialog(tvBirthDate);
        });
        tvSignDate.setOnClickListener(view1 -> {
            showDateDialog(tvSignDate);
        });
        tvDate.setOnClickListener(view1 -> {
            showDateDialog(tvDate);
        });
        nextButton.setOnClickListener(view1 -> {
            // Checked in order: number, number length, name, country code, birth date, expiry;
            // gender, issue date and address are optional and may be empty.
            if (etPassport.getEditText().equals("")) {
                App.showToast(entranceType == 0 ? "请输入护照号" : "请输入证件号");
                return;
            }
            // A type 2 or 3 number shorter than 8 characters, such as 7 digits, is rejected, as is
            // a type 4 or 5 number shorter than 18; passports have no minimum length.
            if (((entranceType == 2 || entranceType == 3)//港澳台通行证基本都是8位数字
                    && etPassport.getEditText().length() < 8)||
                    ((entranceType == 4 || entranceType == 5)//港澳台居住证基本都是18位身份证号
                    &&etPassport.getEditText().length()<18)) {
                App.showToast("请确认证件号是否输入正确");
                return;
            }
            if (etName.getEditText().equals("")) {
                App.showToast("请输入姓名");
                return;
            }
            if (etCountryCode.getEditText().equals("")) {
                App.showToast("请输入国家码");
                return;
            }

            String tempStr = tvBirthDate.getText().toString().trim();
            if (tempStr.equals("")) {
                App.showToast("请选择出生日期");
                return;
            }
            String tempStr2 = tvDate.getText().toString().trim();
            if (tempStr2.equals("")) {
                App.showToast("请选择证件到期日期");
                return;
            }
            // A fresh object is built on each submit, so a failed verify followed by edits sends
            // only the new values.
            passportInputJson = new JSONObject();
            passportInputJson.put("name", etName.getEditText());
            passportInputJson.put("countryCode", etCountryCode.getEditText());
            passportInputJson.put("passport", etPassport.getEditText());
            passportInputJson.put("address", etAddress.getEditText());
            // Gender is stored as the full bilingual label chosen in the dialog, or "" if none was
            // chosen.
            passportInputJson.put("gender", tvGender.getText().toString().trim());
            passportInputJson.put("birthDate", tvBirthDate.getText().toString().trim());
            passportInputJson.put("signDate", tvSignDate.getText().toString().trim());
            passportInputJson.put("date", tvDate.getText().toString().trim());

            credentialsInfoVerify(passportInputJson);
        });
        // Passport numbers may be up to 100 characters; types 2 and 3 are capped at 8, and any
        // other non-zero type at 18.
        if (entranceType == 0) {//护照
            tvPassportTitle.setText("护照号 / Passport No.");
            etPassport.setInputLength(100);
            etPassport.setEditTextHint("请输入护照号（Please enter your passport No.）");
        } else {
            tvPassportTitle.setText("证件号 / Certificate No.");
            if (entranceType == 2
            || entranceType == 3) {//港澳台通行证长度8位
                etPassport.setInputLength(8);
            } else {//港澳台居住证18位身份证号
                etPassport.setInputLength(18);
            }
            etPassport.setEditTextHint("请输入证件号（Please enter your certificate No.）");
        }
        etName.setEditTextHint("请输入姓名（Please enter your name）");
        etName.setInputLength(100);
        etCountryCode.setEditTextHint("请输入国家码（Please enter the country code）");
        etCountryCode.setInputLength(100);
        // No input length is set for the address field here.
        etAddress.setEditTextHint("请输入出生地点（Please enter your place of birth）");

        //初始化编辑框的值
        etPassport.setEditText(getJsonValue(imgJson2, "passportNo"));
        etName.setEditText(getJsonValue(imgJson2, "name"));
        etCountryCode.setEditText(getJsonValue(imgJson2, "countryCode"));
        tvBirthDate.setText(getJsonValue(imgJson2, "dateOfBirth"));
        tvDate.setText(getJsonValue(imgJson2, "dateOfExpiry"));
    }

    /**
     * 3-1 拍签证
     */
    private void initStepView_Three_One() {
        // Reached only from a successful verify for types outside 2 to 5; the texts do not depend
        // on the type.
        view_stub_2_3.setVisibility(View.GONE);
        view_stub_3_1.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_3_1);
        RelativeLayout goTakePhotoView = (RelativeLayout) view.findViewById(R.id.Layout_PA_Visa_rLayoutGoTakeVideo);
        goTakePhotoView.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_3, 0);
        });
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Visa_btnGoTakeVideo);
        nextButton.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_3, 0);
        });
        TextView tvRequestCn = (TextView) view.findViewById(R.id.Layout_PA_Visa_tvRequestCn);
        TextView tvRequestEn = (TextView) view.findViewById(R.id.Layout_PA_Visa_tvRequestEn);
        String requestCn = "请如图拍摄护照最新签证与手机卡信息面合照，确保证件照片四边四角完整露出且信息清晰易辩。";
        setTextIndent(requestCn, tvRequestCn, 2);
        String requestEn = "Please take a photo of the latest visa on your passport and the information surface of your mobile card as shown in the picture, and ensure that all four sides and corners of the photo are fully exposed and the information is clear and easy to interpret.";
        setTextIndent(requestEn, tvRequestEn, 4);
    }

    /**
     * 3-2
     */
    private void initStepView_Three_Two(JSONObject jsonObject) {
        // Runs only from mHandler after upload code 294 succeeds.
        view_stub_3_1.setVisibility(View.GONE);
        view_stub_3_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_3_2);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.Layout_PA_Visa_Info_ivPhoto);
        Button reTakePhotoButton = (Button) view.findViewById(R.id.Layout_PA_Visa_Info_btnReTakePhoto);
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Visa_Info_btnNext);
        reTakePhotoButton.setOnClickListener(view1 -> {
            view_stub_3_1.setVisibility(View.VISIBLE);
            view_stub_3_2.setVisibility(View.GONE);
        });
        nextButton.setOnClickListener(view1 -> {
            if (getJsonValue(imgJson3, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
            } else {
                // Passes 0 so that step 4-1 hides 3-2, the step this call came from.
                initStepView_Four_One(0);
            }
        });
        ivPhoto.setOnClickListener(view1 -> {
            PhotoViewActivity.actionStart(mContext, "https://image.carrier.example/" + getJsonValue(imgJson3, "imagePath"));
        });

        // Holds the visa photo result; goCenterControlPage sends its path as imagePath3 only for
        // types outside 2 to 5.
        imgJson3 = jsonObject;
        Glide.with(mContext).load("https://image.carrier.example/" + getJsonValue(jsonObject, "imagePath")).into(ivPhoto);
    }

    /**
     * 4-1
     */
    private void initStepView_Four_One(int lastStepIndex) {
        // The argument tells which step to hide: 1 means the call came from the verify of step
        // 2-3, and any other value means it came from 3-2.
        if (lastStepIndex == 1) {//从2-3来 港澳台证件不用拍签证
            view_stub_2_3.setVisibility(View.GONE);
        } else {
            view_stub_3_2.setVisibility(View.GONE);
        }
        view_stub_4_1.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_4_1);
        RelativeLayout goTakePhotoView = (RelativeLayout) view.findViewById(R.id.Layout_PA_Hand_rLayoutGoTakeVideo);
        goTakePhotoView.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_4, 0);
        });
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Hand_btnGoTakeVideo);
        nextButton.setOnClickListener(view1 -> {
            goTakePhoto(REQUEST_TAKE_PIC_4, 0);
        });
        TextView tvRequestCn = (TextView) view.findViewById(R.id.Layout_PA_Hand_tvRequestCn);
        TextView tvRequestEn = (TextView) view.findViewById(R.id.Layout_PA_Hand_tvRequestEn);
        // The same hand-held photo texts are shown for every type.
        String requestCn = "请如图拍摄认证人手持手机卡板信息面合照，确保持卡人头像完整露出无遮挡，证件照片信息清晰易辩。";
        setTextIndent(requestCn, tvRequestCn, 2);
        String requestEn = "Please take a photo of the authenticator holding the information surface of the mobile phone card board, and ensure that the cardholder's profile picture is fully exposed without blocking, and the ID photo information is clear and easy to interpret.";
        setTextIndent(requestEn, tvRequestEn, 4);
    }

    /**
     * 4-2
     */
    private void initStepView_Four_Two(JSONObject jsonObject) {
        // Runs only from mHandler after upload code 295 succeeds.
        view_stub_4_1.setVisibility(View.GONE);
        view_stub_4_2.setVisibility(View.VISIBLE);
        View view = findViewById(R.id.view_stub_step_4_2);
        ImageView ivPhoto = (ImageView) view.findViewById(R.id.Layout_PA_Hand_Info_ivPhoto);
        Button reTakePhotoButton = (Button) view.findViewById(R.id.Layout_PA_Hand_Info_btnReTakePhoto);
        Button nextButton = (Button) view.findViewById(R.id.Layout_PA_Hand_Info_btnNext);
        reTakePhotoButton.setOnClickListener(view1 -> {
            view_stub_4_1.setVisibility(View.VISIBLE);
            view_stub_4_2.setVisibility(View.GONE);
        });
        // The last step: once a result with an imagePath is stored, Next builds and broadcasts the
        // final result and closes the page.
        nextButton.setOnClickListener(view1 -> {
            if (getJsonValue(imgJson4, "imagePath").equals("")) {
                App.showToast("信息获取失败，请重拍");
            } else {
                //跳转回中控
                goCenterControlPage();
            }
        });
        ivPhoto.setOnClickListener(view1 -> {
            PhotoViewActivity.actionStart(mContext, "https://image.carrier.example/" + getJsonValue(imgJson4, "imagePath"));
        });
        // This is the only photo whose path is always sent, as imagePath4.
        imgJson4 = jsonObject;
        Glide.with(mContext).load("https://image.carrier.example/" + getJsonValue(jsonObject, "imagePath")).into(ivPhoto);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request codes 1 to 4 is handled; a cancelled camera or gallery
        // returns nothing and the step stays as it was.
        if (resultCode == RESULT_OK && (requestCode == REQUEST_TAKE_PIC_1 || requestCode == REQUEST_TAKE_PIC_2 || requestCode == REQUEST_TAKE_PIC_3 || requestCode == REQUEST_TAKE_PIC_4)) {
            // The gallery branch uses the image Uri, together with descType as it was set when the
            // picker or camera was opened.
            if (currentTakePhotoType == 1010) {
                Uri originalUri = data.getData(); //获得图片的uri
                alertAvatarBaseUri(originalUri, descType, requestCode + "");
            } else {
                // The camera page returns a JSON string in the "data" extra with the saved image
                // path under imgPath; missing or unparsable data only shows a toast.
                JSONObject result = JSONObject.parseObject(data.getStringExtra("data"));
                //获得图片的imgPath
                if (result != null && result.containsKey("imgPath")) {
                    // 压缩图片后上传到服务器
                    new photoCompressAsyncTask().execute(descType, result.getString("imgPath"), requestCode + "");
                } else {
                    App.showToast("图片解析失败，请重试");
                }
            }
        }
    }

    /**
     * 文件名加上系统时间,避免覆盖 加文件后缀
     */
    private String getPhotoFilePath() {
        // Builds the path as the app's external cache directory plus a timestamp down to the
        // second plus ".jpg".
        StringBuffer mStringBuffer = new StringBuffer();
        mStringBuffer.append(getExternalCacheDir().getAbsolutePath()).append(File.separator);
        SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        mStringBuffer.append(mSimpleDateFormat.format(new Date())).append(".jpg");
        return mStringBuffer.toString();
    }

    private void sendHandlerMessage(int msgWhat, JSONObject obj) {
        // A new Message is made on each call, so each queued message has its own object even
        // though the field is overwritten.
        tempMessage = new Message();
        tempMessage.what = msgWhat;
        tempMessage.obj = obj;
        // Safe to call from the OkHttp worker thread: the message only waits in mHandler's queue
        // until the activity's thread handles it.
        mHandler.sendMessage(tempMessage);
    }

    private void showTakePhotoDialog(int cameraType, int requestCode) {
        // Uses the same "P" or "T" rule as goTakePhoto, so both the gallery and camera paths
        // upload with the right desc.
        descType = "T";//正反面或者其他证件照
        if (entranceType == 0 && requestCode == REQUEST_TAKE_PIC_2) {//证件信息页照片
            descType = "P";
        }
        takePhotoDialog = new TakePhotoDialog.Builder(mContext)
                .setDialogSelectListener(currentTakePhotoType -> {
                    // Stores the chosen source so onActivityResult can later tell a gallery Uri
                    // from a camera JSON result.
                    this.currentTakePhotoType = currentTakePhotoType;
                    if (currentTakePhotoType == 1010) {
                        pickPhotoAndCheckPermissions(1010, requestCode);
                    } else {//去拍摄照片
                        goTakePhoto(requestCode, cameraType);
                    }
                })
                .create();
        takePhotoDialog.show();
    }

    /**
     * 系统检查权限相关方法
     *
     * @param photoPickerType
     * @param cropPhotoType
     */
    public void pickPhotoAndCheckPermissions(int photoPickerType, int cropPhotoType) {
        // Replaces the process-wide VM policy with one that detects nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        boolean checkWriteExternalStoragePermission = PermissionManager.checkUserPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean checkCameraPermission = PermissionManager.checkUserPermission(mContext, Manifest.permission.CAMERA);
        // If either permission is missing, both are requested with code 1000 and the pick stops;
        // after a grant the user has to start the pick again.
        if (!checkWriteExternalStoragePermission || !checkCameraPermission) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 1000);
            return;
        }
        // Only type 1010 opens the gallery, and cropPhotoType is passed on as its request code.
        if (photoPickerType == 1010) {
            choosePhoto(cropPhotoType);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant does nothing further; a refusal sends the user to the settings page through
        // PermissionManager.
        if (requestCode == 1000) {
            // 如果请求被取消，那么结果数组就是空的
            // 所以你应该始终检查结果长度是大于0的
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                // 权限审核通过
            } else {

                PermissionManager.goDefaultSetting(mContext);

            }
        }
    }

    /**
     * 从相册选择照片
     */
    private void choosePhoto(int requestCode) {
        // Makes sure the temp file exists before the picker opens; the picked image comes back to
        // onActivityResult under this request code.
        TakePhotoManage.createFile(TakePhotoManage.temImagePathDirectory, fileName);
        if (TakePhotoManage.checkFileExist(filePath)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(mContext, "临时文件创建失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @param resultUri 图片的Uri
     * @param desc      类型
     * @param type      请求码
     */
    private void alertAvatarBaseUri(Uri resultUri, String desc, String type) {
        // The bitmap built from the picked Uri is written to the shared filePath, and then the
        // same compress-and-upload task used for camera photos runs on that file.
        Bitmap photoBitmap = TakePhotoManage.rotatingImageViewBaseOfImageUri(mContext, resultUri, filePath);
        mBitmap = photoBitmap;
        // A null bitmap or a failed save shows a toast, and nothing is uploaded.
        if (mBitmap != null) {
            boolean isGoodResult = TakePhotoManage.saveBitmapFile(mBitmap, filePath, false, 255, 60);
            if (isGoodResult) {
                // 压缩图片后上传到服务器
                new photoCompressAsyncTask().execute(desc, filePath, type);
            } else {
                Toast.makeText(mContext, "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 去拍摄照片
     */
    private void goTakePhoto(int requestCode, int cameraType) {
        // Recomputed on every launch so the value from an earlier photo does not carry over to a
        // different step.
        descType = "T";//正反面或者其他证件照
        if (entranceType == 0 && requestCode == REQUEST_TAKE_PIC_2) {//证件信息页照片
            descType = "P";
        }
        // The camera page gets its options as JSON: no shade overlay and the given camera type;
        // its result comes back under requestCode.
        JSONObject param = new JSONObject();
        param.put("showShadeModel", false);
        param.put("cameraType", cameraType);
        CameraTakePhotoActivity.show(this, param, requestCode);
    }


    /**
     * 设置缩进
     *
     * @param replaceStr 需要处理的文字内容
     * @param textView   需要处理的TextView
     * @param spanCount  开头需要设为透明的占位字符数
     */
    private void setTextIndent(String replaceStr, TextView textView, int spanCount) {
        // Puts a copy of the first spanCount characters in front and colours that copy
        // transparent; it keeps its width, which indents the visible text. The string must be at
        // least spanCount long or this throws.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(replaceStr.substring(0, spanCount) + replaceStr);
        // 占位的字符设定字符的颜色为透明色
        spannableStringBuilder.setSpan(new ForegroundColorSpan(
                        Color.TRANSPARENT), 0, spanCount,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // 显示再TextView上
        textView.setText(spannableStringBuilder);
    }

    private void showDateDialog(TextView tv) {
        // The picker shows only year, month and day, and writes the pick as "yyyy-MM-dd" into the
        // given field, which the form then sends as typed.
        TimePickerView pvTime = new TimePickerBuilder(mContext, (date, v) -> {
            tv.setText(DateUtil.parseDate2Forat(date, "yyyy-MM-dd"));
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("选择日期")
                .build();
        pvTime.show();
    }


    private void showGenderDialog(TextView tv) {
        // Two fixed choices; the label each item shows is also the exact text written into the
        // field.
        List<JSONObject> dataList = new ArrayList<>();

        JSONObject jsonMale = new JSONObject();
        jsonMale.put("label", "男（Male）");
        dataList.add(jsonMale);
        JSONObject jsonFemale = new JSONObject();
        jsonFemale.put("label", "女（Female）");
        dataList.add(jsonFemale);

        rGenderTypeListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_content_n) {
            @Override
            public void bindView(ViewHolder holder, int pos) {
                // 业务数据
                holder.setText(R.id.Layout_Item_Content_N_tvContent, getJsonValue(dataList.get(pos), "label"));
                // The position is stored as the view tag so the shared click handler knows which
                // item was tapped.
                holder.setTag(R.id.Layout_Item_Content_N_tvContent, pos);
                holder.setOnClickListener(R.id.Layout_Item_Content_N_tvContent, (view) -> {
                    try {
                        // The tag is read back, the label is copied into the field and the dialog
                        // is closed; any failure is ignored and the dialog stays open.
                        int idx = (int) view.getTag();
                        tv.setText(getJsonValue(dataList.get(idx), "label"));
                        bottomDialog.dismiss();
                    } catch (Exception e) {
                        //拿去tag 异常
                    }
                });
            }
        };

        // This local builder hides the field of the same name; the built dialog is stored in the
        // field so the item click handler can dismiss it.
        MyListBottomDialog.Builder bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("选择性别 / Select sex")
                .setLayoutManager(new WrapContentGridLayoutManager(mContext, 1))
                .setOrderListAdapter(dataList, rGenderTypeListAdapter);
        this.bottomDialog = bottomDialog.create();
        this.bottomDialog.show();
    }


    /**
     * Returns "" for a null object, a missing key or a null value, so callers can compare with ""
     * with no null checks; for example getJsonValue(null, "imagePath") gives "".
     */
    private String getJsonValue(JSONObject data, String field) {//避免json取值时空报错
        return data != null && data.containsKey(field) && data.getString(field) != null ? data.getString(field) : "";
    }


    /**
     * True only for a non-null, non-empty string; whitespace still counts as a value.
     */
    private boolean isValueLegal(String checkValue) {
        return checkValue != null && !checkValue.equals("");
    }

    /**
     * An inner class that holds a reference to the activity; the annotation only silences the lint
     * warning about this.
     */
    @SuppressLint("StaticFieldLeak")
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {//图片压缩

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgressDialog.setMessage("图片处理中");
            loadProgressDialog.show();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            // Arguments come in a fixed order: desc, the source image path and the request code as
            // a String.
            String desc = strings[0];
            String filePath = strings[1];
            String type = strings[2];
            // Decodes, compresses and writes the image to a new timestamped cache file; these
            // steps run on the background thread.
            tempBitmap = BitmapUtils.fileConvertToBitmap(filePath);
            tempBitmap = BitmapUtils.compressImage(tempBitmap);//耗时操作
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());
            tempMap = new HashMap<>();
            tempMap.put("desc", desc);
            tempMap.put("type", type);
            // If writing the compressed file gives null, the original image is uploaded instead.
            tempMap.put("tempFile", tempFile == null ? new File(filePath) : tempFile);
            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> tempMap) {
            // Runs on the main thread. For example, desc "P" with type "2" becomes
            // uploadCardPhoto("P", file, "1", 2), which on success posts what code 293 and opens
            // step 2-2.
            loadProgressDialog.dismiss();
            String desc = (String) tempMap.get("desc");
            int type = DataTypeUtils.stringConvertToInt((String) tempMap.get("type"));
            uploadCardPhoto(desc, (File) tempMap.get("tempFile"), desc.equals("T") ? "0" : "1", type);//T-证件照 P-证件信息页
        }
    }
}
