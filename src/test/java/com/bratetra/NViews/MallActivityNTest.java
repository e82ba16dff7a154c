package com.bratetra.NViews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bratetra.Host;
import com.bratetra.NViews.Payment.PaymentConfirmActivityN;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.standin.Store;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mall web shop. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityNTest {

    private static String loaded(Activity mall) {
        WebView web = Host.view(mall, "MallFragment_wViewContent");
        Host.until(() -> shadowOf(web).getLastLoadedUrl() != null, 20000);
        return shadowOf(web).getLastLoadedUrl();
    }

    /** The user's mall tab: the platform login authorises the mall, whose shop opens with the mall token; back leaves. */
    @Test
    public void opensTheShopAuthorised() {
        Activity home = Host.loginUser("13900000001", "user123");
        Host.view(home, "Main_rBtnMall").performClick();
        Activity mall = Host.next(5000);
        assertTrue(mall instanceof MallActivityN);
        String url = loaded(mall);
        String token = (String) SPUtils.get(mall, "token_mall", "");
        assertFalse(token.isEmpty());
        assertEquals("https://shop.example?token=" + token, url);
        // the shop has the screen's room (Robolectric's WebView keeps no frame of its own: its measure shows its room)
        assertEquals(mall.findViewById(android.R.id.content).getHeight(), Host.view(mall, "MallFragment_wViewContent").getMeasuredHeight());
        assertNotNull(shadowOf((WebView) Host.view(mall, "MallFragment_wViewContent")).getJavascriptInterface("jsInterface"));
        // the page that holds the bridge takes no plain-http content
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) Host.view(mall, "MallFragment_wViewContent")).getSettings().getMixedContentMode());
        mall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(mall.isFinishing());
    }

    /**
     * From the shop: the page's pay (window.jsInterface.goPay(orderNo), a method the page may call) opens the
     * order's payment screen with the amount due; WeChat is signed for it and leaves it unpaid.
     */
    @Test
    public void thePagePaysAnOrder() throws Exception {
        Activity home = Host.loginUser("13900000001", "user123");
        Host.view(home, "Main_rBtnMall").performClick();
        Activity mall = Host.next(5000);
        loaded(mall);
        Object bridge = shadowOf((WebView) Host.view(mall, "MallFragment_wViewContent")).getJavascriptInterface("jsInterface");
        Method goPay = bridge.getClass().getMethod("goPay", String.class);
        assertTrue(goPay.isAnnotationPresent(JavascriptInterface.class));
        goPay.invoke(bridge, "M202501060001");

        Activity pay = Host.next(5000);
        assertTrue(pay instanceof PaymentConfirmActivityN);
        Host.until(() -> Host.text(pay, "PaymentConfirm_tvMoney").startsWith("￥"), 20000);
        assertEquals("￥89.00", Host.text(pay, "PaymentConfirm_tvMoney")); // 99.00 less the 10.00 paid
        Host.view(pay, "PaymentConfirm_btnPay").performClick();
        Host.until(() -> Store.find("agent-mall-orders", "orderNo", "M202501060001").containsKey("prepayId"), 20000);
        assertEquals(10.0, Store.find("agent-mall-orders", "orderNo", "M202501060001").getDoubleValue("paidAmount"), 0);
        assertFalse(pay.isFinishing());
    }

    /** The mall tab's branches: with no login to authorise it the shop opens unsigned; a link opens as given. */
    @Test
    public void opensUnsignedOrTheGivenLink() {
        Host.server();
        assertEquals("https://shop.example", loaded(Host.launch(MallActivityN.class, new Intent().putExtra("jumpLink", ""))));
        assertEquals("https://shop.example/goods/7",
                loaded(Host.launch(MallActivityN.class, new Intent().putExtra("jumpLink", "https://shop.example/goods/7"))));
    }
}
