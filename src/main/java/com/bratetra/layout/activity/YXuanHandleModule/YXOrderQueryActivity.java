/*
 * Shows a paged list of orders filtered by the name typed into the edit box. initWidget reads from
 * the launch intent which endpoint to call and wires the listeners; initData builds the adapter
 * and sends the first request. Search and pull-to-refresh reset to page 1 and empty the list
 * before requesting, while load-more advances pageIndex and appends the next page. Each response
 * adds rows to orderList, which the adapter reads directly, and handleOrderListVisible then
 * switches between the list and the empty view. Rows with status 2 show a button that copies the
 * phone number to the clipboard.
 */
package com.bratetra.layout.activity.YXuanHandleModule;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.adapter.RViewUniversalBaseAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * @desc 订单查询
 */
public class YXOrderQueryActivity extends BaseActivity implements View.OnClickListener,
        OnLoadMoreListener, OnRefreshListener {
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.YXOrderQuery_etContent)
    MyEditText etContent;
    @BindView(R.id.YXOrderQuery_tvSearch)
    TextView tvSearch;
    @BindView(R.id.YXOrderQuery_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.YXOrderQuery_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.YXOrderQuery_rViewOrderList)
    RecyclerView rViewOrderList;
    @BindView(R.id.YXOrderQuery_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    /**
     * orderList is the same list instance given to the adapter, so adding or clearing it and then
     * calling notifyDataSetChanged is how rows change.
     */
    private RViewUniversalBaseAdapter<JSONObject> orderListAdapter;
    private List<JSONObject> orderList;
    /**
     * Holds the row currently being bound; it is only meaningful inside bindView.
     */
    private JSONObject tempOrder;
    private Context mContext;

    /**
     * fromType 1 selects /app/h5liu/list; any other value, including 0 when the extra is absent,
     * uses /app/unicon/list.
     */
    private int fromType = 0;


    /**
     * One-based page number sent as currentPage, with pageSize sent as showCount; after two
     * load-mores pageIndex is 3.
     */
    private int pageIndex = 1;
    private int pageSize = 20;

    /**
     * The type passed here is read back as fromType in initWidget.
     */
    public static void actionStart(Context context, int type) {
        Intent intent = new Intent(context, YXOrderQueryActivity.class);
        intent.putExtra("fromType", type);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_yxuan_order_query;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        // Read here because initData's first request already depends on it.
        fromType = getIntent().getIntExtra("fromType", 0);

        rViewOrderList.setLayoutManager(new LinearLayoutManager(mContext));

        linearBarBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        txtBarTitle.setText("订单查询");
        etContent.setEditTextHint("请输入办理人真实姓名");
        // The adapter and orderList must exist before the first request, since its callback
        // appends to orderList.
        orderListSetAdapter();
        requestOrderList();
    }

    /**
     * The request body is built from the current edit-box text, so the search filter is whatever
     * is typed at the moment of the call; the progress dialog shown here is dismissed in
     * afterFirstExecute.
     */
    private void requestOrderList() {

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("certName", etContent.getEditText());
        jsonObject.put("showCount", pageSize);
        jsonObject.put("currentPage", pageIndex);

        loadProgressDialog.setMessage("请求中");
        loadProgressDialog.show();
        String url="/app/unicon/list";
        if(fromType==1){
            url="/app/h5liu/list";
        }
        commonPresenter.requestPost(url, jsonObject, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                if (data.getData() != null) {
                    // Appends instead of replacing; refreshOrderList clears the list first, so a
                    // new search starts from an empty list.
                    orderList.addAll((Collection) data.getData());
                }
                if (data.getPage() != null) {
                    tvTotalNum.setText(data.getPage().getTotalResult() + "");
                }
                handleOrderListVisible();
            }

            @Override
            public void doFailure(Context context, AppData<JSONObject> data, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, data, sharePreferenceHelper);
                // Undoes the increment made by onLoadMore so the next load-more asks for the same
                // page again; page 1 is never decremented.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                handleOrderListVisible();
            }
        });
    }


    private void orderListSetAdapter() {
        orderList = new ArrayList<>();
        orderListAdapter = new RViewUniversalBaseAdapter<JSONObject>(
                orderList, R.layout.layout_item_yx_order_list) {

            @Override
            public void bindView(ViewHolder viewHolder, int position) {
                tempOrder = orderList.get(position);
                // Defaults to 9 when status is missing or empty, so such rows take the not-handled
                // branch like any value other than 2.
                int status = 9;
                if (isValueOK(tempOrder, "status")) {
                    status = tempOrder.getIntValue("status");
                }
                if (status == 2) {
                    //已办理
                    viewHolder.setBackgroundDrawable(R.id.Layout_Item_Order_List_rLayoutRoot, getDrawable(R.drawable.item_card_white));
                    viewHolder.setImageResource(R.id.Layout_Item_Order_List_ivCompleteStatus, R.mipmap.icon_success_tr);
                    viewHolder.setVisibility(R.id.Layout_Item_Order_List_ivPhoneNumCopy, View.VISIBLE);

                } else {
                    //未办理
                    viewHolder.setBackgroundDrawable(R.id.Layout_Item_Order_List_rLayoutRoot, getDrawable(R.drawable.item_card_orange));
                    viewHolder.setImageResource(R.id.Layout_Item_Order_List_ivCompleteStatus, R.mipmap.icon_fail_tr);
                    viewHolder.setVisibility(R.id.Layout_Item_Order_List_ivPhoneNumCopy, View.GONE);
                }
                viewHolder.setText(R.id.Layout_Item_Order_List_tvName,
                        isValueOK(tempOrder, "certName") ? tempOrder.getString("certName") : "--");
                viewHolder.setText(R.id.Layout_Item_Order_List_tvPhoneNum,
                        isValueOK(tempOrder, "phone") ? tempOrder.getString("phone") : "--");
                viewHolder.setText(R.id.Layout_Item_Order_List_tvCreateDate,
                        isValueOK(tempOrder, "createTime") ? tempOrder.getString("createTime") : "--");

                // The row index goes on the button's tag, and the listener reads it from there
                // instead of tempOrder, which by click time refers to whichever row was bound
                // last.
                viewHolder.setTag(R.id.Layout_Item_Order_List_ivPhoneNumCopy, position);
                viewHolder.setOnClickListener(R.id.Layout_Item_Order_List_ivPhoneNumCopy, (v) -> {
                    try {
                        int positionT = (int) v.getTag();
                        // A row without a phone copies an empty string.
                        String phoneNumStrT = isValueOK(orderList.get(positionT), "phone") ? orderList.get(positionT).getString("phone") : "";
                        if (copyStr(phoneNumStrT)) {
                            Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ignored) {
                    }
                });
            }
        };
        rViewOrderList.setAdapter(orderListAdapter);
    }


    /**
     * 处理查询的订单列表显示
     */
    private void handleOrderListVisible() {
        // Only the non-empty branch notifies the adapter; when the list is empty the RecyclerView
        // is hidden.
        if (orderList.size() > 0) {
            rViewOrderList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            orderListAdapter.notifyDataSetChanged();
        } else {
            rViewOrderList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when json is non-null, the key exists and its string form is neither null nor
     * empty; a status of "" therefore counts as absent.
     */
    public boolean isValueOK(JSONObject json, String key) {
        return json != null && json.containsKey(key) && json.getString(key) != null && !json.getString(key).equals("");
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.YXOrderQuery_tvSearch:
                refreshOrderList();
                break;
            default:
                break;
        }

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        pageIndex++;
        requestOrderList();
        // The load-more indicator is finished right after the request is sent, not when the
        // response arrives; the progress dialog covers the wait.
        smartRefreshLayout.finishLoadMore(true);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshOrderList();
        smartRefreshLayout.finishRefresh(true);
    }

    private void refreshOrderList() {
        // The page is reset and the list emptied before requesting so the response fills a clean
        // list starting at page 1.
        pageIndex = 1;
        orderList.clear();
        orderListAdapter.notifyDataSetChanged();
        requestOrderList();
    }

    /**
     * 剪贴板复制内容
     */
    private boolean copyStr(String content) {
        // Any exception from the clipboard call makes this return false, so the success toast only
        // appears when the copy went through.
        try {
            ClipboardManager clipboardManager = (ClipboardManager) this.getSystemService(CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", content);
            clipboardManager.setPrimaryClip(clipData);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
