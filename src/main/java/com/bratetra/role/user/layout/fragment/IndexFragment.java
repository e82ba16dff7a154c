/*
 * Fragment that shows a banner carousel, a flipping notice strip and two four-column menu grids,
 * and runs one action per tapped menu entry. initWidget hides every section, builds the grids over
 * two list fields and registers with Aria. initData then asks the presenter for banner and menu
 * data. The IndexContract.IView methods fill those lists in place and show a section only when it
 * gets content. One menu entry downloads a document through Aria instead of opening a screen;
 * onPre and taskComplete then show a loading state and a dialog with the saved path, and onDestroy
 * unregisters from Aria.
 */
package com.bratetra.role.user.layout.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Environment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.task.DownloadTask;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bratetra.R;
import com.bratetra.layout.activity.phoneMall.phoneMallActivity;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.layout.activity.BalanceActivity;
import com.bratetra.role.user.layout.activity.BillOrderActivity;
import com.bratetra.role.user.layout.activity.CallTransferActivity;
import com.bratetra.role.user.layout.activity.ChangeUserActivity;
import com.bratetra.role.user.layout.activity.DestroyActivity;
import com.bratetra.role.user.layout.activity.DetailOrderActivity;
import com.bratetra.role.user.layout.activity.LiuLPackageHandleModule.LiuLPackageBuyActivity;
import com.bratetra.role.user.layout.activity.ModifyPwdActivity;
import com.bratetra.role.user.layout.activity.NPhoneNumChoosePlatformEntrance.NPhoneNumChoosePlatformMainActivity;
import com.bratetra.role.user.layout.activity.OnlinePhoneActivity;
import com.bratetra.role.user.layout.activity.RechargeActivity;
import com.bratetra.role.user.layout.activity.SecondRealNameActivity;
import com.bratetra.role.user.layout.activity.YuLiangActivity;
import com.bratetra.role.user.layout.activity.open.CertifyPromptActivity;
import com.bratetra.role.user.layout.activity.simCard.SimCardActiveActivity;
import com.bratetra.role.user.layout.activity.simCard.SimCardApplyActivity;
import com.bratetra.role.user.mvp.contract.IndexContract;
import com.bratetra.role.user.mvp.presenter.IndexPresenter;
import com.bratetra.widget.MyTextView;
import com.bratetra.widget.adapter.MenuAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MessageDialog;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.transformer.ZoomOutPageTransformer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IndexFragment extends BaseMvpFragment<IndexPresenter> implements IndexContract.IView, View.OnClickListener {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.communication_recycler_view)
    RecyclerView communicationRecyclerView;
    @BindView(R.id.fiance_recycler_view)
    RecyclerView fianceRecyclerView;

    @BindView(R.id.linear_layout_notice)
    LinearLayout linearLayoutNotice;
    @BindView(R.id.linear_layout_communication)
    LinearLayout linearLayoutCommunication;
    @BindView(R.id.linear_layout_fiance)
    LinearLayout linearLayoutFiance;
    @BindView(R.id.linear_layout_shopping)
    LinearLayout linearLayoutShopping;
    MenuAdapter communicationMenuAdapter;
    RecyclerAdapter.AdapterListener communicationAdapterListener;
    /**
     * Backing list handed to communicationMenuAdapter in initWidget; initQryMenuView clears and
     * refills this same instance so the adapter sees the new items after notifyDataSetChanged.
     */
    List<JSONObject> communicationMenuList;
    MenuAdapter fianceMenuAdapter;
    RecyclerAdapter.AdapterListener fianceAdapterListener;
    /**
     * Backing list for fianceMenuAdapter, refilled in place by initDoMenuView in the same way as
     * communicationMenuList.
     */
    List<JSONObject> fianceMenuList;

    /**
     * Computed once, when the fragment object is created: the external storage root, a fixed name
     * prefix, a 14-digit yyyyMMddHHmmss timestamp and .docx. Every download started from this
     * instance writes to the same path, and taskComplete shows it to the user.
     */
    String promiseFileSavePath = Environment.getExternalStorageDirectory().getPath() + "/民生承诺书" + DateUtil.parseDate2Forat(new Date(), "yyyyMMddHHmmss") + ".docx";

    /**
     * Compares the item's index string with the USER_APP_1 to USER_APP_18 string resources in
     * order, and the first match wins. An index that matches none, including a null index, does
     * nothing. Most branches open a screen, many passing the item's menuName along.
     */
    private void goNext(Context context, JSONObject jsonObject) {
        String menuIndex = jsonObject.getString("index");

        if (context.getResources().getString(R.string.USER_APP_1).equals(menuIndex)) {
            RechargeActivity.show(context);
        } else if (context.getResources().getString(R.string.USER_APP_2).equals(menuIndex)) {
            ModifyPwdActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_3).equals(menuIndex)) {
            CertifyPromptActivity.actionStart(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_4).equals(menuIndex)) {
            ChangeUserActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_5).equals(menuIndex)) {
            SimCardActiveActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_6).equals(menuIndex)) {
            SimCardApplyActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_7).equals(menuIndex)) {
            DestroyActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_8).equals(menuIndex)) {
            // Unlike the other entries, this one asks the presenter to download the document to
            // promiseFileSavePath. onPre and taskComplete recognise this task by comparing its key
            // with the same URL string, so the two must stay identical.
            mPresenter.downFile("https://files.example/信息安全责任承诺书.docx", promiseFileSavePath);
        } else if (context.getResources().getString(R.string.USER_APP_9).equals(menuIndex)) {
            SecondRealNameActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_10).equals(menuIndex)) {
            // this menu entry has no action
        } else if (context.getResources().getString(R.string.USER_APP_11).equals(menuIndex)) {
            BalanceActivity.actionStart(context);
        } else if (context.getResources().getString(R.string.USER_APP_12).equals(menuIndex)) {
            YuLiangActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_13).equals(menuIndex)) {
            DetailOrderActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_14).equals(menuIndex)) {
            BillOrderActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_15).equals(menuIndex)) {
            OnlinePhoneActivity.show(context, jsonObject.getString("menuName"));
        } else if (context.getResources().getString(R.string.USER_APP_16).equals(menuIndex)) {
            CallTransferActivity.actionStart(context, jsonObject.getString("menuName"), "");
        } else if (context.getResources().getString(R.string.USER_APP_17).equals(menuIndex)) {
            NPhoneNumChoosePlatformMainActivity.actionStart(context);
        } else if (context.getResources().getString(R.string.USER_APP_18).equals(menuIndex)) {
            LiuLPackageBuyActivity.actionStart(context);
        }
    }

    @Override
    public void onDestroy() {
        // Pairs with register() in initWidget, so Aria stops delivering task callbacks to this
        // fragment before the superclass teardown runs.
        Aria.download(this).unRegister();
        super.onDestroy();
    }

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // Registers this fragment with Aria's download scheduler; the listener proxy then forwards
        // pre-start, running and completion events to onPre, running and taskComplete.
        Aria.download(this).register();
        // All four sections start hidden; initBanner, initNoticeView, initQryMenuView and
        // initDoMenuView show each one only when it gets non-empty data.
        banner.setVisibility(View.GONE);
        linearLayoutNotice.setVisibility(View.GONE);
        linearLayoutCommunication.setVisibility(View.GONE);
        linearLayoutFiance.setVisibility(View.GONE);
        communicationMenuList = new ArrayList<>();
        fianceMenuList = new ArrayList<>();
        // The shopping block is the only view routed to onClick, which checks the ad preference
        // before opening the mall.
        linearLayoutShopping.setOnClickListener(this::onClick);
        communicationRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        // Both grids share this click path: the tapped item is cast to JSONObject and passed to
        // goNext, with the hosting activity as context.
        communicationAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {

            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                JSONObject jsonObject = (JSONObject) data;
                goNext(getActivity(), jsonObject);
            }
        };
        // The adapter keeps a reference to communicationMenuList, which is why the menu callbacks
        // must refill that list rather than replace it.
        communicationRecyclerView.setAdapter(communicationMenuAdapter = new MenuAdapter(getContext(), R.layout.layout_index_menu_cell, communicationMenuList, communicationAdapterListener));
        communicationRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The cast holds because this grid uses the GridLayoutManager set above.
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int totalSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int currentSpanIndex = params.getSpanIndex();
                // Every cell gets 5px of bottom spacing, and only the last column also gets 2px on
                // the right. With 4 spans, the cell at span index 3 gets right=2. Cells at 0, 1
                // and 2 keep the 0 that the super call sets.
                outRect.bottom = 5;
                if (currentSpanIndex == totalSpanCount - 1)
                    outRect.right = 2;
            }
        });

        fianceRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        fianceAdapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                JSONObject jsonObject = (JSONObject) data;
                goNext(getActivity(), jsonObject);
            }
        };
        // The finance grid mirrors the communication grid: same cell layout, same goNext click
        // handling, over fianceMenuList.
        fianceRecyclerView.setAdapter(fianceMenuAdapter = new MenuAdapter(getContext(), R.layout.layout_index_menu_cell, fianceMenuList, fianceAdapterListener));
        fianceRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams params = (GridLayoutManager.LayoutParams) view.getLayoutParams();
                int totalSpanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
                int currentSpanIndex = params.getSpanIndex();
                // Same spacing rule as the communication grid: 5px below every cell, and 2px on
                // the right only for span index 3 of 4.
                outRect.bottom = 5;
                if (currentSpanIndex == totalSpanCount - 1)
                    outRect.right = 2;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts both loads; the results come back through initBanner and the menu callbacks, so
        // the sections stay hidden until then.
        mPresenter.loadBanner();
        mPresenter.loadMenu();
    }

    @Override
    public void initNoticeView(JSONArray jsonArray) {
        // A null or empty array hides the notice strip. Otherwise each entry's title becomes an
        // orange text view added to the flipper, which then cycles through them.
        if (jsonArray != null && jsonArray.size() > 0) {
            linearLayoutNotice.setVisibility(View.VISIBLE);
            for (int i = 0; i < jsonArray.size(); i++) {
                MyTextView textView = new MyTextView(getActivity());
                textView.setTextColor(Color.parseColor("#FF8C00"));
                textView.setText(jsonArray.getJSONObject(i).getString("title"));
                viewFlipper.addView(textView);
            }
            viewFlipper.startFlipping();
        } else
            linearLayoutNotice.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the shopping block is handled here; clicks on any other view fall through with no
        // effect.
        switch (v.getId()) {
            case R.id.linear_layout_shopping:
                // Reads the adEnable preference, which defaults to true when it has never been
                // stored, so the mall opens unless the user has turned it off. When it is off, a
                // toast message is shown instead.
                if ((boolean) SPUtils.get(getActivity(), "adEnable", true)) {
                    phoneMallActivity.actionStart(getActivity());
                } else {
                    Toast.makeText(getActivity(), "广告推荐已关闭，请在 我的-关于-广告推荐服务-个性化广告-打开 打开即可。", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected IndexPresenter createPresenter() {
        return new IndexPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        // Layout that the @BindView ids above are looked up in.
        return R.layout.user_fragment_index;
    }

    @Override
    public void initBanner(List<String> bannerList) {
        // A null or empty list keeps the banner hidden, so it never starts with no pages.
        if (bannerList == null || bannerList.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            // Each page loads its image URL through Glide with 30px rounded corners. A circle
            // indicator and a zoom-out page transformer are attached before start() begins the
            // carousel.
            banner.setAdapter(new BannerImageAdapter<String>(bannerList) {
                @Override
                public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                    //图片加载自己实现
                    Glide.with(holder.itemView)
                            .load(data)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                            .into(holder.imageView);
                }
            }).setIndicator(new CircleIndicator(getContext()))
                    //  设置超出边界的缩放效果
                    .addPageTransformer(new ZoomOutPageTransformer());
            banner.start();
        }
    }

    @Override
    public void initQryMenuView(JSONObject jsonObject) {
        // Clears and refills the list in place. A null menu object empties the grid but leaves the
        // section's current visibility unchanged.
        if (communicationMenuList == null)
            communicationMenuList = new ArrayList<>();
        else
            communicationMenuList.clear();
        if (jsonObject == null) {
            communicationMenuAdapter.notifyDataSetChanged();
            return;
        }
        // Takes the menu's sub array and converts each element to a JSONObject item. The section
        // is shown only when that yields at least one item.
        communicationMenuList.addAll(jsonObject.getJSONArray("sub").toJavaList(JSONObject.class));
        communicationMenuAdapter.notifyDataSetChanged();
        if (communicationMenuList.size() == 0) {
            linearLayoutCommunication.setVisibility(View.GONE);
        } else {
            linearLayoutCommunication.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDoMenuView(JSONObject jsonObject) {
        // Same flow as initQryMenuView, but for the finance grid and its section.
        if (fianceMenuList == null)
            fianceMenuList = new ArrayList<>();
        else
            fianceMenuList.clear();
        if (jsonObject == null) {
            fianceMenuAdapter.notifyDataSetChanged();
            return;
        }
        // Items come from the menu's sub array. An empty result hides the finance section, and one
        // or more items show it.
        fianceMenuList.addAll(jsonObject.getJSONArray("sub").toJavaList(JSONObject.class));
        fianceMenuAdapter.notifyDataSetChanged();
        if (fianceMenuList.size() == 0) {
            linearLayoutFiance.setVisibility(View.GONE);
        } else {
            linearLayoutFiance.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the document download started in goNext shows the loading indicator; any other task
     * reported to this fragment is ignored here.
     */
    protected void onPre(DownloadTask task) {
        if (task.getKey().equals("https://files.example/信息安全责任承诺书.docx")) {
            showLoading(true, "文件下载中...");
        }
    }

    /**
     * Progress events reach this method through the proxy but are not shown.
     */
    protected void running(DownloadTask task) {
    }

    void taskComplete(DownloadTask task) {
        // For the document task, clears the loading state set in onPre. It then shows a dialog
        // with only a confirm button that names promiseFileSavePath, and setCancelable(false)
        // keeps back presses and outside taps from dismissing it.
        if (task.getKey().equals("https://files.example/信息安全责任承诺书.docx")) {
            hideLoading();
            final MessageDialog messageDialog = new MessageDialog.Builder(getContext())
                    .hideBtnCancel()
                    .setMessage("文件成功保存在" + promiseFileSavePath)
                    .create();
            messageDialog.setCancelable(false);
            messageDialog.show();
        }
    }
}
