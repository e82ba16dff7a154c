/*
 * Runs a feedback screen that collects a required text, an optional contact and up to three
 * photos, and sends them through the presenter. Photos come from the gallery or from the camera
 * screen after a permission check. Each is rotated or compressed into a local file and uploaded. A
 * successful upload posts the returned path to mHandler, which fills the photo list. photoList
 * holds uploaded paths plus, while it has fewer than three, a trailing placeholder with an empty
 * URL that the grid shows as the add tile. Submitting maps the filled slots, in order, to imgOne,
 * imgTwo and imgThree. Loading the screen also asks the presenter for a pop-up advert.
 */
package com.bratetra.layout.activity.system;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Model.T_Model.Tb_PhotoBean;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.layout.camera.CameraTakePhotoActivity;
import com.bratetra.role.Manager.BitmapUtils;
import com.bratetra.role.Manager.PermissionManager;
import com.bratetra.role.Manager.TakePhotoManage;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.PhotoViewActivity;
import com.bratetra.role.user.mvp.contract.FeedbackContract;
import com.bratetra.role.user.mvp.presenter.FeedbackPresenter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.bratetra.widget.dialog.TakePhotoDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseMvpActivity<FeedbackPresenter> implements View.OnClickListener, FeedbackContract.IView {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView         ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView          tvTitle;
    @BindView(R.id.FeedBack_tvContentNum)
    TextView          tvContentNum;
    @BindView(R.id.FeedBack_etContent)
    EditText          etContent;
    @BindView(R.id.FeedBack_tvPhotoNum)
    TextView          tvPhotoNum;
    @BindView(R.id.FeedBack_rViewPhoto)
    RecyclerView      rViewPhoto;
    @BindView(R.id.FeedBack_tvContactNum)
    TextView          tvContactNum;
    @BindView(R.id.FeedBack_etContact)
    EditText          etContact;
    @BindView(R.id.FeedBack_btnSubmit)
    Button            btnSubmit;

    private Context                      mContext;             //上下文语句
    private RViewUniversalBaseAdapter<Tb_PhotoBean>        photoListAdapter;     //图片列表适配器
    private List<Tb_PhotoBean>           photoList;            //照片集合
    /**
     * Scratch reference shared by bindView and submitFeedback; each overwrites it, so it holds no
     * lasting state.
     */
    private Tb_PhotoBean                 photoBean;            //照片Bean
    private Bitmap                       tempBitmap;           //临时压缩Bitmap
    private Bitmap                       mBitmap;              //选择图片旋转后的图片
    private File                         tempFile;             //临时压缩文件
    /**
     * Written on the compression task's background thread and returned to onPostExecute, the same
     * as tempBitmap and tempFile.
     */
    private HashMap<String , Object>     tempMap;

    /**
     * Indexed by list position in submitFeedback, so slot 0 is sent as imgOne; the three names
     * match the three-photo limit.
     */
    private String[] arrayParamPhoto = new String[] { "imgOne" , "imgTwo" , "imgThree" };   //图片数组 paramName 名称

    /**
     * Gallery picks are rotated and saved into this one fixed file, so each pick reuses and
     * overwrites it.
     */
    private String                       fileName = "temp_feed_back.png";                   //临时图片文件名
    private String                       filePath = TakePhotoManage.temImagePathDirectory + "/" + fileName;          //临时图片全路径地址

    private TakePhotoDialog              takePhotoDialog;     //拍照菜单Dialog
    private MyConfirmDialog              submitDialog;
    private MyConfirmNDialog             permissionDialog;    //权限设置Dialog
    /*等待权限授予后打开相册或相机的类型与请求码*/
    private int pendingPickType = 0, pendingPickCode = 0;

    /**
     * Both request codes differ from each other and from the 1000 used for the permission request,
     * so onActivityResult and onRequestPermissionsResult can tell the flows apart.
     */
    private static int REQUEST_TAKE_PHOTO = 0x03E9;  //发起请求拍照
    private static int REQUEST_PICK_PHOTO = 0x03EA;

    /**
     * 发起请求
     * @param context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context , FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // From Lollipop on, content is laid out under a transparent status bar and the status bar
        // icons are requested in the dark style; earlier versions keep the default bar.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_feedback;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        ivGoBack.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);

        // Three columns, so the three photo slots fit on one row.
        rViewPhoto.setLayoutManager(new GridLayoutManager(mContext , 3));

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Once the text passes 300 characters the counter is not updated and keeps its
                // last value.
                if (s.length() <= 300) {
                    tvContentNum.setText(s.length() + "/300");
                }
            }
        });

        etContact.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the content counter, with a limit of 50.
                if (s.length() <= 50) {
                    tvContactNum.setText(s.length() + "/50");
                }
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("意见反馈");

        photoListSetAdapter();
        requestPopAdvertInfo();
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter();
    }

    //请求弹框广告信息
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    //上传反馈照片成功
    @Override
    public void uploadPhotoSuccess(String resultCode, JSONObject data) {
        String imgURL = getJSONData(data , "imagePath");
        // getJSONData returns "" for a missing, null or empty imagePath, so any of those is
        // reported as a failed upload.
        if (!imgURL.equals("")) {
            Message message = new Message();
            message.obj = imgURL;
            // The code 1003 is the one mHandler checks before adding the path to the photo list.
            message.what = 1003;
            mHandler.sendMessage(message);
        }else{
            App.showToast("图片上传失败");
        }
    }

    //上传反馈照片失败
    @Override
    public void uploadPhotoFailed(String resultCode) {
        App.showToast("图片上传失败");
    }

    //提交意见反馈成功
    @Override
    public void submitFeedbackSuccess(JSONObject data) {
        App.showToast("提交成功");
        finish();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> data) {
        // Only the first advert in the list is shown; a null or empty list shows nothing.
        if (data != null && data.size() > 0) {
            JSONObject adverObject = data.get(0);
            showPopAdvertDialog(adverObject);
        }
    }

    //显示广告弹框
    private void showPopAdvertDialog(JSONObject adverObject) {
        if (adverObject != null) {
            // getIntValue yields 0 when a key is missing, so with no closeAble the dialog is built
            // as not cancelable.
            boolean isCanCancel = adverObject.getIntValue("closeAble") == 1;//1可关闭 0 不可
            int time = adverObject.getIntValue("loadTime");
            // A missing, zero or negative loadTime falls back to 5.
            time = time > 0? time : 5;
            String pictureURL = "https://advert-images.example/resources/" + getJsonValue(adverObject , "adimgFile");
            final String targetUrl = getJsonValue(adverObject , "targetUrl");

            AdvertDialog popAdvertDialog = new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(pictureURL)
                    .setDuration(time)
                    .setOnDialogConfirmListener(which -> {
                        if (which == 1) {
                            // The jump happens only when the dialog reports 1 and the advert has a
                            // non-empty targetUrl.
                            if (!targetUrl.equals("")) {
                                //jump activity
                                AdvertJumpActivity.actionStart(mContext, targetUrl);
                            }
                        }
                    }).create(isCanCancel);
            popAdvertDialog.show();
        }
    }

    /**
     * Returns "" when the object is null, the key is absent or its value is null, so callers can
     * concatenate or compare the result without null checks.
     */
    private String getJsonValue(JSONObject mJsonObject , String param) {
        String recString = "";
        if (mJsonObject != null && mJsonObject.containsKey(param)) {
            if (mJsonObject.getString(param) != null) {
                recString = mJsonObject.getString(param);
            }
        }
        return recString;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.FeedBack_btnSubmit:
                String content = etContent.getText().toString().trim();
                // Trimmed text is checked, so input made only of spaces counts as empty and stops
                // the submit.
                if (content.equals("")) {
                    App.showToast("请先输入您的宝贵意见");
                    return;
                }
                showSubmitDialog(content);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_TAKE_PHOTO) {
                // The camera screen returns a JSON string extra "data"; its imgPath is compressed
                // with "" as the upload description.
                JSONObject dataJsonObject = JSONObject.parseObject(data.getStringExtra("data"));
                if (dataJsonObject != null && dataJsonObject.containsKey("imgPath") && dataJsonObject.getString("imgPath") != null) {
                    new photoCompressAsyncTask().execute("" , dataJsonObject.getString("imgPath"));
                }else{
                    showToast("拍照图片获取失败");
                }
            } else if (requestCode == REQUEST_PICK_PHOTO) {
                // A gallery result carries only a content Uri, which goes straight to rotation and
                // upload with an empty description.
                alertAvatarBaseUri(data.getData() , "");
            }
        }
    }

    //获取文件路径
    private String getPhotoFilePath(){
        // Builds a cache-directory file name from the current time down to the second, so two
        // compressions in the same second get the same name.
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(this.getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .append(".jpg");
        return stringBuffer.toString();
    }

    //获取JSON指定字段的值
    private String getJSONData(JSONObject jsonObject , String param) {
        // Unlike getJsonValue, this reads the object without a null check, so the caller must pass
        // a non-null object.
        return jsonObject.containsKey(param) && jsonObject.getString(param) != null && !jsonObject.getString(param).equals("")? jsonObject.getString(param) : "";
    }

    private void photoListSetAdapter() {
        // The list starts with a single placeholder, so the grid first shows just the add tile and
        // the counter logic sees zero photos.
        photoList = new ArrayList<>();
        photoBean = new Tb_PhotoBean("");
        photoList.add(photoBean);
        photoListAdapter = new RViewUniversalBaseAdapter<Tb_PhotoBean>((ArrayList) photoList , R.layout.layout_item_photo) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                photoBean = photoList.get(position);
                // A non-empty URL means an uploaded photo: show its image and delete button and
                // hide the add tile; an empty URL is the placeholder.
                if (!photoBean.getImgURL().equals("")) {
                    holder.setVisibility(R.id.Layout_Item_Photo_ivPhoto , View.VISIBLE);
                    holder.setVisibility(R.id.Layout_Item_Photo_ivAdd , View.GONE);
                    holder.setVisibility(R.id.Layout_Item_Photo_ivDelete , View.VISIBLE);
                    holder.setImageURL(R.id.Layout_Item_Photo_ivPhoto , "https://photo-images.example/" + photoBean.getImgURL());
                    // The position is stored as a tag so the click handlers read the slot index at
                    // click time instead of capturing it.
                    holder.setTag(R.id.Layout_Item_Photo_ivPhoto , position);
                    holder.setOnClickListener(R.id.Layout_Item_Photo_ivPhoto , v -> {
                        try {
                            int currentPosition = (int) v.getTag();
                            PhotoViewActivity.actionStart(mContext , "https://photo-images.example/" + photoList.get(currentPosition).getImgURL());
                        } catch (Exception e) {
                        }
                    });
                    holder.setTag(R.id.Layout_Item_Photo_ivDelete , position);
                    holder.setOnClickListener(R.id.Layout_Item_Photo_ivDelete , v -> {
                        try {
                            int currentPosition = (int) v.getTag();
                            // Deleting the last slot of a full list blanks it in place, turning it
                            // into the placeholder: with [a,b,c], deleting c leaves [a,b,""].
                            if (currentPosition == (photoList.size() - 1)) {
                                photoList.get(currentPosition).setImgURL("");
                            }else {
                                // Removing a middle slot shifts the rest left; if the new last
                                // entry holds a photo, a placeholder is appended. For example,
                                // [a,b,c] minus a becomes [b,c], then [b,c,""].
                                photoList.remove(currentPosition);
                                //如果补齐最后一条未满3张
                                if (!photoList.get(photoList.size() - 1).getImgURL().equals("")) {
                                    photoList.add(new Tb_PhotoBean(""));
                                }
                            }
                            refreshPhotoNum();
                            photoListAdapter.notifyDataSetChanged();
                        } catch (Exception e) {}
                    });
                }else {
                    holder.setVisibility(R.id.Layout_Item_Photo_ivPhoto , View.GONE);
                    holder.setVisibility(R.id.Layout_Item_Photo_ivAdd , View.VISIBLE);
                    holder.setVisibility(R.id.Layout_Item_Photo_ivDelete , View.GONE);
                    holder.setOnClickListener(R.id.Layout_Item_Photo_ivAdd , v -> {
                        showTakePhotoDialog();
                    });
                }
            }
        };
        rViewPhoto.setAdapter(photoListAdapter);
    }

    //调用拍照菜单Dialog
    private void showTakePhotoDialog() {
        takePhotoDialog = new TakePhotoDialog.Builder(mContext)
                .setDialogSelectListener(which -> {
                    // 1010 selects the gallery and any other choice selects the camera; the type
                    // codes are what pickPhotoAndCheckPermissions branches on.
                    if (which == 1010) {
                        pickPhotoAndCheckPermissions(1010 , REQUEST_PICK_PHOTO);
                    } else {
                        pickPhotoAndCheckPermissions(1011 , REQUEST_TAKE_PHOTO);
                    }
                }).create();
        takePhotoDialog.show();
    }

    //提交Dialog
    private void showSubmitDialog(final String content) {
        submitDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("您确定要提交当前信息吗？" , "取消" , "确定")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        // Feedback is sent only when the dialog reports 1; any other choice just
                        // closes it.
                        submitFeedback(content);
                    }
                }).create(true);
        submitDialog.show();
    }

    /**
     * 调用相机拍照
     * @param type 拍照类型
     */
    public void pickPhotoAndCheckPermissions(int type , int pickCode) {
        // Replaces the process VM policy with one built with no options, so the VM checks
        // configured earlier stop applying before the pick starts.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());
        //检查是否给定相关权限
        if (PermissionManager.checkUserPermission(mContext,Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                PermissionManager.checkUserPermission(mContext,Manifest.permission.CAMERA))
        {
            //给定权限后执行代码
            if (type == 1010) {
                choosePhoto(pickCode);
            }else if (type == 1011) {
                JSONObject cameraParams = new JSONObject();
                cameraParams.put("showShadeModel" , false);
                cameraParams.put("cameraType" , 0);
                // The camera branch always uses REQUEST_TAKE_PHOTO and ignores pickCode; the
                // result comes back through onActivityResult.
                CameraTakePhotoActivity.show(this , cameraParams , REQUEST_TAKE_PHOTO);
            }

        }else {
            pendingPickType = type;
            pendingPickCode = pickCode;
            // The request codes are stored first so the flow can resume after the permission
            // dialog and the system prompt.
            showPermissionDialog("我们将申请您的\"相机权限、存储权限\"，用于拍摄或者从相册选择相关问题反馈图片进行上传。");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1000) {
            // The result is read as two entries in the order requested in showPermissionDialog,
            // storage then camera; if either is denied the user is sent to the settings screen
            // instead of retrying.
            if (grantResults.length <= 0 || (!(grantResults[0] == PackageManager.PERMISSION_GRANTED) || !(grantResults[1] == PackageManager.PERMISSION_GRANTED))) {
                PermissionManager.goDefaultSetting(mContext);
                return;
            }
            pickPhotoAndCheckPermissions(pendingPickType, pendingPickCode);
        }
    }

    /**
     * 选择图片
     */
    private void choosePhoto(int pickCode) {
        // The temp file must exist before the picker opens, because the rotated bitmap from the
        // pick is written to this path afterwards.
        TakePhotoManage.createFile(TakePhotoManage.temImagePathDirectory, fileName);
        if (TakePhotoManage.checkFileExist(filePath)) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent , pickCode);
        } else {
            Toast.makeText(mContext, "临时文件创建失败！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 处理选中的图片并上传
     * @param imageUri
     * @param filePath 上传描述
     */
    private void alertAvatarBaseUri(Uri imageUri, String filePath) {
        // The parameter filePath hides the field, so the field is reached through
        // FeedbackActivity.this; the field is the temp image path and the parameter is only the
        // upload description.
        mBitmap = TakePhotoManage.rotatingImageViewBaseOfImageUri(mContext, imageUri ,FeedbackActivity.this.filePath);
        if (mBitmap != null) {
            boolean flag = TakePhotoManage.saveBitmapFile(mBitmap, FeedbackActivity.this.filePath , false , 255 , 60); //保存图片到临时文件
            if (flag) {
                mPresenter.uploadPhoto(filePath , new File(FeedbackActivity.this.filePath));
            } else {
                Toast.makeText(mContext, "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(mContext, "图片处理失败，请重试！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 刷新图片数量
     */
    private void refreshPhotoNum() {
        // Counts photos by leaving out a trailing placeholder: [a,b,""] shows "2/3" and [a,b,c]
        // shows "3/3".
        int photoNum = photoList.get(photoList.size() - 1).getImgURL().equals("")? photoList.size() - 1 : photoList.size();
        tvPhotoNum.setText(photoNum + "/3");
    }

    //提交反馈
    private void submitFeedback(String content) {
        JSONObject params = new JSONObject();
        params.put("content" , content);
        // List positions double as indexes into arrayParamPhoto; the empty placeholder is skipped,
        // so [a,b,""] sends imgOne=a and imgTwo=b.
        for (int i = 0; i < photoList.size(); i++) {
            photoBean = photoList.get(i);
            if (!photoBean.getImgURL().equals("")) {
                params.put(arrayParamPhoto[i] , photoBean.getImgURL());
            }
        }
        params.put("contractPhone" , etContact.getText().toString().trim());
        mPresenter.submitFeedback(params);
    }

    private void showPermissionDialog(String tip) {
        permissionDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(tip , "去开启")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        // The permission order here, storage then camera, is the order
                        // onRequestPermissionsResult reads from grantResults.
                        ActivityCompat.requestPermissions(FeedbackActivity.this , new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA } , 1000);
                    }
                }).create(true);
        permissionDialog.show();
    }

    /**
     * 创建Handler
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1003) {
                String imgURL = (String) msg.obj;
                // The new path fills the trailing slot, which is the placeholder while the add
                // tile is showing. A placeholder is appended only while the list has fewer than
                // three entries, so a third photo leaves no add tile.
                if (photoList.size() <= 3) {
                    photoList.get(photoList.size() - 1).setImgURL(imgURL);
                    if (photoList.size() < 3) {
                        //补齐最后一条未满3张
                        photoList.add(new Tb_PhotoBean(""));
                    }
                }
                refreshPhotoNum();
                photoListAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * 执行压缩图片 和 拍照获取图片
     */
    private class photoCompressAsyncTask extends AsyncTask<String , String , HashMap<String , Object>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showLoading(false , "图片处理中");
        }

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            // Arguments arrive as description first and source file path second, matching the
            // execute call in onActivityResult.
            String desc = strings[0];
            String filePath = strings[1];
            Bitmap mBitmap = BitmapUtils.fileConvertToBitmap(filePath);
            tempBitmap = BitmapUtils.compressImage(mBitmap);
            tempFile = BitmapUtils.bitmapConvertToFile(tempBitmap, getPhotoFilePath());

            tempMap = new HashMap<>();
            tempMap.put("desc" , desc);
            // If compression or writing produced no file, the original camera file is uploaded
            // instead.
            tempMap.put("tempFile" , tempFile == null? new File(filePath) : tempFile);
            return tempMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> params) {
            hideLoading();
            mPresenter.uploadPhoto((String) params.get("desc") , (File) params.get("tempFile"));
        }
    }
}
