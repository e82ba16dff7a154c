/*
 * Shows a two-tab list of channels flagged for unusual login or unusual card writing, loading rows
 * from one of two POST endpoints chosen by unusualAgentType. initWidget wires the listeners and
 * reads the starting type from the Intent. initData then builds the adapter and checks the
 * matching tab, whose change listener calls refreshDataList to clear state and send the request.
 * Both request methods add results into the shared dataList, update the count label and switch
 * between the list and the empty layout; pull-to-refresh restarts from page 1 and load-more raises
 * pageIndex before requesting again.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe: 异常渠道
 */
public class UnusualAgentActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.UnusualAgent_rGroupTab)
    RadioGroup rGroupTab;
    @BindView(R.id.UnusualAgent_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.UnusualAgent_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.UnusualAgent_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.UnusualAgent_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    // 异常类型按钮
    @BindViews({R.id.UnusualAgent_rBtnUnusualLogin, R.id.UnusualAgent_rBtnUnusualWriteCard})
    RadioButton[] arrayRBtnVerify;

    private Context mContext;

    // 明细列表数据
    private List<JSONObject> dataList;
    /**
     * Every bindView call overwrites this with the row being bound, so it only holds the most
     * recently bound position; the click handler reads rows from dataList instead.
     */
    private JSONObject dataBean;
    // 明细数据适配器
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    /**
     * 0 selects the unusual-login list and any other value the write-card list; it also picks
     * which labels and JSON keys each row shows, so a change is followed by refreshDataList to
     * reload matching rows.
     */
    private int unusualAgentType = 0;

    // 请求参数：当前页
    private int pageIndex = 1;
    /**
     * Sent as showCount with each write-card page request; the login request sends no paging
     * fields.
     */
    private int pageSize = 30;

    /**
     * 启动器
     */
    public static void actionStart(Context mContext, int unusualAgentType) {
        // The type travels as the "unusualAgentType" extra, which initWidget reads back with 0 as
        // its default.
        Intent intent = new Intent(mContext, UnusualAgentActivity.class);
        intent.putExtra("unusualAgentType", unusualAgentType);
        mContext.startActivity(intent);
    }

    /**
     * 【异常登录】获取异常渠道列表
     *
     */
    private void requestUnusualLoginList() {
        // The login endpoint's rows are not paged by this request, so old rows are dropped here
        // before the response adds the new set.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        JSONObject rPost = new JSONObject();
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/offSiteChannelList", rPost, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                // Closes the dialog shown just before the request was sent.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> appData) {
                super.doSuccess(mContext, appData);
                List<JSONObject> dataArray = appData.getData();
                // A null payload returns before the count label and the list or empty visibility
                // are updated.
                if (dataArray == null) return;
                dataList.addAll(dataArray);
                dataListAdapter.notifyDataSetChanged();
                // Shows the number of rows loaded so far, not a server total.
                tvTotalNum.setText(dataList.size() + "");
                // Shows the list when there is at least one row and the empty placeholder
                // otherwise.
                if (dataList.size() > 0) {
                    rViewData.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                } else {
                    rViewData.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 【异常写卡】获取异常渠道列表
     *
     */
    private void requestUnusualWriteCardList() {
        JSONObject rPost = new JSONObject();
        // pageIndex is 1 after refreshDataList and onLoadMore increments it first, so the second
        // request sends currentPage 2 with showCount 30.
        rPost.put("currentPage", pageIndex);
        rPost.put("showCount", pageSize);
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/writeCardSuiChannelList", rPost, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                super.doSuccess(mContext, appData);
                JSONObject dataObject = appData.getData();
                if (dataObject == null) return;
                // Rows sit under "suiChannelList" in the response object; when that key is missing
                // the list keeps its earlier rows but the count and visibility below are still
                // updated.
                JSONArray dataArray = dataObject.getJSONArray("suiChannelList");
                if (dataArray != null) {
                    // Appends rather than replaces, so with full pages of 30 the list grows to 30,
                    // 60, 90 rows as pages arrive; only refreshDataList clears it.
                    dataList.addAll(dataArray.toJavaList(JSONObject.class));
                    dataListAdapter.notifyDataSetChanged();
                }
                tvTotalNum.setText(dataList.size() + "");
                if (dataList.size() > 0) {
                    rViewData.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                } else {
                    rViewData.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新数据列表
     */
    private void refreshDataList() {
        dataList.clear();
        // Reset before the request so the write-card call asks for page 1 again instead of
        // continuing from the last loaded page.
        pageIndex = 1;// 第1页，重新开始
        dataListAdapter.notifyDataSetChanged();
        // Shows 0 until a response arrives.
        tvTotalNum.setText(dataList.size() + "");// 显示数据条数
        // 重新请求数据
        if (unusualAgentType == 0) {
            requestUnusualLoginList();
        } else {
            requestUnusualWriteCardList();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = UnusualAgentActivity.this;

        // A missing extra gives 0, the unusual-login list.
        unusualAgentType = getIntent().getIntExtra("unusualAgentType", 0);

        ivGoBack.setOnClickListener(this::onClick);

        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // Each tab change recolors the tabs, sets the type and reloads from the first page; any
        // other id only recolors.
        rGroupTab.setOnCheckedChangeListener((group, checkedId) -> {
            resetRadioButtonTextColor(arrayRBtnVerify, checkedId);
            switch (checkedId) {
                case R.id.UnusualAgent_rBtnUnusualLogin:
                    unusualAgentType = 0;
                    refreshDataList();
                    break;
                case R.id.UnusualAgent_rBtnUnusualWriteCard:
                    unusualAgentType = 1;
                    refreshDataList();
                    break;
                default:
                    break;
            }
        });

        // 列表设定，线性布局
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("异常渠道");

        // The adapter must exist before a tab is checked, because checking it runs
        // refreshDataList, which clears dataList and notifies dataListAdapter.
        dataListSetAdapter();

        // 初始选中当前异常类型对应的标签（标签监听随即刷新列表数据）
        ((RadioButton) rGroupTab.getChildAt(unusualAgentType)).setChecked(true);
    }

    /**
     * 数据列表设定适配器
     */
    private void dataListSetAdapter() {
        // dataList is created here, so none of the request or refresh methods can run before
        // initData has called this.
        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) dataList, R.layout.layout_item_unusual_agent) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // Every value below goes through getJsonValue, so an absent or null key shows as
                // empty text.
                dataBean = dataList.get(position);
                // 渠道名称
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvAgentName, getJsonValue(dataBean, "channelName"));
                // 字段1
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvLabel1, unusualAgentType == 0 ? "常用登录地" : "创建时间");
                // For type 0 the row shows the usual and unusual login places, otherwise the
                // creation time and yesterday's write count; the third field is dayWriteNum for
                // both types.
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvContent1, getJsonValue(dataBean, unusualAgentType == 0 ? "oftenAddress" : "createTime"));
                // 字段2
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvLabel2, unusualAgentType == 0 ? "异常登录地" : "昨日写卡");
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvContent2, getJsonValue(dataBean, unusualAgentType == 0 ? "exceAddress" : "yestDayWriteNum"));
                // 字段3
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvLabel3, "当日写卡");
                holder.setText(R.id.Layout_Item_Unusual_Agent_tvContent3, getJsonValue(dataBean, "dayWriteNum"));

                // 根布局，点击事件
                holder.setTag(R.id.Layout_Item_Unusual_Agent_lLayoutRoot, position);
                // The tap handler reads its row index back from the view tag set just above, then
                // reads the four values again from dataList.
                holder.setOnClickListener(R.id.Layout_Item_Unusual_Agent_lLayoutRoot, view -> {
                    try {
                        // If the tag is missing or the index is no longer within dataList, the
                        // exception is caught below and the tap does nothing.
                        int currentPosition = (int) view.getTag();
                        // 渠道名称
                        String channelName = getJsonValue(dataList.get(currentPosition), "channelName");
                        // 字段1
                        String label1 = getJsonValue(dataList.get(currentPosition), unusualAgentType == 0 ? "oftenAddress" : "createTime");
                        // 字段2
                        String label2 = getJsonValue(dataList.get(currentPosition), unusualAgentType == 0 ? "exceAddress" : "yestDayWriteNum");
                        // 字段3
                        String label3 = getJsonValue(dataList.get(currentPosition), "dayWriteNum");
                        // Titles and values are parallel arrays of four matched index for index,
                        // so the value order channel name, field 1, field 2, field 3 must follow
                        // the title order.
                        if (unusualAgentType == 0) {
                            // 常用登录地、异常登录地、当日写卡
                            DetailInfoOfListItemActivity.actionStart(mContext,
                                    new String[]{"渠道名称", "常用登录地", "异常登录地", "当日写卡"},
                                    new String[]{channelName, label1, label2, label3});
                        } else {
                            // 创建时间、昨日写卡、当日写卡
                            DetailInfoOfListItemActivity.actionStart(mContext,
                                    new String[]{"渠道名称", "创建时间", "昨日写卡", "当日写卡"},
                                    new String[]{channelName, label1, label2, label3});
                        }
                    } catch (Exception e) {
                        // 忽略点击异常
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    @Override
    protected int getContextLayoutId() {
        // 设置状态栏颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up the content extends under a transparent status bar with dark status
            // icons; the method then returns the layout resource for this screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_unusual_agent;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回按钮
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before the request, so write-card asks for the next page; the login
        // request clears and reloads its list whatever the page number.
        pageIndex++;
        if (unusualAgentType == 0) {
            requestUnusualLoginList();
        } else {
            requestUnusualWriteCardList();
        }
        // The load-more indicator is finished right after the request is sent, not when its
        // response arrives.
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshDataList();
        // As with load-more, the refresh indicator ends once the request is sent.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 设置单选按钮选中字体颜色，有一些特殊的UI情况更改一下选中字体颜色
     *
     * @param arrayRBtn：RadioButton数组
     * @param checkedId：与当前所选单选按钮相同的资源ID
     */
    private void resetRadioButtonTextColor(RadioButton[] arrayRBtn, int checkedId) {
        // Only the tab whose id equals checkedId is checked and colored white; every other tab is
        // unchecked and set to the theme blue, so checking the write-card tab turns the login tab
        // blue.
        for (int j = 0; j < arrayRBtn.length; j++) {
            if (arrayRBtn[j].getId() == checkedId) {
                arrayRBtn[j].setTextColor(getResources().getColor(R.color.white));
                arrayRBtn[j].setChecked(true);
            } else {
                arrayRBtn[j].setChecked(false);
                arrayRBtn[j].setTextColor(getResources().getColor(R.color.color_Theme_Blue));
            }
        }
    }

    /**
     * 解析JSONObject获得字段值
     */
    private String getJsonValue(JSONObject bean, String name) {
        if (bean == null) return "";// 解析一个空的JSONObject会报错
        // Returns an empty string when the key is absent or its value is null, so
        // {"channelName":null} gives ""; any other value comes back as getString text.
        if (bean.containsKey(name) && bean.getString(name) != null)
            return bean.getString(name);
        else
            return "";
    }
}
