package com.bratetra.layout.activity.LianTongZOP;

import android.content.Context;
import android.content.Intent;

import com.bratetra.role.user.layout.activity.MakerApplyWVActivity;

/**
 * The carrier's open-platform (ZOP) pages in the app: MakerApplyWVActivity's titled X5 page, whose
 * file inputs take a camera photo (certification pages ask for pictures).
 */
public class LianTongZopActivity extends MakerApplyWVActivity {

    public static void actionStart(Context context, String title, String zopURL) {
        Intent intent = new Intent(context, LianTongZopActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("zopURL", zopURL);
        context.startActivity(intent);
    }
}
