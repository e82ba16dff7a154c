/*
 * Collects a handwritten signature for an account-opening order and then submits the order in two
 * network steps. Intent extras carry the phone number, ICCID, location, device code, video data
 * and four JSON blobs; initWidget parses them into fields that later steps read. Pressing submit
 * requires a finished signature and a ticked agreement box, then shows a timed message dialog.
 * Confirming saves the pad bitmap as a PNG in the external cache and uploads it with OkHttp. A
 * successful upload yields signatureId, which orderSubmit adds to the order payload it posts
 * through commonPresenter. The order result then opens either a payment screen or a result screen.
 */
package com.bratetra.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.TimerMessageDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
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
 * Listens for its own button clicks, which drive the flow from the signature check to the upload.
 */
public class SignatureBoardDLActivity extends BaseActivity  implements   View.OnClickListener {


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.SignatureBoard_rViewSignName)
    RecyclerView rViewSignName;
    @BindView(R.id.SignatureBoard_sPadSign)
    SignaturePad sPadSign;
    @BindView(R.id.SignatureBoard_tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.SignatureBoard_cBoxAgreement)
    CheckBox cBoxAgreement;
    @BindView(R.id.SignatureBoard_btnGoBack)
    Button btnGoBack;
    @BindView(R.id.SignatureBoard_btnReSign)
    Button btnReSign;
    @BindView(R.id.SignatureBoard_btnSubmit)
    Button btnSubmit;

    private Context mContext;
    private String openPhoneNum = "";//需要开户的手机号
    private String openICCID = "";//需要开户的ICCID
    private int phoneCardType;//开户卡类型
    private String captureURL = "";//人脸录访视频地址
    private String UUID = "";      //唯一性标识码－设备码
    private String Latitude = "";  //纬度
    private String Longitude = "";//经度
    private int videoRecordId = 0;//录访视频记录Id

    /**
     * Shows the signer's name one character per cell above the pad; it is built only in
     * signNameListSetAdapter.
     */
    private RViewUniversalBaseAdapter<String> signNameListAdapter;
    private List<String> signNameList;
    /**
     * Holds the last signature bitmap taken from the pad so onDestroy can recycle it.
     */
    private Bitmap bitmap;

    /**
     * Overwritten on each upload attempt; stays null when saving the signature fails.
     */
    private File tempFile;
    private MyConfirmDialog myConfirmDialog;
    /**
     * zImgJson, fImgJson, tImgJson and certifyDataJSON are parsed once in initWidget and only read
     * afterwards; orderSubmit refuses to run while any of them is null.
     */
    private JSONObject zImgJson;
    private JSONObject fImgJson;
    private JSONObject tImgJson;
    private JSONObject certifyDataJSON;


    /**
     * Every argument becomes an intent extra whose key must match the one initWidget reads. The
     * four JSON arguments travel as strings and are parsed on arrival, and the two ints are read
     * back with a default of 0.
     */
    public static void actionStart(Context context, String openPhoneNum, String openICCID, String captureURL, String UUID, String Latitude, String Longitude, String zImgJson, String fImgJson, String tImgJson, String certifyDataJSON, int videoRecordId,int phoneCardType) {
        Intent intent = new Intent(context, SignatureBoardDLActivity.class);
        intent.putExtra("openPhoneNum", openPhoneNum);
        intent.putExtra("openICCID", openICCID);
        intent.putExtra("captureURL", captureURL);
        intent.putExtra("UUID", UUID);
        intent.putExtra("Latitude", Latitude);
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("zImgJson", zImgJson);
        intent.putExtra("fImgJson", fImgJson);
        intent.putExtra("tImgJson", tImgJson);
        intent.putExtra("certifyDataJSON", certifyDataJSON);
        intent.putExtra("videoRecordId", videoRecordId);
        intent.putExtra("phoneCardType", phoneCardType);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // The bitmap is recycled after the base teardown, and the field is nulled so nothing can
        // reuse the recycled pixels.
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }



    /**
     * Runs only after the timed dialog is confirmed. It turns the pad contents into a file and
     * starts the upload only when phone, ICCID and the IDCard value in zImgJson are all non-empty.
     * Each failure ends with a toast and no network call.
     */
    private void uploadSignatureImage() {
        Bitmap signatureBitmap = sPadSign.getTransparentSignatureBitmap();
        this.bitmap = signatureBitmap;
        if (signatureBitmap != null) {
            try {
                // An IOException from writing the PNG is folded into a null file, so both failure
                // paths share the check below.
                tempFile = saveFile(signatureBitmap);
            } catch (IOException e) {
                tempFile = null;
            }
            if (tempFile == null) {
                App.showToast("签名文件处理异常");
                return;
            }
            // getJsonValue returns an empty string when zImgJson is null or lacks IDCard, so the
            // equals check cannot hit a null.
            if (openPhoneNum != null && !openPhoneNum.equals("") && openICCID != null && !openICCID.equals("") && !getJsonValue(zImgJson, "IDCard").equals("")) {
                uploadCardPhoto(openPhoneNum, openICCID, getJsonValue(zImgJson, "IDCard"), tempFile);
            } else {
                App.showToast("请求参数不能为空");
            }
        } else {
            App.showToast("签名图片不能为空");
        }
    }

    /**
     * Set from the signId in the upload response and sent as signId in the order payload. It stays
     * 0 until an upload succeeds.
     */
    private int signatureId = 0;

    /**
     * Builds a multipart form with the phone, ICCID, ID number and PNG file and sends it
     * asynchronously. Success is a JSON body whose result.ret is the string "1" and whose
     * result.data holds signId. On success control passes to orderSubmit, and every failing branch
     * dismisses the progress dialog and shows a toast.
     */
    private void uploadCardPhoto(String phone, String iccid, String idCard, File file) {
        try {

            // The 300-second read timeout leaves room for the server to handle the image;
            // connecting still fails after 30 seconds.
            OkHttpClient httpClient = new OkHttpClient.Builder()
                    // 设置连接超时
                    .connectTimeout(30, TimeUnit.SECONDS)
                    // 设置读取超时
                    .readTimeout(300, TimeUnit.SECONDS).build();
            RequestBody requestBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("desc", "T")
                    .addFormDataPart("msisdn", phone)
                    .addFormDataPart("iccid", iccid)
                    .addFormDataPart("cardno", idCard)
                    .addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/png"), file))
                    .build();
            Request request = new Request.Builder()
                    .url("https://agent.carrier.example/upload/signUpload")
                    .post(requestBody)
                    .build();
            Call call = httpClient.newCall(request);
            loadProgressDialog.setMessage("照片上传中...");
            // The dialog shown here is dismissed on every failure path below; on success it stays
            // up and orderSubmit shows it again with a new message.
            loadProgressDialog.show();
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    loadProgressDialog.dismiss();
                    App.showToast("照片无法上传");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // Any exception while reading or parsing, such as a non-JSON body or a
                        // missing result object, lands in the catch below with a generic message.
                        String body = response.body().string();
                        JSONObject jsonObject = JSONObject.parseObject(body).getJSONObject("result");
                        if (("1").equals(jsonObject.getString("ret"))) {
                            if (jsonObject.getJSONObject("data") != null) {
                                signatureId = jsonObject.getJSONObject("data").getIntValue("signId");
                                // The OkHttp callback runs on its worker thread, so orderSubmit is
                                // handed to the main thread.
                                runOnUiThread(() -> orderSubmit());
                            } else {
                                loadProgressDialog.dismiss();
                                App.showToast("签名图片上传异常，请重试");
                            }
                        } else {
                            loadProgressDialog.dismiss();
                            // Falls back to a fixed message when the server supplies no errMsg.
                            if (jsonObject.getString("errMsg") == null) {
                                App.showToast("请求处理失败,请稍后在试");
                            } else {
                                App.showToast(jsonObject.getString("errMsg"));
                            }
                        }
                    } catch (Exception e) {
                        loadProgressDialog.dismiss();
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");

        }
    }



    /**
     * Validates the order fields, builds the payload from the intent fields and the four JSON
     * objects, and posts it. The phone number must be exactly 11 characters and the ICCID at least
     * 19. Missing string keys become "" and missing numeric keys become 0, so every listed key is
     * always present except the two optional video fields.
     */
    private void orderSubmit() {
        if (!StringUtil.isEmpty(openPhoneNum) && openPhoneNum.length() == 11) {
            if (!StringUtil.isEmpty(openICCID) && openICCID.length() >= 19) {
                if (zImgJson == null) {
                    App.showToast("请先上传证件照正面");
                    return;
                }
                if (fImgJson == null) {
                    App.showToast("请先上传证件照反面");
                    return;
                }

                if (tImgJson == null) {
                    App.showToast("请先上传个人免冠照");
                    return;
                }
                if (certifyDataJSON == null) {
                    App.showToast("开户信息获取失败");
                    return;
                }
                //登录用户名
                String loginUser = (String) sharePreferenceHelper.readData("loginUserName", "");
                JSONObject pushData = new JSONObject();
                pushData.put("address",zImgJson.containsKey("address")?zImgJson.getString("address"):"");//住址 zImgJson address
                pushData.put("bornStr", zImgJson.containsKey("birthday")?zImgJson.getString("birthday"):"");//出生年月日 zImgJson birthday 生日
                pushData.put("cardno", zImgJson.containsKey("IDCard")?zImgJson.getString("IDCard"):"");//身份证号 zImgJson IDCard 身份证号码
                pushData.put("certType", 1);//证件类型 传1
                pushData.put("contactPhone", loginUser);//联系电话 默认为登录用户名
                pushData.put("defalutMoney", certifyDataJSON.containsKey("moneyDefault")?certifyDataJSON.getIntValue("moneyDefault"):0);//预存款 certifyDataJSON moneyDefault 产品预存
                pushData.put("openMoney", certifyDataJSON.containsKey("bossPrestore")?certifyDataJSON.getIntValue("bossPrestore"):0);//老板预存款  certifyDataJSON bossPrestore 老板预存
                pushData.put("effectedDateStr", fImgJson.containsKey("penStartTime")?fImgJson.getString("penStartTime"):"");// 证件签发日期 fImgJson penStartTime 签证日期
                pushData.put("expireddateStr", fImgJson.containsKey("penEndTime")?fImgJson.getString("penEndTime"):"");//证件失效日期 fImgJson penEndTime 有效日期
                pushData.put("iccid", openICCID);//iccid
                pushData.put("idcardPic1", zImgJson.containsKey("imagePath")?zImgJson.getString("imagePath"):"");//正面照
                pushData.put("idcardPic2", fImgJson.containsKey("imagePath")?fImgJson.getString("imagePath"):"");//反面照
                pushData.put("idcardPic3", tImgJson.containsKey("imagePath")?tImgJson.getString("imagePath"):"");//人像照
                pushData.put("imsi", certifyDataJSON.containsKey("imsi")?certifyDataJSON.getString("imsi"):"");//IMSI certifyDataJSON imsi
                pushData.put("issuedAt", fImgJson.containsKey("penOrg")?fImgJson.getString("penOrg"):"");//发证单位 fImgJson penOrg 签证机关
                pushData.put("mno", certifyDataJSON.containsKey("mno")?certifyDataJSON.getIntValue("mno"):0);//MNO运营商 certifyDataJSON mno
                pushData.put("msisdn", openPhoneNum);//msisdn  SIM卡上的手机号
                pushData.put("mvno", certifyDataJSON.containsKey("mvno")?certifyDataJSON.getString("mvno"):"");//虚拟运营商名称 certifyDataJSON mvno
                pushData.put("name", zImgJson.containsKey("name")?zImgJson.getString("name"):"");//姓名 zImgJson name 姓名
                pushData.put("nation", zImgJson.containsKey("nation")?zImgJson.getString("nation"):"");//民族 zImgJson nation 民族
                pushData.put("productId", certifyDataJSON.containsKey("productId")?certifyDataJSON.getIntValue("productId"):0);//产品id certifyDataJSON productId 产品标识符
                pushData.put("productCode", certifyDataJSON.containsKey("productCode")?certifyDataJSON.getString("productCode"):"");//产品code certifyDataJSON productCode 产品code
                pushData.put("productName", certifyDataJSON.containsKey("productName")?certifyDataJSON.getString("productName"):"");//产品名称 certifyDataJSON productName 产品名称
                // Only the exact value 男 maps to 1; a missing key, null or any other value gives
                // 0.
                pushData.put("sex", "男".equals(zImgJson.containsKey("sex")?zImgJson.getString("sex"):"")?1:0);//性别 男传1，其他传0
                pushData.put("ocrRequestId", "");//ocrRequestId 传空
                pushData.put("linkRequestId", "");//linkRequestId 传空
                pushData.put("confidence", "");//confidence 传空
                pushData.put("frontImgUrl", zImgJson.containsKey("imagePath")?zImgJson.getString("imagePath"):"");//frontImgUrl 证件正面照路径  zImgJson imagePath 图片地址
                pushData.put("backImgUrl", fImgJson.containsKey("imagePath")?fImgJson.getString("imagePath"):"");//backImgUrl 证件反面照路径  fImgJson imagePath 图片地址
                pushData.put("faceImgUrl", tImgJson.containsKey("imagePath")?tImgJson.getString("imagePath"):"");//faceImgUrl 人脸照照路径  tImgJson imagePath 图片地址
                // Unlike the other fields, videoImgUrl is left out of the payload entirely when
                // captureURL is null.
                if(captureURL!=null) {
                    pushData.put("videoImgUrl", captureURL);//人脸录访视频地址
                }
                // The intent default of 0 means no video record, so the key is sent only for
                // positive ids.
                if(videoRecordId>0) {
                    pushData.put("videoRecordId", videoRecordId);//录访视频记录Id
                }
                pushData.put("orderType", phoneCardType);//开户卡类型
                pushData.put("realnameAuth", 7);//开户请求方式 传7
                pushData.put("uuid", UUID);//UUID 设备码
                pushData.put("latitude", Latitude==null?"":Latitude);//纬度
                pushData.put("longitude",Longitude==null?"":Longitude);//经度
                pushData.put("signId", signatureId);//电子签名Id
                // The lock is checked only after the payload is built; a second call while a post
                // is pending just toasts and returns.
                if(requestLock){
                    App.showToast("请求已经在进行中");
                    return;
                }
                requestLock = true;
                loadProgressDialog.setMessage("信息提交中...");
                loadProgressDialog.show();
                // afterFirstExecute clears the lock and the dialog before doSuccess inspects the
                // result, so a new submission is possible once a response arrives.
                commonPresenter.requestPost("/app/openaccount/openAccountPay", pushData, new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context mContext) {
                        super.afterFirstExecute(mContext);
                        requestLock = false;
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                        super.doSuccess(mContext, appData);
                        JSONObject jsonObject = appData.getData();
                        // Status 1 sends the user to the payment confirmation with the whole
                        // response. Any other status, or a null body, is shown as a
                        // submitted-and-processing result and this screen finishes.
                        if (jsonObject != null && jsonObject.containsKey("status") && jsonObject.getInteger("status") == 1) {
                            OpenPaySureActivity.show(mContext, jsonObject);
                        } else {
                            JSONObject dataObject = new JSONObject();
                            dataObject.put("barTitle", "提交结果");
                            dataObject.put("resultText", openPhoneNum + "开户信息提交成功");
                            dataObject.put("subDesc", "工作人员正在处理中,如有疑问,请联系客服!感谢您的支持!若您激活的是自由卡套餐，则激活成功时间在48小时之内。");
                            dataObject.put("status", DoResultStatus.DO_SUCCESS.getKey());
                            dataObject.put("role", LoginRole.MS_AGENT_1.getKey());
                            DoResultViewActivity.show(SignatureBoardDLActivity.this.mContext, dataObject);
                            finish();
                        }
                    }
                });
            } else {
                App.showToast("请输入有效的ICCID");
            }
        } else {
            App.showToast("请输入有效的示例号码");
        }
    }

    /**
     * requestLock stops duplicate order posts. isFinishSignature mirrors the pad state: onSigned
     * sets it and onClear resets it.
     */
    private boolean requestLock = false;
    private boolean isFinishSignature = false;
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        openICCID = getIntent().getStringExtra("openICCID");
        captureURL = getIntent().getStringExtra("captureURL");
        UUID = getIntent().getStringExtra("UUID");
        Latitude = getIntent().getStringExtra("Latitude");
        Longitude = getIntent().getStringExtra("Longitude");
        zImgJson = JSON.parseObject(getIntent().getStringExtra("zImgJson"));
        fImgJson = JSON.parseObject(getIntent().getStringExtra("fImgJson"));
        tImgJson = JSON.parseObject(getIntent().getStringExtra("tImgJson"));
        certifyDataJSON = JSON.parseObject(getIntent().getStringExtra("certifyDataJSON"));
        // Both ints default to 0 when the extra is absent; a videoRecordId of 0 is later treated
        // as no video.
        videoRecordId = getIntent().getIntExtra("videoRecordId", 0);
        phoneCardType = getIntent().getIntExtra("phoneCardType", 0);
        ivGoBack.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
        btnReSign.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        sPadSign.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                Log.e("签名板", "onStartSigning");
            }

            @Override
            public void onSigned() {
                // The pad reports a finished stroke here, which unlocks the submit check in
                // onClick.
                isFinishSignature = true;
                Log.e("签名板", "onSigned");
            }

            @Override
            public void onClear() {
                // Clearing, including the clear done by reSign, makes the user sign again before
                // submitting.
                isFinishSignature = false;
                Log.e("签名板", "onClear");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("入网协议签字确认");
        if (zImgJson != null) {
            String sourceName = getJsonValue(zImgJson, "name").trim();
            if (sourceName.length() <= 3 && sourceName.length() > 0) {
                rViewSignName.setLayoutManager(new GridLayoutManager(mContext, sourceName.length()));
                List<String> tempNames = new ArrayList<>();
                // Splitting on an empty pattern separates the string into its individual
                // characters.
                String[] regex = sourceName.split("");
                for (int i = 0; i < regex.length; i++) {
                    tempNames.add(regex[i]);
                }
                signNameListSetAdapter(tempNames);
            }
        }
        agreementLabelFormat();

    }

    /**
     * Copies the names into a fresh list so the adapter does not hold the caller's list. Each cell
     * shows one character with a stroke width of 10.
     */
    private void signNameListSetAdapter(List<String> names) {
        signNameList = new ArrayList<>();
        signNameList.addAll(names);
        // The cast works because signNameList was just created as an ArrayList.
        signNameListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList<String>) signNameList, R.layout.layout_item_sign_name) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.SignatureBoard_Item_tvSignName, signNameList.get(position));
                holder.setTextStroke(R.id.SignatureBoard_Item_tvSignName, 10);

            }
        };
        rViewSignName.setAdapter(signNameListAdapter);
    }






    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.SignatureBoard_btnGoBack:
                finish();
                break;
            case R.id.SignatureBoard_btnReSign:
                reSign();
                break;
            case R.id.SignatureBoard_btnSubmit:
                if (!isFinishSignature) {
                    App.showToast("请先在签名区域签名");
                    return;
                }
                if (!cBoxAgreement.isChecked()) {
                    App.showToast("请阅读并同意有关协议");
                    return;
                }
                // The dialog's confirm callback with result 1 is the only path to
                // uploadSignatureImage from this screen; the duration value 4000 goes to
                // TimerMessageDialog unchanged.
                showTimerMessageDialog("缩进出租，出售，出借和拨打骚扰电话是违法行为，如发生以上行为，本人愿意承担一切法律责任。",4000);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_signature_board;
    }

    /**
     * Makes four bracketed titles in the agreement sentence tappable. The span start and end
     * values are character offsets into the literal, so changing the text means recounting them.
     * The first two links carry the trimmed signer name and productCode as query values, which
     * getJsonValue turns into "" when missing.
     */
    private void agreementLabelFormat() {
        SpannableString ss = new SpannableString("我已阅读并同意《示例电讯用户入网协议》《靓号合约消费服务协议》《用户隐私政策》《涉诈及骚扰风险告知书》");
        ss.setSpan(spanContentBuilder("https://www.carrier.example/active/UserAccessAgreementN?username=" + getJsonValue(zImgJson, "name").trim() + "&productCode=" + getJsonValue(certifyDataJSON, "productCode"), "《示例电讯用户入网协议》"), 8, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(spanContentBuilder("https://www.carrier.example/active/ContractConsumptionServiceAgreement?username=" + getJsonValue(zImgJson, "name").trim() + "&productCode=" + getJsonValue(certifyDataJSON, "productCode"), "《靓号合约消费服务协议》"), 20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(spanContentBuilder("https://www.carrier.example/active/privacyAgreementYS", "《用户隐私政策》"), 32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ss.setSpan(spanContentBuilder("https://m.carrier.example/active/FraudAndHarassmentRisksAgreement", "《涉诈及骚扰风险告知书》"), 40, 50, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(ss);
        // ClickableSpan only receives taps when the TextView has LinkMovementMethod set.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());

    }

    /**
     * Each span opens WebViewActivity with the given url and title packed into a JSON object.
     */
    private ClickableSpan spanContentBuilder(final String url, final String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", url);
                jsonObject.put("title", title);
                WebViewActivity.show(SignatureBoardDLActivity.this.mContext, jsonObject);
            }
        };
    }


    /**
     * Clearing the pad fires onClear, which resets isFinishSignature.
     */
    private void reSign() {
        if (sPadSign != null) {
            sPadSign.clear();
        }
    }


    /**
     * Writes the bitmap as PNG to a timestamp-named file in the external cache directory, creating
     * that directory if needed. The stream is closed in finally even when compress or flush
     * throws, and the IOException still reaches the caller.
     */
    public File saveFile(Bitmap bitmap) throws IOException {
        String external = getExternalCacheDir().getAbsolutePath();
        File f = new File(external);
        if (!f.exists()) {
            f.mkdir();
        }
        File file = new File(getPhotoFilePath());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return file;
    }

    /**
     * Names the file by local time down to the second, so two saves within the same second write
     * to the same path.
     */
    private String getPhotoFilePath() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        StringBuffer imagePath = new StringBuffer();
        String external = getExternalCacheDir().getAbsolutePath();
        imagePath.append(external).append(File.separator).append(format.format(date)).append(".png");
        return imagePath.toString();

    }

    private void showSubmitDialog(String message) {
        myConfirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(message, "取消", "确定提交")
                .setOnDialogConfirmListener(result -> {
                    if (result == 1) {
                        uploadSignatureImage();
                    }
                }).create(true);
        myConfirmDialog.show();

    }

    private void showTimerMessageDialog(String message,int timer){
        new TimerMessageDialog.Builder(mContext)
                .setMessage(message)
                .setDuration(timer)
                .setOnDialogConfirmListener(result -> {
                    if (result == 1) {
                        uploadSignatureImage();
                    }
                }).create().show();

    }

    /**
     * Returns "" rather than null when the object is null, the key is missing or its value is
     * null, so callers can chain trim and equals safely.
     */
    private String getJsonValue(JSONObject object, String key) {
        String value = "";
        if (object != null && object.containsKey(key)) {
            if (object.getString(key) != null) {
                value = object.getString(key);
            }
        }
        return value;
    }
}
