package com.bratetra.Manager;

import android.app.Activity;
import android.webkit.WebView;

import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.JavaScriptMethods;

/**
 * The mall page's script bridge ("jsInterface"): the web pages' bridge (finish()) on the mall page.
 */
public class MallJavaScriptMethods extends JavaScriptMethods {

    public MallJavaScriptMethods(Activity activity, WebView webView) {
        super(activity, webView);
    }
}
