/*
 * Lets a user sign on a pad as one step of a multi-step flow, uploads the signature and reports
 * the step's result back to the flow by a local broadcast. The order JSON and the step index
 * arrive as extras, and the order's ruleUrl and nodeId drive every server call. On open, the
 * signer's name is fetched and shown one character per tile above the pad. Submit needs a drawn
 * signature, a ticked agreement and a confirmed dialog. It then saves the bitmap to a PNG file,
 * uploads it, submits the returned signId and, on a positive node result, broadcasts and finishes;
 * isFinishSignature and signatureId carry state between these steps.
 */
package com.bratetra.role.user.layout.activity.SignatureModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.gcacace.signaturepad.views.SignaturePad;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.activity.system.WebViewActivity;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.SignatureModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.SignatureModulePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SignatureBoardActivityN extends BaseMvpActivity<SignatureModulePresenter> implements View.OnClickListener, SignatureModuleContract.IView {

    @BindView(R.id.Layout_Nav_Title_tvTitle)        TextView    tvTitle;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)       ImageView   ivGoBack;

    @BindView(R.id.SignatureBoard_cBoxAgreement)    CheckBox        cBoxAgreement;
    @BindView(R.id.SignatureBoard_tvAgreement)      TextView        tvAgreement;
    @BindView(R.id.SignatureBoard_rViewSignName)    RecyclerView    rViewSignName;
    @BindView(R.id.SignatureBoard_sPadSign)         SignaturePad    sPadSign;

    @BindView(R.id.SignatureBoard_btnSubmit)        Button      btnSubmit;
    @BindView(R.id.SignatureBoard_btnReSign)        Button      btnReSign;
    @BindView(R.id.SignatureBoard_btnGoBack)        Button      btnGoBack;


    private JSONObject                          paramJson;
    private JSONObject                          orderJson;          //订单信息
    private LocalBroadcastManager               localBroadcastManager;
    private Context                             mContext;
    private int                                 step;               //当前操作流程节点
    private MyConfirmDialog                     myConfirmDialog;
    private File                                tempFile;           //电子签名文件
    /**
     * The last signature bitmap taken for upload, kept so that onDestroy can recycle it.
     */
    private Bitmap                              bitmap;
    /**
     * Holds the single characters of the signer's name shown in rViewSignName.
     */
    private List<String>                        signNameList;
    private RViewUniversalBaseAdapter<String>   signNameListAdapter;


    /**
     * orderJson is a JSON string and step is this screen's index in the flow; a missing step reads
     * as 0.
     */
    public static void actionStart(Context context, String orderJson, int step) {
        Intent intent = new Intent(context, SignatureBoardActivityN.class);
        intent.putExtra("orderJson",    orderJson);
        intent.putExtra("step",         step);
        context.startActivity(intent);
    }


    /**
     * Set by the pad's onSigned and cleared by onClear; submit is refused while it is false.
     */
    private boolean     isFinishSignature = false;
    /**
     * Stays 0 until an upload response supplies signId, which submitSignatureInfo then sends.
     */
    private int         signatureId = 0;


    /**
     * Recycling frees the pixel memory of the uploaded bitmap, and the field is nulled so no later
     * code touches a recycled bitmap.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }


    /**
     * Tells the flow screen through LocalBroadcastManager that this step is done. stepIndex is the
     * next step, so step 2 sends 3, and nodeResultJson carries the whole submit response as a
     * string. Only receivers registered with the same LocalBroadcastManager in this process get
     * it.
     */
    private void goCenterControlPage(JSONObject res) {
        Intent intent = new Intent("com.bratetra.RECEIVER_SIGNATURE_FINISH");
        intent.putExtra("stepIndex",        step + 1);
        intent.putExtra("nodeResultJson",   JSON.toJSONString(res));
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }



    /**
     * Asks the order's rule endpoint for the signer's name for this step node; the answer arrives
     * in requestClientNameSuccess.
     */
    private void requestClientName() {
        String ruleUrl    = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl");
        paramJson = new JSONObject();
        paramJson.put("stepNodeId", ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        paramJson.put("mth", "signName");
        mPresenter.requestClientName(paramJson, ruleUrl);
    }


    /**
     * getTransparentSignatureBitmap gives the drawing without the pad's background. The bitmap is
     * written to a file because the presenter uploads a File together with form fields, here desc
     * and the node id turned into a string. A null bitmap or a failed save stops here with a toast
     * and no upload.
     */
    private void uploadSignatureImage() {
        String      ruleUrl         = ModuleSettingUtils.getJsonValue(orderJson, "ruleUrl");
        Bitmap      signBitmap      = sPadSign.getTransparentSignatureBitmap();

        bitmap = signBitmap;
        if(signBitmap != null)
        {
            // If the file cannot be saved, tempFile is cleared and the null check below stops the
            // upload with a toast.
            try { tempFile = saveFile(signBitmap); }
            catch (IOException ignored) { tempFile = null; }

            if(tempFile == null) {
                App.showToast("签名文件处理异常");
                return;
            }

            Map<String,String>  map = new HashMap<>();
            map.put("desc",         "T");
            map.put("stepNodeId",   ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId") + "");

            mPresenter.uploadSignatureImage(map, tempFile, ruleUrl);
        }
        else
            App.showToast("签名图片不能为空");
    }


    /**
     * Sends signatureId inside runingData as a nested JSON string, keyed to the same node; the
     * reply goes to submitSignatureInfoSuccess.
     */
    private void submitSignatureInfo() {
        paramJson = new JSONObject();
        paramJson.put("signId", signatureId);

        JSONObject  json = new JSONObject();
        json.put("stepNodeId",  ModuleSettingUtils.getJsonValueInt(orderJson, "nodeId"));
        json.put("runingData",  JSON.toJSONString(paramJson));
        mPresenter.submitSignatureInfo(json);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        step = getIntent().getIntExtra("step", 0);

        // A missing or malformed orderJson leaves the field null instead of crashing, and initData
        // then skips the name request.
        try              { orderJson = JSON.parseObject(getIntent().getStringExtra("orderJson")); }
        catch (Exception ignored) { }

        ivGoBack.setOnClickListener(this);

        btnGoBack.setOnClickListener(this);
        btnReSign.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        sPadSign.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {}
            @Override
            public void onSigned() { isFinishSignature = true;  }
            @Override
            public void onClear() { isFinishSignature = false; }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("入网协议签字确认");

        if(orderJson != null) requestClientName();

        agreementLabelFormat();
    }


    /**
     * 签字名称列表设置适配器
     * --
     */
    private void signNameListSetAdapter(List<String> nameList) {
        // Copies the names into a fresh ArrayList, so the cast to ArrayList for the adapter
        // succeeds whatever list type the caller passed.
        signNameList = new ArrayList<>();
        signNameList.addAll(nameList);
        signNameListAdapter = new RViewUniversalBaseAdapter<String>((ArrayList<String>)signNameList, R.layout.layout_item_sign_name) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.SignatureBoard_Item_tvSignName, signNameList.get(position));
                holder.setTextStroke(R.id.SignatureBoard_Item_tvSignName, 10);
            }
        };

        rViewSignName.setAdapter(signNameListAdapter);
    }


    @Override
    protected SignatureModulePresenter createPresenter() { return new SignatureModulePresenter(); }


    /**
     * On API 21 and above the window draws behind a transparent status bar before the layout id
     * goes back to the base class.
     */
    @Override
    protected int getContextLayoutId() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_signature_board;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
            case R.id.SignatureBoard_btnGoBack:
                finish();
                break;
            case R.id.SignatureBoard_btnReSign:
                reSign();
                break;
            case R.id.SignatureBoard_btnSubmit:
                // Checks run in order, the drawn signature first and then the agreement box. The
                // upload only starts after the dialog is confirmed.
                if(!isFinishSignature){
                    App.showToast("请先在签名区域签名");
                    return;
                }
                if(!cBoxAgreement.isChecked()){
                    App.showToast("请阅读并同意有关协议");
                    return;
                }
                showSubmitDialog("确定提交签名信息吗？");
                break;

            default:
                break;
        }
    }


    @Override
    public void requestClientNameSuccess(JSONObject data) {
        // getJsonValue returns an empty string for a missing or null value, so trim never sees
        // null. Only names of 1 to 3 characters are shown, with one grid column per character, so
        // a name of ABC gets 3 columns. Longer or empty names leave the tile row empty.
        String name = getJsonValue(data, "signName").trim();
        if(name.length() <= 3 && name.length() > 0)
        {
            rViewSignName.setLayoutManager(new GridLayoutManager(mContext, name.length()));
            List<String>    array = new ArrayList<>();
            String[]        temp  = name.split("");
            for(int i = 0; i < temp.length; i++)
                array.add(temp[i]);

            signNameListSetAdapter(array);
        }
    }

    @Override
    public void uploadSignatureImageSuccess(JSONObject data) {
        // the upload answers on its own thread; the submit shows its loading dialog on the screen's
        runOnUiThread(() -> {
        if(data != null) {
            // getIntValue yields 0 when signId is absent, so a reply without it still submits with
            // 0.
            signatureId = data.getIntValue("signId");
            submitSignatureInfo();
        } else App.showToast("签名图片上传异常，请重试");
        });
    }


    /**
     * Only shows a toast; the drawing and the agreement tick stay as they are, so the user can
     * submit again.
     */
    @Override
    public void uploadSignatureImageFailed() {
        App.showToast("签名图片上传异常，请重试");
    }


    @Override
    public void submitSignatureInfoSuccess(JSONObject data) {
        analysisHandleResult(data);
    }


    /**
     * 协议标签内容格式化
     * --
     */
    private void agreementLabelFormat() {
        SpannableString text;
        text = new SpannableString("我已阅读并同意《示例电信用户入网协议》《靓号合约消费服务协议》《用户隐私政策》");
        // The offsets are character indexes into the label: 8 to 18, 20 to 30 and 32 to 38 cover
        // the three titles without their brackets. Any change to the label text needs them
        // recounted.
        text.setSpan(spanContentBuilder("https://www.operator.example/choiceNumber/networkAccessProtocol",   "《示例电信用户入网协议》"),    8,  18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(spanContentBuilder("https://www.operator.example/active/privacyAgreementLHHY",          "《靓号合约消费服务协议》"),    20, 30, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        text.setSpan(spanContentBuilder("https://www.operator.example/active/privacyAgreementYS",            "《用户隐私政策》"),          32, 38, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        tvAgreement.setText(text);
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }


    /**
     * Each span opens WebViewActivity with its own url and title, which needs mContext to be set
     * already; initWidget sets it.
     */
    private ClickableSpan spanContentBuilder(String url, String title) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                JSONObject      webParam = new JSONObject();
                webParam.put("url",     url);
                webParam.put("title",   title);
                WebViewActivity.show(mContext, webParam);
            }
        };
    }


    /**
     * 重新签字
     * --
     */
    private void reSign() {
        // Only the drawing is cleared; signatureId keeps any earlier upload's value until the next
        // upload replaces it.
        if(sPadSign != null){
            sPadSign.clear();
        }
    }


    /**
     * 获取文件路径
     */
    private String getPhotoFilePath() {
        // The name is the current time to the second in yyyyMMddHHmmss form plus .png. Two saves
        // within the same second therefore map to the same path, and the second overwrites the
        // first.
        StringBuffer sb = new StringBuffer();
        sb.append(getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .append(".png");//配置格式，没有后缀的注意上面不要删除 ".png"
        return sb.toString();
    }


    /**
     * 保存签名图片到文件
     */
    public File saveFile(Bitmap signBitmap) throws IOException {

        // Creates the cache directory if it is missing; mkdir creates only the last level of the
        // path.
        String appDir = getExternalCacheDir().getAbsolutePath(); //app路径
        File destDir = new File(appDir);
        if (!destDir.exists()) {
            destDir.mkdir();
        }
        File destFile = new File(getPhotoFilePath());
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(destFile));
        try {
            // PNG is lossless, so the quality value 70 has no effect on the output. The finally
            // block closes the stream even if compress or flush throws, and the IOException then
            // reaches uploadSignatureImage, which treats it as a failed save.
            signBitmap.compress(Bitmap.CompressFormat.PNG, 70, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return destFile;
    }


    /**
     * Only a listener result of 1 starts the upload; any other result leaves the screen unchanged.
     */
    private void showSubmitDialog(String dialogInfo) {
        myConfirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(dialogInfo, "取消", "确定提交")
                .setOnDialogConfirmListener(selected -> {
                    if(selected == 1) uploadSignatureImage();
                })
                .create(true);
        myConfirmDialog.show();
    }


    /**
     * Returns an empty string, never null, for a null object, a missing key or a null value.
     */
    private String getJsonValue(JSONObject json, String key){
        String value = "";
        if(json != null && json.containsKey(key) && json.getString(key) != null)
        {
            value   = json.getString(key);
        }
        return value;
    }


    /**
     * 解析处理结果
     * @param  payResJson
     */
    private void analysisHandleResult(JSONObject payResJson) {
        // A response without resStep, or one whose node_result is false or missing, shows a toast
        // and keeps the user here; getBooleanValue reads a missing value as false. Only a true
        // result broadcasts the whole response and closes the screen.
        if(payResJson != null && payResJson.containsKey("resStep")) {
            JSONObject  resStepJson = payResJson.getObject("resStep", JSONObject.class);
            if(resStepJson != null && resStepJson.getBooleanValue("node_result")) {
                goCenterControlPage(payResJson);
            } else App.showToast("提交失败");
        } else App.showToast("返回结果异常");
    }
}
