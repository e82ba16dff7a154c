/*
 * Shows a web page in a full-screen WebView whose page can upload camera photos and close the
 * screen through a JavaScript bridge. actionStart passes a title and an entry URL as extras, and
 * initWidget reads them. initData either builds the WebView at once or first asks for camera
 * permission, plus storage permission on API 28 and below; in that case the WebView is built only
 * from onRequestPermissionsResult, and only when every permission is granted. A file chooser
 * request from the page stores its callback in uploadMessage and launches the camera with a
 * FileProvider URI kept in cameraPhotoUri. onActivityResult answers that callback with the URI or
 * null and then clears both fields.
 */
package com.bratetra.role.user.layout.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MakerApplyWVActivity extends BaseActivity {

    /**
     * REQUEST_CODE_CAMERA is matched in onActivityResult and REQUEST_CODE_PERMISSIONS in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAMERA = 1001;
    private static final int REQUEST_CODE_PERMISSIONS = 1002;

    /**
     * Both start empty, but initWidget overwrites them with the intent extras, which are null when
     * not set; initData and isEntryOrigin check for null.
     */
    private String title = "", zopURL = "";
    private ImageView ivGoBack;
    private TextView tvTitle;
    private WebView webView;
    /**
     * Pending page callback from onShowFileChooser. At most one is held, and each must be answered
     * once, with a URI array or null, before it is dropped.
     */
    private ValueCallback<Uri[]> uploadMessage;
    /**
     * Content URI of the file the camera writes into; set before the camera is launched, then read
     * and cleared in onActivityResult.
     */
    private Uri cameraPhotoUri;

    /**
     * The extra keys "title" and "zopURL" must match the ones read in initWidget.
     */
    public static void actionStart(Context context, String title, String zopURL) {
        Intent intent = new Intent(context, MakerApplyWVActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("zopURL", zopURL);
        context.startActivity(intent);
    }

    /**
     * Lets the layout draw under a transparent status bar on API 21 and above.
     */
    @Override
    protected int getContextLayoutId() {
        //设置状态栏颜色为透明色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        return R.layout.activity_maker_apply_wv;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        title = getIntent().getStringExtra("title");
        zopURL = getIntent().getStringExtra("zopURL");
        ivGoBack = (ImageView) findViewById(R.id.Layout_Nav_Title_ivGoBack);
        tvTitle = (TextView) findViewById(R.id.Layout_Nav_Title_tvTitle);
    }

    @Override
    protected void initData() {
        super.initData();
        // Falls back to a default title when the extra is missing or empty.
        tvTitle.setText(title == null || title.isEmpty() ? "业务办理" : title);

        // Mirrors onBackPressed. webView stays null until initX5WebView runs, for example while
        // the permission dialog is showing, so the null check sends the arrow straight to finish.
        ivGoBack.setOnClickListener(view -> {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
            } else {
                finish();
            }
        });

        // 检查权限
        if (needPermissions()) {
            // The WebView is not built on this path; onRequestPermissionsResult builds it once
            // everything is granted, or finishes the screen.
            requestPermissions();
        } else {
            initX5WebView();
        }
    }

    /**
     * True if camera permission is missing, or, on API 28 (P) and below, write-storage permission
     * is missing; on API 29 and above storage is not checked.
     */
    private boolean needPermissions() {
        boolean needCamera = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED;
        boolean needStorage = Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED;
        return needCamera || needStorage;
    }

    /**
     * Asks for the same set that needPermissions checks: camera always, plus write storage only on
     * API 28 and below, so the two methods must change together.
     */
    private void requestPermissions() {
        String[] permissions;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
        } else {
            permissions = new String[]{
                    Manifest.permission.CAMERA
            };
        }
        ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_PERMISSIONS);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A single denied entry, or an empty grantResults from a cancelled request, closes the
        // screen.
        if (requestCode == REQUEST_CODE_PERMISSIONS) {
            boolean allGranted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                initX5WebView();
            } else {
                Toast.makeText(this, "缺少必要权限，无法调用相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Finds the WebView, enables JavaScript, DOM storage and file/content access, installs the
     * bridge and both clients, then loads zopURL. The clients are set before loadUrl so that the
     * first page's events reach them.
     */
    private void initX5WebView() {
        webView = findViewById(R.id.LianTongZop_wViewContent);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        // 开启文件相关访问
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(true);

        // 注意：JS调用Android接口需与H5对应
        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        webView.setWebViewClient(new WebViewClient() {
            // Every navigation is loaded in this same WebView instead of being passed to another
            // app; returning true marks the load as handled here.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // A loading indicator covers each page start. It is removed in onPageFinished or
                // onReceivedError, so both paths call hideLoading.
                showLoading(false, "加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView webView, WebResourceRequest resourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, resourceRequest, webResourceError);
                hideLoading();
            }
        });

        // --- WebChromeClient 关键部分 ---
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // 确保上一次的回调被清理
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                }
                // The callback is kept until onActivityResult answers it, or until a failure path
                // in openCameraForPicture does. The chooser params are not read, so any file input
                // opens the camera whatever types it accepts.
                uploadMessage = filePathCallback;

                // 直接调用我们的拍照方法
                openCameraForPicture();
                return true; // 返回 true 表示我们已经处理了这个请求
            }

            // 权限请求相关
            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // Grants the requested resources only when the request's host equals the host of
                // the entry URL, ignoring case; every other origin is denied.
                if (isEntryOrigin(request.getOrigin())) {
                    request.grant(request.getResources());
                } else {
                    request.deny();
                }
            }
        });

        webView.loadUrl(zopURL);
    }

    private boolean isEntryOrigin(Uri origin) {
        if (origin == null || origin.getHost() == null || zopURL == null) {
            return false;
        }
        String entryHost = Uri.parse(zopURL).getHost();
        return entryHost != null && entryHost.equalsIgnoreCase(origin.getHost());
    }

    /**
     * 直接使用系统相机拍照
     */
    private void openCameraForPicture() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app can take the picture, the pending callback is answered with null so the page's
        // file input is released rather than left waiting.
        if (takePictureIntent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "设备无可用相机", Toast.LENGTH_SHORT).show();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }

        File photoFile = null;
        try {
            // The file must exist before FileProvider can map it. The authority is the package
            // name plus ".provider" and has to match the provider declared for this app.
            photoFile = createImageFile();
            cameraPhotoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        } catch (IOException ex) {
            Log.e("X5Camera", "创建图片文件失败", ex);
            Toast.makeText(this, "无法创建图片文件", Toast.LENGTH_SHORT).show();
            if (uploadMessage != null) {
                uploadMessage.onReceiveValue(null);
                uploadMessage = null;
            }
            return;
        }

        // The camera writes the full image to cameraPhotoUri, which is why onActivityResult never
        // reads the returned intent's data; the write grant lets the camera app write through the
        // content URI.
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri);
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(takePictureIntent, REQUEST_CODE_CAMERA);
    }

    /**
     * 创建一个用于存放拍照照片的文件
     */
    private File createImageFile() throws IOException {
        // The prefix follows the pattern X5_IMG_yyyyMMdd_HHmmss_. createTempFile appends a unique
        // part and ".jpg", so two shots taken in the same second still get different files.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "X5_IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        return File.createTempFile(imageFileName, ".jpg", storageDir);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CAMERA) {
            // A camera result that arrives with no pending callback is ignored.
            if (uploadMessage == null) return;

            Uri[] results = null;
            // resultCode 检查是防止用户取消拍照
            if (resultCode == Activity.RESULT_OK && cameraPhotoUri != null) {
                // Only RESULT_OK with a recorded URI yields a one-element array; a cancel passes
                // null, which tells the WebView that no file was chosen.
                results = new Uri[]{cameraPhotoUri};
            }

            uploadMessage.onReceiveValue(results);
            // Both fields are cleared so the next chooser starts fresh and a later result cannot
            // reuse this photo.
            uploadMessage = null;
            cameraPhotoUri = null; // 清理
        }
    }

    @Override
    protected void onDestroy() {
        // The null check covers screens closed before permissions were granted, when the WebView
        // was never built.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same history-first rule as the nav back arrow in initData.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * JavaScript接口类
     * 供Web页面调用
     */
    public class WebAppInterface {

        /**
         * JavaScript bridge calls may arrive off the UI thread, so finish is posted through
         * runOnUiThread.
         */
        @JavascriptInterface
        public void closeActivity() {
            runOnUiThread(() -> finish());
        }
    }
}
