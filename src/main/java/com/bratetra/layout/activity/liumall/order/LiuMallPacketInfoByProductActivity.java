/*
 * Shows one product taken from the launching intent, loads the packages offered for it, lets the
 * user pick one, and then hands product and package on to LiuMallToOrderActivity. show() stores
 * the product as a JSON string extra, and initData parses it back, fills the header and starts the
 * package query. The query's callback appends results to packageModelList, which the adapter
 * shares. A row tap stores the pick in liuMallPackageJson, which the row holders read in onBind to
 * highlight it. The "next" button then assembles the order from the two JSON objects.
 */
package com.bratetra.layout.activity.liumall.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class LiuMallPacketInfoByProductActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back)
    LinearLayout linearBarBack;
    @BindView(R.id.txt_bar_title)
    TextView txtBarTitle;
    @BindView(R.id.txt_product_price)
    TextView txtProductPrice;
    @BindView(R.id.txt_packet_detail)
    TextView txtPacketDetail;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.btn_liumall_add_next)
    Button btnLiumallAddNext;
    @BindView(R.id.txt_product_name)
    TextView txtProductName;
    @BindView(R.id.txt_product_desc)
    TextView txtProductDesc;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.txt_data_empty)
    TextView txtDataEmpty;

    /**
     * Created in initData around packageModelList. initData passes adapterListener in, so
     * initWidget must have assigned that listener first, or rows get a null listener.
     */
    PackageAdapter adapter;
    RecyclerAdapter.AdapterListener adapterListener;
    JSONObject liuMallProductJson;
    /**
     * Null until the first row tap. It is the only selection state: onBind compares each row's
     * packetId with it, and goNextNumber reads its fields.
     */
    JSONObject liuMallPackageJson;
    /**
     * Kept as one list instance: queries clear and refill it in place, so the adapter, which was
     * given this same list, sees the changes after notifyDataSetChanged.
     */
    List<JSONObject> packageModelList = null;

    @Override
    protected void initWidget() {
        super.initWidget();

        linearBarBack.setOnClickListener(this);
        btnLiumallAddNext.setOnClickListener(this);

        // The button stays hidden until a package is picked, so goNextNumber is reached only once
        // liuMallPackageJson is non-null.
        btnLiumallAddNext.setVisibility(View.GONE);// 默认不显示

        txtBarTitle.setText(R.string.title_activity_order);

        // 初始化
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Row taps update state only when the packetId differs from the current pick. Tapping the
        // selected row again does nothing.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl<JSONObject>() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, JSONObject packageJson) {
                Boolean isRefresh = false;
                if (liuMallPackageJson == null) {
                    // 首次选择套餐
                    isRefresh = true;
                }else if (!Objects.equals(liuMallPackageJson.getInteger("packetId"), packageJson.getInteger("packetId"))) {
                    isRefresh = true;
                }
                if (isRefresh) {
                    liuMallPackageJson = packageJson;

                    btnLiumallAddNext.setVisibility(View.VISIBLE);// 设置按钮可见
                    btnLiumallAddNext.setEnabled(true);// 设置按钮可用

                    // With packetSalePrice "10" and packetSize 500, the label reads
                    // "套餐详情:10元/500M". The price string is used as delivered, with no scaling.
                    txtPacketDetail.setText("套餐详情:" + liuMallPackageJson.getString("packetSalePrice")
                            +"元/" + liuMallPackageJson.getInteger("packetSize").toString() + "M");
                    // A full rebind is needed because both the old and the new selected row change
                    // their highlight in onBind.
                    adapter.notifyDataSetChanged();
                }
            }
        };

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(2000) ends the pull-to-refresh animation after a 2000 ms delay,
                // independent of when the query below answers.
                refreshLayout.finishRefresh(2000);
                // A refresh keeps liuMallPackageJson. Because onBind matches by packetId, the same
                // package stays highlighted if the reloaded list still contains it.
                qryPacketInfoByProduct("refresh");
            }
        });

    }

    @Override
    protected void initData() {
        super.initData();

        //　初始化产品
        String productJsonStr = getIntent().getStringExtra(Contant.LIU_MALL_PRODUCT_JSON.getKey());
        // parseObject returns null for a missing extra, which skips the header fill below.
        liuMallProductJson = JSONObject.parseObject(productJsonStr);
        if (null != liuMallProductJson) {
            txtProductName.setText(liuMallProductJson.getString("productName"));
            txtProductDesc.setText(liuMallProductJson.getString("productDesc"));
        }

        // The list is created only once, so it survives repeated initData calls and the adapter
        // keeps pointing at the same instance.
        if (null == packageModelList) {
            packageModelList = new ArrayList<JSONObject>();
        }
        recyclerView.setAdapter(adapter = new PackageAdapter(packageModelList, adapterListener));

        //查询套餐信息
        qryPacketInfoByProduct("refresh");

    }

    private void qryPacketInfoByProduct(String type) {
        // "refresh" empties the list first, so results replace the old rows. Any other type
        // appends to them. Only "refresh" is passed in this class.
        if ("refresh".equals(type)) {
            packageModelList.clear();
            adapter.notifyDataSetChanged();
        }

        JSONObject productListForm = new JSONObject();
        // The request carries just the product's productCode.
        productListForm.put("productCode", liuMallProductJson.getString("productCode"));
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/liumall/qryPacketInfo", productListForm,
                new BaseNetworkCallBack<List<JSONObject>>()
                {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        // The loading dialog shown above is closed in afterFirstExecute, the
                        // callback hook that runs for the first response.
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                        super.doSuccess(context, data);
                        List<JSONObject> packageList = data.getData();
                        // A null or empty result hides the list and shows the empty-state text
                        // instead. A non-empty result reverses that, so recovery after an empty
                        // load works.
                        if(packageList != null && packageList.size() > 0) {

                            // 显示
                            txtDataEmpty.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);

                            packageModelList.addAll(packageList);
                            adapter.notifyDataSetChanged();

                        } else {
                            smartRefresh.setVisibility(View.GONE);
                            txtDataEmpty.setVisibility(View.VISIBLE);
                            txtDataEmpty.setText(R.string.label_empty_package_to_choice);
                        }

                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_liumall_add_next:
                goNextNumber();
                break;
            case R.id.linear_bar_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Builds the order map that LiuMallToOrderActivity receives. Numeric fields are turned into
     * strings, for example productPrice 1999 gives "1999.0" through String.valueOf(Double), and a
     * missing value gives "null".
     */
    private void goNextNumber() {
        JSONObject order = new JSONObject();
        order.put("productCode", liuMallProductJson.getString("productCode"));
        order.put("productName", liuMallProductJson.getString("productName"));
        order.put("productPrice", String.valueOf(liuMallProductJson.getDouble("productPrice")));
        order.put("productTotal", String.valueOf(liuMallProductJson.getInteger("productTotal")));
        order.put("productType", liuMallProductJson.getString("productType"));

        order.put("packetId", String.valueOf(liuMallPackageJson.getInteger("packetId")));
        order.put("packetName", liuMallPackageJson.getString("packetName"));
        order.put("packetSalePrice", String.valueOf(liuMallPackageJson.getDouble("packetSalePrice")));

        LiuMallToOrderActivity.show(this, order);
    }

    /**
     * Starts this screen with the product as a JSON string extra. A null product only shows a
     * toast, and no activity is started.
     */
    static public void show(Context context, JSONObject product) {
        final Intent intent = new Intent(context, LiuMallPacketInfoByProductActivity.class);
        if (null == product) {
            App.showToast("参数传递错误");
            return;
        }
        intent.putExtra(Contant.LIU_MALL_PRODUCT_JSON.getKey(), product.toJSONString());
        context.startActivity(intent);
    }
    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_packet_info_by_product;
    }

    /**
     * Binds packageModelList rows to PackageViewHolder instances. Every row reports the same
     * layout id as its view type, so all rows use one holder kind.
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
            return R.layout.layout_recycler_liumall_view;
        }
    }

    /**
     * Inner, non-static class, so onBind can read the activity's liuMallPackageJson and resources
     * directly.
     */
    class PackageViewHolder extends RecyclerAdapter.ViewHolder<JSONObject> {
        @BindView(R.id.txt_desc)
        TextView txtDesc;

        @BindView(R.id.linear_layout_txt_liumall)
        LinearLayout linearLayoutTxtliumall;

        @BindView(R.id.image_view_right)
        ImageView imageViewRight;
        public PackageViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void onBind(JSONObject packageJson) {

            // Both branches set the color, background and icon. A recycled view therefore never
            // keeps the selected look from an earlier row.
            if (null != liuMallPackageJson
                    && Objects.equals(liuMallPackageJson.getInteger("packetId"), packageJson.getInteger("packetId"))) {

                txtDesc.setTextColor(getResources().getColor(R.color.main_blue));
                linearLayoutTxtliumall.setBackground(getResources().getDrawable(R.drawable.location_selected));
                imageViewRight.setVisibility(View.VISIBLE);

            }else {

                txtDesc.setTextColor(getResources().getColor(R.color.black));
                linearLayoutTxtliumall.setBackground(getResources().getDrawable(R.drawable.location_unselected));
                imageViewRight.setVisibility(View.GONE);

            }

            // Rows without a packetName are cleared, since recycled views keep the previous text.
            if (packageJson.containsKey("packetName")) {
                txtDesc.setText(packageJson.getString("packetName"));
            } else {
                txtDesc.setText("");
            }

        }
    }
}
