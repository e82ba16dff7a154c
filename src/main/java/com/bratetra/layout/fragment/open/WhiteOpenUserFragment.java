/*
 * Shows a pageable, searchable list of ICCID card records fetched from "/app/iccid/list", with a
 * sort toggle and a three-entry status filter. qryIccidOrderLog builds each request from appPage,
 * sortType, dataStatus and the two search boxes. Its callback replaces appPage with the server's
 * page and inserts rows into openUserAuditLogModelList, which is the list the row adapter shows.
 * Each row's IccidOrderViewHolder shows or hides action buttons from fields of that row's JSON.
 * The buttons lead to card rewrite, write-result audit, continue-open, postpone, send-order, QR
 * code, or a dialog of open-account records. qryIccidOrderLog relies on adapter and appPage
 * created in initData.
 */
package com.bratetra.layout.fragment.open;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.activity.open.ChoiceNumberOpenTypeActivity;
import com.bratetra.layout.activity.open.PostponeOpenActivity;
import com.bratetra.layout.activity.open.online.OnlineOpenQrCodeActivity;
import com.bratetra.layout.activity.open.online.OnlineOpenSendOrderActivity;
import com.bratetra.layout.activity.open.white.WhiteCardWriteResultAuditActivity;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.IccidStatus;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.adapter.OpenUserAdapter;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MessageDialog;
import com.bratetra.widget.dialog.MyListBottomDialog;
import com.orhanobut.dialogplus.DialogPlus;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WhiteOpenUserFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.OpenUserLog_lLayoutSort)
    LinearLayout lLayoutSort;
    @BindView(R.id.OpenUserLog_lLayoutFilter)
    LinearLayout lLayoutFilter;
    @BindView(R.id.OpenUserLog_tvSortType)
    TextView tvSortType;
    @BindView(R.id.OpenUserLog_tvFilter)
    TextView tvFilter;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    @BindView(R.id.edit_iccid)
    EditText editIccid;
    @BindView(R.id.edit_phone)
    EditText editPhone;
    @BindView(R.id.txt_search)
    TextView txtSearch;
    private Context mContext;
    /**
     * Sent as "dataStatus" with each list query; set from the filter dialog, whose first entry has
     * value "1", the same as this default.
     */
    private int dataStatus = 1;
    /**
     * Sent as "sortType"; the sort button switches it between 1 and 2 and updates the label to
     * match.
     */
    private int sortType = 1;
    private MyListBottomDialog bottomDialog;

    IccidOrderAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    /**
     * Backing list of the row adapter; the same instance is handed to IccidOrderAdapter, so
     * changes here must be followed by an adapter notify call.
     */
    List<JSONObject> openUserAuditLogModelList = null;
    /**
     * Paging state for the list query; each successful response replaces it with the page returned
     * by the server.
     */
    AppPage appPage = null;

    /**
     * Widgets of the open-account record dialog; showItemOrder creates them again each time it
     * runs.
     */
    SmartRefreshLayout openSmartRefresh;
    OpenUserAdapter openAdapter;
    RecyclerAdapter.AdapterListener openAdapterListener;
    RecyclerView openRecyclerView;
    TextView openTxtDataEmpty;
    DialogPlus dialogPlus;
    /**
     * Scratch entry reused while building the filter list and while binding its rows.
     */
    private JSONObject itemData;
    private RViewUniversalBaseAdapter<JSONObject> rListAdapter;
    private List<JSONObject> dataList;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_open_user_log;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        // Kept for building the filter bottom dialog later.
        mContext = this.getActivity();
        lLayoutSort.setVisibility(View.VISIBLE);
        lLayoutFilter.setVisibility(View.VISIBLE);
        txtSearch.setOnClickListener(this);
        lLayoutSort.setOnClickListener(this::onClick);
        tvFilter.setOnClickListener(this::onClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Row clicks do nothing; every row action goes through the buttons bound in
        // IccidOrderViewHolder.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject item) {
            }
        };
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh header is closed after a fixed 2000 ms delay, whatever the request's
                // outcome.
                refreshLayout.finishRefresh(2000);
                // showMode 0 resets appPage to page 1, so a pull-to-refresh starts over from the
                // first page.
                qryIccidOrderLog("refresh", 0);
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested without changing appPage. The response then replaces
                // appPage with the server's page.
                refreshLayout.finishLoadMore(2000);
                qryIccidOrderLog("more", 0);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Existing list and page are kept if initData runs again, so the adapter below is given
        // the same list instance.
        if (openUserAuditLogModelList == null) {
            openUserAuditLogModelList = new ArrayList<>();
        }
        if (appPage == null) {
            appPage = new AppPage();
        }
        recyclerView.setAdapter(adapter =new IccidOrderAdapter(openUserAuditLogModelList, adapterListener));
    }

    @Override
    public void onResume() {
        super.onResume();
        // showMode 1 reloads every page already shown in a single request, so returning to this
        // screen keeps the same number of rows.
        qryIccidOrderLog("refresh", 1);
    }

    /**
     * operateType "refresh" clears the list and reloads from page 1; "more" asks for the next page
     * and appends. For a refresh, showMode 1 keeps appPage as it is but requests currentPage ×
     * showCount rows as page 1. For example, with currentPage 3 and showCount 10, the request
     * sends showCount 30 and currentPage 1. Any other showMode sets appPage back to page 1 and
     * keeps the page size.
     */
    private void qryIccidOrderLog(final String operateType, int showMode) {
        int showCount = appPage.getShowCount();
        // For "more" the next page number is only sent, not stored. For example, page 2 shown
        // means page 3 is requested, and appPage advances when the response replaces it.
        int currentPage = "more".equals(operateType) ? appPage.getCurrentPage() + 1 : appPage.getCurrentPage();
        if ("refresh".equals(operateType)) {
            if (showMode == 1) {
                // 默认刷新，展示页面
                showCount = appPage.getCurrentPage() * appPage.getShowCount();
                currentPage = 1;
            } else {
                appPage.setCurrentPage(1);
                currentPage = 1;
            }
            // Clearing before the request means the refreshed rows are later inserted at index 0
            // of an empty list.
            openUserAuditLogModelList.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject param = new JSONObject();
        param.put("showCount", showCount);
        param.put("currentPage", currentPage);
        // The search boxes are added only when non-empty, so a blank box places no filter on that
        // field.
        if (!TextUtils.isEmpty(editIccid.getText().toString())) {
            param.put("iccid", editIccid.getText().toString());
        }
        if (!TextUtils.isEmpty(editPhone.getText().toString())) {
            param.put("msisdn", editPhone.getText().toString());
        }
        param.put("sortType", sortType);
        // The CAN_USE status key is sent as a string under "noStatusArray".
        param.put("noStatusArray", String.valueOf(IccidStatus.CAN_USE.getKey()));
        param.put("dataStatus", dataStatus);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/iccid/list", param, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Hides the progress dialog shown before the request.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> appData) {
                super.doSuccess(context, appData);
                int firstInsertIndex = -1;
                List<JSONObject> loadData = appData.getData();
                // appPage is replaced even when no rows arrive, so a later "more" counts from the
                // server's page.
                appPage = appData.getPage();
                if (loadData != null) {
                    if ("refresh".equals(operateType)) {
                        // 刷新集合数据，适配器展示首条插入位置
                        if (appData.getPage().getTotalResult() > 0) {
                            firstInsertIndex = 0;
                        }
                        openUserAuditLogModelList.addAll(0, loadData);
                    } else {
                        if ("more".equals(operateType)) {
                            // 集合数据追加，适配器展示追加数据的首条
                            if (appData.getPage().getTotalResult() > 0) {
                                // The insert position is the old list size. For example, with 20
                                // rows shown and 10 arriving, rows 20 to 29 are announced as
                                // inserted.
                                firstInsertIndex = openUserAuditLogModelList.size();
                                openUserAuditLogModelList.addAll(loadData);
                            }
                            // Once the returned current page equals the total page count, the
                            // footer switches to its no-more-data state.
                            if (appData.getPage().getTotalPage() == appData.getPage().getCurrentPage()) {
                                smartRefresh.finishLoadMoreWithNoMoreData();
                            }
                        }
                    }
                }
                // An empty list hides the refresh layout and shows the empty text instead; either
                // way the visibility is set both ways.
                if (openUserAuditLogModelList.size() == 0) {
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    smartRefresh.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                }
                // Any rows inserted here came from the same response, so loadData is non-null
                // whenever firstInsertIndex was set.
                if (firstInsertIndex != -1) {
                    // The inserted rows are notified starting from the first inserted position.
                    adapter.notifyItemRangeInserted(firstInsertIndex, loadData.size());
                }
            }
        });

    }

    /**
     * Backing list of the open-record dialog's adapter. It outlives each rebuilt dialog, and the
     * open-log button checks it to decide whether a reload is needed.
     */
    List<JSONObject> openOrderModelList = new ArrayList<>();

    /**
     * 根据ICCID，MSISDN获取开户的订单列表
     */
    private void showItemOrder(String iccid, String msisdn) {
        View view = View.inflate(getContext(), R.layout.layout_recycler_view_with_refresh, null);
        openSmartRefresh = view.findViewById(R.id.smart_refresh);
        openRecyclerView = view.findViewById(R.id.recycler_view);
        openTxtDataEmpty = view.findViewById(R.id.txt_data_empty);
        openTxtDataEmpty.setVisibility(View.GONE);
        openRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        openRecyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));
        openAdapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject item) {
                // Choosing a record only closes the dialog.
                dialogPlus.dismiss();
            }
        };
        openRecyclerView.setAdapter(openAdapter = new OpenUserAdapter(openOrderModelList, openAdapterListener, getActivity(), loadProgressDialog,commonPresenter));
        TextView textView = new TextView(getActivity());
        textView.setText("开户记录");
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(getResources().getColor(R.color.main_blue));

        // The dialog is built with a title header and margins here but not shown yet.
        dialogPlus = DialogPlus.newDialog(getContext())
                .setGravity(Gravity.CENTER)
                .setHeader(textView)
                .setMargin(getResources().getDimensionPixelSize(R.dimen.dimens_20),
                        getResources().getDimensionPixelSize(R.dimen.dimens_100),
                        getResources().getDimensionPixelSize(R.dimen.dimens_20),
                        getResources().getDimensionPixelSize(R.dimen.dimens_40))
                .setContentHolder(new com.orhanobut.dialogplus.ViewHolder(view))
                .create();
        openUserAuditLog(iccid, msisdn);
    }

    @Override
    public void onClick(View view) {
        // Handles the sort toggle, the filter label and the search text; each path other than the
        // filter ends in a full refresh from page 1.
        switch (view.getId()) {
            case R.id.OpenUserLog_lLayoutSort:
                // Switches between sort type 1 and 2 and updates the label to match.
                if (sortType == 1) {
                    sortType = 2;
                    tvSortType.setText("激活到期时间");
                } else {
                    sortType = 1;
                    tvSortType.setText("写卡时间");
                }
                qryIccidOrderLog("refresh", 0);
                break;
            case R.id.OpenUserLog_tvFilter:
                showFilterChoiceDialog();
                break;
            case R.id.txt_search:
                qryIccidOrderLog("refresh", 0);
                break;
            default:
                break;


        }
    }

    /**
     * 请求获取展期部份
     */
    private void requestPostponeOptions(String iccid, String msisdn) {
        // Row clicks pass "" for a missing ICCID or MSISDN, so either gap stops here with a toast
        // and no request. Only the MSISDN and the "CAN_DELAY_DAYS" code are sent.
        if(iccid.equals("") || msisdn.equals("")){
            Toast.makeText(getActivity(),"开户号码和ICCID不能为空",Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject param=new JSONObject();
        param.put("codes","CAN_DELAY_DAYS");
        param.put("msisdn",msisdn);
        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/iccid/getAmountByParentCode",param,new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject data = appData.getData();
                int postponeDays = -1;
                // postponeDays stays -1 when "maxDay" is missing or empty. For example, maxDay 5
                // opens the postpone screen, maxDay 0 shows the limit-reached toast, and a missing
                // value shows the empty-value toast.
                if(isValueOK(data,"maxDay")){
                    postponeDays = data.getIntValue("maxDay");
                }
                if(postponeDays >0){
                    PostponeOpenActivity.actionStart(getActivity(),iccid,msisdn);
                    
                } else if(postponeDays == 0) {
                    Toast.makeText(getActivity(), "已达最大可延期天数，无法继续延期", Toast.LENGTH_SHORT).show();
                } else {
                        Toast.makeText(getActivity(), "最大可延期天数不能为空", Toast.LENGTH_SHORT).show();

                }

            }
        });
    }

    /**
     * 开户记录获取
     */
    private void openUserAuditLog(String iccid, String msisdn) {
        // Requests up to 100 records from page 1 only, filtered to order types "3,5".
        JSONObject param = new JSONObject();
        param.put("iccid",iccid);
        param.put("msisdn",msisdn);
        param.put("showCount",100);
        param.put("currentPage",1);
        param.put("orderTypeArrays","3,5");
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        // The record list is cleared before the request, so the dialog never shows a previous
        // row's records together with new ones.
        openTxtDataEmpty.setVisibility(View.GONE);
        openOrderModelList.clear();
        openAdapter.notifyDataSetChanged();
        commonPresenter.requestPost("/app/openaccount/newListOpenAccount", param, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> appData) {
                super.doSuccess(context, appData);
                List<JSONObject> data = appData.getData();
                if (data != null && data.size() > 0) {
                    // The list was emptied before the request, so inserting at 0 gives the
                    // response order; all records come in one page, so loading more is closed at
                    // once.
                    openOrderModelList.addAll(0,data);
                    openSmartRefresh.finishLoadMoreWithNoMoreData();
                    openSmartRefresh.setVisibility(View.VISIBLE);
                    openTxtDataEmpty.setVisibility(View.GONE);
                } else {
                    openTxtDataEmpty.setVisibility(View.VISIBLE);
                    openTxtDataEmpty.setText("无相关开户订单信息");
                    openSmartRefresh.setVisibility(View.GONE);
                }
                // 刷新显示，数据显示
                openAdapter.notifyDataSetChanged();
                // The dialog appears only after a successful response; if the request fails, it is
                // never shown.
                dialogPlus.show();
            }
        });
    }

    /**
     * Row whose records the dialog last loaded, compared by object identity in the open-log click
     * handler.
     */
    JSONObject currentJson = null;

    /**
     * Fields are filled by the generated _ViewBinding class from the row layout ids.
     */
    class IccidOrderViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
        @BindView(R.id.txt_iccid)
        TextView txtIccid;
        @BindView(R.id.txt_status)
        TextView txtStatus;
        @BindView(R.id.txt_msisdn)
        TextView txtMsisdn;
        @BindView(R.id.txt_write_time)
        TextView txtWriteTime;
        @BindView(R.id.txt_last_active_time)
        TextView txtLastActiveTime;
        @BindView(R.id.txt_remark)
        TextView txtRemark;
        @BindView(R.id.btn_rewrite_card)
        Button btnRewriteCard;
        @BindView(R.id.btn_write_card_sure)
        Button btnWriteCardSure;
        @BindView(R.id.btn_show_qr_code)
        Button btnShowQrCode;
        @BindView(R.id.btn_send_order)
        Button btnSendOrder;
        @BindView(R.id.btn_to_open)
        Button btnToOpen;
        @BindView(R.id.btn_to_postpone)
        Button btnPostpone;
        @BindView(R.id.btn_show_open_log)
        Button btnShowOpenLog;

        public IccidOrderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Rows are recycled, so each visibility and most texts are set in both branches. Click
         * listeners capture this row's jsonObject, so they act on the row currently bound.
         */
        @Override
        protected void onBind(JSONObject jsonObject) {
            if (jsonObject.containsKey("msisdn") && !StringUtil.isEmpty(jsonObject.getString("msisdn"))) {
                txtMsisdn.setText(jsonObject.getString("msisdn"));
            } else {
                txtMsisdn.setText("");
            }
            // When "iccid" is missing or empty, the text view is left unchanged.
            if (jsonObject.containsKey("iccid") && !StringUtil.isEmpty(jsonObject.getString("iccid"))) {
                txtIccid.setText(jsonObject.getString("iccid"));
            }

            // Times arrive as epoch milliseconds and are formatted as year-month-day
            // hour:minute:second.
            if (jsonObject.containsKey("writeTime") && jsonObject.getLong("writeTime") != null) {
                txtWriteTime.setText("写卡时间：" + DateUtil.parseDate2Forat(new Date(jsonObject.getLong("writeTime")), "yyyy-MM-dd HH:mm:ss"));

            } else {
                txtWriteTime.setText("");
            }
            if (jsonObject.containsKey("endWithOpen") && jsonObject.getLong("endWithOpen") != null) {
                txtLastActiveTime.setVisibility(View.VISIBLE);
                txtLastActiveTime.setText("激活到期时间：" + DateUtil.parseDate2Forat(new Date(jsonObject.getLong("endWithOpen")), "yyyy-MM-dd HH:mm:ss"));
            } else {
                txtLastActiveTime.setVisibility(View.GONE);
            }
            txtStatus.setText(IccidStatus.getValue(jsonObject.getInteger("status")));
            if (jsonObject.containsKey("remark")) {
                txtRemark.setText(jsonObject.getString("remark"));
            } else {
                txtRemark.setText("");
            }
            Integer status = jsonObject.getInteger("status");
            // The rewrite button needs all three conditions. resetFlag must equal 11, status must
            // be BIND_SUCCESS or HAS_ACTIVE, and mno must be present and not 3. For example,
            // resetFlag 11 with mno 3 keeps it hidden.
            if (jsonObject.containsKey("resetFlag") && (jsonObject.getInteger("resetFlag") != null && 11 == jsonObject.getInteger("resetFlag").intValue())
            && (IccidStatus.BIND_SUCCESS.getKey().equals(status) || IccidStatus.HAS_ACTIVE.getKey().equals(status))
            && (jsonObject.containsKey("mno") && (jsonObject.getInteger("mno") != null && 3 != jsonObject.getInteger("mno").intValue()))){
                btnRewriteCard.setVisibility(View.VISIBLE);
            } else {
                btnRewriteCard.setVisibility(View.GONE);
            }

            // The listener is attached even when the button is hidden; it opens a confirmation
            // dialog before any request.
            btnRewriteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reWriteDialog(jsonObject.getString("iccid"));
                }
            });

            if (IccidStatus.WAIT_TO_AUDIT_WRITE_RESULT.getKey().equals(status)){
                btnWriteCardSure.setVisibility(View.VISIBLE);
            } else {
                btnWriteCardSure.setVisibility(View.GONE);
            }

            btnWriteCardSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WhiteCardWriteResultAuditActivity.show(getActivity(),jsonObject);
                }
            });

            // The listener is attached only when canActive is true; a hidden button keeps whatever
            // listener an earlier binding set.
            if (jsonObject.containsKey("canActive") && jsonObject.getBoolean("canActive")){
                btnToOpen.setVisibility(View.VISIBLE);
                btnToOpen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        checkIccidToOpen(jsonObject.getString("iccid"));

                    }
                });
            }else {
                btnToOpen.setVisibility(View.GONE);
            }
            if (jsonObject.containsKey("canDelay") && jsonObject.getBoolean("canDelay")){
                btnPostpone.setVisibility(View.VISIBLE);
                btnPostpone.setOnClickListener(view -> {
                    // Missing or empty values become "", which requestPostponeOptions rejects with
                    // a toast.
                    String iccid = isValueOK(jsonObject,"iccid") ? jsonObject.getString("iccid") : "";
                    String msisdn = isValueOK(jsonObject,"msisdn") ? jsonObject.getString("msisdn") : "";
                    requestPostponeOptions(iccid,msisdn);
                });
            }else {
                btnPostpone.setVisibility(View.GONE);
            }
            if(jsonObject.containsKey("canSend") && jsonObject.getBoolean("canSend")){
                btnSendOrder.setVisibility(View.VISIBLE);
                btnSendOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnlineOpenSendOrderActivity.show(getActivity(), jsonObject.getString("iccid"));
                    }
                });
            } else {
                btnSendOrder.setVisibility(View.GONE);
            }
            if(jsonObject.containsKey("canQrCode") && jsonObject.getBoolean("canQrCode")) {
                btnShowQrCode.setVisibility(View.VISIBLE);
                btnShowQrCode.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnlineOpenQrCodeActivity.show(getActivity(), jsonObject.getString("saleCode"),true);

                    }
                });
            } else {
                btnShowQrCode.setVisibility(View.GONE);
            }
            // The open-log button also shows whenever the row has an "msisdn" key, even an empty
            // one, whatever the status.
            if (IccidStatus.NEED_TO_ACTIVE.getKey().equals(status) || IccidStatus.ACTIVE_DOING.getKey().equals(status)
                    || IccidStatus.HAS_ACTIVE.getKey().equals(status) || IccidStatus.ACTIVE_FAILURE.getKey().equals(status)
                    || IccidStatus.NOT_TO_OPEN_RECYCLER.getKey().equals(status) || jsonObject.containsKey("msisdn")){
                btnShowOpenLog.setVisibility(View.VISIBLE);
            } else {
                btnShowOpenLog.setVisibility(View.GONE);
            }

            btnShowOpenLog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A second click on the same row shows the dialog that was already built,
                    // without fetching again, while it holds records. Otherwise the dialog is
                    // rebuilt and the records are requested.
                    if(currentJson == jsonObject && !openOrderModelList.isEmpty()){
                        dialogPlus.show();
                    }else{
                        // currentJson is set before the request. If the request fails, the record
                        // list stays empty, so the next click on this row fetches again.
                        currentJson = jsonObject;
                        showItemOrder(jsonObject.getString("iccid"), jsonObject.getString("msisdn"));
                    }
                }
            });
        }
    }

    /**
     * The response data gets the white-card-choice order type added under the open-order-type key,
     * then goes to the number-choice screen.
     */
    private void checkIccidToOpen(String iccid) {
        JSONObject param = new JSONObject();
        param.put("iccid", iccid);
        loadProgressDialog.setMessage("信息校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/iccid/iccidContinueOpen", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject data = appData.getData();
                data.put(Contant.OPEN_USER_ORDER_TYPE.getKey(),OpenOrderTypeContant.WHITE_CARD_CHOICE.getKey());
                ChoiceNumberOpenTypeActivity.show(getActivity(), data);
            }
        });
    }

    /**
     * The rewrite request is sent only after the user confirms in this dialog.
     */
    private void reWriteDialog(String iccid) {
        new MessageDialog.Builder(getActivity())
                .setTitle("继续写卡ICCID:" + iccid)
                .setMessage("1.点击确认后请操稍等片刻确认插卡手机是否出现“蓝鲸移动欢迎您”的提示语(代表写卡成功)\n" +
                        "2.如重写卡5次后插卡手机仍无提示语,请联系客服进行补卡。")
                .setSureButton("确定", view -> {
                    requestReWrite(iccid);
                })
                .create()
                .show();
    }

    /**
     * Sends the ICCID to the rewrite endpoint and shows a success toast; the list is not refreshed
     * afterwards.
     */
    private void requestReWrite(String iccid) {
        JSONObject param = new JSONObject();
        param.put("iccid",iccid);
        loadProgressDialog.setMessage("信息提交中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/reWriteCard", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                App.showToast(R.string.label_re_write_card_do_success);
            }
        });
    }

    /**
     * Every row uses the same cell layout, whose resource id also serves as the single view type.
     */
    class IccidOrderAdapter extends RecyclerAdapter<JSONObject> {
        public IccidOrderAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> adapterListener) {
            super(dataList, adapterListener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new IccidOrderViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.iccid_order_list_cell;
        }
    }

    /**
     * Rebuilds the three filter entries, with values "1", "2" and "3", and a new bottom dialog on
     * each call. Choosing an entry dismisses the dialog, stores its value in dataStatus, shows its
     * name on the filter label and refreshes from page 1.
     */
    private void showFilterChoiceDialog(){

        dataList = new ArrayList<>();
        itemData = new JSONObject();
        itemData.put("name","全部");
        itemData.put("value","1");
        dataList.add(itemData);
        itemData = new JSONObject();
        itemData.put("name","预约下单");
        itemData.put("value","2");
        dataList.add(itemData);
        itemData = new JSONObject();
        itemData.put("name","待发货");
        itemData.put("value","3");
        dataList.add(itemData);

        rListAdapter = new RViewUniversalBaseAdapter<JSONObject>(dataList, R.layout.layout_item_text_common) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                itemData = dataList.get(position);
                holder.setText(R.id.Layout_Item_Text_Common_tvContent, getJsonValue(itemData, "name"));
                // The row position is stored as the view tag so the click handler can read back
                // which entry was chosen.
                holder.setTag(R.id.Layout_Item_Text_Common_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_Text_Common_lLayoutRoot, view -> {
                    try {
                        int clickPosition = (int) view.getTag();
                        if (null != bottomDialog) {
                            bottomDialog.dismiss();
                        }
                        // The chosen entry's value string is converted to an int and becomes the
                        // dataStatus sent with the next query.
                        dataStatus= DataTypeUtils.stringConvertToInt(getJsonValue(dataList.get(clickPosition), "value"));
                        tvFilter.setText(getJsonValue(dataList.get(clickPosition), "name"));
                        qryIccidOrderLog("refresh",0);
                    }catch(Exception e){
                    }
                });
            }
        };
        MyListBottomDialog.Builder builder = new MyListBottomDialog.Builder(mContext);
        builder.setTitle("筛选条件");
        builder.setLayoutManager(new LinearLayoutManager(mContext));
        builder.setOrderListAdapter(dataList, rListAdapter);
        bottomDialog = builder.create();
        bottomDialog.show();


    }

    /**
     * Returns "" for a null object, a missing key or a null value, so the result can be shown or
     * compared without a null check.
     */
    private String getJsonValue(JSONObject json, String name){

        if(null!=json && json.containsKey(name) && json.getString(name)!=null){
            return json.getString(name);
        }

        return "";
    }

    /**
     * True only when the key is present with a non-empty string value. For example, "iccid": ""
     * gives false, and so does a missing key.
     */
    public boolean isValueOK(JSONObject json,String name){

        if((null != json) && json.containsKey(name) && json.getString(name)!=null && (!json.getString(name).equals(""))){
            return true;
        }
        return false;
    }


}
