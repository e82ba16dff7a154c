/*
 * Collects three photos, for slots Z, F and V, for a JSON record passed in by the launching
 * screen. Each photo is taken by camera or picked from the album, then uploaded as a multipart
 * form for analysis. A tap on a slot opens showBottomDialog, which either starts the camera
 * writing to tempFile or opens the album, first asking for storage permission if needed;
 * onActivityResult then resolves the file and calls uploadFile. A successful response is stored in
 * zImgInfoJson, fImgInfoJson or tImgInfoJson, and a message to mHandler loads the returned image
 * into that slot's ImageView. goNextStep merges the three results into the record and starts the
 * next activity.
 */
package com.bratetra.layout.activity.open;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.BodyVideoTypeContant;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenTypeContant;
import com.bratetra.mstx.utils.AlbumUtil;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OpenUserAdd2Activity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "OpenUserAdd2Activity";

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;

    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.btn_open_user_add_next)
    Button btnOpenUserAddNext;

    @BindView(R.id.linear_layout_take_pic_z)
    LinearLayout linearLayoutTakePicZ;

    @BindView(R.id.linear_layout_take_pic_f)
    LinearLayout linearLayoutTakePicF;

    @BindView(R.id.linear_layout_take_pic_v)
    LinearLayout linearLayoutTakePicV;

    @BindView(R.id.img_view_z)
    ImageView imgViewZ;

    @BindView(R.id.img_view_f)
    ImageView imgViewF;

    @BindView(R.id.img_view_v)
    ImageView imgViewV;



    /**
     * Request codes that tell the three photo slots apart. They are passed through
     * showBottomDialog to the camera intent or AlbumUtil.openAlbum, and come back as requestCode
     * in onActivityResult.
     */
    private static final int PHOTO_Z_REQUEST_CODE = 1;
    private static final int PHOTO_F_REQUEST_CODE = 2;
    private static final int PHOTO_V_REQUEST_CODE = 3;
    /**
     * Holds whether the latest dialog choice was camera (11) or album (21), and is -1 until the
     * first choice. onActivityResult reads it to choose between tempFile and the returned Uri, so
     * it reflects only the most recent choice for any slot.
     */
    private int CURRENT_PIC_CODE = -1;
    /**
     * Slot request code of the album pick that is waiting for the storage permission.
     */
    private int pendingAlbumSlotCode = -1;
    /**
     * PHOTO_TYPE_ALBUM_CODE is also the permission request code that onRequestPermissionsResult
     * matches.
     */
    private static final int PHOTO_TYPE_CAMERA_CODE = 11;
    private static final int PHOTO_TYPE_ALBUM_CODE = 21;

    public static final int CHOOSE_PHOTO_REQUEST_CODE = 0;
    /**
     * Camera output file, recreated empty on every takePhoto call under the same name, so each
     * capture replaces the previous one.
     */
    private File tempFile;

    /**
     * Record received in initData and forwarded by goNextStep. Keys read here include msisdn, the
     * open type and, when a bluetooth key is present, bName and bPspt.
     */
    JSONObject openUserAddPhoneInfoJson = null;
    /**
     * Data objects parsed from successful uploads, one per slot; a non-null value means that slot
     * is done. checkBtnStatus and goNextStep both require all three.
     */
    JSONObject zImgInfoJson = null;
    JSONObject fImgInfoJson = null;
    JSONObject tImgInfoJson = null;

    /**
     * Uri handed to the camera as EXTRA_OUTPUT, and used as the result Uri when the camera returns
     * no Intent.
     */
    Uri imgUrl = null;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_2;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.title_open_user);
        linearBarBack.setOnClickListener(this);
        btnOpenUserAddNext.setOnClickListener(this);
        linearLayoutTakePicZ.setOnClickListener(this);
        linearLayoutTakePicF.setOnClickListener(this);
        linearLayoutTakePicV.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        // Parses the string put by show(). Every upload reads msisdn from this object, so it must
        // be set before any photo is chosen.
        openUserAddPhoneInfoJson = JSONObject.parseObject(getIntent().getStringExtra(Contant.OPEN_USER_ADD_PHONE_INFO_JSON.getKey()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_layout_take_pic_z:
                showBottomDialog(PHOTO_Z_REQUEST_CODE);
                break;
            case R.id.linear_layout_take_pic_f:
                showBottomDialog(PHOTO_F_REQUEST_CODE);
                break;
            case R.id.linear_layout_take_pic_v:
                showBottomDialog(PHOTO_V_REQUEST_CODE);
                break;
            case R.id.btn_open_user_add_next:
                goNextStep();
                break;
            case R.id.linear_bar_back:
                finish();
                break;
            default:
                break;
        }

    }




    /**
     * Enables the next button only once all three slots have upload results. Nothing here disables
     * it, so it is called after each successful upload and turns on at the last one.
     */
    private void checkBtnStatus() {
        if (zImgInfoJson == null || fImgInfoJson == null || tImgInfoJson == null) {
            return;
        }
        btnOpenUserAddNext.setEnabled(true);
        return;
    }

    /**
     * Checks the slots in order Z, F, V and stops at the first missing one with a toast. It then
     * stores the three results under the Contant keys and picks the next screen by open type: when
     * OPEN_USER_TYPE equals VIDEO_OPEN, it also sets BODY_VIDEO_CHECK_TYPE and starts
     * BodyVideoCheckActivity2; otherwise it starts OpenUserAdd3Activity.
     */
    private void goNextStep()
    {
        if (zImgInfoJson == null) {
            App.showToast("请上传身份证正面和sim卡背面");
            return;
        }
        if (fImgInfoJson == null) {
            App.showToast("请上传身份证反面");
            return;
        }
        if (tImgInfoJson == null) {
            App.showToast("请上传本人上半身正面照");
            return;
        }

        openUserAddPhoneInfoJson.put(Contant.Z_IMG_INFO_JSON.getKey(), zImgInfoJson);
        openUserAddPhoneInfoJson.put(Contant.F_IMG_INFO_JSON.getKey(), fImgInfoJson);
        openUserAddPhoneInfoJson.put(Contant.T_IMG_INFO_JSON.getKey(), tImgInfoJson);

        if (OpenTypeContant.VIDEO_OPEN.getKey() == openUserAddPhoneInfoJson.getInteger(Contant.OPEN_USER_TYPE.getKey())) {
            openUserAddPhoneInfoJson.put(Contant.BODY_VIDEO_CHECK_TYPE.getKey(), BodyVideoTypeContant.VIDEO_OPEN.getKey());
            BodyVideoCheckActivity2.show(this, openUserAddPhoneInfoJson);
        } else {
            OpenUserAdd3Activity.show(this, openUserAddPhoneInfoJson);
        }
    }




    /**
     * Handles camera and album results for all three slots, and ignores any result other than
     * RESULT_OK. The slot comes from requestCode and the source from CURRENT_PIC_CODE. Slots Z and
     * F send needDecode "1", while V sends "0".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "requestCode: " + requestCode);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Uri uri = null;
        // A camera given EXTRA_OUTPUT can return no Intent, so the code falls back to imgUrl.
        if (data == null) {// 假如获取的data==null
            uri = imgUrl;
        } else {
            uri = data.getData();
        }
        //根据请求编码分别上传正面、反面和本人照片
        if (CURRENT_PIC_CODE != PHOTO_TYPE_CAMERA_CODE && uri==null) {
            App.showToast("获取照片失败");
            return;
        }
        // For example, a camera shot for the F slot arrives with requestCode 2 while
        // CURRENT_PIC_CODE is 11, so tempFile is uploaded with type "F" and needDecode "1".
        switch (requestCode) {
            case PHOTO_Z_REQUEST_CODE:
                if (CURRENT_PIC_CODE == PHOTO_TYPE_CAMERA_CODE) {
                    uploadFile("Z", openUserAddPhoneInfoJson.getString("msisdn"), "1", tempFile);
                } else {
                    // An album Uri is turned into a file path by API level: API 19 and above use
                    // handleFor4_4, which also takes the Context.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // api 19以上版本的解析图片的方式
                        uploadFile("Z", openUserAddPhoneInfoJson.getString("msisdn"), "1", new File(AlbumUtil.handleFor4_4(this, uri, getContentResolver())));
                    } else {
                        // api 19以下版本（android 4.4 KitKat）用以下方法对获取到的图片进行解析
                        uploadFile("Z", openUserAddPhoneInfoJson.getString("msisdn"), "1", new File(AlbumUtil.handleForBefore4_4(uri, getContentResolver())));
                    }
                }
                break;
            case PHOTO_F_REQUEST_CODE:
                if (CURRENT_PIC_CODE == PHOTO_TYPE_CAMERA_CODE) {
                    uploadFile("F", openUserAddPhoneInfoJson.getString("msisdn"), "1", tempFile);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // api 19以上版本的解析图片的方式
                        uploadFile("F", openUserAddPhoneInfoJson.getString("msisdn"), "1", new File(AlbumUtil.handleFor4_4(this, uri, getContentResolver())));
                    } else {
                        // api 19以下版本（android 4.4 KitKat）用以下方法对获取到的图片进行解析
                        uploadFile("F", openUserAddPhoneInfoJson.getString("msisdn"), "1", new File(AlbumUtil.handleForBefore4_4(uri, getContentResolver())));
                    }
                }
                break;
            case PHOTO_V_REQUEST_CODE:
                if (CURRENT_PIC_CODE == PHOTO_TYPE_CAMERA_CODE) {
                    uploadFile("T", openUserAddPhoneInfoJson.getString("msisdn"), "0", tempFile);
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // api 19以上版本的解析图片的方式
                        uploadFile("T", openUserAddPhoneInfoJson.getString("msisdn"), "0", new File(AlbumUtil.handleFor4_4(this, uri, getContentResolver())));
                    } else {
                        // api 19以下版本（android 4.4 KitKat）用以下方法对获取到的图片进行解析
                        uploadFile("T", openUserAddPhoneInfoJson.getString("msisdn"), "0", new File(AlbumUtil.handleForBefore4_4(uri, getContentResolver())));
                    }
                }
                break;
            default:
                break;

        }
    }


    /**选择照片是从相册还是相机获取底部弹窗
     */
    private void showBottomDialog(int resutType) {
        // Builds a new dialog on each tap. The three button listeners below capture resutType,
        // which carries the chosen slot to takePhoto or openAlbum.
        Dialog dialog = new Dialog(OpenUserAdd2Activity.this, R.style.DialogTheme);
        View view = View.inflate(OpenUserAdd2Activity.this, R.layout.layout_dialog_pic, null);
        dialog.setContentView(view);
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        // 设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        // 设置窗口动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        // Full width and content height, so the sheet spans the bottom of the screen.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();//显示对话框
        //拍照选择图片的点击事件,即调用相机
        view.findViewById(R.id.btn_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                takePhoto(resutType);
                // Set only after the camera intent has been started; onActivityResult reads it
                // later, when the camera returns.
                CURRENT_PIC_CODE = PHOTO_TYPE_CAMERA_CODE;
            }
        });

        //从相册选择图片的点击事件，即调用相册
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                CURRENT_PIC_CODE = PHOTO_TYPE_ALBUM_CODE;
                // 动态权限申请（android 6.0以上的版本需要动态申请权限，否则无法读取相册，会发生异常）
                if (ContextCompat.checkSelfPermission(OpenUserAdd2Activity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // Remembers the slot, so onRequestPermissionsResult can open the album for it
                    // once the permission is granted.
                    pendingAlbumSlotCode = resutType;
                    ActivityCompat.requestPermissions(OpenUserAdd2Activity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PHOTO_TYPE_ALBUM_CODE);
                } else {
                    AlbumUtil.openAlbum(OpenUserAdd2Activity.this, resutType);
                }
            }
        });

        //取消选择照片
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }



    /**
     * Creates an empty file in the external cache dir and builds a Uri for it: a FileProvider
     * content Uri on API 24 and above, a file Uri before. It then starts the camera with that Uri
     * as output.
     */
    private void takePhoto(int requestCode) {
        // 将拍照的存储文件指定到tempFile对象中

        tempFile = new File(this.getExternalCacheDir(), "imageView.jpg");
        // Deleting the old file first means the new capture starts from an empty file.
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 重点： android 7.0 以下版本是给uri赋予文件位置的file://..., 但是android 7.0开始就必须要以内容提供器的形式提供
            // 否则（android 7.0 以上版本）进行拍照会发生异常
            imgUrl = FileProvider.getUriForFile(this, "com.bratetra.fileProvider", tempFile);
        } else {
            // 将File对象转换为Uri并启动照相程序
            imgUrl = Uri.fromFile(tempFile);
        }

        // 打开照相程序
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);

        // The slot code passed in comes back as requestCode in onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Handles only the album permission request. On denial, or an empty result array, it shows a
     * toast; on grant it opens the album for the saved slot. The saved slot is never reset, so -1
     * only means no album pick has asked for permission yet.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PHOTO_TYPE_ALBUM_CODE:
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(OpenUserAdd2Activity.this, "相册无法读取", Toast.LENGTH_SHORT).show();
                } else if (pendingAlbumSlotCode != -1) {
                    AlbumUtil.openAlbum(OpenUserAdd2Activity.this, pendingAlbumSlotCode);
                }
                break;

            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 上传成功后在主线程中校验证件信息并显示图片
    Handler mHandler = new Handler() {
        // The no-argument Handler binds to the Looper of the thread that creates it, here the main
        // thread that builds the activity. The upload callback posts here so Glide and the button
        // are updated on that thread.
        @Override
        public void handleMessage(Message msg) {

            // uploadFile sets what to 291, 292 and 293 for slots Z, F and V. obj is the imagePath
            // string from the response, appended to a fixed base address for Glide.
            if (msg.what == 291) {

                // When the record has a bluetooth key, the Z result's name and IDCard must equal
                // bName and bPspt. On a mismatch the Z result is dropped and its image is not
                // shown, so goNextStep will ask for the Z photo again.
                if (openUserAddPhoneInfoJson != null && openUserAddPhoneInfoJson.containsKey("bluetooth")) {
                    if (!zImgInfoJson.getString("name").equals(openUserAddPhoneInfoJson.getString("bName"))) {
                        zImgInfoJson = null;
                        App.showToast("上传的证件与蓝牙识别的证件姓名不一致");
                        return;
                    }
                    if (!zImgInfoJson.getString("IDCard").equals(openUserAddPhoneInfoJson.getString("bPspt"))) {
                        zImgInfoJson = null;
                        App.showToast("上传的证件与蓝牙识别的证件号不一致");
                        return;
                    }
                }
                Glide.with(getApplicationContext()).load("https://images.carrier.example/" + msg.obj).into(imgViewZ);
                checkBtnStatus();
            } else if (msg.what == 292) {
                Glide.with(getApplicationContext()).load("https://images.carrier.example/" + msg.obj).into(imgViewF);
                checkBtnStatus();
            } else if (msg.what == 293) {
                Glide.with(getApplicationContext()).load("https://images.carrier.example/" + msg.obj).into(imgViewV);
                checkBtnStatus();
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Builds a new OkHttpClient for each call (30 s connect, 300 s read) and posts a multipart
     * form with desc (the slot letter), needDecode, msisdn and the file as photo. The call runs
     * asynchronously; the progress dialog is shown before enqueue and dismissed in both callbacks.
     */
    private void uploadFile(String type, String msisdn, String needDecode, File file) {
        try {
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(300, TimeUnit.SECONDS).build();
            MultipartBody.Builder requestBody = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("desc", type).addFormDataPart("needDecode", needDecode).addFormDataPart("msisdn", msisdn).
                addFormDataPart("photo", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));

            Request request = new Request.Builder().url("https://agent.carrier.example/upload/newAnalyzeCertificate.do").post(requestBody.build()).build();
            Call call = client.newCall(request);
            loadProgressDialog.setMessage("照片上传中...");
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
                        loadProgressDialog.dismiss();

                        String dataStr = response.body().string();
                        Log.i("dataStr", dataStr);
                        // Expects a result object with ret, plus data holding imagePath on success
                        // or errMsg on failure. Any parse error or missing object ends in the
                        // catch below with a generic toast.
                        JSONObject jsonObject = JSONObject.parseObject(dataStr).getJSONObject("result");
                        // On ret "1", the slot's field is set here on the callback thread before
                        // the message goes to mHandler. Otherwise the server's errMsg is shown, or
                        // a default text when it is missing.
                        if ("1".equals(jsonObject.getString("ret"))) {
                            Message message = new Message();
                            if ("Z".equals(type)) {
                                zImgInfoJson = jsonObject.getJSONObject("data");
                                message.what = 291;
                                message.obj = zImgInfoJson.getString("imagePath");
                            } else if ("F".equals(type)) {
                                fImgInfoJson = jsonObject.getJSONObject("data");
                                message.what = 292;
                                message.obj = fImgInfoJson.getString("imagePath");
                            } else if ("T".equals(type)) {
                                tImgInfoJson = jsonObject.getJSONObject("data");
                                message.what = 293;
                                message.obj = tImgInfoJson.getString("imagePath");
                            }
                            mHandler.sendMessage(message);
                        } else {
                            App.showToast(jsonObject.getString("errMsg") == null ? "请求处理失败,请稍后在试" : jsonObject.getString("errMsg"));
                        }
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or enqueuing the request throws. Failures during the call
            // itself are handled inside the callback.
            Log.i("uploadError", e.getMessage());
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");
        }
    }


    /**
     * Starts this activity and passes the record as a JSON string under
     * OPEN_USER_ADD_PHONE_INFO_JSON. A null record adds no extra.
     */
    public static void show(Context context, JSONObject openUserAddPhoneInfoJson){
        Intent intent=new Intent(context,OpenUserAdd2Activity.class);
        if (openUserAddPhoneInfoJson!=null){
            intent.putExtra(Contant.OPEN_USER_ADD_PHONE_INFO_JSON.getKey(), openUserAddPhoneInfoJson.toJSONString());
        }
        context.startActivity(intent);
    }


}
