package com.bratetra.layout.activity.system;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.user.layout.activity.WebViewLoadActivity;

/**
 * 网页: the titled page of WebViewLoadActivity, opened with {url, title} (agreements, terms and the
 * pages that the servers hand back).
 */
public class WebViewActivity extends WebViewLoadActivity {

    public static void show(Context context, JSONObject json) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("title", json.getString("title"));
        intent.putExtra("jumpURL", json.getString("url"));
        context.startActivity(intent);
    }
}
