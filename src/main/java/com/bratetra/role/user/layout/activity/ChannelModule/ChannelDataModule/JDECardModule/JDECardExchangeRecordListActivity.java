/*
 * Shows a paged list of exchange records, filtered by the phone number typed in the search box,
 * and opens the detail screen for a tapped record. Pages of pageSize items are requested through
 * the presenter. Replies arrive in requestExchangeRecordListSuccess or
 * requestExchangeRecordListFailed, which append to cardList and switch between the list and the
 * empty view. isRequesting allows one list request in flight at a time; a refresh made meanwhile
 * clears the list at once and sets refreshQueued, so the next reply is dropped and page 1
 * requested instead. cardList is the instance the adapter holds, so it is cleared and filled in
 * place.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.IEnergyExchangeContract;
import com.bratetra.role.user.mvp.presenter.ChannelEnergyExchangePresenter;
import com.bratetra.widget.MyEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

//《兑换记录列表》
public class JDECardExchangeRecordListActivity extends BaseMvpActivity<ChannelEnergyExchangePresenter>
        implements IEnergyExchangeContract.IView, View.OnClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.JD_ECard_Exchange_Record_List_etSearchContent)
    MyEditText etSearchContent;

    @BindView(R.id.JD_ECard_Exchange_Record_List_tvSearch)
    TextView tvSearch;

    @BindView(R.id.JD_ECard_Exchange_Record_List_SRLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.JD_ECard_Exchange_Record_List_rViewData)
    RecyclerView rViewData;

    @BindView(R.id.JD_ECard_Exchange_Record_List_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    private List<JSONObject> cardList;
    private JSONObject cardBean;
    private RViewUniversalBaseAdapter<JSONObject> cardListAdapter;

    private Context mContext;
    /**
     * 1-based page to request next; load-more raises it and a failed later page lowers it again.
     */
    private int pageIndex = 1;
    /**
     * A reply shorter than this marks the last page and turns load-more off.
     */
    private int pageSize = 30;
    /**
     * True while a list request has no reply yet; a refresh asked for meanwhile waits in refreshQueued.
     */
    private boolean isRequesting = false;
    private boolean refreshQueued = false;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, JDECardExchangeRecordListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        ivGoBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore);

        etSearchContent.setEditTextHint("请输入兑换手机号");
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("兑换记录");

        cardListSetAdapter();
        // The flag is raised before the first request, so a pull or search made before its reply
        // is queued instead of sent alongside it.
        isRequesting = true;
        requestCardExchangeRecordList();
    }

    private void requestCardExchangeRecordList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("currentPage", pageIndex);
        jsonObject.put("showCount", pageSize);
        // The search text is read as each request is built, so a queued refresh uses whatever the
        // box holds when it is finally sent.
        jsonObject.put("telPhone", etSearchContent.getEditText());
        mPresenter.requestExchangeRecordList(jsonObject);
    }

    // 重新下拉刷新
    private void refreshInfoList() {
        // The list is reset at once even when the request must wait, so old rows disappear
        // immediately; load-more is re-enabled because an earlier short page may have turned it
        // off.
        smartRefreshLayout.setEnableLoadMore(true);
        pageIndex = 1;
        cardList.clear();
        cardListAdapter.notifyDataSetChanged();
        if (isRequesting) {
            refreshQueued = true;
            return;
        }
        isRequesting = true;
        requestCardExchangeRecordList();
    }

    /**
     * Called on every list reply; if a refresh waited for it, the reply is dropped and page 1 is requested.
     */
    private boolean resendQueuedRefresh() {
        // Example: page 2 is in flight and the user searches; the page 2 reply arrives with
        // refreshQueued set, so it is ignored, isRequesting stays true and page 1 is requested
        // with the current search text.
        if (!refreshQueued) {
            isRequesting = false;
            return false;
        }
        refreshQueued = false;
        requestCardExchangeRecordList();
        return true;
    }

    private void cardListSetAdapter() {
        cardList = new ArrayList<>();
        cardListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) cardList, R.layout.layout_item_exchange_record) {
            @Override
            public void bindView(ViewHolder holder, final int position) {
                // cardBean is a shared field overwritten on every bind, so it only holds the row
                // being bound at that moment.
                cardBean = cardList.get(position);

                holder.setImageURLN(R.id.Layout_Item_Exchange_Record_ivCardThumb, "https://images.example/resources/" + getJsonValue(cardBean, "cardImage"), R.mipmap.img_jd_card_thumb);
                holder.setText(R.id.Layout_Item_Exchange_Record_tvFaceValue, "￥" + getJsonValue(cardBean, "cardFace"));
                holder.setText(R.id.Layout_Item_Exchange_Record_tvOrderNO, "订单编号：" + getJsonValue(cardBean, "orderNum"));
                holder.setText(R.id.Layout_Item_Exchange_Record_tvTime, getJsonValue(cardBean, "time"));
                holder.setText(R.id.Layout_Item_Exchange_Record_tvCardTitle, getJsonValue(cardBean, "cardName"));
                holder.setText(R.id.Layout_Item_Exchange_Record_tvPhoneNumber, "手机号：" + getJsonValue(cardBean, "phone"));
                holder.setText(R.id.Layout_Item_Exchange_Record_tvEnergyValue, "消耗能量值：" + getJsonValue(cardBean, "useScore"));

                // The position is stored as a tag at bind time and read back on click; any
                // exception while reading it or fetching the row, for example an index that no
                // longer exists after a refresh, is swallowed and the tap does nothing.
                holder.setTag(R.id.Layout_Item_Exchange_Record_btnDetail, position);
                holder.setOnClickListener(R.id.Layout_Item_Exchange_Record_btnDetail, view -> {
                    try {
                        int index = (int) view.getTag();
                        goJDECardExchangeDetailActivity(cardList.get(index));
                    } catch (Exception e) {
                    }
                });
            }
        };
        rViewData.setAdapter(cardListAdapter);
    }

    private void goJDECardExchangeDetailActivity(JSONObject jsonObject) {
        // The record's orderId becomes the detail screen's record id; a missing one is sent as an
        // empty string.
        JDECardExchangeRecordDetailActivity.actionStart(mContext, getJsonValue(jsonObject, "orderId"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.JD_ECard_Exchange_Record_List_tvSearch:
                refreshInfoList();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 全透明 并且显示黑色状态栏字体
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_jd_ecard_exchange_record;
    }

    @Override
    protected ChannelEnergyExchangePresenter createPresenter() {
        return new ChannelEnergyExchangePresenter();
    }

    @Override
    public void requestJDCardListSuccess(List<JSONObject> jsonObjectList) {

    }

    @Override
    public void requestJDCardListFailed() {

    }

    @Override
    public void requestJDCardDetailSuccess(JSONObject jsonObject) {

    }

    @Override
    public void submitJDCardExchangeSuccess(JSONObject jsonObject) {

    }

    @Override
    public void requestExchangeRecordListSuccess(List<JSONObject> jsonObjectList) {
        if (resendQueuedRefresh()) {
            return;
        }
        // For example 12 items with a page size of 30 means no further page, so load-more is
        // turned off; a last page of exactly 30 leaves it on, and the following empty page turns
        // it off.
        if (jsonObjectList.size() < pageSize) {
            smartRefreshLayout.setEnableLoadMore(false);
        }
        cardList.addAll(jsonObjectList);
        // The empty view appears only when no rows at all have been loaded, not when a later page
        // comes back empty.
        if (!cardList.isEmpty()) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            cardListAdapter.notifyDataSetChanged();
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestExchangeRecordListFailed() {
        if (resendQueuedRefresh()) {
            return;
        }
        // Undoes the increment from onLoadMore so the next load-more asks for the same page again;
        // a failed page 3 leaves pageIndex at 2. Page 1 is never lowered.
        if (pageIndex > 1) {
            pageIndex -= 1;
        }
        if (!cardList.isEmpty()) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            cardListAdapter.notifyDataSetChanged();
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestExchangeRecordDetailSuccess(JSONObject jsonObject) {

    }

    @Override
    public void submitSMSResendSuccess(JSONObject jsonObject) {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshInfoList();
        // The refresh indicator is closed at once, before any reply arrives; the data shows up
        // later through the list callbacks.
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // A load-more while a request is pending is ignored, so pageIndex advances only once per
        // reply; the indicator is closed either way.
        if (!isRequesting) {
            pageIndex += 1;
            isRequesting = true;
            requestCardExchangeRecordList();
        }
        smartRefreshLayout.finishLoadMore(true);
    }

    public String getJsonValue(JSONObject jsonObject, String key) {
        return jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null ? "" : jsonObject.getString(key);
    }

    /**
     * Returns 0 when the object is null or the key is absent, and otherwise fastjson's int value
     * for the key.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        return jsonObject == null || !jsonObject.containsKey(key) ? 0 : jsonObject.getIntValue(key);
    }
}
