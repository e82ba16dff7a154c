/*
 * Shows a web page in a WebView, opened by actionStart with the target address in the "jumpURL"
 * extra. onCreate sets a transparent status bar, then runs baseDataInit, bindViews,
 * viewsAddListener and viewsDataInit in that order, since each step uses fields the one before it
 * set. Links on the same host as jumpURL stay in the WebView, while other hosts are handed to an
 * external ACTION_VIEW handler. Page titles fill the nav title, and back navigation walks the page
 * history before closing. File-upload requests from the page open an image picker whose result
 * returns through one of two stored ValueCallbacks.
 */
package com.bratetra.NViews;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.bratetra.R;
import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.JavaScriptMethods;
import com.bratetra.widget.dialog.LoadProgressDialog;

public class AdvertJumpActivity extends AppCompatActivity {

    /**
     * Request code that onActivityResult matches to recognise the image picker's result.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    // 实现网页上传图片
    private ValueCallback<Uri> uploadMessage;
    /**
     * Callback stored by onShowFileChooser, taking an array of Uris; like uploadMessage, it is set
     * back to null after it receives its value.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    public static void actionStart(Context mContext, String jumpURL) {
        Intent intent = new Intent(mContext, AdvertJumpActivity.class);
        intent.putExtra("jumpURL", jumpURL);
        mContext.startActivity(intent);
    }

    private LoadProgressDialog loadProgressDialog;

    /**
     * Creates the dialog lazily on first use, so mContext must already be set by baseDataInit. A
     * dialog that is already showing is dismissed first, so the new cancelable flag and message
     * apply on a fresh show.
     */
    private void showLoading(Boolean isCancelable, String message) {
        if (loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(mContext, "加载中");
        }
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        loadProgressDialog.setCancelable(isCancelable);
        loadProgressDialog.setMessage(message);
        loadProgressDialog.show();
    }

    public void hideLoading() {
        if (loadProgressDialog != null) {
            if (loadProgressDialog.isShowing()) {
                loadProgressDialog.dismiss();
            }
        }
    }

    /**
     * 初始化所有的全局变量
     */
    private String jumpURL = "";
    private Context mContext;

    private void baseDataInit() {
        mContext = this;
        // getStringExtra returns null when the extra is missing; viewsDataInit turns that null
        // into an empty string before loading.
        jumpURL = getIntent().getStringExtra("jumpURL");
    }

    /**
     * 绑定控件
     */

    private TextView tvTitle;
    private ImageView ivGoBack;
    private WebView wViewContent;

    private void bindViews() {
        tvTitle = findViewById(R.id.Layout_Nav_Title_tvTitle);
        ivGoBack = findViewById(R.id.Layout_Nav_Title_ivGoBack);
        wViewContent = findViewById(R.id.AdvertJump_wViewContent);
    }

    /***
     * 绑定监听事件
     */
    private void viewsAddListener() {
        // Steps back through page history while there is an earlier page, and only then finishes
        // the activity.
        ivGoBack.setOnClickListener(v -> {
            if (wViewContent.canGoBack()) {
                wViewContent.goBack();
            } else {
                finish();
            }
        });
    }

    /**
     * 初始化控件绑定的数据
     */
    private void viewsDataInit() {
        tvTitle.setText("");
        if (null == jumpURL) {
            jumpURL = "";
        }
        wViewContent.getSettings().setJavaScriptEnabled(true);
        wViewContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wViewContent.getSettings().setBlockNetworkImage(false);
        // On API 21 and above mixed content is refused, so an https page cannot pull in http
        // resources; older versions keep the WebView default.
        if (Build.VERSION.SDK_INT >= 21) {
            wViewContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wViewContent.setWebViewClient(new MyClient());
        wViewContent.setWebChromeClient(new MyWebChromeClient());
        // Exposes a JavaScriptMethods object, built with this activity and the WebView, to page
        // scripts under the name jsInterface.
        wViewContent.addJavascriptInterface(new JavaScriptMethods(AdvertJumpActivity.this, wViewContent), "jsInterface");
        wViewContent.loadUrl(jumpURL);

    }

    class MyClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // The host of jumpURL is parsed afresh on each request; a request URL with no host
            // always takes the external branch.
            String host = request.getUrl().getHost();
            if (host != null && host.equals(Uri.parse(jumpURL).getHost())) {
                view.loadUrl(request.getUrl().toString());
            } else {
                try {
                    // Any ActivityNotFoundException is swallowed, so a link that no installed app
                    // can open simply does nothing.
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Returning true marks every request as handled here, including the external ones, so
            // the WebView does not load them a second time.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shown as non-cancelable while a page loads and dismissed by onPageFinished; each new
            // navigation or redirect runs onPageStarted again and re-shows it.
            showLoading(false, "加载中");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }
    }

    class MyWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);          //这里接收到的title就是当前网页的标题
            // A title containing https is taken to be an address rather than a real title and is
            // replaced by the fixed fallback title, which is also used for a null title.
            if (title != null && title.contains("https")) {
                title = "小民快赚";
            }
            tvTitle.setText(title != null ? title : "小民快赚");
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile) {
            uploadMessage = uploadFile;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        /**
         * Returning true tells the WebView the chooser is being handled, so the stored callback
         * must later receive a value; onActivityResultAboveL sends one, null on cancel.
         */
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key follows page history first; with no earlier page it falls through to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && wViewContent.canGoBack()) {
            wViewContent.goBack();   //后退
            return true;    //已处理
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //沉浸透明状态栏
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        setContentView(R.layout.activity_advert_jump);
        baseDataInit();
        bindViews();
        viewsAddListener();
        viewsDataInit();
    }

    // 实现网页上传图片
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A picker result with no pending callback is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled result or missing data becomes null, and that null is still passed on so
            // the waiting callback is completed.
            Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
            // The array callback takes priority when set; the single-Uri callback gets the result
            // only when it is the one pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, data);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        // Any result other than RESULT_OK leaves results null, which the WebView treats as a
        // cancelled choice.
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive in ClipData, with one Uri copied per item in order.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // A data string, when present, replaces the ClipData list with a single Uri; for
                // example, three ClipData items plus a data string yield a one-element array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // The callback is cleared after delivery so a later result cannot be sent to a request
        // that has already finished.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }
}
