/*
 * Lets the user pick a package for the number and card verified on the previous screen, then
 * submits that choice. initWidget parses the settingDataJson extra and picks from its excNode
 * array the step whose ruleCode is the package-choice code. That node's ruleUrl and nodeId drive
 * three presenter calls: the package list, the prestore amount for the selected package, and the
 * final submit. Shared state ties them together: packageList backs the adapter, sProductCode marks
 * the selection used in rendering and submitting, and nodeJson and settingDataJson supply the
 * request fields. The submit reply is routed in goNextPage to payment, a result page, or back to
 * the step list built from settingDataJson's stepNode.
 */
package com.bratetra.role.user.layout.activity.CardActivationModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.Adapter.WrapContentLinearLayoutManager;
import com.bratetra.App;
import com.bratetra.Model.ModuleSettingUtils;
import com.bratetra.R;
import com.bratetra.layout.activity.common.DoResultViewActivity;
import com.bratetra.mstx.contants.DoResultStatus;
import com.bratetra.mstx.contants.LoginRole;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.OrderPayModule.OrderPayConfirmActivityN;
import com.bratetra.role.user.mvp.contract.ContractN.CardActivationModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardActivationModulePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Also listens for pull-to-refresh, which reloads the package list.
 */
public class ActivationPackageChooseActivityN extends BaseMvpActivity<CardActivationModulePresenter> implements CardActivationModuleContract.IView, View.OnClickListener, OnRefreshListener {


    //返回按钮
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    //标题栏标题
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Open_Package_Choose_tvPhoneNum)
    TextView tvPhoneNumber;
    @BindView(R.id.Open_Package_Choose_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Open_Package_Choose_rViewPackage)
    RecyclerView rViewPackage;
    @BindView(R.id.Open_Package_Choose_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Open_Package_Choose_tvYCMoney)
    TextView tvYCMoney;
    @BindView(R.id.Open_Package_Choose_btnNext)
    Button btnNext;

    //配置好的数据
    private JSONObject settingDataJson;
    //提交信息Json参数对象
    private JSONObject paramJson;
    //套餐列表
    private List<JSONObject> packageList;
    //套餐信息
    private JSONObject packageBean;
    //选中的套餐
    private String sProductCode = "";
    private String sProductName = "";
    //套餐列表适配器
    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;

    /**
     * Assigned in initWidget and used as the launch context for every screen opened from here.
     */
    private Context mContext;

    //步骤节点
    private JSONObject nodeJson;

    /**
     * 开启当前页面
     */
    public static void actionStart(Context context, String settingDataJson) {
        Intent intent = new Intent(context, ActivationPackageChooseActivityN.class);
        // The "settingDataJson" extra is read back and parsed in initWidget.
        intent.putExtra("settingDataJson", settingDataJson);
        context.startActivity(intent);
    }


    //跳转中控界面
    private void goCenterControlPage(JSONObject reJson) {
        // Needs a non-empty stepNode array. It wraps that array as {"steps": […], "moduleTitle":
        // …}, opens the steps screen and closes this one. A missing key or an empty array only
        // shows a toast.
        if (reJson != null && reJson.containsKey("stepNode")) {
            //获取全部步骤
            List<JSONObject> stepsList = reJson.getJSONArray("stepNode").toJavaList(JSONObject.class);
            if (stepsList != null && stepsList.size() > 0) {
                JSONObject reULabelResultJson = new JSONObject();
                reULabelResultJson.put("steps", stepsList);
                reULabelResultJson.put("moduleTitle", "号卡激活");
                ActivationStepsMainActivityN.actionStart(mContext, JSON.toJSONString(reULabelResultJson));
                finish();
            } else {
                App.showToast("流程步骤获取失败");
            }
        } else {
            App.showToast("流程步骤获取失败");
        }
    }

    //跳转进度完结界面
    private void goProgressFinishPage() {
        //Json参数准备
        JSONObject reJson = new JSONObject();
        // Builds the result-page payload with a success status and a user role, then closes this
        // screen so the back button does not return to it.
        reJson.put("barTitle", "提交结果");
        reJson.put("resultText", "订单提交成功");
        reJson.put("subDesc", "工作人员正在处理中，如有疑问，请联系客服！感谢您的支持！");
        reJson.put("status", DoResultStatus.DO_SUCCESS.getKey());
        reJson.put("role", LoginRole.MS_USER_2.getKey());
        DoResultViewActivity.show(this, reJson);
        finish();
    }

    //提交信息返回之后的跳转
    private void goNextPage(JSONObject reJson) {
        // Decides the route by the reply flags. If bussiness_result is true, data.isPay chooses
        // between payment and the result page. If it is false, resStep.node_result true goes back
        // to the step list and anything else shows a failure toast.
        if (reJson == null) {
            App.showToast("返回结果异常");
            return;
        }

        JSONObject nextStepJson;
        // fastjson's getBooleanValue gives false for a missing key, so a reply without the flag
        // follows the failure branch.
        if (reJson.getBooleanValue("bussiness_result")) {
            nextStepJson = reJson.getObject("data", JSONObject.class);

            if (ModuleSettingUtils.getJsonValueBoolean(nextStepJson, "isPay")) { //进入支付界面
                //Json参数准备
                JSONObject reJson3 = new JSONObject();
                reJson3.put("orderType", ModuleSettingUtils.getJsonValue(nextStepJson, "orderType")); //订单类型
                reJson3.put("orderCode", ModuleSettingUtils.getJsonValue(nextStepJson, "orderCode")); //订单编号
                // The payment amount comes from the reply's recharge field, read as a double.
                reJson3.put("payMoney", ModuleSettingUtils.getJsonValueDouble(nextStepJson, "recharge")); //支付金额
                OrderPayConfirmActivityN.actionStart(mContext, JSON.toJSONString(reJson3));
                finish();
            } else {    //进入结果页面
                goProgressFinishPage();
            }
        } else {
            // Without resStep the reply cannot be classified, so it gets the same abnormal-result
            // toast as a null reply.
            if (reJson.containsKey("resStep")) {
                nextStepJson = reJson.getObject("resStep", JSONObject.class);
                if (nextStepJson != null && nextStepJson.getBooleanValue("node_result")) {
                    //返回中控界面
                    goCenterControlPage(settingDataJson);
                } else {
                    App.showToast("提交失败");
                }
            } else {
                App.showToast("返回结果异常");
            }
        }

    }

    //跳转下页
    private void goNext() {
        // Both the opening data and a selected product code are required. After a non-empty list
        // loads, the first package is already selected.
        if (settingDataJson == null) {
            App.showToast("相关开户信息不能为空");
            return;
        }
        if (sProductCode.equals("")) {
            App.showToast("请先选择套餐");
            return;
        }
        String sICCID = getJsonValue(settingDataJson, "iccid");

        //Json参数准备
        paramJson = new JSONObject();
        paramJson.put("productCode", sProductCode);
        paramJson.put("msisdn", getJsonValue(settingDataJson, "msisdn"));
        // The ICCID is cut to its first 19 characters; for example, a 20-character value keeps
        // only the first 19, and shorter values pass unchanged.
        paramJson.put("iccid", sICCID.length() > 19 ? sICCID.substring(0, 19) : sICCID);    //卡板ICCID
        JSONObject sBusinessData = new JSONObject();
        // Submits the parameters as a string under runingData, tagged with the package-choice
        // node's id; the reply reaches submitPackageInfoSuccess.
        sBusinessData.put("stepNodeId", nodeJson.getIntValue("nodeId"));
        sBusinessData.put("runingData", JSON.toJSONString(paramJson));
        mPresenter.submitPackageInfo(sBusinessData);
    }

    //请求套餐列表
    private void requestPackageList() {
        // The list is cleared on every request, including pull-to-refresh, and again when the
        // reply arrives.
        packageList.clear();
        // Notifying right after clearing keeps the RecyclerView from binding stale positions while
        // the request is in flight.
        packageListAdapter.notifyDataSetChanged();

        //查询套餐url
        String sRuleUrl = getJsonValue(nodeJson, "ruleUrl");
        //Json参数准备
        paramJson = new JSONObject();
        String sICCID = getJsonValue(settingDataJson, "iccid");
        // The same node id, number and trimmed ICCID are sent to the node's ruleUrl, with mth
        // naming the query.
        paramJson.put("stepNodeId", nodeJson.getIntValue("nodeId"));
        paramJson.put("msisdn", getJsonValue(settingDataJson, "msisdn"));
        paramJson.put("iccid", sICCID.length() > 19 ? sICCID.substring(0, 19) : sICCID);
        paramJson.put("mth", "qryProduct");
        mPresenter.requestPackageList(paramJson, sRuleUrl);

    }

    //请求号码预存
    private void requestNumberInfo() {

        //查询号码预存
        String sRuleUrl = getJsonValue(nodeJson, "ruleUrl");
        //Json参数准备
        paramJson = new JSONObject();
        // Uses whichever product code is current when it is called; the reply updates the prestore
        // text in requestNumberInfoSuccess.
        paramJson.put("stepNodeId", nodeJson.getIntValue("nodeId"));
        paramJson.put("msisdn", getJsonValue(settingDataJson, "msisdn"));
        paramJson.put("productCode", sProductCode);
        paramJson.put("mth", "qryBossPrestore");
        mPresenter.requestNumberInfo(paramJson, sRuleUrl);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // A missing or unparsable extra is swallowed here and leaves settingDataJson or nodeJson
        // null, which initData checks.
        try {
            settingDataJson = JSON.parseObject(getIntent().getStringExtra("settingDataJson"));
            nodeJson = getNodeJson(settingDataJson, "excNode");
        } catch (Exception e) {
        }

        ivGoBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        rViewPackage.setLayoutManager(new WrapContentLinearLayoutManager(mContext));

    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("套餐选择");

        // The adapter and list are created only on this path, so when data is missing packageList
        // stays null and onRefresh skips reloading.
        if (settingDataJson != null && nodeJson != null) {
            tvPhoneNumber.setText("开户号码：" + getJsonValue(settingDataJson, "msisdn"));
            packageListSetAdapter();
            requestPackageList();
        } else {
            App.showToast("开户信息加载异常");
        }
    }

    //套餐列表适配器
    private void packageListSetAdapter() {
        // The adapter keeps this same list instance, so the clear and addAll calls elsewhere show
        // up after a notifyDataSetChanged.
        packageList = new ArrayList<>();
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) packageList, R.layout.layout_item_package) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // The shared packageBean field is overwritten on every bind and is only read
                // within this call.
                packageBean = packageList.get(position);
                holder.setText(R.id.Layout_Item_Package_tvPackageName, getJsonValue(packageBean, "productName"));
                holder.setText(R.id.Layout_Item_Package_tvPackageInfo, getJsonValue(packageBean, "serviceDesc"));
                // The row position is stored as the root's tag and read back by the click listener
                // below.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);
                // The selected row is the one whose productCode string equals sProductCode. It
                // gets the orange background and tick, and its description expands to 50 lines
                // instead of 2.
                if (getJsonValue(packageBean, "productCode").equals(sProductCode)) {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                } else {
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_text_light));
                }

                // A tap records the product code and name, requests that package's prestore, and
                // rebinds all rows so the highlight moves. Any exception from the tag cast or the
                // index is swallowed.
                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, v -> {
                    try {
                        int selectIndex = (int) v.getTag();
                        sProductCode = getJsonValue(packageList.get(selectIndex), "productCode");
                        sProductName = getJsonValue(packageList.get(selectIndex), "productName");
                        //请求号码预存
                        requestNumberInfo();
                        packageListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                });
            }
        };
        rViewPackage.setAdapter(packageListAdapter);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Same transparent, light status bar setup as on the verify screen, applied before the
            // layout id is returned.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);    //设置亮色状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_open_package_choose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            //下页
            case R.id.Open_Package_Choose_btnNext:
                goNext();
                break;
        }
    }

    @Override
    protected CardActivationModulePresenter createPresenter() {
        return new CardActivationModulePresenter();
    }

    @Override
    public void requestPackageListSuccess(List<JSONObject> dataList) {
        // Replaces the list's contents in place so the adapter, which holds this same instance,
        // sees the new rows.
        packageList.clear();
        packageList.addAll(dataList);
        if (packageList.size() > 0) {
            // The first package is preselected, so goNext passes without a tap. Its prestore is
            // queried here; tapping another row queries that package's prestore.
            sProductCode = getJsonValue(packageList.get(0), "productCode");
            //请求号码预存
            requestNumberInfo();
            rViewPackage.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            packageListAdapter.notifyDataSetChanged();
        } else {
            // For an empty reply, the empty-state layout is shown in place of the list.
            rViewPackage.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestNumberInfoSuccess(JSONObject reJson) {
        if (reJson != null) {
            // fastjson's getDoubleValue returns 0 for a missing key, so an absent bossPrestore is
            // still formatted and shown.
            double dYC = reJson.getDoubleValue("bossPrestore");
            tvYCMoney.setText("预存：" + DataTypeUtils.getDoubleFormat(dYC, 100) + "元");
        } else {
            App.showToast("号码信息获取失败");
        }
    }

    @Override
    public void activationInfoVerifySuccess(JSONObject reJson) {

    }

    @Override
    public void submitPackageInfoSuccess(JSONObject reJson) {
        // All routing after the submit is done in goNextPage.
        goNextPage(reJson);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        //刷新套餐列表
        if (packageList != null) {
            requestPackageList();
        }
        smartRefreshLayout.finishRefresh(true);
    }


    /**
     * 获取业务流程步骤
     *
     * @param nodeKey    步骤节点key
     */
    private JSONObject getNodeJson(JSONObject reJsonData, String nodeKey) {
        // Scans the array in order and returns the first step whose ruleCode equals the
        // package-choice code. For example, given [{ruleCode:X},{ruleCode:<that code>}] it returns
        // the second entry. It returns null if the key is missing, the array is empty, or no step
        // matches.
        JSONObject stepNodeJson = null;
        if (reJsonData != null && reJsonData.containsKey(nodeKey)) {
            //获取全部步骤
            List<JSONObject> stepsList = reJsonData.getJSONArray(nodeKey).toJavaList(JSONObject.class);
            String singStepCode = "";
            String ruleCodeValue = "";
            //套餐选择步骤
            singStepCode = ModuleSettingUtils.FM_CARD_ACTIVATION_PACKAGE_CHOOSE_CODE;
            if (stepsList != null && stepsList.size() > 0) {
                for (int index = 0; index < stepsList.size(); index++) {
                    //获取步骤编码
                    ruleCodeValue = getJsonValue(stepsList.get(index), "ruleCode");
                    if (ruleCodeValue.equals(singStepCode)) {
                        stepNodeJson = stepsList.get(index);
                        break;
                    }
                }
            }
        }
        return stepNodeJson;
    }

    //json取值
    private String getJsonValue(JSONObject json, String sKey) {
        // Yields an empty string for a null object, a missing key or a null value, so callers can
        // use equals and length without null checks.
        String sValue = "";
        if (json != null && json.containsKey(sKey)) {
            if (json.getString(sKey) != null) {
                sValue = json.getString(sKey);
            }
        }
        return sValue;
    }

}
