/*
 * Shows a paged list of records from the qryOrder endpoint in a RecyclerView inside a
 * pull-to-refresh layout. initWidget sets the bar, colors, layout manager, an empty item-click
 * listener, the refresh and load-more listeners and a 20-pixel gap under each item. initData then
 * creates the page state and the adapter over the shared dataList and requests the first page.
 * qryBindBoxOrder posts the page number and size, takes the server's page object as the new paging
 * state, prepends or appends the rows, and tells the adapter which range was inserted. When the
 * list is empty the refresh layout is hidden and an empty-data text is shown.
 */
package com.bratetra.layout.activity.bindBox;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.model.AppPage;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.BindBoxOrderAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class BindBoxOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Static so show can set it before launch; each show call overwrites it for the next instance.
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
    @BindView(R.id.txt_bar_more)
    TextView txtBarMore;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    /**
     * Created here and handed to the adapter in initData, so the adapter and this screen share one
     * list and every change needs a matching notify call.
     */
    List<JSONObject> dataList = null;
    /**
     * Replaced by the page object of every successful reply, so load-more advances from the
     * server's current page.
     */
    AppPage appPage = null;

    BindBoxOrderAdapter rec;
    RecyclerAdapter.AdapterListener adapterListener;

    @Override
    protected void initWidget() {
        super.initWidget();

        txtBarTitle.setText(barTitle);

        Drawable drawable = getResources().getDrawable(R.drawable.ic_home_black_24dp);
        // setCompoundDrawables uses the bounds already set on the drawable, here 60 by 60 pixels;
        // the icon is tinted white and placed left of the text.
        drawable.setBounds(0, 0, 60, 60);
        drawable.setTint(getResources().getColor(R.color.white));
        txtBarMore.setCompoundDrawables(drawable, null, null, null);

        StatusBarUtil.setColorNoTranslucent(this, getResources().getColor(R.color.EE3E55));
        toolBarLayout.setBackgroundColor(getResources().getColor(R.color.EE3E55));

        linearBarBack.setOnClickListener(this);
        txtBarMore.setOnClickListener(this);

        if (dataList == null) {
            dataList = new ArrayList<>();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(2000) ends the pull animation two seconds later regardless of the
                // request, which runs separately.
                refreshlayout.finishRefresh(2000);

                qryBindBoxOrder("refresh");
            }
        });

        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Bumps the page taken from the last reply, for example page 2 becomes 3, before
                // the request reads it; appPage must already exist, which initData ensures.
                BindBoxOrderActivity.this.appPage.setCurrentPage(appPage.getCurrentPage() + 1);
                refreshLayout.finishLoadMore(2000);

                qryBindBoxOrder("more");
            }
        });

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = 20;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        if (appPage == null) {
            appPage = new AppPage();
        }

        // Uses dataList and adapterListener from initWidget, so initWidget must run before this.
        recyclerView.setAdapter(rec = new BindBoxOrderAdapter(this, dataList, adapterListener));

        // The first load uses "more" so rows are appended to the empty list and the last-page
        // check applies.
        qryBindBoxOrder("more");
    }


    private void qryBindBoxOrder(String opt) {
        JSONObject pageParam = null;

        // A refresh restarts at page 1 and empties the list at once, telling the adapter, so old
        // rows are gone before the reply arrives.
        if ("refresh".equals(opt)) {
            appPage.setCurrentPage(1);
            dataList.clear();
            rec.notifyDataSetChanged();
        }

        pageParam = new JSONObject();
        pageParam.put("showCount", appPage.getShowCount());
        pageParam.put("currentPage", appPage.getCurrentPage());

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        String url = "/app/bindBox/qryOrder";

        commonPresenter.requestPost(url, pageParam, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> appData) {
                super.doSuccess(context, appData);

                List<JSONObject> ordDets = appData.getData();
                // The reply's page replaces local state, so currentPage and totalPage follow the
                // server.
                appPage = appData.getPage();

                int addStartInx = -1;

                if (ordDets != null) {

                    // opt is captured from the call, so each reply is handled as the kind of
                    // request that produced it.
                    if ("refresh".equals(opt)) {
                        if (appData.getPage().getTotalResult() > 0) {
                            addStartInx = 0;
                        }
                        // Rows go in at index 0 even when totalResult is 0; in that case
                        // addStartInx stays -1 and no insert is signalled.
                        dataList.addAll(0, ordDets);
                    } else if ("more".equals(opt)) {
                        if (appData.getPage().getTotalResult() > 0) {
                            // For example, with 10 rows shown and 10 returned, addStartInx is 10
                            // and the adapter is told of rows 10 to 19.
                            addStartInx = dataList.size();
                            dataList.addAll(ordDets);
                        }

                        // On the last page, for example currentPage 3 of 3, further load-more
                        // gestures are stopped.
                        if (appData.getPage().getTotalPage() == appData.getPage().getCurrentPage()) {
                            smartRefresh.finishLoadMoreWithNoMoreData();
                        }
                    }
                }

                // Decided from the whole list, not this reply, so an empty later page keeps
                // earlier rows visible.
                if (dataList.size() > 0) {
                    smartRefresh.setVisibility(View.VISIBLE);
                    txtDataEmpty.setVisibility(View.GONE);
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText(R.string.label_data_empty_waring);
                }

                // Runs only when rows were added; ordDets is non-null here because addStartInx is
                // set only inside the null check.
                if (addStartInx != -1) {
                    rec.notifyItemRangeInserted(addStartInx, ordDets.size());
                }
            }
        });
    }


    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_bind_order;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            case R.id.txt_bar_more:
                // The home icon placed in the bar opens MainActivity.
                MainActivity.show(BindBoxOrderActivity.this);
                break;
        }
    }

    public static void show(Context context, String title) {
        barTitle = title;
        Intent intent = new Intent(context, BindBoxOrderActivity.class);
        context.startActivity(intent);
    }
}
