/*
 * Shows a two-entry menu whose title, QR endpoint and order-query screen depend on the fromType
 * extra (1 or anything else). Tapping the create entry checks the storage permission, posts to a
 * server path for a QR URL, encodes that URL into an 800x800 bitmap on a background task and shows
 * it in a dialog. Saving from the dialog writes a JPEG into a local directory, then a second
 * background task copies it into the Downloads area and sends a media-scan broadcast. The
 * loadProgressDialog inherited from the base activity is shown and dismissed across these steps,
 * and mBitmap keeps the last generated code.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.bratetra.widget.dialog.QrCodeDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

public class YXuanHandleMainActivity extends BaseActivity implements View.OnClickListener {
    // 操作类型：1=二维码拓客，其他=优选办理
    private int fromType = 0;
    /**
     * Set to this activity in initWidget and passed to dialogs, toasts and the activities started
     * from here.
     */
    private Context mContext;

    @BindView(R.id.linear_bar_back)
    LinearLayout lLayoutGoBack;
    @BindView(R.id.txt_bar_title)
    TextView tvTitle;
    @BindView(R.id.YXHandleMain_rLayoutCreateQrCode)
    RelativeLayout rLayoutCreateQrCode;
    @BindView(R.id.YXHandleMain_rLayoutOrderQuery)
    RelativeLayout rLayoutOrderQuery;

    /**
     * Entry point for callers; fromType travels as an int extra and is read back in initWidget,
     * defaulting to 0 when absent.
     */
    public static void actionStart(Context context, int fromType) {
        Intent intent = new Intent(context, YXuanHandleMainActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // initData and the click handler both branch on this value.
        fromType = getIntent().getIntExtra("fromType", 0);

        // All three views share onClick, which dispatches on the view id.
        lLayoutGoBack.setOnClickListener(this::onClick);
        rLayoutCreateQrCode.setOnClickListener(this::onClick);
        rLayoutOrderQuery.setOnClickListener(this::onClick);
    }

    @Override
    protected void initData() {
        super.initData();
        String titleStr = "优选办理";
        if (fromType == 1) {
            titleStr = "二维码拓客";
        }

        tvTitle.setText(titleStr);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_yxuan_handle_main;
    }

    @Override
    public void onClick(View v) {
        // The create entry goes through the permission check first; the order-query entry opens
        // QRCodeBusinessOrderQueryActivity for fromType 1 and YXOrderQueryActivity otherwise,
        // passing fromType on to the latter.
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.YXHandleMain_rLayoutCreateQrCode:
                checkUserPermissions();
                break;
            case R.id.YXHandleMain_rLayoutOrderQuery:
                    if (fromType == 1){
                        QRCodeBusinessOrderQueryActivity.actionStart(mContext);
                    }else {
                        YXOrderQueryActivity.actionStart(mContext, fromType);
                    }
                break;
        }
    }

    /**
     * Rebuilt on each showQrCodeDialog call, so the field holds only the latest dialog.
     */
    private QrCodeDialog qrCodeDialog;
    /**
     * 二维码图片
     */
    private Bitmap mBitmap;

    /**
     * Encodes the URL passed to execute off the main thread, with the progress dialog shown before
     * and dismissed after; a null bitmap from qrCodeCreate leads to a failure toast instead of the
     * dialog.
     */
    private class qrCodeCreateAsyncTask extends AsyncTask<String, String, Bitmap>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadProgressDialog.setMessage("生成中");
            loadProgressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... strings) {
            String agentURL = strings[0];
            // Fixed 800x800 pixels, UTF-8 text, error correction level H, a margin of one module,
            // black on white; the result is also kept in mBitmap.
            mBitmap =  YXuanHandleMainActivity.this.qrCodeCreate(agentURL, 800, 800, "UTF-8","H", "1", Color.BLACK, Color.WHITE);
            return mBitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            loadProgressDialog.dismiss();
            if (bitmap != null){
                showQrCodeDialog(bitmap);
            }else {
                Toast.makeText(mContext, "二维码生成失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 请求二维码URL
     */
    private void requestAgentURL(){
        // An empty body is posted; only the path differs between the two modes.
        JSONObject params = new JSONObject();
        loadProgressDialog.setMessage("请求中");
        loadProgressDialog.show();
        String qrCodeURL_Suffix_Path = "";
        if (fromType == 1){
            qrCodeURL_Suffix_Path = "/app/h5liu/qrcode";

        }else {
            qrCodeURL_Suffix_Path = "/app/unicon/qrcode";
        }
        commonPresenter.requestPost(qrCodeURL_Suffix_Path, params, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Closes the request progress dialog; if the response holds a URL, the QR task
                // reopens it with its own message.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // A missing qrcode key and an empty string both fall to the retry toast, the same
                // message doFailure shows.
                if (result.getData().containsKey("qrcode") && !result.getData().getString("qrcode").equals("")){
                    new qrCodeCreateAsyncTask().execute(result.getData().getString("qrcode"));
                }else {
                    Toast.makeText(mContext, "请求URL数据失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> result, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, result, sharePreferenceHelper);
                Toast.makeText(mContext, "请求URL数据失败，请重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null for empty text, a negative size or an encoding error; otherwise ZXing's QR
     * writer fills a widthPix by heightPix bit matrix, and each set bit becomes the black colour
     * and each clear bit the white one. Empty hint arguments are left out so ZXing's defaults
     * apply.
     */
    public Bitmap qrCodeCreate(String text, int widthPix, int heightPix, String character_set, String ErrorCorrectionLevel, String margin, int black, int white){
        if (TextUtils.isEmpty(text))
            return null;
        if (widthPix < 0 || heightPix < 0) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            if (!TextUtils.isEmpty(character_set))
                hints.put(EncodeHintType.CHARACTER_SET, character_set); // 设置二维码字符编码
            if (!TextUtils.isEmpty(ErrorCorrectionLevel))
                hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel); // 设置二维码容错率
            if (!TextUtils.isEmpty(margin))
                hints.put(EncodeHintType.MARGIN, margin);// 设置二维码边距

            //创建比特矩阵(位矩阵)的QR码编码的字符串
            BitMatrix result = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hints);
            // 使用比特矩阵画图像
            int[] pixels = new int[widthPix * heightPix];
            // Row-major fill: pixel (x, y) goes to index y * widthPix + x, so with width 800 the
            // point x=3, y=2 lands at 1603.
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (result.get(x, y)) {
                        pixels[y * widthPix + x] = black;
                    } else {
                        pixels[y * widthPix + x] = white;
                    }
                }
            }
            // ARGB_8888 keeps the exact colour ints passed in; setPixels then copies the array
            // with a stride equal to the width.
            Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes the bitmap as a JPEG at quality 80 into a qrCode folder on external storage, or into
     * the app's own Downloads files directory on Android 10 and later, then hands the file path to
     * MoveFileAsyncTask for the copy into public storage.
     */
    public void saveImageToGallery(Bitmap bitmap, String fileName) {
        // 首先保存图片
        File appDir;
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()+ File.separator + "qrCode";

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appDir = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            savePath = appDir.getPath();
        }

        // Creates just the final directory level when it is missing.
        appDir = new File(savePath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();
            // The copy task starts only after the stream is closed, so it reads a complete file; a
            // write error shows the save-failed toast instead.
            new MoveFileAsyncTask().execute(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            App.showToast("保存失败");
        }
    }

    /**
     * Returns a map with status (the Boolean from moveFile) and filePath; onPostExecute reads only
     * status to pick the toast.
     */
    private class MoveFileAsyncTask extends AsyncTask<String, String, HashMap<String, Object>>{
        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            String filePath =  strings[0];
            File file = new File(filePath);

            HashMap<String, Object> map = new HashMap<>();
            boolean status = moveFile(file);
            map.put("status", status);
            map.put("filePath", filePath);

            Uri uri;
            File file2 = new File(filePath);
            uri = Uri.fromFile(file2);
            // Asks the media scanner to index the local JPEG whether or not the copy succeeded.
            Intent intent =  new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            return map;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> map) {

            if((boolean) map.get("status") == true){
                App.showToast("已保存到相册");
            }else {
                App.showToast("保存失败");
            }
        }
    }

    /**
     * The dialog listener passes a type code; only 1, the save button, triggers saveQrCode with
     * the same bitmap that was displayed.
     */
    private void showQrCodeDialog(Bitmap bitmap){
        qrCodeDialog = new QrCodeDialog
                .Builder(mContext)
                .setTitle("生成二维码")
                .setBtnLabel("保存二维码")
                .setImageResource(bitmap)
                .setOnDialogConfirmListener(type -> {
                    if (type == 1) {
                        //保存二维码
                        saveQrCode(bitmap);
                    }
                })
                .create(true);
        qrCodeDialog.show();
    }

    /**
     * Names the file from the current time to the second, a 14-digit yyyyMMddHHmmss stamp plus
     * .jpg, so two saves within the same second produce the same name.
     */
    private void saveQrCode(Bitmap bitmap){
        if (bitmap == null){
            Toast.makeText(mContext, "二维码图片不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        String fileUniqueId = sdf.format(new Date()) + ".jpg";
        //保存图片
        saveImageToGallery(bitmap, fileUniqueId);
    }

    /**
     * Picks the destination: below Android 10 a file Uri with the same name in the public
     * Downloads directory, on 10 and later a new MediaStore entry in Downloads with that display
     * name; either Uri is then filled by copySandFileToExternalUri.
     */
    private boolean moveFile(File file) {
        ContentResolver resolver = null;
        Uri uri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File file2 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            uri = Uri.fromFile(new File(file2 + File.separator + file.getName()));
        } else {
            resolver = getContentResolver();
            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        }
        return copySandFileToExternalUri(mContext, file.getAbsolutePath(), uri);
    }

    /**
     * Streams the source file into the destination Uri in 1024-byte chunks and reports true when
     * no exception occurs; any exception, such as one from opening the Uri, yields false.
     */
    private boolean copySandFileToExternalUri(Context context, String path, Uri dstUri) {
        ContentResolver resolver = context.getContentResolver();
        boolean isSuccess = false;
        OutputStream out = null;
        FileInputStream in = null;
        try {
            out = resolver.openOutputStream(dstUri);
            File srcFile = new File(path);
            if (srcFile.exists()) {
                in = new FileInputStream(srcFile);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
            }
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
        } finally {
            // Both streams are closed whatever happened, output first; a close error is only
            // logged and does not change the returned flag.
            try {
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return isSuccess;
    }

    /**
     * Links the storage permission request to its result in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_CODE = 1000;
    private MyConfirmNDialog permissionDialog;

    /**
     * With WRITE_EXTERNAL_STORAGE already granted the URL is requested at once; otherwise an
     * explanation dialog comes first, and the system request follows only if the user confirms.
     */
    private void checkUserPermissions(){
        boolean status = PermissionManager.checkUserPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (status){
            requestAgentURL();
        }else{
            showPermissionDialog("我们将申请您的\"存储权限\"，用于将二维码图片保存到相册。");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Returning from the storage permission prompt started by showPermissionDialog continues
        // the QR flow by requesting the URL.
        switch (requestCode){
            case PERMISSION_REQUEST_CODE:
                requestAgentURL();
                break;
        }
    }

    private void showPermissionDialog(String hint){
        permissionDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(hint, "去开启")
                .setOnDialogConfirmListener(status -> {
                    // Status 1 is the confirm button; any other status closes without asking the
                    // system for the permission.
                    if (status == 1) {
                        // 请求存储权限
                        ActivityCompat.requestPermissions(YXuanHandleMainActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                    }
                })
                .create(true);
        permissionDialog.show();

    }
}
