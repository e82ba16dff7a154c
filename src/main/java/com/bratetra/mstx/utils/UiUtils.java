package com.bratetra.mstx.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class UiUtils {

    /**
     * Countdown for a button: queues message 291 on the handler once a second with the seconds
     * left (seconds ... 0) in obj, then 292 with an empty obj. Removing the handler's messages
     * stops it.
     */
    public static void changeButtonUi(Handler handler, int seconds) {
        for (int i = 0; i <= seconds; i++) {
            Message message = handler.obtainMessage(291, seconds - i);
            handler.sendMessageDelayed(message, i * 1000L);
        }
        handler.sendMessageDelayed(handler.obtainMessage(292, ""), seconds * 1000L);
    }

    /**
     * Loads the image at url into the view: type 0 as its background, otherwise (an ImageView)
     * as its image.
     */
    public static void loadImageSyn(Context context, String url, final View view, final int type) {
        Glide.with(context).load(url).into(new CustomTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                if (type == 0 || !(view instanceof ImageView)) {
                    view.setBackground(resource);
                } else {
                    ((ImageView) view).setImageDrawable(resource);
                }
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
