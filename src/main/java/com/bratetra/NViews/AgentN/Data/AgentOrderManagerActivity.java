/*
 * Shows a searchable list of an agent's account-opening orders, fetched from one of two server
 * paths chosen by the "fromType" launch extra. initWidget reads the extra and wires the clicks;
 * initData sets up the search field, builds the adapter over the shared dataList and starts the
 * first load. Each load, whether initial or from the search button, clears dataList, posts the
 * typed number to the waitAudit or failAudit path, appends the returned array, and switches
 * between the list and the empty layout. Tapping a row opens DetailInfoOfListItemActivity with
 * label and value arrays built from that row's JSON.
 */
package com.bratetra.NViews.AgentN.Data;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AgentN.Home.DetailInfoOfListItemActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

import java.util.ArrayList;
import java.util.List;

public class AgentOrderManagerActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Agent_Order_Manager_etContent)
    MyEditText etContent;
    @BindView(R.id.Agent_Order_Manager_tvSearch)
    TextView tvSearch;
    @BindView(R.id.Agent_Order_Manager_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.Agent_Order_Manager_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Agent_Order_Manager_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * Set from the "fromType" extra in initWidget. 0 selects the waitAudit path and the package
     * label; any other value selects failAudit and the reject-reason label. Row taps open details
     * only for 0 or 1.
     */
    private int fromType = 0; /** 0：待审核订单 1:审核未通过 */
    private Context mContext;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Backing list shared by the adapter and both request callbacks. It is created in
     * dataListSetAdapter, so refreshDataList must not run before that.
     */
    private List<JSONObject> dataList;
    /**
     * Holds the row most recently bound in bindView; the click handler does not use it and rereads
     * the row from dataList by the view's tag.
     */
    private JSONObject dataBean;

    /**
     * Stores the type under the same "fromType" key that initWidget reads, where 0 is the default
     * when the extra is absent.
     */
    public static void actionStart(Context context, int fromTyp) {
        Intent intent = new Intent(context, AgentOrderManagerActivity.class);
        intent.putExtra("fromType", fromTyp);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_agent_order_manager;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        this.fromType = getIntent().getIntExtra("fromType", 0);
        this.ivGoBack.setOnClickListener(this::onClick);
        this.tvSearch.setOnClickListener(this::onClick);

        // LinearLayoutManager with no orientation argument lays the rows out vertically.
        this.rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        this.tvTitle.setText(this.fromType == 0 ? "待审核订单" : "审核未通过");
        this.etContent.setEditTextHint("请输入开户号码");
        // Entry is limited to 11 numeric characters, and the text becomes the msisdn filter sent
        // by both requests.
        this.etContent.setInputLength(11);
        this.etContent.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);

        /** 初始化适配器 */
        dataListSetAdapter();
        // dataListSetAdapter must run first, because refreshDataList clears dataList and notifies
        // the adapter, and both are null before then.
        refreshDataList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Agent_Order_Manager_tvSearch:
                // Search reruns the whole server load with the current field text; there is no
                // filtering on the client.
                refreshDataList();
                break;
        }
    }

    private void dataListSetAdapter() {
        this.dataList = new ArrayList<>();
        // Passes dataList itself. The code below changes dataList in place and calls
        // notifyDataSetChanged, rather than handing the adapter a new list.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) dataList, R.layout.layout_item_agent_order) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);

                holder.setText(R.id.Layout_Item_Agent_Order_tvPhoneNumber,
                        getJsonValue(dataBean, "msisdn"));
                String autoEndtime = getJsonValue(dataBean, "autoOpenEndTime");
                // The time line stays blank instead of showing a bare prefix when the field is
                // missing, because getJsonValue maps a missing or null value to "".
                holder.setText(R.id.Layout_Item_Agent_Order_tvTime, autoEndtime.equals("") ? "" : "激活到期：" + autoEndtime);

                holder.setText(R.id.Layout_Item_Agent_Order_tvLabel1, "开户渠道");
                holder.setText(R.id.Layout_Item_Agent_Order_tvContent1,
                        getJsonValue(dataBean, "channelNameLevel3"));
                // The second label and content pair switches with fromType. For example, fromType
                // 0 shows productName and fromType 1 shows executeResult.
                holder.setText(R.id.Layout_Item_Agent_Order_tvLabel2, fromType == 0 ? "开户套餐" : "驳回原因");
                holder.setText(R.id.Layout_Item_Agent_Order_tvContent2,
                        fromType == 0 ? getJsonValue(dataBean, "productName") : getJsonValue(dataBean, "executeResult"));

                // The position is stored as a tag on the row root, and the click listener reads
                // the index back from the clicked view.
                holder.setTag(R.id.Layout_Item_Agent_Order_lLayoutRoot, position);
                holder.setOnClickListener(R.id.Layout_Item_Agent_Order_lLayoutRoot, v -> {
                    try{
                        int index = (Integer) v.getTag();

                        String msisdnInfo = getJsonValue(dataList.get(index), "msisdn");
                        String channelLevelInfo3 = getJsonValue(dataList.get(index), "channelNameLevel3");
                        String productNameInfo = getJsonValue(dataList.get(index), "productName");
                        String autoOpenEndTimeInfo = getJsonValue(dataList.get(index), "autoOpenEndTime");
                        String executeResultInfo = getJsonValue(dataList.get(index), "executeResult");

                        // Labels and values are parallel arrays of equal length. Type 1 adds a
                        // fifth pair for executeResult, and any other type opens nothing.
                        if (fromType == 0) {
                            DetailInfoOfListItemActivity.actionStart(mContext,
                                    new String[]{"开户号码", "开户渠道", "开户套餐", "激活到期时间"},
                                    new String[]{msisdnInfo, channelLevelInfo3, productNameInfo,
                                    autoOpenEndTimeInfo});
                        } else if (fromType == 1) {
                            DetailInfoOfListItemActivity.actionStart(mContext,
                                    new String[]{"开户号码", "开户渠道", "开户套餐", "激活到期时间", "驳回原因"},
                                    new String[]{msisdnInfo, channelLevelInfo3, productNameInfo,
                                            autoOpenEndTimeInfo, executeResultInfo});
                        }
                    }catch (Exception e) {
                        // Any failure, such as a tag that is not an Integer or an index outside
                        // dataList, is only printed, so the tap has no visible effect.
                        e.printStackTrace();
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Loads pending orders in one request: page 1 with showCount 10000, and no further pages are
     * fetched. Results are appended, so this relies on refreshDataList having cleared dataList
     * first.
     */
    private void requestOrderUndoRecordList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", etContent.getEditText());
        jsonObject.put("currentPage", 1);
        jsonObject.put("showCount", 10000);

        // The dialog shown here is dismissed in afterFirstExecute, not in doSuccess.
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/cumulative/orderList/waitAudit", jsonObject, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> bean) {
                super.doSuccess(context, bean);
                JSONObject dataBean = bean.getData();

                // When data is null, neither the count nor the visibility changes, which leaves
                // the zero count set by refreshDataList.
                if(dataBean != null) {
                    if(dataBean.getJSONArray("waitAudit") != null) {
                        dataList.addAll(dataBean.getJSONArray("waitAudit").toJavaList(JSONObject.class));
                        dataListAdapter.notifyDataSetChanged();
                    }

                    // The count and visibility follow dataList's size. For example, 3 returned
                    // rows show "3" with the list visible; 0 rows hide the list and show
                    // rLayoutEmpty.
                    tvTotalNum.setText(dataList.size()+"");
                    if(dataList.size() > 0) {
                        rViewData.setVisibility(View.VISIBLE);
                        rLayoutEmpty.setVisibility(View.GONE);
                    } else {
                        rViewData.setVisibility(View.GONE);
                        rLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Same flow as requestOrderUndoRecordList, but it posts to the failAudit path and reads the
     * "failAudit" array.
     */
    private void requestOrderRefuseRecordList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", etContent.getEditText());
        jsonObject.put("currentPage", 1);
        jsonObject.put("showCount", 10000);

        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/cumulative/orderList/failAudit", jsonObject, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> bean) {
                super.doSuccess(context, bean);
                JSONObject dataBean = bean.getData();

                if(dataBean != null) {
                    if(dataBean.getJSONArray("failAudit") != null) {
                        dataList.addAll(dataBean.getJSONArray("failAudit").toJavaList(JSONObject.class));
                        dataListAdapter.notifyDataSetChanged();
                    }

                    tvTotalNum.setText(dataList.size()+"");
                    if(dataList.size() > 0) {
                        rViewData.setVisibility(View.VISIBLE);
                        rLayoutEmpty.setVisibility(View.GONE);
                    } else {
                        rViewData.setVisibility(View.GONE);
                        rLayoutEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Single entry point for every load. It clears the rows and resets the count before the
     * request, so stale data is gone while the request runs. It then picks the path by fromType,
     * and any non-zero value picks failAudit.
     */
    private void refreshDataList() {
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        tvTotalNum.setText(dataList.size() + "");

        if(this.fromType == 0) {
            requestOrderUndoRecordList();
        } else {
            requestOrderRefuseRecordList();
        }
    }

    /**
     * 从JSONObject中获取指定key的value数据
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" when the object is null, the key is missing or the value is null, so callers
        // can compare with equals("") and call setText without null checks.
        if(jsonObject != null && jsonObject.containsKey(key)) {
            if(jsonObject.getString(key) != null) {
                return jsonObject.getString(key);
            }
        }
        return "";
    }

}
