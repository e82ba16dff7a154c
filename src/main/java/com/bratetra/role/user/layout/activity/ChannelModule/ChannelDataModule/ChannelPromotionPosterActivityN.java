/*
 * Shows a swipeable set of promotion posters, each page a template background with the shared QR
 * code on top, and lets the user save the poster shown, copy the share text, or replace the QR
 * code. On start it asks the presenter for the QR code, share text and template list, and the
 * success callback builds one page per template and returns the pager to the first page. Saving
 * goes through a permission check, a poster request for the current template id, a Glide bitmap
 * download, a JPEG write and a background media-store insert. Refreshing asks for confirmation,
 * then reloads everything through the same first request. The fields currentPosition, imageList,
 * qrCodeLink and shareContext hold the state these paths share.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bratetra.Adapter.ChannelPosterListPagerAdapter;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;
import com.bratetra.widget.dialog.LinkShareBottomDialog;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 渠道-数据模块-推广海报 - 通过后端返回模版生成海报图
 */
public class ChannelPromotionPosterActivityN extends BaseMvpActivity<ChannelDataModulePresenter> implements View.OnClickListener, IChannelDataModuleContract.IView {

    /**
     * The matching ViewBinding class assigns these fields from the ids listed and sets them all
     * back to null in its unbind.
     */
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Channel_Promote_Poster_sViewRoot)
    ScrollView sViewRoot;

    @BindView(R.id.Channel_Promote_Poster_vPagerPoster)
    ViewPager vPagerPoster;
    @BindView(R.id.Channel_Promote_Poster_ivPosterPre)
    ImageView ivPosterPre;
    @BindView(R.id.Channel_Promote_Poster_ivPosterNext)
    ImageView ivPosterNext;

    @BindView(R.id.Channel_Promote_Poster_btnSave)
    Button btnSave;
    @BindView(R.id.Channel_Promote_Poster_btnCopyLink)
    Button btnCopyLink;
    @BindView(R.id.Channel_Promote_Poster_lLayoutRefresh)
    LinearLayout lLayoutRefresh;

    @BindView(R.id.Channel_Promote_Poster_lLayoutContentMore)
    LinearLayout lLayoutContentMore;

    /**
     * Set in initWidget; inflation, Glide loads, dialogs and the package checks below all use it.
     */
    private Context mContext;
    /**
     * Holds the last downloaded poster bitmap and is read only inside the same download callback.
     */
    private Bitmap mBitmap;
    private ChannelPosterListPagerAdapter posterListPagerAdapter;

    /**
     * Passed to requestPermissions from the permission dialog and checked in
     * onRequestPermissionsResult; any other code there is treated as a refusal.
     */
    private final int PERMISSION_REQUEST_CODE = 1010;

    private LinkShareBottomDialog shareDialog;
    private MyConfirmDialog confirmDialog;
    private MyConfirmNDialog permissionDialog;

    /**
     * Index into imageList of the page on screen; onPageSelected and the arrow buttons update it,
     * an accepted QR response resets it to 0, and saving uses it to pick the template id.
     */
    private int currentPosition = 0;
    /**
     * Path appended to the image host for the QR image on every page; only an accepted QR response
     * changes it.
     */
    private String qrCodeLink = "";
    /**
     * Stays empty until the first accepted response, and the copy button refuses to act while it
     * is empty.
     */
    private String shareContext = "";
    /**
     * Template objects, each read for "id" and "backImg"; an accepted response replaces the whole
     * list.
     */
    private List<JSONObject> imageList = new ArrayList<>();


    /**
     * 开始当前Activity的意图
     *
     * @param context Context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelPromotionPosterActivityN.class);
        context.startActivity(intent);
    }


    /**
     * 初始化控件
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = ChannelPromotionPosterActivityN.this;

        ivGoBack.setOnClickListener(this);
        ivPosterPre.setOnClickListener(this);
        ivPosterNext.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnCopyLink.setOnClickListener(this);
        lLayoutRefresh.setOnClickListener(this);
        lLayoutContentMore.setOnClickListener(this);

        // 20 px gap between pages, and up to three pages on each side stay inflated so the
        // neighbours remain visible while scaled.
        vPagerPoster.setPageMargin(20);
        vPagerPoster.setOffscreenPageLimit(3);
        // Keeps currentPosition in step with swipes as well as with the arrow buttons, and updates
        // the arrows for the new page.
        vPagerPoster.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                setImageSwitchVisible(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // false keeps normal drawing order; the transformer shrinks pages as they move away from
        // the centre.
        vPagerPoster.setPageTransformer(false, new CustomPageTransformer());
    }


    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("获取能量值");

        // Everything on screen depends on this first request, whose success callback builds the
        // pages.
        requestChannelQRCodeLink();
    }


    /**
     * 请求获取渠道推广二维码
     */
    private void requestChannelQRCodeLink() {
        JSONObject param = new JSONObject();
        mPresenter.requestChannelQRCodeLink(param);
    }


    /**
     * 请求渠道刷新二维码链接
     */
    private void requestRefreshChannelQRCodeLink(){
        JSONObject param = new JSONObject();
        mPresenter.requestRefreshPromotionCodeLink(param);
    }


    /**
     * 请求获取海报信息内容
     */
    private void requestPromotionPosterInfo() {
        JSONObject param = new JSONObject();
        // Sends the id of the template at currentPosition; a template without "id" sends 0.
        param.put("tmpId", getJsonValueInt(imageList.get(currentPosition), "id"));

        mPresenter.requestPromotionPosterInfo(param);
    }


    /**
     * 点击事件
     *
     * @param view View
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                //返回-关闭当前活动
                finish();
                break;
            case R.id.Channel_Promote_Poster_ivPosterPre:
                //点击进行向上翻页
                if (currentPosition > 0) {
                    currentPosition--;
                }
                vPagerPoster.setCurrentItem(currentPosition);
                break;
            case R.id.Channel_Promote_Poster_ivPosterNext:
                //点击进行向下翻页
                if (currentPosition < imageList.size() - 1) {
                    currentPosition++;
                }
                vPagerPoster.setCurrentItem(currentPosition);
                break;
            case R.id.Channel_Promote_Poster_btnSave:
                //保存图片按钮点击
                checkUserPermissions();
                break;
            case R.id.Channel_Promote_Poster_btnCopyLink:
                //复制海报链接按钮点击
                if (shareContext.isEmpty()) {
                    showToast("分享链接内容不能为空");
                    return;
                }

                showShareDialog(shareContext);
                break;
            case R.id.Channel_Promote_Poster_lLayoutRefresh:
                // Refreshing voids the existing code, so it goes through a confirmation dialog
                // first.
                showRefreshConfirmDialog();
                break;
            case R.id.Channel_Promote_Poster_lLayoutContentMore:
                ChannelPromotionContentActivity.actionStart(mContext);
                break;
        }
    }


    /**
     * 获取布局文件ID
     *
     * @return int
     */
    @Override
    protected int getContextLayoutId() {
        // Lays content under a transparent status bar with dark icons; only on Lollipop and later,
        // where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_channel_promotion_poster_n;
    }


    /**
     * 创建Presenter
     *
     * @return ChannelDataModulePresenter
     */
    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }


    /**
     * 请求获取渠道推广二维码成功
     *
     * @param jsonData JSONObject
     */
    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject jsonData) {
        // The three fields are assigned only after the check below. A rejected response therefore
        // keeps the stored link, share text and list.
        String newQrCodeLink = getJsonValue(jsonData, "qrCodeImage");
        String newShareContext = getJsonValue(jsonData, "shareContext");
        List<JSONObject> newImageList = getJsonList(jsonData, "shareImgUrl");

        if (newQrCodeLink.isEmpty() || newShareContext.isEmpty() || newImageList.isEmpty()) {
            showToast("返回数据异常，请重试");
            return;
        }
        qrCodeLink = newQrCodeLink;
        shareContext = newShareContext;
        imageList = newImageList;

        // The content is revealed only once a response has passed the check above.
        sViewRoot.setVisibility(View.VISIBLE);
        ArrayList<View> viewList = new ArrayList<>();
        // Pages are built after qrCodeLink is assigned, because getPagerView reads it for the QR
        // image.
        for (int i = 0; i < imageList.size(); i++) {
            View layout = getPagerView(imageList.get(i));

            viewList.add(layout);
        }

        // A fresh adapter replaces all old pages instead of updating them, so a refresh redraws
        // every poster with the new code.
        posterListPagerAdapter = new ChannelPosterListPagerAdapter(viewList);
        vPagerPoster.setAdapter(posterListPagerAdapter);

        // The new adapter starts at page 0, so the index and arrows follow; with a single poster
        // both arrows are hidden.
        currentPosition = 0;
        setImageSwitchVisible(0);
    }


    /**
     * 请求获取渠道推广二维码失败
     */
    @Override
    public void requestChannelQRCodeLinkFailed() {
        showToast("返回数据异常，请重试");
    }


    /**
     * 请求获取推广海报信息内容成功
     *
     * @param jsonData JSONObject
     */
    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject jsonData) {
        // imgUrl is a relative path; the host prefix is added before downloading.
        String imgUrl = getJsonValue(jsonData, "imgUrl");
        if (imgUrl.isEmpty()) {
            showToast("返回数据异常，请重试");
            return;
        }

        savePoster("https://images.example/" + imgUrl);
    }


    /**
     * 请求获取推广海报信息内容失败
     */
    @Override
    public void requestPromotionPosterInfoFailed() {

    }


    /**
     * 请求刷新二维码成功
     *
     * @param jsonData JSONObject
     */
    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject jsonData) {
        // Reloads the QR response so the pages are rebuilt with the new code.
        App.showToast("刷新成功");
        //重新请求二维码图片
        requestChannelQRCodeLink();
    }


    /**
     * 请求获取推广海报类型成功
     *
     * @param jsonList List<JSONObject>
     */
    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> jsonList) {

    }


    /**
     * 请求获取推广海报类型失败
     */
    @Override
    public void requestPromotionPosterTypeFailed() {

    }


    /**
     * Inflates one pager page: the background comes from the template's "backImg" as given, and
     * the QR image from the host plus qrCodeLink, so every page shows the same code.
     */
    private View getPagerView(JSONObject itemData) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_item_poster_n, null, false);

        ImageView ivPosterBg = layout.findViewById(R.id.Layout_Item_Poster_N_ivPosterBg);
        ImageView ivQrCode = layout.findViewById(R.id.Layout_Item_Poster_N_ivQrCode);

        //设置海报背景图
        setImageURL(ivPosterBg, getJsonValue(itemData, "backImg"), R.mipmap.img_channel_poster_placeholder);
        //设置二维码图片
        setImageURL(ivQrCode, "https://images.example/" + qrCodeLink, R.mipmap.icon_channel_qrcode_placeholder);

        return layout;
    }


    /**
     * The same drawable serves as placeholder while loading and as the error image; the load is
     * tied to this activity through mContext.
     */
    public void setImageURL(ImageView imageView, String imageUrl, int imageResId) {
        // 创建 RequestOptions 设置加载属性
        RequestOptions options = new RequestOptions();
        // 设置加载失败时显示的占位图或错误图
        options.error(imageResId);
        // 设置加载中显示的占位图或加载动画
        options.placeholder(imageResId);
        // 使用 Glide 加载网络图片并设置到 ImageView 上
        Glide.with(mContext)
                .load(imageUrl)
                .apply(options)
                .into(imageView);
    }


    /**
     * 设置图片轮播切换按钮显隐
     */
    private void setImageSwitchVisible(int position) {
        // Example with three posters: position 0 hides Pre, position 2 hides Next, position 1
        // shows both; a list of zero or one hides both.
        if (imageList.size() <= 1) {
            ivPosterPre.setVisibility(View.INVISIBLE);
            ivPosterNext.setVisibility(View.INVISIBLE);
        } else if (position <= 0) {
            ivPosterPre.setVisibility(View.INVISIBLE);
            ivPosterNext.setVisibility(View.VISIBLE);
        } else if (position >= imageList.size() - 1) {
            ivPosterPre.setVisibility(View.VISIBLE);
            ivPosterNext.setVisibility(View.INVISIBLE);
        } else {
            ivPosterPre.setVisibility(View.VISIBLE);
            ivPosterNext.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Puts the text on the clipboard under the label "Label"; any exception yields false, which
     * the share dialog uses to choose its toast and to skip launching the app.
     */
    private boolean copyStr(String shareLink) {
        try {
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", shareLink);
            cm.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }


    /**
     * 复制链接弹窗 微信
     */
    private void showShareDialog(String shareLink) {
        // Only result 1 acts; any other result from the dialog is ignored.
        shareDialog = new LinkShareBottomDialog.Builder(mContext)
                .setContent(shareLink)
                .setOnDialogConfirmListener(result -> {
                    switch (result) {
                        case 1:
                            // The text is copied before the app is launched, so it is already on
                            // the clipboard when that app opens.
                            if (copyStr(shareLink)) {
                                showToast("复制成功");
                                jumpToWeChatApp();
                            } else {
                                showToast("复制失败");
                            }

                            break;
                    }
                })
                .create();
        shareDialog.show();
    }


    /**
     * 跳转微信APP
     */
    private void jumpToWeChatApp() {
        //判断是否安装微信
        boolean isInstallWeChat = isWeChatInstalled(mContext);
        if (isInstallWeChat) {
            openWeChat(mContext);
        } else {
            showToast("请安装微信应用");
        }
    }


    /**
     * 判断微信是否安装
     *
     * @param context Context
     * @return boolean
     */
    private boolean isWeChatInstalled(Context context) {
        // getPackageInfo throws NameNotFoundException when the package is absent, and that
        // exception is the not-installed signal.
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * 启动微信APP
     *
     * @param context Context
     */
    private void openWeChat(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // The launch intent is null when the package has no launcher activity; then nothing starts
        // and the share dialog stays open.
        Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            shareDialog.dismiss();
            // Needed because the start may come from a non-activity context, and it opens the app
            // in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }


    /**
     * 检查访问相册权限
     */
    private void checkUserPermissions() {
        String writePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        // When the permission is held the poster request goes out at once; otherwise an
        // explanation dialog comes before the system prompt.
        boolean resultStatus = PermissionManager.checkUserPermission(mContext, writePermission);
        //查看是否有相关权限
        if (resultStatus) {
            //开始加载保存图片方法
            requestPromotionPosterInfo();
        } else {
            showPermissionDialog("我们将申请您的\"存储权限\"，用于将海报图片保存到相册。");
        }
    }


    /**
     * 请求权限结果回调
     *
     * @param requestCode  int
     * @param permissions  String[]
     * @param grantResults int[]
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result array, such as from an interrupted request, is handled as a refusal.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            requestPromotionPosterInfo();
        } else {
            showToast("拒绝权限将无法使用相关保存功能");
        }
    }


    /**
     * 展示权限提示弹窗
     */
    private void showPermissionDialog(String permissionHintMessage) {
        // Only result 1, the "去开启" button, triggers the system permission prompt; closing the
        // dialog does nothing further.
        permissionDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(permissionHintMessage, "去开启")
                .setOnDialogConfirmListener(result -> {
                    switch (result) {
                        case 1:
                            ActivityCompat.requestPermissions(ChannelPromotionPosterActivityN.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
                            break;
                    }
                })
                .create(true);
        permissionDialog.show();
    }


    /**
     * 保存海报
     *
     * @param saveUrl String
     */
    private void savePoster(String saveUrl) {
        //请求得到网络图片的bitmap数据
        requestWebPhotoBitmap(saveUrl);
    }


    /**
     * 请求网络图片的bitmap数据
     */
    private void requestWebPhotoBitmap(String imageUrl) {
        // asBitmap makes the callback receive a Bitmap that can be compressed to a file.
        RequestOptions options = new RequestOptions();
        Glide.with(mContext)
                .asBitmap()
                .load(imageUrl)
                .apply(options)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mBitmap = resource;
                        //保存图片到本地相册
                        if (mBitmap != null) {
                            // The name is a 14-digit local timestamp in seconds, so two saves
                            // within the same second write to the same file name.
                            SimpleDateFormat sf = new SimpleDateFormat("yyyyMMddHHmmss");
                            String fileName = sf.format(new Date()) + ".jpg";
                            saveImageToGallery(mBitmap, fileName);
                        } else {
                            showToast("图片转换失败");
                        }
                    }

                    // Nothing to release here, since the bitmap is never shown in a view.
                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        // 取消加载时的操作
                    }
                });
    }


    /**
     * 将图片保存到手机相册
     *
     * @param bmp      Bitmap
     * @param fileName String
     */
    public void saveImageToGallery(Bitmap bmp, String fileName) {
        String savePath;
        File filePic;
        // On Android 10 and later it writes to the app's own Downloads folder; earlier versions
        // write to a "qrCode" folder at the root of external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            savePath = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        } else {
            savePath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrCode";
        }
        filePic = new File(savePath);
        // mkdir creates only the last directory level of savePath.
        if (!filePic.exists()) {
            filePic.mkdir();
        }
        filePic = new File(savePath + File.separator + fileName);

        try (FileOutputStream fos = new FileOutputStream(filePic)) {

            // JPEG at quality 80; the file is handed to the media task only after this write has
            // succeeded.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            fos.close();

            // The media-store insert runs off the main thread; a failed write instead reaches the
            // catch below and shows "保存失败".
            new MoveFileAsyncTask().execute(filePic.getAbsolutePath());
        } catch (IOException e1) {
            e1.printStackTrace();
            showToast("保存失败");
        }
    }


    /**
     * 移动文件异步任务
     */
    private class MoveFileAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {
        /**
         * insertImage copies the file into the media store with its file name as the title; a null
         * URI from it counts as failure.
         */
        @Override
        protected HashMap<String, Object> doInBackground(String... strings) {
            HashMap<String, Object> resultMap = new HashMap<>();
            // status stays false if the file is missing or the insert fails. The scan broadcast is
            // sent either way.
            boolean status = false;

            String filePath = strings[0];

            try {
                status = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                        filePath, new File(filePath).getName(), null) != null;
            } catch (FileNotFoundException e) {
                status = false;
            }
            //最后通知图库更新
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));

            // The result is passed in a map so onPostExecute can read it on the main thread.
            resultMap.put("status", status);

            return resultMap;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> stringMap) {
            // Unboxes the flag set in doInBackground, which always stores one under "status".
            boolean status = (boolean) stringMap.get("status");
            if (status) {
                App.showToast("已保存到相册");
            } else {
                App.showToast("保存失败");
            }
        }
    }


    /**
     * 刷新二维码弹窗
     */
    private void showRefreshConfirmDialog() {
        // Result 1 is the "确定刷新" button; cancelling sends no request and keeps the current code.
        confirmDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage("推广二维码将被刷新， 原有推广二维码作废！", "取消", "确定刷新")
                .setOnDialogConfirmListener(result -> {
                    switch (result){
                        case 1:
                            //请求刷新二维码
                            requestRefreshChannelQRCodeLink();
                            break;
                    }
                })
                .create(true);
        confirmDialog.show();
    }


    /**
     * 获取json文本值，若为空返回空字符串
     */
    public String getJsonValue(JSONObject jsonObject, String json) {
        // Returns "" for a null object, a missing key or a null value; getString turns non-string
        // values into their text form.
        if (jsonObject != null && jsonObject.containsKey(json) && jsonObject.getString(json) != null) {
            return jsonObject.getString(json);
        } else {
            return "";
        }
    }


    /**
     * 获取json整数值，若不存在返回0
     *
     * @param json String
     * @return int
     */
    public int getJsonValueInt(JSONObject jsonData, String json) {
        // A missing key or a null object gives 0, and fastjson's getIntValue also gives 0 for a
        // key whose value is null.
        if (jsonData != null && jsonData.containsKey(json)) {
            return jsonData.getIntValue(json);
        } else {
            return 0;
        }
    }


    /**
     * 获取json数组，若不存在或解析失败返回空集合
     *
     * @param json String
     * @return List<JSONObject>
     */
    public List<JSONObject> getJsonList(JSONObject jsonData, String json) {
        // Turns the value back into text and parses it as an array of objects; a parse failure or
        // a non-array value gives an empty list, just like a missing key.
        try {
            if (jsonData != null && jsonData.containsKey(json)) {
                List<JSONObject> list = JSONArray.parseArray(jsonData.getString(json), JSONObject.class);
                return list != null ? list : new ArrayList<>();
            } else {
                return new ArrayList<>();
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }


    /**
     * Scales each page between 0.9 and 1.0 by its distance from the centre, where 0 is centred and
     * ±1 is one full page away.
     */
    public static class CustomPageTransformer implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.9f;

        @Override
        public void transformPage(View view, float position) {
            // Pages more than one page width away stay at the minimum scale.
            if (position < -1) {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 0) {
                // Left side, for example position -0.5 gives 0.9 + 0.1 × 0.5 = 0.95, and position
                // 0 gives 1.0.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (position + 1);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else if (position <= 1) {
                // Right side, for example position 0.25 gives 0.9 + 0.1 × 0.75 = 0.975, and
                // position 1 gives 0.9.
                float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - position);
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
            } else {
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }


    /**
     * ------------------------------------------------------------接口覆写------------------------------------------------------------
     */
    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> jsonList) {

    }

    /**
     * These remaining contract callbacks serve other screens that share the presenter and do
     * nothing here.
     */
    @Override
    public void requestChannelNoticeListFailed() {

    }

    @Override
    public void requestCardTypeListSuccess(List<JSONObject> jsonList) {

    }

    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> jsonList) {

    }

    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> jsonList) {

    }

    @Override
    public void requestChannelOrderListFailed() {

    }

    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> jsonList) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelOrderDetailSuccess(JSONObject jsonData) {

    }

    @Override
    public void requestChannelOrderDetailFailed() {

    }

    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> jsonList) {

    }

    @Override
    public void requestPromotionContentListFailed() {

    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject jsonData) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

    }

}
