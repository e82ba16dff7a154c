/*
 * Lists the mall's products in a two-column grid and opens LiuMallToOrderActivity with the tapped
 * product's JSON. show() passes a bar title through the intent. initData sets up the adapter on
 * numberModelList and posts an empty form to the product query. The query's callback fills that
 * shared list, or swaps in the empty-state text when nothing comes back. Pull-to-refresh repeats
 * the same query, which clears the list first.
 */
package com.bratetra.layout.activity.liumall.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LiuMallProductInfoActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * The same instance is cleared and refilled by each query. The adapter holds this list, so
     * replacing it would leave the grid showing stale rows.
     */
    List<JSONObject> numberModelList = null;
    PackageAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;

    /**
     * A null title is passed on as-is; initWidget then sets whatever getStringExtra returns as the
     * bar text.
     */
    static public void show(Context context, String title) {

        final Intent intent = new Intent(context, LiuMallProductInfoActivity.class);
        intent.putExtra("barTitle", title);
        context.startActivity(intent);

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        txtBarTitle.setText(getIntent().getStringExtra("barTitle"));
        linearBarBack.setOnClickListener(this);

        // Two cells per row. The adapter's single layout id is used for every cell.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject productJson) {
                // The tapped product's JSON goes straight to the order screen, with no package
                // chosen here.
                LiuMallToOrderActivity.show(LiuMallProductInfoActivity.this, productJson);
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh animation is closed after a fixed 2000 ms, whether or not the query
                // below has answered.
                refreshLayout.finishRefresh(2000);
                qryProductInfo("refresh");
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        if (null == numberModelList) {
            numberModelList = new ArrayList<JSONObject>();
        }
        // adapterListener comes from initWidget, so that method has to have run before this line
        // for taps to reach the order screen.
        recyclerView.setAdapter(adapter = new PackageAdapter(numberModelList, adapterListener));

        //查询产品信息
        qryProductInfo("refresh");
    }

    private void qryProductInfo(String type) {
        // Only "refresh" is used here. It empties the grid before the request, so rows from the
        // earlier load are not duplicated by addAll.
        if ("refresh".equals(type)) {
            numberModelList.clear();
            adapter.notifyDataSetChanged();
        }

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        // The query sends an empty JSON body. Nothing from this screen filters the product list.
        JSONObject form = new JSONObject();
        commonPresenter.requestPost("/app/liumall/qryProductInfo", form, new BaseNetworkCallBack<List<JSONObject>>()
        {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                List<JSONObject> packageList = data.getData();

                // Null and empty results both take the empty-state branch, which hides the refresh
                // layout and shows the fixed text.
                if(packageList != null && packageList.size() > 0) {

                    // 显示
                    txtDataEmpty.setVisibility(View.GONE);
                    smartRefresh.setVisibility(View.VISIBLE);

                    numberModelList.addAll(packageList);
                    adapter.notifyDataSetChanged();
                } else {
                    smartRefresh.setVisibility(View.GONE);
                    txtDataEmpty.setVisibility(View.VISIBLE);
                    txtDataEmpty.setText("产品详情");
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_bar_back:
                finish();
                break;
            default:
                break;
        }

    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_product_info;
    }

    /**
     * Maps numberModelList entries to PackageViewHolder cells, with one view type for all cells.
     */
    class PackageAdapter extends RecyclerAdapter<JSONObject> {
        public PackageAdapter(List<JSONObject> dataList, AdapterListener<JSONObject> listener) {
            super(dataList, listener);
        }

        @Override
        protected ViewHolder<JSONObject> onCreateViewHolder(View root, int viewType) {
            return new PackageViewHolder(root);
        }

        @Override
        protected int getItemViewType(int position, JSONObject jsonObject) {
            return R.layout.layout_product_liumall_view;
        }
    }

    class PackageViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
        @BindView(R.id.txt_product_name)
        TextView txtProductName;
        @BindView(R.id.txt_leave_num)
        TextView txtLeaveNum;
        @BindView(R.id.txt_product_money)
        TextView txtProductMoney;

        public PackageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(JSONObject productJson) {
            // Each field is set only when its key exists. A missing key leaves the recycled view's
            // earlier text, except the name, which is then cleared.
            if (productJson.containsKey("productName")) {
                txtProductName.setText(productJson.getString("productName"));
            } else {
                txtProductName.setText("");
            }
            if (productJson.containsKey("productTotal")) {
                txtLeaveNum.setText("库存" + productJson.getInteger("productTotal"));
            }
            if (productJson.containsKey("productPrice")) {
                // Prices arrive as a string of hundredths and are divided by 100 as a double. For
                // example, "1999" shows "￥ 19.99" and "2000" shows "￥ 20.0".
                txtProductMoney.setText("￥ " + Double.parseDouble(productJson.getString("productPrice"))/100);
            }

        }
    }
}
