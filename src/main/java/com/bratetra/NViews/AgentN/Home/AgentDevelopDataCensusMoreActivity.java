/*
 * Shows a paged list of channel development figures, one row per date, with an optional start and
 * end date filter and a total count. initWidget wires the clicks, the pull-to-refresh and
 * load-more listeners, and initData builds the adapter and starts the first request.
 * refreshDataList resets to page 1 and empties the shared dataList, while onLoadMore moves
 * pageIndex forward; both then call requestDataList, whose success callback appends rows, updates
 * the total and chooses between the list and the empty view. The adapter, the row click handler
 * and the callback all read the same dataList, so rows are only added or cleared through these
 * methods.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AgentDevelopDataCensusMoreActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.AgentDevelopDataCensusMore_tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.AgentDevelopDataCensusMore_tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.AgentDevelopDataCensusMore_btnQuery)
    Button btnQuery;
    @BindView(R.id.AgentDevelopDataCensusMore_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.AgentDevelopDataCensusMore_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.AgentDevelopDataCensusMore_rViewData)
    RecyclerView rViewData; //数据列表
    @BindView(R.id.AgentDevelopDataCensusMore_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;


    /**
     * Set to this activity in initWidget and used for the layout manager, the date picker and
     * starting the detail screen.
     */
    private Context mContext;
    /**
     * Backing list of the adapter; the adapter is built with this same object, so clearing or
     * appending here changes what the list shows once notifyDataSetChanged runs.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * pageIndex starts at 1 and each load-more adds 1, so after two load-mores the request carries
     * currentPage 3 with showCount 30.
     */
    private int pageIndex = 1, pageSize = 30;//当前页号，一页最大数量
    /**
     * Holds whichever row bindView handled last; it is overwritten on every bind and carries no
     * state between rows.
     */
    private JSONObject dataBean;//列表中数据实体


    /**
     * Takes no extras; the screen loads its own data and filters once created.
     */
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, AgentDevelopDataCensusMoreActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above the layout is drawn under a transparent status bar with dark status
        // icons.
        if (Build.VERSION.SDK_INT >= 21) {
            /*沉浸*/
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_agent_develop_data_census_more;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // The listeners are set here rather than through annotations, so each clickable view must
        // also be listed in onClick's switch to have any effect.
        ivGoBack.setOnClickListener(this::onClick);
        tvStartTime.setOnClickListener(this::onClick);
        tvEndTime.setOnClickListener(this::onClick);
        btnQuery.setOnClickListener(this::onClick);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("渠道发展数据");

        // The adapter has to exist before refreshDataList, because that method clears dataList and
        // notifies the adapter.
        dataListSetAdapter();
        refreshDataList();
    }

    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast works only because dataList was just created as an ArrayList.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList,
                R.layout.layout_item_data_list_four) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_DataList_Four_tvContent1, getJsonValue(dataBean, "countDate"));
                holder.setText(R.id.Layout_Item_DataList_Four_tvContent2, getJsonValue(dataBean, "dayEnterSuccessNum"));
                holder.setText(R.id.Layout_Item_DataList_Four_tvContent3, getJsonValue(dataBean, "dayWriteNum"));
                holder.setText(R.id.Layout_Item_DataList_Four_tvContent4, getJsonValue(dataBean, "onlineNum"));
                /* 条目的变量传值                   */
                holder.setTag(R.id.Layout_Item_DataList_Four_lLayoutRoot, position);
                /* 点击条目打开详情页 */
                holder.setOnClickListener(R.id.Layout_Item_DataList_Four_lLayoutRoot, v -> {
                    // The position is read back from the view tag at click time instead of being
                    // captured, so the handler uses the row's current position after rebinding.
                    try {
                        int p = (int) v.getTag();
                        String content1 = getJsonValue(dataList.get(p), "countDate");
                        String content2 = getJsonValue(dataList.get(p), "dayEnterSuccessNum");
                        String content3 = getJsonValue(dataList.get(p), "dayWriteNum");
                        String content4 = getJsonValue(dataList.get(p), "onlineNum");
                        // The four titles pair by index with the four content values, in the same
                        // order as the columns in bindView.
                        String[] title = {"当前日期", "当日激活数", "当日写卡数", "总在网量"};
                        String[] content = {content1, content2, content3, content4};
                        DetailInfoOfListItemActivity.actionStart(mContext, title, content);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                });
            }
        };
        /*设置适配器*/
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Resets paging before clearing, so the next request asks for page 1 and its rows replace
     * everything shown.
     */
    private void refreshDataList() {
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestDataList();
    }

    private void requestDataList() {
        JSONObject jb = new JSONObject();
        String startTime = tvStartTime.getText().toString().trim();
        // A date label still showing its placeholder text, which contains 选择, means no date was
        // picked, so that bound is left out of the request.
        if (!startTime.contains("选择")) {
            jb.put("startOpenTime", startTime);
        }
        String endTime = tvEndTime.getText().toString().trim();
        if (!endTime.contains("选择")) {
            jb.put("endOpenTime", endTime);
        }
        // Paging fields are always sent, even when both date bounds are missing.
        jb.put("currentPage", pageIndex);
        jb.put("showCount", pageSize);
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/qryChannelDevelopments", jb, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // The progress dialog is dismissed in this callback, which runs before doSuccess.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                JSONObject jo = data.getData();
                if (jo != null) {
                    // Rows are appended, not replaced; replacing is done only by refreshDataList
                    // clearing the list first, so a load-more page adds to the rows already shown.
                    if (jo.getJSONArray("suiChannelList") != null) {
                        dataList.addAll(jo.getJSONArray("suiChannelList").toJavaList(JSONObject.class));
                        dataListAdapter.notifyDataSetChanged();
                    }
                    // Shows the server's count field, or an empty string when it is absent.
                    tvTotalNum.setText(getJsonValue(jo, "count"));
                    // The empty view is chosen by the total rows held so far, so a load-more that
                    // returns nothing still keeps earlier rows visible.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.AgentDevelopDataCensusMore_tvStartTime:
                showDateDialog(tvStartTime);
                break;
            case R.id.AgentDevelopDataCensusMore_tvEndTime:
                showDateDialog(tvEndTime);
                break;
            case R.id.AgentDevelopDataCensusMore_btnQuery:
                refreshDataList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // pageIndex is raised even if the last page was already reached; such a request simply
        // adds no rows.
        pageIndex++;
        requestDataList();
        // The load-more footer is closed right after the request is sent, without waiting for its
        // response.
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshDataList();
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * Returns an empty string for a null object, a missing key or a null value, so callers can
     * pass the result straight to setText.
     */
    private String getJsonValue(JSONObject jb, String s) {
        String content = "";
        if (jb != null) {
            if (jb.containsKey(s) && jb.getString(s) != null) {
                content = jb.getString(s);
            }
        }
        return content;
    }

    //显示时间选择框
    private void showDateDialog(TextView textView) {
        // Each call builds a new picker; the chosen date is written into the given label, which
        // requestDataList later reads as the filter bound.
        TimePickerView timePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats as year-month-day, for example 2 March 2024 becomes 2024-03-02, and that
                // text is sent as-is in the request.
                textView.setText(DateUtil.parseDate2Forat(date, "yyyy-MM-dd"));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleText("选择日期")
                .build();
        timePickerView.show();
    }

}
