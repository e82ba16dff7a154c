package com.bratetra.layout.activity.phoneMall;

import android.content.Context;
import android.content.Intent;

import com.bratetra.NViews.MallActivityN;

/**
 * 手机商城: the mall of MallActivityN opened at its home page (no jump link), as the user home's
 * mall button opens it.
 */
public class phoneMallActivity extends MallActivityN {

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, phoneMallActivity.class);
        intent.putExtra("jumpLink", "");
        context.startActivity(intent);
    }
}
