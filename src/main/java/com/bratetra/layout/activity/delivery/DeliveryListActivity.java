/*
 * Shows the user's delivery entries in a paged, pull-to-refresh list loaded from
 * /app/channelDelivery/qryList. In pick mode it returns the tapped entry as JSON text. The static
 * startPageType is set by show (2, browse) or showForResult (1, pick) before the activity starts,
 * and the title, item clicks and finishView all read it. initWidget builds the listeners, and
 * initData creates the paging state and adapter, then loads the first page. qryList either resets
 * to page 1 and clears the list ("refresh") or appends the next page ("more"). The add button
 * opens DeliveryAddActivity, and a successful add triggers a refresh.
 */
package com.bratetra.layout.activity.delivery;

import android.app.Activity;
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
import com.bratetra.widget.RadiusCornersButton;
import com.bratetra.widget.adapter.DeliveryAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DeliveryListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    @BindView(R.id.btn_add)
    RadiusCornersButton btnAdd;

    /**
     * Static, so every instance shares it and the most recent launch decides the mode. It starts
     * at 1, so the activity is in pick mode until show sets 2.
     */
    static int startPageType = 1;

    List<JSONObject> dataList = null;
    AppPage appPage = null;
    DeliveryAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    int requestAddCode = 1;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_delivery_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (startPageType == 1) {
            txtBarTitle.setText("请选择收货信息");
        } else {
            txtBarTitle.setText("收货信息");
        }

        linearBarBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);

        // This list object is handed to the adapter in initData, so later changes must mutate it
        // in place for the notify calls to match.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Taps are acted on only in pick mode; in browse mode they do nothing.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
                if (startPageType == 1) {
                    JSONObject json = (JSONObject) data;
                    finishView(json);
                }
            }
        };
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation ends after a fixed 2000 ms, whether or not the request has
                // returned by then.
                refreshLayout.finishRefresh(2000);
                qryList("refresh");
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page number is advanced before the request, and doSuccess then replaces
                // appPage with the page the server reports.
                appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshLayout.finishLoadMore(2000);
                qryList("more");
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (appPage == null) {
            appPage = new AppPage();
        }
        adapter = new DeliveryAdapter(this, dataList, adapterListener);
        recyclerView.setAdapter(adapter);

        // The first load uses "more" so its rows are appended to the empty list without resetting
        // the page first.
        qryList("more");
    }

    private void qryList(final String operateType) {
        // Refresh empties the list and notifies the adapter immediately, so the old rows disappear
        // while the request is in flight.
        if ("refresh".equals(operateType)) {
            appPage.setCurrentPage(1);

            dataList.clear();
            adapter.notifyDataSetChanged();
        }
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("showCount", appPage.getShowCount());
        jsonParam.put("currentPage", appPage.getCurrentPage());

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channelDelivery/qryList", jsonParam, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(final Context c) {
                super.afterFirstExecute(c);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(final Context c, final AppData<List<JSONObject>> model) {
                super.doSuccess(c, model);
                int position = -1;
                List<JSONObject> list = model.getData();
                // From here on, paging state is whatever the server returned, so the next
                // load-more counts from the server's currentPage.
                appPage = model.getPage();
                if (list != null) {
                    if ("refresh".equals(operateType)) {
                        if(model.getPage().getTotalResult() > 0) {
                            position = 0;
                        }
                        // The list was cleared when the refresh began, so inserting at index 0
                        // places the fresh page first.
                        dataList.addAll(0, list);
                    } else if ("more".equals(operateType)) {
                        // The insert starts at the old size; for example, with 10 rows and 10 new
                        // ones, the new rows become positions 10 to 19.
                        if (model.getPage().getTotalResult() > 0) {
                            position = dataList.size();
                            dataList.addAll(list);
                        }

                        // For example, when the loaded page is 3 of 3, the footer switches to
                        // no-more-data and further pull-ups stop loading.
                        if (model.getPage().getTotalPage() == model.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                // Empty-state visibility depends on the whole accumulated list, not just the page
                // that just arrived.
                if (dataList.size() > 0) {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_data_empty_waring);
                }

                // position stays -1 when the reply has no list or totalResult is 0, so no insert
                // notification is sent.
                if (position != -1) {
                    adapter.notifyItemRangeInserted(position, list.size());
                }
            }
        });
    }

    private void finishView(JSONObject data) {
        // In browse mode no result is set; the screen simply finishes.
        if (startPageType == 1) {
            Intent intent = getIntent();
            if (data != null) {
                // The chosen entry is returned as JSON text under the "data" extra, and the caller
                // must parse it back.
                intent.putExtra("data", data.toJSONString());
                setResult(Activity.RESULT_OK, intent);
            } else {
                setResult(Activity.RESULT_CANCELED, intent);
            }
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        switch (vid) {
            case R.id.linear_bar_back: {
                finishView(null);
                break;
            }
            case R.id.btn_add: {
                DeliveryAddActivity.showForResult(this, requestAddCode);
                break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A saved entry triggers a full reload from page 1, so it appears wherever the server
        // orders it.
        if (requestCode == requestAddCode && resultCode == Activity.RESULT_OK) {
            qryList("refresh");
        }
    }

    public static void show(Context context) {
        // The mode is written to the shared static before starting the activity, so initWidget
        // reads 2.
        startPageType = 2;
        Intent intent = new Intent(context, DeliveryListActivity.class);
        context.startActivity(intent);
    }

    public static void showForResult(Activity activity, int requestCode) {
        // Pick mode is set here so that tapping an item returns it to the caller with this
        // requestCode.
        startPageType = 1;
        Intent intent = new Intent();
        intent.setClass(activity, DeliveryListActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }
}
