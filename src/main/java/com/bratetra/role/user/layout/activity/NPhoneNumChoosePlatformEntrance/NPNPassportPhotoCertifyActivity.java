/*
 * Lets a user photograph both sides of an identity document, upload each image and then submit an
 * order carrying those images and the delivery address. Camera results come back through
 * onActivityResult, are compressed off the main thread by photoCompressAsyncTask, and then go to
 * the presenter tagged "Z" for the front or "F" for the back. The presenter's callbacks store the
 * returned image JSON in zImgJson or fImgJson. The submit button requires both to be set. After a
 * confirm dialog, orderInfoSubmit builds paramData from the image JSON, the package and the
 * address. A successful submit opens the payment confirmation screen.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bratetra.role.user.layout.activity.SVABusinessModule.OrderPayConfirmActivity;
import com.bratetra.role.user.mvp.contract.NPNPassportPhotoCertifyContract;
import com.bratetra.role.user.mvp.presenter.NPNPassportPhotoCertifyPresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 护照证件上传
 */

public class NPNPassportPhotoCertifyActivity extends BaseMvpActivity<NPNPassportPhotoCertifyPresenter> implements NPNPassportPhotoCertifyContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.NPNPassportPhotoCertify_ivCardZ)
    ImageView ivCardZ;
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
    @BindView(R.id.NPNPassportPhotoCertify_btnSubmit)
    Button btnSubmit;

    /**
     * Set to this activity in initWidget, so it is null until then. Every toast and Glide call
     * relies on it.
     */
    private Context mContext;
    private String openPhoneNum = ""; //开机产品号码
    private JSONObject packageJSON; //套餐信息
    private String orderPhoneNum = "";
    private String orderCode = ""; //订单号
    private JSONObject addressJSON; //地址信息
    /**
     * Not used by this screen itself; it is handed on to each presenter call. It defaults to 0
     * when the extra is absent.
     */
    private int entranceType = 0;

    /**
     * The two request codes tell onActivityResult which side a camera result belongs to. They must
     * stay distinct.
     */
    private int REQUEST_TAKE_PIC_Z = 2;
    private int REQUEST_TAKE_PIC_F = 3;

    /**
     * Each holds the presenter's response for one side. A null value means that side has not been
     * uploaded, or its upload failed.
     */
    private JSONObject zImgJson = null;
    private JSONObject fImgJson = null;

    private MyConfirmDialog confirmDialog;
    private JSONObject paramData;

    /**
     * Packs every argument as an extra under its parameter name. initWidget reads them back under
     * the same keys, so a renamed key on one side breaks the other.
     */
    public static void actionStart(Context context,
                                   String openPhoneNum,
                                   JSONObject packageJSON,
                                   String orderPhoneNum,
                                   String orderCode,
                                   JSONObject addressJSON,
                                   int entranceType){
        Intent intent = new Intent(context, NPNPassportPhotoCertifyActivity.class);
        intent.putExtra("openPhoneNum",openPhoneNum);
        intent.putExtra("packageJSON",packageJSON);
        intent.putExtra("orderPhoneNum",orderPhoneNum);
        intent.putExtra("orderCode",orderCode);
        intent.putExtra("addressJSON",addressJSON);
        intent.putExtra("entranceType",entranceType);

        context.startActivity(intent);
    }

    /**
     * 照片上传
     * @param desc 正反面标识（Z/F）
     * @param file 待上传的图片文件
     */
    private void photoUpload(String desc, File file) {
        // A missing file here usually means compression fell back to a path that no longer exists.
        // The user just gets a toast and can shoot again.
        if(file.exists()){
            mPresenter.passportPhotoUpload(desc, file, entranceType);
        }else{
            Toast.makeText(mContext,"图片解析失败，请重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 信息提交
     */
    private void orderInfoSubmit(){
        // The front side must carry name, IDCard and imagePath, taken from the upload response.
        // The back side only needs imagePath. The checks run in order, so only the first failing
        // one is reported.
        if(!isValueOK(packageJSON, "productCode")){
            Toast.makeText(mContext,"套餐信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isValueOK(zImgJson, "name") || !isValueOK(zImgJson, "IDCard") || !isValueOK(zImgJson, "imagePath")){
            Toast.makeText(mContext,"正面照信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        if(!isValueOK(fImgJson, "imagePath")){
            Toast.makeText(mContext,"反面照信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            return;
        }
        paramData = new JSONObject();
        paramData.put("msisdn", openPhoneNum);
        paramData.put("productCode", packageJSON.getString("productCode"));
        paramData.put("idcardPic1", zImgJson.getString("imagePath"));
        paramData.put("idcardPic2", fImgJson.getString("imagePath"));
        paramData.put("name", zImgJson.getString("name"));
        paramData.put("cardno", zImgJson.getString("IDCard"));
        // addressJSON is not checked here, because initData has already closed the screen if it
        // was null. Missing keys inside it are sent as null.
        paramData.put("receiverName", addressJSON.getString("name"));
        paramData.put("receiverProvince", addressJSON.getString("provinceName"));
        paramData.put("receiverProvinceCode", addressJSON.getString("provinceCode"));
        paramData.put("receiverCity", addressJSON.getString("cityName"));
        paramData.put("receiverCityCode", addressJSON.getString("cityCode"));
        paramData.put("receiverArea", addressJSON.getString("areaName"));
        paramData.put("receiverAreaCode", addressJSON.getString("areaCode"));
        paramData.put("receiverAddress", addressJSON.getString("detailAddress"));
        paramData.put("receiverPhone", addressJSON.getString("phoneNum"));// 联系手机
        paramData.put("courierName", addressJSON.getString("logisticsType"));

        paramData.put("telphone", orderPhoneNum);
        paramData.put("orderCode", orderCode);

        mPresenter.submitOrderInfo(paramData, entranceType);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        openPhoneNum = getIntent().getStringExtra("openPhoneNum");
        // The serializable extra is round-tripped through a JSON string to get a fastjson
        // JSONObject, whatever concrete type the caller passed.
        packageJSON = JSONObject.parseObject(JSON.toJSONString(getIntent().getSerializableExtra("packageJSON")));
        orderPhoneNum = getIntent().getStringExtra("orderPhoneNum");
        orderCode = getIntent().getStringExtra("orderCode");
        addressJSON = JSONObject.parseObject(JSON.toJSONString(getIntent().getSerializableExtra("addressJSON")));
        entranceType = getIntent().getIntExtra("entranceType", 0);
        linearBarBack.setOnClickListener(this::onClick);
        ivGoTakeVideoZ.setOnClickListener(this::onClick);
        btnGoTakeVideoZ.setOnClickListener(this::onClick);
        ivGoTakeVideoF.setOnClickListener(this::onClick);
        btnGoTakeVideoF.setOnClickListener(this::onClick);
        ivCardZ.setOnClickListener(this::onClick);
        ivCardF.setOnClickListener(this::onClick);
        btnSubmit.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        // Runs after initWidget has read the extras. Any null required extra ends the screen
        // before the user can interact with it.
        if(openPhoneNum==null || packageJSON==null || orderPhoneNum==null || orderCode==null || addressJSON==null){
            Toast.makeText(mContext,"信息获取失败，请重试", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        txtBarTitle.setText("证件上传");
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_npn_passport_photo_certify;
    }

    @Override
    protected NPNPassportPhotoCertifyPresenter createPresenter() {
        return  new NPNPassportPhotoCertifyPresenter();
    }

    @Override
    public void passportPhotoUploadSuccess(String desc, JSONObject imgJson) {
        // Posted to the UI thread so the views and the stored JSON are touched on the main thread,
        // whatever thread the presenter calls from. A desc other than "Z" or "F" is silently
        // ignored.
        runOnUiThread(() -> {
            if(imgJson!=null && imgJson.containsKey("imagePath")){
                if("Z".equals(desc)){
                    zImgJson = imgJson;
                    ivGoTakeVideoZ.setVisibility(View.GONE);
                    // The stored imagePath is relative. It is joined to the fixed image host
                    // prefix for both the thumbnail and the full-size viewer.
                    Glide.with(mContext).load("https://images.example/" + imgJson.getString("imagePath")).into(ivCardZ);
                }else if("F".equals(desc)){
                    fImgJson = imgJson;
                    ivGoTakeVideoF.setVisibility(View.GONE);
                    Glide.with(mContext).load("https://images.example/" + imgJson.getString("imagePath")).into(ivCardF);
                }
            }else{
                Toast.makeText(mContext, "证件信息上传失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void passportPhotoUploadFailed(String desc) {
        // Clears the stored JSON for that side so submit is blocked again. It also restores the
        // placeholder image and the take-photo icon.
        runOnUiThread(() -> {
            if("Z".equals(desc)){
                zImgJson = null;
                ivGoTakeVideoZ.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.img_thumb_sfz_z).into(ivCardZ);
            }else if("F".equals(desc)){
                fImgJson = null;
                ivGoTakeVideoF.setVisibility(View.VISIBLE);
                Glide.with(mContext).load(R.mipmap.img_thumb_sfz_f).into(ivCardF);
            }
        });
    }

    @Override
    public void submitOrderInfoSuccess(JSONObject object) {
        if(object!=null){
            // Adds the opening phone number and fromType 2 to the server response before it is
            // handed on as a JSON string. A null response only shows a toast.
            object.put("openPhoneNumber", openPhoneNum); // 开机产品号码
            object.put("fromType", 2);
            OrderPayConfirmActivity.actionStart(mContext, JSON.toJSONString(object));
        }else{
            App.showToast("订单提交失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;
            // The icon and the button for a side start the same camera flow, always with
            // cameraType 0.
            case R.id.NPNPassportPhotoCertify_ivGoTakeVideoZ:
            case R.id.NPNPassportPhotoCertify_btnGoTakeVideoZ:
                goTakePhoto(REQUEST_TAKE_PIC_Z, 0);
                break;
            case R.id.NPNPassportPhotoCertify_ivGoTakeVideoF:
            case R.id.NPNPassportPhotoCertify_btnGoTakeVideoF:
                goTakePhoto(REQUEST_TAKE_PIC_F, 0);
                break;
            // Tapping a thumbnail opens the full-size viewer only once that side has an uploaded
            // imagePath. Before that the tap does nothing.
            case R.id.NPNPassportPhotoCertify_ivCardZ:
                if(zImgJson!=null && zImgJson.containsKey("imagePath")){
                    PhotoViewActivity.actionStart(mContext, "https://images.example/" + zImgJson.getString("imagePath"));
                }
                break;
            case R.id.NPNPassportPhotoCertify_ivCardF:
                if(fImgJson!=null && fImgJson.containsKey("imagePath")){
                    PhotoViewActivity.actionStart(mContext, "https://images.example/" + fImgJson.getString("imagePath"));
                }
                break;
            case R.id.NPNPassportPhotoCertify_btnSubmit:
                // The front side is checked first. If neither side is uploaded, only the front
                // prompt is shown.
                if(zImgJson==null){
                    Toast.makeText(mContext, "请上传身份证头像面照片", Toast.LENGTH_SHORT).show();
                }else if(fImgJson==null){
                    Toast.makeText(mContext, "请上传身份证国徽面照片", Toast.LENGTH_SHORT).show();
                }else {
                    showSubmitDialog();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK){
            if(requestCode==REQUEST_TAKE_PIC_Z || requestCode==REQUEST_TAKE_PIC_F){
                if(resultCode==RESULT_OK){
                    // Any request code other than the back's code is treated as the front.
                    String cameraStatus = requestCode==REQUEST_TAKE_PIC_F ? "F" : "Z";
                    // The camera screen returns a JSON string in the "data" extra. Its "imgPath"
                    // key holds the local path of the raw photo.
                    JSONObject dataObj = JSONObject.parseObject(data.getStringExtra("data"));
                    if(dataObj!=null && dataObj.containsKey("imgPath")){
                        new photoCompressAsyncTask().execute(cameraStatus, dataObj.getString("imgPath"));
                    }else{
                        showToast("图片解析失败，请重试");
                    }
                }
            }
        }
    }

    private void goTakePhoto(int requestCode, int cameraType){
        JSONObject bundle = new JSONObject();
        bundle.put("showShadeModel", false);
        bundle.put("cameraType", cameraType);
        CameraTakePhotoActivity.show(this, bundle, requestCode);
    }

    private String getPhotoFilePath(){
        // Builds a file name in the app's external cache directory from the current time, down to
        // the second, in yyyyMMddHHmmss form plus ".jpg".
        StringBuffer sb = new StringBuffer();
        sb.append(getExternalCacheDir().getAbsolutePath()).append(File.separator);
        sb.append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        sb.append(".jpg");
        return sb.toString();
    }

    /**
     * Shared by every run of the compression task, so results from two overlapping runs can
     * overwrite each other.
     */
    private HashMap<String, Object> tempMap;
    private Bitmap tempBitmap;
    private File tempFile;
    private class photoCompressAsyncTask extends AsyncTask<String, String, HashMap<String, Object>>{

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(false, "图片压缩中");
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            String desc = params[0];
            String imgPath = params[1];

            // 压缩
            tempBitmap = BitmapUtils.fileConvertToBitmap(imgPath);
            tempBitmap = BitmapUtils.compressImage(tempBitmap);
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());

            tempMap = new HashMap<>();
            tempMap.put("desc", desc);
            // If writing the compressed bitmap returns null, the original photo file is uploaded
            // instead.
            tempMap.put("tempFile", tempFile==null ? new File(imgPath) : tempFile);
            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {

            // Runs on the main thread. It hides the loading view shown in onPreExecute before the
            // upload starts.
            hideLoading();
            photoUpload(((String) result.get("desc")), ((File) result.get("tempFile")));
        }
    }

    private void showSubmitDialog() {
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定提交订单信息吗？", "取消", "确定提交")
                .setOnDialogConfirmListener(which -> {
                    // which == 1 is the confirm button. Any other value closes the dialog without
                    // submitting.
                    if (which == 1) { //确认提交
                        orderInfoSubmit();
                    }
                })
                .create(true);
        confirmDialog.show();
    }

    /**
     * Returns false for a null object, a missing key, a null value or an empty string. For
     * example, {"name":""} with key "name" gives false, and {"name":"A"} gives true.
     */
    public boolean isValueOK(JSONObject obj, String key){
        if(obj==null || !obj.containsKey(key) || obj.getString(key)==null || obj.getString(key).equals("")){
            return false;
        }
        return true;
    }
}
