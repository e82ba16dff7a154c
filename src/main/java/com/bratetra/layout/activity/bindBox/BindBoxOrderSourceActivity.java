/*
 * Lists the order-source rows the server returns for one "sid", with pull-to-refresh and load-more
 * gestures. initWidget sets up the title bar, the layout manager, the row spacing and the two
 * gesture listeners. initData attaches the adapter, resolves dataJson and starts the first query.
 * Each query posts the sid, puts the returned rows into the shared dataList and then shows either
 * the list or an empty-data message. The adapter and the response callback both work on the same
 * dataList instance, so the list is only ever cleared or extended in place.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.BindBoxOrderSourceAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the rows returned by /app/bindBox/qryOrderSource for the "sid" in dataJson. dataJson is
 * static and set by show(), and is restored from the launching Intent when it is not set.
 */
public class BindBoxOrderSourceActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    /**
     * The one list the adapter is built on; it is cleared and refilled in place so the adapter
     * never needs a new list reference.
     */
    List<JSONObject> dataList = null;
    /**
     * Written by show() (or restored from the launching Intent) and read on every query; it holds
     * whatever the most recent show() call passed in.
     */
    static JSONObject dataJson;
    /**
     * Created in initData and notified after every change to dataList.
     */
    BindBoxOrderSourceAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_order_source;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.EE3E55));
        toolBarLayout.setBackgroundColor(getResources().getColor(R.color.EE3E55));
        txtBarTitle.setText("盲盒号码信息");
        linearBarBack.setOnClickListener(this);

        // initData passes this list to the adapter, so it must exist before the adapter is
        // created; the check keeps an existing list instead of replacing it.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The click hook is empty, so tapping a row does nothing.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The pull animation ends after 2000 ms whether or not the request has answered,
                // and the query then runs in "refresh" mode, which clears the rows first.
                refreshLayout.finishRefresh(2000);
                qryBindBoxOrderSource("refresh");
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more also stops its animation after 2000 ms; the query runs in "more" mode,
                // which keeps the rows already shown.
                refreshLayout.finishLoadMore(2000);
                qryBindBoxOrderSource("more");

            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 20 pixels of space below every row.
                outRect.bottom=20;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        // The adapter is attached before the first query so that the callback's
        // notifyDataSetChanged has something to update.
        recyclerView.setAdapter(adapter = new BindBoxOrderSourceAdapter(this,dataList,adapterListener));
        if (dataJson == null) {
            dataJson = JSONObject.parseObject(getIntent().getStringExtra("dataJson"));
        }
        // The first load uses "more" mode, so nothing is cleared and the response fills the empty
        // list.
        qryBindBoxOrderSource("more");

    }

    private void qryBindBoxOrderSource(String type) {

        // The old rows are removed and the adapter is notified at once, so they disappear before
        // the response arrives.
        if ("refresh".equals(type)) {
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        JSONObject jsonObject = new JSONObject();
        // Only the sid is sent, read as an Integer from dataJson.
        jsonObject.put("sid",dataJson.getInteger("sid"));

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        // The progress dialog shown just above is dismissed in afterFirstExecute rather than in
        // doSuccess.
        commonPresenter.requestPost("/app/bindBox/qryOrderSource", jsonObject, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> result) {
                super.doSuccess(context, result);

                List<JSONObject> dataList = result.getData();
                // addAll(0, ...) puts the response ahead of the current rows. After a refresh the
                // list is empty, so it ends up equal to the response. With 3 rows shown, a "more"
                // response of 2 rows gives 5 rows, with the new 2 first.
                BindBoxOrderSourceActivity.this.dataList.addAll(0,dataList);
                adapter.notifyDataSetChanged();
                // Switches the footer to its no-more-data state after every successful response.
                smartRefresh.finishLoadMoreWithNoMoreData();

                // A non-empty list shows the refresh layout; an empty one hides it and shows the
                // empty-data text in its place.
                if (BindBoxOrderSourceActivity.this.dataList.size() > 0) {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_data_empty_waring);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        // The back area is the only view that gets this listener; it closes the screen.
        switch(v.getId()) {
            case R.id.linear_bar_back:
                this.finish();
                break;
                default:break;
        }
    }


    /**
     * The JSON is passed through a static field and also copied into an Intent extra.
     */
    public static void show(Context context, JSONObject jsonObject) {
        dataJson = jsonObject;

        Intent intent = new Intent(context, BindBoxOrderSourceActivity.class);
        // The JSON is also sent as a string extra so initData can parse it whenever the static
        // field is null.
        intent.putExtra("dataJson", JSONObject.toJSONString(jsonObject));
        context.startActivity(intent);
    }

}
