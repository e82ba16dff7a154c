/*
 * Takes a chosen number through to an order. The launching JSON supplies the card and product
 * details, and the agent then photographs or picks the front of an ID card. The photo is uploaded
 * for recognition, and the recognized fields fill the form and unlock submission. Picture choice
 * goes through showBottomDialog, then takePhoto or the album (after a storage permission request
 * if needed), and comes back in onActivityResult, which calls uploadFile. uploadFile's network
 * callback stores the recognized data in zImgInfoJson and posts to mHandler, which updates the
 * views. submitInfo then merges zImgInfoJson with baseJson and posts the order, routing by the
 * response status to payment or to an activation notice.
 */
package com.bratetra.layout.activity.open;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.AlbumUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.MessageDialog;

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

/**
 * Views are injected by the binding class; baseJson comes from the Intent extra written by show().
 */
public class ChoiceNumberUserOpenActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.txt_iccid)
    TextView txtIccid;

    @BindView(R.id.txt_phone)
    TextView txtPhone;

    @BindView(R.id.txt_product_name)
    TextView txtProductName;

    @BindView(R.id.edit_user_name)
    EditText editUserName;

    @BindView(R.id.edit_pspt_id)
    EditText editPsptId;

    @BindView(R.id.linear_layout_take_pic_z)
    LinearLayout linearLayoutTakePicZ;


    @BindView(R.id.img_view_z)
    ImageView imgViewZ;

    @BindView(R.id.btn_save_order)
    Button btnSaveOrder;

    @BindView(R.id.txt_pay_money)
    TextView txtPayMoney;

    @BindView(R.id.linear_pay_money)
    LinearLayout linearPayMoney;


    private static final String TAG = "ChoiceNumberUserOpenActivity";


    /**
     * 拍照
     */
    private static final int PHOTO_TYPE_CAMERA_CODE = 11;
    /**
     * 相册
     */
    private static final int PHOTO_TYPE_ALBUM_CODE = 21;
    /**
     * 请求码
     */
    private static final int PHOTO_Z_REQUEST_CODE = 1;

    /**
     * Records which picker ran last: PHOTO_TYPE_CAMERA_CODE or PHOTO_TYPE_ALBUM_CODE, or -1 before
     * any choice. onActivityResult reads it to decide between uploading tempFile and resolving the
     * returned URI.
     */
    private int CURRENT_PIC_CODE = -1;


    /**
     * Camera output file, recreated empty by takePhoto and uploaded directly once the camera
     * returns.
     */
    private File tempFile;

    /**
     * URI handed to the camera as EXTRA_OUTPUT; onActivityResult falls back to it when the camera
     * returns no Intent.
     */
    Uri imgUrl = null;

    /**
     * Recognition result for the front ID photo, set on the OkHttp callback thread by uploadFile
     * and read by mHandler and submitInfo; it stays null until an upload succeeds.
     */
    private JSONObject zImgInfoJson;


    /**
     * Order context parsed from the launch Intent; it is null when the extra is missing.
     */
    private JSONObject baseJson;


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * handleMessage runs there and can update views; uploadFile posts to it from the network
     * callback.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only the message uploadFile builds for a front-side scan carries this what value;
            // other messages pass through untouched. This is the only place in the class that
            // enables btnSaveOrder.
            if (msg.what == 291) {
                // msg.obj holds the imagePath returned by recognition, appended to the image host
                // to load the preview.
                Glide.with(getApplicationContext()).load("https://readimage.agentportal.example/" + msg.obj).into(imgViewZ);
                editUserName.setText(zImgInfoJson.getString("name"));
                editPsptId.setText(zImgInfoJson.getString("IDCard"));
                btnSaveOrder.setEnabled(true);
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void initWidget() {
        super.initWidget();
        txtBarTitle.setText(R.string.title_to_order);

        linearBarBack.setOnClickListener(this);
        btnSaveOrder.setOnClickListener(this);
        linearLayoutTakePicZ.setOnClickListener(this);


        // Name and ID number cannot be typed; they are filled only from the recognition result in
        // mHandler.
        editPsptId.setEnabled(false);
        editUserName.setEnabled(false);

        // Submission stays blocked until a front ID photo has been recognized.
        btnSaveOrder.setEnabled(false);

        String baseJsonStr = getIntent().getStringExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey());

        baseJson = JSONObject.parseObject(baseJsonStr);
        if (baseJson != null) {
            txtIccid.setText(baseJson.getString("iccid"));
            txtPhone.setText(baseJson.getString("msisdn"));
            txtProductName.setText(baseJson.getString("productName"));

            String bossPrestore = baseJson.getString("bossPrestore");
            // bossPrestore is divided by 100 for display: "5000" becomes 50.0 and shows "￥ 50.0".
            // A value StringUtil.isEmpty treats as empty is replaced by "0", giving "￥ 0.0";
            // non-numeric text throws NumberFormatException.
            txtPayMoney.setText("￥ " + (Double.parseDouble(StringUtil.isEmpty(bossPrestore) ? "0" : bossPrestore) / 100));
        }
    }


    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_choice_number_user_open;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.linear_layout_take_pic_z:
                // Only the front-side request code is used on this screen.
                showBottomDialog(PHOTO_Z_REQUEST_CODE);
                break;
            case R.id.btn_save_order:
                subDialog();
                break;
        }
    }


    /**
     * submitInfo runs only from the sure button, so dismissing the dialog sends nothing.
     */
    public void subDialog() {
        MessageDialog.Builder builder = new MessageDialog.Builder(this);
        builder.setTitle("友情提示")
                .setMessage("确定下单?")
                .setSureButton("确定", dialog -> {
                    submitInfo();
                })
                .create()
                .show();
    }


    /**
     * Builds the order from the recognition result and baseJson, then posts it; baseJson must
     * already be set, because its fields are read without a null check.
     */
    private void submitInfo() {

        JSONObject data = new JSONObject();

        // zImgInfoJson is normally present because submission is enabled only after recognition;
        // if it is null, the request still goes out, just without identity fields.
        if (zImgInfoJson != null) {
            data.put("address", zImgInfoJson.getString("address"));//地址

            data.put("bornStr", zImgInfoJson.getString("birthday"));
            data.put("cardno", zImgInfoJson.getString("IDCard"));
            //正面身份证
            data.put("idcardPic1", zImgInfoJson.getString("imagePath"));
            data.put("name", zImgInfoJson.getString("name"));
            data.put("nation", zImgInfoJson.getString("nation"));

            // Becomes 1 only when the recognized sex equals "男"; any other value, including null,
            // gives 0.
            data.put("sex", "男".equals(zImgInfoJson.getString("sex")) ? 1 : 0);
            // Carries the same imagePath as idcardPic1, under a second key.
            data.put("frontImgUrl", zImgInfoJson.getString("imagePath"));
        }


        // The constant 1 is sent for every order.
        data.put("certType", 1);
        // ICCID and number are read back from the views that initWidget filled from baseJson.
        data.put("iccid", txtIccid.getText().toString());
        data.put("msisdn", txtPhone.getText().toString());


        data.put("productId", baseJson.getInteger("productId"));
        data.put("productCode", baseJson.getString("productCode"));
        data.put("productName", baseJson.getString("productName"));


        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/newSaveChoiceNumberOrder",
                data,
                new BaseNetworkCallBack<JSONObject>() {

                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        // Closes the progress dialog shown just before the request.
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<JSONObject> result) {
                        super.doSuccess(context, result);
                        JSONObject data = result.getData();

                        // A status of 1 passes the response on to the payment confirmation screen;
                        // a missing or different status shows the self-activation notice instead.
                        if (data.containsKey("status") && data.getInteger("status") == 1) {
                            OpenPaySureActivity.show(context, data);
                        } else {
                            OpenUserAdd4Activity.show(ChoiceNumberUserOpenActivity.this, false, "提交自助激活申请成功,等待用户激活中!", false);
                        }


                    }
                });


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; a cancelled camera or album leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            // A camera given EXTRA_OUTPUT may return no Intent, so one is rebuilt around imgUrl.
            if (data == null) {
                data = new Intent();
                data.setData(imgUrl);
            }

            Uri selectedImage = data.getData();

            if (requestCode == PHOTO_Z_REQUEST_CODE) {
                // The camera wrote straight to tempFile, so the returned URI is not needed on this
                // branch.
                if (CURRENT_PIC_CODE == PHOTO_TYPE_CAMERA_CODE) {
                    uploadFile("Z", "1", tempFile);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //相册
                    uploadFile(
                            "Z",
                            "1",
                            new File(
                                    AlbumUtil.handleFor4_4(
                                            this,
                                            selectedImage,
                                            getContentResolver()
                                    )
                            )
                    );
                } else {
                    // Before KitKat, the album URI is resolved with AlbumUtil.handleForBefore4_4
                    // instead.
                    uploadFile(
                            "Z",
                            "1",
                            new File(
                                    AlbumUtil.handleForBefore4_4(
                                            selectedImage,
                                            getContentResolver()
                                    )
                            )
                    );
                }

            }

        }

    }

    /**
     * resutType is the request code that onActivityResult later receives for whichever picker the
     * user chooses.
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private void showBottomDialog(int resutType) {
        //底部弹出框
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.layout_dialog_pic, null);
        //将布局设置给Dialog
        dialog.setContentView(inflate);
        //获取当前Activity所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置窗口动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);//设置窗体高度
        dialog.show();//显示对话框


        Button button_take_photo = (Button) dialog.findViewById(R.id.btn_take_photo);
        button_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                //拍照
                takePhoto(resutType);
                // Set after the camera is launched, which is still early enough: onActivityResult
                // arrives only after the camera activity returns.
                CURRENT_PIC_CODE = PHOTO_TYPE_CAMERA_CODE;
            }
        });

        Button button_select_photo = (Button) dialog.findViewById(R.id.btn_pick_photo);
        button_select_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Recorded before the permission check. When permission has to be requested, the
                // album opens once it is granted.
                CURRENT_PIC_CODE = PHOTO_TYPE_ALBUM_CODE;
                //动态申请权限
                if (ContextCompat.checkSelfPermission(ChoiceNumberUserOpenActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives in onRequestPermissionsResult under this same
                    // PHOTO_TYPE_ALBUM_CODE.
                    ActivityCompat.requestPermissions(ChoiceNumberUserOpenActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PHOTO_TYPE_ALBUM_CODE);
                } else {
                    //已有权限，直接调用相册
                    AlbumUtil.openAlbum(ChoiceNumberUserOpenActivity.this, resutType);
                }
            }
        });
        Button button_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Deletes any earlier capture and creates an empty file at the same cache path, so every
     * capture reuses one file.
     */
    private void takePhoto(int resutType) {
        // 创建File对象，用于存储拍照后到图片
        tempFile = new File(getExternalCacheDir(), "imageView.jpg");
        if (tempFile.exists()) {
            tempFile.delete();
        }
        try {
            tempFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUrl = FileProvider.getUriForFile(this, "com.bratetra.fileProvider", tempFile);
        } else {
            imgUrl = Uri.fromFile(tempFile);
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动相机程序
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUrl);
        // resutType comes back as requestCode in onActivityResult.
        startActivityForResult(intent, resutType);


    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PHOTO_TYPE_ALBUM_CODE:
                // An empty result array, which occurs when the request is interrupted, counts as a
                // denial.
                if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "相册无法读取", Toast.LENGTH_SHORT).show();
                } else {
                    // Uses the front-side code rather than the one given to showBottomDialog; on
                    // this screen they are the same value.
                    AlbumUtil.openAlbum(this, PHOTO_Z_REQUEST_CODE);
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Sends the picture as a multipart form for recognition and, on a successful reply, hands the
     * result to mHandler. scanType "Z" marks the front side; needDecode and msisdn (empty when
     * baseJson lacks one) are forwarded as form fields.
     */
    private void uploadFile(String scanType, String needDecode, File file) {
        try {
            //1.连接
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS) //设置连接超时时间
                    .readTimeout(300, TimeUnit.SECONDS)//设置读取超时时间
                    .build();
            //2.请求体

            MultipartBody requestBody = new MultipartBody.Builder()
                    //表单类型
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("desc", scanType)
                    .addFormDataPart("needDecode", needDecode)//添加参数/
                    .addFormDataPart("msisdn", baseJson != null && baseJson.getString("msisdn") != null ? baseJson.getString("msisdn") : "")

                    //添加文件
                    .addFormDataPart("photo",
                            file.getName(),
                            RequestBody.create(MediaType.parse("image/jpg"), file))
                    .build();

            // The upload uses its own OkHttpClient and host rather than commonPresenter.
            String base_url = "https://agent.agentportal.example";

            String url = "upload/newAnalyzeCertificate.do";

            //3.请求
            Request request = new Request.Builder()
                    .url(base_url + "/" + url)
                    .post(requestBody)
                    .build();
            Call call = client.newCall(request);
            // The dialog is shown only after the request is built; an exception before this point
            // goes to the outer catch.
            loadProgressDialog.setMessage("照片上传中...");
            loadProgressDialog.show();
            //4.执行
            call.enqueue(new Callback() {
                @Override
                public void onFailure(@NonNull Call call, @NonNull IOException e) {
                    // A connection failure or timeout (30 s to connect, 300 s to read) ends here
                    // with a toast.
                    loadProgressDialog.dismiss();
                    App.showToast("照片无法上传");
                }

                @Override
                public void onResponse(@NonNull Call call, @NonNull Response response) {
                    try {
                        loadProgressDialog.dismiss();
                        // A null body, invalid JSON or a missing result object throws here and is
                        // reported by the catch below.
                        String dataStr = response.body().string();
                        Log.i("dataStr", dataStr);
                        JSONObject jsonObject = JSONObject.parseObject(dataStr);
                        JSONObject object = jsonObject.getJSONObject("result");
                        // ret "1" means success; any other value shows errMsg, or a default text
                        // when errMsg is absent.
                        if ("1".equals(object.getString("ret"))) {
                            Message msg = new Message();
                            if ("Z".equals(scanType)) {
                                // The result is stored here on OkHttp's thread, and the views are
                                // updated later by mHandler.
                                zImgInfoJson = object.getJSONObject("data");
                                msg.what = 291;
                                msg.obj = zImgInfoJson.getString("imagePath");
                            }
                            // For a scanType other than "Z" the message keeps what 0, which the
                            // handler ignores.
                            mHandler.sendMessage(msg);
                        } else {
                            App.showToast(object.getString("errMsg") == null ? "请求处理失败,请稍后在试" : object.getString("errMsg"));
                        }
                    } catch (Exception e) {
                        Log.e("error", e.getMessage());
                        App.showToast("连接服务异常");
                    }
                }
            });
        } catch (Exception e) {
            // Reached when building or enqueuing the request throws; the dialog may not have been
            // shown yet.
            loadProgressDialog.dismiss();
            App.showToast("连接服务异常");

        }

    }


    /**
     * Starts this screen with param serialized under the shared key; a null param shows an error
     * toast and starts nothing.
     */
    public static void show(Context context, JSONObject param) {
        Intent intent = new Intent(context, ChoiceNumberUserOpenActivity.class);
        if (param == null) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(Contant.CHOICE_NUMBER_OPEN_TYPE_BASE_JSON.getKey(), param.toJSONString());
        context.startActivity(intent);
    }


}
