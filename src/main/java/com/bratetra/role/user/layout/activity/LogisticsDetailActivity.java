/*
 * Shows the delivery trace of an order passed in as a JSON string. actionStart puts the text in
 * the intent. initWidget parses it into orderData and binds the list to traceList. initData shows
 * company and tracking number, then starts RequestLogisticsTask with company, tracking number and
 * phone. The task's reply becomes one text line per entry, appended to traceList before the
 * adapter is refreshed. initData reads orderData and calls getJsonValue, so it relies on
 * initWidget having run first.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.Manager.ApiUtils;
import com.bratetra.Model.T_Model.Tb_Logistics;
import com.bratetra.R;
import com.bratetra.role.base.BaseActivity;

import java.util.ArrayList;

/**
 * 物流详情: the whole trace of a reapplied card's delivery, newest first, from the same query as the
 * order's status screens (company, tracking number, receiver phone).
 */
public class LogisticsDetailActivity extends BaseActivity {

    /**
     * Held by reference in the adapter, so rows change only by editing this list and then calling
     * notifyDataSetChanged.
     */
    private final ArrayList<String> traceList = new ArrayList<>();
    private RViewUniversalBaseAdapter<String> adapter;
    private JSONObject orderData;

    public static void actionStart(Context mContext, String orderData) {
        Intent intent = new Intent(mContext, LogisticsDetailActivity.class);
        intent.putExtra("orderData", orderData);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // orderData may be null here; initData checks for that before getJsonValue dereferences
        // it.
        orderData = JSONObject.parseObject(getIntent().getStringExtra("orderData"));
        ((TextView) findViewById(R.id.Layout_Nav_Title_tvTitle)).setText("物流详情");
        findViewById(R.id.Layout_Nav_Title_ivGoBack).setOnClickListener(v -> finish());

        RecyclerView recyclerView = findViewById(R.id.Logistics_Detail_rViewTrace);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RViewUniversalBaseAdapter<String>(traceList, R.layout.layout_item_content) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                holder.setText(R.id.Layout_Item_Content_tvContent, traceList.get(position));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // Without order data there is nothing to query, so a toast is shown and no request is
        // made.
        if (orderData == null) {
            App.showToast("信息加载异常，请重试");
            return;
        }
        ((TextView) findViewById(R.id.Logistics_Detail_tvCompany))
                .setText(getJsonValue("wlCompany") + "  " + getJsonValue("wlCompanyId"));
        // The argument order must match doInBackground's params: company name, tracking number,
        // receiver phone.
        new RequestLogisticsTask().execute(getJsonValue("wlCompany"), getJsonValue("wlCompanyId"), getJsonValue("phonenum"));
    }

    /**
     * A missing key yields "" rather than null, so neither the header text nor the query ever
     * carries the word "null".
     */
    private String getJsonValue(String key) {
        String value = orderData.getString(key);
        return value == null ? "" : value;
    }

    private class RequestLogisticsTask extends AsyncTask<String, String, Tb_Logistics> {
        @Override
        protected void onPreExecute() {
            // Shown before the request; onPostExecute hides it first on every path.
            showLoading(false, "加载中");
        }

        @Override
        protected Tb_Logistics doInBackground(String... params) {
            // params: company name, tracking number, receiver phone
            return ApiUtils.getObject(ApiUtils.okHttpRequestDataGet("https://shipping.example/api/app/search/route?platform=PLATFORM_ID_PLACEHOLDER&name=" + Uri.encode(params[0]) + "&number=" + Uri.encode(params[1]) + "&phone=" + Uri.encode(params[2])), Tb_Logistics.class);
        }

        @Override
        protected void onPostExecute(Tb_Logistics tbLogistics) {
            hideLoading();
            // A null reply, null items or an empty list all give the same toast and leave the list
            // unchanged.
            if (tbLogistics == null || tbLogistics.getItems() == null || tbLogistics.getItems().isEmpty()) {
                App.showToast("暂无物流信息");
                return;
            }
            for (Tb_Logistics.Tb_LogisticsBean item : tbLogistics.getItems()) {
                // Each entry becomes "date 【name】 remark" in the reply's order; lines are appended
                // without clearing the list.
                traceList.add(item.getDate() + " 【" + item.getName() + "】 " + item.getRemark());
            }
            adapter.notifyDataSetChanged();
        }
    }
}
