/*
 * Fetches a channel promotion QR code image link and a share link through the presenter, shows the
 * image with Glide, and lets the user open the poster screen or copy the link and then launch a
 * fixed external app. initData turns the refresh spinner on and starts the request.
 * requestChannelQRCodeLinkSuccess or requestChannelQRCodeLinkFailed turns the spinner off, and the
 * success path fills qrCodeLink and shareContext. shareContext is state shared with onClick, which
 * refuses to share until it is non-empty. The class also holds helpers that encode text into a QR
 * bitmap with ZXing, write a bitmap as a JPEG and register it with MediaStore, and copy a file to
 * a content Uri; mBitmap carries the encoded image from the encoding task to the save path.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;
import com.bratetra.widget.dialog.LinkShareBottomDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

//渠道商-渠道商补贴-渠道商推广二维码
public class ChannelPromoteQRCodeActivity extends BaseMvpActivity<ChannelDataModulePresenter>
        implements View.OnClickListener, IChannelDataModuleContract.IView {

    /**
     * Assigned in initWidget; Glide, the dialog builder, the save tasks and startActivity all
     * receive this field, so it must be set before any of them run.
     */
    private Context mContext;

    //导航
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    //下拉刷新
    @BindView(R.id.Channel_Promote_QRCode_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;

    //二维码图片地址
    @BindView(R.id.Channel_Promote_QRCode_ivQRCode)
    ImageView ivQRCode;
    //跳转到保存二维码页面
    @BindView(R.id.Channel_Promote_QRCode_btnSave)
    Button btnSave;
    //复制分享链接
    @BindView(R.id.Channel_Promote_QRCode_btnCopyLink)
    Button btnCopyLink;

    //申请权限的请求码
    private final int PERMISSION_REQUEST_CODE = 1010;
    /**
     * Written by qrCodeCreateAsyncTask on a background thread and read by the permission paths.
     * While it is null, saveQrCode only shows a toast.
     */
    private Bitmap mBitmap;
    /**
     * Both fields start as "" rather than null, so the isEmpty checks in onClick and the success
     * callback never throw before a response arrives.
     */
    private String qrCodeLink = "";
    //分享的链接地址
    private String shareContext = "";

    /**
     * Passes no extras, so everything the screen shows comes from the request started in initData.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelPromoteQRCodeActivity.class);
        context.startActivity(intent);
    }

    /**
     * On API 21 and above, content is laid out under a transparent status bar. The
     * light-status-bar flag, which gives dark icons, only takes effect from API 23.
     */
    @Override
    protected int getContextLayoutId() {
        //根据版本是否透明化状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_channel_promote_qrcode;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // Set here because every later helper takes mContext as its Context.
        mContext = this;

        //绑定点击事件
        ivGoBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCopyLink.setOnClickListener(this);

        //下拉刷新布局配置(取消下拉刷新，颜色值)
        swipeRefreshLayout.setEnabled(false);
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("推广二维码");

        //请求渠道商推广二维码链接
        requestChannelQRCodeLink();
    }

    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }

    /**
     * 请求渠道商推广二维码链接
     */
    private void requestChannelQRCodeLink() {

        //启动刷新组件
        if (!swipeRefreshLayout.isRefreshing()) {
            // Shows the spinner. Each of the two request callbacks turns it off again.
            swipeRefreshLayout.setRefreshing(true);
        }

        // The request carries an empty JSON object; no parameters are sent from this screen.
        JSONObject parameters = new JSONObject();
        mPresenter.requestChannelQRCodeLink(parameters);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the ids of the three views given this listener in initWidget.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: {
                finish();
                break;
            }
            case R.id.Channel_Promote_QRCode_btnSave: {
                //跳转到推广海报页面
                ChannelPromotionPosterActivity.actionStart(mContext);
                break;
            }
            case R.id.Channel_Promote_QRCode_btnCopyLink: {
                //复制分享链接

                if (shareContext.isEmpty()) {
                    showToast("分享链接内容不能为空");
                    return;
                }

                // The dialog does the copying; nothing reaches the clipboard until the user picks
                // the copy option.
                showShareDialog(shareContext);

                break;
            }
        }
    }

    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject responseInfo) {

        //关闭刷新
        swipeRefreshLayout.setRefreshing(false);

        //获取图片地址
        qrCodeLink = getJsonValue(responseInfo, "qrCodeImage");
        //获取分享链接
        shareContext = getJsonValue(responseInfo, "shareContext");

        // Both fields are assigned before this check. When only one of them is empty, the other
        // still keeps its new value.
        if (qrCodeLink.isEmpty() || shareContext.isEmpty()) {
            swipeRefreshLayout.setRefreshing(false);
            showToast("返回数据异常，请重试");
            return;
        }

        //设置到控件
        setImageURL(ivQRCode, "https://image-host.example/" + qrCodeLink, R.mipmap.icon_channel_qrcode_placeholder);
    }

    @Override
    public void requestChannelQRCodeLinkFailed() {
        swipeRefreshLayout.setRefreshing(false);
        showToast("返回数据异常，请重试");
    }

    /**
     * The same drawable is shown while loading and after a failed load. Passing the activity as
     * context ties the Glide request to this activity's lifecycle.
     */
    public void setImageURL(ImageView imageView, String imageURL, int errorImagePlaceholder) {
        RequestOptions options = new RequestOptions();
        options.error(errorImagePlaceholder);//加载错误
        options.placeholder(errorImagePlaceholder);//加载中
        Glide.with(mContext).load(imageURL).apply(options).into(imageView);
    }

    /**
     * 生成二维码
     */
    private class qrCodeCreateAsyncTask extends AsyncTask<String, String, Bitmap> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Runs off the main thread. It encodes qrCodeLinks[0] into an 800x800 black-on-white
         * bitmap with error correction level "H" and a margin of 1. The result is also stored in
         * mBitmap so the save path can reach it.
         */
        @Override
        protected Bitmap doInBackground(String... qrCodeLinks) {
            //获取二维码地址
            String qrCodeLink = qrCodeLinks[0];
            //生成二维码
            mBitmap = qrCodeCreate(qrCodeLink, 800, 800, "UTF-8",
                    "H", "1", Color.BLACK, Color.WHITE);
            return mBitmap;
        }

        /**
         * Runs on the main thread, so views can be touched here. A null bitmap means qrCodeCreate
         * rejected its input or ZXing threw a WriterException.
         */
        @Override
        protected void onPostExecute(Bitmap bitmap) {

            //关闭刷新
            swipeRefreshLayout.setRefreshing(false);

            if (bitmap != null) {
                ivQRCode.setImageBitmap(bitmap);
            } else {
                showToast("二维码生成失败");
            }
        }
    }

    /**
     * 检查权限是否存在
     */
    private void checkUserPermissions() {
        // If write permission is already held, the image is saved at once. Otherwise the outcome
        // arrives in onRequestPermissionsResult, which saves the same mBitmap.
        boolean permission = PermissionManager.checkUserPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission) {
            saveQrCode(mBitmap);
        } else {
            //申请权限
            ActivityCompat.requestPermissions(ChannelPromoteQRCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //接收权限结果
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrCode(mBitmap);
        } else {
            showToast("拒绝权限将无法使用相关保存功能");
        }
    }

    /**
     * 生成二维码
     *
     * @param data              需要转二维码的内容
     * @param QR_WIDTH          二维码的宽度，像素为单位
     * @param QR_HEIGHT         二维码的高度，像素为单位
     * @param character_set     编码方式
     * @param error_correction：容错等级
     * @param margin            边框距
     * @param colorBlack:       黑色色块
     * @param colorWhite:       白色色块
     */
    public Bitmap qrCodeCreate(String data, int QR_WIDTH, int QR_HEIGHT,
                               String character_set, String error_correction, String margin,
                               int colorBlack, int colorWhite) {
        // Empty data or a negative size returns null instead of reaching ZXing.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        if (QR_WIDTH < 0 || QR_HEIGHT < 0) {
            return null;
        }
        try {
            // A hint is added only when its string is non-empty; otherwise ZXing's default for
            // that hint applies.
            Hashtable<EncodeHintType, Object> hints = new Hashtable<>();
            //设置编码方式
            if (!TextUtils.isEmpty(character_set)) {
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            // 生成二维矩阵,编码时指定大小,不要生成了图片以后再进行缩放,这样会模糊导致识别失败
            BitMatrix matrix = new QRCodeWriter().encode(data,
                    BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints);

            // 二位矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            // Fills the array row by row: pixel (x, y) lands at y * QR_WIDTH + x. For example,
            // with width 800, (5, 2) goes to index 1605. ZXing returns a matrix at least as large
            // as the requested size, so get(x, y) stays in range.
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = colorBlack;
                    } else {
                        pixels[y * QR_WIDTH + x] = colorWhite;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            // With offset 0 and stride QR_WIDTH, one call copies the whole array into the bitmap.
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException is caught, so callers see null for an encoding
        // failure.
        return null;
    }

    /**
     * 保存图片文件并插入到相册
     */
    public void saveImageToGallery(Bitmap bitmap, String fileName) {
        // From API 29 the file goes to the app's own Downloads folder, which needs no storage
        // permission. Older versions write to a qrCode folder at the root of shared external
        // storage.
        String savePathRoot = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 适配Android 10
            savePathRoot = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        } else {
            savePathRoot = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrCode";
        }
        File savePathData = new File(savePathRoot);
        if (!savePathData.exists()) {
            // If the folder can't be created, opening the stream throws, and the IOException
            // handler tells the user the save failed.
            savePathData.mkdir();
        }
        // The name comes from saveQrCode's timestamp, which has one-second resolution, so two
        // saves in the same second write the same file.
        File file = new File(savePathData, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 80. The stream is flushed and closed before the path reaches the
            // background task, so the task reads a complete file.
            //通过io流的方式来压缩保存图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            // The try-with-resources block closes the stream again on exit; a second close of a
            // FileOutputStream has no effect.
            fos.close();
            //把path传入异步任务,返回成功值并处理
            new MoveFileAsyncTask().execute(file.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }


    /**
     * 保存二维码图片到相册
     */
    private void saveQrCode(Bitmap mBitmap) {
        //保存图片到本地
        if (mBitmap == null) {
            showToast("二维码图片不存在");
            return;
        }

        // Uses the device's local time to the second in the form yyyyMMddHHmmss plus ".jpg", so
        // names sort by save time.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String imageName = simpleDateFormat.format(new Date()) + ".jpg";
        saveImageToGallery(mBitmap, imageName);
    }

    /**
     * 文件移动到相册
     */
    private class MoveFileAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {

        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            // A missing file or a failed insert counts as failure. The scan broadcast is sent either way.
            boolean isOk = false;

            //获取路径
            String path = strings[0];

            try {
                // insertImage decodes the file at path, adds it to MediaStore as a new image and
                // returns its Uri string, or null on failure. The file in the save folder is left
                // in place.
                isOk = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), path, new File(path).getName(), null) != null;
            } catch (FileNotFoundException ignored) {
            }
            //最后通知图库更新路径
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
            // The result travels to onPostExecute boxed under the key "status"; the key must match
            // on both sides.
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("status", isOk);
            return hashMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> hashMap) {
            // The cast unboxes to a primitive boolean. This works because doInBackground always
            // puts the key.
            boolean status = (boolean) hashMap.get("status");
            if (status) {
                //file复制成功
                App.showToast("已保存到相册");
            } else {
                //复制失败
                App.showToast("保存失败");
            }
        }
    }

    /**
     * 移动文件到公共下载目录
     */
    private boolean moveFile(File file) {
        // Below API 29 the target is a file Uri in the public Downloads folder. From API 29 a
        // MediaStore row is inserted with the file's name and a Downloads relative path, and the
        // copy writes into that row.
        Uri outUri;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File outDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            outUri = Uri.fromFile(new File(outDirectory + File.separator + file.getName()));
        } else {
            ContentResolver contentResolver = getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, file.getName());
            contentValues.put(MediaStore.Files.FileColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            outUri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
        }
        return copySandFileToExternalUri(mContext, file.getAbsolutePath(), outUri);
    }

    /**
     * 拷贝文件到uri下
     *
     * @param context
     * @param fileInSand  文件路径
     * @param outFileUri  目标Uri
     * @return true              拷贝成功/失败
     */
    private boolean copySandFileToExternalUri(Context context, String fileInSand, Uri outFileUri) {
        // Copies the file in 1 KB chunks. Only an exception yields false, so a source file that
        // does not exist still returns true with nothing written.
        ContentResolver resolver = context.getContentResolver();
        OutputStream outputStream = null;
        FileInputStream inputStream = null;
        try {
            outputStream = resolver.openOutputStream(outFileUri);
            File file = new File(fileInSand);
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    //noinspection resource
                    outputStream.write(buffer, 0, len);
                    outputStream.flush();
                }
            }
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            // Errors while closing are printed and do not change the value already being returned.
            try {
                if (outputStream != null) {
                    //noinspection resource
                    outputStream.close();
                }
                if (inputStream != null) {
                    //noinspection resource
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns "" instead of null for a null object, an absent key or a null value, so callers can
     * call isEmpty on the result directly.
     */
    public String getJsonValue(JSONObject jsonObject, String id) {
        String val = "";
        if (null != jsonObject) {
            if (jsonObject.containsKey(id)) {
                if (null != jsonObject.getString(id)) {
                    val = jsonObject.getString(id);
                }
            }
        }
        return val;
    }

    /*复制-----------------------------------------------------------------------------------------------*/

    private boolean copyStr(String content) {
        // Puts content on the system clipboard as plain text. Any exception, such as a null
        // clipboard service, returns false so the dialog callback can report the failure.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboardManager.setPrimaryClip(clip);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /*分享到微信-----------------------------------------------------------------------------------------------*/
    /**
     * 弹窗管理器
     */
    private LinkShareBottomDialog shareDialog;

    /**
     * 显示分享到微信的弹窗
     */
    private void showShareDialog(String content) {
        // A new dialog is built on each tap and kept in shareDialog so openWeChat can dismiss it.
        // Only index 1 acts: it copies the link, shows a toast, then calls jumpToWeChatApp; other
        // indexes do nothing here.
        shareDialog = new LinkShareBottomDialog.Builder(mContext)
                .setContent(content)
                .setOnDialogConfirmListener(index -> {
                    //回调，1代表对应前端的复制
                    if (index == 1) {
                        //复制后跳转
                        if (copyStr(content)) {
                            showToast("复制成功");
                            jumpToWeChatApp();
                        } else {
                            showToast("复制失败");
                        }
                    }
                })
                .create();
        shareDialog.show();
    }

    /**
     * 跳转到微信应用
     */
    private void jumpToWeChatApp() {
        // isWeChatInstalled looks up a hard-coded package name; a NameNotFoundException is treated
        // as not installed.
        if (isWeChatInstalled(mContext)) {
            openWeChat(mContext);
        } else {
            showToast("请安装微信应用");
        }
    }

    /**
     * 判断是否安装了微信
     *
     * @param context 上下文对象
     * @return 已安装返回true，未安装返回false
     */
    private boolean isWeChatInstalled(Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 打开微信应用
     *
     * @param context 上下文对象
     */
    @SuppressLint("QueryPermissionsNeeded")
    private void openWeChat(Context context) {
        // getLaunchIntentForPackage returns null when the package has no launch activity. In that
        // case nothing happens and the dialog stays open. FLAG_ACTIVITY_NEW_TASK starts the app in
        // its own task.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            shareDialog.dismiss();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * The remaining IView callbacks have empty bodies. This screen only issues the QR code link
     * request, so only that request's two callbacks carry behaviour.
     */
    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestChannelNoticeListFailed() {

    }

    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestChannelOrderListFailed() {

    }

    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    @Override
    public void requestChannelOrderDetailSuccess(JSONObject jsonInfo) {

    }

    @Override
    public void requestChannelOrderDetailFailed() {

    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject jsonInfo) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

    }

    @Override
    public void requestCardTypeListSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestPromotionPosterTypeFailed() {

    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject jsonInfo) {

    }

    @Override
    public void requestPromotionPosterInfoFailed() {

    }

    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestPromotionContentListFailed() {

    }

    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject jsonInfo) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> jsonInfoList) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }
}
