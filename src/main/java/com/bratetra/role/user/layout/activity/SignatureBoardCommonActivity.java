/*
 * Collects a handwritten signature, saves it as a PNG in the external cache directory, has the
 * presenter upload it, then broadcasts the upload result to the page that opened it. Callers start
 * it through actionStart with a JSON string and a parameter map. initWidget parses both, and
 * initData reads the JSON's name to show its characters as a grid above the pad. Submit needs a
 * signed pad and a checked agreement box, then a confirmation dialog runs uploadSignatureImage.
 * The presenter answers through uploadSignatureImageSuccess or uploadSignatureImageFailed, and on
 * success a local broadcast carries signId, resultData and stepIndex before the page closes.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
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
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.SignatureBoardCommonContract;
import com.bratetra.role.user.mvp.presenter.SignatureBoardCommonPresenter;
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

/**
 * @Description 通用的页面签字板
 */
public class SignatureBoardCommonActivity extends BaseMvpActivity<SignatureBoardCommonPresenter> implements SignatureBoardCommonContract.IView, View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.SignatureBoard_btnReSign)
    Button btnReSign;
    @BindView(R.id.SignatureBoard_sPadSign)
    SignaturePad sPadSign;
    @BindView(R.id.SignatureBoard_cBoxAgreement)
    CheckBox cBoxAgreement;
    @BindView(R.id.SignatureBoard_tvAgreement)
    TextView tvAgreement;
    @BindView(R.id.SignatureBoard_btnGoBack)
    Button btnGoBack;
    @BindView(R.id.SignatureBoard_btnSubmit)
    Button btnSubmit;
    @BindView(R.id.SignatureBoard_rViewSignName)
    RecyclerView rViewSignName;
    /**
     * Set in initWidget and used for the grid layout manager, the agreement links and the
     * confirmation dialog.
     */
    private Context mContext;
    private RViewUniversalBaseAdapter<String> signNameListAdapter;
    /**
     * Sends the finish broadcast only to receivers registered in this app process.
     */
    private LocalBroadcastManager localBroadcastManager;
    /* 签字板是否签字完成 */
    private boolean isFinishSignature = false;
    /* 上一页面通过意图传递过来的信息 */
    private JSONObject orderJson;
    /* 上传接口所需参数 */
    private Map<String, String> paramMap;
    /* 签名图片 */
    private Bitmap bitmap;
    /**
     * Most recent PNG written by saveFile; null when the last save threw.
     */
    private File tempFile;
    /**
     * Holds the name characters that the adapter binds by position.
     */
    private List<String> signNameList;
    /* 自定义提示弹窗 */
    private MyConfirmDialog myConfirmDialog;


    /**
     * 通用的页面签字板
     *
     * @param context
     * @param orderJson 申请信息，json格式
     * @param paramMap  上传接口所需参数
     */
    public static void actionStart(Context context, String orderJson, Map<String, String> paramMap) {
        Intent starter = new Intent(context, SignatureBoardCommonActivity.class);
        starter.putExtra("orderJson", orderJson);
        // The map must be a Serializable implementation such as HashMap, or this cast throws
        // ClassCastException before the activity starts.
        starter.putExtra("paramMap", (Serializable) paramMap);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // bitmap holds the last signature read by uploadSignatureImage; recycling frees its pixel
        // memory and nulling it keeps the recycled object from being reused.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    /**
     * 通用的被订阅接收器的处理逻辑
     *
     * @param signId    当前环节的主键
     * @param signImage 签名图片路径
     */
    private void returnToOriginPage(int signId, String signImage) {
        // The intent carries signId from the upload response and resultData as a JSON string with
        // signImage and moduleCode. moduleCode is an empty string when absent. It also carries
        // stepIndex from the order's step, which fastjson's getIntValue turns into 0 when missing.
        Intent intent = new Intent("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        intent.putExtra("signId", signId);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("signImage", signImage);
        jsonObject.put("moduleCode", getJsonValue(orderJson, "moduleCode"));
        intent.putExtra("resultData", JSON.toJSONString(jsonObject));
        intent.putExtra("stepIndex", orderJson.getIntValue("step"));
        localBroadcastManager.sendBroadcast(intent);
        // Finishing only after the broadcast is sent returns the user to the page that receives
        // the result.
        finish(); // 关闭当前界面
    }

    /**
     * 上传签名图片
     */
    private void uploadSignatureImage() {
        // A null bitmap falls to the toast in the else branch, so nothing is saved or uploaded.
        bitmap = sPadSign.getTransparentSignatureBitmap();

        if (bitmap != null) {
            try {
                // If saving throws, tempFile is cleared. A null tempFile stops
                // the upload below with a toast.
                tempFile = this.saveFile(bitmap);
            } catch (IOException e) {
                tempFile = null;
            }

            if (tempFile == null) {
                App.showToast("签名文件处理异常");
                return;
            }

            String requestURL = getJsonValue(orderJson, "requestURL");
            // A null paramMap is replaced by an empty HashMap so the presenter always gets a map;
            // requestURL is an empty string when the order JSON lacks it.
            mPresenter.uploadSignatureImage(paramMap == null ? new HashMap<>() : paramMap, tempFile, requestURL);
        } else {
            App.showToast("签名图片不能为空");
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        // Any parse or cast failure is swallowed and leaves orderJson or paramMap null; initData
        // then shows a load-error toast, and the upload substitutes an empty map.
        try {
            orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson"));
            paramMap = (Map<String, String>) getIntent().getSerializableExtra("paramMap");
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this::onClick);
        btnGoBack.setOnClickListener(this::onClick);
        btnReSign.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);

        // isFinishSignature mirrors whether the pad holds strokes: onSigned sets it, and onClear,
        // reached also through reSign, resets it so Submit is blocked again.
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
        tvTitle.setText("签字确认");
        agreementLabelFormat();

        if (orderJson != null) {
            // getJsonValue never returns null, so trim is safe; only names of 1 to 3 characters
            // get a grid, and an empty or longer name leaves it blank. For example "张三" has length
            // 2, giving a 2-column grid with one cell per character.
            String userName = getJsonValue(orderJson, "name").trim();
            int length = userName.length();

            if (length <= 3 && length > 0) {
                rViewSignName.setLayoutManager(new GridLayoutManager(mContext, length));
                List<String> userNameList = new ArrayList<>();
                // Splitting on the empty pattern yields one entry per char, with no leading empty
                // entry.
                String[] texts = userName.split("");

                for (int i = 0; i < texts.length; i++) {
                    userNameList.add(texts[i]);
                }

                signNameListSetAdapter(userNameList);
            }
        } else {
            App.showToast("签名相关信息加载异常");
        }
    }

    /**
     * 填充签名区域内的姓名列表
     *
     * @param userNameList
     */
    private void signNameListSetAdapter(List<String> userNameList) {
        signNameList = new ArrayList<>();
        signNameList.addAll(userNameList);
        // The cast holds because signNameList was created as an ArrayList just above.
        signNameListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList<String>) signNameList, R.layout.layout_item_sign_name) {
            @Override
            public void bindView(ViewHolder holder, int pos) {
                holder.setText(R.id.SignatureBoard_Item_tvSignName, signNameList.get(pos));
                holder.setTextStroke(R.id.SignatureBoard_Item_tvSignName, 10);
            }
        };

        rViewSignName.setAdapter(signNameListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.SignatureBoard_btnGoBack:
                finish();
                break;
            case R.id.SignatureBoard_btnReSign:
                reSign();
                break;
            case R.id.SignatureBoard_btnSubmit:
                // The signature is checked before the agreement, and the dialog opens only when
                // both checks pass.
                if (!isFinishSignature) {
                    App.showToast("请先在签名区域签名");
                    break;
                }

                if (!cBoxAgreement.isChecked()) {
                    App.showToast("请阅读并同意有关协议");
                    break;
                }

                showSubmitDialog("确定提交信息吗？");
                break;
        }
    }

    @Override
    protected SignatureBoardCommonPresenter createPresenter() {
        return new SignatureBoardCommonPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        /*
         * 状态栏文字为深色、背景透明，内容延伸至状态栏下方
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // setStatusBarColor exists only from API 21, which is why the whole block sits behind
            // the version check.
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_signature_board;
    }

    @Override
    public void uploadSignatureImageSuccess(JSONObject jsonObject) {
        // A null response is treated like a failed upload; otherwise signId comes from
        // getIntValue, which gives 0 when absent, and imagePath defaults to an empty string.
        if (jsonObject != null) {
            returnToOriginPage(jsonObject.getIntValue("signId"), getJsonValue(jsonObject, "imagePath"));
        } else {
            App.showToast("签名图片上传异常，请重试");
        }
    }

    @Override
    public void uploadSignatureImageFailed() {
        App.showToast("签名图片上传异常，请重试");
    }

    /**
     * 为相关协议关键字添加超链接
     */
    private void agreementLabelFormat() {
        // The span offsets below are fixed character positions in this text, so any change to the
        // wording means recomputing every start and end index.
        String agreementDesc = "我已阅读并同意《星河网络用户入网协议》《靓号合约消费服务协议》《用户隐私政策》";
        SpannableString spannableString = new SpannableString(agreementDesc);
        // 作用范围[,)
        spannableString.setSpan(spanContentBuilder("https://agreements.example/choiceNumber/networkAccessProtocol", "《星河网络用户入网协议》"), 8, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanContentBuilder("https://agreements.example/active/privacyAgreementLHHY", "《靓号合约消费服务协议》"), 20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(spanContentBuilder("https://agreements.example/active/privacyAgreementYS", "《用户隐私政策》"), 32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tvAgreement.setText(spannableString);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 将协议文字转为超链接文本
     *
     * @param jumpURL 跳转路径
     * @param title   页面标题
     * @return
     */
    private ClickableSpan spanContentBuilder(final String jumpURL, final String title) {
        // Each span opens WebViewActivity with a JSON object holding the link's url and its title.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("url", jumpURL);
                jsonObject.put("title", title);
                WebViewActivity.show(mContext, jsonObject);
            }
        };
    }

    /**
     * 清除签名区域内的签名
     */
    private void reSign() {
        // Clearing the pad fires its onClear callback, which resets isFinishSignature.
        if (sPadSign != null) {
            sPadSign.clear();
        }
    }


    /**
     * 储存本地文件，返回file类型
     */
    public File saveFile(Bitmap bitmap) throws IOException {
        // mkdir creates only the last level, so this relies on the cache directory's parent
        // already existing.
        String cacheDirectoryPath = getExternalCacheDir().getAbsolutePath();
        File directory = new File(cacheDirectoryPath);
        if (!directory.exists()) {
            directory.mkdir();
        }

        // Names are second-level timestamps, so two saves within the same second write to the same
        // file.
        File photoFile = new File(getPhotoFilePath());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(photoFile));
        try {
            // PNG is lossless, and Android ignores the quality argument for it, so 70 has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);
            bos.flush();
        } finally {
            // Closing in finally releases the file even when compress or flush throws; the
            // exception still reaches uploadSignatureImage, which clears tempFile.
            bos.close();
        }
        return photoFile;
    }

    /**
     * 获取签名文件本地路径
     *
     * @return
     */
    private String getPhotoFilePath() {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .append(".png");
        return stringBuffer.toString();
    }

    /**
     * 显示在提交信息时的弹窗
     *
     * @param message
     */
    private void showSubmitDialog(String message) {
        myConfirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(message, "取消", "确定提交")
                .setOnDialogConfirmListener(result -> {
                    // Only result 1 starts the upload; any other result does nothing here.
                    if (result == 1) {
                        uploadSignatureImage();
                    }
                }).create(true);
        myConfirmDialog.show();
    }

    /**
     * 尝试获取json的值
     *
     * @param object json实体
     * @param name   json键
     * @return 存在则返回字段值，否则返回空字符串
     */
    private String getJsonValue(JSONObject object, String name) {
        // Returns an empty string for a null object, a missing key or a null value, so callers can
        // call trim or pass the value on without null checks.
        String result = "";

        if (object != null && object.containsKey(name) && object.getString(name) != null) {
            result = object.getString(name);
        }

        return result;
    }
}
