/*
 * Runs a three-photo identity check before a phone number is opened: the front of the card, the
 * back of the card, and a hand-held photo. Each photo has two ViewStubs, one for the capture
 * prompt and one for the recognised result. A capture goes to CameraTakePhotoActivity and comes
 * back in onActivityResult. It is then compressed in photoCompressAsyncTask and uploaded as a
 * multipart form, and the parsed reply is posted through mHandler to the main thread to fill the
 * result view. The recognised JSON for the three photos is kept in zImgJson, fImgJson and
 * tImgJson. When all three are set, the last step broadcasts them locally and closes the screen.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Layout and stubs are bound by ButterKnife from the layout returned by getContextLayoutId; the
 * stub content views are looked up by hand after each stub is made visible.
 */
public class CredentialsCertifyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;

    @BindView(R.id.txt_bar_title)
    TextView tvTitle;

    // 人像面试图
    @BindView(R.id.view_stub_2_1)
    ViewStub viewStub2_1;

    // 人像面识别完毕面试图
    @BindView(R.id.view_stub_2_2)
    ViewStub viewStub2_2;

    // 国徽面试图
    @BindView(R.id.view_stub_2_3)
    ViewStub viewStub2_3;

    // 国徽面识别完毕面试图
    @BindView(R.id.view_stub_2_4)
    ViewStub viewStub2_4;

    // 手持证件面试图
    @BindView(R.id.view_stub_2_5)
    ViewStub viewStub2_5;

    // 手持证件识别完毕面试图
    @BindView(R.id.view_stub_2_6)
    ViewStub viewStub2_6;

    /**
     * Set to this activity in initWidget and used as the context for toasts, Glide and
     * PhotoViewActivity.
     */
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    private RelativeLayout rLayoutGoTakeVideoFront,rLayoutGoTakeVideoContrary,rLayoutGoTakeVideoHand;
    private Button btnGoTakeVideoFront,btnReTakePhotoFront,btnNextFront;
    private ImageView ivPhotoFront;
    private Button btnGoTakeVideoContrary,btnReTakePhotoContrary,btnNextContrary;
    private ImageView ivPhotoContrary;
    private Button btnGoTakeVideoHand,btnReTakePhotoHand,btnNextHand;
    private ImageView ivPhotoHand;

    private TextView tvCardNO,tvGender,tvNation,tvBirthday,tvStartDateContrary,tvEndDateContrary,tvTipsHand;
    private EditText etCardName,etCardAddress,etOrganizationContrary;

    /**
     * Scratch fields overwritten on every compression or handler post; they are not read outside
     * the method that writes them.
     */
    private Message tempMessage;
    private File tempFile;
    private Bitmap tempBitmap;
    private HashMap<String,Object> tempMap;

    /**
     * Reference data for the consistency check in the front step; stays null if the extra is
     * missing or fails to parse, which turns that check off.
     */
    private JSONObject certifyDataJSON;
    /**
     * The empty defaults are replaced in initWidget by getStringExtra, which can store null when
     * an extra is absent.
     */
    private String openPhoneNum="",openProductCode="",openICCID="";

    /**
     * Recognition results per photo: z for the front, f for the back, t for the hand-held photo;
     * all three must be non-null before the result can be sent.
     */
    private JSONObject zImgJson=null, fImgJson=null, tImgJson=null;

    /**
     * Request codes for the camera activity; onActivityResult maps 2, 3 and 4 to the upload
     * descriptors Z, F and T.
     */
    private int REQUEST_TAKE_PIC_Z=2;
    private int REQUEST_TAKE_PIC_F=3;
    private int REQUEST_TAKE_PIC_T=4;

    /**
     * Builds the intent with the four extras that initWidget reads back; certifyDataJSON is passed
     * as a JSON string, not as an object.
     */
    public static void actionStart(Context context,String phoneNum,String productCode,String iccid,String certifyDataJSON) {
        Intent intent = new Intent(context, CredentialsCertifyActivity.class);
        intent.putExtra("openPhoneNum",phoneNum);
        intent.putExtra("openProductCode",productCode);
        intent.putExtra("openICCID",iccid);
        intent.putExtra("certifyDataJSON",certifyDataJSON);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_credentials_certify;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        openProductCode = getIntent().getStringExtra("openProductCode");
        openICCID = getIntent().getStringExtra("openICCID");
        // A parse failure is swallowed so the screen still opens, leaving certifyDataJSON null.
        try {
            certifyDataJSON = JSON.parseObject(getIntent().getStringExtra("certifyDataJSON"));
        } catch (Exception e) {
        }
        lLayoutGoBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("证件验证");
        // Phone number and ICCID are required to start; the product code is not checked, so an
        // absent one is sent to the server as it is.
        if (isValueLegal(openPhoneNum) && isValueLegal(openICCID)) {
            initStepView_Two_One();
        } else {
            showSToast("开户信息获取失败，请返回重试！");
            finish();
        }
    }

    /**
     * Returns false only for null or the empty string; a string of spaces counts as legal.
     */
    private boolean isValueLegal(String TempString) {
        // 参数过空，直接返回
        if (TempString==null || TempString.equals("")) {
            return false;
        }
        return true;
    }

    private void showSToast(String tempMsg) {
        Toast.makeText(mContext,tempMsg,Toast.LENGTH_SHORT).show();
    }

    // 取json中的字符串值，缺失或为空时返回空串
    private String getJSONData(JSONObject tempJsonObject, String tempKey) {
        // Yields the string form of the value only when the object exists, has the key and the
        // value is non-null and non-empty; otherwise "". For example a null object or {"name":""}
        // both give "".
        return tempJsonObject != null && tempJsonObject.containsKey(tempKey) && tempJsonObject.getString(tempKey) != null && !tempJsonObject.getString(tempKey).equals("") ? tempJsonObject.getString(tempKey) : "";
    }

    /**
     * The first setVisibility on a ViewStub inflates its layout, so the inflated view can only be
     * found by id after that call.
     */
    private void initStepView_Two_One() {
        viewStub2_1.setVisibility(View.VISIBLE);
        View inflated = findViewById(R.id.view_stub_step_2_1);
        rLayoutGoTakeVideoFront = (RelativeLayout) inflated.findViewById(R.id.Layout_Card_Photo_Front_rLayoutGoTakeVideo);
        // The whole area and the button both open the camera for the front, with cameraType 0.
        rLayoutGoTakeVideoFront.setOnClickListener((v) -> {
            goTakePhoto(REQUEST_TAKE_PIC_Z,0);
        });
        btnGoTakeVideoFront = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Front_btnGoTakeVideo);
        btnGoTakeVideoFront.setOnClickListener((v) -> {
            goTakePhoto(REQUEST_TAKE_PIC_Z,0);
        });
    }

    /**
     * Only swaps visibility back; the listeners set up in initStepView_Two_One stay attached, so
     * no rebinding is needed for a retake.
     */
    private void initStepView_Two_One_ReTake() {
        viewStub2_1.setVisibility(View.VISIBLE);
        viewStub2_2.setVisibility(View.GONE);
    }

    /**
     * Called through mHandler after the front upload succeeds; it runs again after each retake,
     * rebinding views and replacing zImgJson with the newer result.
     */
    private void initStepView_Two_Two(JSONObject tempJsonObject) {
        viewStub2_1.setVisibility(View.GONE);
        viewStub2_2.setVisibility(View.VISIBLE);
        View inflated = findViewById(R.id.view_stub_step_2_2);
        ivPhotoFront = (ImageView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_ivPhotoFront);
        etCardName = (EditText) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardName);
        etCardAddress = (EditText) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardAddress);
        tvCardNO = (TextView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_tvCardNO);
        tvGender = (TextView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_tvGender);
        tvNation = (TextView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_tvNation);
        tvBirthday = (TextView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_tvBirthday);
        btnReTakePhotoFront = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_btnReTakePhotoFront);
        btnNextFront = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Info_Front_btnNextFront);

        // 重拍正面
        btnReTakePhotoFront.setOnClickListener((v) -> {
            initStepView_Two_One_ReTake();
        });

        // 下一步，证件反面拍摄
        btnNextFront.setOnClickListener((v) -> {
            // Name and address come from editable fields, the card number from a read-only text
            // view filled by recognition.
            String tempCardName = etCardName.getText().toString().trim();
            String tempCardAddress = etCardAddress.getText().toString().trim();
            String tempCardNO = tvCardNO.getText().toString().trim();
            if (tempCardName.equals("")) {
                showSToast("请输入证件上的真实姓名");
            } else if (tempCardAddress.equals("")) {
                showSToast("请输入证件上的住址");
            } else if (tempCardNO.equals("")) {
                showSToast("请输入证件号");
            } else if (!getJSONData(certifyDataJSON,"bName").equals("") && (!tempCardName.equals(getJSONData(certifyDataJSON,"bName")) || !tempCardNO.equals(getJSONData(certifyDataJSON,"bPspt")))) {
                showSToast("证件信息不一致");
            } else {
                // The corrected name and address go on with the card data.
                zImgJson.put("name", tempCardName);
                zImgJson.put("address", tempCardAddress);
                initStepView_Two_Three();
            }
        });

        // 查看机器识别好的图片
        ivPhotoFront.setOnClickListener((v) -> {
            // Reads zImgJson at click time, so the viewer shows the latest uploaded front image.
            PhotoViewActivity.actionStart(mContext,"https://images.example/" + getJSONData(zImgJson, "imagePath"));
        });

        // 填入机器识别好的内容并保存
        zImgJson = tempJsonObject;
        Glide.with(mContext).load("https://images.example/" + getJSONData(tempJsonObject, "imagePath")).into(ivPhotoFront);
        etCardName.setText(getJSONData(tempJsonObject,"name"));
        etCardAddress.setText(getJSONData(tempJsonObject,"address"));
        tvCardNO.setText(getJSONData(tempJsonObject,"IDCard"));
        tvGender.setText(getJSONData(tempJsonObject,"sex"));
        tvNation.setText(getJSONData(tempJsonObject,"nation"));
        tvBirthday.setText(getJSONData(tempJsonObject,"birthday"));
    }

    private void initStepView_Two_Three() {
        viewStub2_2.setVisibility(View.GONE);
        viewStub2_3.setVisibility(View.VISIBLE);
        // The local variable named View shadows the View class inside this method; the later
        // View.findViewById calls use the inflated view.
        View View = findViewById(R.id.view_stub_step_2_3);
        rLayoutGoTakeVideoContrary = (RelativeLayout) View.findViewById(R.id.Layout_Card_Photo_Contrary_rLayoutGoTakeVideo);
        rLayoutGoTakeVideoContrary.setOnClickListener((v) -> {
            // Back-of-card capture also uses cameraType 0, like the front.
            goTakePhoto(REQUEST_TAKE_PIC_F,0);
        });
        btnGoTakeVideoContrary = (Button) View.findViewById(R.id.Layout_Card_Photo_Contrary_btnGoTakeVideo);
        btnGoTakeVideoContrary.setOnClickListener((v) -> {
            goTakePhoto(REQUEST_TAKE_PIC_F,0);
        });
    }

    /**
     * Like the front retake, this only toggles visibility and keeps the listeners on the capture
     * stub.
     */
    private void initStepView_Two_Three_ReTake() {
        viewStub2_3.setVisibility(View.VISIBLE);
        viewStub2_4.setVisibility(View.GONE);
    }

    /**
     * Filled from the back-of-card upload result; start and end dates are read-only while the
     * issuing authority can be edited.
     */
    private void initStepView_Two_Four(JSONObject tempJsonObject) {
        viewStub2_3.setVisibility(View.GONE);
        viewStub2_4.setVisibility(View.VISIBLE);
        View inflated = findViewById(R.id.view_stub_step_2_4);
        ivPhotoContrary = (ImageView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Contrary_ivPhoto);
        tvStartDateContrary = (TextView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvStartDate);
        tvEndDateContrary = (TextView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvEndDate);
        etOrganizationContrary = (EditText) inflated.findViewById(R.id.Layout_Card_Photo_Info_Contrary_etOrganization);
        btnReTakePhotoContrary = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnReTakePhoto);
        btnNextContrary = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnNextFront);

        // 重拍反面
        btnReTakePhotoContrary.setOnClickListener((v) -> {
            initStepView_Two_Three_ReTake();
        });

        // 下一步，证件手持拍摄
        btnNextContrary.setOnClickListener((v) -> {
            String tempCardOrg = etOrganizationContrary.getText().toString().trim();
            if (tempCardOrg.equals("")) {
                showSToast("请输入证件上的签发机关");
            } else {
                // Overwrites the recognised penOrg with what the user typed, so the corrected
                // value goes out in the final broadcast.
                fImgJson.put("penOrg", tempCardOrg);
                initStepView_Two_Five();
            }
        });

        // 查看机器识别好的图片
        ivPhotoContrary.setOnClickListener((v) -> {
            PhotoViewActivity.actionStart(mContext,"https://images.example/" + getJSONData(fImgJson, "imagePath"));
        });

        // 填入机器识别好的内容并保存
        fImgJson = tempJsonObject;
        Glide.with(mContext).load("https://images.example/" + getJSONData(tempJsonObject, "imagePath")).into(ivPhotoContrary);
        tvStartDateContrary.setText(getJSONData(tempJsonObject,"penStartTime"));
        tvEndDateContrary.setText(getJSONData(tempJsonObject,"penEndTime"));
        etOrganizationContrary.setText(getJSONData(tempJsonObject,"penOrg"));
    }

    /**
     * Reached only from the back-of-card next button, so the hand-held step cannot start before
     * the front and back steps.
     */
    private void initStepView_Two_Five() {
        viewStub2_4.setVisibility(View.GONE);
        viewStub2_5.setVisibility(View.VISIBLE);
        View inflated = findViewById(R.id.view_stub_step_2_5);
        rLayoutGoTakeVideoHand = (RelativeLayout) inflated.findViewById(R.id.Layout_Card_Photo_Hand_rLayoutGoTakeVideo);
        rLayoutGoTakeVideoHand.setOnClickListener((v) -> {
            // The hand-held photo is the only capture that passes cameraType 1.
            goTakePhoto(REQUEST_TAKE_PIC_T,1);
        });
        btnGoTakeVideoHand = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Hand_btnGoTakeVideo);
        btnGoTakeVideoHand.setOnClickListener((v) -> {
            goTakePhoto(REQUEST_TAKE_PIC_T,1);
        });
    }

    private void initStepView_Two_Five_ReTake() {
        viewStub2_5.setVisibility(View.VISIBLE);
        viewStub2_6.setVisibility(View.GONE);
    }

    /**
     * Called after the hand-held upload succeeds; unlike the card steps it only previews the image
     * and has no fields to edit.
     */
    private void initStepView_Two_Six(JSONObject tempJsonObject) {
        viewStub2_5.setVisibility(View.GONE);
        viewStub2_6.setVisibility(View.VISIBLE);
        View inflated = findViewById(R.id.view_stub_step_2_6);
        ivPhotoHand = (ImageView) inflated.findViewById(R.id.Layout_Card_Photo_Info_Hand_ivPhoto);
        btnReTakePhotoHand = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnReTakePhoto);
        btnNextHand = (Button) inflated.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnNextFront);

        // 重拍手持照片
        btnReTakePhotoHand.setOnClickListener((v) -> {
            initStepView_Two_Five_ReTake();
        });

        // 下一步
        btnNextHand.setOnClickListener((v) -> {
            // All three results are re-checked here because a retake path or failed upload could
            // leave one of them unset.
            if (zImgJson != null && fImgJson != null && tImgJson != null) {
                Intent intent = new Intent("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH");
                // The JSON objects are put as Serializable extras; the receiver of this local
                // broadcast action gets all three.
                intent.putExtra("zImgJson",zImgJson);
                intent.putExtra("fImgJson",fImgJson);
                intent.putExtra("tImgJson",tImgJson);
                localBroadcastManager.sendBroadcast(intent);
                finish();
            } else {
                Toast.makeText(mContext,"证件信息不能为空，请返回重试",Toast.LENGTH_SHORT).show();
            }
        });

        // 查看机器识别好的图片
        ivPhotoHand.setOnClickListener((v) -> {
            PhotoViewActivity.actionStart(mContext,"https://images.example/" + getJSONData(tImgJson, "imagePath"));
        });

        // 预览拍摄的手持照片
        tImgJson = tempJsonObject;
        Glide.with(mContext).load("https://images.example/" + getJSONData(tempJsonObject, "imagePath")).into(ivPhotoHand);
    }

    @Override
    public void onClick(View v) {
        // Only the back bar is registered with this listener, so other ids are ignored.
        if (v.getId() == R.id.linear_bar_back) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Ignores cancelled captures and request codes from any other activity; the inner
        // resultCode check repeats a condition already true here.
        if (resultCode == RESULT_OK && (requestCode==REQUEST_TAKE_PIC_Z || requestCode==REQUEST_TAKE_PIC_F || requestCode==REQUEST_TAKE_PIC_T)) {
            if (resultCode == RESULT_OK) {
                String tempDesc = "";
                // The request code picks the descriptor sent as the form field desc: F for back, T
                // for hand-held, and Z for the front.
                if (requestCode==REQUEST_TAKE_PIC_F) {
                    tempDesc = "F";
                } else if (requestCode==REQUEST_TAKE_PIC_T) {
                    tempDesc = "T";
                } else {
                    tempDesc = "Z";
                }
                // The camera activity returns its result as a JSON string under the extra "data";
                // a missing or unparsable reply, or one without imgPath, shows the parse-failure
                // toast.
                JSONObject responseJson = JSONObject.parseObject(data.getStringExtra("data"));
                if (responseJson != null && responseJson.containsKey("imgPath")) {
                    new photoCompressAsyncTask().execute(tempDesc,responseJson.getString("imgPath"));
                } else {
                    Toast.makeText(mContext,"图片解析失败，请重试",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Moves the bitmap decode, compression and file write off the main thread; the descriptor
     * travels through the task so onPostExecute knows which upload to start.
     */
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgressDialog.setMessage("图片压缩中");
            loadProgressDialog.show();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            // params must hold the descriptor first and the image path second, matching the
            // execute call in onActivityResult.
            String tempDesc = params[0];
            String imgPath = params[1];
            // The compressed bitmap is written to a fresh cache path built by getPhotoFilePath.
            tempBitmap = BitmapUtils.compressImage(BitmapUtils.fileConvertToBitmap(imgPath));
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap,getPhotoFilePath());
            tempMap = new HashMap<>();
            tempMap.put("desc",tempDesc);
            // If writing the compressed file gives null, the original camera file at imgPath is
            // uploaded instead.
            tempMap.put("tempFile",tempFile == null ? new File(imgPath) : tempFile);
            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            // Runs on the main thread, so the dialog can be dismissed and the upload started here.
            loadProgressDialog.dismiss();
            String tempDesc = (String) result.get("desc");
            // needDecode is "0" for the hand-held photo T and "1" for Z and F.
            uploadCardPhoto(tempDesc,(File) result.get("tempFile"),tempDesc.equals("T") ? "0" : "1");
        }
    }

    /**
     * Builds a path in the app's external cache dir named from the current time to the second, for
     * example <cacheDir>/yyyyMMddHHmmss.jpg.
     */
    private String getPhotoFilePath() {
        StringBuffer path = new StringBuffer();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        path.append(getExternalCacheDir().getAbsolutePath()).append(File.separator)
                .append(simpleDateFormat.format(new Date())).append(".jpg");
        return path.toString();
    }

    /**
     * Created with the no-argument Handler while the activity is built on the main thread, so
     * handleMessage runs there; OkHttp callbacks arrive on a background thread and post results
     * through it to touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 292, 293 and 294 are the message codes that sendHandlerMessage receives for the
                // Z, F and T uploads.
                case 292:
                    // 正面解析成功后，弹出要提交的信息
                    initStepView_Two_Two((JSONObject) msg.obj);
                    break;
                case 293:
                    // 反面解析成功后，弹出要提交的信息
                    initStepView_Two_Four((JSONObject) msg.obj);
                    break;
                case 294:
                    // 手持解析成功后，弹出要提交的信息
                    initStepView_Two_Six((JSONObject) msg.obj);
                    break;
            }
        }
    };

    /**
     * A new Message is built for each call; its what picks the step in mHandler and obj carries
     * the recognition data.
     */
    private void sendHandlerMessage(int tempWhat, JSONObject tempJSONObject) {
        tempMessage = new Message();
        tempMessage.what = tempWhat;
        tempMessage.obj = tempJSONObject;
        mHandler.sendMessage(tempMessage);
    }

    /**
     * Disables the shade overlay and passes cameraType, whose value the camera activity reads;
     * type_program becomes the request code returned in onActivityResult.
     */
    private void goTakePhoto(int type_program,int cameraType) {
        JSONObject photoOptionsJSON = new JSONObject();
        photoOptionsJSON.put("showShadeModel",false);
        photoOptionsJSON.put("cameraType",cameraType);
        CameraTakePhotoActivity.show(this, photoOptionsJSON, type_program);
    }

    // 上传客户证件照（机器识别）,desc：Z正面，F反面，T手持,file:证件照片,needDecode:手持照为0，其余为1
    private void uploadCardPhoto(String desc,File file,String needDecode){
        try {
            // The connect timeout is 30 seconds and the read timeout is 5 * 60 = 300 seconds,
            // since the server reads the card before it replies.
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(5 * 60, TimeUnit.SECONDS)
                    .build();
            // Sends the descriptor, decode flag, phone number and product code as form fields
            // together with the image file as the photo part.
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("desc",desc)
                    .addFormDataPart("needDecode",needDecode)
                    .addFormDataPart("msisdn",openPhoneNum)
                    .addFormDataPart("productCode",openProductCode)
                    .addFormDataPart("photo",file.getName(),RequestBody.create(MediaType.parse("image/jpg"), file))
                    .build();
            Request request = new Request.Builder()
                    .url("https://agent.example/upload/newAnalyzeCertificate.do")
                    .post(multipartBody)
                    .build();
            // enqueue runs the request off the main thread; the dialog shown next is dismissed in
            // either callback.
            Call call = okHttpClient.newCall(request);
            loadProgressDialog.setMessage("照片上传中...");
            loadProgressDialog.show();
            call.enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadProgressDialog.dismiss();
                    App.showToast("照片无法上传");
                }

                @Override
                public void onResponse(Call call, Response response){
                    try {
                        loadProgressDialog.dismiss();
                        // Expects a body of the form {"result":{"ret":..., "data":{...},
                        // "errMsg":...}}; a missing result or unparsable body throws and is caught
                        // below.
                        JSONObject jsonObject = JSONObject.parseObject(response.body().string()).getJSONObject("result");
                        // Only ret equal to "1" counts as success; the descriptor captured from
                        // the outer call then picks the handler message.
                        if ("1".equals(jsonObject.getString("ret"))) {
                            if (desc.equals("Z")) {
                                // 正面解析成功后，弹出要提交的信息
                                sendHandlerMessage(292,jsonObject.getJSONObject("data"));
                            } else if (desc.equals("F")) {
                                // 反面解析成功后，弹出要提交的信息
                                sendHandlerMessage(293,jsonObject.getJSONObject("data"));
                            } else {
                                // 手持解析成功后，弹出要提交的信息
                                sendHandlerMessage(294,jsonObject.getJSONObject("data"));
                            }
                        } else {
                            // Falls back to a generic message when the server sends no errMsg.
                            App.showToast(jsonObject.getString("errMsg") == null ? "请求处理失败,请稍后在试" : jsonObject.getString("errMsg"));
                        }
                    } catch (Exception e) {
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            // Catches errors thrown while building the request, such as a null file, before
            // anything is sent.
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");
        }
    }

}
