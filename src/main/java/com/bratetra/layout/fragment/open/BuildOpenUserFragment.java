/*
 * Shows a paged, searchable list of account-opening records loaded from
 * "/app/openaccount/newListOpenAccount", with pull-to-refresh, load-more, an empty-state text and
 * a per-row continue-pay action. initWidget wires the listeners, and initData creates the shared
 * row list and page state before making the first request. Each request goes through
 * openUserAuditLog. Its callback merges the rows into openUserAuditLogModelList, replaces appPage
 * with the server's page and notifies the adapter. Rows are drawn by the nested adapter and view
 * holder. A row's continue-pay button calls requetPayInfo, which opens OpenPaySureActivity only
 * when the server answers with status 1.
 */
package com.bratetra.layout.fragment.open;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.activity.open.log.OpenUserDetailActivity;
import com.bratetra.layout.activity.open.log.OpenUserLogActivity;
import com.bratetra.layout.activity.open.pay.OpenPaySureActivity;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.contants.OpenOrderStatusContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BuildOpenUserFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_search)
    TextView txtSearch;

    /**
     * Built in initData over openUserAuditLogModelList. The list is mutated in place and the
     * adapter notified, and the fragment never reassigns the list after that.
     */
    OpenUserAuditAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    /**
     * Created by initData only when null, so a second initData call keeps the rows already loaded.
     */
    List<JSONObject> openUserAuditLogModelList = null;
    /**
     * Paging state: showCount and currentPage go out with every request. On each success the whole
     * object is replaced by appData.getPage().
     */
    AppPage appPage = null;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_log;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Only the search text is routed to this fragment's onClick.
        this.txtSearch.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row taps are ignored. The row's own buttons, set up in OpenUserAuditViewHolder.onBind,
        // carry the actions.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder viewHolder, Object data) {
            }
        };
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the refresh animation after a fixed 2000 ms delay, not
                // when the request returns. A "refresh" request resets to page 1 and empties the
                // list first.
                refreshLayout.finishRefresh(2000);
                openUserAuditLog("refresh");
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page counter is advanced for the request, because openUserAuditLog reads
                // it, and then stepped back. appPage is replaced by the server's page on every
                // success, so a failed load-more asks for the same page again.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                // As with refresh, the animation ends after 2000 ms, whatever the request's
                // timing.
                refreshLayout.finishLoadMore(2000);
                openUserAuditLog("more");
                appPage.setCurrentPage(appPage.getCurrentPage() - 1);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (openUserAuditLogModelList == null) {
            openUserAuditLogModelList = new ArrayList<>();
        }
        if (appPage == null) {
            appPage = new AppPage();
        }
        // The adapter is given the same list object that the network callback later appends to.
        adapter = new OpenUserAuditAdapter(openUserAuditLogModelList, adapterListener);
        recyclerView.setAdapter(adapter);
        // The first load uses "more", so nothing is cleared, and it asks for whatever page a fresh
        // AppPage holds.
        openUserAuditLog("more");

    }

    /**
     * Builds the request from appPage and the two search fields. With "refresh" it first resets
     * currentPage to 1 and empties the list. With "more" it sends the current page unchanged. Any
     * other string skips both row-merge branches, although the returned page is still stored.
     */
    private void openUserAuditLog(final String operateType) {
        if ("refresh".equals(operateType)) {
            appPage.setCurrentPage(1);
            openUserAuditLogModelList.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("showCount", appPage.getShowCount());
        jsonObject.put("currentPage", appPage.getCurrentPage());
        // This fixed order-type filter is sent with every request, search or not.
        jsonObject.put("orderTypeArrays", "1,2,4,6");

        // Blank fields are left out of the request, not sent as empty strings, so each filter
        // applies only when something is typed.
        if (!TextUtils.isEmpty(editIccid.getText().toString())) {
            jsonObject.put("iccid", editIccid.getText().toString());
        }
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            jsonObject.put("msisdn", editPhone.getText().toString());
        }
        // The dialog is closed in afterFirstExecute.
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/newListOpenAccount", jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> appData) {
                super.doSuccess(context, appData);
                List<JSONObject> list = appData.getData();
                int changeIndex = -1;
                // The page is replaced before the rows are merged, so the next load-more counts
                // from the page the server reports.
                appPage = appData.getPage();
                if (list != null) {
                    if ("refresh".equals(operateType)) {
                        // When totalResult is 0, changeIndex stays -1 and no insert is notified.
                        // The rows go to the front, into the list that was emptied before the
                        // request.
                        if (appData.getPage().getTotalResult() > 0) {
                            changeIndex = 0;
                        }
                        openUserAuditLogModelList.addAll(0, list);
                    } else if ("more".equals(operateType)) {
                        // For load-more, rows are appended only when totalResult is above 0,
                        // starting at the old size.
                        if (appData.getPage().getTotalResult() > 0) {
                            changeIndex = openUserAuditLogModelList.size();
                            openUserAuditLogModelList.addAll(list);
                        }
                        // When the server's current page equals its total, further load-more is
                        // turned off. For example, totalPage 3 and currentPage 3 stop paging after
                        // the third page.
                        if (appData.getPage().getTotalPage() == appData.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }
                // The empty text and the list swap visibility based on the whole list after the
                // merge, not on this response alone.
                if (openUserAuditLogModelList.size() == 0) {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                }
                // changeIndex is 0 after a refresh, or the old list size after load-more. For
                // example, with 20 rows already shown, the new rows are notified as inserted from position 20.
                if (changeIndex != -1) {
                    adapter.notifyItemRangeInserted(changeIndex, list.size());
                }
            }
        });
    }

    /**
     * Starts OpenUserLogActivity rather than showing this fragment directly.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, OpenUserLogActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Search is a refresh that uses whatever is now in the ICCID and phone fields.
        switch (v.getId()) {
            case R.id.txt_search: {
                openUserAuditLog("refresh");
                break;
            }
        }
    }

    /**
     * Every row uses one cell layout, and that layout id is returned as the view type.
     */
    class OpenUserAuditAdapter extends RecyclerAdapter<JSONObject> {

        public OpenUserAuditAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
            super(dataList, listener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new OpenUserAuditViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.fragment_open_user_log_audit_list_cell;
        }
    }

    /**
     * An inner, non-static class, so its click handlers can call getActivity() and requetPayInfo
     * on the fragment. Its fields are filled by the generated _ViewBinding class.
     */
    class OpenUserAuditViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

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


        public OpenUserAuditViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Each text is set only when its key is present, and for phone and name only when the
         * value is non-empty. Otherwise phone and name are cleared, and time and status keep their
         * previous text.
         */
        @Override
        protected void onBind(final JSONObject jsonObject) {
            if (jsonObject.containsKey("msisdn") && !StringUtil.isEmpty(jsonObject.getString("msisdn"))) {
                txtOpenUserAuditLogPhone.setText(jsonObject.getString("msisdn"));
            } else {
                txtOpenUserAuditLogPhone.setText("");
            }
            if (jsonObject.containsKey("name") && !StringUtil.isEmpty(jsonObject.getString("name"))) {
                txtOpenUserAuditLogName.setText(jsonObject.getString("name"));
            } else {
                txtOpenUserAuditLogName.setText("");
            }
            if (jsonObject.containsKey("openTime")) {
                txtOpenUserAuditLogTime.setText(jsonObject.getString("openTime"));
            }
            if (jsonObject.containsKey("statusDesc")) {
                txtOpenUserAuditLogStatus.setText(jsonObject.getString("statusDesc"));
            }
            btnContinuePay.setVisibility(View.INVISIBLE);
            // The continue-pay button shows only when the row's integer status equals
            // WAIT_TO_PAY's key. A row with no status fails equals, so the button is GONE.
            if (OpenOrderStatusContant.WAIT_TO_PAY.getKey().equals(jsonObject.getInteger("status"))) {
                btnContinuePay.setVisibility(View.VISIBLE);
            } else {
                btnContinuePay.setVisibility(View.GONE);
            }

            // Listeners are set again on every bind so they capture this row's jsonObject, not the
            // one a recycled holder showed before.
            btnOpenUserLogAuditMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenUserDetailActivity.show(getActivity(), jsonObject);
                }
            });
            btnContinuePay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // requetPayInfo takes a primitive long, so the row needs an "id" value for
                    // this click to work.
                    requetPayInfo(jsonObject.getLong("id"));
                }
            });
        }
    }

    /**
     * Posts the row id to "/app/openaccount/getNeedOpenPayInfo". On any other response status,
     * nothing is opened once the dialog closes.
     */
    private void requetPayInfo(long id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/openaccount/getNeedOpenPayInfo", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject jsonObject = appData.getData();
                // The containsKey check keeps a response without a status key from reaching the
                // int comparison.
                if (jsonObject.containsKey("status") && jsonObject.getInteger("status") == 1) {
                    OpenPaySureActivity.show(context, jsonObject);
                }
            }
        });
    }

}
