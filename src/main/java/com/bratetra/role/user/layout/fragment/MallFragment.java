/*
 * Hosts the mall web page in a WebView inside MallActivityN. When a jump link arrives in the
 * arguments, it is loaded directly. Otherwise LoginPresenter first exchanges the stored tokens,
 * and the home link is loaded with a token on success or without one on failure. Each loadURL call
 * resets cookies, then reconfigures the WebView before loading. Links outside the mall host are
 * handed to the system. Page file-chooser requests open an image picker whose result comes back
 * through onActivityResult to whichever callback is pending. Back presses forwarded by
 * MallActivityN walk the WebView history before finishing the activity.
 */
package com.bratetra.role.user.layout.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.Locale;

import butterknife.BindView;

import com.bratetra.Interface.FragmentBackListener;
import com.bratetra.Interface.account.ILogin;
import com.bratetra.Manager.MallJavaScriptMethods;
import com.bratetra.Model.T_Model.Tb_LoginBean;
import com.bratetra.NPresenter.LoginPresenter;
import com.bratetra.NViews.BaseFragmentN;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.mstx.utils.VersionUtil;
import com.bratetra.role.Manager.DeviceInfoUtils;
import com.bratetra.role.Manager.SPUtils;

/**
 * Implements IPresenterEmpower to receive the token-exchange result and FragmentBackListener so
 * MallActivityN can forward back presses here.
 */
public class MallFragment extends BaseFragmentN implements ILogin.IPresenterEmpower, FragmentBackListener{
    @BindView(R.id.MallFragment_wViewContent)
    WebView wViewContent;

    private Context mContext;
    /**
     * Fallback page when no jump link or token is available; its host also defines which URLs
     * isMallUrl accepts.
     */
    private final static String HOME_LINK = "https://shop.example";
    /**
     * Stays empty unless arguments are given; getString returns null when the key is absent, and
     * viewsDataInit treats null and empty the same way.
     */
    private String jumpLink = "";
    private LoginPresenter loginPresenter;

    /**
     * Both tokens default to an empty string when nothing is stored; the answer arrives later
     * through empowerSuccess or empowerFailed.
     */
    private void empower(){
        String tokenMall = (String) SPUtils.get(mContext,"token_mall","");
        String token = (String) SPUtils.get(mContext,"token_platform_mall","");
        loginPresenter.empower(tokenMall,token);
    }
    @Override
    protected void baseDataInit() {
        mContext = getActivity();
        // Created here because viewsAddListener and empower both call into it.
        loginPresenter = new LoginPresenter();
        Bundle bundle = getArguments();
        if(bundle!=null){
            jumpLink = bundle.getString("jumpLink");
        }
    }

    @Override
    protected void viewsAddListener() {
        loginPresenter.setOnPresenterEmpower(this);
    }

    @Override
    protected void viewsDataInit() {
        // Jump link wins; the token exchange only runs when no link was passed.
        if(jumpLink!=null && !jumpLink.equals("")){
            loadURL(jumpLink);
        }else {
            empower();
        }
    }

    /**
     * setCookie runs before loadUrl so the first request already carries the token cookie;
     * settings, clients and the jsInterface bridge are reapplied on every call.
     */
    private void loadURL(String url){
        setCookie(url);
//        getSettings()启用或禁用WebView中的JavaScript。默认是false。
        wViewContent.getSettings().setJavaScriptEnabled(true);
        wViewContent.getSettings().setUserAgentString(getUserAgentFormat());
//        setCacheMode():设置缓存策略，有4种缓存策略可以选择，正常时候WebView也是使用缓存的，
        wViewContent.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wViewContent.getSettings().setBlockNetworkImage(false);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // On API 21 and up, http sub-resources on an https page are blocked.
            wViewContent.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        wViewContent.setWebViewClient(new MyClient());
        wViewContent.setWebChromeClient(new MyWebChromeClient());//添加mall页面内容  浏览器回调
        wViewContent.addJavascriptInterface(new MallJavaScriptMethods(getActivity(),wViewContent),"jsInterface");
        wViewContent.loadUrl(url);//加载网址
    }

    /**
     * Accepts only http or https URLs whose host equals HOME_LINK's host or is a subdomain of it,
     * compared case-insensitively.
     */
    private static boolean isMallUrl(String url) {
        if (url == null) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        String mallHost = Uri.parse(HOME_LINK).getHost();
        // Links such as mailto: have no host and are rejected here.
        if (scheme == null || host == null || mallHost == null) return false;
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)) return false;
        host = host.toLowerCase(Locale.ROOT);
        mallHost = mallHost.toLowerCase(Locale.ROOT);
        return host.equals(mallHost) || host.endsWith("." + mallHost);
    }

    /**
     * Replaces the default user agent with semicolon-terminated fields: msAndroid, V plus version
     * name, network name, brand-model, and system version.
     */
    private String getUserAgentFormat(){
        StringBuilder builder = new StringBuilder();
        builder.append("msAndroid").append(";");
        builder.append("V").append(VersionUtil.getVersionName(getActivity().getApplicationContext())).append(";");
        builder.append(DeviceInfoUtils.getNetName()).append(";");
        builder.append(DeviceInfoUtils.getDeviceBrand()).append("-").append(DeviceInfoUtils.getSystemModel()).append(";");
        builder.append(DeviceInfoUtils.getSystemVersion()).append(";");
        return builder.toString();
    }

    /**
     * Request code that lets onActivityResult tell picker results apart from other activity
     * results.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;
    /**
     * Legacy single-file callback set by the openFileChooser overloads; onShowFileChooser uses
     * uploadMessageAboveL instead.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * Always filters to images, whatever type the page asked for.
     */
    private void openImageChooserActivity() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);// 允许用户选择特定类型的数据并返回，启动一个 Activity，
        i.addCategory(Intent.CATEGORY_OPENABLE);// 一个类别，表示您打算用于打开内容的 Activity（即文件）
        i.setType("image/*");// 用于过滤 Activity 启动的数据类型， Android 可以根据数据类型的字符串来过滤(例如: image/gif, video/* 等)
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);//启动一个 Activity 去选择特定类型的数据,并期望返回结果
    }

    /**
     * 接收返回的值处理根据判断接收图片
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // Nothing pending means the result is ignored.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // A cancelled pick or a missing intent becomes null.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // The array callback is preferred when both are set.
            if (uploadMessageAboveL != null) {//如果上传文件结果不为 null 的时候 运行
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                // Cleared so each callback is answered only once.
                uploadMessage = null;
            }
        }
    }

    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // Multi-select returns items in ClipData; each item's Uri fills one array slot.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // When a data string is also present, it replaces the clip list with a one-element
                // array.
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        // Answered even with null on cancel, so the page's pending request is closed; then
        // cleared.
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * Keeps mall links inside the WebView and drives the loading indicator.
     */
    class MyClient extends WebViewClient { //页面生命周期，开始，结束

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();
            // Both branches return true, so the WebView never navigates by itself; mall URLs are
            // reloaded in it explicitly.
            if (isMallUrl(url)) {
                view.loadUrl(url);
                return true;
            }
            try {
                // Other links go to the system, for example tel: or a foreign site; if no app
                // handles them, the tap is dropped.
                startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
            } catch (ActivityNotFoundException e) {
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //开始加载页面
            super.onPageStarted(view, url, favicon);
            // Shown at each page start and hidden in onPageFinished.
            showLoading(false,"加载中");
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //页面加载完成
            super.onPageFinished(view, url);
            hideLoading();
        }
    }

    @Override
    public void empowerSuccess(Tb_LoginBean loginBean) {
        // A non-empty token is stored first, so setCookie inside loadURL reads it. For token "abc"
        // the page is HOME_LINK + "?token=abc", with cookie "token=abc".
        if(!loginBean.getToken().equals("")) {
            SPUtils.put(mContext, "token_mall", loginBean.getToken());
            loadURL(HOME_LINK + "?token=" + loginBean.getToken());
        }
        else {
            loadURL(HOME_LINK);
        }
    }

    @Override
    public void empowerFailed(String message) {
        // The plain home page still gets a cookie if an earlier token is stored.
        loadURL(HOME_LINK);
    }

    @Override
    public void showLoading() {
        super.showLoading(false,"加载中");
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
    }

    //WebChromeClient用来辅助 WebView 处理 Javascript 的对话框、网站图标、网站标题以及网页加载进度等，
    class MyWebChromeClient extends WebChromeClient {
        MyWebChromeClient() {
        }

        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
        }

        /**
         * The page title becomes the activity title.
         */
        public void onReceivedTitle(WebView webView, String str) {
            super.onReceivedTitle(webView, str);
            getActivity().setTitle(str);
        }

        // 向 activity 发出启动文件浏览器的请求
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            // Legacy overloads; each stores the callback and ignores acceptType and capture.
            MallFragment.this.uploadMessage = uploadMsg;
            openImageChooserActivity();
        }


        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            MallFragment.this.uploadMessage = uploadMsg;
            openImageChooserActivity();
        }


        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            MallFragment.this.uploadMessage = uploadMsg;
            openImageChooserActivity();
        }

        // 处理 Android 5.0+ 的的文件操作
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true promises an answer later, delivered in onActivityResultAboveL.
            MallFragment.this.uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }

    }

    /**
     * Set in onAttach; the cast fails with ClassCastException if the host is not MallActivityN.
     */
    private MallActivityN activity;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (MallActivityN) context;
        //将MallActivityN中的监听设置为自己
        activity.setBackListener(this);
    }

    @Override
    public void onDetach() {
        // Unregisters so the activity stops forwarding back presses to a detached fragment.
        super.onDetach();
        //将MallActivityN中的监听设置为null
        activity.setBackListener(null);
    }
    /**
     * 当MallActivityN中的退出方法返回
     */
    @Override
    public void onBackForward() {
        // Steps back through web history first, and leaves the activity only when none remains.
        if(wViewContent!=null && wViewContent.canGoBack()){
            wViewContent.goBack();
        }else {
            activity.setInterception(false);
            activity.finish();
        }
    }

    /**
     *  拥有web容器的页面 需要设置 cookie
     */
    private void setCookie(String url){
        // Any exception is swallowed, so the page still loads without the cookie.
        try {
            String token = (String) SPUtils.get(mContext,"token_mall","");
            // CookieSyncManager.getInstance throws unless createInstance has run, so this must
            // precede sync.
            CookieSyncManager.createInstance(mContext);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            // Wipes every cookie, including those set by pages, before each load.
            cookieManager.removeAllCookie();
            // 如果存在token 则存入cookie
            if (!token.equals("") && isMallUrl(url)) {
                cookieManager.setCookie(url, "token="+token);
            }
            CookieSyncManager.getInstance().sync();
        } catch (Exception e){
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_mall;
    }
}
