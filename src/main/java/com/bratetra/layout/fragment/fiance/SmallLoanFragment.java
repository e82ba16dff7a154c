/*
 * Pages small-loan orders from the server into a list with pull-to-refresh and load-more.
 * initWidget installs the layout manager and the gesture listeners; initData creates the row list
 * and paging state, attaches the adapter and loads the first page. Both gestures then call
 * qryCreditCardOrder, which picks the page to send from appPage and the row count, and whose
 * success callback adopts the reply's page object and inserts the rows at the top or end. Each row
 * is filled from its JSON object by SmallLoanOrderViewHolder.
 */
package com.bratetra.layout.fragment.fiance;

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
import com.bratetra.layout.activity.finance.log.FianceOrderLogActivity;
import com.bratetra.layout.base.BaseFragment;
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

public class SmallLoanFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    /**
     * Rows on screen; the adapter wraps this same list, so each change here needs a matching
     * adapter notice.
     */
    List<JSONObject> creditCardModelList = null;
    /**
     * Page info from the last reply, null until initData; qryCreditCardOrder derives the page it
     * sends from it.
     */
    AppPage appPage = null;

    /**
     * initData passes this to the adapter, so initWidget has to assign it first.
     */
    RecyclerAdapter.AdapterListener adapterListener;
    SmallLoanOrderAdapter adapter;

    @Override
    protected void initWidget(View view) {
        super.initWidget(view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {

            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object obj) {

            }
        };

        // Back to page 1 with the rows cleared and the adapter told at once, so the "refresh"
        // reply lands at index 0 of an empty list.
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout RefreshLayout) {
                appPage.setCurrentPage(1);
                creditCardModelList.clear();
                adapter.notifyDataSetChanged();
                // The animation is closed 2000 ms later, independent of the request.
                RefreshLayout.finishRefresh(2000);
                qryCreditCardOrder("refresh");
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                // The next page is sent with the request, e.g. page 2 is sent as currentPage=3,
                // and the counter only moves when the server reports its page.
                refreshLayout.finishLoadMore(2000);
                // Passing "more" is what makes qryCreditCardOrder add one to the page, provided
                // rows are already shown.
                qryCreditCardOrder("more");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // Created only while null, so a repeated initData keeps loaded rows and page state.
        if (creditCardModelList == null) {
            creditCardModelList = new ArrayList<JSONObject>();
        }

        if (appPage == null) {
            appPage = new AppPage();
        }

        // Because the adapter renders this same list object, later edits to creditCardModelList
        // appear once a notify call follows.
        recyclerView.setAdapter(adapter = new SmallLoanOrderAdapter(creditCardModelList, adapterListener));
        // The list is still empty here, so the "more" request sends appPage's page without adding
        // one.
        qryCreditCardOrder("more");
    }

    /**
     * Requests one page of small-loan orders; operateType decides both the page sent and whether
     * returned rows go to the top or the end.
     */
    private void qryCreditCardOrder(final String operateType) {

        JSONObject paramJSONObject = new JSONObject();
        paramJSONObject.put("showCount", appPage.getShowCount());
        int currentPage = appPage.getCurrentPage();
        // Example: after page 2 has loaded, appPage reports page 2 and load-more sends 3; with no
        // rows yet the page goes out unchanged, and a refresh sends the 1 set by onRefresh.
        if ("more".equals(operateType) && creditCardModelList.size() > 0) {
            currentPage = currentPage + 1;
        }
        paramJSONObject.put("currentPage", currentPage);

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app//smallLoan/list",
                paramJSONObject, new BaseNetworkCallBack<List<JSONObject>>() {

                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<List<JSONObject>> listAppData) {
                        super.doSuccess(context, listAppData);
                        List<JSONObject> creditCardModelListTemp = listAppData.getData();
                        // appPage now holds the server's page, which the next load-more raises by
                        // one.
                        appPage = listAppData.getPage();

                        // -1 means no insert notice; it stays so for null data or a totalResult of
                        // 0.
                        int position = -1;

                        if (creditCardModelListTemp != null) {

                            if ("refresh".equals(operateType)) {
                                // Refresh rows are added even when totalResult is 0, but only a
                                // positive total marks position 0 for the notice.
                                if (listAppData.getPage().getTotalResult() > 0) {
                                    position = 0;
                                }

                                creditCardModelList.addAll(0, creditCardModelListTemp);

                            } else if ("more".equals(operateType)) {
                                // Example: 20 rows shown and 10 returned give position 20, so rows
                                // 20 through 29 are announced.
                                if (listAppData.getPage().getTotalResult() > 0) {
                                    position = creditCardModelList.size();
                                    creditCardModelList.addAll(creditCardModelListTemp);
                                }

                                // When the reply is the final page, e.g. page 5 of 5, the layout
                                // is told no more data remains.
                                if (listAppData.getPage().getTotalPage() == listAppData.getPage().getCurrentPage()) {
                                    smartRefresh.finishLoadMoreWithNoMoreData();
                                }
                            }
                        }

                        // With no rows the empty label replaces the refresh layout entirely; any
                        // rows bring the list back.
                        if (creditCardModelList.size() == 0) {
                            txtDataEmpty.setVisibility(View.VISIBLE);
                            smartRefresh.setVisibility(View.GONE);
                        } else {
                            smartRefresh.setVisibility(View.VISIBLE);
                            txtDataEmpty.setVisibility(View.GONE);
                        }

                        if (position != -1) {
                            // creditCardModelListTemp is non-null here, since position is only set
                            // inside its null check.
                            adapter.notifyItemRangeInserted(position, creditCardModelListTemp.size());
                        }
                    }
                });
    }

    class SmallLoanOrderAdapter extends RecyclerAdapter<JSONObject> {

        public SmallLoanOrderAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
            super(dataList, adapterListener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new SmallLoanOrderViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            // One layout resource id for every row, so there is a single row type.
            return R.layout.fragment_fiance_order_cell;
        }
    }

    /**
     * Its fields are assigned from the row view by
     * SmallLoanFragment$SmallLoanOrderViewHolder_ViewBinding and cleared on unbind.
     */
    class SmallLoanOrderViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {

        @BindView(R.id.txt_create_time)
        TextView txtCreateTime;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_bank)
        TextView txtBank;
        @BindView(R.id.txt_user_name)
        TextView txtUserName;
        @BindView(R.id.txt_pspt_id)
        TextView txtPsptId;
        @BindView(R.id.txt_acc_phone)
        TextView txtAccPhone;
        @BindView(R.id.txt_from)
        TextView txtFrom;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.linear_layout_remark)
        LinearLayout linearLayoutRemark;

        public SmallLoanOrderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(JSONObject jsonObject) {

            // These fields are set only for present, non-empty values; otherwise the view is
            // cleared.
            if (jsonObject.containsKey("createTime")
                    && !StringUtil.isEmpty(jsonObject.getString("createTime"))) {
                txtCreateTime.setText(jsonObject.getString("createTime").toString());
            } else {
                txtCreateTime.setText("");
            }

            if (jsonObject.containsKey("bankName")
                    && !StringUtil.isEmpty(jsonObject.getString("bankName"))) {
                txtBank.setText(jsonObject.getString("bankName").toString());
            } else {
                txtBank.setText("");
            }

            if (jsonObject.containsKey("username")
                    && !StringUtil.isEmpty(jsonObject.getString("username"))) {
                txtUserName.setText(jsonObject.getString("username").toString());
            } else {
                txtUserName.setText("");
            }

            if (jsonObject.containsKey("psptId")
                    && !StringUtil.isEmpty(jsonObject.getString("psptId"))) {
                txtPsptId.setText(jsonObject.getString("psptId").toString());
            } else {
                txtPsptId.setText("");
            }

            if (jsonObject.containsKey("contractPhone")
                    && !StringUtil.isEmpty(jsonObject.getString("contractPhone"))) {
                txtAccPhone.setText(jsonObject.getString("contractPhone").toString());
            } else {
                txtAccPhone.setText("");
            }

            // Status and source change only when their key exists, even if the value is empty;
            // without the key they keep the previous text.
            if (jsonObject.containsKey("statusDesc")) {
                txtStatus.setText(jsonObject.getString("statusDesc"));
            }

            if (jsonObject.containsKey("applyFrom")) {
                txtFrom.setText(jsonObject.getString("applyFrom"));
            }

            if (jsonObject.containsKey("remark")
                    && !StringUtil.isEmpty(jsonObject.getString("remark"))) {
                txtRemark.setText(jsonObject.getString("remark").toString());
                linearLayoutRemark.setVisibility(View.VISIBLE);
            } else {
                // Only the container is hidden; txtRemark still holds whatever text it had.
                linearLayoutRemark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Static helper that starts FianceOrderLogActivity from the given context.
     */
    public static void show(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FianceOrderLogActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.layout_recycler_view_with_refresh;
    }
}
