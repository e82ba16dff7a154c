/*
 * Shows a paged, filterable list of preemption orders fetched from "/app/openPreOrder/list" and
 * opens detail or delay screens for single orders. initWidget binds the search bar, the refresh
 * layout and the controls in the END-side filter drawer; initData then builds the list adapter,
 * registers a local broadcast receiver and loads the first page. Every request is built by
 * requestDataList from shared state: pageIndex, the four status keys, the four date TextViews,
 * sortType and the search text. refreshInfoList resets paging, clears the list and bumps
 * listGeneration, so replies to earlier requests are ignored. Search, pull-to-refresh, the
 * drawer's apply and reset buttons, and the cancel-finished broadcast all lead to refreshInfoList.
 */
package com.bratetra.layout.fragment.open;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bratetra.R;
import com.bratetra.layout.activity.PreemptionService.PreemptionOrderDelayActivity;
import com.bratetra.layout.activity.PreemptionService.PreemptionOrderDetailActivity;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PreemptionOpenUserFragment extends BaseFragment implements View.OnClickListener, OnRefreshLoadMoreListener {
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
    @BindView(R.id.Preemption_Order_etSearchContent)
    MyEditText etSearchContent;

    @BindView(R.id.drawer_layout)
    DrawerLayout filterDrawer;

    /**
     * Filter drawer labels for the four statuses; each shows the chosen option's text, and the
     * matching key is held in the status key fields below.
     */
    private TextView tvStatusPayment, tvStatusPreemption, tvStatusVerify, tvStatusActive;
    private LocalBroadcastManager localBroadcastManager;
    private Context mContext;
    /**
     * Holds the most recently opened status picker, so a tap inside that picker's list can dismiss
     * it.
     */
    private MyListBottomDialog bottomDialog;

    /**
     * Date filter labels; the picked date is written into the label text, and requestDataList
     * reads that text back, so an empty label means the filter is not sent.
     */
    private TextView tvReservedStart, tvReservedEnd, tvExpireStart, tvExpireEnd;
    private RadioGroup radioGroup;
    /**
     * Pay status text colors: colorN is used when prePayStatus is 1, colorY for every other value.
     */
    private int colorY, colorN;


    @Override
    protected void initWidget(View view) {
        super.initWidget(view);
        // mContext is used for the broadcast manager, layout managers, pickers, dialogs and
        // activity launches, so it must be set before any of those are created.
        mContext = getActivity();
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        colorY = getResources().getColor(R.color.color_Text_Light_N);
        colorN = getResources().getColor(R.color.color_mark);

        tvSearch.setOnClickListener(this);
        tvFilter.setOnClickListener(this);
        // Method references route both gestures to this fragment's onRefresh and onLoadMore
        // overrides.
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);
        etSearchContent.setEditTextHint("请输入手机号");
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));

        // 初始化状态筛选
        setupSpinners(view);
        // 初始化日期筛选
        setupDatePickers(view);
        // 初始化排序选项
        setupSortRadioGroup(view);
        // 初始化按钮
        setupButtons(view);
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapter must exist before refreshInfoList runs, because refreshInfoList clears
        // dataList and notifies dataListAdapter.
        dataListSetAdapter();
        registerReceiver();
        refreshInfoList();
    }

    private void setupSpinners(View view) {
        tvStatusPayment = view.findViewById(R.id.spinner_payment);
        tvStatusPayment.setOnClickListener(v -> showPayStatusListBottomDialog());

        tvStatusPreemption = view.findViewById(R.id.spinner_reservation);
        tvStatusPreemption.setOnClickListener(v -> showPreemptionStatusListBottomDialog());

        tvStatusVerify = view.findViewById(R.id.spinner_audit);
        tvStatusVerify.setOnClickListener(v -> showVerifyStatusListBottomDialog());

        tvStatusActive = view.findViewById(R.id.spinner_activation);
        tvStatusActive.setOnClickListener(v -> showActiveStatusListBottomDialog());
    }

    private void setupDatePickers(View view) {
        tvReservedStart = view.findViewById(R.id.btn_reserved_start);
        tvReservedStart.setOnClickListener(v -> showDateDialog(tvReservedStart));
        tvReservedEnd = view.findViewById(R.id.btn_reserved_end);
        tvReservedEnd.setOnClickListener(v -> showDateDialog(tvReservedEnd));
        tvExpireStart = view.findViewById(R.id.btn_expire_start);
        tvExpireStart.setOnClickListener(v -> showDateDialog(tvExpireStart));
        tvExpireEnd = view.findViewById(R.id.btn_expire_end);
        tvExpireEnd.setOnClickListener(v -> showDateDialog(tvExpireEnd));
    }

    /**
     * Opens a date-only picker for one of the four date labels and writes the picked date into
     * that label as yyyy-MM-dd.
     */
    private void showDateDialog(TextView tvDate) {
        try {
            TimePickerBuilder timePickerBuilder = new TimePickerBuilder(mContext, (date, v) -> tvDate.setText(DateUtil.parseDate2Forat(date, "yyyy-MM-dd")));
            // Flags follow the picker's year, month, day, hour, minute, second order: only the
            // date columns are shown.
            boolean[] bItemF = {true, true, true, false, false, false};
            timePickerBuilder.setType(bItemF).setTitleText("选择时间").build().show();
        } catch (Exception e) {

        }
    }

    /**
     * Maps the checked radio button to sortType: rb_reserved_desc gives 1 and rb_expire_desc gives
     * 2; any other id leaves sortType unchanged.
     */
    private void setupSortRadioGroup(View view) {
        radioGroup = view.findViewById(R.id.radio_sort_group);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_reserved_desc:
                    sortType = 1;
                    break;
                case R.id.rb_expire_desc:
                    sortType = 2;
                    break;
            }
        });
    }

    private void setupButtons(View view) {
        View btnApply = view.findViewById(R.id.btn_apply);
        btnApply.setOnClickListener(v -> {
            // 处理确认逻辑
            filterDrawer.closeDrawer(GravityCompat.END);
            // Closing the drawer and refreshing sends the current filter state from page 1;
            // filters picked without pressing apply still take effect on the next search or
            // refresh.
            refreshInfoList();
        });
        View btnReset = view.findViewById(R.id.btn_reset);
        btnReset.setOnClickListener(v -> {
            // 处理重置逻辑
            resetFilterViews();
            refreshInfoList();
        });
    }

    /**
     * Puts every filter back to its unfiltered state: keys to -1, so no status parameter is sent,
     * and labels to empty text, so no date parameter is sent.
     */
    private void resetFilterViews() {
        payStatusKey = -1;
        tvStatusPayment.setText("");
        preemptionStatusKey = -1;
        tvStatusPreemption.setText("");
        verifyStatusKey = -1;
        tvStatusVerify.setText("");
        activeStatusKey = -1;
        tvStatusActive.setText("");

        tvReservedStart.setText("");
        tvReservedEnd.setText("");
        tvExpireStart.setText("");
        tvExpireEnd.setText("");

        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * The action string must match the one tested in MyActionFinishReceiver.onReceive, or the
     * broadcast never causes a refresh.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_PREEMPTION_ORDER_CANCEL_FINISH");
        myActionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(myActionFinishReceiver, intentFilter);
    }

    /**
     * 1-based page number sent as currentPage; load-more increments it and refreshInfoList resets
     * it to 1.
     */
    private int pageIndex = 1;
    /** Bumped on every refresh so replies to requests sent before it are dropped. */
    private int listGeneration = 0;
    /**
     * Sent as showCount; a reply with fewer items than this is taken to be the last page.
     */
    private int pageSize = 30;
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;
    /**
     * Labels and keys are parallel arrays: entry i of the label array is shown for key i of the
     * key array, for example the fifth pay label goes with key 6. The first pair, key -1, means no
     * filter.
     */
    private String[] arrayPayStatusValue = new String[]{"全部", "无需支付", "未支付", "已支付", "已退款", "退款处理中", "支付取消"};
    private int[] arrPayStatusKey = new int[]{-1, 0, 1, 2, 6, 5, 8};

    /**
     * Same parallel layout; the keys here do not follow label order, the last two labels carry
     * keys 7 and 6.
     */
    private String[] arrayPreemptionStatusValue = new String[]{"全部", "待预占", "预占待支付", "预占成功", "预占失败", "预占取消", "预占过期"};
    private int[] arrPreemptionStatusKey = new int[]{-1, 0, 1, 2, 3, 7, 6};

    /**
     * Parallel to arrVerifyStatusKey; key -1 means no audit filter.
     */
    private String[] arrayVerifyStatusValue = new String[]{"全部", "待审核", "审核通过", "审核拒绝", "订单取消", "订单失效"};
    private int[] arrVerifyStatusKey = new int[]{-1, 0, 1, 2, 3, 4};

    /**
     * Parallel to arrActiveStatusKey; key -1 means no activation filter.
     */
    private String[] arrayActiveStatusValue = new String[]{"全部", "待激活", "已激活", "已销户", "激活过期"};
    private int[] arrActiveStatusKey = new int[]{-1, 0, 1, 2, 3};

    /**
     * Currently chosen status keys; -1 leaves the parameter out of the request, any value 0 or
     * above is sent as is.
     */
    private int payStatusKey = -1;
    private int preemptionStatusKey = -1;
    private int verifyStatusKey = -1;
    private int activeStatusKey = -1;

    /**
     * Scratch fields overwritten on every bind; click handlers read the row back through the view
     * tag, not from these fields.
     */
    private JSONObject itemData;
    private JSONObject dataBean;

    /**
     * Backing list of dataListAdapter: refreshInfoList clears it and each successful reply appends
     * one page to it.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    private MyActionFinishReceiver myActionFinishReceiver;
    /**
     * Changed only by the radio group listener, and sent with every request.
     */
    private int sortType = 1;//1-按预占时间降序 2-按预占失效时间降序

    /**
     * Builds the request from the current paging, search and filter state, posts it, and on
     * success appends the page to dataList.
     */
    private void requestDataList() {
        JSONObject jsonRequest = new JSONObject();
        // The generation is captured at send time; if a refresh bumps listGeneration before the
        // reply arrives, doSuccess sees a mismatch and drops the reply.
        final int generation = listGeneration;
        jsonRequest.put("currentPage", pageIndex);
        jsonRequest.put("showCount", pageSize);
        // Sent on every request, whatever the search field returns, even when no search was
        // pressed.
        jsonRequest.put("searchKeyword", etSearchContent.getEditText());

        // 筛选参数
        if (payStatusKey >= 0) {
            // Only a chosen status (key 0 or above) is sent; the "all" entry with key -1 sends
            // nothing.
            jsonRequest.put("prePayStatus", payStatusKey);
        }
        if (preemptionStatusKey >= 0) {
            jsonRequest.put("preStatus", preemptionStatusKey);
        }
        if (verifyStatusKey >= 0) {
            jsonRequest.put("auditStatus", verifyStatusKey);
        }
        if (activeStatusKey >= 0) {
            jsonRequest.put("activateStatus", activeStatusKey);
        }
        // Each date filter is sent only when its label holds non-blank text; trimming means a
        // label of spaces counts as empty.
        if (!tvReservedStart.getText().toString().trim().isEmpty()) {
            jsonRequest.put("preStartTime", tvReservedStart.getText().toString().trim());
        }
        if (!tvReservedEnd.getText().toString().trim().isEmpty()) {
            jsonRequest.put("preEndTime", tvReservedEnd.getText().toString().trim());
        }
        if (!tvExpireStart.getText().toString().trim().isEmpty()) {
            jsonRequest.put("preExpireTimeStart", tvExpireStart.getText().toString().trim());
        }
        if (!tvExpireEnd.getText().toString().trim().isEmpty()) {
            jsonRequest.put("preExpireTimeEnd", tvExpireEnd.getText().toString().trim());
        }
        // 添加排序类型
        jsonRequest.put("sortType", sortType);

        // The dialog shown here is dismissed in afterFirstExecute, not in doSuccess or doFailure.
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openPreOrder/list", jsonRequest, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context mContext) {
                super.afterFirstExecute(mContext);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context mContext, AppData<List<JSONObject>> result) {
                super.doSuccess(mContext, result);
                // Example: a load-more is sent at generation 3, the user refreshes so
                // listGeneration becomes 4, and the late page-2 reply returns here without
                // touching the new list.
                if (generation != listGeneration) {
                    return;
                }
                List<JSONObject> dataBeans = result.getData();
                // Example: with pageSize 30, a reply of 12 items or a null list turns load-more
                // off; refreshInfoList turns it back on.
                if (dataBeans == null || dataBeans.size() < pageSize) {
                    smartRefreshLayout.setEnableLoadMore(false);
                }
                // Pages are appended in reply order; two load-mores in flight at once can append
                // out of order.
                if (dataBeans != null && !dataBeans.isEmpty()) {
                    dataList.addAll(dataBeans);
                }
                // Empty state is decided on the whole list, so a later empty page keeps earlier
                // rows visible.
                if (!dataList.isEmpty()) {
                    rViewData.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                    dataListAdapter.notifyDataSetChanged();
                } else {
                    rViewData.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void doFailure(Context mContext, AppData<List<JSONObject>> result, SharePreferenceHelper sph) {
                // Example: pageIndex 3 fails and drops to 2, so the next onLoadMore asks for page
                // 3 again. Page 1 is never lowered.
                super.doFailure(mContext, result, sph);
                // A failed later page is requested again on the next load-more.
                if (pageIndex > 1) pageIndex--;
            }
        });
    }


    /**
     * Resets paging and contents and starts a new first-page request; the order matters because
     * requestDataList reads pageIndex and captures listGeneration.
     */
    private void refreshInfoList() {
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        // Bumping before sending makes every reply still pending from earlier requests stale.
        listGeneration++;
        // Clearing and notifying here empties the screen at once instead of waiting for the reply.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestDataList();
    }

    /**
     * Creates dataList and the adapter that binds each order row, including the detail and delay
     * buttons.
     */
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast holds because dataList was just created as an ArrayList; reassigning dataList
        // to another List type would break it.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_preemption_order) {
            @Override
            public void bindView(ViewHolder holder, final int position) {
                // Missing keys fall back through the getJsonValue helpers to "" or 0, and 0 is
                // then shown by each format method as its default label.
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_Preemption_Order_tvPhoneNumber, "预占号码：" + getJsonValue(dataBean, "msisdn"));
                if (getJsonValueInt(dataBean, "prePayStatus") == 1) {
                    holder.setTextColor(R.id.Layout_Item_Preemption_Order_tvPayStatus, colorN);
                } else {
                    holder.setTextColor(R.id.Layout_Item_Preemption_Order_tvPayStatus, colorY);
                }
                holder.setText(R.id.Layout_Item_Preemption_Order_tvPayStatus, formatPayStatusDesc(getJsonValueInt(dataBean, "prePayStatus")));
                holder.setText(R.id.Layout_Item_Preemption_Order_tvPackageName, getJsonValue(dataBean, "productName"));
                holder.setText(R.id.Layout_Item_Preemption_Order_tvPreemptionStatus, formatPreemptionStatusDesc(getJsonValueInt(dataBean, "preStatus")));
                holder.setText(R.id.Layout_Item_Preemption_Order_tvVerifyStatus, formatVerifyStatusDesc(getJsonValueInt(dataBean, "auditStatus")));
                holder.setText(R.id.Layout_Item_Preemption_Order_tvActiveStatus, formatActiveStatusDesc(getJsonValueInt(dataBean, "activateStatus")));
                holder.setText(R.id.Layout_Item_Preemption_Order_tvPreemptionTime, getJsonValue(dataBean, "preTime"));
                holder.setText(R.id.Layout_Item_Preemption_Order_tvEndTime, getJsonValue(dataBean, "expireTime"));

                // The row position is stored in the button tag and parsed back in the click
                // handler, so recycled views act on the row they currently show.
                holder.setTag(R.id.Layout_Item_Preemption_Order_btnDetail, position);
                holder.setOnClickListener(R.id.Layout_Item_Preemption_Order_btnDetail, view -> {
                    try {
                        // Any parse or index failure is swallowed and the tap does nothing.
                        int p = new Integer(view.getTag().toString());
                        goPreemptionOrderDetailActivity(dataList.get(p));
                    } catch (Exception e) {
                    }
                });

                // The delay button is shown only when canActiveDelay is true; a missing key reads
                // as false and hides it.
                holder.setVisibility(R.id.Layout_Item_Preemption_Order_btnDelay, getJsonValueBoolean(dataBean, "canActiveDelay") ? View.VISIBLE : View.GONE);
                holder.setTag(R.id.Layout_Item_Preemption_Order_btnDelay, position);
                holder.setOnClickListener(R.id.Layout_Item_Preemption_Order_btnDelay, view -> {
                    try {
                        int p = new Integer(view.getTag().toString());
                        // The whole order is passed to the delay screen as a JSON string.
                        PreemptionOrderDelayActivity.actionStart(PreemptionOpenUserFragment.this.mContext, JSON.toJSONString(dataList.get(p)));
                    } catch (Exception e) {
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Serializes the order object to a JSON string and hands it to the detail screen.
     */
    private void goPreemptionOrderDetailActivity(JSONObject jsonObject) {
        PreemptionOrderDetailActivity.actionStart(mContext, JSON.toJSONString(jsonObject));
    }

    @Override
    public void onClick(View view) {
        // Filter opens the END drawer unless it is already visible; search starts a fresh
        // first-page request with the current keyword and filters.
        switch (view.getId()) {
            case R.id.Preemption_Order_tvFilter:
                if (filterDrawer.isDrawerVisible(GravityCompat.END)) {
                    return;
                }
                filterDrawer.openDrawer(GravityCompat.END);
                break;
            case R.id.Preemption_Order_tvSearch:
                refreshInfoList();
                break;
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        requestDataList();
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshInfoList();
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_preemption_order;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (localBroadcastManager != null && myActionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(myActionFinishReceiver);
        }
    }

    /**
     * Refreshes the list when the cancel-finished action arrives over the local broadcast manager.
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Objects.equals(action, "com.bratetra.RECEIVER_PREEMPTION_ORDER_CANCEL_FINISH")) {
                refreshInfoList();
            }
        }
    }

    /**
     * Builds a picker of pay status options from the parallel arrays; the local dataList shadows
     * the order list field, so the picker never touches the orders.
     */
    private void showPayStatusListBottomDialog() {
        List<JSONObject> dataList = new ArrayList<>();
        for (int i = 0; i < arrPayStatusKey.length; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", arrPayStatusKey[i]);
            jsonObject.put("value", arrayPayStatusValue[i]);
            dataList.add(jsonObject);
        }
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_content_n) {
            @Override
            public void bindView(ViewHolder holder, int p) {
                itemData = dataList.get(p);
                holder.setText(R.id.Layout_Item_Content_N_tvContent, getJsonValue(itemData, "value"));
                holder.setTag(R.id.Layout_Item_Content_N_tvContent, p);
                holder.setOnClickListener(R.id.Layout_Item_Content_N_tvContent, v -> {
                    try {
                        int position = new Integer(v.getTag().toString());
                        // Stores the picked key and shows its label; the request is sent only on
                        // apply, search or refresh.
                        payStatusKey = getJsonValueInt(dataList.get(position), "key");
                        tvStatusPayment.setText(getJsonValue(dataList.get(position), "value"));
                        bottomDialog.dismiss();
                    } catch (Exception e) {
                    }
                });
            }
        };
        // rListAdapter and bottomDialog are replaced on each open, which lets the click handler
        // dismiss the dialog it belongs to.
        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("支付状态").setLayoutManager(new LinearLayoutManager(mContext)).setOrderListAdapter(dataList, rListAdapter).create();
        bottomDialog.show();
    }

    /**
     * Same flow as the pay status picker, using the preemption arrays and writing
     * preemptionStatusKey.
     */
    private void showPreemptionStatusListBottomDialog() {
        List<JSONObject> dataList = new ArrayList<>();
        for (int i = 0; i < arrPreemptionStatusKey.length; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", arrPreemptionStatusKey[i]);
            jsonObject.put("value", arrayPreemptionStatusValue[i]);
            dataList.add(jsonObject);
        }
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_content_n) {
            @Override
            public void bindView(ViewHolder holder, int p) {
                itemData = dataList.get(p);
                holder.setText(R.id.Layout_Item_Content_N_tvContent, getJsonValue(itemData, "value"));
                holder.setTag(R.id.Layout_Item_Content_N_tvContent, p);
                holder.setOnClickListener(R.id.Layout_Item_Content_N_tvContent, v -> {
                    try {
                        int position = new Integer(v.getTag().toString());
                        // The stored key is sent as preStatus by requestDataList unless it is -1.
                        preemptionStatusKey = getJsonValueInt(dataList.get(position), "key");
                        tvStatusPreemption.setText(getJsonValue(dataList.get(position), "value"));
                        bottomDialog.dismiss();
                    } catch (Exception e) {
                    }
                });
            }
        };
        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("预约状态").setLayoutManager(new LinearLayoutManager(mContext)).setOrderListAdapter(dataList, rListAdapter).create();
        bottomDialog.show();
    }

    /**
     * Same flow as the pay status picker, using the audit arrays and writing verifyStatusKey.
     */
    private void showVerifyStatusListBottomDialog() {
        List<JSONObject> dataList = new ArrayList<>();
        for (int i = 0; i < arrVerifyStatusKey.length; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", arrVerifyStatusKey[i]);
            jsonObject.put("value", arrayVerifyStatusValue[i]);
            dataList.add(jsonObject);
        }
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_content_n) {
            @Override
            public void bindView(ViewHolder holder, int p) {
                itemData = dataList.get(p);
                holder.setText(R.id.Layout_Item_Content_N_tvContent, getJsonValue(itemData, "value"));
                holder.setTag(R.id.Layout_Item_Content_N_tvContent, p);
                holder.setOnClickListener(R.id.Layout_Item_Content_N_tvContent, v -> {
                    try {
                        int position = new Integer(v.getTag().toString());
                        // The stored key is sent as auditStatus unless it is -1.
                        verifyStatusKey = getJsonValueInt(dataList.get(position), "key");
                        tvStatusVerify.setText(getJsonValue(dataList.get(position), "value"));
                        bottomDialog.dismiss();
                    } catch (Exception e) {
                    }
                });
            }
        };
        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("审核状态").setLayoutManager(new LinearLayoutManager(mContext)).setOrderListAdapter(dataList, rListAdapter).create();
        bottomDialog.show();
    }

    /**
     * Same flow as the pay status picker, using the activation arrays and writing activeStatusKey.
     */
    private void showActiveStatusListBottomDialog() {
        List<JSONObject> dataList = new ArrayList<>();
        for (int i = 0; i < arrActiveStatusKey.length; i++) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("key", arrActiveStatusKey[i]);
            jsonObject.put("value", arrayActiveStatusValue[i]);
            dataList.add(jsonObject);
        }
        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_content_n) {
            @Override
            public void bindView(ViewHolder holder, int p) {
                itemData = dataList.get(p);
                holder.setText(R.id.Layout_Item_Content_N_tvContent, getJsonValue(itemData, "value"));
                holder.setTag(R.id.Layout_Item_Content_N_tvContent, p);
                holder.setOnClickListener(R.id.Layout_Item_Content_N_tvContent, v -> {
                    try {
                        int position = new Integer(v.getTag().toString());
                        // The stored key is sent as activateStatus unless it is -1.
                        activeStatusKey = getJsonValueInt(dataList.get(position), "key");
                        tvStatusActive.setText(getJsonValue(dataList.get(position), "value"));
                        bottomDialog.dismiss();
                    } catch (Exception e) {
                    }
                });
            }
        };
        bottomDialog = new MyListBottomDialog.Builder(mContext).setTitle("激活状态").setLayoutManager(new LinearLayoutManager(mContext)).setOrderListAdapter(dataList, rListAdapter).create();
        bottomDialog.show();
    }

    /**
     * Returns the value as a string, or "" when the object is null, the key is absent, or the
     * value is null.
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    /**
     * Returns fastjson's int value for the key, or 0 when the object is null or the key is absent;
     * 0 can't be told apart from a real 0.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getIntValue(key);
        } else {
            return 0;
        }
    }

    /**
     * Returns fastjson's boolean value for the key, or false when the object is null or the key is
     * absent.
     */
    public boolean getJsonValueBoolean(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key)) {
            return jsonObject.getBooleanValue(key);
        } else {
            return false;
        }
    }

    /**
     * Keys 0 to 3 match arrActiveStatusKey; any other value keeps the key-0 label.
     */
    private String formatActiveStatusDesc(int activateStatus) {
        String res = "待激活";
        switch (activateStatus) {
            case 0:
                res = "待激活";
                break;
            case 1:
                res = "已激活";
                break;
            case 2:
                res = "已销户";
                break;
            case 3:
                res = "激活过期";
                break;
        }
        return res;
    }

    /**
     * Covers keys 0, 1, 2, 5, 6 and 8 from arrPayStatusKey; other values, such as 3, keep the
     * key-0 label.
     */
    private String formatPayStatusDesc(int prePayStatus) {
        String res = "无需支付";
        switch (prePayStatus) {
            case 0:
                res = "无需支付";
                break;
            case 1:
                res = "未支付";
                break;
            case 2:
                res = "已支付";
                break;
            case 5:
                res = "退款处理中";
                break;
            case 6:
                res = "已退款";
                break;
            case 8:
                res = "支付取消";
                break;
        }
        return res;
    }

    /**
     * Keys 4, 5 and 7 all show the cancel label, while the filter offers only 7 for it; unknown
     * values keep the key-0 label.
     */
    private String formatPreemptionStatusDesc(int preStatus) {
        String res = "待预占";
        switch (preStatus) {
            case 0:
                res = "待预占";
                break;
            case 1:
                res = "预占待支付";
                break;
            case 2:
                res = "预占成功";
                break;
            case 3:
                res = "预占失败";
                break;
            case 4:
            case 5:
            case 7:
                res = "预占取消";
                break;
            case 6:
                res = "预占过期";
                break;
        }
        return res;
    }

    /**
     * Keys 1 to 4 get their own labels; 0 and any unknown value fall to the default, which is the
     * key-0 label of the audit filter.
     */
    private String formatVerifyStatusDesc(int auditStatus) {
        switch (auditStatus) {
            case 1:
                return "审核通过";
            case 2:
                return "审核拒绝";
            case 3:
                return "订单取消";
            case 4:
                return "订单失效";
            default:
                return "待审核";
        }
    }
}
