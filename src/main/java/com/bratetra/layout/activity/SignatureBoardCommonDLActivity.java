/*
 * Shows a signature pad where the user can clear and redraw, then after a confirm dialog uploads
 * the drawing as a PNG in a multipart POST that also carries order fields. Callers launch it
 * through actionStart, and initWidget reads those extras back into orderJson, paramMap,
 * languageType and step. initData then uses orderJson either to show the signer's name as a grid
 * of single characters (Chinese, one to three characters) or to switch the labels to bilingual
 * text. Submit is accepted only after the pad has reported onSigned. When the server replies with
 * success, the returned signId and the step are sent in a local broadcast and the activity
 * finishes.
 */
package com.bratetra.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.PassportActivationModule.Utils.ModuleSettingUtils_PA;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignatureBoardCommonDLActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.SignatureBoard_btnReSign)
    Button btnReSign;

    @BindView(R.id.SignatureBoard_sPadSign)
    SignaturePad sPadSign;

    @BindView(R.id.SignatureBoard_lLayoutAgreement)
    LinearLayout lLayoutAgreement;

    @BindView(R.id.SignatureBoard_btnGoBack)
    Button btnGoBack;

    @BindView(R.id.SignatureBoard_btnSubmit)
    Button btnSubmit;

    @BindView(R.id.SignatureBoard_rViewSignName)
    RecyclerView rViewSignName;

    /**
     * 上下文
     */
    private Context mContext;
    /**
     * 弹窗
     */
    private MyConfirmDialog myConfirmDialog;

    /**
     * 语言类型，0--中文，其他--中英文
     */
    private int languageType = 0;

    /**
     * 参数
     */
    private JSONObject orderJson;
    /**
     * Extra request fields from the caller; this is null when the extra is absent, and
     * uploadSignatureImage then swaps in an empty map.
     */
    private Map<String, String> paramMap;

    /**
     * Step index from the caller; it is not used here except to be echoed back as stepIndex in the
     * finish broadcast.
     */
    private int step = 0;

    // 图片对象
    private Bitmap bitmap;

    // 临时存储图片
    private File tempFile;

    /**
     * 签名用户名
     */
    private List<String> signNameList;
    /**
     * Adapter over signNameList, built in signNameListSetAdapter with one item per name character.
     */
    private RViewUniversalBaseAdapter<String> signNameListAdapter;

    /**
     * 是否完成签字
     */
    private boolean isFinishSignature = false;
    /**
     * Android 官方广播
     */
    private LocalBroadcastManager localBroadcastManager;


    /**
     * 暴露页面参数的静态方法
     */
    public static void actionStart(Context context, String orderJson, Map<String, String> paramMap, int languageType, int step) {
        // paramMap is cast to Serializable, so a map whose class is not Serializable throws
        // ClassCastException here; orderJson travels as a JSON string and initWidget parses it
        // again.
        Intent intent = new Intent(context, SignatureBoardCommonDLActivity.class);
        intent.putExtra("orderJson", orderJson);
        intent.putExtra("paramMap", (Serializable) paramMap);
        intent.putExtra("languageType", languageType);
        intent.putExtra("step", step);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Frees the pixel memory of the bitmap taken at upload time; it stays null if no upload
        // was attempted.
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    private void returnToOriginPage(int signId) {
        // nodeResultJson carries signId and the signature module code as a JSON string, and signId
        // and stepIndex are also sent as plain extras. The broadcast is local, so only receivers
        // registered with LocalBroadcastManager in this process get it; the activity then closes.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("signId", signId);
        jsonObject.put("moduleCode", ModuleSettingUtils_PA.MODULE_SIGNATURE_CODE);

        Intent intent = new Intent("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        intent.putExtra("signId", signId);
        intent.putExtra("stepIndex", step);
        intent.putExtra("nodeResultJson", JSON.toJSONString(jsonObject));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    /**
     * 上传签名
     */
    private void uploadSignatureImage() {
        // Takes the drawn strokes as a bitmap and keeps it in the field so that onDestroy can
        // recycle it.
        bitmap = sPadSign.getTransparentSignatureBitmap();
        if (bitmap != null) {
            try {
                tempFile = saveFile(bitmap);
            } catch (IOException e) {
                // An IOException while writing becomes a null tempFile, so the single check below
                // handles both failure paths with one toast.
                tempFile = null;
            }
            if (tempFile == null) {
                App.showToast("签名文件处理异常");
                return;
            }



            // requestURL is appended to a fixed base address in uploadCardPhoto; a missing key
            // gives an empty string and therefore the bare base address.
            String requestUrl = getJsonValue(orderJson, "requestURL");
            Map<String, String> paramMap = this.paramMap;
            if (paramMap == null) {
                paramMap = new HashMap<>();
            }
            uploadCardPhoto(paramMap, tempFile, requestUrl);
        } else {
            App.showToast("签名图片不能为空");
        }
    }

    private void uploadCardPhoto(Map<String, String> map, File temFile, String requestUrl) {
        try {
            // A new client is built for each upload, with a 30 s connect timeout and a 300 s read
            // timeout.
            OkHttpClient client = new OkHttpClient
                    .Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .build();

            // msisdn, iccid and cardno (the latter read from the credentialsNO key) come from
            // orderJson and are empty strings when absent; the PNG goes in the photo part under
            // its own file name.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("desc", "T")
                    .addFormDataPart("msisdn", getJsonValue(orderJson, "msisdn"))
                    .addFormDataPart("iccid", getJsonValue(orderJson, "iccid"))
                    .addFormDataPart("cardno", getJsonValue(orderJson, "credentialsNO"))
                    .addFormDataPart("photo", temFile.getName(), RequestBody.create(MediaType.parse("image/png"), temFile));

            RequestBody requestBody = builder.build();

            Request request = new Request.Builder()
                    .url("https://agent.example" + requestUrl)
                    .post(requestBody)
                    .build();

            Call call = client.newCall(request);
            // Shown before enqueue and dismissed on every outcome below: network failure, a
            // non-success ret, missing data or a parse error.
            loadProgressDialog.setMessage("照片上传中...");
            loadProgressDialog.show();
            // enqueue runs the call on OkHttp's dispatcher threads, so these callbacks run off the
            // main thread.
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
                        // The expected body looks like
                        // {"result":{"ret":"1","data":{"signId":...}}}; a parse failure or a
                        // missing result object ends in the catch below with the connection error
                        // toast.
                        JSONObject jsonObject = JSONObject.parseObject(response.body().string());
                        JSONObject resultJson = jsonObject.getJSONObject("result");
                        // ret is compared as a string, and getString turns a numeric 1 into "1",
                        // so both forms count as success.
                        if ("1".equals(resultJson.getString("ret"))) {
                            // 上传成功
                            if (resultJson.getJSONObject("data") != null) {
                                // getIntValue yields 0 when signId is absent, and that 0 is passed
                                // on as the signId.
                                int signId = resultJson.getJSONObject("data").getIntValue("signId");
                                returnToOriginPage(signId);
                            } else {
                                loadProgressDialog.dismiss();
                                App.showToast("签名图片上传异常，请重试");
                            }
                        } else {
                            loadProgressDialog.dismiss();
                            // Shows the server's errMsg when there is one, and a generic failure
                            // text otherwise.
                            App.showToast(null == resultJson.getString("errMsg") ? "请求处理失败,请稍后在试" : resultJson.getString("errMsg"));
                        }
                    } catch (Exception e) {
                        loadProgressDialog.dismiss();
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building the request fails, for example on an invalid URL, before
            // anything is sent.
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");
        }
    }

    @Override
    protected void initWidget() {
        // Reads back the extras that actionStart wrote. If a step throws, the fields keep the
        // values set before that line: orderJson may stay null, languageType 0 and step 0.
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
            paramMap = (Map<String, String>) getIntent().getSerializableExtra("paramMap");
            languageType = getIntent().getIntExtra("languageType", 0);
            step = getIntent().getIntExtra("step", 0);
        } catch (Exception e) {

        }

        ivGoBack.setOnClickListener(this::onClick);
        btnGoBack.setOnClickListener(this::onClick);
        btnReSign.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
        // Tracks whether the pad holds a signature: onSigned sets the flag and onClear resets it,
        // and onClick checks it before allowing a submit.
        sPadSign.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                // 已完成签字
                isFinishSignature = true;
            }

            @Override
            public void onClear() {
                // 清空签字
                isFinishSignature = false;
            }
        });

        // The agreement section is always hidden on this screen.
        lLayoutAgreement.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("签字确认");
        // Without order data only the title is set, and both the name grid and the bilingual
        // labels are skipped.
        if (this.orderJson == null) {
            return;
        }
        if (languageType ==  0) {
            // 中文
            String signName = getJsonValue(orderJson, "name").trim();
            // A trimmed name of one to three characters gets one grid column per character; a
            // two-character name, for example, gives a 2-column grid with one cell per character,
            // while empty or longer names show no grid.
            if (signName.length() <= 3 && signName.length() > 0) {
                rViewSignName.setLayoutManager(new GridLayoutManager(mContext, signName.length()));
                List<String> signNameList = new ArrayList<>();
                // Splitting on "" breaks the name into single-character strings, one per adapter
                // item.
                String[] charArray = signName.split("");
                for (int i = 0; i < charArray.length; i++) {
                    signNameList.add(charArray[i]);
                }
                signNameListSetAdapter(signNameList);
            }
        } else {
            // Any languageType other than 0 keeps the default title flow but switches the title
            // and the three buttons to bilingual text.
            tvTitle.setText("签字确认 / signature confirmation");

            btnGoBack.setText("关闭 / close");
            btnReSign.setText("重签 / clear");
            btnSubmit.setText("确定 / submit");
        }


    }

    /**
     * 动态字符适配器
     */
    private void signNameListSetAdapter(List<String> strList) {
        // The list is copied into the field because bindView reads signNameList by position; the
        // cast below holds because the field is created as an ArrayList here.
        this.signNameList = new ArrayList<>();
        signNameList.addAll(strList);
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
        int id = view.getId();
        // Both the back arrow and the close button finish without sending any broadcast.
        if (id == R.id.Layout_Nav_Title_ivGoBack || id == R.id.SignatureBoard_btnGoBack) {
            finish();
        } else if (id == R.id.SignatureBoard_btnReSign) {
            reSign();
        } else if (id == R.id.SignatureBoard_btnSubmit) {
            // 确定
            if (!isFinishSignature) {
                App.showToast("请先在签名区域签名");
                return;
            }
            // The upload starts only from the dialog's confirm callback, not directly from this
            // click.
            showSubmitDialog("确定提交签名吗？");
        }
    }


    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the window is set to lay out under a transparent status bar with the
        // light status bar flag, before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_signature_board;
    }

    /**
     * 重签方法
     */
    private void reSign() {
        if (sPadSign != null) {
            sPadSign.clear();
        }
    }


    /**
     * 转成file
     */
    public File saveFile(Bitmap bm) throws IOException {
        // Writes the bitmap as PNG into the app's external cache directory, creating that
        // directory first if it does not exist. PNG is lossless, so the quality value 70 has no
        // effect.
        String path = getExternalCacheDir().getAbsolutePath();
        File newPath = new File(path);
        if (!newPath.exists()) {
            newPath.mkdir();
        }
        //临时文件存放路径

        File temporaryFile = new File(getPhotoFilePath());
        //压缩
        BufferedOutputStream bos =
                new BufferedOutputStream(
                        new FileOutputStream(temporaryFile));
        // close runs in finally so the stream is released even when compress or flush throws, and
        // the exception still reaches uploadSignatureImage.
        try {
            //format文件
            bm.compress(Bitmap.CompressFormat.PNG, 70, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return temporaryFile;
    }


    /**
     * 初始化临时文件存储位置
     */
    private String getPhotoFilePath() {
        // The name follows the pattern yyyyMMddHHmmss.png, so two saves within the same second
        // share one path and the later one overwrites the earlier.
        return new StringBuffer().append(getExternalCacheDir().getAbsolutePath()).append(File.separator).append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())).append(".png").toString();
    }

    /**
     * 提示并确定是否提交弹窗
     */
    private void showSubmitDialog(String content) {
        myConfirmDialog = new MyConfirmDialog.Builder(mContext).setMessage(content, "取消", "确定提交").setOnDialogConfirmListener(result -> {
            // Only result 1 starts the upload; any other result closes the dialog with nothing
            // sent.
            if (result == 1) {
                uploadSignatureImage();
            }
        }).create(true);
        myConfirmDialog.show();
    }


    /***
     * 获取json字符串值
     */
    private String getJsonValue(JSONObject json, String key) {
        // Returns an empty string for a null json, a missing key or a null value, so callers can
        // trim or concatenate the result without null checks; non-string values come back in their
        // string form.
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }
        return "";
    }
}
