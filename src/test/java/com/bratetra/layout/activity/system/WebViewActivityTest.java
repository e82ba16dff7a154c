/*
 * Checks the in-app web page screen on its own. WebViewActivity.show is called from a plain
 * activity with a JSON holding url and title. The intent it starts is used to build the web screen
 * directly. The title bar text and the WebView's last loaded URL must then match the JSON.
 */
package com.bratetra.layout.activity.system;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The in-app page that agreements and server-given links open in.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsThePageUnderItsTitle() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject page = new JSONObject();
        page.put("url", "https://agreements.example/privacy");
        page.put("title", "隐私政策");
        WebViewActivity.show(caller, page);

        Intent started = shadowOf(caller).getNextStartedActivity();
        // Building from the captured intent hands the web screen exactly the extras that show()
        // put on it.
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        assertEquals("隐私政策", ((TextView) web.findViewById(R.id.Layout_Nav_Title_tvTitle)).getText().toString());
        // The shadow WebView records loadUrl calls without fetching anything, so the check needs
        // no network.
        assertEquals("https://agreements.example/privacy",
                shadowOf((WebView) web.findViewById(R.id.WebView_Load_wViewContent)).getLastLoadedUrl());
    }
}
