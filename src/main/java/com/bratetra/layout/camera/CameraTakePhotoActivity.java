/*
 * Full-screen camera screen that takes one photo and returns its file path to the caller. show
 * stores the launch options in a static field and starts the activity for a result. initWidget
 * reads those options, fixes the file path and lens, and wires CameraHelper with a listener. The
 * camera is opened in onResume and released in onPause. A successful capture is posted through
 * mHandler to show the photo for confirmation, and finshView packs the outcome as JSON into the
 * result intent before finishing.
 */
package com.bratetra.layout.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.common.utils.CameraHelper;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.layout.fragment.AutoFitTextureView;
import com.bratetra.mstx.listener.CameraPhotoListener;
import com.bratetra.mstx.utils.BrightnessUtil;
import com.bratetra.widget.dialog.LoadProgressDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CameraTakePhotoActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.texture_view)
    AutoFitTextureView textureView;

    private CameraHelper cameraHelper;
    private LoadProgressDialog loadProgressDialog;
    @BindView(R.id.img_exchange)
    ImageView imgExchange;


    @Override
    protected int getContextLayoutId() {
        // onCreate calls this before setContentView, so these window flags apply before any
        // content is attached.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_camera_take_photo;
    }

    @BindView(R.id.btn_take_pic)
    ImageButton imageButton;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.img_cancel)
    ImageView imgCancel;
    @BindView(R.id.img_sure)
    ImageView imgSure;
    @BindView(R.id.img_shade_model)
    ImageView imgShadeModel;

    private String imgSaveAbsolutePath;
    /**
     * This field is static so that show can hand options to the instance it launches; it holds
     * whatever the last call passed.
     */
    private static JSONObject initParamJson;
    //摄像头类型
    private int cameraType=0;

    @Override
    protected void initWidget() {
        super.initWidget();
        // With no options, the overlay keeps its layout visibility, no overlay image loads and the
        // back camera is used.
        if(initParamJson!=null){
            if(initParamJson.containsKey("showShadeModel") && initParamJson.getBoolean("showShadeModel")){
                imgShadeModel.setVisibility(View.VISIBLE);
            }else{
                imgShadeModel.setVisibility(View.INVISIBLE);
            }

            if(initParamJson.containsKey("shadeModelImg")){
                Glide.with(this)
                        .load( initParamJson.getString("shadeModelImg"))
                        .into(imgShadeModel);
            }

            // Only 1 and 0 are accepted, and 1 selects the front lens. Any other value leaves
            // cameraType at 0, the back lens.
            if(initParamJson.containsKey("cameraType")){
                if(initParamJson.getInteger("cameraType")==1 || initParamJson.getInteger("cameraType")==0)
                    cameraType=initParamJson.getInteger("cameraType");
            }
        }


        // This dialog is separate from the one super.initWidget builds, and it is the one the
        // camera callbacks show and dismiss.
        loadProgressDialog = new LoadProgressDialog(this);
        // The path is fixed once per instance, so each retake writes to the same file.
        if(imgSaveAbsolutePath==null){
            imgSaveAbsolutePath = getVideoFilePath();
        }

        cameraHelper=new CameraHelper(this,textureView, imgSaveAbsolutePath,
                cameraType==1 ? CameraHelper.FACING_FRONT : CameraHelper.FACING_BACK, new CameraPhotoListener() {
            @Override
            public void startTake() {
                if(!loadProgressDialog.isShowing()){
                    loadProgressDialog.setMessage("照片处理中...");
                    loadProgressDialog.show();
                    loadProgressDialog.setCancelable(false);
                }
            } 

            @Override
            public void takeResult(int result, String msg) {
                if(loadProgressDialog.isShowing()){
                    loadProgressDialog.dismiss();
                }
                // Result 1 means success. The preview is posted to mHandler with what 0x111 rather
                // than shown here, so the view changes run on the thread that created mHandler.
                if(result==1){
                    Message message = new Message();
                    message.what = 0x111;
                    mHandler.sendMessage(message);
                }else{
                    // Any other result is shown as a toast and ends the screen with status 2 and
                    // that message.
                    App.showToast(msg);
                    finshView(2,msg);
                }
            }
        });

        imageButton.setOnClickListener(this);

        imgExchange.setOnClickListener(this);

        imgCancel.setOnClickListener(this);

        imgSure.setOnClickListener(this);

        initBrightness();
    }






    @Override
    protected void onResume() {
        super.onResume();

        // If the surface already exists, as when returning after onPause, the camera opens at the
        // view's current size. Otherwise CameraHelper is asked to install its texture listener,
        // because there is no surface to size yet.
        if (textureView.isAvailable()) {
            cameraHelper.openCamera( textureView.getWidth(), textureView.getHeight());
        } else {
            cameraHelper.initTextureViewListener();
        }

    }

    Handler mHandler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0x111) {
                showPreView();
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Switches to review mode: the capture and switch buttons hide, and the saved photo and the
     * confirm button appear.
     */
    private void showPreView(){
        imageButton.setVisibility(View.INVISIBLE);
        imgExchange.setVisibility(View.INVISIBLE);
        // Memory and disk caching are turned off because every retake overwrites the same path,
        // and a cached copy would show the earlier photo.
        Glide.with(this).load( new File(imgSaveAbsolutePath)).skipMemoryCache( true ).diskCacheStrategy( DiskCacheStrategy.NONE ).into(imgResult);
        imgResult.setVisibility(View.VISIBLE);
        imgSure.setVisibility(View.VISIBLE);
    }

    private void initBrightness(){
        int brightness= BrightnessUtil.getScreenBrightness(this);
        // Raises a dim screen to 200. For example, a reading of 120 becomes 200, while 230 is left
        // unchanged.
        if(brightness< 200){
            BrightnessUtil.setBrightness(this, 200);
        }
    }


    @Override
    protected void onPause() {

        // The camera and its background thread are released before super so the device is free
        // while the activity is not in front; onResume opens the camera again.
        cameraHelper.closeCamera();
        cameraHelper.stopBackgroundThread();
        super.onPause();
    }


    @Override
    public void onClick(View view) {
        int id= view.getId();
        if(id==R.id.btn_take_pic){
            cameraHelper.takePic();
        }else if(id==R.id.img_exchange){
            cameraHelper.exchangeCamera();
        }else if(id==R.id.img_sure){
            finshView(1,"拍照成功");
        }else if(id==R.id.img_cancel){
            // During review, cancel returns to capture mode; otherwise it ends the screen with
            // status 2.
            if(imgResult.getVisibility()==View.VISIBLE){
                imageButton.setVisibility(View.VISIBLE);
                imgSure.setVisibility(View.INVISIBLE);
                imgResult.setVisibility(View.GONE);
                imgExchange.setVisibility(View.VISIBLE);
            }else{
                finshView(2,"取消拍照");
            }
        }
    }


    /**
     * Status 1 returns RESULT_OK with status and imgPath; any other status returns RESULT_CANCELED
     * with message and status. Both are sent as a JSON string in the data extra of the launching
     * intent.
     */
    private void finshView(int status,String msg) {
        Intent data=getIntent();
        JSONObject object=new JSONObject();
        if(status==1){
            object.put("status",status);
            object.put("imgPath",imgSaveAbsolutePath);
            data.putExtra("data",JSONObject.toJSONString(object));
            setResult(RESULT_OK,data);
        }else{
            object.put("message",msg);
            object.put("status",status);
            data.putExtra("data",JSONObject.toJSONString(object));
            setResult(RESULT_CANCELED,data);
        }
        finish();
    }

    /**
     * Builds the photo path in the external cache directory, naming the file by a timestamp to the
     * second with a .jpg suffix.
     */
    private String getVideoFilePath(){
        return new StringBuffer()
                .append(getExternalCacheDir().getAbsolutePath())
                .append(File.separator)
                .append(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()))
                .append(".jpg").toString();
    }

    /**
     * initParam is stored before startActivityForResult because the new instance reads it in
     * initWidget. The outcome arrives in the caller's onActivityResult under requestCode.
     */
    public static void show(Activity context, JSONObject initParam,int requestCode) {
        Intent intent=new Intent();
        intent.setClass(context,CameraTakePhotoActivity.class);
        initParamJson=initParam;
        context.startActivityForResult(intent,requestCode);

    }
}
