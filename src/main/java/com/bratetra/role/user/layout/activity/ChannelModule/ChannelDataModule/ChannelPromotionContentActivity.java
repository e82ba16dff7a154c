/*
 * Shows a pull-to-refresh list of promotion texts and lets the user copy any one of them to the
 * clipboard. initData sets the title, builds the adapter over dataList, then calls
 * refreshDataList, which shows the spinner, empties the list and asks the presenter for data. The
 * success callback appends the rows, and both callbacks stop the spinner and switch between the
 * list and the empty view. A pull gesture runs the same refresh path. dataList is shared by the
 * adapter and the callbacks, so it has to exist before any refresh starts.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IChannelDataModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelDataModulePresenter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广文案
 */
public class ChannelPromotionContentActivity extends BaseMvpActivity<ChannelDataModulePresenter> implements View.OnClickListener, IChannelDataModuleContract.IView, SwipeRefreshLayout.OnRefreshListener {
    /**
     * These view fields are assigned by ChannelPromotionContentActivity_ViewBinding, so they must
     * not be private.
     */
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Channel_Promotion_Content_SRLayoutRoot)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.Channel_Promotion_Content_rViewDataList)
    RecyclerView rViewDataList;
    @BindView(R.id.Channel_Promotion_Content_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    private Context mContext;
    /**
     * The adapter holds this same instance. It is only cleared and appended to, never replaced, so
     * the adapter sees every change once notifyDataSetChanged runs.
     */
    private List<JSONObject> dataList;//推广文案
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Scratch field overwritten by bindView for each row. It holds the row bound last, not a
     * selected row.
     */
    private JSONObject dataBean;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ChannelPromotionContentActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Set before the layout manager below is built from it.
        mContext = this;
        //点击事件
        this.ivGoBack.setOnClickListener(this);
        //下拉刷新数据事件
        this.swipeRefreshLayout.setOnRefreshListener(this);
        //刷新时拦截列表触摸事件
        this.rViewDataList.setOnTouchListener((view, motionEvent) -> swipeRefreshLayout.isRefreshing());
        //刷新控件颜色
        this.swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
        //列表 - 初始化线性管理器
        this.rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * 绑定 - 数据信息
     */
    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("分享文案");
        //列表设置适配器
        dataListSetAdapter();
        //刷新列表数据
        refreshDataList();
    }

    /**
     * 列表 - 设置适配器
     */
    private void dataListSetAdapter() {
        // Created here and not at declaration. refreshDataList and both callbacks use dataList and
        // dataListAdapter, which is why initData calls this method before refreshDataList.
        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_promotion_content) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_Promotion_Content_tvContent, getJsonValue(dataBean, "shareContext"));
                // The position is stored on the copy button and read back at click time, because
                // the holder is recycled for other rows.
                holder.setTag(R.id.Layout_Item_Promotion_Content_tvCopy, position);
                holder.setOnClickListener(R.id.Layout_Item_Promotion_Content_tvCopy, v -> {
                    try {
                        // If the tag is missing or the list has shrunk since binding, the
                        // exception is swallowed and no toast appears.
                        int p = (int) v.getTag();
                        String str = getJsonValue(dataList.get(p), "shareContext");
                        // copyStr gives false only when the clipboard call throws. An empty text
                        // still copies and reports success.
                        if (copyStr(str)) {
                            showToast("复制成功");
                        } else {
                            showToast("复制失败");
                        }
                    } catch (Exception ignored) {
                    }
                });
            }
        };
        //设置适配器
        this.rViewDataList.setAdapter(dataListAdapter);
    }

    /**
     * 刷新 列表数据
     */
    private void refreshDataList() {
        // A pull gesture already shows the spinner, so it is switched on only for the first load
        // from initData.
        if (!this.swipeRefreshLayout.isRefreshing()) {
            this.swipeRefreshLayout.setRefreshing(true);
        }
        // Old rows are cleared before the request because the success callback appends. Without
        // this, each refresh would duplicate every row.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        //请求列表数据
        requestDataList();
    }

    /**
     * 请求 数据列表
     */
    private void requestDataList() {
        JSONObject params = new JSONObject();
        // The request is sent with an empty parameter object, so it carries no filters or paging.
        mPresenter.requestPromotionContentList(params);
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the back button registers this listener.
        if (id == R.id.Layout_Nav_Title_ivGoBack) {//返回
            this.finish();
        }
    }

    //视图资源id
    @Override
    protected int getContextLayoutId() {
        // On API 21 and above, the layout is drawn under a transparent status bar with
        // light-status-bar styling.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_channel_promotion_content;
    }

    //初始化
    @Override
    protected ChannelDataModulePresenter createPresenter() {
        return new ChannelDataModulePresenter();
    }

    /**
     * ----------Start - 请求 推广文案列表 - 成功
     */
    @Override
    public void requestPromotionContentListSuccess(List<JSONObject> dataList) {
        //添加请求数据
        this.dataList.addAll(dataList);
        //关闭刷新
        this.swipeRefreshLayout.setRefreshing(false);
        //设置视图状态
        setDataListViews();
        //刷新适配器
        this.dataListAdapter.notifyDataSetChanged();
    }

    /**
     * 请求 推广文案列表 - 失败
     */
    @Override
    public void requestPromotionContentListFailed() {
        //关闭刷新
        this.swipeRefreshLayout.setRefreshing(false);
        //设置视图状态
        setDataListViews();
    }
    //----------End

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // The gesture has already turned the spinner on, so refreshDataList skips setRefreshing
        // and goes straight to clearing and requesting.
        refreshDataList();
    }

    /**
     * 设置数据列表视图状态
     */
    private void setDataListViews() {
        // After a failure the list is still empty from the refresh, so the empty layout is shown.
        if (!dataList.isEmpty()) {
            this.rViewDataList.setVisibility(View.VISIBLE);
            this.rLayoutEmpty.setVisibility(View.GONE);
        } else {
            this.rViewDataList.setVisibility(View.GONE);
            this.rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 复制 到粘贴板
     */
    private boolean copyStr(String str) {
        try {
            // Any runtime exception in getting or writing the clipboard, including a null service,
            // is turned into a false result.
            ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            // "Label" is only the clip's description. The pasted text is str.
            ClipData mClipData = ClipData.newPlainText("Label", str);
            cm.setPrimaryClip(mClipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取 json 数据的值
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, a missing key or a null value. For example,
        // {"shareContext":null} gives "". Non-string values come back as their text form through
        // fastjson getString.
        return (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) ? jsonObject.getString(key) : "";
    }

    /*
     *********************下方为多余接口********************************************************
     */
    @Override
    public void requestChannelNoticeListSuccess(List<JSONObject> dataList) {

    }

    /**
     * This screen only requests promotion content, so these contract callbacks have nothing to
     * update and stay empty.
     */
    @Override
    public void requestChannelNoticeListFailed() {

    }

    @Override
    public void requestCardTypeListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelOrderListSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelOrderListFailed() {

    }

    @Override
    public void requestPromotionPosterTypeSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestPromotionPosterTypeFailed() {

    }

    @Override
    public void requestPromotionPosterInfoSuccess(JSONObject posterInfo) {

    }

    @Override
    public void requestPromotionPosterInfoFailed() {

    }

    @Override
    public void requestChannelQRCodeLinkSuccess(JSONObject result) {

    }

    @Override
    public void requestChannelQRCodeLinkFailed() {

    }

    @Override
    public void requestRefreshPromotionCodeLinkSuccess(JSONObject result) {

    }

    @Override
    public void requestChannelOrderDetailSuccess(JSONObject result) {

    }

    @Override
    public void requestChannelOrderDetailFailed() {

    }

    @Override
    public void requestChannelIncomeDetailsSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelIncomeDetailsFailed() {

    }

    @Override
    public void requestChannelPointsStatisticsInfoSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestChannelPointsStatisticsInfoFailed() {

    }

    @Override
    public void requestChannelOrderStatisticsInfoSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void requestChannelOrderStatisticsInfoFailed() {

    }
}
