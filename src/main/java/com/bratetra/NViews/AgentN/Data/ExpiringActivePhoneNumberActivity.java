/*
 * Shows a paged list of phone numbers whose activation is close to expiring, filtered by a day
 * count the user picks. initData sets the default filter to "3", builds the day options and the
 * adapter, then calls refreshDataList, which resets paging and calls requestDataList.
 * requestDataList posts the filter and paging to /app/cumulative/qryPhoneAdvent, and its success
 * callback appends the returned rows to dataList, shows the total and switches between the list
 * and the empty view. The Query button and pull-to-refresh restart from page 1, while load-more
 * asks for the next page and appends to it. Tapping a row opens DetailInfoOfListItemActivity with
 * five label/value pairs.
 */
package com.bratetra.NViews.AgentN.Data;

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

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AgentN.Home.DetailInfoOfListItemActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.dialog.DaysBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

//临期激活手机号
public class ExpiringActivePhoneNumberActivity extends BaseActivity implements View.OnClickListener,
        OnRefreshListener, OnLoadMoreListener {
    /**
     * Static launcher that passes no extras, so the screen always opens with its default day
     * filter.
     */
    public static void actionStart(Context mContext) {
        mContext.startActivity(new Intent(mContext, ExpiringActivePhoneNumberActivity.class));
    }

    /**
     * Set to this activity in initWidget; used by the layout manager, the row click handler and
     * the days dialog.
     */
    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.ExpiringActivePhoneNumber_btnQuery)
    Button btnQuery;
    /**
     * Its text is both what the user sees and the query input, because requestDataList reads it as
     * the count parameter.
     */
    @BindView(R.id.ExpiringActivePhoneNumber_tvExpiringDays)
    TextView tvExpiringDays;
    @BindView(R.id.ExpiringActivePhoneNumber_tvTotalNum)
    TextView tvTotalNum;

    /**
     * A new dialog is built on each tap of the days view; this field only holds the latest one.
     */
    private DaysBottomDialog daysBottomDialog;
    /**
     * Options for the days dialog; the dialog's selected position indexes into this list.
     */
    private List<String> daysList;

    @BindView(R.id.ExpiringActivePhoneNumber_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ExpiringActivePhoneNumber_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.ExpiringActivePhoneNumber_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * Created in dataListSetAdapter with dataList cast to ArrayList, so dataList must stay an
     * ArrayList.
     */
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Backing list shared with the adapter; each page is appended to it, and only refreshDataList
     * clears it.
     */
    private List<JSONObject> dataList;
    /**
     * Holds whichever row bindView handled last; it is overwritten on every bind.
     */
    private JSONObject dataBean;
    /**
     * One-based page number sent as currentPage; refreshDataList resets it to 1 and onLoadMore
     * adds 1.
     */
    private int pageIndex = 1;
    /**
     * Rows per page, sent as showCount.
     */
    private int pageSize = 30;

    /**
     * Builds the body from the days text and paging state, for example days "3" on page 2 gives
     * {"count":3,"currentPage":2,"showCount":30}. loadProgressDialog and commonPresenter are
     * inherited from BaseActivity.
     */
    private void requestDataList() {
        JSONObject jsonObject = new JSONObject();
        String days = tvExpiringDays.getText().toString().trim();
        // An empty days text leaves out count entirely, so the request carries no day filter.
        if (!days.equals("")) {
            jsonObject.put("count", DataTypeUtils.stringConvertToInt(days));
        }
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("showCount", pageSize);

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/qryPhoneAdvent",
                jsonObject, new BaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context mContext) {
                        super.afterFirstExecute(mContext);
                        // Closes the progress dialog that was opened before the request.
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context mContext, AppData<JSONObject> appData) {
                        super.doSuccess(mContext, appData);
                        JSONObject resObj = appData.getData();
                        // Null data returns early, leaving the list, the total and the empty-state
                        // views as they were.
                        if (resObj == null) {
                            return;
                        }
                        // Rows come from the key "date"; if that array is missing the list is
                        // unchanged, but the total and visibility below are still updated.
                        JSONArray dateArr = resObj.getJSONArray("date");
                        if (dateArr != null) {
                            // Appends rather than replaces, so results build up across pages; a
                            // new query must go through refreshDataList to clear old rows.
                            dataList.addAll(dateArr.toJavaList(JSONObject.class));
                            dataListAdapter.notifyDataSetChanged();
                        }

                        // Total comes from "count" and is blank when the key is missing or null.
                        tvTotalNum.setText(getJsonValue(resObj, "count"));
                        // Visibility follows the whole accumulated list, not this page, so an
                        // empty later page keeps earlier rows on screen.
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
     * Clearing and notifying the adapter first removes the old rows right away, and the total
     * shows "0" until the response arrives. This is used for the first load, the Query button and
     * pull-to-refresh.
     */
    private void refreshDataList() {
        pageIndex = 1;
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        tvTotalNum.setText("0");
        requestDataList();
    }

    @Override
    protected void initWidget() {
        // Wires the back button, the days view, the Query button and both refresh listeners to
        // this activity.
        super.initWidget();
        this.mContext = this;
        ivGoBack.setOnClickListener(this);
        tvExpiringDays.setOnClickListener(this);
        btnQuery.setOnClickListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        //白色返回按钮
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        //标题文字白色
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("临期激活");

        // The default filter is set before refreshDataList, so the first request is sent with
        // count 3.
        tvExpiringDays.setText("3");
        // These two calls must come before refreshDataList, which clears dataList and notifies
        // dataListAdapter; both would still be null otherwise.
        daysListDataInit();
        dataListSetAdapter();
        refreshDataList();
    }

    /**
     * Fixed choices "1" to "5"; their order matches the dialog's positions.
     */
    private void daysListDataInit() {
        daysList = new ArrayList<>();
        daysList.add("1");
        daysList.add("2");
        daysList.add("3");
        daysList.add("4");
        daysList.add("5");
    }

    /**
     * Each row shows the phone number, the expiry time, the channel and the days that can be
     * extended, reusing the generic item layout.
     */
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList,
                R.layout.layout_item_a_phone_number) {
            @Override
            public void bindView(final ViewHolder holder, final int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvPhoneNumber, getJsonValue(dataBean, "phoneNum"));
                String createTime = getJsonValue(dataBean, "autoOpenEndTime");
                // The prefix is added only when the value is present, so a missing expiry time
                // leaves the line blank.
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvCreateTime,
                        (createTime.equals("") ? "" : "到期时间：" + createTime));
                // The item layout's agent and package slots are relabelled here to show the
                // channel and the days that can be extended.
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAgentLabel, "写卡渠道");
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvAgentName, getJsonValue(dataBean, "channelName"));
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvPackageLabel, "可延期天数");
                holder.setText(R.id.Layout_Item_A_PhoneNumber_tvPackageName, getJsonValue(dataBean, "adventNum"));
                //点击查看详情
                holder.setTag(R.id.Layout_Item_A_PhoneNumber_lLayoutRoot, position);
                // The position is stored as a tag on the row root, and the click handler reads it
                // back from the view instead of capturing it.
                holder.setOnClickListener(R.id.Layout_Item_A_PhoneNumber_lLayoutRoot,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    // Any exception while reading the row or starting the detail
                                    // screen is caught and printed, and the tap then has no
                                    // effect.
                                    int index = (int) view.getTag();
                                    String openAccountNumber = getJsonValue(dataList.get(index), "phoneNum");
                                    String cardChannel = getJsonValue(dataList.get(index), "channelName");
                                    String writeCardTime = getJsonValue(dataList.get(index), "writeTime");
                                    String writeCardEndTime = getJsonValue(dataList.get(index), "autoOpenEndTime");
                                    String remainingTime = getJsonValue(dataList.get(index), "adventNum");
                                    // The label and value arrays line up by index, with five
                                    // entries each; change both together.
                                    DetailInfoOfListItemActivity.actionStart(mContext, new String[]
                                                    {"开户号码", "写卡渠道", "写卡时间", "激活到期时间",
                                                            "可延期天数"},
                                            new String[]
                                                    {openAccountNumber, cardChannel, writeCardTime,
                                                            writeCardEndTime, remainingTime});
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Returns "" when the object is null, the key is absent or the value is null, and otherwise
     * returns the string form, so {"adventNum":5} gives "5".
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (!(jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) !=
                null)) {
            return "";
        }
        return jsonObject.getString(key);
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and above this lets the layout draw under a transparent status bar and asks
        // for light-status-bar styling before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_expiring_active_phone_number;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.ExpiringActivePhoneNumber_tvExpiringDays:
                showDaysDialog();
                break;
            // Query restarts from page 1 using whatever day text is shown at that moment.
            case R.id.ExpiringActivePhoneNumber_btnQuery:
                refreshDataList();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Moves to the next page and appends it to the list; the load-more indicator is closed as
        // soon as the request is sent, not when it returns.
        pageIndex += 1;
        requestDataList();
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads from page 1; the refresh indicator is closed as soon as the request is sent.
        refreshDataList();
        smartRefreshLayout.finishRefresh(true);
    }

    private void showDaysDialog() {
        daysBottomDialog = new DaysBottomDialog.Builder(mContext)
                .setTitle("请选择天数").setAdapter(daysList).setOnDialogConfirmListener(position -> {
                    // A negative position leaves the filter unchanged. Picking a day only updates
                    // the text, and the list is not reloaded until Query or refresh is used.
                    if (position >= 0)
                        tvExpiringDays.setText(daysList.get(position));
                }).create();
        daysBottomDialog.show();
    }
}
