/*
 * Shows a paged, pull-to-refresh list of JSON rows fetched from /app/openPreOrder/list, searchable
 * by phone number, with a side drawer of filter controls. initData wires the drawer controls,
 * builds the adapter over dataList, registers a local broadcast receiver and loads page 1.
 * refreshInfoList resets paging and clears the list, onLoadMore asks for the next page, and
 * doSuccess appends each reply. A listGeneration counter is bumped on each refresh and captured
 * per request, so late replies from before a refresh are ignored. A local broadcast with the
 * cancel-finish action also triggers a refresh.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Handles its own clicks and the SmartRefreshLayout pull-down and load-more gestures, which arrive
 * at onRefresh and onLoadMore below.
 */
public class PreemptionOrderActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Preemption_Order_etSearchContent)
    MyEditText etSearchContent;
    @BindView(R.id.Preemption_Order_tvSearch)
    TextView tvSearch;
    @BindView(R.id.Preemption_Order_tvFilter)
    TextView tvFilter;
    @BindView(R.id.Preemption_Order_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Preemption_Order_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Preemption_Order_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.drawer_layout)
    DrawerLayout filterDrawer;

    private Context mContext;

    /**
     * Overwritten by the adapter's bindView with the row being bound, so it holds whichever row
     * was bound last.
     */
    private JSONObject dataBean;
    /**
     * Shared with dataListAdapter. refreshInfoList clears this same list and doSuccess appends to
     * it, and each change is followed by a notify so the RecyclerView stays in step.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    private MyActionFinishReceiver myActionFinishReceiver;  // 自定义的无序广播的接收者

    private LocalBroadcastManager localBroadcastManager;    // LocalBroadcastManager的实例

    /**
     * 1-based page number sent as currentPage. refreshInfoList resets it to 1, and onLoadMore
     * increments it before each request.
     */
    private int pageIndex = 1;
    /**
     * Rows requested per page, and also the last-page threshold: a reply with fewer rows than this
     * turns load-more off.
     */
    private int pageSize = 30;
    /** Bumped on every refresh so replies to requests sent before it are dropped. */
    private int listGeneration = 0;
    /**
     * The reset button replaces this instance. The sort listener reads the field on each change,
     * so it writes into whichever instance is current.
     */
    private OrderFilter currentFilter = new OrderFilter();
    /**
     * Captured once and never advanced, so every date picker opens on the day the activity was
     * created rather than on an earlier pick.
     */
    private Calendar calendar = Calendar.getInstance();



    /**
     * 启动当前Activity
     * @param context 启动该Activity的传入的上下文
     */
    private static void actionStart(Context context) {
        Intent intent = new Intent(context, PreemptionOrderActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both checks are needed because registration happens in initData; if the activity ends
        // before that point, there is nothing to unregister.
        super.onDestroy();
        if (localBroadcastManager != null && myActionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(myActionFinishReceiver);
        }
    }

    @Override
    protected int getContextLayoutId() {
        // setStatusBarColor exists only from API 21, hence the guard. The fullscreen layout flag
        // lets content draw beneath the now transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_preemption_order;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // Must be set before initData calls registerReceiver, which uses it without a null check.
        localBroadcastManager= LocalBroadcastManager.getInstance(this);
        ivGoBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        etSearchContent.setEditTextHint("请输入手机号");
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("预占订单");

        setupSpinners();
        setupDatePickers();
        setupSortRadioGroup();
        setupButtons();

        // The adapter must exist before refreshInfoList runs, because that method clears dataList
        // and notifies dataListAdapter; swapping these calls would fail on null.
        dataListSetAdapter();       // 设置适配器
        registerReceiver();         // 绑定广播接收器
        refreshInfoList();          // 刷新List列表
    }

    interface DateSetListener {
        void onDateSet(int year, int month, int dayOfMonth);
    }

    private void setupSpinners() {
        Spinner spPayment = findViewById(R.id.spinner_payment);
        ArrayAdapter<String> paymentAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item,
                Arrays.asList("全部", "已支付", "未支付"));
        spPayment.setAdapter(paymentAdapter);

        spPayment.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selection only shows its index as a toast, for example 0 for the first
                // entry; currentFilter is left unchanged.
                App.showToast(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void setupDatePickers() {
        // Reserved time
        TextView btnReservedStart = findViewById(R.id.btn_reserved_start);
        // The picked date is written as year-month-day text without zero padding, so month 3, day
        // 5 ends in -3-5. The value is shown on the button only and is not stored in
        // currentFilter.
        btnReservedStart.setOnClickListener(v -> showDatePicker((year, month, day) ->
                btnReservedStart.setText(year + "-" + month + "-" + day)));

        TextView btnReservedEnd = findViewById(R.id.btn_reserved_end);
        btnReservedEnd.setOnClickListener(v -> showDatePicker((year, month, day) ->
                btnReservedEnd.setText(year + "-" + month + "-" + day)));

        // Expired time
        TextView btnExpireStart = findViewById(R.id.btn_expire_start);
        btnExpireStart.setOnClickListener(v -> showDatePicker((year, month, day) ->
                btnExpireStart.setText(year + "-" + month + "-" + day)));

        TextView btnExpireEnd = findViewById(R.id.btn_expire_end);
        btnExpireEnd.setOnClickListener(v -> showDatePicker((year, month, day) ->
                btnExpireEnd.setText(year + "-" + month + "-" + day)));
    }

    private void showDatePicker(DateSetListener dateSetListener) {
        // Opens on the date held in calendar. For example, if the picker reports month 0, the
        // listener receives 1.
        DatePickerDialog dialog = new DatePickerDialog(
                this,
                // DatePicker 的月份从0开始
                (view, year, month, dayOfMonth) ->
                        dateSetListener.onDateSet(year, month + 1, dayOfMonth),
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)
        );
        dialog.show();
    }


    private void setupSortRadioGroup() {
        RadioGroup sortGroup = findViewById(R.id.radio_sort_group);
        sortGroup.setOnCheckedChangeListener((group, checkedId) -> {
            // Ids other than the two sort buttons leave sortType unchanged. A check change by
            // itself does not reload the list.
            switch (checkedId) {
                case R.id.rb_reserved_desc:
                    currentFilter.setSortType(1); // 待预占时间降序
                    break;
                case R.id.rb_expire_desc:
                    currentFilter.setSortType(2); // 到期时间降序
                    break;
                default:
                    break;
            }
        });
    }

    private void setupButtons() {
        findViewById(R.id.btn_apply).setOnClickListener(v -> {
            // Closes the drawer on the start edge, then reloads from page 1.
            filterDrawer.closeDrawer(GravityCompat.START);
            refreshInfoList();
        });

        findViewById(R.id.btn_reset).setOnClickListener(v -> {
            // A fresh OrderFilter brings back the defaults: sortType 1, statuses 0 and null times.
            // The reserved-start button text is set back to its placeholder before the reload.
            currentFilter = new OrderFilter();
            ((TextView)findViewById(R.id.btn_reserved_start)).setText("开始");
            refreshInfoList();
        });
    }

    /**
     * 注册广播接收器
     */
    private void registerReceiver() {
        // Must match the action compared in MyActionFinishReceiver.onReceive; the same string is
        // written out separately in each place.
        final String receiver_CANCEL_FINISH= "com.bratetra.RECEIVER_PREEMPTION_ORDER_CANCEL_FINISH";
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(receiver_CANCEL_FINISH);
        myActionFinishReceiver = new MyActionFinishReceiver();
        // Registered through LocalBroadcastManager, so only broadcasts sent through the same
        // in-process manager reach it; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(myActionFinishReceiver, intentFilter);
    }

    /**
     * 从服务器获取数据
     */
    private void requestDataList(){
        final String url = "/app/openPreOrder/list";

        JSONObject sendParam = new JSONObject();

        // Snapshot of the counter for this request. If the request goes out at 1 and a refresh
        // moves the counter to 2 before the reply arrives, doSuccess returns without touching the
        // list.
        final int generation = listGeneration;
        sendParam.put("currentPage", pageIndex);
        sendParam.put("showCount", pageSize);
        sendParam.put("telPhone", etSearchContent.getEditText());

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost(url, sendParam, new BaseNetworkCallBack<List<JSONObject>>(){

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                if (generation != listGeneration) {
                    return;
                }

                List<JSONObject> tempList = data.getData();
                // A null or short page marks the end. With pageSize 30, a reply of 12 rows turns
                // load-more off; a reply of exactly 30 keeps it on, so the next page may come back
                // empty.
                if (tempList == null || tempList.size() < pageSize) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                if (tempList != null && !tempList.isEmpty()) {
                    // Appends rather than replaces, so load-more pages build up; refreshInfoList
                    // empties the list first.
                    dataList.addAll(tempList);
                }

                // The empty view depends on the whole accumulated list, so an empty later page
                // keeps earlier rows visible.
                if (!dataList.isEmpty()) {
                    rViewData.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                    dataListAdapter.notifyDataSetChanged();
                } else {
                    rViewData.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 刷新list列表
     */
    private void refreshInfoList() {
        // Turned back on because a previous short page may have switched load-more off.
        smartRefreshLayout.setEnableLoadMore(true);   // 开启加载
        pageIndex = 1;                  // 置页码为1
        // Bumped before the list is cleared, so a reply still in flight for the old list cannot
        // append to the new one.
        listGeneration++;
        dataList.clear();               // 清空数据
        dataListAdapter.notifyDataSetChanged();     // 数据改变绑定到显示列表上
        requestDataList();              // 请求资源
    }


    /**
     * 设置数据列表的适配器
     */
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();

        // The cast holds because dataList was just created as an ArrayList, and the adapter is
        // given this same reference.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>)dataList, R.layout.layout_item_exchange_record) {

            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Preemption_Order_tvFilter:
                App.showToast("111");
                // Returns early when the drawer is already showing, so another tap does not open
                // it again.
                if (filterDrawer.isDrawerVisible(GravityCompat.START)) {
                    return;
                }
                filterDrawer.openDrawer(GravityCompat.START);
                break;
            case R.id.Preemption_Order_tvSearch:
                refreshInfoList();
                break;
            default:
                break;
        }
    }


    /**
     * 加载更多，请求下一页数据
     * @param refreshlayout refreshlayout
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Increments before requesting, so the request asks for the next page. finishLoadMore is
        // called at once rather than when the reply arrives, and a reply that lands after a
        // refresh is dropped by the generation check.
        pageIndex++;
        requestDataList();
        smartRefreshLayout.finishLoadMore(true);
    }

    /**
     * 监听刷新的回调
     * @param refreshlayout refreshlayout
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        refreshInfoList();
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 获取json中的对象，如果没有则返回“”空
     * @param jsonObject 对象
     * @param key 要获取的对象的key
     * @return 返回的对象的value，没有则为“”空
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, an absent key or a null value; getString is called twice,
        // once to test the value and once to return it.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }


    /**
     * 广播接收器
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Objects.equals accepts a null action, which simply fails to match.
            if (Objects.equals(action, "com.bratetra.RECEIVER_PREEMPTION_ORDER_CANCEL_FINISH")) {
                refreshInfoList();
            }
        }
    }


}
