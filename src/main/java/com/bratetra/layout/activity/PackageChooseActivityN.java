/*
 * Lets the user pick a service package for the phone number carried in a JSON string extra, then
 * forwards that JSON, enriched with the chosen package, to the next screen. On start the JSON is
 * parsed, the package list is fetched by msisdn, the first package is preselected and its prestore
 * amount is fetched; tapping a row changes the selection and fetches the prestore again. The Next
 * button first asks the server whether the channel allows pre-ordering, and that answer chooses
 * between the preemption screen and the card-writing flow. The selection is kept as a code and
 * position pair that both forwarding paths read from packageList.
 */
package com.bratetra.layout.activity;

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
import com.bratetra.layout.activity.PreemptionService.PreemptionServiceEntranceActivity;
import com.bratetra.layout.activity.device.DeviceWriteActivity;
import com.bratetra.layout.activity.open.build.BuildCardChoiceIccidActivity;
import com.bratetra.layout.activity.open.build.BuildCardNoVerifyActivity;
import com.bratetra.layout.activity.open.white.WhiteCardChoiceIccidActivity;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.contants.Contant;
import com.bratetra.mstx.contants.OpenOrderTypeContant;
import com.bratetra.mstx.contants.WriteCardType;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PackageChooseActivityN extends BaseActivity implements View.OnClickListener, OnRefreshListener {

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

    private Context mContext;
    /**
     * Parsed from the launching extra in initWidget and mutated in place by the forwarding
     * methods, so keys added on one Next press are still present on the next press.
     */
    private JSONObject openInfoJSON;
    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;
    private List<JSONObject> packageList;
    /**
     * Scratch reference to the row currently being bound; each bindView call overwrites it.
     */
    private JSONObject packageBean;

    /**
     * -1 and the empty code together mean nothing is selected; refreshPackageList, the list load
     * and a row click always change both at once.
     */
    private int sProductPosition = -1;
    private String sProductCode = "";

    /**
     * The extra key used here must match the one initWidget reads back.
     */
    public static void actionStart(Context context, String openInfoJSON) {
        Intent intent = new Intent(context, PackageChooseActivityN.class);
        intent.putExtra("openInfoJSON", openInfoJSON);
        context.startActivity(intent);
    }

    /**
     * isAllowPreOrder 0 sends the user to the preemption screen with the package fields and
     * newFromType 2; any other value falls through to goWriteCardProgress, which repeats the same
     * package checks and writes.
     */
    private void goNext(int isAllowPreOrder) {
        if (isAllowPreOrder == 0) {
            // The empty-code check also keeps packageList.get from being called with position -1
            // below.
            if (sProductCode.equals("")) {
                App.showToast("请先选择套餐");
                return;
            }
            // Only simtype "3" and "5" set the write-card type; "5" additionally sets the order
            // type, and other values leave both keys untouched.
            if (getJsonValue(openInfoJSON, "simtype").equals("3")) {
                openInfoJSON.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
            } else if (getJsonValue(openInfoJSON, "simtype").equals("5")) {
                openInfoJSON.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
                openInfoJSON.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.BUILD_AUTO_CARD.getKey());
            }
            openInfoJSON.put("productName", getJsonValue(packageList.get(sProductPosition), "productName"));
            openInfoJSON.put("productCode", getJsonValue(packageList.get(sProductPosition), "productCode"));
            openInfoJSON.put("productId", getJsonValue(packageList.get(sProductPosition), "productId"));
            openInfoJSON.put("serviceDesc", getJsonValue(packageList.get(sProductPosition), "serviceDesc"));
            openInfoJSON.put("newFromType", 2);
            PreemptionServiceEntranceActivity.actionStart(mContext, com.alibaba.fastjson.JSON.toJSONString(openInfoJSON));
        } else {
            goWriteCardProgress();
        }
    }

    /**
     * 跳转到 iccid 界面，判断流程进行不同的下单流程
     */
    private void goWriteCardProgress() {
        // Same guard as in goNext, since this method is also reached directly from goNext without
        // that check having run.
        if (sProductCode.equals("")) {
            App.showToast("请先选择套餐");
            return;
        }

        if (getJsonValue(openInfoJSON,"simtype").equals("3")) {
            openInfoJSON.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
        } else if (getJsonValue(openInfoJSON,"simtype").equals("5")) {
            openInfoJSON.put(Contant.WRITE_CARD_TYPE.getKey(), WriteCardType.CHOICE_PHONE.getKey());
            openInfoJSON.put(Contant.OPEN_USER_ORDER_TYPE.getKey(), OpenOrderTypeContant.BUILD_AUTO_CARD.getKey());
        }
        openInfoJSON.put("productName", getJsonValue(packageList.get(sProductPosition),"productName"));
        openInfoJSON.put("productCode", getJsonValue(packageList.get(sProductPosition),"productCode"));
        openInfoJSON.put("productId", getJsonValue(packageList.get(sProductPosition),"productId"));
        openInfoJSON.put("serviceDesc", getJsonValue(packageList.get(sProductPosition),"serviceDesc"));
        // entranceType "1" skips verification and the cardType branch entirely; otherwise cardType
        // "1" and "0" pick the two activation flows, and any other value, including a missing key
        // read as an empty string, only shows a toast.
        if (getJsonValue(openInfoJSON, "entranceType").equals("1")) {//entranceType 为1时不用验证
            BuildCardNoVerifyActivity.actionStart(mContext, com.alibaba.fastjson.JSON.toJSONString(openInfoJSON));
        } else {//正常流程
            String cardType = getJsonValue(openInfoJSON,"cardType");
            if (cardType.equals("1")) {//白卡
                goWhiteCardActiveProgress(openInfoJSON);

            } else if (cardType.equals("0")) {//实体卡
                goBuildCardActiveProgress(openInfoJSON);
            } else {
                App.showToast("信息检验异常");
            }
        }
    }

    /**
     * 跳转到白卡激活流程
     */
    private void goWhiteCardActiveProgress(JSONObject openInfoJSON) {
        // The containsKey check ensures that only an explicit mno of 3 opens the device-write
        // screen; every other case goes to ICCID selection.
        if (openInfoJSON.containsKey("mno") && openInfoJSON.getIntValue("mno") == 3) {
            DeviceWriteActivity.show(mContext,openInfoJSON);
        }else {
            WhiteCardChoiceIccidActivity.show(mContext, openInfoJSON);
        }
    }

    /**
     * 跳转到实体卡激活流程
     */
    private void goBuildCardActiveProgress(JSONObject openInfoJSON) {
        BuildCardChoiceIccidActivity.show(mContext, openInfoJSON);
    }

    /**
     * 根据手机号码请求套餐列表
     */
    private void requestPhoneNumPackageList() {
        JSONObject param = new JSONObject();
        param.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));

        // The dialog is dismissed in afterFirstExecute; on success doSuccess then calls
        // requestPackagePreStore, which shows the dialog again for its own request.
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/whiteCard/qryProductList", param, new BaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                PackageChooseActivityN.this.loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<List<JSONObject>> data) {
                super.doSuccess(context, data);
                List<JSONObject> dataList = data.getData();

                // Results are appended, not replacing the list, so callers must clear packageList
                // first, as refreshPackageList does; a null or empty result leaves the list empty
                // and shows the empty layout.
                if (dataList != null && dataList.size() > 0) {
                    packageList.addAll(dataList);
                }
                if (packageList.size() > 0) {
                    //默认选中首个产品
                    PackageChooseActivityN.this.sProductCode = getJsonValue(packageList.get(0), "productCode");
                    PackageChooseActivityN.this.sProductPosition = 0;
                    // The header prestore amount set in initData from the extra is replaced here
                    // by the value for the first package.
                    requestPackagePreStore(sProductCode);
                    rViewPackage.setVisibility(View.VISIBLE);
                    rLayoutEmpty.setVisibility(View.GONE);
                    packageListAdapter.notifyDataSetChanged();
                } else {
                    rViewPackage.setVisibility(View.GONE);
                    rLayoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 在接口
     * channel/channelAllowPreOrder 判断当前渠道入网状态
     * 判断当前渠道是否允许在网下预占 0 :允许  1 :不允许
     */
    private void requestChannelStatusType() {
        // The request body is empty; the server decides from the session or channel alone.
        JSONObject param = new JSONObject();

        loadProgressDialog.setMessage("校验中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/channel/channelAllowPreOrder", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                PackageChooseActivityN.this.loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                JSONObject response = data.getData();
                // A null response or a missing key yields 0, so for example a payload without
                // isAllowPreOrder takes the preemption path in goNext.
                int isAllowPreOrder = getJsonValueInt(response, "isAllowPreOrder");
                goNext(isAllowPreOrder);
            }
        });
    }


    /***
     * 在接口
     * choiceNumber/getMsisdnBossPrestore
     * 显示该套餐的预存款值
     */
    private void requestPackagePreStore(String productCode) {
        JSONObject param = new JSONObject();
        param.put("msisdn", getJsonValue(openInfoJSON, "msisdn"));
        param.put("productCode", productCode);
        loadProgressDialog.setMessage("加载中...");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/choiceNumber/getMsisdnBossPrestore", param, new BaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                PackageChooseActivityN.this.loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                if (data.getData() != null) {
                    // The amount is divided by 100 as a double, so a bossPrestore of 5000 displays
                    // as 50.0; a null payload leaves the previous text unchanged.
                    double bossPrestore = data.getData().getDoubleValue("bossPrestore");
                    tvYCMoney.setText("预存：" + bossPrestore / 100 + "元");
                }
            }
        });
    }

    /**
     * 刷新列表
     */
    private void refreshPackageList() {
        // packageList is null when the extra failed to parse, because initData then never creates
        // the adapter, so a pull-to-refresh does nothing.
        if (packageList == null) {
            return;
        }
        packageList.clear();
        // The adapter is notified before the new request so old rows disappear while loading; the
        // selection is reset so Next is refused until the list arrives.
        packageListAdapter.notifyDataSetChanged();
        sProductCode = "";
        sProductPosition = -1;
        requestPhoneNumPackageList();
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;
        try {
            // Any parse failure is swallowed and leaves openInfoJSON null, which initData reports
            // with a toast instead of loading packages.
            openInfoJSON = com.alibaba.fastjson.JSON.parseObject(getIntent().getStringExtra("openInfoJSON"));
        } catch (Exception ignored) {
        }

        ivGoBack.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        btnNext.setOnClickListener(this);
        rViewPackage.setLayoutManager(new LinearLayoutManager(mContext));
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("套餐选择");
        if (openInfoJSON != null) {
            tvPhoneNum.setText("已选择号码：" + getJsonValue(openInfoJSON, "msisdn"));
            // Shows the prestore carried in the extra until the per-package value arrives; a
            // missing key reads as 0 and displays 0.0.
            double bossPrestore = openInfoJSON.getDoubleValue("bossPrestore");
            tvYCMoney.setText("预存：" + bossPrestore / 100 + "元");
            // The adapter and list must exist before refreshPackageList, which returns early when
            // packageList is null.
            setPackageListAdapter();
            refreshPackageList();
        } else {
            App.showToast("号码信息不能为空");
        }
    }

    /**
     * 套餐列表适配器
     */
    private void setPackageListAdapter() {
        packageList = new ArrayList<>();
        // The cast holds only because packageList was just created as an ArrayList; the adapter
        // and the activity then share the same list instance.
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) packageList, R.layout.layout_item_package) {
            @Override
            public void bindView(RViewUniversalBaseAdapter.ViewHolder holder, int position) {

                packageBean = packageList.get(position);

                holder.setText(R.id.Layout_Item_Package_tvPackageName, getJsonValue(packageBean, "productName"));
                holder.setText(R.id.Layout_Item_Package_tvPackageInfo, getJsonValue(packageBean, "serviceDesc"));
                // The row position is stored as the root view's tag so the click handler can find
                // which package was tapped without capturing the position.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);
                // A row is highlighted by comparing its productCode with sProductCode, so two rows
                // with the same code would both appear selected.
                if (getJsonValue(packageBean, "productCode").equals(sProductCode)) {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);
                // The selected row expands its description to 50 lines, while unselected rows show
                // 2.
                holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo , 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                } else {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo , 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_text_light));
                }
                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, view -> {
                    try {
                        // Reading the tag back gives the position from the last bind; any
                        // exception, such as a stale position, is swallowed and the selection
                        // stays unchanged.
                        int tag = (int) view.getTag();
                        PackageChooseActivityN.this.sProductCode = getJsonValue(packageList.get(tag),"productCode");
                        PackageChooseActivityN.this.sProductPosition = tag;
                        // Every row is rebound so that the previous selection loses its highlight.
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
    protected int getContextLayoutId() {
        // The window flags are set as a side effect while the layout id is requested, drawing
        // content behind a transparent status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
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
                // Next never forwards directly; it waits for the channel check, whose answer
                // decides the route in goNext.
                requestChannelStatusType();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshPackageList();
        // The refresh indicator is closed at once, before the package request started in
        // refreshPackageList has answered.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * Returns an empty string for a null object, a missing key or a null value, so callers compare
     * the result with equals without a null check.
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        String resultStr = "";
        if (jsonObject != null && jsonObject.containsKey(key)) {
            if (jsonObject.getString(key) != null) {
                resultStr = jsonObject.getString(key);
            }
        }
        return resultStr;
    }

    /**
     * Returns 0 for a null object or a missing key, which goNext treats as permission to
     * pre-order.
     */
    public int getJsonValueInt(JSONObject jsonObject, String key) {
        int value = 0;
        if (jsonObject != null && jsonObject.containsKey(key)) {
            value = jsonObject.getIntValue(key);
        }
        return value;
    }
}
