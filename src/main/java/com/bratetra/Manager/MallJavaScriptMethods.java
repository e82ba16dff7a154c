package com.bratetra.Manager;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bratetra.NViews.Payment.PaymentConfirmActivityN;
import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.JavaScriptMethods;

/**
 * The mall page's script bridge ("jsInterface"): finish() of the web pages' bridge, and the
 * payment of a mall order.
 */
public class MallJavaScriptMethods extends JavaScriptMethods {

    private Activity activity;

    public MallJavaScriptMethods(Activity activity, WebView webView) {
        super(activity, webView);
        this.activity = activity;
    }

    /**
     * Opens the payment of the order; an expired mall login leads from there to the mall login.
     */
    @JavascriptInterface
    public void payOrder(String orderUUID) {
        PaymentConfirmActivityN.actionStart(activity, orderUUID);
    }
}
