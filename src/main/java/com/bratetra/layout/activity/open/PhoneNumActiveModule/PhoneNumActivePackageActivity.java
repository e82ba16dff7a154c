/*
 * Lets the user pick a package for an already chosen phone number and then moves on to the
 * activation screen. Two JSON strings arrive through the Intent: the number's opening info and the
 * certification data collected so far. initWidget parses them, and initData loads the package list
 * when both parsed. Three server calls share one progress dialog: a package query, a per-package
 * prestore query and an open-step check. The current choice lives in sProductCode and
 * sProductPosition. Pressing next copies the chosen product into the certification data, asks the
 * server which later steps are required, and hands everything to the activation activity.
 */
package com.bratetra.layout.activity.open.PhoneNumActiveModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumActivePackageActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener {

    private Context mContext;

    /**
     * Both stay null if their extras fail to parse, and initData then refuses to load anything.
     */
    private JSONObject openInfoJSON, certifyDataJSON;

    /**
     * Scratch reference reassigned on every row bind. It holds only the row most recently bound,
     * not the selected one.
     */
    private JSONObject packageBean;
    private List<JSONObject> list_Package;
    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;
    /**
     * Selection state. A position of -1 together with an empty code means nothing is selected, and
     * every place that changes one also changes the other.
     */
    private int sProductPosition = -1;
    private String sProductCode = "";


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Package_Choose_Common_tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.Package_Choose_Common_tvYCMoney)
    TextView tvYCMoney;
    @BindView(R.id.Package_Choose_Common_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Package_Choose_Common_rViewPackage)
    RecyclerView rViewPackage;
    @BindView(R.id.Package_Choose_Common_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Package_Choose_Common_btnNext)
    Button btnNext;

    /**
     * 模块入口
     *
     * @param mContext
     */
    public static void actionStart(Context mContext, String openInfoJSON, String certifyDataJSON) {
        // Both arguments are JSON text, not objects. They are parsed back in initWidget under
        // these same extra keys.
        Intent startIntent = new Intent(mContext, PhoneNumActivePackageActivity.class);
        startIntent.putExtra("openInfoJSON", openInfoJSON);
        startIntent.putExtra("certifyDataJSON", certifyDataJSON);
        mContext.startActivity(startIntent);
    }

    private void goNext() {
        // An empty code is how "nothing selected" is represented, so next stops here until a
        // package is chosen.
        if (sProductCode.equals("")) {
            App.showToast("请先选择套餐");
            return;
        }
        // certifyDataJSON is later passed to the activation screen, so the chosen product's id,
        // code and name travel with it.
        certifyDataJSON.put("productId", getJsonValue(list_Package.get(sProductPosition), "productId"));
        certifyDataJSON.put("productCode", getJsonValue(list_Package.get(sProductPosition), "productCode"));
        certifyDataJSON.put("productName", getJsonValue(list_Package.get(sProductPosition), "productName"));
        // Navigation happens only inside the server reply, never directly from here.
        requestOpenSetting(getJsonValue(list_Package.get(sProductPosition), "productCode"));

    }

    private void goPhoneNumActiveActivity(int isNeedVideoRecord, int isNeedSign) {
        // Besides the server flags, the next screen receives the msisdn and iccid from the opening
        // info and its phoneCardType as an int.
        PhoneNumActiveActivity.actionStart(mContext, getJsonValue(openInfoJSON, "msisdn"), getJsonValue(openInfoJSON, "iccid"), isNeedVideoRecord, certifyDataJSON, openInfoJSON.getIntValue("phoneCardType"), isNeedSign);
        // Finishing means that going back from the activation screen skips this package list.
        finish();
    }

    /**
     * 查询号码可选的套餐列表
     */
    private void requestPhoneNumPackageList() {
        JSONObject paramObj = new JSONObject();
        paramObj.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        // afterFirstExecute dismisses the progress dialog. The list and empty views are switched
        // only in doSuccess.
        commonPresenter.requestPost("/app/openaccount/qryProduct", paramObj, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> object) {
                super.doSuccess(context, object);
                List<JSONObject> tmpList = object.getData();
                if (tmpList != null && tmpList.size() > 0) {
                    // Appends to the list rather than replacing it. refreshPackageList clears the
                    // list before calling here.
                    list_Package.addAll(tmpList);
                }
                if (list_Package.size() > 0) {
                    // The first package is selected automatically. For example, with three
                    // packages returned, position 0 and its code become the selection and its
                    // prestore is fetched immediately.
                    sProductCode = getJsonValue(list_Package.get(0), "productCode");
                    sProductPosition = 0;
                    requestPackagePreStore(sProductCode);
                    rViewPackage.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                    packageListAdapter.notifyDataSetChanged();
                } else {
                    // 列表为空时清除之前的选择
                    sProductCode = "";
                    sProductPosition = -1;
                    rViewPackage.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void requestOpenSetting(String productCode) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));
        paramObj.put("productCode", productCode);

        loadProgressDialog.setMessage("校验中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/openaccount/checkOpenStep", paramObj, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> object) {
                super.doSuccess(context, object);
                JSONObject tmpObj = object.getData();
                // Both flags must be present. Otherwise the user sees a toast and stays on this
                // screen.
                if (tmpObj != null && tmpObj.containsKey("isNeedVideoRecord") && tmpObj.containsKey("isNeedSign")) {
                    goPhoneNumActiveActivity(tmpObj.getIntValue("isNeedVideoRecord"), tmpObj.getIntValue("isNeedSign"));
                } else {
                    App.showToast("开户配置获取失败，请重试");
                }
            }
        });
    }

    /**
     * 获取号码所选套餐对应的预存款
     */
    private void requestPackagePreStore(String sProductCode) {
        JSONObject paramObj = new JSONObject();
        paramObj.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));
        paramObj.put("productCode", sProductCode);

        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/choiceNumber/getMsisdnBossPrestore", paramObj, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> object) {
                super.doSuccess(context, object);
                if (object.getData() != null) {
                    // Replaces the prestore shown from the opening info with the amount for this
                    // package. The value is formatted by DataTypeUtils and shown with the prestore
                    // label and unit.
                    double yuanYuanCun = object.getData().getDoubleValue("bossPrestore");
                    tvYCMoney.setText("预存：" + DataTypeUtils.getDoubleFormat(yuanYuanCun, 100) + "元");
                }
            }
        });
    }

    /**
     * 刷新套餐列表
     */
    private void refreshPackageList() {
        // Clears the selection and the rows first, so a stale code cannot highlight a row and the
        // screen empties before the new list arrives.
        list_Package.clear();
        sProductCode = "";
        sProductPosition = -1;
        packageListAdapter.notifyDataSetChanged();
        requestPhoneNumPackageList();
    }

    /**
     * 设置套餐列表的适配器
     */
    private void setPackageListAdapter() {
        // The adapter shares this exact list, so changes to list_Package only need
        // notifyDataSetChanged. The cast holds because the list is created as an ArrayList.
        list_Package = new ArrayList<>();
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) list_Package, R.layout.layout_item_package) {

            @Override
            public void bindView(ViewHolder holder, int position) {

                packageBean = list_Package.get(position);
                holder.setText(R.id.Layout_Item_Package_tvPackageName, getJsonValue(packageBean, "productName"));
                holder.setText(R.id.Layout_Item_Package_tvPackageInfo, getJsonValue(packageBean, "serviceDesc"));
                // The row's position is stored as its tag so the click listener can find which
                // package was tapped.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);

                // A row counts as selected by comparing product codes, not positions. The selected
                // row gets an orange background, a check icon, a description allowing up to 50
                // lines and a title text color; other rows show 2 lines in a light color.
                if (getJsonValue(packageBean, "productCode").equals(sProductCode)) {
                    //设置背景和选择状态
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                } else {
                    //设置背景和选择状态
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_text_light));
                }

                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, view -> {
                    try {
                        // On tap the row becomes the selection, every row is redrawn to move the
                        // highlight, and that package's prestore is requested. Any exception here
                        // is dropped and the previous selection stays.
                        int position1 = (int) view.getTag();
                        sProductCode = getJsonValue(list_Package.get(position1), "productCode");
                        sProductPosition = position1;
                        packageListAdapter.notifyDataSetChanged();
                        requestPackagePreStore(sProductCode);
                    } catch (Exception e) {
                    }
                });
            }
        };

        rViewPackage.setAdapter(packageListAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        try {
            // A parse error is swallowed and leaves the field null. initData checks both fields
            // before using them.
            openInfoJSON = JSON.parseObject(getIntent().getStringExtra("openInfoJSON"));
            certifyDataJSON = JSON.parseObject(getIntent().getStringExtra("certifyDataJSON"));
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this::onClick);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        btnNext.setOnClickListener(this::onClick);

        // Only the layout manager is set here. The adapter is attached in initData, and only when
        // the extras parsed.
        rViewPackage.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("套餐选择");

        // Without both objects no adapter is built and list_Package stays null, which onRefresh
        // checks for.
        if (openInfoJSON != null && certifyDataJSON != null) {
            tvPhoneNum.setText("已选择号码：" + getJsonValue(openInfoJSON, "msisdn"));

            // The initial prestore comes from the opening info until a package's own prestore
            // arrives.
            double yuanYuanCun = openInfoJSON.getDoubleValue("bossPrestore");
            tvYCMoney.setText("预存：" + DataTypeUtils.getDoubleFormat(yuanYuanCun, 100) + "元");
            //初始化套餐列表适配器
            setPackageListAdapter();
            refreshPackageList();
        } else {
            App.showToast("号码信息不能为空，返回重试");
        }
    }

    @Override
    protected int getContextLayoutId() {
        // Before the layout id is returned, the window is drawn behind a transparent, light-styled
        // status bar on Lollipop and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_package_choose_common;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Package_Choose_Common_btnNext:
                goNext();
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // list_Package is null when initData skipped setup, so a pull then does nothing.
        if (list_Package != null) {
            refreshPackageList();
        }
        // The refresh indicator stops at once rather than waiting for the package request to
        // finish.
        smartRefreshLayout.finishRefresh(true);
    }

    private String getJsonValue(JSONObject jsonObject, String dataName) {
        // Returns "" for a null object, a missing key or a null value, so callers can call equals
        // on the result without null checks.
        if (jsonObject != null && jsonObject.containsKey(dataName) && jsonObject.getString(dataName) != null) {
            return jsonObject.getString(dataName);
        }
        return "";
    }
}
