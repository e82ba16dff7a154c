/*
 * Runs the user home screen. initWidget registers the fragment with Aria, sets mContext and makes
 * this fragment the click listener for the buttons. initData then registers a local login/logout
 * receiver, asks the presenter for account data, notices and banner images, builds the paged
 * service menu and checks location permission. Presenter results return through the
 * IndexUNBaseInfoContract.IView methods, which fill the views and keep packageJson for later
 * clicks. Granted location goes through mHandler to a one-shot AMap fix; a good fix saves area
 * codes to preferences and sets paramJson, which several menu entries require. The commitment
 * document flow runs storage permission, mHandler, DownloadUtil, then MoveFileAsyncTask, which
 * copies the file into the shared Downloads folder.
 */
package com.bratetra.role.user.layout.fragment;

import android.Manifest.permission;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.apis.utils.core.api.AMapUtilCoreApi;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.Adapter.MenuPagerListAdapter;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.Model.T_Model.Tb_AddressCode;
import com.bratetra.Model.T_Model.Tb_MenuBean;
import com.bratetra.NViews.MallActivityN;
import com.bratetra.R;
import com.bratetra.layout.activity.LianTongZOP.LianTongZopActivity;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.Manager.DownloadUtil;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.BalanceActivity;
import com.bratetra.role.user.layout.activity.BillOrderActivity;
import com.bratetra.role.user.layout.activity.CallTransferActivity;
import com.bratetra.role.user.layout.activity.CardActivationModule.ActivationStepsMainActivityN;
import com.bratetra.role.user.layout.activity.CardTransferModule.TransferInfoVerifyActivityN;
import com.bratetra.role.user.layout.activity.ChangePackageModule.PackageChooseCPMActivity;
import com.bratetra.role.user.layout.activity.ChangeUserPromptActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.ChannelMainActivity;
import com.bratetra.role.user.layout.activity.DestroyActivity;
import com.bratetra.role.user.layout.activity.DetailOrder.DetailOrderVerifyActivityN;
import com.bratetra.role.user.layout.activity.InterceptSettingModule.InterceptEntranceActivity;
import com.bratetra.role.user.layout.activity.InternationalBusinessEntranceActivity;
import com.bratetra.role.user.layout.activity.LiuLPackageHandleModule.LiuLPackageBuyActivity;
import com.bratetra.role.user.layout.activity.LoginActivityUN;
import com.bratetra.role.user.layout.activity.ModifyPwdActivity;
import com.bratetra.role.user.layout.activity.OneClickUnbindModule.OneClickUnbindAgreementActivity;
import com.bratetra.role.user.layout.activity.OnlinePhoneActivityN;
import com.bratetra.role.user.layout.activity.PackageMarginActivity;
import com.bratetra.role.user.layout.activity.PackageMarginActivityN;
import com.bratetra.role.user.layout.activity.ReapplyCard.ReapplyCardEntranceActivity;
import com.bratetra.role.user.layout.activity.ReapplyCard.ReapplyCardRecoveryActivity;
import com.bratetra.role.user.layout.activity.Recharge.RechargeRecordActivity;
import com.bratetra.role.user.layout.activity.RechargeActivity;
import com.bratetra.role.user.layout.activity.SecondRealNameActivity;
import com.bratetra.role.user.layout.activity.open.CertifyPromptActivity;
import com.bratetra.role.user.mvp.contract.IndexUNBaseInfoContract;
import com.bratetra.role.user.mvp.presenter.IndexUNBaseInfoPresenter;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragmentUN extends BaseMvpFragment<IndexUNBaseInfoPresenter> implements View.OnClickListener, IndexUNBaseInfoContract.IView {
    
    /**
     * Host activity, assigned in initWidget; toasts, dialogs, Glide loads and activity starts
     * below use it, so nothing that reads it may run before initWidget.
     */
    private Context mContext;
    
    //权限申请请求码
    private static final int PERMISSION_LOCATION_CODE = 1000;
    /**
     * Request codes travel from showPermissionDialog to onRequestPermissionsResult;
     * checkUserPermissions treats any code other than this one as a location request.
     */
    private static final int PERMISSION_STORAGE_CODE = 1002;
    
    //定位权限已获取
    private static final int OUT_TIME_LOCATION_CALLBACK = 1001;
    
    @BindView(R.id.UserFragmentIndex_lLayoutLocation)
    LinearLayout lLayoutLocation;
    @BindView(R.id.UserFragmentIndex_tvLocation)
    TextView tvLocation;
    @BindView(R.id.UserFragmentIndex_lLayoutSearch)
    LinearLayout lLayoutSearch;
    @BindView(R.id.UserFragmentIndex_ivScan)
    ImageView ivScan;
    
    @BindView(R.id.UserFragmentIndex_vFlipperNotice)
    ViewFlipper vFlipperNotice;
    @BindView(R.id.UserFragmentIndex_tvNoticeNone)
    TextView tvNoticeNone;
    
    /**
     * Index order is fixed: 0 package name, 1 balance, 2 remaining data, 3 remaining calls.
     * requestCreditSuccess and the logout branch of MyLoginFinishReceiver write by these indices,
     * so reordering the ids moves values to the wrong views.
     */
    @BindViews({R.id.UserFragmentIndex_tvPackageName, R.id.UserFragmentIndex_tvCredit, R.id.UserFragmentIndex_tvRemainFlow, R.id.UserFragmentIndex_tvRemainCalls})
    TextView[] arrayBaseInfoTViews;
    
    /**
     * Each of these gets this fragment as click listener in initWidget; onClick tells them apart
     * by view id.
     */
    @BindViews({R.id.UserFragmentIndex_lLayoutHFCZ, R.id.UserFragmentIndex_lLayoutLLBBL, R.id.UserFragmentIndex_lLayoutHDYX, R.id.UserFragmentIndex_lLayoutJFDH})
    LinearLayout[] arrayFuncMenuLLayout;
    /**
     * Balance, remaining data and remaining calls panels; each click is gated by login and
     * channel-user checks in onClick.
     */
    @BindViews({R.id.UserFragmentIndex_lLayoutCredit, R.id.UserFragmentIndex_lLayoutRemainFlow, R.id.UserFragmentIndex_lLayoutRemainCalls})
    LinearLayout[] arrayBaseInfoLLayout;
    
    @BindView(R.id.UserFragmentIndex_lLayoutBaseInfoRefresh)
    LinearLayout lLayoutBaseInfoRefresh;
    
    /**
     * Both panels are clickable; onClick handles the first together with the other activity panel
     * and the second as the channel certification web page.
     */
    @BindViews({R.id.UserFragmentIndex_lLayoutHDYXTwo, R.id.UserFragmentIndex_lLayoutCHFSSJ})
    LinearLayout[] arrayPromptLLayout;
    
    @BindView(R.id.UserFragmentIndex_bannerView)
    Banner bannerView;
    
    @BindView(R.id.UserFragmentIndex_lLayoutWXGZH)
    LinearLayout lLayoutWXDZH;
    
    //本地广播框架
    private LocalBroadcastManager localBroadcastManager;
    //响应广播接收器
    private MyLoginFinishReceiver actionFinishReceiver;
    
    //⬇==========================基本数据定义块==============================⬇
    //定位
    private AMapLocationClientOption mLocationOption;
    /**
     * Replaced on every startLocation, which destroys the previous client first; onDestroy
     * destroys whichever client is held here.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Stays null until a location callback with error code 0; menuClick uses a non-null value as
     * proof that a fix was obtained (entries 2, 3, 6 and 8). requestHomeAdvertList and
     * requestStepsProgress declare a local of the same name, so they never touch this field.
     */
    private JSONObject paramJson;
    
    /**
     * Last account reply, stored by requestCreditSuccess even when it is null or incomplete; click
     * handlers read packageName and packageId from it through getJsonValue, which yields an empty
     * string when the JSON or key is absent.
     */
    private JSONObject packageJson;
    //权限申请对话框
    private MyConfirmNDialog permissionDialog;
    
    //⬇==========================九宫格功能块==============================⬇
    private Tb_MenuBean tb_menuBean;
    /**
     * Built in showMenu from the three parallel arrays below, one Tb_MenuBean per array position.
     */
    private List<Tb_MenuBean> menuList;
    /**
     * Page number to the menu entries on that page; keys run from 0 without gaps, which lets
     * showMenu fetch pages with get(i) for i below size().
     */
    private Map<Integer, List<Tb_MenuBean>> menuMap;
    //菜单内容分页
    private ArrayList<View> menuPagerList;
    //将列表设置上去
    private MenuPagerListAdapter menuPagerListAdapter;
    //分页
    @BindView(R.id.UserFragmentIndex_vPagerMenu)
    ViewPager vPagerMenu;
    @BindView(R.id.UserFragmentIndex_rViewPagePoint)
    RecyclerView rViewPagePoint;
    
    //菜单名称、图标与索引
    private String[] arrayMenuName = new String[]{"密码重置", "号卡激活", "过户", "在网号码查询", "补卡", "补卡复机", "个人销户", "实名补登记",
            "承诺书下载", "账单查询", "呼转开通", "详单查询", "缴费记录", "短信免打扰", "二次号码焕新", "国际业务", "一证通查"};
    /**
     * arrayMenuName, this array and arrayMenuIndex are parallel: element i of each forms one
     * Tb_MenuBean in showMenu, so all three must keep the same length (17 now) or showMenu reads
     * past the end of the shorter one.
     */
    private int[] arrayMenuIcon = new int[]{R.mipmap.icon_menu_index_mmcz1, R.mipmap.icon_menu_index_hkjh, R.mipmap.icon_menu_index_gh,
                                            R.mipmap.icon_menu_index_zhhmcx, R.mipmap.icon_menu_index_bksq, R.mipmap.icon_menu_index_bkjh,
                                            R.mipmap.icon_menu_index_grxh, R.mipmap.icon_menu_index_smdj, R.mipmap.icon_menu_index_cnsxz,
                                            R.mipmap.icon_menu_index_zdcx, R.mipmap.icon_menu_index_hzkt, R.mipmap.icon_menu_index_xdcx,
                                            R.mipmap.icon_menu_index_jfjl, R.mipmap.icon_menu_index_ljsz, R.mipmap.icon_index_menu_yyjb,
                                            R.mipmap.icon_menu_index_gjyw, R.mipmap.icon_menu_index_yjtc};
    /**
     * These values, not array positions, are what menuClick switches on. Positions 0 to 12 carry 1
     * to 13, then the 14th entry (position 13) carries 15, followed by 17, 18 and 19.
     */
    private int[] arrayMenuIndex = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 17, 18, 19};
    
    //分页指示器适配器
    private RViewUniversalBaseAdapter<Integer> pointAdapter;
    /**
     * One entry per menu page; 1 marks the selected page dot and 0 the others. onPageSelected
     * rewrites it and the adapter redraws from it.
     */
    private List<Integer> pagePointList;
    
    private String[] arrayNotice = new String[]{"商城，每天十二点半！一分钱抢购活动火热进行中！"};
    
    //⬇==========================正式数据定义块==============================⬇
    //文件存储路径
    String promiseFileSavePath = Environment.getExternalStorageDirectory().getPath() + "/示例承诺书" +
            DateUtil.parseDate2Forat(new Date(), "yyyyMMddHHmmss") + ".docx";
    /**
     * App-specific Downloads directory, evaluated when the fragment is constructed; mHandler uses
     * it as the download target from Android 10 (Q) on. promiseFileSavePath above also takes its
     * timestamp once, at construction, and is only shown in taskComplete's dialog.
     */
    String promiseFileSaveDirectory = App.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
    /**
     * Message codes: 1001 (OUT_TIME_LOCATION_CALLBACK) sets the AMap privacy flags and starts
     * location, 1003 starts the document download, 1005 copies a downloaded file whose path is in
     * msg.obj, 1006 reports a failed download. Permission results and download callbacks post here
     * so the work runs on the looper of the thread that built the fragment.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //定位权限已获取，开始定位
                case OUT_TIME_LOCATION_CALLBACK:
                    checkPrivacy();
                    break;
                case 1003://存储权限已获取，下载承诺书
                    // Below Android 10 the file lands in the external storage root; from Q it goes
                    // to the app-specific directory, and in both cases the 1005 step then copies
                    // it into the shared Downloads folder.
                    String savePath = Environment.getExternalStorageDirectory().getPath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        savePath = promiseFileSaveDirectory;
                    }
                    
                    downloadFile("https://www.carrier.example/信息安全责任承诺书.docx", savePath);
                    
                    break;
                case 1005://文件转移
                    // The copy runs in MoveFileAsyncTask's background step; msg.obj is the path
                    // string set in downloadFile's success callback.
                    new IndexFragmentUN.MoveFileAsyncTask().execute(msg.obj.toString());
                    break;
                case 1006:
                    App.showToast("文件下载失败");
                    break;
            }
        }
    };
    
    /**
     * Shows loadProgressDialog, then hands the URL and target folder to DownloadUtil. Success
     * dismisses the dialog and posts 1005 with the file path, failure dismisses it and posts 1006;
     * progress updates are ignored.
     */
    public void downloadFile(String url,String savePath){
        loadProgressDialog.setMessage("下载中...");
        loadProgressDialog.show();
        
        DownloadUtil.get().download(url, savePath, new DownloadUtil.OnDownloadListener() {
    
            @Override
            public void onDownloadSuccess(File file) {
        
                loadProgressDialog.dismiss();
                
                // The path goes through the message instead of starting the copy here, so
                // MoveFileAsyncTask is started from mHandler's thread.
                Message msg = new Message();
                msg.what = 1005;
                msg.obj = file.getPath();
                mHandler.sendMessage(msg);
            }
    
            @Override
            public void onDownloading(int progress) {
        
            }
    
            @Override
            public void onDownloadFailed() {
                
                loadProgressDialog.dismiss();
                mHandler.sendEmptyMessage(1006);
            }
        });
    }
    
    
    /**
     * Picks the destination Uri by platform level, then copies the sandbox file into it. Below Q
     * it is a file Uri for a file with the same name in the public Downloads folder; from Q a
     * MediaStore row is inserted with that display name and the Downloads relative path, and the
     * returned content Uri is written to. Runs on the AsyncTask background thread.
     */
    private boolean moveFile(File file) {
        Uri uri;
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.Q){
            File storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            uri = Uri.fromFile(new File(storageDir + File.separator + file.getName()));
        }else{
            ContentResolver contentResolver = getActivity().getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
            // insert creates the entry in the external Files collection and returns the Uri to
            // open for writing.
            uri = contentResolver.insert(MediaStore.Files.getContentUri("external"), contentValues);
        }
        
        return copySandFileToExternalUri(mContext,file.getAbsolutePath(), uri);
    }
    
    /**
     * Streams fromPath into toUri through the ContentResolver and reports the outcome as a boolean
     * instead of throwing. Any Throwable inside the try, including failure to open the output
     * stream, makes it return false.
     */
    private boolean copySandFileToExternalUri(Context context,String fromPath, Uri toUri) {
        ContentResolver resolver = context.getContentResolver();
        FileInputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            outputStream = resolver.openOutputStream(toUri);
            File file=new File(fromPath);
            if (file.exists()) {
                inputStream = new FileInputStream(file);
                // Copies in 1024-byte chunks; read returns -1 at end of file, and only byteCount
                // bytes of each chunk are written, so the last partial chunk is not padded.
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, byteCount);
                    outputStream.flush();
                }
            }
    
            return true;
        } catch (Throwable e) {
            return false;
        } finally {
            // Runs after either return: both streams that were opened are closed, and an error
            // while closing is only printed, leaving the already chosen result unchanged.
            try {
                if (outputStream!= null){
                    outputStream.close();
                }
    
                if (inputStream!= null){
                    inputStream.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    public void onDestroy() {
        // The receiver is only created in initData, so the null checks cover a fragment destroyed
        // before that ran.
        if(localBroadcastManager!=null&&actionFinishReceiver!=null){
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        // Pairs with the register call in initWidget, ending the download callbacks that reach
        // this fragment through the listener proxy.
        Aria.download(this).unRegister();
        super.onDestroy();
    }
    
    /**
     * 根据流程进度节点跳转至流程步骤页面
     *
     */
    private void goCenterControlPage(JSONObject resourceJson,String moduleTitle){
        // Needs a non-empty stepNode array; the steps and moduleTitle are wrapped in one JSON
        // string for ActivationStepsMainActivityN. A missing key, a null list and an empty list
        // all end in the same failure toast.
        if(resourceJson!=null&&resourceJson.containsKey("stepNode")){
            List<JSONObject> stepNodeList=resourceJson.getJSONArray("stepNode").toJavaList(JSONObject.class);
            if(stepNodeList!=null&&stepNodeList.size()>0){
                JSONObject activationSteps=new JSONObject();
                activationSteps.put("steps",stepNodeList);
                activationSteps.put("moduleTitle",moduleTitle);
                ActivationStepsMainActivityN.actionStart(mContext, JSON.toJSONString(activationSteps));
            }else{
                App.showToast("流程步骤获取失败");
            }
        }else{
            App.showToast("流程步骤获取失败");
        }
    }
    
    private void goTransferInfoVerifyPage(JSONObject resourceJson){
        // Passes the whole progress reply, serialized, to the verification page without checking
        // its contents.
        TransferInfoVerifyActivityN.actionStart(mContext, JSON.toJSONString(resourceJson));
    }
    
    /**
     * 查询用户当前信息
     */
    private void requestCredit() {
        // Delegates to the presenter; requestCreditSuccess is the view callback here that fills
        // the account views.
        mPresenter.requestCredit();
    }
    
    /**
     * 获取首页公告
     */
    private void requestNotice() {
        mPresenter.requestNotice();
    }
    
    /**
     * 获取首页广告图
     */
    private void requestHomeAdvertList() {
        // The codes value names the banner configuration to fetch; requestHomeAdvertListSuccess
        // and requestHomeAdvertListFailed handle the two outcomes.
        JSONObject paramJson=new JSONObject();
        paramJson.put("codes","USER_APP_MAIN_BANNER_IMAGES");
        mPresenter.requestHomeAdvertList(paramJson);
    }
    
    /**
     * 查询流程进度
     */
    private void requestStepsProgress(String moduleCode,String moduleTitle) {
        // businessData is sent as an empty string; moduleCode and moduleTitle also go to the
        // presenter separately so requestStepsProgressSuccess can choose the target page.
        JSONObject paramJson=new JSONObject();
        paramJson.put("businessData","");
        paramJson.put("businessCode",moduleCode);
        mPresenter.requestStepsProgress(paramJson,moduleCode,moduleTitle);
    }
    
    @Override
    protected IndexUNBaseInfoPresenter createPresenter() {
        return new IndexUNBaseInfoPresenter();
    }
    
    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_index_user;
    }
    
    @Override
    protected void initWidget(View view) {
        // super.initWidget runs first; the Aria registration below is undone in onDestroy.
        super.initWidget(view);
    
        //注册
        Aria.download(this).register();
        
        // Must be assigned before showAdPicture and the layout manager below, which both read
        // mContext.
        mContext = getActivity();
        //实例化本地广播
        localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        
        showAdPicture("https://cdn.carrier-cdn.example/telcom/marker/marker-ad.jpg", ivAdModule);
        
        // Horizontal list that holds one dot per menu page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rViewPagePoint.setLayoutManager(linearLayoutManager);
        
        lLayoutLocation.setOnClickListener(this);
        lLayoutSearch.setOnClickListener(this);
        ivScan.setOnClickListener(this);
        
        lLayoutBaseInfoRefresh.setOnClickListener(this);
        // Every button here shares this fragment as listener, and onClick dispatches by view id,
        // so a new button also needs a case there.
        for (int i = 0; i < arrayFuncMenuLLayout.length; i++) {
            arrayFuncMenuLLayout[i].setOnClickListener(this);
        }
        // Only the package name view among the four info texts takes clicks.
        arrayBaseInfoTViews[0].setOnClickListener(this);
        for (int i = 0; i < arrayBaseInfoLLayout.length; i++) {
            arrayBaseInfoLLayout[i].setOnClickListener(this);
        }
        for (int i = 0; i < arrayPromptLLayout.length; i++) {
            arrayPromptLLayout[i].setOnClickListener(this);
        }
        
        lLayoutWXDZH.setOnClickListener(this);
        
        ivAdModule.setOnClickListener(this);
    }
    
    @Override
    protected void initData() {
        // Relies on initWidget having run: registerReceiver needs localBroadcastManager and the
        // Glide load needs mContext.
        super.initData();
        
        // ivJFDH is bound by ButterKnife like the fields above even though it is declared further
        // down.
        Glide.with(mContext).load(R.mipmap.icon_menu_index_wdtg_2).into(ivJFDH);
        //注册广播
        registerReceiver();
        
        requestCredit();
        requestNotice();
        requestHomeAdvertList();
        showMenu();
        // With showPermissionDialog 0 the startup check is silent: location starts if both
        // permissions are already granted, otherwise nothing is shown.
        checkUserPermissions(PERMISSION_LOCATION_CODE, 0);
    }
    
    //⬇====================================首页广告====================================⬇
    @BindView(R.id.UserFragmentIndex_ivAdModule)
    ImageView ivAdModule;
    @BindView(R.id.UserFragmentIndex_ivJFDH)
    ImageView ivJFDH;
    
    private void bannerListSetAdapter(List<String> urlList) {
        // Wraps each URL in a JSON object under imageURL so it fits the banner adapter; an empty
        // list gives an empty adapter.
        List<JSONObject> bannerList = new ArrayList<>();
        for (int i = 0; i < urlList.size(); i++) {
            JSONObject jsonTemp = new JSONObject();
            jsonTemp.put("imageURL", urlList.get(i));
            bannerList.add(jsonTemp);
        }
        // Each page loads its image with Glide, using the same placeholder and error image; every
        // banner click, whatever the image, needs a login and then opens ChannelMainActivity.
        bannerView.setAdapter(new BannerImageAdapter<JSONObject>(bannerList) {
            @Override
            public void onBindView(BannerImageHolder holder, JSONObject data, int position, int size) {
                //图片加载自己实现
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions();
                options.error(R.mipmap.img_mstx_home_ad_placeholder);
                options.placeholder(R.mipmap.img_mstx_home_ad_placeholder);
                // Reads the item from bannerList by position; this is the same object the adapter
                // passes as data.
                Glide.with(holder.itemView)
                        .load(getJsonValue(bannerList.get(position), "imageURL"))
                        .apply(options)
                        .into(holder.imageView);
            }
        }).setIndicator(new CircleIndicator(mContext)).addPageTransformer(new ZoomOutPageTransformer()).setOnBannerListener((data, position) -> {
            // Without a cached username the user is sent to the login screen and the channel page
            // is not opened.
            if (!isLogin()) {
                App.showToast("登录已失效，请前去登录");
                LoginActivityUN.actionStart(mContext);
                return;
            }
            ChannelMainActivity.actionStart(mContext);
        });
        // Looping is turned on before start so the pages rotate automatically.
        bannerView.isAutoLoop(true);
        bannerView.start();
    }
    
    //⬇===================================权限申请处理===================================⬇
    private void checkUserPermissions(int requestCode, int showPermissionDialog) {
        // Storage and location differ: a missing storage permission always shows the explanation
        // dialog, while a missing location permission shows it only when showPermissionDialog is
        // 1. initData passes (1000, 0), the location button passes (1000, 1) and menu entry 9
        // passes (1002, 1).
        if (requestCode == PERMISSION_STORAGE_CODE) {
            if (PermissionManager.checkUserPermission(mContext, permission.WRITE_EXTERNAL_STORAGE)) {
                mHandler.sendEmptyMessage(1003);
            } else {
                String message = "我们将申请您的\"存储权限\"，用于将相关必要文件（承诺书等）下载储存到本地，方便用户的使用。";
                showPermissionDialog(message, 1);
            }
            
        } else {
            // Both fine and coarse location must be granted; either one missing counts as not
            // granted.
            if (PermissionManager.checkUserPermission(mContext, permission.ACCESS_FINE_LOCATION)
                    && PermissionManager.checkUserPermission(mContext, permission.ACCESS_COARSE_LOCATION)) {
                mHandler.sendEmptyMessage(OUT_TIME_LOCATION_CALLBACK);
            } else {
                // The dialog index selects the request: 0 asks for location permissions, 1 for
                // storage.
                if (showPermissionDialog == 1) {
                    String message = "我们将申请您的\"定位权限\"，用于您能够准确的获取到当地的业务办理信息。";
                    showPermissionDialog(message, 0);
                }
            }
        }
        
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        
        if (requestCode == PERMISSION_LOCATION_CODE) {
            // The two results follow the order of the request array in showPermissionDialog, fine
            // then coarse, and both must be granted. An empty or one-element result counts as a
            // denial and opens the system settings page.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                mHandler.sendEmptyMessage(OUT_TIME_LOCATION_CALLBACK);
            } else {
                Toast.makeText(mContext, "拒绝定位权限申请会导致定位功能无法正常工作！", Toast.LENGTH_SHORT).show();
                //进入默认的权限设置页面
                PermissionManager.goDefaultSetting(mContext);
            }
        } else if (requestCode == PERMISSION_STORAGE_CODE) {
            // A single storage result is expected; denial shows a toast and opens the system
            // settings page.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mHandler.sendEmptyMessage(1003);
            } else {
                Toast.makeText(mContext, "拒绝文件访问权限申请会导致相关功能无法正常工作！", Toast.LENGTH_SHORT).show();
                //进入默认的权限设置页面
                PermissionManager.goDefaultSetting(mContext);
            }
            
        }
    }
    
    //⬇===================================定位处理===================================⬇
    //显示隐私政策，并且执行隐私政策响应逻辑
    private void checkPrivacy() {
        // The privacy flags are set before startLocation builds the client, which the AMap SDK
        // expects before a client is created.
        AMapLocationClient.updatePrivacyShow(mContext, true, true);
        AMapLocationClient.updatePrivacyAgree(mContext, true);
        startLocation();
    }
    
    //启动定位服务
    private void startLocation() {
        // The loading indicator is hidden in mLocationListener, whatever the outcome of the fix.
        showLoading(false, "定位中...");
        
        try {
            AMapUtilCoreApi.setCollectInfoEnable(false);
            // Builds a new client on every call, configured for a one-shot, uncached,
            // high-accuracy fix. setNeedAddress makes the province, city, district and street
            // fields available in the callback. An earlier client is destroyed first, since
            // onDestroy destroys only the client held in this field.
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            mLocationOption = new AMapLocationClientOption();
            
            mLocationOption.setOnceLocation(true);//设置为单次定位
            mLocationOption.setNeedAddress(true);
            mLocationOption.setLocationCacheEnable(false);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationClient.setLocationOption(mLocationOption);
            mLocationClient.setLocationListener(mLocationListener);
            //启动定位
            mLocationClient.startLocation();
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Called once per fix because the client is set to one-shot mode. Error code 0 fills the city
     * label, saves the area codes and rebuilds paramJson; a null location or any other code only
     * shows a toast and leaves paramJson as it was, so an earlier successful fix still unlocks the
     * menu.
     */
    AMapLocationListener mLocationListener = location -> {
        //关闭等待提示框
        hideLoading();
        //定位回调成功
        if (location != null) {
            if (location.getErrorCode() == 0) {
                //获取经纬度
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                
                //获取定位地址信息
                String province = location.getProvince();//省
                String city = location.getCity();//市
                String district = location.getDistrict();//区
                String areaCode = location.getAdCode();//areaCode
                String street = location.getStreet();//街道
                String streetNumber = location.getStreetNum();//门牌号
                // analysisAddressCode returns null for an area code that is not six characters;
                // saveLocation then writes nothing, but paramJson below is still set.
                Tb_AddressCode addressModel = analysisAddressCode(province, city, district, areaCode, latitude, longitude);
                
                //设置数据，存储数据
                saveLocation(addressModel);
                tvLocation.setText(city);
                
                // A new object each time, so a later fix fully replaces the earlier coordinates,
                // address and area code.
                paramJson = new JSONObject();
                paramJson.put("longitude", longitude);
                paramJson.put("latitude", latitude);
                paramJson.put("addressDetail", province + city + district + street + streetNumber);
                paramJson.put("areaCode", areaCode);
            } else {
                App.showToast("请确认设备定位开关是否已开启");
            }
        } else {
            App.showToast("请确认设备定位开关是否已开启");
        }
    };
    
    //解析定位结果 组装Tb_AddressCode
    private Tb_AddressCode analysisAddressCode(String province,
                                                  String city, String area, String areaCode,
                                                  double latitude, double longitude) {
        // Only six-character codes are accepted. Worked example: "123456" gives province code
        // "120000", city code "123400" and area code "123456".
        if (areaCode == null || areaCode.length() != 6) return null;
        //地区编码规则：前两位加0000为省份编码，前四位加00为城市编码
        String pCode = areaCode.substring(0, 2) + "0000";
        // The first four characters plus "00" form the city code; the full code is used as the
        // area code.
        String cCode = areaCode.substring(0, 4) + "00";
        String aCode = areaCode;
        return new Tb_AddressCode(pCode, province, cCode, city, aCode, area, latitude, longitude);
    }
    
    //存储地区码等其他地址参数
    private void saveLocation(Tb_AddressCode addressModel) {
        // A null model writes nothing, leaving any earlier L_ values in place. Latitude and
        // longitude are stored as text by concatenating with an empty string, so 31.5 is saved as
        // "31.5".
        if (addressModel != null) {
            SPUtils.put(mContext, "L_Latitude", addressModel.getLatitude() + "");
            SPUtils.put(mContext, "L_Longitude", addressModel.getLongitude() + "");
            SPUtils.put(mContext, "L_Province_Code", addressModel.getProvinceCode());
            SPUtils.put(mContext, "L_Province_Name", addressModel.getProvinceName());
            SPUtils.put(mContext, "L_City_Code", addressModel.getCityCode());
            SPUtils.put(mContext, "L_City_Name", addressModel.getCityName());
            SPUtils.put(mContext, "L_Area_Code", addressModel.getAreaCode());
            SPUtils.put(mContext, "L_Area_Name", addressModel.getAreaName());
        }
    }
    
    
    
    //⬇===================================广播处理===================================⬇
    private void registerReceiver() {
        // One receiver handles both actions; it is registered through LocalBroadcastManager, so
        // only broadcasts sent inside the app reach it, and onDestroy unregisters it.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_LOGIN_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_LOGOUT_FINISH");
        actionFinishReceiver = new MyLoginFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }
    
    //接受登录、退出完成的广播
    public class MyLoginFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Login triggers a fresh account request; logout puts the four info views back to
            // their placeholder texts.
            if (intent.getAction().equals("com.bratetra.RECEIVER_LOGIN_FINISH")) {
                requestCredit();
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_LOGOUT_FINISH")) {
                arrayBaseInfoTViews[0].setText("套餐名称");
                arrayBaseInfoTViews[1].setText("*.**");
                arrayBaseInfoTViews[2].setText("*.**");
                arrayBaseInfoTViews[3].setText("*.**");
                
            }
        }
    }
    
    //⬇===================================界面点击逻辑===================================⬇
    private void jumpToMall(String url){
        // The mall token is appended with "&", so the URL passed in must already carry a query
        // string: "p?id=3" with token "abc" becomes "p?id=3&token=abc". With no stored token the
        // URL is used unchanged.
        String mallToken = (String) SPUtils.get(getActivity(), "token_mall", "");
        if(!mallToken.equals("")){
            url+="&token="+mallToken;
        }
    
        MallActivityN.actionStart(getActivity(),url);
    }
    
    @Override
    public void onClick(View v) {
        // Most cases follow one gate order: no cached username shows a toast and opens the login
        // screen, a channel user gets the disabled-module toast, and only then does the target
        // page open. Recharge checks only the channel flag, the JFDH and ad image entries check
        // only login, and a few entries have no gate.
        switch (v.getId()) {
            case R.id.UserFragmentIndex_tvPackageName://套餐点击
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
            
                JSONObject jsonTwo = new JSONObject();
                // Values come from the last account reply; getJsonValue turns missing data into
                // empty strings, and packageId is passed on under the packageCode key.
                jsonTwo.put("packageName", getJsonValue(packageJson, "packageName"));
                jsonTwo.put("packageCode", getJsonValue(packageJson, "packageId"));
                PackageMarginActivityN.actionStart(mContext, JSON.toJSONString(jsonTwo));
                break;
            case R.id.UserFragmentIndex_lLayoutLocation://当前位置点击逻辑
                // Unlike the startup check, the 1 here shows the explanation dialog when location
                // permission is missing.
                checkUserPermissions(PERMISSION_LOCATION_CODE, 1);
                break;
            case R.id.UserFragmentIndex_lLayoutSearch://全局搜索
                Toast.makeText(mContext, "升级中，敬请期待~", Toast.LENGTH_SHORT).show();
                break;
            case R.id.UserFragmentIndex_ivScan:
                Toast.makeText(mContext, "升级中，敬请期待~", Toast.LENGTH_SHORT).show();
                break;
            case R.id.UserFragmentIndex_lLayoutHFCZ://充值缴费
                // Recharge has no login check, only the channel-user check.
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                RechargeActivity.show(mContext);
                break;
            case R.id.UserFragmentIndex_lLayoutLLBBL://流量包办理
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
    
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                LiuLPackageBuyActivity.actionStart(mContext);
                break;
            case R.id.UserFragmentIndex_lLayoutHDYX://活动上线
            case R.id.UserFragmentIndex_lLayoutHDYXTwo://活动上线
                App.showToast("活动升级，敬请期待");
                break;
            case R.id.UserFragmentIndex_lLayoutJFDH://跳转渠道页面
                // JFDH and the ad image both open the channel page after a login check, with no
                // channel-user check.
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                ChannelMainActivity.actionStart(mContext);
                break;
            case R.id.UserFragmentIndex_lLayoutWXGZH:
                showGZHDialog("示例公司");
                break;
            case R.id.UserFragmentIndex_lLayoutCredit://余额
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                BalanceActivity.actionStart(mContext);
                break;
            case R.id.UserFragmentIndex_lLayoutRemainFlow://剩余流量
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
            
                // The package name is taken from the text currently shown, which may still be the
                // placeholder, while the code comes from packageJson; the last argument is 0 here
                // and 1 for remaining calls.
                String packageNameValueA = arrayBaseInfoTViews[0].getText().toString();
                String packageCodeValueA = getJsonValue(packageJson, "packageId");
                PackageMarginActivity.actionStart(mContext, packageNameValueA, packageCodeValueA, 0);
                break;
            case R.id.UserFragmentIndex_lLayoutRemainCalls://剩余通话
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
            
                String packageNameValueB = arrayBaseInfoTViews[0].getText().toString();
                String packageCodeValueB = getJsonValue(packageJson, "packageId");
                PackageMarginActivity.actionStart(mContext, packageNameValueB, packageCodeValueB, 1);
                break;
            case R.id.UserFragmentIndex_lLayoutCHFSSJ://电子渠道认证
                String url = "https://portal.carrier.example/active/channelCertificationIndexN";
                // Opens a fixed web page in LianTongZopActivity with the given title; no login
                // check applies.
                LianTongZopActivity.actionStart(mContext, "业务办理", url);
                break;
            case R.id.UserFragmentIndex_lLayoutBaseInfoRefresh:
                requestCredit();
                break;
            case R.id.UserFragmentIndex_ivAdModule:
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                ChannelMainActivity.actionStart(mContext);
                break;
        }
    }
    
    //⬇===================================请求逻辑===================================⬇
    
    /**
     * 账号信息查询成功
     */
    @Override
    public void requestCreditSuccess(JSONObject json) {
        // packageJson is replaced before validation, so even a reply that fails the check below
        // changes what later clicks read. All four keys must be present or only a failure toast is
        // shown; after that each value is checked on its own with isValueOK and falls back to a
        // placeholder.
        packageJson = json;
        if (json != null && json.containsKey("packageName") && json.containsKey("acctBalanceFee")
                && json.containsKey("flowMargin") && json.containsKey("speechMargin")) {
            arrayBaseInfoTViews[0].setText(isValueOK(json, "packageName") ? json.getString("packageName") : "套餐名称");
            
            // Balance is formatted with 100 and data with 1024 as the second argument; both then
            // go through moneyLabelFormat, so their fractional part is drawn at a fixed smaller
            // size. Remaining calls are shown as plain text.
            String acctBalanceFee = isValueOK(json, "acctBalanceFee") ? DataTypeUtils.getDoubleFormatN(json.getDouble("acctBalanceFee"), 100) : "*.**";
            moneyLabelFormat(acctBalanceFee, arrayBaseInfoTViews[1]);
            
            String flowMargin = isValueOK(json, "flowMargin") ? DataTypeUtils.getDoubleFormatN(json.getDouble("flowMargin"), 1024) : "*.**";
            moneyLabelFormat(flowMargin, arrayBaseInfoTViews[2]);
            
            arrayBaseInfoTViews[3].setText(isValueOK(json, "speechMargin") ? json.getString("speechMargin") : "*.**");
        } else {
            Toast.makeText(mContext, "账号信息获取失败", Toast.LENGTH_SHORT).show();
        }
    }
    
    
    
    @Override
    public void submitLocationSuccess(JSONObject json) {
        // Only an is_black value of exactly "0" leads to the activation prompt; a null reply, a
        // missing or null key or any other value shows the error toast.
        if (json != null && json.containsKey("is_black") &&
                json.getString("is_black") != null && json.getString("is_black").equals("0")) {
            CertifyPromptActivity.actionStart(mContext, "号卡激活");
        } else {
            Toast.makeText(mContext, "错误场景，请联系购卡渠道", Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void requestNoticeSuccess(List<JSONObject> resourceList) {
        showNotice(resourceList);
    }
    
    @Override
    public void requestReapplyCardStatusSuccess(JSONObject json) {//复机操作
        
    }
    
    /**
     * 流程进度查询成功，过户进入信息核验页面，其他进入流程步骤页面
     */
    @Override
    public void requestStepsProgressSuccess(JSONObject resourceJson,String moduleCode,String moduleTitle) {
        // moduleCode must not be null. The card-transfer module goes to the info verification
        // page, every other module to the step list page.
        if(moduleCode.equals(ModuleSettingUtils.BM_CARD_TRANSFER_CODE)){
            goTransferInfoVerifyPage(resourceJson);
        }else{
            goCenterControlPage(resourceJson, moduleTitle);
        }
    }
    
    @Override
    public void requestHomeAdvertListSuccess(JSONObject resourceJson) {
        // value1 holds the comma-separated image URLs; getJsonValue returns an empty string when
        // it is missing, which yields an empty list rather than a null.
        List<String> urlList=getArrayPhotoListFromString(getJsonValue(resourceJson,"value1"));
        bannerListSetAdapter(urlList);
    }
    
    public List<String> getArrayPhotoListFromString(String photoUrls){
        List<String> allPhotoList = new ArrayList<>();
        // The guard matters because splitting "" gives one empty element; photoUrls itself must
        // not be null.
        if (!photoUrls.isEmpty()) {
            // "a.jpg,b.jpg" gives two entries; String.split drops trailing empty strings, so
            // "a.jpg," gives one.
            String[] arrayPhotoString = photoUrls.split(",");
            allPhotoList.addAll(Arrays.asList(arrayPhotoString));
        }
        return allPhotoList;
    }
    
    @Override
    public void requestHomeAdvertListFailed() {
        // On failure the banner still shows one fixed image instead of staying empty.
        List<String> urlList=new ArrayList<>();
        urlList.add("https://cdn.carrier-cdn.example/telcom/marker/marker-ad.jpg");
        bannerListSetAdapter(urlList);
    }
    //⬇===================================数据设置逻辑===================================⬇
    //余额显示格式处理
    private void moneyLabelFormat(String appendData, TextView label) {
        // Enlarges nothing before the first dot: the 50-pixel AbsoluteSizeSpan covers the dot and
        // everything after it. For "12.34" indexOf returns 2 and ".34" is styled; for the
        // placeholder "*.**" the span starts at index 1.
        SpannableString spanTwo = new SpannableString(appendData);
        int numberDecimalIndex = appendData.indexOf(".");
        spanTwo.setSpan(new AbsoluteSizeSpan(50), numberDecimalIndex, appendData.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        label.setText(spanTwo);
    }
    
    /**
     * 首页消息设置
     */
    private void showNotice(List<JSONObject> resourceList) {
        //出入动画
        vFlipperNotice.setFlipInterval(5000);//设置时间
        // Flips every 5000 ms with custom enter and exit animations; these are set even when there
        // is nothing to show.
        vFlipperNotice.setInAnimation(mContext, R.anim.anim_come_in_v);//进
        vFlipperNotice.setOutAnimation(mContext, R.anim.anim_get_out_v);//出
        //通知列表
        if (resourceList != null && resourceList.size() > 0) {
            // A null or empty list leaves tvNoticeNone as it is and never starts flipping.
            tvNoticeNone.setVisibility(View.GONE);
            for (int i = 0; i < resourceList.size(); i++) {
                View viewShowNotice = LayoutInflater.from(mContext).inflate(R.layout.layout_item_notice, null, false);
                TextView tvContent = viewShowNotice.findViewById(R.id.Layout_Item_Notice_tvContent);
                tvContent.setText(getJsonValue(resourceList.get(i), "title"));
                // The tag holds the list position so the click handler can find the notice's
                // targetUrl.
                viewShowNotice.setTag(i);
                viewShowNotice.setOnClickListener(v -> {
                    try {
                        int index = (int) v.getTag();
                        String url = getJsonValue(resourceList.get(index), "targetUrl");
                        // Notices without a targetUrl do nothing on click; any exception in the
                        // handler is swallowed.
                        if (!url.equals("")) {
                            jumpToMall(url);
                        }
                    } catch (Exception ex) {
                    }
                });
                vFlipperNotice.addView(viewShowNotice);
            }
            vFlipperNotice.startFlipping();
        }
    }
    
  
    
    //⬇===================================菜单逻辑===================================⬇
    private void showMenu() {
        // Builds one bean per array position, groups them into pages of 8, makes one grid view per
        // page and one dot per page. With the current 17 entries that gives three pages holding 8,
        // 8 and 1 entries.
        menuList = new ArrayList<>();
        
        for (int i = 0; i < arrayMenuName.length; i++) {
            tb_menuBean = new Tb_MenuBean(arrayMenuName[i], arrayMenuIcon[i], arrayMenuIndex[i]);
            menuList.add(tb_menuBean);
        }
        
        menuMap = menuDataFormat(menuList);
        
        menuPagerList = new ArrayList<>();
        // Relies on menuMap keys running 0 to size-1 without gaps, which menuDataFormat
        // guarantees.
        for (int i = 0; i < menuMap.size(); i++) {
            menuPagerList.add(getMenuPageView(menuMap.get(i)));
        }
        // Must run before any page change, since onPageSelected reads pagePointList and
        // pointAdapter.
        setPagePointListAdapter(menuMap.size());//分页指示器
        
        menuPagerListAdapter = new MenuPagerListAdapter(menuPagerList);
        vPagerMenu.setAdapter(menuPagerListAdapter);
        vPagerMenu.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            
            }
            
            @Override
            public void onPageSelected(int position) {
                // Exactly one dot, the one at the selected position, is set to 1.
                for (int i = 0; i < pagePointList.size(); i++) {
                    if (position == i) {
                        pagePointList.set(i, 1);
                    } else {
                        pagePointList.set(i, 0);
                    }
                }
                pointAdapter.notifyDataSetChanged();
            }
            
            @Override
            public void onPageScrollStateChanged(int state) {
            
            }
        });
    }
    
    //根据菜单数据获取到分页数据View
    private View getMenuPageView(List<Tb_MenuBean> menuList) {
        // The parameter shadows the menuList field, so each page's adapter binds only its own
        // sublist. A 4-column grid shows up to 8 entries as two rows of four.
        View viewPageMenu = LayoutInflater.from(mContext).inflate(R.layout.layout_item_page_menu, null, false);
        RecyclerView rViewMenu = viewPageMenu.findViewById(R.id.Layout_Item_Page_Menu_rViewMenu);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        rViewMenu.setLayoutManager(gridLayoutManager);
        // The cast holds because menuDataFormat builds every page list as an ArrayList.
        RViewUniversalBaseAdapter<Tb_MenuBean> adapter = new RViewUniversalBaseAdapter<Tb_MenuBean>((ArrayList<Tb_MenuBean>) menuList, R.layout.layout_item_menu) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // tb_menuBean is a shared field reused as scratch here and in showMenu; only its
                // value during this bind matters.
                tb_menuBean = menuList.get(position);
                holder.setText(R.id.Layout_Item_Menu_tvName, tb_menuBean.getMenuName());
                holder.setImageResource(R.id.Layout_Item_Menu_ivIcon, tb_menuBean.getMenuIcon());
                // The root view's tag carries the menu index (not the list position), which the
                // click handler reads back and passes to menuClick; any exception there is
                // ignored.
                holder.setTag(R.id.Layout_Item_Menu_lLayoutRoot, tb_menuBean.getIndex());
                holder.setOnClickListener(R.id.Layout_Item_Menu_lLayoutRoot, v -> {
                    try {
                        int index = (int) v.getTag();
                        menuClick(index);
                    } catch (Exception ex) {
                    }
                });
            }
        };
        rViewMenu.setAdapter(adapter);
        return viewPageMenu;
    }
    
    private void setPagePointListAdapter(int dataSize) {
        // Rebuilt from scratch; the first dot starts selected to match the ViewPager opening on
        // page 0.
        pagePointList = new ArrayList<>();
        for (int i = 0; i < dataSize; i++) {
            if (i == 0) {
                pagePointList.add(1);
            } else {
                pagePointList.add(0);
            }
        }
        pointAdapter = new RViewUniversalBaseAdapter<Integer>((ArrayList<Integer>) pagePointList, R.layout.layout_item_page_point) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // Dot colors come only from the 1 or 0 stored at that position.
                if (pagePointList.get(position) == 1) {
                    holder.setBackgroundColor(R.id.Layout_Item_Page_Point_tvPoint, getResources().getColor(R.color.color_PAGE_POINT_Y));
                } else {
                    holder.setBackgroundColor(R.id.Layout_Item_Page_Point_tvPoint, getResources().getColor(R.color.color_PAGE_POINT_N));
                }
            }
        };
        rViewPagePoint.setAdapter(pointAdapter);
    }
    
    //菜单分页数据处理,每页8条数据，多余的单独一页
    private Map<Integer, List<Tb_MenuBean>> menuDataFormat(List<Tb_MenuBean> dataList) {
        // Splits the list into full pages of 8 keyed 0, 1, 2 and so on, then one last page for the
        // rest. For 17 items fullPageCount is 2, fullDataCount is 16 and lastDataSize is 1, so key
        // 2 holds item 16. For 16 items the remainder list is empty and no key 2 is added; for 0
        // items the map is empty.
        Map<Integer, List<Tb_MenuBean>> menuMap = new HashMap<>();
        
        int fullPageCount = dataList.size() / 8;
        int allDataSize = dataList.size();
        int fullDataCount = fullPageCount * 8;
        int lastDataSize = allDataSize - fullDataCount;
        
        //非最后一页
        for (int i = 0; i < fullPageCount; i++) {
            ArrayList<Tb_MenuBean> tempList = new ArrayList<>();
            for (int j = 0; j < 8; j++) {
                tempList.add(dataList.get((i * 8) + j));
            }
            menuMap.put(i, tempList);
        }
        
        //最后一页
        ArrayList<Tb_MenuBean> tempList = new ArrayList<>();
        for (int i = 0; i < lastDataSize; i++) {
            tempList.add(dataList.get(fullDataCount + i));
        }
        // Skipping an empty remainder avoids a blank last page and an extra dot.
        if (!tempList.isEmpty()) {
            menuMap.put(fullPageCount, tempList);
        }
        return menuMap;
    }
    
    //⬇===================================本地功能处理===================================⬇
    private void menuClick(int menuIndex) {
        // Switches on the Tb_MenuBean index stored in the item tag, not on its position. Gates
        // differ per entry: a login check, a channel-user check and a non-null paramJson (a
        // location fix already obtained) appear in different combinations.
        switch (menuIndex) {
            case 1://密码重置
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                ModifyPwdActivity.show(mContext, "密码重置");
                break;
            case 2://号卡激活
                // Activation needs only a location fix, with no login or channel check.
                if (paramJson != null) {
                    CertifyPromptActivity.actionStart(mContext, "号卡激活");
                } else {
                    Toast.makeText(mContext, "需获取定位后重新操作入网激活", Toast.LENGTH_SHORT).show();
                }
                break;
            case 3://过户
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                // Transfer needs a login, a non-channel user and a location fix, checked in that
                // order.
                if (paramJson != null) {
                    ChangeUserPromptActivity.actionStart(mContext);
                } else {
                    Toast.makeText(mContext, "需获取定位后重新操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case 4://在网查询
                OnlinePhoneActivityN.actionStart(mContext);
                break;
            case 5://补卡
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                ReapplyCardEntranceActivity.actionStart(mContext);
                break;
            case 6://补卡复机
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                if (paramJson != null) {
                    ReapplyCardRecoveryActivity.actionStart(mContext);
                } else {
                    Toast.makeText(mContext, "需获取定位后重新操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case 9://承诺书下载
                // The document download starts through mHandler code 1003 once storage permission
                // is present, or after it is granted.
                checkUserPermissions(PERMISSION_STORAGE_CODE, 1);
                break;
            case 7://个人销户
                DestroyActivity.show(mContext,"个人销户");
                break;
            case 8://实名补登记
                if (paramJson != null) {
                    SecondRealNameActivity.show(mContext, "实名补登记");
                } else {
                    Toast.makeText(mContext, "需获取定位后重新操作", Toast.LENGTH_SHORT).show();
                }
                break;
            case 13://缴费记录
    
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                RechargeRecordActivity.actionStart(mContext);
                
                break;
            case 10://账单查询
                
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                BillOrderActivity.show(mContext, "账单查询");
                
                break;
            case 11://呼转开通
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                CallTransferActivity.actionStart(mContext, "呼转开通", "callTurn");
                break;
            case 12://详单查询
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                DetailOrderVerifyActivityN.actionStart(mContext);
                break;
            case 14://套餐变更
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                // The cached username is sent as the msisdn value.
                String msisdn = (String) new SharePreferenceHelper(mContext, "userCacheFile")
                        .readData("username", "");
                JSONObject jsonTemp = new JSONObject();
                jsonTemp.put("msisdn", msisdn);
                PackageChooseCPMActivity.actionStart(mContext, JSON.toJSONString(jsonTemp));
                break;
            case 15://短信免打扰
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                if(isChannelUser()){
                    showModuleDisableTips();
                    return;
                }
                InterceptEntranceActivity.actionStart(mContext);
                break;
            case 17:
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                OneClickUnbindAgreementActivity.actionStart(mContext);
                break;
            case 18:
                if(!isLogin()){
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                InternationalBusinessEntranceActivity.actionStart(mContext);
                break;
            case 19:
                if (!isLogin()) {
                    App.showToast("登录已失效，请前去登录");
                    LoginActivityUN.actionStart(mContext);
                    return;
                }
                // Opens a fixed external site in LianTongZopActivity after the login check.
                String url = "https://getsimnum.caict.ac.cn";
                LianTongZopActivity.actionStart(mContext, "一证通查", url);
                break;
        }
    }
    
    private boolean isLogin() {
        // Being logged in means a non-empty username cached in userCacheFile; a null or empty
        // value means logged out.
        String username = (String) new SharePreferenceHelper(mContext, "userCacheFile")
                .readData("username", "");
        if (username != null && !username.equals("")) {
            return true;
        }
        return false;
    }
    
    private boolean isChannelUser(){
        // Read from the same cache file with false as default; the cast unboxes the stored value.
        boolean channelUser = (boolean) new SharePreferenceHelper(mContext, "userCacheFile")
                .readData("channelUser", false);
        return channelUser;
    }
    
    //⬇=============================公众号对话框===================================⬇
    private MyConfirmNDialog GZHDialog;
    
    private void showGZHDialog(String gzhDes) {
        // Only a listener tag of 1 copies gzhDes to the clipboard, followed by a success or
        // failure toast; any other tag does nothing.
        GZHDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示").setMessage("公众号为：" + gzhDes, "点击复制")
                .setOnDialogConfirmListener(tag -> {
                    if (tag == 1) {
                        if (copyStr(gzhDes)) {
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "复制失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }).create(true);
        GZHDialog.show();
    }
    
    //⬇=====================================自定义的对话框===============================================⬇
    private void showPermissionDialog(String message, int index) {
        // The index comes from checkUserPermissions; the request codes used here are the ones
        // onRequestPermissionsResult checks.
        permissionDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示").setMessage(message, "去开启")
                .setOnDialogConfirmListener(tag -> {
                    if (tag == 1) {
                        // Location asks for fine and coarse together, in this order, which is the
                        // order onRequestPermissionsResult reads the results in.
                        if (index == 0) {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.ACCESS_FINE_LOCATION, permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_CODE);
                        } else {
                            ActivityCompat.requestPermissions(getActivity(), new String[]{permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_STORAGE_CODE);
                        }
                    }
                }).create(true);
        permissionDialog.show();
    }
    
    //移动文件辅助类处理耗时
    private class MoveFileAsyncTask extends AsyncTask<String, String, HashMap<String, Object>> {
        
        /**
         * Shows the progress dialog with a saving message only when it is not already showing.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (!loadProgressDialog.isShowing()) {
                loadProgressDialog.setMessage("保存中...");
                loadProgressDialog.show();
            }
        }
        
        @Override
        protected HashMap<String, Object> doInBackground(String... path) {
            // Only the first path argument is used.
            String tempFilePath = path[0];
            File tempFile = new File(tempFilePath);
    
            HashMap<String, Object> stringObjectHashMap = new HashMap<>();
            
            // moveFile's boolean is boxed into the map and unboxed again in onPostExecute.
            stringObjectHashMap.put("status", moveFile(tempFile));
            stringObjectHashMap.put("filePath", tempFilePath);
    
            return stringObjectHashMap;
        }
        
        @Override
        protected void onPostExecute(HashMap<String, Object> hashMap ) {
            // Runs on the UI thread after the copy; the dialog is always dismissed, on success and
            // on failure.
            loadProgressDialog.dismiss();
            boolean state = (boolean) hashMap.get("status");
            String path = (String) hashMap.get("filePath");
            
            if (state) {
                // The path shown is the downloaded source path passed to the task, not the
                // destination Uri.
                showDownLoadCompleteDialog("文件下载成功，保存位置如下：\r\n" + path);
            } else {
                App.showToast("保存失败");
            }
        }
    }
    
    private MyConfirmNDialog completeDialog;
    
    //显示文件下载成功对话框
    private void showDownLoadCompleteDialog(String messageString) {
        // The listener is empty, so any button only closes the dialog.
        completeDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示").setMessage(messageString, "我已知晓")
                .setOnDialogConfirmListener(tag -> {
                }).create(true);
        completeDialog.show();
    }
    
    //复制功能支持函数
    private boolean copyStr(String str) {
        try {
            // Any exception, including one from a null activity or a missing clipboard service,
            // turns into false.
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setPrimaryClip(ClipData.newPlainText("Label", str));
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    
    //⬇===========================================UI基础设置============================================⬇
    private void showAdPicture(String adUrl, ImageView ivAd) {
        RequestOptions requestOptions = new RequestOptions();
        // Only an error image is set, no placeholder, so the view stays as it was until the load
        // finishes.
        requestOptions.error(R.mipmap.img_ad_user_home);
        Glide.with(mContext).load(adUrl).apply(requestOptions).into(ivAd);
    }
    
    //获取JSON正常值，判断
    public boolean isValueOK(JSONObject json, String key) {
        // True only when the key exists and its string form is non-null and non-empty: {"k":""}
        // gives false, {"k":0} gives true because getString returns "0".
        return json != null && json.containsKey(key) && json.getString(key) != null && !json.getString(key).equals("");
    }
    
    //获取JSON正常值，具体值获取
    private String getJsonValue(JSONObject json, String key) {
        // Never returns null: a null JSON, a missing key or a null value all give an empty string.
        String flag = "";
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            flag = json.getString(key);
        }
        return flag;
    }
    
    private void showModuleDisableTips(){
        // Shared toast for entries that are closed to channel users.
        App.showToast(getResources().getString(R.string.USER_CHANNEL_USER_TIPS));
    }
    
    /* 下载开始前的回调
     * */
    protected void onPre(DownloadTask task) {
        // Reached through the download listener proxy; only the task whose key equals the document
        // URL shows the loading indicator, and other tasks are ignored.
        if(task.getKey().equals("https://www.carrier.example/信息安全责任承诺书.docx")){
            showLoading(true, "文件下载中...");
        }
    }
    
    /* 下载中回调，可以通过task获取相关文件信息
     * */
    protected void running(DownloadTask task) {
    
    }
    
    /*
     * 下载完成回调，task 为下载任务的实体类，可以获取相关下载信息
     * */
    void taskComplete(DownloadTask task) {
        // Uses the same key filter as onPre. The dialog cannot be cancelled by back or outside
        // taps and shows promiseFileSavePath, whose timestamp was fixed when the fragment was
        // constructed.
        if(task.getKey().equals("https://www.carrier.example/信息安全责任承诺书.docx")){
            hideLoading();
            MessageDialog messageDialog = new MessageDialog.Builder(getContext()).hideBtnCancel().setMessage("文件成功保存在" + promiseFileSavePath).create();
            messageDialog.setCancelable(false);
            messageDialog.show();
        }
    }
}
