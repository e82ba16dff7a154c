/*
 * Full-screen image viewer. actionStart passes a path or URL under "imagePath", baseDataInit reads
 * it, and viewsDataInit enables zoom on the PhotoView and loads the image with Glide. A tap on the
 * image closes the screen. A failed load shows the icon_pic_thumb drawable, and any exception
 * during setup is swallowed.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import butterknife.BindView;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.R;
import com.bratetra.role.user.layout.BaseActivity;

/**
 * 点击图片实现局部缩放功能
 */
public class PhotoViewActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.PhotoView_pView)
    PhotoView photoView;
    private Context mContext;
    private String imagePath;

    public static void actionStart(Context context, String url) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("imagePath", url);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, lets content draw under the status bar, which is made
            // transparent, so the image can fill the screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_photoview;
    }

    @Override
    public void baseDataInit() {
        mContext = this;
        imagePath = getIntent().getStringExtra("imagePath");
    }

    @Override
    public void viewsAddListener() {
        photoView.setOnClickListener(this::onClick);
    }

    @Override
    public void viewsDataInit() {
        try {
            // Zoom is enabled on the view before the image is loaded into it.
            photoView.enable();
            RequestOptions options = new RequestOptions();
            options.error(R.mipmap.icon_pic_thumb);
            Glide.with(mContext).load(imagePath).apply(options).into(photoView);
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onClick(View view) {
        // A tap on the image itself finishes the activity.
        if (view.getId() == R.id.PhotoView_pView) {
            finish();
        }
    }
}
