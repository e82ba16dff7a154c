/*
 * Shows one of five lists of channel records held as JSON objects, chosen by the integer
 * "fromType" passed to actionStart. Values 1 to 4 each post to their own endpoint and show every
 * returned row in one pass. Any other value shows the full channel list with a keyword search, an
 * authorization-status filter, a parent-channel filter and page-by-page loading of 30 rows. Every
 * request path fills the shared dataList behind the RecyclerView adapter, updates the total label
 * and switches between the list and the empty view. A local broadcast receiver reloads some lists
 * after an authorization finishes and applies the parent channel picked on the filter screen.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AgentN.AgentFilterActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.DaysBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, pull-to-refresh and load-more listener; load-more is switched on
 * only for the full list.
 */
public class AgentManagerActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    /**
     * Pull-to-refresh container; initWidget turns load-more off and initData turns it back on for
     * the full list.
     */
    @BindView(R.id.AgentManager_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.AgentManager_rViewData)
    RecyclerView rViewData;
    /**
     * Shown in place of rViewData when a response leaves dataList empty.
     */
    @BindView(R.id.AgentManager_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    /**
     * Shows the row count for types 1 to 4, but the server's "count" field for the full list.
     */
    @BindView(R.id.AgentManager_tvTotalNum)
    TextView tvTotalNum;
    /**
     * Search and filter rows stay hidden unless the full list is shown.
     */
    @BindView(R.id.AgentManager_lLayoutSearch)
    LinearLayout lLayoutSearch;
    @BindView(R.id.AgentManager_etContent)
    MyEditText etContent;
    @BindView(R.id.AgentManager_tvSearch)
    TextView tvSearch;
    @BindView(R.id.AgentManager_lLayoutFilter)
    LinearLayout lLayoutFilter;
    /**
     * Parent-channel filter label; the receiver sets it to the chosen name or resets it to the
     * default text.
     */
    @BindView(R.id.AgentManager_tvSecondAgent)
    TextView tvSecondAgent;
    @BindView(R.id.AgentManager_tvAuditType)
    TextView tvAuditType;


    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    // 接受广播的Receiver，
    private MyActionFinishReceiver actionFinishReceiver;

    /**
     * Rows shown by the adapter; each request method clears or appends this list and then notifies
     * the adapter.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Reused by bindView for the row being bound; no other method reads it.
     */
    private JSONObject dataBean;

    /**
     * 1 new channels, 2 pending authorization, 3 pending audit, 4 silent or woken; any other
     * value, 0 by default, selects the full list.
     */
    private int fromType = 0;
    // 分页加载---当前页数和每页显示数量
    private int pageIndex = 1;
    /**
     * Sent as showCount for the full list; onLoadMore appends one page of this size at a time.
     */
    private int pageSize = 30;
    // 授权类型
    private String[] arrayAuthorType = {"线上", "线下", "线上和线下"};
    /**
     * With color1 and color2 these style the authorization badge: blue for authorStatus 0, red for
     * 1 and 4.
     */
    private Drawable drawable1, drawable2;
    private int color1, color2;
    // 授权状态和二级渠道
    private int authorStatus = -1;
    /**
     * -1 means no filter; requestALLAgentList sends this only when above 0, and authorStatus only
     * when 0 or above.
     */
    private int secondChannelId = -1;
    // 审核状态过滤器
    private List<String> auditTypeList;
    /**
     * A new dialog is built each time showAuditTypeDialog runs.
     */
    private DaysBottomDialog auditTypeDialog;

    /**
     * The extra is read back in initWidget; see fromType for what each value selects.
     */
    public static void actionStart(Context context, int fromType) {
        Intent intent = new Intent(context, AgentManagerActivity.class);
        intent.putExtra("fromType", fromType);
        context.startActivity(intent);
    }

    /**
     * Unregisters the receiver added in initData; the null checks cover an activity destroyed
     * before registerReceiver ran.
     */
    @Override
    public void onDestroy() {
        // 注销广播接收器
        if (localBroadcastManager != null && actionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(actionFinishReceiver);
        }
        super.onDestroy();
    }

    // 新增渠道
    private void requestAgentNewTodayList() {
        // Clearing and notifying first empties the screen right away, so rows from an earlier load
        // are not kept beside the new ones.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        JSONObject sendData = new JSONObject();
        sendData.put("currentPage", 1);
        // Page 1 with showCount 10000 requests the whole list at once; this list has no load-more.
        sendData.put("showCount", 10000);
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/channelData/newChannel", sendData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context tempContext) {
                super.afterFirstExecute(tempContext);
                // Runs for the response before doSuccess, so the progress dialog closes whether or
                // not the call succeeds.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context tempContext, AppData<JSONObject> tempData) {
                super.doSuccess(tempContext, tempData);
                JSONObject responseData = tempData.getData();
                // A null data object leaves the count and views as they are; a missing array still
                // sets the count to the current size, e.g. "0" with the empty view after the
                // clear, while 12 returned rows give "12" and the list.
                if (responseData != null) {
                    if (responseData.getJSONArray("newChannelList") != null) {
                        dataList.addAll(responseData.getJSONArray("newChannelList").toJavaList(JSONObject.class));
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

            }
        });
    }

    // 待授权渠道
    private void requestAgentNeedAuthorList() {
        // Same flow as the new-channel list, but the body is empty, with no paging fields, and
        // rows come from "channelList".
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        JSONObject sendData = new JSONObject();
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/channelEauthList", sendData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context tempContext) {
                super.afterFirstExecute(tempContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context tempContext, AppData<JSONObject> tempData) {
                super.doSuccess(tempContext, tempData);
                JSONObject responseData = tempData.getData();
                if (responseData != null) {
                    if (responseData.getJSONArray("channelList") != null) {
                        dataList.addAll(responseData.getJSONArray("channelList").toJavaList(JSONObject.class));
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

            }
        });
    }

    // 待审核渠道
    private void requestAgentNeedAuditList() {
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // Same flow as the new-channel list, with rows read from "needAuditChannel".
        JSONObject sendData = new JSONObject();
        sendData.put("currentPage", 1);
        sendData.put("showCount", 10000);
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/channelData/needAuditChannel", sendData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context tempContext) {
                super.afterFirstExecute(tempContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context tempContext, AppData<JSONObject> tempData) {
                super.doSuccess(tempContext, tempData);
                JSONObject responseData = tempData.getData();
                if (responseData != null) {
                    if (responseData.getJSONArray("needAuditChannel") != null) {
                        dataList.addAll(responseData.getJSONArray("needAuditChannel").toJavaList(JSONObject.class));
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

            }
        });
    }

    // 沉默唤醒渠道
    private void requestAgentSleepWakeList() {
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // Empty body as in the pending-authorization list; rows come from "sleepChannel".
        JSONObject sendData = new JSONObject();
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/channelData/sleepWakeChannelList", sendData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context tempContext) {
                super.afterFirstExecute(tempContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context tempContext, AppData<JSONObject> tempData) {
                super.doSuccess(tempContext, tempData);
                JSONObject responseData = tempData.getData();
                if (responseData != null) {
                    if (responseData.getJSONArray("sleepChannel") != null) {
                        dataList.addAll(responseData.getJSONArray("sleepChannel").toJavaList(JSONObject.class));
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

            }
        });
    }

    // 所有渠道
    private void requestALLAgentList() {
        // No clear here: refreshALLAgentList clears before page 1, and onLoadMore relies on later
        // pages being appended.
        JSONObject sendData = new JSONObject();
        // The keyword is resent with every page so later pages keep the same search.
        sendData.put("channelSearch", etContent.getEditText()); // 搜索关键词
        // -1 leaves the key out, meaning no status filter; the dialog sets 1, 0 or 4.
        if (authorStatus >= 0) {
            sendData.put("authorStatus", authorStatus);
        }
        if (secondChannelId > 0) {
            sendData.put("secondChannelId", secondChannelId);
        }
        // E.g. after two loads of 30, pageIndex 3 asks for the third block of 30, which doSuccess
        // adds after the 60 rows already held.
        sendData.put("currentPage", pageIndex); // 当前页数
        sendData.put("showCount", pageSize); // 每页显示数量
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/channelData/allChannelList", sendData, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context tempContext) {
                super.afterFirstExecute(tempContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context tempContext, AppData<JSONObject> tempData) {
                super.doSuccess(tempContext, tempData);
                JSONObject responseData = tempData.getData();
                if (responseData != null) {
                    if (responseData.getJSONArray("allChannel") != null) {
                        dataList.addAll(responseData.getJSONArray("allChannel").toJavaList(JSONObject.class));
                        dataListAdapter.notifyDataSetChanged();
                    }
                    // The total comes from the server's "count", not dataList.size(), because only
                    // loaded pages are held here; getJsonValue gives an empty label if the field
                    // is absent.
                    tvTotalNum.setText(getJsonValue(responseData, "count"));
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

    // 清空数据，重新加载第一页数据
    private void refreshALLAgentList() {
        // Needed whenever the keyword or filters change; without the reset, new results would be
        // appended to the old ones and fetched from a later page.
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestALLAgentList();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Colors and drawables are read once here and reused by every bindView call.
        color1 = getResources().getColor(R.color.color_Theme_Blue);
        color2 = getResources().getColor(R.color.color_data_down);
        drawable1 = getResources().getDrawable(R.drawable.bg_border_blue_corner_5);
        drawable2 = getResources().getDrawable(R.drawable.bg_border_red_corner_5);

        // A missing extra gives 0, which selects the full list.
        fromType = getIntent().getIntExtra("fromType", 0);

        ivGoBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSecondAgent.setOnClickListener(this);
        tvAuditType.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        // Types 1 to 4 load everything in one request, so load-more starts off and only the
        // full-list branch of initData turns it on.
        smartRefreshLayout.setEnableLoadMore(false);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        // dataList and the adapter must exist before any request method below clears or fills
        // them.
        auditTypeListDataInit();
        dataListSetAdapter();
        registerReceiver();
        // Types 1 to 4 set their title and fetch once without search or filters; any other value
        // shows the search and filter rows and loads page 1.
        if (fromType == 1) {
            tvTitle.setText("新增渠道");
            requestAgentNewTodayList();
        } else if (fromType == 2) {
            tvTitle.setText("待授权渠道");
            requestAgentNeedAuthorList();
        } else if (fromType == 3) {
            tvTitle.setText("待审核渠道");
            requestAgentNeedAuditList();
        } else if (fromType == 4) {
            tvTitle.setText("沉默唤醒渠道");
            requestAgentSleepWakeList();
        } else {
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.setOnLoadMoreListener(this);
            lLayoutSearch.setVisibility(View.VISIBLE);
            lLayoutFilter.setVisibility(View.VISIBLE);
            tvTitle.setText("渠道总列表");
            refreshALLAgentList();
        }
    }

    /**
     * Labels for the status dialog; showAuditTypeDialog matches them by text to authorStatus 1, 0
     * and 4.
     */
    private void auditTypeListDataInit() {
        auditTypeList = new ArrayList<>();
        auditTypeList.add("未授权");
        auditTypeList.add("已授权");
        auditTypeList.add("取消授权");
    }

    /**
     * Registered with the LocalBroadcastManager, so it receives only broadcasts sent through that
     * manager within this app.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_AGENT_AUTHOR_FINISH");
        intentFilter.addAction("com.bratetra.RECEIVER_FILTER_AGENT_FINISH");
        actionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(actionFinishReceiver, intentFilter);
    }

    /**
     * 创建广播接收器，接收action=com.bratetra.RECEIVER_AGENT_AUTHOR_FINISH广播，用于刷新数据
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // After an authorization finishes, fromType 1, 2 and exactly 0 reload; any other value
            // ignores the broadcast.
            if (intent.getAction().equals("com.bratetra.RECEIVER_AGENT_AUTHOR_FINISH")) {
                if (fromType == 1) {
                    requestAgentNewTodayList();
                } else if (fromType == 2) {
                    requestAgentNeedAuthorList();
                } else if (fromType == 0) {
                    refreshALLAgentList();
                }
            } else if (intent.getAction().equals("com.bratetra.RECEIVER_FILTER_AGENT_FINISH")) {
                String sAgentName = intent.getStringExtra("sAgentName");
                // A non-empty name sets both the label and secondChannelId. An empty or missing
                // name resets the label and clears secondChannelId.
                // Neither case reloads the list; the filter is used on the next search or refresh.
                if (sAgentName != null && !sAgentName.equals("")) {
                    tvSecondAgent.setText(sAgentName);
                    // An absent "sAgentId" gives -1, which requestALLAgentList treats as no parent
                    // filter.
                    secondChannelId = intent.getIntExtra("sAgentId", -1);
                } else {
                    tvSecondAgent.setText("所属渠道");
                    secondChannelId = -1;
                }
            }
        }
    }

    /**
     * The window flags ask for dark status-bar icons over a transparent bar with the layout drawn
     * beneath it, then the layout id is returned.
     */
    @Override
    protected int getContextLayoutId() {
        // 实现状态栏图标和文字颜色为暗色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_agent_manager;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.AgentManager_tvSecondAgent:
                // The result of this screen is applied in the receiver's
                // RECEIVER_FILTER_AGENT_FINISH branch.
                AgentFilterActivity.actionStart(mContext, 1);
                break;
            case R.id.AgentManager_tvSearch:
                // Search reloads from page 1 with the keyword and the current status and parent
                // filters.
                refreshALLAgentList();
                break;
            case R.id.AgentManager_tvAuditType:
                // Choosing a status only stores it; the list reloads on the next search or
                // refresh.
                showAuditTypeDialog();
                break;
        }
    }

    /**
     * The adapter is built over dataList, and every request updates the rows by changing dataList
     * and then notifying the adapter.
     */
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) dataList, R.layout.layout_item_a_agent) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAgentName, getJsonValue(dataBean, "channelName"));
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvSecondAgentName, getJsonValue(dataBean, "channelParent"));
                // Type 3 rows show a fixed red "pending audit" label and type 4 rows show last
                // login and today's write count; other types show a badge from authorStatus.
                if (fromType == 3) {
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvCreateTime, getJsonValue(dataBean, "createTime"));
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorTypeLabel, "审核状态");
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, "待审核");
                    holder.setTextColor(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, color2);
                } else if (fromType == 4) {
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvCreateTime, "上次登录：" + getJsonValue(dataBean, "channelLastLoginTime"));
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorTypeLabel, "今日写卡");
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, getJsonValue(dataBean, "dayWriteNum"));
                } else {
                    holder.setText(R.id.Layout_Item_A_PhoneNumber_tvCreateTime, getJsonValue(dataBean, "createTime"));
                    // Status 0 shows the authorization type: authorType 2 gives the third label,
                    // online and offline, and 3 or more gives an empty label. Status values other
                    // than 0, 1 and 4 leave the badge as it is.
                    if (dataBean.getIntValue("authorStatus") == 0) {
                        int authorType = dataBean.getIntValue("authorType");
                        holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, (authorType < arrayAuthorType.length ? arrayAuthorType[authorType] : ""));
                        holder.setTextColorAndBackground(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, color1, drawable1);
                    } else if (dataBean.getIntValue("authorStatus") == 1) {
                        holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, "未授权");
                        holder.setTextColorAndBackground(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, color2, drawable2);
                    } else if (dataBean.getIntValue("authorStatus") == 4) {
                        holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, "取消授权");
                        holder.setTextColorAndBackground(R.id.Layout_Item_A_PhoneNumber_tvAuthorType, color2, drawable2);
                    }
                }

                // 绑定数据和点击事件
                holder.setTag(R.id.Layout_Item_A_Agent_lLayoutRoot, position);
                // The position is read from the view's tag when clicked. Any exception while
                // opening the next screen is printed and the click does nothing.
                holder.setOnClickListener(R.id.Layout_Item_A_Agent_lLayoutRoot, (View tempView) -> {
                    try {
                        int index = (int) tempView.getTag();
                        // Types 3 and 4 open a generic detail screen of four label and value
                        // pairs; other types open the authorization detail for the row's
                        // "eauthId", which getIntValue reads as 0 when missing.
                        if (fromType == 3) {
                            String sAgentName = getJsonValue(dataList.get(index), "channelName");
                            String sAgentUpName = getJsonValue(dataList.get(index), "channelParent");
                            String sCreateTime = getJsonValue(dataList.get(index), "createTime");
                            DetailInfoOfListItemActivity.actionStart(mContext, new String[]{"渠道名称", "上级渠道名称", "创建时间", "审核状态"}, new String[]{sAgentName, sAgentUpName, sCreateTime, "待审核"});
                        } else if (fromType == 4) {
                            String sAgentName = getJsonValue(dataList.get(index), "channelName");
                            String sAgentUpName = getJsonValue(dataList.get(index), "channelParent");
                            String channelLastLoginTime = getJsonValue(dataList.get(index), "channelLastLoginTime");
                            String sWriteNum = getJsonValue(dataList.get(index), "dayWriteNum");
                            DetailInfoOfListItemActivity.actionStart(mContext, new String[]{"渠道名称", "上级渠道名称", "上次登录时间", "今日写卡"}, new String[]{sAgentName, sAgentUpName, channelLastLoginTime, sWriteNum});
                        } else {
                            AgentAuthorDetailActivity.actionStart(mContext, dataList.get(index).getIntValue("eauthId"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so labels show blank text
     * instead of "null".
     */
    private String getJsonValue(JSONObject responseData, String key) {
        if (responseData != null && responseData.containsKey(key) && responseData.getString(key) != null) {
            return responseData.getString(key);
        }
        return "";
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (fromType == 1) {
            requestAgentNewTodayList();
        } else if (fromType == 2) {
            requestAgentNeedAuthorList();
        } else if (fromType == 3) {
            requestAgentNeedAuditList();
        } else if (fromType == 4) {
            requestAgentSleepWakeList();
        } else {
            refreshALLAgentList();
        }
        // Called right after the request is sent, so the pull indicator closes while the progress
        // dialog covers the load.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 加载更多
     *
     * @param refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Each load-more asks for the next page and appends it, e.g. after pages 1 and 2 pageIndex
        // becomes 3.
        pageIndex += 1;
        requestALLAgentList();
        smartRefreshLayout.finishLoadMore(true);
    }

    private void showAuditTypeDialog() {
        auditTypeDialog = new DaysBottomDialog.Builder(mContext)
                .setTitle("请选择授权类型")
                .setAdapter(auditTypeList)
                .setOnDialogConfirmListener((int position) -> {
                    // A negative position is ignored, keeping the previous status and label.
                    if (position >= 0) {
                        String temp = auditTypeList.get(position);
                        // Matched by label text: not authorized maps to 1, authorized to 0 and
                        // cancelled to 4, the same codes bindView uses for the badge.
                        if (temp.equals("未授权")) {
                            authorStatus = 1;
                        } else if (temp.equals("已授权")) {
                            authorStatus = 0;
                        } else if (temp.equals("取消授权")) {
                            authorStatus = 4;
                        }

                        // Only the label and authorStatus change here; a search or refresh applies
                        // the new filter.
                        tvAuditType.setText(auditTypeList.get(position));
                    }
                }).create();
        auditTypeDialog.show();
    }
}
