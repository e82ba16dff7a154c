/*
 * Shows a paged two-column grid of items loaded from the server, and lets the user order one after
 * a confirmation dialog. The static show method stores the bar title, and initWidget reads it
 * later, so show must run before the activity is built. initWidget creates the list and the
 * listeners, and initData then attaches the adapter and starts the first query. Each reply from
 * qryBindBoxSource replaces appPage, updates the shared dataList, notifies the adapter and toggles
 * the grid, the empty text and the buy button. toOrder sends the order and opens either a payment
 * confirmation screen or a result screen.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.BindBoxSourceAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.MessageDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 盲盒源列表
 */
public class BindBoxSourceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so that show can set it before the activity instance exists; a later call to show
     * overwrites it for any instance that has not yet run initWidget.
     */
    static String barTitle;

    @BindView(R.id.tool_bar_layout)
    RelativeLayout toolBarLayout;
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
    @BindView(R.id.img_btn_buy)
    ImageButton imgBtnBuy;

    /**
     * Created in initWidget and handed to the adapter in initData, so the adapter and the query
     * callbacks always work on this same list instance.
     */
    List<JSONObject> dataList = null;
    BindBoxSourceAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    /**
     * Holds the paging state sent with each query; each successful reply replaces it with the page
     * returned by the server.
     */
    AppPage appPage = null;

    @Override
    protected void initWidget() {
        super.initWidget();

        StatusBarUtil.setColorNoTranslucent(this,getResources().getColor(R.color.EE3E55));
        toolBarLayout.setBackgroundColor(getResources().getColor(R.color.EE3E55));

        txtBarTitle.setText(barTitle);
        linearBarBack.setOnClickListener(this);
        imgBtnBuy.setOnClickListener(this);

        if(dataList==null){
            dataList = new ArrayList<>();
        }

        // Two columns; the item decoration below depends on this span count.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl(){
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object data) {

            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Ends the pull-to-refresh animation after 2000 ms, whether or not the request has
                // finished.
                refreshLayout.finishRefresh(2000);
                qryBindBoxSource("refresh");
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is raised before the request, so the query sends the next page.
                // For example, currentPage 1 becomes 2.
                appPage.setCurrentPage(appPage.getCurrentPage()+1);
                refreshLayout.finishLoadMore(2000);

                qryBindBoxSource("more");
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                GridLayoutManager.LayoutParams mParams = (GridLayoutManager.LayoutParams) view.getLayoutParams();//获取params
                outRect.bottom = 20;
                // With two columns and span size 1, the left item has spanIndex 0 and gets a right
                // gap of 20, while the right item has spanIndex 1, which equals the span size, so
                // it gets none. This leaves a gutter only between the columns.
                if( mParams.getSpanIndex() != mParams.getSpanSize()) {
                    outRect.right = 20;
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Must exist before qryBindBoxSource reads its show count and current page.
        if(appPage==null){
            appPage = new AppPage();
        }

        recyclerView.setAdapter(adapter=new BindBoxSourceAdapter(BindBoxSourceActivity.this,dataList,adapterListener));
        // The first load takes the "more" path, so results are appended to the empty list and the
        // last-page check can stop further load-more.
        qryBindBoxSource("more");
    }

    private void qryBindBoxSource(String operateType){
        // Hidden while a query runs; the success callback shows it again only if the list is not
        // empty.
        imgBtnBuy.setVisibility(View.GONE);

        // A refresh resets to page 1 and empties the list before the request, so the reply
        // rebuilds the list from the start.
        if("refresh".equals(operateType)){
            appPage.setCurrentPage(1);
            dataList.clear();
            adapter.notifyDataSetChanged();
        }

        JSONObject requestJson = new JSONObject();
        requestJson.put("showCount",appPage.getShowCount());
        requestJson.put("currentPage",appPage.getCurrentPage());

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/bindBox/qrySource", requestJson, new BaseNetworkCallBack<List<JSONObject>>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Dismisses the loading dialog that was shown just before the request.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> appData) {
                super.doSuccess(context, appData);

                List<JSONObject> modules = appData.getData();
                // The server page replaces the local one, so the next load-more increments from
                // the page the server reports.
                appPage = appData.getPage();

                // Stays -1 when no insertion should be announced. Otherwise it is the position
                // where new items start: 0 after a refresh, or the old list size when appending.
                int changeIndex = -1;
                if(modules!=null){
                    if("refresh".equals(operateType)){
                        if(appData.getPage().getTotalResult()>0){
                            changeIndex = 0;
                        }
                        dataList.addAll(0,modules);
                    }else if("more".equals(operateType)){
                        if(appData.getPage().getTotalResult()>0){
                            // Worked example: with 10 items already in the list and 10 more
                            // returned, changeIndex is 10, and the adapter is told that positions
                            // 10 to 19 were inserted.
                            changeIndex = dataList.size();
                            dataList.addAll(modules);
                        }

                        // When the reply is the last page, load-more is turned off so no further
                        // page is requested.
                        if(appData.getPage().getTotalPage()==appData.getPage().getCurrentPage()){
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                // The grid is shown only if items are present; otherwise the empty-state text is
                // shown in white instead.
                if(dataList.size() > 0){
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                }else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText("您来晚了,盲盒已被粉丝抢光光啦");
                    txtDataEmpty.setTextColor(getResources().getColor(R.color.white));
                }

                if(changeIndex!=-1) {
                    // The count is the list size minus changeIndex, which equals the number of
                    // items just added.
                    adapter.notifyItemRangeInserted(changeIndex, dataList.size() - changeIndex);
                }

                if(dataList.size()==0){
                    imgBtnBuy.setVisibility(View.GONE);
                }else{
                    imgBtnBuy.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void toOrder(){
        // The order request carries no fields.
        JSONObject requestJson = new JSONObject();

        loadProgressDialog.setMessage("加速为您抢购中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/bindBox/toOrder", requestJson, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);

                JSONObject orderData = appData.getData();

                Integer payFlag = orderData.getInteger("payFlag");

                // A payFlag of 1 opens the payment confirmation screen with the order data. Any
                // other value shows a result screen with DO_SUCCESS status.
                if(payFlag==1){
                    BindBoxPaySureActivity.show(BindBoxSourceActivity.this,orderData);
                }else{
                    JSONObject resultJson = new JSONObject();
                    resultJson.put("resultText","盲盒抢购成功,请在盲盒订单中查询!");
                    resultJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
                    DoResultViewActivity.show(BindBoxSourceActivity.this,resultJson);
                }
            }
        });
    }

    public static void show(Context context, String title){
        // Must be stored before startActivity, because initWidget reads it when the new instance
        // is set up.
        barTitle = title;

        Intent intent = new Intent(context, BindBoxSourceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_box_source;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.linear_bar_back:
                finish();
                break;

            case R.id.img_btn_buy:
                // The order is sent only when the user confirms in the dialog; dismissing the
                // dialog sends nothing.
                MessageDialog messageDialog = new MessageDialog.Builder(this)
                        .setTitle("友情提示")
                        .setMessage("确定进行抢购盲盒?")
                        .setSureButton("确定", sureView -> {
                            toOrder();
                        })
                        .create();
                messageDialog.show();
                break;
        }
    }
}
