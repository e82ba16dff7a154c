/*
 * Shows a searchable, paged list of channels and hands the row the user taps to any listener of a
 * local broadcast. initData builds the adapter and loads page 1. The search button and
 * pull-to-refresh reset to page 1 and clear the list. Load-more raises pageIndex and appends the
 * next page to the same dataList that bindView reads. Each request carries the search text, page
 * and page size, and fromType from the launch intent picks which of two endpoints is called.
 */
package com.bratetra.NViews.AgentN;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 渠道筛选(适用渠道)
 */
public class AgentFilterActivity extends BaseActivity implements View.OnClickListener
        , OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.Filter_S_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Filter_S_etContent)
    MyEditText etContent;
    @BindView(R.id.Filter_S_tvSearch)
    TextView tvSearch;
    @BindView(R.id.Filter_S_tvListTitle)
    TextView tvListTitle;
    @BindView(R.id.Filter_S_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Filter_S_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Filter_S_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    private Context mContext;
    private List<JSONObject> dataList;
    /**
     * pageIndex starts at 1 and refreshAgentList sets it back to 1. With pageSize 30, page 2 asks
     * for rows 31 to 60. fromType is 0 when the intent carries no extra.
     */
    private int pageIndex = 1, pageSize = 30, fromType = 0;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Holds whichever row bindView bound last. The click handler does not use it; it rereads the
     * row through the tagged position.
     */
    private JSONObject dataBean;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Only fromType 1 switches the list to the second-level channel endpoint; any other value uses
     * the normal channel list.
     */
    public static void actionStart(Context context, int fromType) {
        Intent intent = new Intent(context, AgentFilterActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    //请求代理列表
    private void requestAgentList() {
        // Every call sends the current search text with pageIndex and pageSize, so callers must
        // set pageIndex before calling.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("channelSearch", etContent.getEditText());
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("showCount", pageSize);

        // For example, fromType 1 posts to channelSecondList, while 0 or any other value posts to
        // channelList.
        String url = fromType == 1 ? "/app/cumulative/channelSecondList" :
                "/app/cumulative/channelList";

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost(url, jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> data) {
                super.doSuccess(mContext, data);
                // Rows are appended and never replaced, so a fresh search depends on
                // refreshAgentList clearing dataList first. A null payload leaves both the list
                // and the empty view unchanged.
                if (data.getData() != null) {
                    dataList.addAll(data.getData());
                    dataListAdapter.notifyDataSetChanged();
                    // The empty view shows only when the whole accumulated list is empty, so an
                    // empty later page keeps earlier rows on screen.
                    if (dataList.size() > 0) {
                        rViewData.setVisibility(View.VISIBLE);
                        rLayoutEmpty.setVisibility(View.GONE);
                    } else {
                        rViewData.setVisibility(View.GONE);
                        rLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    //刷新渠道列表数据
    private void refreshAgentList() {
        // The page is reset, the rows cleared and the adapter notified before the request goes
        // out, so the old rows are gone while page 1 loads.
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestAgentList();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Read here so that requestAgentList, first run from initData, calls the right endpoint.
        fromType = getIntent().getIntExtra("fromType", 0);

        ivGoBack.setOnClickListener(this::onClick);
        tvSearch.setOnClickListener(this::onClick);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvListTitle.setText("渠道列表");
        etContent.setEditTextHint("请输入渠道名称");
        dataListSetAdapter();
        refreshAgentList();
    }

    //渠道列表 adapter
    private void dataListSetAdapter() {
        // The cast below works because dataList is created as an ArrayList on this line. bindView
        // and the click handler both index into this same field.
        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>)
                dataList, R.layout.layout_item_filter_s) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_Filter_tvContent, getJsonValue(dataBean, "channelName"));
                // The position is stored as the row view's tag, so the click listener reads the
                // index this row was bound for.
                holder.setTag(R.id.Layout_Item_Filter_lLayoutItem, position);
                holder.setOnClickListener(R.id.Layout_Item_Filter_lLayoutItem, view -> {
                    try {
                        int nPosition = (int) view.getTag();
                        Intent sendIntent = new Intent("com.bratetra.RECEIVER_FILTER_AGENT_FINISH");
                        sendIntent.putExtra("sAgentName", getJsonValue(dataList.get(nPosition), "channelName"));
                        // A null row sends id -1, while the name falls back to an empty string
                        // through getJsonValue.
                        sendIntent.putExtra("sAgentId", dataList.get(nPosition) == null ? -1 :
                                dataList.get(nPosition).getIntValue("channelId"));
                        localBroadcastManager.sendBroadcast(sendIntent);
                        // If building or sending the broadcast throws, the exception is caught and
                        // ignored and finish is skipped, so the screen stays open.
                        finish();
                    } catch (Exception e) {
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    //判断节点是否有值返回
    private String getJsonValue(JSONObject jsonObject, String nodeKey) {
        // Returns an empty string when the object is null, the key is absent or its value is null,
        // so callers can set text without null checks.
        if (jsonObject != null && jsonObject.containsKey(nodeKey) && jsonObject.getString(nodeKey) != null) {
            return jsonObject.getString(nodeKey);
        } else {
            return "";
        }
    }

    @Override
    protected int getContextLayoutId() {
        // From API 21 the content draws behind a transparent status bar with dark status icons.
        // The layout id is returned on every version.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_filter_s;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Filter_S_ivGoBack:
                finish();
                break;
            case R.id.Filter_S_tvSearch:
                refreshAgentList();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The load-more indicator closes as soon as the request is sent. The new rows appear
        // later, when doSuccess appends them.
        pageIndex++;
        requestAgentList();
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Works like the search button: it loads page 1 with the current search text, and the
        // refresh indicator closes immediately.
        refreshAgentList();
        smartRefreshLayout.finishRefresh(true);
    }
}
