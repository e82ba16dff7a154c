/*
 * Guides the user through photographing an identity document's front (type Z), its back (type F)
 * and a third photo (type T), then submits what was recognised, all on six screens that swap by
 * visibility. Each capture goes goTakePhoto, then the camera activity, then onActivityResult, then
 * photoCompressAsyncTask, then credentialsVerify, then the presenter, and back through
 * credentialsVerifyZFTSuccess and mHandler to the next screen. The recognition results are kept in
 * zImgJson, fImgJson and tImgJson, which the later screens and the final submit read. On a
 * successful submit a local broadcast carries the next step index and the activity finishes.
 */
package com.bratetra.role.user.layout.activity.CredentialsModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.EditText;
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
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.role.user.mvp.contract.ContractN.CredentialsVerifyZFTContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CredentialsVerifyZFTPresenter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 证件信息校验
 * **/
public class CredentialsVerifyZFTActivity extends BaseMvpActivity<CredentialsVerifyZFTPresenter> implements CredentialsVerifyZFTContract.IView, View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    /**
     * One ViewStub per screen; making a stub VISIBLE inflates it on first use, and the inflated
     * root is then found under a separate view_stub_step_2_N id.
     */
    @BindView(R.id.view_stub_2_1)
    ViewStub viewStub2_1;
    @BindView(R.id.view_stub_2_2)
    ViewStub viewStub2_2;
    @BindView(R.id.view_stub_2_3)
    ViewStub viewStub2_3;
    @BindView(R.id.view_stub_2_4)
    ViewStub viewStub2_4;
    @BindView(R.id.view_stub_2_5)
    ViewStub viewStub2_5;
    @BindView(R.id.view_stub_2_6)
    ViewStub viewStub2_6;

    /**
     * Screen widgets stay null until their screen's initStepView method runs; for example
     * etCardName is only set once the front-info screen has been built.
     */
    private RelativeLayout rLayoutGoTakeVideoFront;
    private Button btnGoTakeVideoFront;
    private ImageView ivPhotoFront;
    private EditText etCardName;
    private EditText etCardAddress;
    private TextView tvCardNO;
    private TextView tvGender;
    private TextView tvNation;
    private TextView tvBirthday;
    private Button btnReTakePhotoFront;
    private Button btnNextFront;

    private RelativeLayout rLayoutGoTakeVideoContrary;
    private Button btnGoTakeVideoContrary;
    private ImageView ivPhotoContrary;
    private TextView tvStartDateContrary;
    private TextView tvEndDateContrary;
    private EditText etOrganizationContrary;
    private Button btnReTakePhotoContrary;
    private Button btnNextContrary;

    private RelativeLayout rLayoutGoTakeVideoHand;
    private Button btnGoTakeVideoHand;
    private ImageView ivPhotoHand;
    private Button btnReTakePhotoHand;
    private Button btnNextHand;

    private ImageView ivThumbZ;
    private TextView tvRequestOneZ;

    private ImageView ivThumbF;
    private TextView tvRequestOneF;

    private ImageView ivThumbT;
    private TextView tvRequestOneT;
    private TextView tvTipsHand;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Read from the intent and used only to build the broadcast's stepIndex as step + 1, so a
     * launch with step 2 reports 3.
     */
    private int step = 0;
    /**
     * Null when the extra cannot be parsed; getJsonValue then yields "" and getJsonValueInt yields
     * 0 for ruleUrl, nodeId and credentialsType.
     */
    private JSONObject orderJson;
    private Map<String,String> paramMap;

    /**
     * Recognition results for the Z, F and T photos; each is null until the matching info screen
     * is shown, and all three must be set before submitting.
     */
    private JSONObject zImgJson = null;
    private JSONObject fImgJson = null;
    private JSONObject tImgJson = null;

    /**
     * The camera request codes must differ so that onActivityResult can map the returned code back
     * to Z, F or T.
     */
    private int REQUEST_TAKE_PIC_Z = 2;
    private int REQUEST_TAKE_PIC_F = 3;
    private int REQUEST_TAKE_PIC_T = 4;

    /**
     * Scratch values written by the compression task's background thread; each run overwrites the
     * previous one.
     */
    private File tempFile;
    private Bitmap tempBitmap;
    private HashMap<String,Object> tempMap;
    private Message tempMessage;

    /**
     * Passes orderJson as a JSON string; initWidget parses it back and defaults step to 0 when the
     * extra is missing.
     */
    public static void actionStart(Context context, int step, String orderJson){
        Intent intent = new Intent(context, CredentialsVerifyZFTActivity.class);
        intent.putExtra("step", step);
        intent.putExtra("orderJson", orderJson);
        context.startActivity(intent);
    }

    /**
     * 上传证件照片进行识别校验
     * */
    private void credentialsVerify(String type, File imgFile){
        // The upload goes to the order's ruleUrl, which is "" if orderJson lacks it.
        String url = getJsonValue(orderJson, "ruleUrl");

        // A new map on every call, with nodeId sent as a string and desc set to the photo type Z,
        // F or T that the success callback uses to choose the next screen.
        this.paramMap = new HashMap<>();
        this.paramMap.put("stepNodeId", getJsonValue(orderJson, "nodeId"));
        this.paramMap.put("desc", type);

        mPresenter.CredentialsVerifyZFT(paramMap, imgFile, url);
    }

    /**
     * 提交证件信息
     * */
    private void submitCredentialsInfo(){
        // Name, address and issuing authority are read from the edit fields on screen; the other
        // values come from the recognition results in zImgJson and fImgJson.
        JSONObject jsonValue = new JSONObject();
        jsonValue.put("postPerson", etCardName.getText().toString().trim());
        jsonValue.put("psptId", getJsonValue(zImgJson, "IDCard"));
        jsonValue.put("sex", getJsonValue(zImgJson, "sex"));
        jsonValue.put("nation", getJsonValue(zImgJson, "nation"));
        jsonValue.put("birthday", getJsonValue(zImgJson, "birthday"));
        jsonValue.put("psptAddr", etCardAddress.getText().toString().trim());
        jsonValue.put("penOrg", etOrganizationContrary.getText().toString().trim());
        jsonValue.put("penStartTime", getJsonValue(fImgJson, "penStartTime"));
        jsonValue.put("penEndTime", getJsonValue(fImgJson, "penEndTime"));
        jsonValue.put("picNameZ", getJsonValue(zImgJson, "imagePath"));
        jsonValue.put("picNameF", getJsonValue(fImgJson, "imagePath"));
        jsonValue.put("picNameT", getJsonValue(tImgJson, "imagePath"));

        JSONObject jsonParams = new JSONObject();
        // The node id goes as an int here (0 when absent), unlike the string form in
        // credentialsVerify.
        jsonParams.put("stepNodeId", getJsonValueInt(orderJson,"nodeId"));
        // The collected fields are serialised to a string, so runingData arrives as JSON text
        // inside the outer object.
        jsonParams.put("runingData", JSON.toJSONString(jsonValue));

        mPresenter.submitCredentialsInfo(jsonParams);
    }


    /**
     * 校验证件姓名与证件号
     * */
    private void credentialsBusinessVerify(){
        // Checks the edited name against the ID number taken from the front recognition result
        // rather than from the on-screen TextView; mth selects the checkPsptId rule.
        String url = getJsonValue(orderJson, "ruleUrl");

        JSONObject jsonParams = new JSONObject();
        jsonParams.put("stepNodeId", getJsonValueInt(orderJson,"nodeId"));
        jsonParams.put("mth", "checkPsptId");
        jsonParams.put("postPerson", etCardName.getText().toString().trim());
        jsonParams.put("psptId", getJsonValue(zImgJson, "IDCard"));

        mPresenter.credentialsBusinessVerify(jsonParams, url);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        Intent intent = getIntent();
        step = intent.getIntExtra("step", 0);
        try {
            // Any parse exception leaves orderJson null instead of failing the screen.
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
        }catch (Exception e){
            orderJson = null;
        }

        // Only the back arrow is routed through onClick; all step buttons use lambdas.
        ivGoBack.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("证件信息校验");

        // The flow always starts at the front-photo screen, whatever step was passed.
        initStepView_Two_One();
    }

    private void initStepView_Two_One(){
        viewStub2_1.setVisibility(View.VISIBLE);

        View step_2_1 = findViewById(R.id.view_stub_step_2_1);

        tvRequestOneZ = step_2_1.findViewById(R.id.Layout_Card_Photo_Front_tvRequestOne);
        ivThumbZ = step_2_1.findViewById(R.id.Layout_Card_Photo_Front_ivThumb);
        // Only credentialsType "1" replaces the prompt text and sample image; any other value
        // keeps the layout's defaults.
        if (getJsonValue(orderJson,"credentialsType").equals("1")) {
            tvRequestOneZ.setText("1、请如图拍摄身份证头像面。");
            ivThumbZ.setImageResource(R.mipmap.img_card_z_n);
        }

        rLayoutGoTakeVideoFront = (RelativeLayout) step_2_1.findViewById(R.id.Layout_Card_Photo_Front_rLayoutGoTakeVideo);
        // The tap area and the button both open the camera with cameraType 0 for the front side.
        rLayoutGoTakeVideoFront.setOnClickListener((v) ->{
            goTakePhoto(REQUEST_TAKE_PIC_Z, 0);
        });

        btnGoTakeVideoFront = (Button) step_2_1.findViewById(R.id.Layout_Card_Photo_Front_btnGoTakeVideo);
        btnGoTakeVideoFront.setOnClickListener((v) ->{
            goTakePhoto(REQUEST_TAKE_PIC_Z, 0);
        });
    }

    /**
     * Retaking only swaps visibility; zImgJson keeps the old result until a new recognition
     * replaces it.
     */
    private void initStepView_Two_One_ReTake(){
        viewStub2_1.setVisibility(View.VISIBLE);
        viewStub2_2.setVisibility(View.GONE);
    }

    /**
     * Runs again after every front recognition, re-binding widgets and listeners and refilling the
     * fields from the new result.
     */
    private void initStepView_Two_Two(JSONObject zJson){
        viewStub2_1.setVisibility(View.GONE);
        viewStub2_2.setVisibility(View.VISIBLE);

        View step_2_2 = findViewById(R.id.view_stub_step_2_2);

        ivPhotoFront = (ImageView) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_ivPhotoFront);
        etCardName = (EditText) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardName);
        etCardAddress = (EditText) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_etCardAddress);
        tvCardNO = (TextView) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvCardNO);
        tvGender = (TextView) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvGender);
        tvNation = (TextView) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_tvNation);
        tvBirthday = (TextView)step_2_2. findViewById(R.id.Layout_Card_Photo_Info_Front_tvBirthday);
        btnReTakePhotoFront = (Button) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_btnReTakePhotoFront);
        btnNextFront = (Button) step_2_2.findViewById(R.id.Layout_Card_Photo_Info_Front_btnNextFront);

        btnReTakePhotoFront.setOnClickListener((v) ->{
            initStepView_Two_One_ReTake();
        });

        // Fields are checked in order (name, address, number), and the first empty one shows a
        // toast and stops; only when all are filled does the server name/number check run, and its
        // success opens the back-photo screen.
        btnNextFront.setOnClickListener((v) ->{
            String cardName = etCardName.getText().toString().trim();
            String cardAddress = etCardAddress.getText().toString().trim();
            String cardNo = tvCardNO.getText().toString().trim();

            if (cardName.equals("")){
                App.showToast("请输入证件上的真实姓名");
                return;
            }
            if (cardAddress.equals("")){
                App.showToast("请输入证件上的住址");
                return;
            }
            if (cardNo.equals("")){
                App.showToast("请输入证件号");
                return;
            }

            credentialsBusinessVerify();
        });


        ivPhotoFront.setOnClickListener((v) ->{
            // Reads zImgJson at click time, so the preview always shows the latest front image.
            PhotoViewActivity.actionStart(mContext, "https://images.example/" + getJsonValue(zImgJson, "imagePath"));
        });

        // Kept for credentialsBusinessVerify and submitCredentialsInfo, which read ID number and
        // image path from it.
        zImgJson = zJson;

        Glide.with(mContext).load("https://images.example/" + getJsonValue(zJson, "imagePath")).into(ivPhotoFront);
        // Name and address go into editable fields that the user may correct; the number, gender,
        // nation and birthday are shown read-only and submitted from zImgJson.
        etCardName.setText(getJsonValue(zJson, "name"));
        etCardAddress.setText(getJsonValue(zJson, "address"));
        tvCardNO.setText(getJsonValue(zJson, "IDCard"));
        tvGender.setText(getJsonValue(zJson, "sex"));
        tvNation.setText(getJsonValue(zJson, "nation"));
        tvBirthday.setText(getJsonValue(zJson, "birthday"));
    }

    private void initStepView_Two_Three(){
        viewStub2_2.setVisibility(View.GONE);
        viewStub2_3.setVisibility(View.VISIBLE);

        View step_2_3 = findViewById(R.id.view_stub_step_2_3);

        tvRequestOneF = step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_tvRequestOne);
        ivThumbF = step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_ivThumb);
        // Same credentialsType "1" rule as the front screen, with the back-side prompt and sample
        // image.
        if (getJsonValue(orderJson,"credentialsType").equals("1")) {
            tvRequestOneF.setText("1、请如图拍摄身份证国徽面。");
            ivThumbF.setImageResource(R.mipmap.img_card_f_n);
        }

        rLayoutGoTakeVideoContrary = (RelativeLayout) step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_rLayoutGoTakeVideo);
        rLayoutGoTakeVideoContrary.setOnClickListener((v) ->{
            goTakePhoto(REQUEST_TAKE_PIC_F, 0);
        });

        btnGoTakeVideoContrary = (Button) step_2_3.findViewById(R.id.Layout_Card_Photo_Contrary_btnGoTakeVideo);
        btnGoTakeVideoContrary.setOnClickListener((v) ->{
            goTakePhoto(REQUEST_TAKE_PIC_F, 0);
        });
    }

    private void initStepView_Two_Three_ReTake(){
        viewStub2_3.setVisibility(View.VISIBLE);
        viewStub2_4.setVisibility(View.GONE);
    }


    private void initStepView_Two_Four(JSONObject fJson){
        viewStub2_3.setVisibility(View.GONE);
        viewStub2_4.setVisibility(View.VISIBLE);

        View step_2_4 = findViewById(R.id.view_stub_step_2_4);

        ivPhotoContrary = (ImageView) step_2_4. findViewById(R.id.Layout_Card_Photo_Info_Contrary_ivPhoto);
        tvStartDateContrary = (TextView) step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvStartDate);
        tvEndDateContrary = (TextView) step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_tvEndDate);
        etOrganizationContrary = (EditText) step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_etOrganization);
        btnReTakePhotoContrary = (Button) step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnReTakePhoto);
        btnNextContrary = (Button) step_2_4.findViewById(R.id.Layout_Card_Photo_Info_Contrary_btnNextFront);

        btnReTakePhotoContrary.setOnClickListener((v) ->{
            initStepView_Two_Three_ReTake();
        });

        // The back side only requires the issuing authority to be filled; no server check runs
        // before moving to the third photo screen.
        btnNextContrary.setOnClickListener((v) ->{
            String cardOrganiza = etOrganizationContrary.getText().toString().trim();
            if (cardOrganiza.equals("")){
                App.showToast("请输入证件上的签发机关");
                return;
            }
            initStepView_Two_Five();
        });


        ivPhotoContrary.setOnClickListener((v) ->{
            PhotoViewActivity.actionStart(mContext, "https://images.example/" + getJsonValue(fImgJson, "imagePath"));
        });

        // Kept for submitCredentialsInfo, which reads the validity dates and image path from it;
        // the edited authority is read from the EditText instead.
        fImgJson = fJson;

        Glide.with(mContext).load("https://images.example/" + getJsonValue(fJson, "imagePath")).into(ivPhotoContrary);
        tvStartDateContrary.setText(getJsonValue(fJson, "penStartTime"));
        tvEndDateContrary.setText(getJsonValue(fJson, "penEndTime"));
        // The recognised authority pre-fills an editable field, so user corrections take effect at
        // submit.
        etOrganizationContrary.setText(getJsonValue(fJson, "penOrg"));
    }

    private void initStepView_Two_Five(){
        viewStub2_4.setVisibility(View.GONE);
        viewStub2_5.setVisibility(View.VISIBLE);

        View step_2_5 = findViewById(R.id.view_stub_step_2_5);

        tvRequestOneT = step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_tvRequestOne);
        ivThumbT = step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_ivThumb);
        if (getJsonValue(orderJson,"credentialsType").equals("1")){
            tvRequestOneT.setText("1、请如图拍摄上半身正面照。");
            ivThumbT.setImageResource(R.mipmap.img_card_sc);
        }

        rLayoutGoTakeVideoHand = (RelativeLayout) step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_rLayoutGoTakeVideo);
        rLayoutGoTakeVideoHand.setOnClickListener((v) ->{
            // The third photo opens the camera with cameraType 1, unlike the two document sides,
            // which use 0.
            goTakePhoto(REQUEST_TAKE_PIC_T, 1);
        });

        btnGoTakeVideoHand = (Button) step_2_5.findViewById(R.id.Layout_Card_Photo_Hand_btnGoTakeVideo);
        btnGoTakeVideoHand.setOnClickListener((v) ->{
            goTakePhoto(REQUEST_TAKE_PIC_T, 1);
        });
    }

    private void initStepView_Two_Five_ReTake(){
        viewStub2_5.setVisibility(View.VISIBLE);
        viewStub2_6.setVisibility(View.GONE);
    }

    private void initStepView_Two_Six(JSONObject tJson){
        viewStub2_5.setVisibility(View.GONE);
        viewStub2_6.setVisibility(View.VISIBLE);

        View step_2_6 = findViewById(R.id.view_stub_step_2_6);

        ivPhotoHand = (ImageView) step_2_6.findViewById(R.id.Layout_Card_Photo_Info_Hand_ivPhoto);
        btnReTakePhotoHand = (Button) step_2_6.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnReTakePhoto);
        btnNextHand = (Button) step_2_6.findViewById(R.id.Layout_Card_Photo_Info_Hand_btnNextFront);

        btnReTakePhotoHand.setOnClickListener((v) ->{
            initStepView_Two_Five_ReTake();
        });

        btnNextHand.setOnClickListener((v) ->{
            // All three recognition results must be present; if any is null the user is told to go
            // back and nothing is sent.
            if (zImgJson == null || fImgJson == null || tImgJson == null) {
                App.showToast("证件信息不能为空，请返回重试");
                return;
            }

            submitCredentialsInfo();
        });

        ivPhotoHand.setOnClickListener((v) ->{
            PhotoViewActivity.actionStart(mContext, "https://images.example/" + getJsonValue(tImgJson, "imagePath"));
        });

        // Assigned after the listeners are set, but the click lambda reads the field when tapped,
        // so it sees this value.
        tImgJson = tJson;

        Glide.with(mContext).load("https://images.example/" + getJsonValue(tJson, "imagePath")).into(ivPhotoHand);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera result is ignored, and so are codes other than the three
        // photo requests.
        if (resultCode != RESULT_OK) return;

        if (!(requestCode == REQUEST_TAKE_PIC_Z || requestCode == REQUEST_TAKE_PIC_F || requestCode == REQUEST_TAKE_PIC_T)) return;

        // 拍照请求相机返回
        if (resultCode == RESULT_OK) {
            // Maps the request code to the photo type: 3 gives "F", 4 gives "T", and anything else
            // that passed the check above (only 2) gives "Z".
            String type = requestCode == REQUEST_TAKE_PIC_F ? "F" :
                    requestCode == REQUEST_TAKE_PIC_T ? "T" : "Z";
            // The camera returns a JSON string in the "data" extra, and its imgPath names the
            // captured file; a missing key or unparsable result shows a retry toast.
            String strResult = data.getStringExtra("data");
            JSONObject resultJson = JSONObject.parseObject(strResult);
            if (resultJson != null && resultJson.containsKey("imgPath")){
                // Decoding and compressing the image runs on a background thread with a progress
                // dialog, and the upload starts in onPostExecute.
                new photoCompressAsyncTask().execute(type, resultJson.getString("imgPath"));
            }else{
                App.showToast("图片解析失败，请重试");
            }
        }
    }

    @Override
    protected CredentialsVerifyZFTPresenter createPresenter() {
        return new CredentialsVerifyZFTPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // From Lollipop on, the content is laid out behind a transparent status bar with the
        // light-status-bar flag, before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_credentials_verify_zft;
    }


    @Override
    public void credentialsVerifyZFTSuccess(String type, JSONObject result) {
        // Converts the type into a handler code: "Z" gives 292, "F" gives 293, and any other value
        // gives 294, which leads to the third photo's info screen.
        if (type.equals("Z")) {
            sendHandlerMessage(292, result);
        }else if (type.equals("F")){
            sendHandlerMessage(293, result);
        }else{
            sendHandlerMessage(294, result);
        }
    }

    @Override
    public void credentialsVerifyZFTFailed() {
    }

    @Override
    public void credentialsBusinessVerifySuccess(JSONObject jsonObject) {
        initStepView_Two_Three();
    }

    @Override
    public void submitCredentialsInfoSuccess(JSONObject jsonObject) {
        // The submit response decides between broadcasting completion and showing an error toast.
        analysisHandleResult(jsonObject);
    }

    private void sendHandlerMessage(int msgWhat, JSONObject jsonObj){
        // Posting through mHandler runs the screen change in handleMessage on the thread whose
        // looper the handler was created with, the one that built the activity.
        tempMessage = new Message();
        tempMessage.what = msgWhat;
        tempMessage.obj = jsonObj;

        mHandler.sendMessage(tempMessage);
    }
    /**
     * Created at field initialisation with the no-argument constructor, so it binds to the looper
     * of the thread constructing the activity.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 292: // Z
                    initStepView_Two_Two((JSONObject) msg.obj);
                    break;
                case 293: // F
                    initStepView_Two_Four((JSONObject) msg.obj);
                    break;
                case 294: // T
                    initStepView_Two_Six((JSONObject) msg.obj);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The file name is a timestamp to the second, so two compressions in the same second produce
     * the same path and the second overwrites the first.
     */
    private String getPhotoFilePath(){
        StringBuffer sb = new StringBuffer();
        sb.append(getExternalCacheDir().getAbsolutePath()).append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).append(".jpg");

        return sb.toString();
    }


    /**
     * showShadeModel is turned off for every capture; only cameraType and the request code vary
     * between the photo types.
     */
    private void goTakePhoto(int requestCode, int cameraType){
        JSONObject jsonParams = new JSONObject();
        jsonParams.put("showShadeModel", false);
        jsonParams.put("cameraType", cameraType);
        CameraTakePhotoActivity.show(CredentialsVerifyZFTActivity.this, jsonParams, requestCode);
    }

    /*** 获取Json对象属性 **/
    private String getJsonValue(JSONObject jsonO, String key){
        // Returns "" for a null object, an absent key or a null value, so callers can call equals
        // on the result without a null check.
        if (jsonO != null && jsonO.containsKey(key)){
            if (jsonO.getString(key) != null)
                return jsonO.getString(key);
            else
                return "";
        }
        return "";
    }

    /**
     * Falls back to 0 for a null object or an absent key, and otherwise uses fastjson's int
     * conversion of the stored value.
     */
    private int getJsonValueInt(JSONObject jsonO, String key){
        if (jsonO != null && jsonO.containsKey(key)){
            return jsonO.getIntValue(key);
        }
        return 0;
    }

    private void analysisHandleResult(JSONObject resultJson){
        // Success needs both a resStep object and a true node_result in it; a missing or false
        // node_result shows "submit failed", and a missing resStep shows an abnormal-result toast.
        if (resultJson != null && resultJson.containsKey("resStep")) {
            JSONObject resStep = resultJson.getObject("resStep", JSONObject.class);

            if (resStep != null && resStep.getBooleanValue("node_result")){ // 跳转至下一步
                goCenterControlPage(resultJson);
            }else{
                App.showToast("提交失败");
            }
        }else{// 处理异常的情况
            App.showToast("返回结果异常");
        }
    }

    /**
     * Takes the photo type and the original image path as its two string arguments, in that order,
     * and hands a map with the keys desc and tempFile to onPostExecute.
     */
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String,Object>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // loadProgressDialog is not declared here; it is used as inherited.
            loadProgressDialog.setMessage("图片压缩中");
            loadProgressDialog.show();
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {

            String type = strings[0];
            String path = strings[1];
            // 先压缩图片,再转成文件流
            tempBitmap = BitmapUtils.fileConvertToBitmap(path);
            tempBitmap = BitmapUtils.compressImage(tempBitmap);

            // The compressed bitmap is written to a new cache-dir path from getPhotoFilePath.
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());

            tempMap = new HashMap<>();
            tempMap.put("desc", type);
            // If writing the compressed file yields null, the original captured file is uploaded
            // instead.
            tempMap.put("tempFile", tempFile == null ? new File(path) : tempFile);

            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> hashMap) {
            // The dialog is dismissed before the upload starts, so it covers only the compression.
            loadProgressDialog.dismiss();

            String type = (String)hashMap.get("desc");
            File file = (File) hashMap.get("tempFile");

            credentialsVerify(type, file);
        }


    }


    private void goCenterControlPage(JSONObject jsonParams){
        // The broadcast carries the next step index and the full submit response as a JSON string,
        // and the activity then closes itself.
        Intent intent = new Intent("com.bratetra.RECEIVER_CREDENTIALS_CERTIFY_FINISH");
        intent.putExtra("stepIndex", (step + 1));
        intent.putExtra("nodeResultJson", JSON.toJSONString(jsonParams));
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }

}
