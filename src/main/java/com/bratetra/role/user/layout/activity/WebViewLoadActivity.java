/*
 * Shows a titled page that loads a given URL inside an embedded WebView with JavaScript and DOM
 * storage on and caching off. actionStart passes the title and URL as extras. initWidget reads
 * them and sets up the WebView, and initData sets the title and starts the load. The WebViewClient
 * keeps link navigation inside this view and shows a loading indicator from page start until the
 * page finishes or reports an error.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;

public class WebViewLoadActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.WebView_Load_wViewContent)
    WebView wViewContent;
    /* 页面标题 */
    private String title = "";
    /* 跳转路径 */
    private String jumpURL = "";
    /**
     * Assigned in initWidget; nothing else in this class reads it.
     */
    private Context mContext;

    public static void actionStart(Context context, String title, String jumpURL) {
        Intent starter = new Intent(context, WebViewLoadActivity.class);
        starter.putExtra("title", title);
        starter.putExtra("jumpURL", jumpURL);
        context.startActivity(starter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // A missing extra replaces the empty-string defaults with null; initData falls back to
        // "业务办理" for a null or empty title.
        title = getIntent().getStringExtra("title");
        jumpURL = getIntent().getStringExtra("jumpURL");
        ivGoBack.setOnClickListener(this::onClick);
        // Installs the settings and the client that the later loadUrl in initData uses.
        webViewSettingInit();
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText(title == null || title.isEmpty() ? "业务办理" : title);
        wViewContent.loadUrl(jumpURL);
    }

    /**
     * webView设置相关初始化
     */
    private void webViewSettingInit() {
        WebSettings settings = wViewContent.getSettings();
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE); // 关闭缓存
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        wViewContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this view and returning true keeps tapped links inside the
                // page instead of handing them to another app.
                view.loadUrl(url); // 使用当前webview处理跳转
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // webView开始加载时显示加载动画
                showLoading(false, "加载中");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 无论webView加载是否成功或失败，都会收到finished的响应，隐藏加载动画
                hideLoading();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // This overload of onReceivedError is called only on API 23 and later, while
                // onPageFinished also hides the indicator on older versions.
                hideLoading();
            }
        });
    }

    @Override
    protected int getContextLayoutId() {
        /*
         * 状态栏背景透明，内容延伸至状态栏下方
         */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_STABLE keeps the content insets fixed while the layout extends under the
            // transparent status bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        return R.layout.activity_webview_load;
    }

    @Override
    public void onClick(View v) {
        // Only the title bar's back icon is handled here, and it closes the page.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }
}
