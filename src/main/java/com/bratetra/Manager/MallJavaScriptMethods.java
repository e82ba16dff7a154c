package com.bratetra.Manager;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bratetra.NViews.Payment.PaymentConfirmActivityN;
import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.JavaScriptMethods;

/**
 * The mall page's script bridge ("jsInterface"): the web pages' bridge (finish()) on the mall page,
 * and the page's pay of an order, which opens the mall's payment screen for it.
 */
public class MallJavaScriptMethods extends JavaScriptMethods {
    private Activity activity;

    public MallJavaScriptMethods(Activity activity, WebView webView) {
        super(activity, webView);
        this.activity = activity;
    }

    /**
     * The page pays an order: its payment screen opens (which goes on to the mall login when there is none).
     */
    @JavascriptInterface
    public void goPay(String orderUUID){
        PaymentConfirmActivityN.actionStart(activity, orderUUID);
    }
}
