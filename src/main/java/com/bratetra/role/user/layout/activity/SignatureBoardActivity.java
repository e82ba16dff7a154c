/*
 * Collects a handwritten signature for an account-opening order and then submits the order.
 * actionStart packs the order data into Intent extras, and initWidget unpacks them into fields.
 * initData shows the signer's name one character per grid cell and builds the clickable agreement
 * text. Submitting needs a finished signature and a checked agreement box, then a timed notice
 * dialog. On confirm, the pad bitmap is written to a PNG and uploaded through the presenter, and
 * the returned signId goes with every other field into the order request, whose result opens a
 * result screen and closes this one.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.AccountOpenSubmitContract;
import com.bratetra.role.user.mvp.presenter.AccountOpenSubmitPresenter;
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

/**
 * 描述：电子签名页面
 */
public class SignatureBoardActivity extends BaseMvpActivity<AccountOpenSubmitPresenter>
        implements AccountOpenSubmitContract.IView, View.OnClickListener {

    private Context mContext;
    /**
     * The "" defaults are replaced in initWidget by getStringExtra, which yields null for an
     * absent extra, so later checks test for both null and empty.
     */
    private String openPhoneNum = "", openICCID = "", bindPhone = "", captureURL = "", vID = "", UUID = "", Latitude = "", Longitude = "", sProductCode = "";
    /**
     * Parsed in initWidget from JSON-string extras. zImgJson also supplies the "name" and "IDCard"
     * values read here, and all four are forwarded unchanged to the order request.
     */
    private JSONObject zImgJson, fImgJson, tImgJson, videoJson;
    private int videoRecordId = 0;
    /**
     * Kept in a field so onDestroy can recycle the last signature bitmap.
     */
    private Bitmap bitmap; //签名图片
    private File tempFile; //签名图片临时文件
    /**
     * Set by the pad's onSigned callback and cleared by onClear, and checked before the submit
     * flow may start.
     */
    private boolean isFinishSignature = false; //是否完成签名
    /**
     * Stays 0 until an upload succeeds; it is then filled from the response's "signId" and sent
     * with the order.
     */
    private int signatureId = 0; //签名后返回的ID

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.SignatureBoard_rViewSignName)
    RecyclerView rViewSignName;
    private RViewUniversalBaseAdapter<String> signNameListAdapter; //名字列表适配器
    private List<String> signNameList; //名字列表

    @BindView(R.id.SignatureBoard_sPadSign)
    SignaturePad sPadSign; //签名

    @BindView(R.id.SignatureBoard_btnReSign)
    Button btnReSign; //重签

    @BindView(R.id.SignatureBoard_cBoxAgreement)
    CheckBox cBoxAgreement; //同意用户入网协议

    @BindView(R.id.SignatureBoard_tvAgreement)
    TextView tvAgreement; //协议

    @BindView(R.id.SignatureBoard_btnGoBack)
    Button btnGoBack; //返回上一页

    @BindView(R.id.SignatureBoard_btnSubmit)
    Button btnSubmit;

    private MyConfirmDialog myConfirmDialog;

    /**
     * The image and video arguments must be JSON strings, because initWidget parses them back into
     * objects. Each extra key here must match the key read in initWidget.
     */
    public static void actionStart(Context context, String openPhoneNum, String openICCID, String zImgJson, String fImgJson, String tImgJson,
                                   String bindPhone, String videoJson, String captureURL, int videoRecordId, String vID, String UUID,
                                   String Latitude, String Longitude, String sProductCode) {
        Intent intent = new Intent(context, SignatureBoardActivity.class);
        intent.putExtra("openPhoneNum", openPhoneNum);
        intent.putExtra("openICCID", openICCID);
        intent.putExtra("zImgJson", zImgJson);
        intent.putExtra("fImgJson", fImgJson);
        intent.putExtra("tImgJson", tImgJson);
        intent.putExtra("bindPhone", bindPhone);
        intent.putExtra("videoJson", videoJson);
        intent.putExtra("captureURL", captureURL);
        intent.putExtra("videoRecordId", videoRecordId);
        intent.putExtra("vID", vID);
        intent.putExtra("UUID", UUID);
        intent.putExtra("Latitude", Latitude);
        intent.putExtra("Longitude", Longitude);
        intent.putExtra("sProductCode", sProductCode);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the pixel memory of the most recently captured signature.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 上传签名图片
     */
    private void uploadSignatureImage() {
        // Captured again on every attempt, so after a re-sign the current drawing is the one saved
        // and uploaded.
        bitmap = sPadSign.getTransparentSignatureBitmap();
        if (bitmap != null) {
            try {
                tempFile = saveFile(bitmap);
            } catch (IOException e) {
                // An I/O failure is folded into a null file so that both failure cases share the
                // toast below.
                tempFile = null;
            }
            if (tempFile == null) {
                App.showToast("签名文件处理异常");
                return;
            }
            // The upload needs the phone number, the ICCID and the ID number from zImgJson.
            // getJsonValue turns a missing ID into "", so a missing ID fails this check and no
            // exception is thrown.
            if (openPhoneNum == null || openPhoneNum.equals("") ||
                    openICCID == null || openICCID.equals("") ||
                    getJsonValue(zImgJson, "IDCard").equals("")
            ) {
                App.showToast("请求参数不能为空");
                return;
            }
            // The outcome returns through uploadSignatureImageSuccess or
            // uploadSignatureImageFailed.
            mPresenter.uploadSignatureImage(openPhoneNum, openICCID, getJsonValue(zImgJson, "IDCard"), tempFile);
        } else {
            App.showToast("签名图片不能为空");
        }
    }

    /**
     * 订单提交
     */
    private void orderSubmit(){
        // Called only after a successful upload, so signatureId carries the server's signId along
        // with the data passed in through the Intent.
        mPresenter.requestSubmit(openPhoneNum, openICCID, zImgJson, fImgJson, tImgJson, bindPhone,
                videoJson, captureURL, videoRecordId, vID, UUID, Latitude, Longitude, sProductCode, signatureId);
    }

    @Override
    protected AccountOpenSubmitPresenter createPresenter() {
        return new AccountOpenSubmitPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // On 5.0 and later the layout extends under a transparent status bar that uses dark icons;
        // the layout id is returned either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //5.0及以上
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_signature_board;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        openICCID = getIntent().getStringExtra("openICCID");
        bindPhone = getIntent().getStringExtra("bindPhone");
        captureURL = getIntent().getStringExtra("captureURL");
        vID = getIntent().getStringExtra("vID");
        UUID = getIntent().getStringExtra("UUID");
        Latitude = getIntent().getStringExtra("Latitude");
        Longitude = getIntent().getStringExtra("Longitude");
        sProductCode = getIntent().getStringExtra("sProductCode");
        // An absent or empty extra can leave these objects null, and getJsonValue and the null
        // check in initData allow for that.
        zImgJson = JSON.parseObject(getIntent().getStringExtra("zImgJson"));
        fImgJson = JSON.parseObject(getIntent().getStringExtra("fImgJson"));
        tImgJson = JSON.parseObject(getIntent().getStringExtra("tImgJson"));
        videoJson = JSON.parseObject(getIntent().getStringExtra("videoJson"));
        videoRecordId = getIntent().getIntExtra("videoRecordId", 0);
        ivGoBack.setOnClickListener(this);
        btnGoBack.setOnClickListener(this);
        btnReSign.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        // Keeps isFinishSignature in step with the pad: true once a stroke completes, false after
        // the pad is cleared.
        sPadSign.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                isFinishSignature = true;
            }

            @Override
            public void onClear() {
                isFinishSignature = false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("入网协议签字确认");
        if (zImgJson != null){
            String name = getJsonValue(zImgJson, "name").trim();
            // Only names of 1 to 3 characters after trimming get the grid; otherwise no adapter is
            // set. For example, a 2-character name gives a 2-column grid with one character per
            // cell, all in a single row.
            if (name.length() <= 3 && name.length() > 0){
                rViewSignName.setLayoutManager(new GridLayoutManager(mContext, name.length()));
                List<String> list = new ArrayList<>();
                // Splitting on the empty pattern breaks the name into single characters.
                String[] split = name.split("");
                for (int i = 0; i < split.length; i++) {
                    list.add(split[i]);
                }
                signNameListSetAdapter(list);
            }
        }
        agreementLabelFormat();
    }

    private void signNameListSetAdapter(List<String> list){
        // Copied into a field because bindView reads signNameList by position. The cast below
        // holds because the list is created as an ArrayList.
        signNameList = new ArrayList<>();
        signNameList.addAll(list);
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
        // Both back controls just close the page; only submit has preconditions.
        switch (view.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.SignatureBoard_btnGoBack :
                finish();
                break;

            case R.id.SignatureBoard_btnReSign :
                reSign();
                break;

            case R.id.SignatureBoard_btnSubmit:
                // The signature is checked before the agreement box, and the notice dialog opens
                // only when both checks pass.
                if (!isFinishSignature){
                    App.showToast("请先在签名区域签名");
                }else if (!cBoxAgreement.isChecked()){
                    App.showToast("请阅读并同意有关协议");
                }else {
                    // The timed dialog reports back through its listener; a confirmCode of 1
                    // starts the upload.
                    showTimerMessageDialog("缩进出租，出售，出借和拨打骚扰电话是违法行为，如发生以上行为，本人愿意承担一切法律责任。", 4000);
                }
                break;
        }
    }

    @Override
    public void initSubmitSuccess() {
        // Builds the payload for the shared result screen, then finishes so that back navigation
        // does not return to the signature page.
        JSONObject dataJson = new JSONObject();
        dataJson.put("barTitle", "提交结果");
        dataJson.put("resultText", openPhoneNum + "开户信息提交成功");
        dataJson.put("subDesc", "工作人员正在处理中,如有疑问,请联系客服!感谢您的支持!若您激活的是自由卡套餐，则激活成功时间在48小时之内。");
        dataJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
        dataJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, dataJson);
        finish();
    }

    @Override
    public void initSubmitFailed(String errInfo) {
        JSONObject dataJson = new JSONObject();
        dataJson.put("barTitle", "提交结果");
        dataJson.put("resultText", openPhoneNum + "开户信息提交失败");
        dataJson.put("subDesc", "失败原因：" + errInfo + "，如有疑问，请联系客服！");
        dataJson.put("status", DoResultStatus.DO_FAILURE.getKey());
        dataJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, dataJson);
        finish();
    }

    @Override
    public void uploadSignatureImageSuccess(JSONObject dataJson) {
        // A null response counts as a failure. If "signId" is missing, fastjson's getIntValue
        // yields 0, and the order is still submitted with 0.
        if (dataJson != null){
            signatureId = dataJson.getIntValue("signId");
            orderSubmit();
        }else {
            App.showToast("签名图片上传异常，请重试");
        }
    }

    @Override
    public void uploadSignatureImageFailed() {
        App.showToast("签名图片上传异常，请重试");
    }

    /**
     * 协议label格式化
     */
    private void agreementLabelFormat(){
        // The span offsets below are fixed character indexes into this literal, so changing the
        // text means recounting them. The first two links embed the trimmed name and the product
        // code in their query strings.
        SpannableString spannableString = new SpannableString("我已阅读并同意《星河电信用户入网协议》" +
                "《靓号合约消费服务协议》《用户隐私政策》《涉诈及骚扰风险告知书》");
        //用户入网协议
        spannableString.setSpan(spanContentBuilder("https://www.carrier-portal.example/active/UserAccessAgreementN?username=" + getJsonValue(zImgJson, "name").trim() + "&productCode=" + sProductCode, "《星河电信用户入网协议》"),
                8, 18, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //靓号合约消费服务协议
        spannableString.setSpan(spanContentBuilder("https://www.carrier-portal.example/active/ContractConsumptionServiceAgreement?username=" + getJsonValue(zImgJson, "name").trim()  + "&productCode=" + sProductCode, "《靓号合约消费服务协议》"),
                20, 30, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //用户隐私政策
        spannableString.setSpan(spanContentBuilder("https://www.carrier-portal.example/active/privacyAgreementYS", "《用户隐私政策》"),
                32, 38, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //涉诈及骚扰风险告知书
        spannableString.setSpan(spanContentBuilder("https://portal.carrier-portal.example/active/FraudAndHarassmentRisksAgreement", "《涉诈及骚扰风险告知书》"),
                40, 50, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView would not send taps to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 内容构建
     * @param url 链接
     * @param title 标题
     * @return ClickableSpan
     */
    private ClickableSpan spanContentBuilder(String url, String title){
        // Captures url and title and, on tap, opens the in-app web view with both packed into a
        // JSON object.
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JSONObject dataJson = new JSONObject();
                dataJson.put("url", url);
                dataJson.put("title", title);
                WebViewActivity.show(mContext, dataJson);
            }
        };
    }

    /**
     * 重签
     */
    private void reSign(){
        if (sPadSign != null){
            // Clearing the pad fires onClear, and the listener set in initWidget then resets
            // isFinishSignature, so the user must sign again before submitting.
            sPadSign.clear();
        }
    }

    /**
     * 保存签名图片文件
     *
     * @param bitmap 保存位图
     * @return 返回文件
     * @throws IOException IO异常
     */
    public File saveFile(Bitmap bitmap) throws IOException {
        // The directory is created only if missing. mkdir creates a single level, and the cache
        // path's parent already has to exist.
        String savePath = getExternalCacheDir().getAbsolutePath();
        //判断文件目录是否存在，如果不存在，则创建
        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdir();
        }
        File file = new File(getPhotoFilePath());
        BufferedOutputStream buffer = new BufferedOutputStream(new FileOutputStream(file));
        try {
            // PNG is lossless, so the quality value is ignored and the transparent background is
            // kept. The finally block closes the stream even if compress throws, and the
            // IOException then propagates to uploadSignatureImage.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, buffer);//保存为PNG图片
            buffer.flush();
        } finally {
            buffer.close();
        }
        return file;
    }

    /**
     * 获取图片文件路径
     * @return 文件路径
     */
    private String getPhotoFilePath() {
        // The file name is a timestamp down to the second, so two saves within the same second use
        // the same path and the later one overwrites the earlier.
        return new StringBuffer().append(getExternalCacheDir().getAbsolutePath()).append(File.separator).
                append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).
                append(".png").toString();
    }

    /**
     * 展示确认弹窗
     * @param content 内容
     */
    private void showSubmitDialog(String content){
        myConfirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(content, "取消", "确定提交")
                .setOnDialogConfirmListener(confirmCode -> {
                    if (confirmCode == 1){
                        uploadSignatureImage();
                    }
                }).create(true);
        myConfirmDialog.show();
    }

    /**
     * 展示倒计时提示弹窗
     * @param content 内容
     * @param duration 时长
     */
    private void showTimerMessageDialog(String content, int duration){
        new TimerMessageDialog.Builder(mContext)
                .setMessage(content)
                .setDuration(duration)
                .setOnDialogConfirmListener(confirmCode -> {
                    if (confirmCode == 1){
                        uploadSignatureImage();
                    }
                }).create().show();
    }

    /**
     * 获取JSON中的value
     * @param json json
     * @param key key
     * @return value
     */
    private String getJsonValue(JSONObject json, String key){
        // Returns "" for a null object, a missing key or a null value, so callers can call trim or
        // equals on the result directly.
        return (json != null && json.containsKey(key) && json.getString(key) != null) ? json.getString(key) : "";
    }

}
