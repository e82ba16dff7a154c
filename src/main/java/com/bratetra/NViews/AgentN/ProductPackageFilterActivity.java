/*
 * Lets the user tick product packages in a list filled from the server, while paramMap keeps every
 * ticked code across searches. actionStart passes the preselected codes. dataListSetAdapter turns
 * those codes into the first map entries and builds the adapter. requestPackageList then posts the
 * search text and refills dataList. After each response, dataListCheckedStateInit ticks the rows
 * whose code is already in paramMap, while row taps and the select-all box add or remove entries.
 * The confirm button turns the whole map into two comma-joined strings for the broadcast.
 */
package com.bratetra.NViews.AgentN;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Picks product packages from a searchable list. Selected codes are kept in paramMap across
 * searches, and on confirm all of them, with their names, go out as a local broadcast.
 */
public class ProductPackageFilterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Filter_M_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Filter_M_etContent)
    MyEditText etContent;
    @BindView(R.id.Filter_M_tvSearch)
    TextView tvSearch;
    @BindView(R.id.Filter_M_tvListTitle)
    TextView tvListTitle;
    @BindView(R.id.Filter_M_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.Filter_M_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Filter_M_cBoxALL)
    CheckBox cBoxALL;
    @BindView(R.id.Filter_M_lLayoutSelectedNum)
    LinearLayout lLayoutSelectedNum;
    @BindView(R.id.Filter_M_tvSelectedNum)
    TextView tvSelectedNum;
    @BindView(R.id.Filter_M_btnSure)
    Button btnSure;

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    /**
     * Comma-separated codes from the launching intent; a missing extra replaces this empty default
     * with null, which then adds nothing to paramMap.
     */
    private String productCodes = "";

    private List<JSONObject> dataList;
    /**
     * Written by bindView for the row being bound and only read within that same call.
     */
    private JSONObject dataBean;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Maps each selected code to its package name; keys hold picks from every search, so its size
     * is the shown count, not the number of ticked rows in the current list.
     */
    private Map<String, String> paramMap;

    /**
     * Pass codes joined by commas, for example "A,B", to open the screen with those packages
     * already counted as picked.
     */
    public static void actionStart(Context context, String productCodes){
        Intent intent = new Intent(context, ProductPackageFilterActivity.class);
        intent.putExtra("productCodes", productCodes);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        productCodes = getIntent().getStringExtra("productCodes");
        ivGoBack.setOnClickListener(this::onClick);
        tvSearch.setOnClickListener(this::onClick);
        lLayoutSelectedNum.setOnClickListener(this::onClick);
        btnSure.setOnClickListener(this::onClick);

        // Select-all only walks the rows of the current result, so codes picked in earlier
        // searches stay in paramMap whichever way the box is set.
        cBoxALL.setOnCheckedChangeListener((buttonView, isChecked) -> manageDataALL(isChecked));
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();

        tvListTitle.setText("套餐列表");
        etContent.setEditTextHint("请输入套餐名称或套餐编码");

        // The adapter, dataList and paramMap must exist before the request, because the response
        // callback writes into all three; building them also depends on initWidget having already
        // read productCodes.
        dataListSetAdapter();

        requestPackageList();
    }

    private void dataListSetAdapter(){
        dataList = new ArrayList<>();
        paramMap = new ArrayMap<>();
        // Each code is the key and, until a list shows its name, the value too, so "A,B" gives
        // {A=A, B=B} and a repeated code collapses to one entry.
        if (productCodes != null && !productCodes.equals("")) {
            String[] productCodeArray = productCodes.split(",");
            for (int i=0; i<productCodeArray.length; i++) {
                paramMap.put(productCodeArray[i], productCodeArray[i]);
            }
        }

        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList,
                R.layout.layout_item_filter_m
        ) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_Filter_M_tvContent, getJsonValue(dataBean, "productName"));
                if (dataBean.getBooleanValue("checked") == true) {
                    holder.setImageResource(R.id.Layout_Item_Filter_M_ivChecked, R.mipmap.icon_checkbox_select_y);
                } else {
                    holder.setImageResource(R.id.Layout_Item_Filter_M_ivChecked, R.mipmap.icon_checkbox_select_n);
                }

                // The position is stored on the view and read back when it is tapped, so the
                // listener toggles the item the view shows at that moment rather than a captured
                // index.
                holder.setTag(R.id.Layout_Item_Filter_M_ivChecked, position);
                holder.setOnClickListener(R.id.Layout_Item_Filter_M_ivChecked, v -> {
                    try {
                        int position2 = (int) v.getTag();
                        boolean isChecked = dataList.get(position2).getBooleanValue("checked");
                        dataList.get(position2).put("checked", !isChecked);
                        String code = getJsonValue(dataList.get(position2), "productCode");

                        // isChecked is the state before the toggle: an unticked row is added with
                        // its current name, and a ticked one is removed by its code.
                        if (isChecked == false) {
                            paramMap.put(code, getJsonValue(dataList.get(position2), "productName"));
                        } else {
                            paramMap.remove(code);
                        }
                        tvSelectedNum.setText("已选择("+paramMap.size()+")");
                        // A full refresh redraws the icons; any exception in this handler is
                        // caught and dropped, keeping whatever changes ran before it.
                        dataListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Returns "" when the object is null, lacks the key or holds null there, so rows without a
     * productCode all share the key "" in paramMap.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key)== null) {
            return "";
        }
        return jsonObject.getString(key);
    }

    @Override
    protected int getContextLayoutId() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            // 状态栏深色图标，布局延伸到状态栏下
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));  // 透明
        }
        return R.layout.activity_filter_m;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Filter_M_ivGoBack:
                finish();
                break;
            case R.id.Filter_M_tvSearch:
                requestPackageList();

                break;
            case R.id.Filter_M_btnSure:
                packageSelectedFinish();
                break;
        }
    }

    private void requestPackageList() {
        JSONObject param = new JSONObject();
        param.put("productSearch", etContent.getEditText());

        // The dialog shown here is closed in the callback's afterFirstExecute, not in doSuccess.
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/proudctList",
                param, new BaseNetworkCallBack<List<JSONObject>>() {

                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<List<JSONObject>> appData) {
                        super.doSuccess(context, appData);

                        // Clearing first means a null or empty data field leaves an empty list,
                        // and the empty layout replaces the previous results.
                        dataList.clear();
                        if (appData.getData() != null) {
                            dataList.addAll(appData.getData());

                            // Only needed when data arrived; it runs before the refresh below so
                            // the rows are drawn with their checked flags.
                            dataListCheckedStateInit();
                        }

                        dataListAdapter.notifyDataSetChanged();
                        if (dataList.size() > 0) {
                            rViewData.setVisibility(View.VISIBLE);
                            rLayoutEmpty.setVisibility(View.GONE);
                        } else {
                            rViewData.setVisibility(View.GONE);
                            rLayoutEmpty.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * 选中初始化
     */
    private void dataListCheckedStateInit() {
        // Overwrites checked on every row; for example, paramMap {A=A} with rows A (named Alpha)
        // and B gives A ticked, B unticked and paramMap {A=Alpha}, replacing the placeholder name.
        for (int i=0; i<dataList.size(); i++) {
            String code = getJsonValue(dataList.get(i), "productCode");
            boolean isSelected = paramMap.containsKey(code);
            dataList.get(i).put("checked", isSelected);
            if (isSelected) {
                paramMap.put(code, getJsonValue(dataList.get(i), "productName"));
            }
        }
        // The count covers every key, so picks missing from this result still count: three earlier
        // picks and no matching rows still show three.
        tvSelectedNum.setText("已选择("+paramMap.size()+")");
    }

    /**
     * 处理全选，取消全选操作
     * @param isChecked
     */
    private void manageDataALL(boolean isChecked) {
        // Unticking removes only this list's codes: with paramMap keys {A, X} and rows A and B,
        // select-all gives {A, B, X} and clearing it gives {X}.
        for (int i=0; i<dataList.size(); i++) {
            dataList.get(i).put("checked", isChecked);
            String code = getJsonValue(dataList.get(i), "productCode");

            if (isChecked == true) {
                paramMap.put(code, getJsonValue(dataList.get(i), "productName"));
            } else {
                paramMap.remove(code);
            }
        }
        tvSelectedNum.setText("已选择("+paramMap.size()+")");
        dataListAdapter.notifyDataSetChanged();
    }

    /**
     * 套餐选择完成
     */
    private void packageSelectedFinish() {
        // Names and codes are appended in the same order, so the i-th name matches the i-th code.
        // For example, two picked packages give "N1,N2" and "C1,C2".
        String packageName = "";
        String packageCode = "";
        // Every code in paramMap counts here, also those picked in earlier searches.
        for (Map.Entry<String, String> entry : paramMap.entrySet()) {
            // The map's iteration order sets the order of both strings; a code never seen in any
            // result keeps the code itself as its name.
            packageName += entry.getValue() + ",";
            packageCode += entry.getKey() + ",";
        }

        // Drops the trailing comma when anything was picked; with nothing picked both extras are
        // empty strings and the broadcast is still sent.
        if (packageCode.length()>0) {
            packageName = packageName.substring(0, packageName.length()-1);
            packageCode = packageCode.substring(0, packageCode.length()-1);
        }

        // Receivers registered with LocalBroadcastManager for this action get both extras as
        // comma-joined strings, not as arrays.
        Intent intent = new Intent("com.bratetra.RECEIVER_FILTER_PRODUCT_PACKAGE_FINISH");
        intent.putExtra("productNameArray", packageName);
        intent.putExtra("productCodeArray", packageCode);
        localBroadcastManager.sendBroadcast(intent);

        finish();
    }
}
