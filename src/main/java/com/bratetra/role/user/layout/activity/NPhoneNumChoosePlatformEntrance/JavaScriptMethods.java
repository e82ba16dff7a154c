/*
 * Exposes one method to page JavaScript in a WebView: a script calling finish closes the Activity
 * passed to the constructor.
 */
package com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class JavaScriptMethods {
    private Activity activity;
    private WebView webView;

    public JavaScriptMethods(Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    @JavascriptInterface
    public void finish(){
        activity.finish();
    }
}
