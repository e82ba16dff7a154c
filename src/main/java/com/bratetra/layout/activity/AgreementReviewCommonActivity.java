/*
 * Shows an agreement page from a URL in a WebView and holds back its next button through a
 * countdown. onCreate reads the URL from the launching intent, binds the two views and wires the
 * button, then starts the countdown and loads the page. A java.util.Timer ticks once a second on a
 * background thread and posts messages to mHandler, which updates the button label on the main
 * thread and enables the button when the count ends. Pressing the button sends a local broadcast
 * and finishes the screen; file-upload requests from the page go to a system image picker and come
 * back through onActivityResult.
 */
package com.bratetra.layout.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bratetra.R;
import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.JavaScriptMethods;
import com.bratetra.widget.dialog.LoadProgressDialog;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 类型说明：协议审查 通用
 */
public class AgreementReviewCommonActivity extends AppCompatActivity implements View.OnClickListener {

    private Context mContext;
    private LoadProgressDialog loadProgressDialog;
    private LocalBroadcastManager localBroadcastManager;

    //控件
    private WebView wViewContent;
    private Button btnNext;

    /**
     * Null whenever no countdown is running; cancelCountDownTimer resets it, so a later start
     * creates a new Timer, because a cancelled Timer cannot schedule again.
     */
    private Timer countDownTimer;//倒计时工具

    /**
     * Set to an empty string when the intent carries no URL, so it is never null once
     * viewsDataInit has run.
     */
    private String jumpURL = "";

    /**
     * Callers start the screen through this method so the URL travels under the extra key jumpURL,
     * which baseDataInit reads back.
     */
    public static void actionStart(Context context, String jumpURLValue) {
        Intent intent = new Intent(context, com.bratetra.layout.activity.AgreementReviewCommonActivity.class);
        intent.putExtra("jumpURL", jumpURLValue);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_review_common);
        // Order matters: baseDataInit sets jumpURL, mContext and the broadcast manager that the
        // later steps use, and bindViews must precede viewsAddListener, which sets the listener on
        // btnNext.
        baseDataInit();
        bindViews();
        viewsAddListener();
        viewsDataInit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no more ticks reach the handler after the screen is gone.
        cancelCountDownTimer();
    }

    private void returnToOriginPage() {
        // Sent through LocalBroadcastManager, so only receivers registered in this app's process
        // for this action get it, before this screen finishes.
        Intent changeScreen = new Intent("com.bratetra.RECEIVER_FRAUD_NOTICE_FINISH");
        localBroadcastManager.sendBroadcast(changeScreen);
        AgreementReviewCommonActivity.this.finish();
    }

    //加载
    private void showLoading(Boolean cancelable, String message) {
        // One dialog is reused; if it is already showing, it is dismissed and shown again with the
        // new message and cancel setting.
        if (loadProgressDialog == null) {
            loadProgressDialog = new LoadProgressDialog(mContext, "加载中");
        }
        if (loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
        loadProgressDialog.setCancelable(cancelable);
        loadProgressDialog.setMessage(message);
        loadProgressDialog.show();
    }

    /**
     * 隐藏加载
     */
    public void hideLoading() {
        // Does nothing when no dialog was created or when it is already hidden.
        if (null != loadProgressDialog && loadProgressDialog.isShowing()) {
            loadProgressDialog.dismiss();
        }
    }

    /**
     * 数据初始化
     */
    private void baseDataInit() {
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        jumpURL = getIntent().getStringExtra("jumpURL");
    }

    /**
     * 绑定页面
     */
    private void bindViews() {
        wViewContent = (WebView) findViewById(R.id.Agreement_Review_Common_wViewContent);
        btnNext = (Button) findViewById(R.id.Agreement_Review_Common_btnNext);
    }

    /**
     * 页面监听相关
     */
    private void viewsAddListener() {
        //按钮 - 下一步
        btnNext.setOnClickListener(AgreementReviewCommonActivity.this::onClick);
    }

    /**
     * 页面数据初始化
     */
    private void viewsDataInit() {
        //开始反诈通知倒计时
        startCountDownTimer();

        // Uri.parse and the host checks below need a non-null string.
        if (jumpURL == null) {
            jumpURL = "";
        }

        wViewContent.getSettings().setJavaScriptEnabled(true);
        // Pages are always fetched from the network rather than the WebView cache, and on API 21
        // and above an HTTPS page may not load HTTP resources.
        wViewContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wViewContent.getSettings().setBlockNetworkImage(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            wViewContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        // MyClient keeps same-host links inside this WebView and shows the loading dialog for each
        // page; MyWebChromeClient sets the activity title and handles file pickers.
        wViewContent.setWebViewClient(new MyClient());
        wViewContent.setWebChromeClient(new MyWebChromeClient());
        // Only the app's own agreement host gets the page bridge; links stay on the host loaded.
        if ("portal.example".equals(Uri.parse(jumpURL).getHost())) {
            wViewContent.addJavascriptInterface(new JavaScriptMethods(this, wViewContent), "jsInterface");
        }
        wViewContent.loadUrl(jumpURL);
    }

    /**
     * 开始倒计时
     */
    private void startCountDownTimer() {
        // Worked count: CDValue starts at 6, the first tick comes after 1000 ms and shows 5, and
        // later ticks count down to 0 at the sixth second. The seventh tick finds 0, stops the
        // timer and sends 1002, so the button changes after about seven seconds.
        CDValue = 6;
        if (null == countDownTimer) {
            countDownTimer = new Timer();
        }
        countDownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's thread, so it changes no views itself and only posts
                // messages; mHandler applies them to the views.
                if (CDValue > 0) {
                    CDValue--;
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = CDValue;
                    mHandler.sendMessage(message);
                } else {
                    cancelCountDownTimer();
                    mHandler.sendEmptyMessage(1002);
                }
            }
        }, 1000, 1000);
    }

    /**
     * 停止倒计时
     */
    private void cancelCountDownTimer() {
        // Called both from the timer thread and from onDestroy; cancel stops further runs, and
        // dropping the reference lets the next start make a fresh Timer.
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    // 覆盖按键行为：按返回键时，若WebView可以返回，则返回上一页面；否则，退出（默认）
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView's own history; only when there is no earlier page does the
        // default handling close the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && wViewContent.canGoBack()) {
            wViewContent.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.Agreement_Review_Common_btnNext) {
            //返回
            returnToOriginPage();
        }
    }


    /**
     * Created with the no-argument constructor while the activity is being constructed, so it uses
     * the main thread's looper and its handleMessage may touch views.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case 1001:
                    // msg.arg1 carries the seconds left, from 5 down to 0.
                    btnNext.setText("请认真阅读协议内容【" + msg.arg1 + "s】");
                    break;
                case 1002:
                    btnNext.setText("开始签字");
                    // The only place in this class that enables the button, so moving on depends
                    // on the countdown finishing.
                    btnNext.setEnabled(true);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Pending upload callbacks: the single-Uri one comes from the openFileChooser overloads and
     * the array one from onShowFileChooser; each is cleared once answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Request code that ties onActivityResult back to openImageChooserActivity.
     */
    private final static int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Seconds remaining; decremented only on the Timer thread and reset to 6 by
     * startCountDownTimer.
     */
    private int CDValue = 6;

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        // 获取网页页面标题
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // A title containing https is replaced with a fixed label before it becomes the
            // activity title.
            if (title != null && title.contains("https")) {
                title = "小民快赚";
            }
            setTitle(title);
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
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

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells WebView that this activity will answer filePathCallback, which
            // onActivityResultAboveL does.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }

    private void openImageChooserActivity() {
        // Asks for one openable image through a system chooser; the result returns under
        // FILE_CHOOSER_RESULT_CODE.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // A result with no pending callback is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // Null when the picker was cancelled or returned no intent; only the single-Uri path
            // uses it.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            // The array callback takes precedence when both callbacks are pending.
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        // Stays null when the user cancels, and the callback is still answered with null so the
        // page's request completes.
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multiple selections arrive as ClipData items, but a non-null data string
                // replaces that list: for example, three clip items plus a data string yield a
                // single Uri.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        // Cleared so a later result is not delivered to a callback that was already answered.
        uploadMessageAboveL = null;
    }

    class MyClient extends WebViewClient {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Compared against the starting URL's host: a link to another path on the same host
            // loads here, while a link to another host opens in another app through ACTION_VIEW
            // and is ignored if no app can handle it.
            String host = request.getUrl().getHost();
            if (host != null && host.equals(Uri.parse(jumpURL).getHost())) {
                view.loadUrl(request.getUrl().toString());
            } else {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                } catch (ActivityNotFoundException ignored) {
                }
            }
            // Always true, since every URL has been handled above and the WebView must not load it
            // again itself.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Not cancelable, so the dialog stays until onPageFinished hides it.
            showLoading(false, "加载中");
        }

        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideLoading();
        }
    }
}
