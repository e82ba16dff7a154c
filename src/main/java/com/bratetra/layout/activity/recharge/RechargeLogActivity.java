/*
 * Shows the user's recharge history as a paged list. initData prepares the list, the page state
 * and the adapter, then requests a page. Pull-to-refresh resets to page 1 and clears the list,
 * load-more asks for the next page, and both go through rechargeLog. Each response replaces
 * appPage with the server's paging info, which the next load-more builds on, and its rows go
 * either to the front or to the end. When the list is empty, a placeholder text replaces the
 * refresh layout.
 */
package com.bratetra.layout.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RechargeLogActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    ReChargeLogAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    List<JSONObject> reChargeLogModelList = null;
    /**
     * Paging state sent with each request; after each successful load it is replaced by the
     * server's page, so currentPage and showCount come from the last response.
     */
    AppPage appPage = null;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_recharge_log;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        linearBarBack.setOnClickListener(this);
        txtBarTitle.setText(R.string.label_recharge_recorder);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The item click handler is empty, so tapping a row does nothing.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {

            }
        };


        // Refresh resets to page 1 and empties the list before the request, so inserting the
        // response at index 0 yields just the first page. finishRefresh(2000) ends the animation
        // after 2000 ms, whenever the response arrives.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                appPage.setCurrentPage(1);
                reChargeLogModelList.clear();
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh(2000);
                rechargeLog("refresh");
            }
        });
        // Load-more advances from the page in the last response, so page 2 becomes 3 before the
        // request.
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshLayout.finishLoadMore(2000);
                rechargeLog("more");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (null == reChargeLogModelList) {
            reChargeLogModelList = new ArrayList<>();
        }

        if (null == appPage) {
            appPage = new AppPage();
        }
        recyclerView.setAdapter(adapter = new ReChargeLogAdapter(reChargeLogModelList, adapterListener));

        // The first load takes the append path, using the page the fresh AppPage holds.
        rechargeLog("more");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            default:
                break;
        }
    }

    public static void show(Context context) {
        Intent intent = new Intent(context, RechargeLogActivity.class);
        context.startActivity(intent);
    }


    /**
     * Holds one log row; onBind writes the phone, time and money only when their keys are present.
     */
    class ReChargeLogViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
        @BindView(R.id.txt_recharge_log_phone)
        TextView txtRechargeLogPhone;
        @BindView(R.id.txt_recharge_log_time)
        TextView txtRechargeLogTime;
        @BindView(R.id.txt_recharge_log_money)
        TextView txtRechargeLogMoney;
        @BindView(R.id.txt_recharge_log_status)
        TextView txtRechargeLogStatus;

        public ReChargeLogViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void onBind(JSONObject reChargeLogModel) {

            if(reChargeLogModel.containsKey("msisdn")){
                txtRechargeLogPhone.setText(reChargeLogModel.getString("msisdn"));
            }
            if(reChargeLogModel.containsKey("money")){
                txtRechargeLogMoney.setText("充值"+reChargeLogModel.getString("money")+"元");
            }
            if(reChargeLogModel.containsKey("opt_time_str")){
                txtRechargeLogTime.setText(reChargeLogModel.getString("opt_time_str"));
            }

            // Status 0, 1 and 2 map to pending, success and failure labels; any other value leaves
            // the status text unchanged.
            if (reChargeLogModel.getInteger("status") == 0) {
                txtRechargeLogStatus.setText("提交处理中");
            } else if (reChargeLogModel.getInteger("status") == 1) {
                txtRechargeLogStatus.setText("充值成功");
            } else if (reChargeLogModel.getInteger("status") == 2) {
                txtRechargeLogStatus.setText("充值失败");
            }


        }
    }

    /**
     * Single-layout adapter: every position returns the log cell layout id as its view type, and
     * each holder is created from that inflated root.
     */
    class ReChargeLogAdapter extends RecyclerAdapter<JSONObject> {

        public ReChargeLogAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
            super(dataList, listener);
        }

        @Override
        protected int getItemViewType(int position, JSONObject reChargeLogModel) {

            return R.layout.activity_recharge_log_cell;
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {

            return new ReChargeLogViewHolder(root);
        }
    }

    /**
     * operateType chooses how rows merge: "refresh" inserts them at the front, "more" appends
     * them, and any other value adds nothing.
     */
    private void rechargeLog(String operateType) {
        JSONObject params = new JSONObject();
        params.put("showCount", appPage.getShowCount());
        params.put("currentPage", appPage.getCurrentPage());

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/recharge/list", params, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);

                // position stays -1 unless rows were added with a positive total, and it gates the
                // insert notification below. For example, with 20 rows shown and 10 returned in
                // more mode, position is 20 and the call is notifyItemRangeInserted(20, 10).
                int position = -1;
                List<JSONObject> collectionRecordList = data.getData();
                appPage = data.getPage();
                if (collectionRecordList != null) {
                    if ("refresh".equals(operateType)) {
                        if (data.getPage().getTotalResult() > 0) {
                            position = 0;
                        }
                        reChargeLogModelList.addAll(0, collectionRecordList);
                    } else if ("more".equals(operateType)) {
                        if (data.getPage().getTotalResult() > 0) {
                            position = reChargeLogModelList.size();
                            reChargeLogModelList.addAll(collectionRecordList);
                        }
                        // When the server's current page equals its total page count, as on page 3
                        // of 3, load-more is switched off.
                        if (data.getPage().getTotalPage() == data.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                // An empty list hides the refresh layout and shows the empty text instead.
                if (reChargeLogModelList.size() == 0) {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                }

                if (position != -1) {
                    adapter.notifyItemRangeInserted(position, collectionRecordList.size());
                }
            }
        });
    }
}
