/*
 * Shows the user's blocked industry categories and opens the editor for them. On init it builds an
 * adapter over dataList, registers a local receiver and requests the first page of up to 100 items
 * through the presenter. requestInterceptDataListSuccess then replaces dataList with the
 * response's "remarks" array. The edit button shows a risk notice, and confirming it passes the
 * current list as JSON to InterceptTradeEditActivity. A save there broadcasts the finish action,
 * which the receiver turns into another refresh; pull-to-refresh does the same.
 */
package com.bratetra.role.user.layout.activity.InterceptSettingModule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpFragment;
import com.bratetra.role.user.mvp.contract.InterceptSettingModuleContract;
import com.bratetra.role.user.mvp.presenter.InterceptSettingModulePresenter;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InterceptTradeFragment extends BaseMvpFragment<InterceptSettingModulePresenter> implements View.OnClickListener, InterceptSettingModuleContract.IView, OnRefreshListener {


    @BindView(R.id.Intercept_Trade_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.Intercept_Trade_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Intercept_Trade_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Intercept_Trade_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Intercept_Trade_btnEdit)
    Button btnEdit;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Registered in initData and unregistered in onDestroyView, so the receiver lives only while
     * this view exists.
     */
    private MyActionFinishReceiver myActionFinishReceiver;

    private MyConfirmNDialog tipsDialog;

    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;

    /**
     * A scratch reference reused by bindView.
     */
    private JSONObject dataBean;


    @Override
    protected int getContextLayoutId() {
        return R.layout.fragment_intercept_trade;
    }


    @Override
    protected void initWidget(View rootView) {
        super.initWidget(rootView);

        mContext = getActivity();

        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);

        smartRefreshLayout.setOnRefreshListener(this);

        btnEdit.setOnClickListener(this);
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));

    }


    @Override
    protected void initData() {
        super.initData();

        // The adapter must exist before refreshDataList runs, because that method clears dataList
        // and notifies the adapter.
        dataListSetAdapter();

        registerReceiver();

        refreshDataList();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The null checks cover a view destroyed before initData registered the receiver.
        if (localBroadcastManager != null && myActionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(myActionFinishReceiver);
        }

    }


    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.bratetra.RECEIVER_INTERCEPT_TRADE_SELECT_FINISH");
        myActionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(myActionFinishReceiver, intentFilter);

    }

    /**
     * The action compared here must equal the one the edit screen sends after a save.
     */
    public class MyActionFinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.bratetra.RECEIVER_INTERCEPT_TRADE_SELECT_FINISH")) {
                refreshDataList();
            }
        }
    }

    private void goInterceptTradeEditPage() {

        // With nothing loaded, the edit page is never opened and only a toast is shown.
        if (dataList == null || dataList.size() == 0) {

            App.showToast("行业列表为空，无法编辑");
            return;
        }


        // The list travels as JSON text, so the editor works on its own parsed copy. This list
        // changes only through the refresh that follows a save.
        InterceptTradeEditActivity.actionStart(mContext, JSON.toJSONString(dataList));

    }


    private void dataListSetAdapter() {

        // The adapter is built on this exact list instance. Later code must clear and refill it,
        // not reassign the field.
        dataList = new ArrayList<>();

        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_intercept_trade) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);

                holder.setText(R.id.Layout_Item_Intercept_Trade_tvContent, getJsonValue(dataBean, "remarks"));

                // Status only toggles the marker's visibility. INVISIBLE keeps the marker's space,
                // so rows keep the same layout either way.
                if (getJsonValue(dataBean, "status").equals("1")) {
                    holder.setVisibility(R.id.Layout_Item_Intercept_Trade_ivStatus, View.VISIBLE);

                } else {
                    holder.setVisibility(R.id.Layout_Item_Intercept_Trade_ivStatus, View.INVISIBLE);
                }


            }
        };

        rViewData.setAdapter(dataListAdapter);
    }


    private void requestDataList() {

        JSONObject params = new JSONObject();
        // Only the first page, of at most 100 items, is requested, and no later pages are fetched.
        params.put("pageNo", 1);
        params.put("pageSize", 100);

        mPresenter.requestInterceptDataList(params, "/selectBlock");

    }

    /**
     * The list is cleared before the request, and each successful response replaces its contents,
     * so overlapping refreshes do not duplicate rows.
     */
    private void refreshDataList() {
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        requestDataList();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if (id == R.id.Intercept_Trade_btnEdit) {

            showTipsDialog("风险提示", "设置后，将对设置行业发送的所有短信进行防护。可能会影响通知提醒类、应急类等短信的正常接收。");

        }
    }

    @Override
    protected InterceptSettingModulePresenter createPresenter() {
        return new InterceptSettingModulePresenter();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshDataList();
        // Ends the refresh animation immediately, without waiting for the response.
        smartRefreshLayout.finishRefresh(true);
    }

    @Override
    public void modifyInterceptTradeSuccess(String json) {

    }

    @Override
    public void modifyInterceptNumberSuccess(String json) {

    }

    @Override
    public void requestInterceptDataListSuccess(JSONObject jsonObject) {

        // Clearing first means a response without a usable "remarks" array leaves the list empty
        // and shows the empty view.
        dataList.clear();

        if (jsonObject != null && jsonObject.containsKey("remarks")) {
            List<JSONObject> tempList = null;
            try {
                tempList = jsonObject.getJSONArray("remarks").toJavaList(JSONObject.class);

            } catch (Exception e) {
            }

            if (tempList != null && tempList.size() > 0) {

                // The header count comes from "optinTypeCount" in the response, not from the list
                // size. It is updated only when items arrive.
                tvTotalNum.setText("已屏蔽行业（" + jsonObject.getIntValue("optinTypeCount") + "）");

                dataList.addAll(tempList);

            }
        }

        if (dataList.size() > 0) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);

        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
        dataListAdapter.notifyDataSetChanged();

    }

    @Override
    public void requestInterceptDataListFailed(String errotMsg) {
        // On failure, dataList stays as refreshDataList cleared it; only the visibility changes.
        rViewData.setVisibility(View.GONE);
        rLayoutEmpty.setVisibility(View.VISIBLE);

    }

    @Override
    public void requestQuestionTypeSuccess(List<String> list) {

    }

    @Override
    public void submitInterceptFeedbackSuccess(String json) {

    }


    /**
     * Returns the value as a string, or an empty string when the object, key or value is missing.
     */
    private String getJsonValue(JSONObject jsonObj, String key) {
        if ((jsonObj != null) && jsonObj.containsKey(key) && (jsonObj.getString(key) != null)) {
            return jsonObj.getString(key);
        } else {
            return "";
        }
    }

    private void showTipsDialog(String title, String msg) {

        tipsDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle(title, getResources().getColor(R.color.color_mark))
                .setTitleTipsIconVisible(View.VISIBLE)
                .setMessage(msg, "确定")
                .setOnDialogConfirmListener(type -> {

                    // Only a callback type of 1 opens the editor.
                    if (type == 1) {

                        goInterceptTradeEditPage();

                    }

                })
                .create(true);

        tipsDialog.show();

    }
}
