/*
 * Shows the user's mall orders as a paged list with pull-to-refresh and pull-up load-more, and
 * lets an unpaid order be paid again. initWidget wires the listeners, and initData then creates
 * orderList and appPage and requests the first page; the listeners and qryOrderInfo dereference
 * both objects, so they must not fire before initData has run. qryOrderInfo sends appPage's page
 * size and number, replaces appPage with the reply's paging, and merges the rows into orderList.
 * It then switches between the list and the empty text. Each row shows code, product, time and a
 * status from the pay/order pair, and its continue-pay button goes through requetPayInfo.
 */
package com.bratetra.layout.fragment.liumall.log;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.liumall.log.LiuMaLLOrderDetailLogActivity;
import com.bratetra.layout.activity.liumall.log.LiuMallUserLogActivity;
import com.bratetra.layout.activity.liumall.pay.LiumallPaySureActivity;
import com.bratetra.layout.base.BaseFragment;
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

public class LiuMallOrderInfoLogFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    /**
     * Created in initData over the same orderList instance, so every change to orderList must be
     * followed by a notify call on this adapter.
     */
    LiuMallOrderInfoAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * The adapter keeps this exact list, so it is only changed in place with clear and addAll,
     * never reassigned.
     */
    List<JSONObject> orderList = null;
    /**
     * Replaced wholesale by every successful reply, so the next request's currentPage and
     * showCount come from the server's paging.
     */
    AppPage appPage = null;  //存储 返回的 分页信息

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // Item clicks do nothing; the row's actions go through the two buttons wired in the view
        // holder's onBind.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject o) {
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 and empties the list first, so the reply's rows are
                // later inserted at position 0 of an empty list.
                appPage.setCurrentPage(1);
                orderList.clear(); //刷新清除 所有 内容
                adapter.notifyDataSetChanged();
                // The refresh animation ends after a fixed 2000 ms delay, regardless of when the
                // request returns.
                refreshlayout.finishRefresh(2000);
                // 请求 订单信息
                qryOrderInfo("refresh");
            }
        });

        //上拉 加载更多
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Advances the page for the request and steps back. The reply's page info then
                // overwrites appPage, so a failed load-more asks for the same page again.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                // Like the refresh, load-more ends after a fixed 2000 ms delay, not when the reply
                // arrives.
                refreshlayout.finishLoadMore(2000);
                qryOrderInfo("more");
                appPage.setCurrentPage(appPage.getCurrentPage() - 1);
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        // The null checks keep the existing list and paging if initData runs again on the same
        // instance.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }

        if (appPage == null) {
            appPage = new AppPage();
        }

        // The first load uses "more", so rows are appended and the last-page check applies from
        // the start, using whatever page a new AppPage begins on.
        recyclerView.setAdapter(adapter = new LiuMallOrderInfoAdapter(orderList, adapterListener));
        // 请求 订单 数据
        qryOrderInfo("more");


    }

    /**
     * Starts LiuMallUserLogActivity; this method itself creates no instance of this fragment.
     */
    public static void show(Context context) {
        context.startActivity(new Intent(context, LiuMallUserLogActivity.class));
    }


    /**
     * @param operateType 查询 处理的 逻辑
     */
    private void qryOrderInfo(final String operateType) {
        // The request body carries only paging, namely the page size and the page number taken
        // from appPage.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("showCount", appPage.getShowCount()); //显示 数量
        jsonObject.put("currentPage", appPage.getCurrentPage());  // 当前页

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/qryOrderInfo", jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> response) {
                super.doSuccess(context, response);
                List<JSONObject> data = response.getData();
                // The value -1 means there is no insert to announce. For example, with 10 rows
                // shown and a "more" reply of 10 rows and totalResult 25, this becomes 10 and rows
                // 10 to 19 are reported as inserted.
                int notifyPosition = -1;
                // appPage is updated before data is checked, so even a reply without rows moves
                // the paging state.
                appPage = response.getPage();  //返回数据 分页信息

                if (data != null) {
                    //刷新
                    if ("refresh".equals(operateType)) {
                        //从 第一条开始
                        if (response.getPage().getTotalResult() > 0) {
                            notifyPosition = 0;
                        }
                        orderList.addAll(0, data);
                    } else if ("more".equals(operateType)) {
                        if (response.getPage().getTotalResult() > 0) {
                            notifyPosition = orderList.size();
                            orderList.addAll(data);
                        }

                        // Load-more is switched off when the reply's current page is its last one,
                        // as with page 3 of 3.
                        if (response.getPage().getTotalPage() == response.getPage().getCurrentPage()) {
                            //加载完成， 关闭 上拉加载
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }

                    }
                }

                // Because the empty text replaces the whole refresh layout, pull-to-refresh is not
                // visible while no orders are shown.
                if (orderList.size() == 0) {
                    //提示 暂无数据
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                }

                if (notifyPosition != -1) {
                    // notifyPosition is set only inside the data != null branch, so data is
                    // non-null whenever this line runs.
                    adapter.notifyItemRangeInserted(notifyPosition, data.size());
                }
            }
        });

    }

    /**
     * Every row returns the same layout resource as its view type, and each row gets a
     * LiuMallOrderInfoViewHolder.
     */
    class LiuMallOrderInfoAdapter extends RecyclerAdapter<JSONObject> {
        public LiuMallOrderInfoAdapter(List<JSONObject> orderList, AdapterListener<JSONObject> adapterListener) {
            super(orderList, adapterListener);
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
     * This is a non-static inner class, so its click handlers can reach the enclosing fragment's
     * getActivity and requetPayInfo.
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
        @BindView(R.id.btn_open_user_log_audit_more)
        Button btnOpenUserLogAuditMore;
        @BindView(R.id.btn_continue_pay)
        Button btnContinuePay;

        public LiuMallOrderInfoViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(final JSONObject jsonObject) {
            // Holders are recycled, so these four texts are cleared first; otherwise a field
            // absent from this row would keep the previous row's text.
            txtOpenUserAuditLogPhone.setText("");
            txtOpenUserAuditLogName.setText("");
            txtOpenUserAuditLogTime.setText("");
            txtOpenUserAuditLogStatus.setText("");

            //行1.1 订单编号
            if (jsonObject.containsKey("orderCode")) {
                if (!StringUtil.isEmpty(jsonObject.getString("orderCode"))) {
                    txtOpenUserAuditLogPhone.setText(jsonObject.getString("orderCode"));
                }
            }

            //行1.2 产品名称
            if (jsonObject.containsKey("productName")) {
                if (!StringUtil.isEmpty(jsonObject.getString("productName"))) {
                    txtOpenUserAuditLogName.setText(jsonObject.getString("productName"));
                }
            }

            //行2.1 创建时间
            if (jsonObject.containsKey("createTime")) {
                // createTime is taken as epoch milliseconds for Date and shown as, for example,
                // 2000-01-01 08:30:00.
                if (null != jsonObject.getLong("createTime")) {
                    txtOpenUserAuditLogTime.setText(DateUtil.parseDate2Forat(new Date(jsonObject.getLong("createTime")
                            ), "yyyy-MM-dd HH:mm:ss"));
                }

            }

            //行2.2 订单状态
            Integer orderState = null;
            // A status is written only when both keys are present with non-null values; otherwise
            // the text stays as cleared above.
            Integer payState = null;
            if (jsonObject.containsKey("orderState")) {
                if (jsonObject.getInteger("orderState") != null) {
                    if (jsonObject.containsKey("payState")) {
                        if (jsonObject.getInteger("payState") != null) {
                            orderState = jsonObject.getInteger("orderState");
                            payState = jsonObject.getInteger("payState");
                            // Status pairs (pay/order): 0/0 to pay, 2/0 awaiting delivery, 4/3
                            // timed out, 2/2 delivered. Any other pair leaves the text empty.
                            if (payState == 0 && orderState == 0){
                                txtOpenUserAuditLogStatus.setText("待支付");
                            }else if (payState == 2 && orderState == 0){
                                txtOpenUserAuditLogStatus.setText("待配送");
                            }else if(payState == 4 && orderState == 3){
                                txtOpenUserAuditLogStatus.setText("订单超时");
                            }else if (payState == 2 && orderState == 2){
                                txtOpenUserAuditLogStatus.setText("已配送");
                            }

                        }
                    }
                }
            }

            // 进行按钮的 判断 是否显示
            btnContinuePay.setVisibility(View.INVISIBLE);
            // The button shows only for the pair pay 0 / order 0, the same pair labelled as
            // awaiting payment. Comparing with Integer.valueOf(0).equals hides the button on
            // missing or null values instead of failing on unboxing.
            Integer orderState1 = jsonObject.getInteger("orderState");

            if (Integer.valueOf(0).equals(jsonObject.getInteger("payState")) && Integer.valueOf(0).equals(orderState1)){
                btnContinuePay.setVisibility(View.VISIBLE);
            }else {
                btnContinuePay.setVisibility(View.GONE);
            }

            // Both listeners are set again on every bind and capture this row's jsonObject, so a
            // recycled holder always acts on its current order.
            btnOpenUserLogAuditMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LiuMaLLOrderDetailLogActivity.show(getActivity(), jsonObject);
                }
            });

            btnContinuePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    requetPayInfo(jsonObject.getLong("id"));
                }
            });
        }
    }

    /**
     * Posts the order id to againPayOrder. On success it tags the reply with flag 1 and opens
     * LiumallPaySureActivity with it only when status is 1; any other status shows nothing
     * further.
     */
    private void requetPayInfo(long orderId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", orderId);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/againPayOrder",jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> response) {
                super.doSuccess(context, response);
                JSONObject dataJson = response.getData();
                dataJson.put("flag",1);   //1 支付 标记
                if (dataJson.containsKey("status")) {
                    if (dataJson.getInteger("status") == 1) {
                        LiumallPaySureActivity.show(context, dataJson);
                    }
                }

            }

        });
    }


    @Override
    protected int getContextLayoutId() {
        // This layout has to contain the recycler_view, smart_refresh and txt_data_empty ids that
        // the fragment's binding requires.
        return R.layout.activity_liumall_order_info_log_view;
    }
}
