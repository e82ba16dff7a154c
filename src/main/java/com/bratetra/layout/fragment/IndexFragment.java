/*
 * Builds the home screen: every section starts hidden, then banner images, notice titles and a
 * two-part menu are loaded from server endpoints, and each section is shown only when it has
 * content. A menu tap goes to goNext, which requires login and maps the item's "index" string to
 * an activity. Six communication entries are folded into one synthetic entry that carries them
 * along to a single activity. A login-finish local broadcast reloads the menu from the logged-in
 * endpoint. The fragment also runs a one-shot AMap location after a permission check and stores
 * the result, asks logged-in users to take an exam when the server says so, and offers to exit
 * when a network proxy is detected.
 */
package com.bratetra.layout.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.App;
import com.bratetra.Manager.PermissionManager;
import com.bratetra.Model.DeviceBaseInfo;
import com.bratetra.Model.T_Model.Tb_AddressCode;
import com.bratetra.R;
import com.bratetra.layout.activity.HMTActivationModule.HMTActivationEntranceActivity;
import com.bratetra.layout.activity.PassportActivationModule.PAPromptActivity;
import com.bratetra.layout.activity.PhoneNumberChooseActivityN;
import com.bratetra.layout.activity.YXuanHandleModule.YXuanHandleMainActivity;
import com.bratetra.layout.activity.balance.PhoneBalanceActivity;
import com.bratetra.layout.activity.bindBox.BindBoxActivity;
import com.bratetra.layout.activity.bindBox.BindBoxOrderActivity;
import com.bratetra.layout.activity.finance.CreditCardApplyActivity2;
import com.bratetra.layout.activity.finance.SmallLoanActivity;
import com.bratetra.layout.activity.finance.log.FianceOrderLogActivity;
import com.bratetra.layout.activity.liumall.log.LiuMallUserLogActivity;
import com.bratetra.layout.activity.liumall.order.LiuMallProductInfoActivity;
import com.bratetra.layout.activity.liumall.recharge.LiuMallVerifySimCardActivity;
import com.bratetra.layout.activity.open.build.BuildChoiceNumberByICCIDActivity;
import com.bratetra.layout.activity.open.build.BuildOpenUserActivity;
import com.bratetra.layout.activity.open.greate.GreateNumberActivity;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceNumberActivity;
import com.bratetra.layout.activity.phoneMall.phoneMallActivity;
import com.bratetra.layout.activity.recharge.RechargeActivity;
import com.bratetra.layout.activity.recharge.RechargeLogActivity;
import com.bratetra.layout.activity.system.LoginActivityAN;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.user.layout.activity.MakerApplyWVActivity;
import com.bratetra.widget.MyTextView;
import com.bratetra.widget.adapter.MenuAdapter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener only for the shopping section; menu cells use their own adapter
 * listeners, and dialogs use their own confirm callbacks.
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Assigned to the hosting activity in initWidget. The dialogs, the permission checks and
     * SPUtils all use it later, so nothing that reads it may run before initWidget.
     */
    private Context mContext;

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.linear_layout_notice)
    LinearLayout linearLayoutNotice;
    @BindView(R.id.communication_recycler_view)
    RecyclerView communicationRecyclerView;
    @BindView(R.id.linear_layout_communication)
    LinearLayout linearLayoutCommunication;
    @BindView(R.id.fiance_recycler_view)
    RecyclerView fianceRecyclerView;
    @BindView(R.id.linear_layout_fiance)
    LinearLayout linearLayoutFiance;
    @BindView(R.id.linear_layout_shopping)
    LinearLayout linearLayoutShopping;
    /**
     * Bottom list dialog from showChoiceProgressTypeDialog. It is kept so a row click can dismiss
     * it before starting the next activity.
     */
    private MyListBottomDialog bottomDialog;
    /**
     * The entries that menuListDataHandle removed from the communication menu. goNext serialises
     * them for the synthetic entry, so they must match the menu currently shown.
     */
    private List<JSONObject> menuHMTList;
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;
    /**
     * Scratch fields that showChoiceProgressTypeDialog rebuilds on each call. The dialog adapter's
     * bindView and its row click handler read them.
     */
    private JSONObject itemData;
    private List<JSONObject> dataList;

    /**
     * Both adapters are bound to the two list instances created in initWidget. initMenuView clears
     * and refills those same lists, so the adapters keep seeing the current items.
     */
    MenuAdapter communicationMenuAdapter;
    MenuAdapter fianceMenuAdapter;
    List<JSONObject> communicationMenuList;
    List<JSONObject> fianceMenuList;


    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_index;
    }

    /**
     * Set in onStop and cleared in onResume. The exam check therefore repeats only after the
     * screen really returned from stopped, and not on the first resume, which initData already
     * covers.
     */
    private boolean isActivityStop = false;

    private LocalBroadcastManager localBroadcastManager;
    private MyLoginFinishReceiver actionFinishReceiver;
    private MyConfirmNDialog examConfirmDialog;

    /**
     * Request code passed with the location permission request and matched in
     * onRequestPermissionsResult.
     */
    private static final int PERMISSION_LOCATION_CODE = 1000;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption = null;
    //声明定位客户端
    private AMapLocationClient mLocationClient = null;
    private JSONObject paramJson;
    private MyConfirmNDialog permissionDialog;
    private MyConfirmNDialog netProxyDialog;

    /**
     * Uses localBroadcastManager, which initWidget assigns, so it must be called after initWidget.
     * onDestroy unregisters the receiver created here.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_LOGIN_FINISH");
        actionFinishReceiver = new MyLoginFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    /**
     * Reloads the menu after a login finishes. loadLayoutData checks App.isLogin again, so the
     * reload switches to the logged-in endpoint.
     */
    public class MyLoginFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bratetra.RECEIVER_LOGIN_FINISH")) {
                loadLayoutData();
            }
        }
    }

    /**
     * Both cleanups check for null because the location client exists only once location has
     * started, and the receiver exists only once initData has run.
     */
    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }

        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        super.onDestroy();
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);

        // mContext is assigned inside this call's argument. The same activity serves as the
        // broadcast manager's context and as the context for everything below.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext = getActivity());

        // All five sections stay hidden until their data arrives. loadBanner, initNoticeView and
        // initMenuView turn each one on only when it has content.
        banner.setVisibility(View.GONE);
        linearLayoutNotice.setVisibility(View.GONE);
        linearLayoutCommunication.setVisibility(View.GONE);
        linearLayoutFiance.setVisibility(View.GONE);
        linearLayoutShopping.setVisibility(View.GONE);
        // Any failure while checking or deleting the log file is caught here, so the rest of the
        // widget setup still runs.
        try {
            deleteKEARLogFile();
        } catch (Exception e) {
        }

        linearLayoutShopping.setOnClickListener(this);

        // These lists must exist before initCommunicationView and initFianceView, because each
        // MenuAdapter is built around these exact instances.
        communicationMenuList = new ArrayList<>();
        fianceMenuList = new ArrayList<>();

        initCommunicationView();

        initFianceView();

        // A positive proxy check shows a dialog whose confirm button ends the app through exit().
        if (DeviceBaseInfo.checkNetProxy()) {
            showNetProxyDialog("您当前的网络存在安全风险！请检查网络设置。");
        }

    }

    RecyclerAdapter.AdapterListener communicationAdapterListener;
    RecyclerAdapter.AdapterListener fianceAdapterListener;


    /**
     * Four-column grid. A tap casts the bound item to JSONObject and passes it to goNext, so every
     * item in communicationMenuList must be a JSONObject.
     */
    private void initCommunicationView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        communicationRecyclerView.setLayoutManager(gridLayoutManager);
        communicationAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, Object itemData) {
                JSONObject itemJson = (JSONObject) itemData;
                goNext(getActivity(), itemJson);
            }
        };

        communicationMenuAdapter = new MenuAdapter(getContext(), R.layout.layout_index_menu_cell, communicationMenuList, communicationAdapterListener);
        communicationRecyclerView.setAdapter(communicationMenuAdapter);

        // Adds a 5px gap under every cell. The right inset applies only to the last column.
        communicationRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // spanIndex runs from 0 to spanCount - 1. With 4 spans, only cells in column 3 get
                // the 2 px right offset; columns 0 to 2 get no side offset at all.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int columnIndex = params.getSpanIndex();
                outRect.bottom = 5;

                if (columnIndex == spanCount - 1) {
                    outRect.right = 2;
                }

            }
        });
    }

    /**
     * Two-column grid with an image cell layout. Taps take the same goNext route as the
     * communication grid.
     */
    private void initFianceView() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        fianceRecyclerView.setLayoutManager(gridLayoutManager);
        fianceAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, Object itemData) {
                JSONObject itemJson = (JSONObject) itemData;
                goNext(getActivity(), itemJson);
            }
        };
        fianceMenuAdapter = new MenuAdapter(getContext(), R.layout.layout_menu_img_cell, fianceMenuList, fianceAdapterListener);
        fianceRecyclerView.setAdapter(fianceMenuAdapter);

        fianceRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // With 2 spans, cells in column 1 get a 5 px right offset and every cell gets a 5
                // px bottom gap. Column 0 gets no side offset.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int columnIndex = params.getSpanIndex();
                outRect.bottom = 5;

                if (columnIndex == spanCount - 1) {
                    outRect.right = 5;
                }

            }
        });


    }

    /**
     * A null or empty list keeps the banner hidden. Otherwise each string is loaded by Glide as an
     * image with 30 px rounded corners, and autoplay starts with a circle indicator and a zoom-out
     * page transition.
     */
    private void initBannerView(List<String> imgSrcList) {

        if (imgSrcList == null || imgSrcList.size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }

        banner.setVisibility(View.VISIBLE);
        banner.setAdapter(new BannerImageAdapter<String>(imgSrcList) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        })
                .setIndicator(new CircleIndicator(getContext()))
                .addPageTransformer(new ZoomOutPageTransformer());
        banner.start();
    }

    /**
     * Order of startup work: register the login receiver, check location permission, then send the
     * banner, notice and menu requests. The exam check is added only when a login record is
     * stored.
     */
    @Override
    protected void initData() {
        super.initData();

        registerReceiver();

        checkUserLocationPermissions();

        loadBanner();
        loadNotifyMesage();

        loadLayoutData();

        // A missing login record reads back as the empty default, so the exam request is sent only
        // when some login info has been saved.
        if (!StringUtil.isEmpty((String) sharePreferenceHelper.readData("loginInfo", ""))) {
            requestNeedExamIfOrNot();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        isActivityStop = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only a resume that follows onStop re-checks the exam requirement, and again only for a
        // stored login.
        if (isActivityStop) {
            isActivityStop = false;
            if (!StringUtil.isEmpty((String) sharePreferenceHelper.readData("loginInfo", ""))) {
                requestNeedExamIfOrNot();
            }
        }
    }

    /**
     * Splits a communication submenu. Items whose index matches one of six string resources go
     * into menuHMTList, and the rest keep their order. If any matched, one synthetic entry is
     * appended at the end. Example: [A, 1_20, B, 1_22] gives [A, B, synthetic], with menuHMTList =
     * [1_20, 1_22]. A null input returns an empty list and leaves menuHMTList unchanged.
     */
    private List<JSONObject> menuListDataHandle(List<JSONObject> dataList) {
        List<JSONObject> resultDataList = new ArrayList<>();
        if (dataList == null) {
            return resultDataList;
        }

        /**
         * 将这6个选项折叠为一个选项
         */
        menuHMTList = new ArrayList<>();
        boolean isHMTOrder = false;

        for (int i = 0; i < dataList.size(); i++) {
            // getJsonValue returns "" for a missing or null "index", so equals never meets null,
            // and such items land in the kept list.
            if (getJsonValue(dataList.get(i), "index").equals(getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_20))
                    || getJsonValue(dataList.get(i), "index").equals(getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_21))
                    || getJsonValue(dataList.get(i), "index").equals(getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_22))
                    || getJsonValue(dataList.get(i), "index").equals(getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_23))
                    || getJsonValue(dataList.get(i), "index").equals(getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_24))
                    || getJsonValue(dataList.get(i), "index").equals(getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_25))) {
                menuHMTList.add(dataList.get(i));
                isHMTOrder = true;
            } else {
                resultDataList.add(dataList.get(i));
            }
        }

        // The synthetic entry uses index MENU_BIND_ORDER_LIST_1_26. goNext routes that index to
        // HMTActivationEntranceActivity together with the folded entries.
        if (isHMTOrder) {
            JSONObject itemData = new JSONObject();
            itemData.put("menuIcon", "https://portal.example/fdl/Component.png");
            itemData.put("index", getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_26));
            itemData.put("menuName", "非大陆用户入网");
            itemData.put("targetType", "1");
            itemData.put("target", getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_26));

            resultDataList.add(itemData);
        }

        return resultDataList;
    }

    /**
     * Clears both menu lists, then fills them from the entries whose index is "2_COMMUNICATION" or
     * "2_FIANCE". Other entries are ignored. Each handled entry must carry a "sub" array. Only the
     * communication submenu goes through menuListDataHandle.
     */
    private void initMenuView(JSONArray menuData) {

        if (communicationMenuList == null) {
            communicationMenuList = new ArrayList<>();
        } else {
            communicationMenuList.clear();
        }

        if (fianceMenuList == null) {
            fianceMenuList = new ArrayList<>();
        } else {
            fianceMenuList.clear();
        }

        if (menuData != null && menuData.size() > 0) {
            for (int i = 0; i < menuData.size(); i++) {
                JSONObject entryJson = (JSONObject) menuData.get(i);
                if ("2_COMMUNICATION".equals(entryJson.getString("index"))) {
                    communicationMenuList.addAll(menuListDataHandle(entryJson.getJSONArray("sub").toJavaList(JSONObject.class)));
                    communicationMenuAdapter.notifyDataSetChanged();
                } else if ("2_FIANCE".equals(entryJson.getString("index"))) {
                    fianceMenuList.addAll(entryJson.getJSONArray("sub").toJavaList(JSONObject.class));
                    fianceMenuAdapter.notifyDataSetChanged();
                }
            }
        }

        // 通讯
        if (communicationMenuList.size() == 0) {
            linearLayoutCommunication.setVisibility(View.GONE);
        } else {
            linearLayoutCommunication.setVisibility(View.VISIBLE);
        }

        // 金融
        if (fianceMenuList.size() == 0) {
            linearLayoutFiance.setVisibility(View.GONE);
        } else {
            linearLayoutFiance.setVisibility(View.VISIBLE);
        }

        // 商城
        linearLayoutShopping.setVisibility(View.VISIBLE);

    }


    /**
     * Adds one orange MyTextView per notice title to the ViewFlipper, then starts flipping through
     * them. Null or empty data hides the notice block.
     */
    private void initNoticeView(JSONArray noticeData) {
        if (noticeData != null && noticeData.size() > 0) {
            linearLayoutNotice.setVisibility(View.VISIBLE);
            for (int i = 0; i < noticeData.size(); i++) {
                MyTextView tv = new MyTextView(getActivity());
                tv.setTextColor(Color.parseColor("#FF8C00"));
                tv.setText(noticeData.getJSONObject(i).getString("title"));
                viewFlipper.addView(tv);


            }

            viewFlipper.startFlipping();
        } else {
            linearLayoutNotice.setVisibility(View.GONE);
        }
    }

    /**
     * Logged-out users get a toast and the login screen, and nothing else happens. Otherwise the
     * item's index is compared to string resources in order; the first match opens its screen, and
     * an index that matches none does nothing.
     */
    private void goNext(Context ctx, JSONObject itemJson) {
        if (!App.isLogin) {
            App.showToast(R.string.warning_un_login);
            LoginActivityAN.actionStart(ctx);
            return;
        }

        String menuIndex = itemJson.getString("index");

        if (ctx.getResources().getString(R.string.MENU_OPEN_LOG_1_1).equals(menuIndex)) {
            OpenUserLogActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_RECHARGE_1_2).equals(menuIndex)) {
            RechargeActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_RECHARGE_LOG_1_3).equals(menuIndex)) {
            RechargeLogActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_CHOICE_BUILD_NUMBER_1_5).equals(menuIndex)) {
            BuildOpenUserActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_CHOICE_WHITE_NUMBER_1_6).equals(menuIndex)) {
            // The three white-card entries open the same activity. They differ only in the
            // choiceType resource, and they pass the menu name as the title.
            JSONObject obj = new JSONObject();
            obj.put("title", itemJson.getString("menuName"));
            obj.put("choiceType", ctx.getResources().getString(R.string.WHITE_CARD_COMMON_0));
            WhiteCardChoiceNumberActivity.show(ctx, obj);

        } else if (ctx.getResources().getString(R.string.MENU_CHOICE_GREATE_WHITE_NUMBER_1_7).equals(menuIndex)) {
            // This index and MENU_CHOICE_BUILD_NUMBER_1_14 both open the process-type bottom
            // dialog instead of going straight to a screen.
            showChoiceProgressTypeDialog();

        } else if (ctx.getResources().getString(R.string.MENU_FLOW_KING_CARD_1_9).equals(menuIndex)) {
            JSONObject obj = new JSONObject();
            obj.put("title", itemJson.getString("menuName"));
            obj.put("choiceType", ctx.getResources().getString(R.string.WHITE_CARD_FLOW_2));
            WhiteCardChoiceNumberActivity.show(ctx, obj);

        } else if (ctx.getResources().getString(R.string.MENU_FLOW_FU_CARD_1_13).equals(menuIndex)) {
            JSONObject obj = new JSONObject();
            obj.put("title", itemJson.getString("menuName"));
            obj.put("choiceType", ctx.getResources().getString(R.string.WHITE_CARD_FUKA_3));
            WhiteCardChoiceNumberActivity.show(ctx, obj);

        } else if (ctx.getResources().getString(R.string.MENU_CHOICE_BUILD_NUMBER_1_14).equals(menuIndex)) {
            showChoiceProgressTypeDialog();

        } else if (ctx.getResources().getString(R.string.MENU_QUERY_PHONE_BALANCE_1_4).equals(menuIndex)) {
            PhoneBalanceActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_CHOICE_GREATE_BUILD_NUMBER_1_8).equals(menuIndex)) {
            GreateNumberActivity.show(ctx, itemJson.getString("menuName"));

        } else if (ctx.getResources().getString(R.string.MENU_LIUMALL_1_10).equals(menuIndex)) {
            LiuMallProductInfoActivity.show(ctx, itemJson.getString("menuName"));

        } else if (ctx.getResources().getString(R.string.MENU_LIUMALL_LOG_1_11).equals(menuIndex)) {
            LiuMallUserLogActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_LIUMALL_LOG_1_12).equals(menuIndex)) {
            LiuMallVerifySimCardActivity.show(ctx, itemJson.getString("menuName"));

        } else if (ctx.getResources().getString(R.string.MENU_CREDIT_APPLY_2_1).equals(menuIndex)) {
            CreditCardApplyActivity2.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_SMALL_LOAN_2_2).equals(menuIndex)) {
            SmallLoanActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_FIANCE_ORDER_2_3).equals(menuIndex)) {
            FianceOrderLogActivity.show(ctx);

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_SOURCE_1_15).equals(menuIndex)) {
            BindBoxActivity.show(ctx, itemJson.getString("menuName"));

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_16).equals(menuIndex)) {
            BindBoxOrderActivity.show(ctx, itemJson.getString("menuName"));

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_17).equals(menuIndex)) {
            // The two YXuan entries share one activity and are told apart by the integer 0 or 1,
            // just as the two PAPrompt entries below are.
            YXuanHandleMainActivity.actionStart(ctx, 0);

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_19).equals(menuIndex)) {
            YXuanHandleMainActivity.actionStart(ctx, 1);

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_20).equals(menuIndex)) {
            PAPromptActivity.actionStart(mContext, 0);

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_21).equals(menuIndex)) {
            PAPromptActivity.actionStart(mContext, 1);

        } else if (ctx.getResources().getString(R.string.MENU_BIND_ORDER_LIST_1_26).equals(menuIndex)) {
            // Passes the entries folded out by the latest menuListDataHandle call as a JSON
            // string. These are the items the synthetic entry stands for.
            HMTActivationEntranceActivity.actionStart(mContext, JSON.toJSONString(menuHMTList));

        }

    }


    /**
     * Offers two choices: value "1" leads to direct number choice and value "2" to ICCID number
     * choice. Each row is tagged with its position, and a click reads that tag, dismisses the
     * dialog, then picks the activity by the row's "value".
     */
    private void showChoiceProgressTypeDialog() {
        dataList = new ArrayList<>();
        itemData = new JSONObject();
        itemData.put("name", "直接选号");
        itemData.put("value", "1");
        dataList.add(itemData);
        itemData = new JSONObject();
        itemData.put("name", "ICCID选号");
        itemData.put("value", "2");
        dataList.add(itemData);
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_text_common) {
            @Override
            public void bindView(ViewHolder vHolder, int position) {
                // This reassigns the shared itemData field on every bind, so after the dialog
                // appears it holds whichever row was bound last.
                itemData = dataList.get(position);
                vHolder.setText(R.id.Layout_Item_Text_Common_tvContent, getJsonValue(itemData, "name"));
                vHolder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot, position);
                vHolder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, v -> {
                    try {
                        int position1 = (int) v.getTag();

                        if (bottomDialog != null) {
                            bottomDialog.dismiss();
                        }

                        // Only value "2" selects the ICCID flow; any other value, including a
                        // missing one read as "", falls back to direct choice.
                        if (getJsonValue(dataList.get(position1), "value").equals("2")) {
                            goChoiceNumberByICCIDActivity();
                        } else {
                            goChoiceNumberActivity();
                        }
                    } catch (Exception e) {
                    }
                });

            }
        };

        bottomDialog = new MyListBottomDialog.Builder(mContext)
                .setTitle("流程选择")
                .setLayoutManager(new LinearLayoutManager(mContext))
                .setOrderListAdapter(dataList, rListAdapter)
                .create();
        bottomDialog.show();

    }

    /**
     * Opens the direct number chooser with entranceType "1" as a JSON string. The ICCID variant
     * below sends "2".
     */
    private void goChoiceNumberActivity() {
        JSONObject obj = new JSONObject();
        obj.put("entranceType", "1");
        PhoneNumberChooseActivityN.actionStart(getActivity(), JSON.toJSONString(obj));
    }

    private void goChoiceNumberByICCIDActivity() {
        JSONObject obj = new JSONObject();
        obj.put("entranceType", "2");
        BuildChoiceNumberByICCIDActivity.actionStart(getActivity(), JSON.toJSONString(obj));
    }

    /**
     * Requests the dictionary entries with code APP_INDEX_BANNER and uses each entry's "value1" as
     * an image URL. A null or empty reply skips initBannerView, so the banner stays hidden as set
     * in initWidget.
     */
    private void loadBanner() {
        JSONObject jb = new JSONObject();
        jb.put("codes", "APP_INDEX_BANNER");
        commonPresenter.requestPost("/callback/getDictionaryListByParentCode", jb, new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void afterFirstExecute(Context ctx) {
                super.afterFirstExecute(ctx);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context ctx, AppData<JSONArray> res) {
                super.doSuccess(ctx, res);
                JSONArray jArr = res.getData();
                if (jArr != null && jArr.size() > 0) {
                    List<String> imgList = new ArrayList<>();
                    for (int i = 0; i < jArr.size(); i++) {
                        imgList.add(jArr.getJSONObject(i).getString("value1"));
                    }
                    initBannerView(imgList);
                }
            }
        });
    }

    /**
     * 加载相关消息
     */
    private void loadNotifyMesage() {
        // Fetches the message list and hands the reply straight to initNoticeView, which handles a
        // null or empty array by hiding the notice block.
        commonPresenter.requestPost("/callback/messageList", new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void afterFirstExecute(Context ctx) {
                super.afterFirstExecute(ctx);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context ctx, AppData<JSONArray> res) {
                super.doSuccess(ctx, res);
                JSONArray jArr = res.getData();
                initNoticeView(jArr);
            }
        });
    }

    /**
     * getJsonValueInt returns 0 for a null reply or a missing key, so only an explicit
     * needExamination of 1 opens the exam prompt.
     */
    private void requestNeedExamIfOrNot() {
        commonPresenter.requestPost("/app/channel/channelNeedExamination", new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context ctx) {
                super.afterFirstExecute(ctx);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context ctx, AppData<JSONObject> res) {
                super.doSuccess(ctx, res);
                JSONObject jData = res.getData();
                int needExamination = getJsonValueInt(jData, "needExamination");
                if (needExamination == 1) {
                    goExamProcess(jData);
                }
            }
        });
    }

    /**
     * On confirm (which == 1), opens a web view whose query string carries the account's username,
     * real name and exam name. Each value is Uri-encoded, so spaces or '&' cannot break the query,
     * and missing keys become empty values.
     */
    private void goExamProcess(JSONObject data) {
        examConfirmDialog = new MyConfirmNDialog.Builder(mContext)
                .setMessage("系统检测到您的账号需要进行《全民反诈知识》的学习，是否立即参加？", "立即参加")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        String url = "https://portal.example/h5/?userId=" + Uri.encode(getJsonValue(data, "username")) + "&username=" + Uri.encode(getJsonValue(data, "realName")) + "&examTitle=" + Uri.encode(getJsonValue(data, "examinationName"));

                        MakerApplyWVActivity.actionStart(mContext, "全民反诈知识学习", url);
                    }
                })
                .create(false);
        examConfirmDialog.show();
    }

    /**
     * Shows the progress dialog and posts usePlatform = 2. Logged-out users get the public index
     * endpoint, logged-in users the account one. A successful reply rebuilds both menus through
     * initMenuView.
     */
    private void loadLayoutData() {
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        String url = !App.isLogin ? "/callback/appIndexInfo" : "/app/system/appNewIndexInfo";
        JSONObject jb = new JSONObject();
        jb.put("usePlatform", 2);

        commonPresenter.requestPost(url, jb, new BaseNetworkCallBack<JSONArray>() {
            @Override
            public void afterFirstExecute(Context ctx) {
                super.afterFirstExecute(ctx);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context ctx, AppData<JSONArray> res) {
                super.doSuccess(ctx, res);
                initMenuView(res.getData());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The "adEnable" preference defaults to true, so the mall opens unless that preference was
        // stored as false; in that case a toast explains where to switch it back on.
        if (v.getId() == R.id.linear_layout_shopping) {

            if ((boolean) SPUtils.get(getActivity(), "adEnable", true)) {
                phoneMallActivity.actionStart(getActivity());
            } else {
                Toast.makeText(getActivity(), "广告推荐已关闭，请在 我的-关于-广告推荐服务-个性化广告-打开 打开即可。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 显示开启权限对话框
     */
    private void showPermissionDialog(String msg) {
        // On confirm, asks for fine and coarse location together under PERMISSION_LOCATION_CODE,
        // the code that onRequestPermissionsResult checks.
        permissionDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(msg, "去开启")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_LOCATION_CODE);
                    }
                })
                .create(true);
        permissionDialog.show();
    }

    private void checkUserLocationPermissions() {
        // Both permissions are required. If either is missing the explanation dialog appears; if
        // both are granted, location starts right away through checkPrivacy.
        if (!PermissionManager.checkUserPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ||
                !PermissionManager.checkUserPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)) {

            showPermissionDialog("我们将申请您的\"定位权限\"，用于您能够准确的获取到当地的业务办理信息。");

        } else {

            checkPrivacy();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == PERMISSION_LOCATION_CODE) {
            // Results follow the requested order (fine, then coarse). The length check covers a
            // request that returns fewer results than asked for. Any denial shows a toast and
            // opens the app's settings page.
            if (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                checkPrivacy();
            } else {
                Toast.makeText(mContext, "拒绝定位权限申请会导致定位功能无法正常工作！", Toast.LENGTH_SHORT).show();
                PermissionManager.goDefaultSetting(mContext);
            }
        }
    }

    private void checkPrivacy() {
        /**
         * 高德sdk隐私合规要求
         */
        com.amap.api.location.AMapLocationClient.updatePrivacyShow(mContext, true, true);
        com.amap.api.location.AMapLocationClient.updatePrivacyAgree(mContext, true);
        startLocation();

    }

    /**
     * Shows "定位中..." and replaces any existing client, so only one client is ever alive. The
     * request asks for a single, high-accuracy fix with address data and caching turned off.
     * mLocationListener dismisses the progress dialog when the result arrives.
     */
    private void startLocation() {
        loadProgressDialog.setMessage("定位中...");
        loadProgressDialog.show();
        //初始化定位
        try {
            if (mLocationClient != null) {
                mLocationClient.onDestroy();
            }
            mLocationClient = new AMapLocationClient(getActivity().getApplicationContext());
            //初始化AMapLocationClientOption对象
            mLocationOption = new AMapLocationClientOption();

            // 设置只定位一次
            mLocationOption.setOnceLocation(true);
            //设置是否返回地址信息
            mLocationOption.setNeedAddress(true);
            //关闭缓存机制
            mLocationOption.setLocationCacheEnable(false);


            //设置定位模式（高精度）
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


            //给定位客户端对象设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            //绑定定位回调监听器
            mLocationClient.setLocationListener(mLocationListener);

            //启动定位
            mLocationClient.startLocation();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The progress dialog is dismissed for every callback, including errors and null results. Only
     * error code 0 leads to parsing, storing and building paramJson.
     */
    AMapLocationListener mLocationListener = location -> {
        loadProgressDialog.dismiss();
        //异步获取定位结果

        if (location != null && location.getErrorCode() == 0) {
            double L_latitude = location.getLatitude();
            double L_longitude = location.getLongitude();
            //解析定位结果
            String L_provinceName = location.getProvince();
            String L_cityName = location.getCity();
            String L_areaName = location.getDistrict();
            String L_areaCode = location.getAdCode();

            String L_street = location.getStreet();
            String L_streetNumber = location.getStreetNum();

            // analysisAddressCode returns null for an area code that is not 6 characters long, and
            // saveLocation then stores nothing.
            Tb_AddressCode L_addressCode = analysisAddressCode(L_provinceName, L_cityName, L_areaName, L_areaCode, L_latitude, L_longitude);
            saveLocation(L_addressCode);

            paramJson = new JSONObject();
            paramJson.put("longitude", L_longitude);
            paramJson.put("latitude", L_latitude);
            paramJson.put("addressDetail", L_provinceName + L_cityName + L_areaName + L_street + L_streetNumber);
            paramJson.put("areaCode", L_areaCode);
        }
    };

    /**
     * Derives parent codes by zeroing suffixes of the six-character area code. Example: "110105"
     * gives province "110000" and city "110100". Any other length returns null.
     */
    private Tb_AddressCode analysisAddressCode(String L_provinceName, String L_cityName, String L_areaName, String L_areaCode, double L_latitude, double L_longitude) {
        Tb_AddressCode L_addressCode;
        if (L_areaCode == null || L_areaCode.length() != 6) {
            return null;
        }
        String L_provinceCode = L_areaCode.substring(0, 2) + "0000";
        String L_cityCode = L_areaCode.substring(0, 4) + "00";
        L_addressCode = new Tb_AddressCode(L_provinceCode, L_provinceName, L_cityCode, L_cityName, L_areaCode, L_areaName, L_latitude, L_longitude);
        return L_addressCode;
    }

    /**
     * Stores the coordinates as strings and the province, city and area codes and names under "L_"
     * keys. Null input is skipped.
     */
    private void saveLocation(Tb_AddressCode locationData) {
        if (locationData != null) {
            SPUtils.put(mContext, "L_Latitude", "" + locationData.getLatitude());
            SPUtils.put(mContext, "L_Longitude", "" + locationData.getLongitude());
            SPUtils.put(mContext, "L_Province_Code", locationData.getProvinceCode());
            SPUtils.put(mContext, "L_Province_Name", locationData.getProvinceName());
            SPUtils.put(mContext, "L_City_Code", locationData.getCityCode());
            SPUtils.put(mContext, "L_City_Name", locationData.getCityName());
            SPUtils.put(mContext, "L_Area_Code", locationData.getAreaCode());
            SPUtils.put(mContext, "L_Area_Name", locationData.getAreaName());
        }
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so callers can compare with
     * equals without null checks.
     */
    private String getJsonValue(JSONObject data, String key) {
        if (data == null || !data.containsKey(key) || data.getString(key) == null) {
            return "";
        }
        return data.getString(key);
    }


    /**
     * 获取KEAR日志文件路径
     *
     * @return 返回日志文件路径，文件不一定存在。
     */
    private String getKEARLogFilePath() {
        //判断SD卡是否存在
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // An unmounted external storage yields an empty path instead of a file under the storage
        // root.
        return sdCardExist ? Environment.getExternalStorageDirectory().toString() + "/kaerlog.txt" : "";
    }


    /**
     * 删除KEAR日志文件
     */
    private void deleteKEARLogFile() {
        // Deletes the log file only when it exists and is larger than 1 MiB (1024 * 1024 =
        // 1,048,576 bytes). Smaller files are kept.
        String kearLogFilePath = getKEARLogFilePath();
        File kearlogFile = new File(kearLogFilePath);
        if (kearlogFile.exists() && kearlogFile.length() > 1024 * 1024) {
            kearlogFile.delete();
        }
    }

    /**
     * The dialog's only action is exit: confirming (which == 1) finishes the activity and ends the
     * process.
     */
    private void showNetProxyDialog(String msg) {
        netProxyDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("温馨提示")
                .setMessage(msg, "确认退出")
                .setOnDialogConfirmListener(which -> {
                    if (which == 1) {
                        exit();
                    }
                })
                .create(false);
        netProxyDialog.show();
    }

    /**
     * Finishes the hosting activity, then calls System.exit(0) to stop the whole process.
     */
    private void exit() {
        getActivity().finish();
        System.exit(0);
    }

    /**
     * Returns 0 for a null object or a missing key; otherwise fastjson's getIntValue converts the
     * stored value to an int.
     */
    public int getJsonValueInt(JSONObject data, String key) {
        if (data == null || !data.containsKey(key)) {
            return 0;
        }
        return data.getIntValue(key);
    }


}
