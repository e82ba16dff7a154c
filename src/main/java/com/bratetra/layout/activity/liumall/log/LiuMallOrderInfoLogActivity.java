/*
 * Shows a paged list of mall orders from the /app/liumall/qryOrderInfo endpoint, with
 * pull-to-refresh and load-more. initWidget wires the back button, the title and the two refresh
 * listeners, and initData creates the shared orderList and AppPage, attaches the adapter and loads
 * the first page. Each request sends the page size and current page from appPage. On success it
 * replaces appPage with the page info from the response, merges the returned rows into orderList
 * and tells the adapter which rows changed. Each row shows order code, product name, creation time
 * and a status label, opens a detail screen, and for some orders offers a repay request to
 * /app/liumall/againPayOrder.
 */
package com.bratetra.layout.activity.liumall.log;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.liumall.pay.LiumallPaySureActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiuMallOrderInfoLogActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    /**
     * Built in initData over orderList, so the adapter and this activity share one list. Callbacks
     * change orderList first and then notify this adapter.
     */
    LiuMallOrderInfoAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    List<JSONObject> orderList = null;
    /**
     * Replaced by the page object of each successful response, so the next load-more counts on
     * from the page the server reported.
     */
    AppPage appPage = null;
    @Override
    protected void initWidget() {
        super.initWidget();

        linearBarBack.setOnClickListener(this);
        // Title comes from the "barTitle" extra that show puts on the intent.
        txtBarTitle.setText(getIntent().getStringExtra("barTitle"));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Item clicks do nothing here. Row actions are attached to the row's buttons in onBind
        // instead.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the list before the request, so the first page
                // replaces the shown rows instead of duplicating them. finishRefresh(2000) ends
                // the indicator on a delay, whatever the response does.
                appPage.setCurrentPage(1);
                orderList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(2000);

                qryOrderInfo("refresh");
            }
        });

        //加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the one last reported by the server; for example,
                // current page 2 becomes 3.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshLayout.finishLoadMore(2000);

                qryOrderInfo("more");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The null checks keep an existing list and page if initData runs again, so the adapter
        // below wraps the same list.
        if(orderList == null) {
            orderList = new ArrayList<>();
        }
        if(appPage == null) {
            appPage = new AppPage();
        }

        LiuMallOrderInfoAdapter orderInfoAdapter = new LiuMallOrderInfoAdapter(orderList, adapterListener);
        this.adapter = orderInfoAdapter;

        recyclerView.setAdapter(adapter);

        // The first load uses "more", so its rows are appended and the last-page check also runs
        // on the initial page.
        qryOrderInfo("more");
    }

    /**
     * operateType is "refresh" or "more" and chooses how rows merge and how the adapter is
     * notified. Any other value only updates appPage and the empty view.
     */
    private void qryOrderInfo(final String operateType) {
        JSONObject data = new JSONObject();
        data.put("showCount", appPage.getShowCount());
        data.put("currentPage", appPage.getCurrentPage());

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/liumall/qryOrderInfo", data, new BaseNetworkCallBack<List<JSONObject>>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Dismisses the progress dialog shown above.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> result) {
                super.doSuccess(context, result);
                List<JSONObject> orderItems = result.getData();
                appPage = result.getPage();
                int position = -1;
                if(orderItems != null) {

                    // A refresh has already emptied orderList, so inserting at index 0 makes this
                    // page the whole list. The refresh branch below redraws everything, so
                    // position matters only for "more".
                    if("refresh".equals(operateType)) {
                        if(result.getPage().getTotalResult() > 0) {
                            position = 0;
                        }
                        orderList.addAll(0, orderItems);
                    } else if ("more".equals(operateType)) {
                        // Rows are appended only when the server reports a nonzero total. position
                        // is the first new index: with 10 rows shown and 10 returned, the adapter
                        // gets notifyItemRangeInserted(10, 10).
                        if(result.getPage().getTotalResult() > 0) {
                            position = orderList.size();
                            orderList.addAll(orderItems);
                        }

                        // When the current page equals the total page count (for example, page 3
                        // of 3), load-more is closed with a no-more-data state.
                        if(result.getPage().getTotalPage() == result.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                // An empty list shows the empty-data text and hides the whole refresh layout.
                // Otherwise the list is shown and the text is hidden.
                if(orderList.size() == 0) {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                }

                if("refresh".equals(operateType)) {
                    adapter.notifyDataSetChanged();
                } else if(position != -1) {
                    adapter.notifyItemRangeInserted(position, orderItems.size());
                }
            }
        });
    }

    /**
     * Opens the order list with the given title, which initWidget reads back from the "barTitle"
     * extra.
     */
    public static void show(Context context, String bar_title) {
        Intent intent = new Intent(context, LiuMallOrderInfoLogActivity.class);
        intent.putExtra("barTitle", bar_title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if(viewId == R.id.linear_bar_back) {
            finish();
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liumall_order_info_log_view;
    }

    /**
     * 再次支付
     */
    private void requetPayInfo(long id) {
        // Sends only the order id. On success the returned object is passed on to the pay
        // confirmation screen.
        JSONObject data = new JSONObject();
        data.put("id", id);

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/againPayOrder", data, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                JSONObject info = result.getData();
                // Adds flag 1 to the response object before passing it on. The confirmation screen
                // opens only when status is present and equal to 1; other statuses do nothing.
                info.put("flag", 1);
                if(info.containsKey("status") && info.getInteger("status") == 1) {
                    LiumallPaySureActivity.show(context, info);
                }
            }
        });
    }

    /**
     * Wraps orderList. Every item reports the same row layout id as its view type, so all rows
     * share one holder class.
     */
    class LiuMallOrderInfoAdapter extends RecyclerAdapter<JSONObject> {

        public LiuMallOrderInfoAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
            super(dataList, listener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new LiuMallOrderInfoViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.activity_liumall_user_order_list_view;
        }
    }

    /**
     * Row views are filled in by the matching ViewBinding class from the row's root view.
     */
    class LiuMallOrderInfoViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

        @BindView(R.id.txt_open_user_audit_log_phone)
        TextView txtOpenUserAuditLogPhone;
        @BindView(R.id.txt_open_user_audit_log_name)
        TextView txtOpenUserAuditLogName;
        @BindView(R.id.txt_open_user_audit_log_status)
        TextView txtOpenUserAuditLogStatus;
        @BindView(R.id.txt_open_user_audit_log_time)
        TextView txtOpenUserAuditLogTime;
        @BindView(R.id.btn_continue_pay)
        Button btnContinuePay;
        @BindView(R.id.btn_open_user_log_audit_more)
        Button btnOpenUserLogAuditMore;

        public LiuMallOrderInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final JSONObject data) {
            // Each text is set only when its key is present and non-empty. Otherwise the view
            // keeps whatever text it already had.
            if(data.containsKey("orderCode") && !StringUtil.isEmpty(data.getString("orderCode"))) {
                txtOpenUserAuditLogPhone.setText(data.getString("orderCode"));
            }

            if(data.containsKey("productName") && !StringUtil.isEmpty(data.getString("productName"))) {
                txtOpenUserAuditLogName.setText(data.getString("productName"));
            }

            // createTime is read as epoch milliseconds, which is what new Date(long) takes, and
            // shown as yyyy-MM-dd HH:mm:ss.
            if(data.containsKey("createTime") && data.getLong("createTime") != null) {
                txtOpenUserAuditLogTime.setText(DateUtil.parseDate2Forat(new Date(data.getLong("createTime")),"yyyy-MM-dd HH:mm:ss"));
            }

            // Maps four (payState, orderState) pairs to status labels: (0,0), (2,0), (4,3) and
            // (2,2). Any other pair leaves the label unchanged.
            if(data.containsKey("orderState") && !StringUtil.isEmpty(String.valueOf(data.getInteger("orderState"))) && data.containsKey("payState") && !StringUtil.isEmpty(String.valueOf(data.getInteger("payState")))) {
                Integer orderState = data.getInteger("orderState");
                Integer payState = data.getInteger("payState");

                if(payState == 0 && orderState == 0) {
                    txtOpenUserAuditLogStatus.setText("待处理");
                } else if(payState == 2 && orderState == 0) {
                    txtOpenUserAuditLogStatus.setText("待配送");
                } else if(payState == 4 && orderState == 3) {
                    txtOpenUserAuditLogStatus.setText("订单超时");
                } else if(payState == 2 && orderState == 2) {
                    txtOpenUserAuditLogStatus.setText("已配送");
                }
            }

            //默认隐藏继续支付按钮
            btnContinuePay.setVisibility(View.INVISIBLE);
            // The continue-pay button shows only when payState and orderState are both 0.
            // Otherwise it is GONE and takes no space in the row.
            Integer orderState = data.getInteger("orderState");
            if(data.getInteger("payState") == 0 && orderState == 0) {
                btnContinuePay.setVisibility(View.VISIBLE);
            } else {
                btnContinuePay.setVisibility(View.GONE);
            }

            //查看详情
            btnOpenUserLogAuditMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen receives the whole row object.
                    LiuMaLLOrderDetailLogActivity.show(LiuMallOrderInfoLogActivity.this, data);
                }
            });

            //继续支付
            btnContinuePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repay uses this row's own id, captured through the final data parameter.
                    requetPayInfo(data.getLong("id"));
                }
            });
        }
    }
}
