/*
 * Shows a paged list of recharge records fetched from the server, with pull-to-refresh and
 * load-more. initData creates the shared row list, page state and adapter, then asks for the first
 * page. The refresh and load-more listeners set in initWidget reset or step the page and call
 * qryRechargeInfo. Its reply callback replaces the page state, merges rows into the shared list
 * and notifies the adapter. Each row holder fills its texts from one record and opens a detail
 * screen from its button, and the empty-data text replaces the list whenever no rows are held.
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
import com.bratetra.layout.activity.liumall.log.LiuMaLLRechargeDetailLogActivity;
import com.bratetra.layout.activity.liumall.log.LiuMallUserLogActivity;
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

public class LiuMallRechargeInfoLogFragment extends BaseFragment {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;

    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    RecyclerAdapter.AdapterListener adapterListener;
    LiuMallRechargeInfoAdapter adapter;
    /**
     * orderList is the list handed to the adapter; reply handling changes it and then notifies the
     * adapter. appPage holds the paging state, and each successful reply replaces it with the
     * server's page.
     */
    List<JSONObject> orderList = null;
    AppPage appPage = null;

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // 初始化Recycler
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row clicks do nothing; the only row action is the button bound in the holder.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {

            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject data) {
            }
        };

        // 初始化刷新加载控件
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A refresh starts again at page 1 and empties the rows first, so the reply's
                // rows, inserted at index 0, make up the whole list. These listeners use appPage,
                // orderList and adapter, which initData creates.
                appPage.setCurrentPage(1);
                orderList.clear();
                adapter.notifyDataSetChanged();
                // The refresh indicator is closed after 2000 ms, independent of when the reply
                // arrives.
                refreshlayout.finishRefresh(2000);
                qryRechargeInfo("refresh");
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the page after the last response's and steps back, so only a reply
                // moves appPage on. For example, page 2 of 5 requests page 3.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshlayout.finishLoadMore(2000);
                qryRechargeInfo("more");
                appPage.setCurrentPage(appPage.getCurrentPage() - 1);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Kept if already set, so a repeated initData keeps earlier rows and paging state.
        if (orderList == null) {
            orderList = new ArrayList<>();
        }

        if (appPage == null) {
            appPage = new AppPage();
        }

        recyclerView.setAdapter(adapter = new LiuMallRechargeInfoAdapter(orderList, adapterListener));
        // The first load goes through the load-more path, so the last-page check can stop
        // load-more at once when everything fits in one page.
        qryRechargeInfo("more");
    }

    public static void show(Context contex) {
        contex.startActivity(new Intent(contex, LiuMallUserLogActivity.class));
    }

    /**
     * 查询充值记录
     *
     * @param operateType "refresh" 或 "more"
     */
    private void qryRechargeInfo(final String operateType) {

        // The POST body carries only paging: the page size and page number are read from appPage
        // at call time. Load-more relies on this, since it steps the page back right after the
        // call.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("showCount", appPage.getShowCount());
        jsonObject.put("currentPage", appPage.getCurrentPage());

        loadProgressDialog.setMessage("加载中...");
        // The dialog is dismissed in afterFirstExecute.
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/qryRechargeInfo", jsonObject,
                new BaseNetworkCallBack<List<JSONObject>>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                        super.doSuccess(context, data);
                        List<JSONObject> list = data.getData();
                        // The server's page replaces the local one, so the next load-more steps
                        // from the page the server reports.
                        appPage = data.getPage();

                        int updateIndex = -1;
                        if (list != null) {
                            if ("refresh".equals(operateType)) {//刷新
                                // updateIndex stays -1 unless rows are to be announced. On refresh
                                // the listener has already emptied the list, so rows inserted at 0
                                // are the whole list.
                                if (data.getPage().getTotalResult() > 0) {
                                    updateIndex = 0;
                                }
                                orderList.addAll(0, list);
                            } else if ("more".equals(operateType)) {//加载更多
                                if (data.getPage().getTotalResult() > 0) {
                                    // Appended rows start at the old size: with 10 rows shown and
                                    // 10 received, rows 10 to 19 are announced.
                                    updateIndex = orderList.size();
                                    orderList.addAll(list);
                                }

                                // On the last page, for example page 5 of 5, further load-more
                                // gestures stop firing.
                                if (data.getPage().getTotalPage() == data.getPage().getCurrentPage()) {//最后一页
                                    smartRefresh.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                                }
                            }
                        }

                        // After each successful reply, the empty text and the list swap visibility
                        // based on the row count, even when the reply carried no list.
                        if (orderList.size() == 0) {
                            txtDataEmpty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        } else {
                            smartRefresh.setVisibility(View.VISIBLE);
                            txtDataEmpty.setVisibility(View.GONE);
                        }

                        // The inserted rows starting at updateIndex are notified.
                        if (updateIndex != -1) {
                            // list is non-null here, since updateIndex is only set inside the list
                            // != null branch.
                            adapter.notifyItemRangeInserted(updateIndex, list.size());
                        }
                    }
                });
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_liumall_order_info_log_view;
    }

    /**
     * Every row uses the same view type, the recharge row layout id, and gets a
     * LiuMallRechargeInfoViewHolder.
     */
    class LiuMallRechargeInfoAdapter extends RecyclerAdapter<JSONObject> {
        public LiuMallRechargeInfoAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
            super(dataList, adapterListener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new LiuMallRechargeInfoViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.activity_liumall_user_recharge_list_view;
        }
    }

    /**
     * Binds one record. A missing or empty field leaves that view's text empty.
     */
    class LiuMallRechargeInfoViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
        @BindView(R.id.txt_open_user_audit_log_code)
        TextView txtOpenUserAuditLogCode;

        @BindView(R.id.txt_open_user_audit_log_name)
        TextView txtOpenUserAuditLogName;

        @BindView(R.id.txt_open_user_audit_log_status)
        TextView txtOpenUserAuditLogStatus;

        @BindView(R.id.txt_open_user_audit_log_time)
        TextView txtOpenUserAuditLogTime;

        @BindView(R.id.btn_open_user_log_audit_more)
        Button btnOpenUserLogAuditMore;

        public LiuMallRechargeInfoViewHolder(View root) {
            super(root);
        }

        @Override
        protected void onBind(final JSONObject jsonObject) {
            // Holders are reused for other rows, so all four texts are cleared first; otherwise a
            // field missing from this record would show the previous record's value.
            txtOpenUserAuditLogCode.setText("");
            txtOpenUserAuditLogName.setText("");
            txtOpenUserAuditLogTime.setText("");
            txtOpenUserAuditLogStatus.setText("");

            if (jsonObject.containsKey("interfaceCode") && !StringUtil.isEmpty(jsonObject.getString("interfaceCode"))) {
                txtOpenUserAuditLogCode.setText(jsonObject.getString("interfaceCode"));
            }

            if (jsonObject.containsKey("packetName") && !StringUtil.isEmpty(jsonObject.getString("packetName"))) {
                txtOpenUserAuditLogName.setText(jsonObject.getString("packetName"));
            }

            if (jsonObject.containsKey("createTime") && jsonObject.getLong("createTime") != null) {
                // createTime is read as milliseconds since the epoch and shown as a date and time
                // down to seconds.
                txtOpenUserAuditLogTime.setText(DateUtil.parseDate2Forat(new Date(jsonObject.getLong("createTime")), "yyyy-MM-dd HH:mm:ss"));
            }

            // Both states must be present. Only the four pairs below set a text; any other pair
            // leaves the status text empty.
            if (jsonObject.containsKey("interfaceState") && jsonObject.getInteger("interfaceState") != null
                    && jsonObject.containsKey("payState") && jsonObject.getInteger("payState") != null) {
                Integer incomeState = jsonObject.getInteger("interfaceState");
                Integer payState = jsonObject.getInteger("payState");

                // The null checks above let these Integer comparisons unbox without error. For
                // example, payState 2 with interfaceState 3 shows the recharge-failed text.
                if (payState == 0 && incomeState == 0) {//未支付订单
                    txtOpenUserAuditLogStatus.setText("未支付");

                } else if (payState == 2 && incomeState == 3) {
                    txtOpenUserAuditLogStatus.setText("充值失败");

                } else if (payState == 3 && incomeState == 3) {
                    txtOpenUserAuditLogStatus.setText("订单超时");

                } else if (payState == 2 && incomeState == 2) {
                    txtOpenUserAuditLogStatus.setText("充值成功");
                }
            }

            // The listener is set on every bind, so the button opens the detail screen for the
            // record currently bound, passed as the whole JSON object.
            btnOpenUserLogAuditMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LiuMaLLRechargeDetailLogActivity.show(getActivity(), jsonObject);
                }
            });
        }
    }
}
