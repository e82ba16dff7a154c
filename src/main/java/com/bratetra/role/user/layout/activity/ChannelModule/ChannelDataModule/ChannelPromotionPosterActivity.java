/*
 * Shows a grid of promotion poster types, displays the poster image for the chosen type, and saves
 * that image to the device gallery. The first type list comes from the presenter through
 * requestPromotionPosterTypeSuccess, which starts a poster request for the type at
 * currentPosterIndex. That response goes through requestPromotionPosterInfoSuccess, which caches
 * the full image URL in posterMap and loads a bitmap with Glide. currentPosterUrl discards load
 * results that arrive late, and currentBitmap holds the image the save button writes. Saving runs
 * through a permission check, an optional explanation dialog and the permission callback, then
 * writes a JPEG and copies it into MediaStore on a background task.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.Manifest;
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
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;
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
import java.util.Map;

public class ChannelPromotionPosterActivity extends BaseMvpActivity<ChannelDataModulePresenter> implements View.OnClickListener, IChannelDataModuleContract.IView {


    //声明变量
    private Context mContext;
    /**
     * Scratch row reused by every bindView call, so after binding it holds the last bound row, not
     * the selected one.
     */
    private JSONObject dataBean;
    private List<JSONObject> dataList;
    /**
     * Adapter over dataList, so clearing or appending to dataList must be followed by a notify
     * call.
     */
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    //Xml控件绑定
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Channel_Promotion_Poster_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Channel_Promotion_Poster_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Channel_Promotion_Poster_lLayoutMain)
    LinearLayout lLayoutMain;
    @BindView(R.id.Channel_Promotion_Poster_rViewTypeList)
    RecyclerView rViewTypeList;
    @BindView(R.id.Channel_Promotion_Poster_ivPromotionPoster)
    ImageView ivPromotionPoster;
    @BindView(R.id.Channel_Promotion_Poster_btnSave)
    Button btnSave;
    //请求权限-变量
    private final int PERMISSION_REQUEST_CODE = 1010;
    /**
     * Explains the storage request before the system prompt; it is rebuilt on each call to
     * showPermissionDialog.
     */
    private MyConfirmNDialog permissionDialog;
    /**
     * The Y values style the selected type chip and the N values style the others; they are
     * resolved once in initWidget so bindView can reuse them.
     */
    private int colorFontY, colorFontN;
    private Drawable drawableY, drawableN;

    /**
     * Index into dataList and also the key into posterMap; starting at 0 means the first type is
     * loaded and highlighted once the list arrives.
     */
    private int currentPosterIndex = 0;//当前海报序号
    /**
     * Bitmap that saveQrCode writes; it is null from a new selection until Glide delivers the
     * matching image.
     */
    private Bitmap currentBitmap;
    /**
     * URL of the most recent Glide request; onResourceReady ignores results for any other URL.
     */
    private String currentPosterUrl;
    /**
     * Caches the full image URL per type index so returning to a type skips the presenter request;
     * only non-empty imgUrl values are stored.
     */
    private Map<Integer, String> posterMap = new HashMap<>();

    //构造方法
    public ChannelPromotionPosterActivity() {
    }

    /**
     * 启动当前Activity
     *
     * @param context
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelPromotionPosterActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Resources are looked up once here rather than in bindView, which runs for every visible
        // row.
        colorFontY = getResources().getColor(R.color.white);
        colorFontN = getResources().getColor(R.color.color_Theme_Blue);
        drawableY = getResources().getDrawable(R.drawable.bg_blue_corner_5);
        drawableN = getResources().getDrawable(R.drawable.bg_white_border_blue_radius_5);
        //控件事件监听
        ivGoBack.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        //初始化RecyclerView
        rViewTypeList.setLayoutManager(new GridLayoutManager(mContext, 4));
        //禁用下拉刷新事件
        swipeRefreshLayout.setEnabled(false);
        // Pull-to-refresh is disabled, so the spinner serves only as a loading indicator started
        // and stopped from code.
        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("生成海报");
        // The adapter must exist before requestTypeList, which clears dataList and notifies the
        // adapter.
        dataListSetAdapter();
        requestTypeList();
    }

    /**
     * 绑定 dataList 属性
     */
    private void dataListSetAdapter() {
        //创建dataList对象
        dataList = new ArrayList<>();
        //创建dataList适配器对象
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_promotion_poster_type) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Channel_Promotion_Poster_Type_tvContent, getJsonValue(dataBean, "name"));
                // The row at currentPosterIndex gets the filled style and the rest the bordered
                // style, so one notifyDataSetChanged moves the highlight.
                if (currentPosterIndex==position){
                    holder.setTextColor(R.id.Channel_Promotion_Poster_Type_tvContent,colorFontY);
                    holder.setBackgroundDrawable(R.id.Channel_Promotion_Poster_Type_tvContent,drawableY);
                }else {
                    holder.setTextColor(R.id.Channel_Promotion_Poster_Type_tvContent,colorFontN);
                    holder.setBackgroundDrawable(R.id.Channel_Promotion_Poster_Type_tvContent,drawableN);
                }
                // The bound position is stored as a tag so the shared click lambda reads the
                // position of the row actually tapped.
                holder.setTag(R.id.Channel_Promotion_Poster_Type_lLayoutRoot,position);
                holder.setOnClickListener(R.id.Channel_Promotion_Poster_Type_lLayoutRoot,(view) -> {
                    try {
                        // Selecting a type updates the index, redraws every row so the highlight
                        // moves, then loads that poster from the cache or the presenter.
                        int index = (int)view.getTag();
                        currentPosterIndex = index;
                        dataListAdapter.notifyDataSetChanged();
                        requestPromotionPosterInfo();
                    } catch (Exception e) {
                    }
                });
            }
        };
        //自定义RecyclerView适配器
        rViewTypeList.setAdapter(dataListAdapter);
    }

    /**
     * 获取推广海报类型列表
     */
    private void requestTypeList() {
        // The spinner is stopped in the presenter success or failure callbacks.
        if (!swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(true);
        }
        // The list is emptied first because requestPromotionPosterTypeSuccess appends with addAll;
        // without this a reload would duplicate entries.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        JSONObject jsonObject = new JSONObject();
        // Empty request body; the result arrives through requestPromotionPosterTypeSuccess or
        // requestPromotionPosterTypeFailed.
        mPresenter.requestPromotionPosterType(jsonObject);//请求协议(Mvp)
    }

    /**
     * 获取推广海报信息
     */
    private void requestPromotionPosterInfo() {
        // Clearing both prevents saving the previous poster, and a late Glide callback for the old
        // URL is dropped because imgUrl.equals(null) is false.
        currentBitmap = null;
        currentPosterUrl = null;
        // Cache hit, for example type 2 was loaded before, so posterMap holds its full URL and the
        // image loads directly; an empty stored URL falls through to a new request.
        if (posterMap.containsKey(currentPosterIndex)&&!posterMap.get(currentPosterIndex).equals("")){
            swipeRefreshLayout.setRefreshing(false);
            String url = posterMap.get(currentPosterIndex);
            requestWebPhotoBitmap(ivPromotionPoster,url,R.mipmap.img_channel_poster_placeholder);
        }else {
            if (!swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(true);
            }
            JSONObject jsonObject = new JSONObject();
            // The presenter takes the selected type's "id" as tmpId; getJsonValueInt gives 0 when
            // the field is absent.
            jsonObject.put("tmpId",getJsonValueInt(dataList.get(currentPosterIndex),"id"));
            mPresenter.requestPromotionPosterInfo(jsonObject);//请求协议(Mvp)
        }
    }

    //注册控件
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Channel_Promotion_Poster_btnSave:
                checkUserPermissions();
                break;
        }
    }

    /**
     * 获取当前布局的id
     *
     * @return 布局id
     */
    @Override
    protected int getContextLayoutId() {
        // Besides returning the layout, this lets content draw behind a transparent status bar
        // with dark icons on API 21 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  // 设置状态栏白底黑字
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));   // 设置状态栏背景透明
        }
        return R.layout.activity_channel_promotion_poster;
    }

    /**
     * 创建Presenter
     *
     * @return Presenter
     */
    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }


    /**
     * 请求渠道可用二维码链接返回成功(Mvp)
     *
     * @param jsonObject 数据
     */
    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject jsonObject) {

    }

    /**
     * 请求渠道可用二维码链接返回失败(Mvp)
     */
    @Override
    public void requestChannelQRCodeLinkFailed() {

    }

    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> list) {
        // Appends to the list emptied in requestTypeList, then switches between the main and empty
        // layouts before the poster for the current index is requested.
        dataList.addAll(list);
        setDataListViews();
        dataListAdapter.notifyDataSetChanged();
        if (!list.isEmpty()) {
            requestPromotionPosterInfo();
        }else{
            // With no types there is no poster to fetch, so the spinner is stopped here instead of
            // in the poster callbacks.
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void requestPromotionPosterTypeFailed() {
        // The spinner is stopped, and the empty layout appears if no types are loaded.
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject jsonObject) {
        // imgUrl is a relative path that gets the image host prepended; the result is cached under
        // currentPosterIndex as it stands when the response arrives.
        swipeRefreshLayout.setRefreshing(false);
        //加载海报图片
        String posterImgLogo = getJsonValue(jsonObject, "imgUrl");
        if (!posterImgLogo.isEmpty()) {
            posterMap.put(currentPosterIndex,"https://images.example/" + posterImgLogo);
            requestWebPhotoBitmap(ivPromotionPoster, "https://images.example/" + posterImgLogo, R.mipmap.img_channel_poster_placeholder);
        } else {
            // With no image path, the placeholder is shown and currentBitmap stays null, so saving
            // reports that no poster exists.
            setImageURL(ivPromotionPoster, "", R.mipmap.img_channel_poster_placeholder);
        }
    }

    @Override
    public void requestPromotionPosterInfoFailed() {
        swipeRefreshLayout.setRefreshing(false);
        // The placeholder is shown and currentBitmap stays null, so saving reports that no poster
        // exists.
        setImageURL(ivPromotionPoster, "", R.mipmap.img_channel_poster_placeholder);
    }

    /**
     * 请求扫码获取的订单详情返回成功(Mvp)
     *
     * @param jsonObject 数据
     */
    @Override
    public void requestChannelOrderDetailSuccess(JSONObject jsonObject) {

    }

    /**
     * 请求扫码获取的订单详情返回失败(Mvp)
     */
    @Override
    public void requestChannelOrderDetailFailed() {

    }

    /**
     * 请求积分数据返回成功
     *
     * @param jsonObject 数据
     */
    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject jsonObject) {

    }

    /**
     * 请求积分数据返回失败
     */
    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

    }

    /**
     * 刷新渠道推广二维码返回成功
     *
     * @param jsonObject 数据
     */
    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject jsonObject) {

    }

    /**
     * 获取渠道推广内容信息返回成功(Mvp)
     *
     * @param list 数据
     */
    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> list) {

    }

    /**
     * 获取渠道推广内容信息返回失败(Mvp)
     */
    @Override
    public void requestPromotionContentListFailed() {

    }

    /**
     * 请求渠道推广信息列表返回成功(Mvp)
     *
     * @param list 数据
     */
    @Override
    public void requestCardTypeListSuccess(List<JSONObject> list) {

    }

    /**
     * 获取渠道订单详情列表返回成功
     *
     * @param list 数据
     */
    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> list) {

    }

    /**
     * 获取渠道订单详情列表返回失败
     */
    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }

    /**
     * 请求渠道公告信息返回成功
     *
     * @param list 数据
     */
    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> list) {

    }

    /**
     * 请求渠道公告信息返回失败
     */
    @Override
    public void requestChannelNoticeListFailed() {

    }

    /**
     * 请求当前要领列表返回成功
     *
     * @param list 数据
     */
    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> list) {

    }

    /**
     * 请求当前要领列表返回失败
     */
    @Override
    public void requestChannelOrderListFailed() {

    }

    /**
     * 请求渠道收益明细列表返回成功
     *
     * @param list 数据
     */
    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> list) {

    }

    /**
     * 请求渠道收益明细列表返回失败
     */
    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    /**
     * The main layout shows when any type exists; otherwise the empty layout shows.
     */
    private void setDataListViews() {
        if (!dataList.isEmpty()) {
            lLayoutMain.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            lLayoutMain.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 数据参数获取 String 类型
     *
     * @param jsonObject 数据源
     * @param sKey       键值
     * @return 参数值
     */
    public String getJsonValue(JSONObject jsonObject, String sKey) {
        // Returns "" when the object is null, the key is absent or the value is null, so callers
        // can test isEmpty without a null check.
        String ret = "";
        if (jsonObject != null && jsonObject.containsKey(sKey) && jsonObject.getString(sKey) != null) {
            ret = jsonObject.getString(sKey);
        }
        return ret;
    }

    /**
     * 数据参数获取 int 类型
     *
     * @param jsonObject 数据源
     * @param sKey       键值
     * @return 参数值
     */
    public int getJsonValueInt(JSONObject jsonObject, String sKey) {
        // Returns 0 when the object is null or the key is absent; fastjson's getIntValue also
        // yields 0 for a null value.
        int ret = 0;
        if (jsonObject != null && jsonObject.containsKey(sKey)) {
            ret = jsonObject.getIntValue(sKey);
        }
        return ret;
    }

    /**
     * Glide 方式获取图片
     */
    public void setImageURL(final ImageView imgView, String imgUrl, int defaultImage) {
        RequestOptions requestOptions = new RequestOptions();
        // The same resource serves as placeholder and error image, so a failed load looks like an
        // empty poster.
        requestOptions.error(defaultImage).placeholder(defaultImage);
        Glide.with(mContext).load(imgUrl).apply(requestOptions).into(imgView);
    }

    private void requestWebPhotoBitmap(final ImageView imgView, String imgUrl, int defaultImage) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(defaultImage).placeholder(defaultImage);
        // The URL is recorded before the request starts so onResourceReady can tell whether its
        // result is still the current one.
        currentPosterUrl = imgUrl;
        Glide.with(mContext).asBitmap().load(imgUrl).apply(requestOptions).into(new CustomTarget<Bitmap>() {
            /**
             * 有资源准备好时会回调这个函数，在这里面执行设置操作
             * @param resource 加载到的资源
             * @param transition 过渡动画
             */
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // If another type was chosen while this image loaded, currentPosterUrl has changed
                // and this result is discarded.
                if (!imgUrl.equals(currentPosterUrl)) {
                    return;
                }
                // The bitmap is kept before display, so it remains savable even if setting it on
                // the view throws.
                currentBitmap = resource;
                try {
                    imgView.setImageBitmap(resource);
                } catch (Exception e) {
                    showToast("图片加载失败，返回重试");
                }
            }

            // Nothing is released here, so the view keeps whatever bitmap it last received.
            @Override
            public void onLoadCleared(Drawable placeholder) {

            }
        });
    }

    /*
       权限检查
     */
    private void checkUserPermissions() {
        // With storage permission granted, saving proceeds at once; otherwise the user first sees
        // an explanation.
        if (PermissionManager.checkUserPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {//已授权
            saveQrCode();//保存海报图片
        } else {//未授权-申请
            showPermissionDialog("我们将申请您的\"存储权限\"，用于将海报图片保存到相册。");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a grant of the first requested permission under this request code saves the image;
        // a denial or an empty result from a cancelled prompt shows the refusal toast.
        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            saveQrCode();
        } else {
            showToast("拒绝权限将无法使用相关保存功能");
        }
    }

    /*
       请求权限-Dialog
     */
    private void showPermissionDialog(String sContent) {
        // The system permission prompt is shown only when the dialog's confirm button reports 1.
        permissionDialog = new MyConfirmNDialog
                .Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(sContent, "去开启")
                .setOnDialogConfirmListener(i -> {
                    // 1 表示点击了确认按钮
                    if (i == 1) {
                        ActivityCompat.requestPermissions(ChannelPromotionPosterActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        }, PERMISSION_REQUEST_CODE);
                    }
                })
                .create(true);
        permissionDialog.show();
    }

    /**
     * 保存海报图片
     */
    private void saveQrCode() {
        // The bitmap is null while a poster is loading or after its load produced no image.
        if (null == currentBitmap) {
            showToast("海报图片不存在");
            return;
        }
        // The name is 14 digits from year to second plus ".jpg", so two saves within the same
        // second get the same name and the second write replaces the first file.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置命名格式
        Date date = new Date();//获取当前时间
        String afterDate = df.format(date);//格式化新命名
        String fileNameDef = afterDate + ".jpg";
        saveImageToGallery(currentBitmap, fileNameDef);
    }

    /**
     * @param bmp 位图文件
     * @param fileName 文件名
     */
    public void saveImageToGallery(Bitmap bmp, String fileName) {
        // On Android Q and above the file goes to the app's own Downloads directory; below that it
        // goes to a "qrCode" folder at the external storage root.
        String qrCodeDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qrCode";
        String path = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            path = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
        } else {
            path = qrCodeDirPath;
        }
        File file = new File(path);
        if (!file.exists()) {
            // mkdir makes only the last directory, so the parent must already exist.
            file.mkdir();//只创建一级目录
        }
        File imageFile = new File(path, fileName);//实例化一个文件
        try (FileOutputStream fos = new FileOutputStream(imageFile)) {//初始化输出流
            // JPEG at quality 80; the returned success flag is not checked.
            bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);//将图片保存到输出流
            fos.flush();
            fos.close();
            //异步线程移动文件到相册
            new MoveFileAsyncTask().execute(imageFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            showToast("保存失败");
        }
    }

    // 将图片更新到系统相册
    private class MoveFileAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {
        /**
         * Runs off the main thread and returns a map whose "status" entry tells onPostExecute
         * whether the gallery insert succeeded.
         */
        @Override
        protected HashMap<String, Object> doInBackground(String... args) {
            boolean status = false;
            String imagePath = args[0];//源文件路径
            try {
                // insertImage copies the file into the system gallery under its file name. Only a
                // missing file or a null result is treated as a failure here.
                status = MediaStore.Images.Media.insertImage(mContext.getContentResolver(), imagePath, new File(imagePath).getName(), null) != null;
            } catch (FileNotFoundException e) {
                status = false;
            }
            // The media scan broadcast is sent whether or not the insert succeeded.
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + imagePath)));
            HashMap<String, Object> map = new HashMap<>();
            map.put("status", status);
            return map;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> hashMap) {
            // Runs on the main thread and unboxes the flag stored by doInBackground to choose the
            // toast.
            boolean status = (boolean) hashMap.get("status");
            if (status) {
                App.showToast("已保存到相册");
            } else {
                App.showToast("保存失败");
            }
        }
    }
}
