/*
 * Shows an agent dashboard of counters and trend badges. Both initData and a pull-to-refresh call
 * requestDataHZData, which posts an empty JSON object to "/app/cumulative/datapage" behind a
 * progress dialog. On success, showDataHZData writes each counter into a value TextView and passes
 * that counter's direction flag and percentage to trendRateViewsDataInit, which sets the matching
 * state text and icon. initWidget must run first, because it caches the three trend colours and
 * attaches the listeners. onClick then maps a tapped value to a detail activity, passing a mode
 * code or a date filter.
 */
package com.bratetra.NViews.AgentN.FragmentN;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Manager.DateUtils;
import com.bratetra.NViews.AgentN.Data.AgentOrderManagerActivity;
import com.bratetra.NViews.AgentN.Data.ExpiringActivePhoneNumberActivity;
import com.bratetra.NViews.AgentN.Data.ExpiringWhiteCardActivity;
import com.bratetra.NViews.AgentN.Home.AgentManagerActivity;
import com.bratetra.NViews.AgentN.Home.AgentPhoneNumberCensusActivity;
import com.bratetra.NViews.AgentN.Home.UnusualAgentActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseFragment;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;

/**
 * Acts as its own click listener for the dashboard values and its own refresh listener for the
 * swipe layout, so both callbacks land in this class.
 */
public class DataFragmentN extends BaseFragment implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    /**
     * Pulling this layout calls onRefresh, which repeats the same request that initData makes.
     */
    @BindView(R.id.DataFragment_AgentN_sRefreshLayout)
    SwipeRefreshLayout sRefreshLayout;

    /****************** 订单数据 ******************/
    @BindViews({R.id.DataFragment_AgentN_tvOrderValue1,
            R.id.DataFragment_AgentN_tvOrderValue2})
    TextView[] arrayTViewOrder;
    /**
     * Parallel to arrayTViewOrder: index i of the value, state-text and state-icon arrays describe
     * one counter. This only holds while the ids in the three annotations stay in the same order.
     */
    @BindViews({R.id.DataFragment_AgentN_tvOrderValueState1,
            R.id.DataFragment_AgentN_tvOrderValueState2})
    TextView[] arrayTViewOrderState;
    /**
     * Each icon is set to the up, down or equal mipmap by trendRateViewsDataInit, together with
     * the state text at the same index.
     */
    @BindViews({R.id.DataFragment_AgentN_ivOrderValueState1,
            R.id.DataFragment_AgentN_ivOrderValueState2})
    ImageView[] arrayIViewOrderState;

    /****************** 开发数据 ******************/
    @BindViews({R.id.DataFragment_AgentN_tvDevelopValue1,
            R.id.DataFragment_AgentN_tvDevelopValue2,
            R.id.DataFragment_AgentN_tvDevelopValue3,
            R.id.DataFragment_AgentN_tvDevelopValue4})
    TextView[] arrayTViewDevelop;
    /**
     * Four entries, but showDataHZData fills trends only for indices 0 to 2. Index 3 is never
     * written by this class.
     */
    @BindViews({R.id.DataFragment_AgentN_tvDevelopValueState1,
            R.id.DataFragment_AgentN_tvDevelopValueState2,
            R.id.DataFragment_AgentN_tvDevelopValueState3,
            R.id.DataFragment_AgentN_tvDevelopValueState4})
    TextView[] arrayTViewDevelopState;
    /**
     * Icons for the develop trends. Like the state texts, only indices 0 to 2 are written by
     * showDataHZData.
     */
    @BindViews({R.id.DataFragment_AgentN_ivDevelopValueState1,
            R.id.DataFragment_AgentN_ivDevelopValueState2,
            R.id.DataFragment_AgentN_ivDevelopValueState3,
            R.id.DataFragment_AgentN_ivDevelopValueState4})
    ImageView[] arrayIViewDevelopState;

    /****************** 仓储数据 ******************/
    @BindViews({R.id.DataFragment_AgentN_tvStorageValue1,
            R.id.DataFragment_AgentN_tvStorageValue2,
            R.id.DataFragment_AgentN_tvStorageValue3})
    TextView[] arrayTViewStorage;
    /**
     * Three storage trends, all filled by showDataHZData in the same order as arrayTViewStorage.
     */
    @BindViews({R.id.DataFragment_AgentN_tvStorageValueState1,
            R.id.DataFragment_AgentN_tvStorageValueState2,
            R.id.DataFragment_AgentN_tvStorageValueState3})
    TextView[] arrayTViewStorageState;
    /**
     * Icons paired by index with arrayTViewStorageState.
     */
    @BindViews({R.id.DataFragment_AgentN_ivStorageValueState1,
            R.id.DataFragment_AgentN_ivStorageValueState2,
            R.id.DataFragment_AgentN_ivStorageValueState3})
    ImageView[] arrayIViewStorageState;

    /****************** 佣金数据 ******************/
    @BindViews({R.id.DataFragment_AgentN_tvCommissionValue1,
            R.id.DataFragment_AgentN_tvCommissionValue2,
            R.id.DataFragment_AgentN_tvCommissionValue3})
    TextView[] arrayTViewCommission;
    /**
     * Commission trend texts. They are filled even when the matching commission amount is missing
     * from the response.
     */
    @BindViews({R.id.DataFragment_AgentN_tvCommissionValueState1,
            R.id.DataFragment_AgentN_tvCommissionValueState2,
            R.id.DataFragment_AgentN_tvCommissionValueState3})
    TextView[] arrayTViewCommissionState;
    /**
     * Icons paired by index with arrayTViewCommissionState.
     */
    @BindViews({R.id.DataFragment_AgentN_ivCommissionValueState1,
            R.id.DataFragment_AgentN_ivCommissionValueState2,
            R.id.DataFragment_AgentN_ivCommissionValueState3})
    ImageView[] arrayIViewCommissionState;

    /****************** 网点数据 ******************/
    @BindViews({R.id.DataFragment_AgentN_tvAgentValue1,
            R.id.DataFragment_AgentN_tvAgentValue2,
            R.id.DataFragment_AgentN_tvAgentValue3,
            R.id.DataFragment_AgentN_tvAgentValue4,
            R.id.DataFragment_AgentN_tvAgentValue5,
            R.id.DataFragment_AgentN_tvAgentValue6})
    TextView[] arrayTViewAgent;
    /**
     * Six agent trend texts. Each index matches an agent value whose click target is chosen in
     * onClick.
     */
    @BindViews({R.id.DataFragment_AgentN_tvAgentValueState1,
            R.id.DataFragment_AgentN_tvAgentValueState2,
            R.id.DataFragment_AgentN_tvAgentValueState3,
            R.id.DataFragment_AgentN_tvAgentValueState4,
            R.id.DataFragment_AgentN_tvAgentValueState5,
            R.id.DataFragment_AgentN_tvAgentValueState6})
    TextView[] arrayTViewAgentState;
    /**
     * Icons paired by index with arrayTViewAgentState.
     */
    @BindViews({R.id.DataFragment_AgentN_ivAgentValueState1,
            R.id.DataFragment_AgentN_ivAgentValueState2,
            R.id.DataFragment_AgentN_ivAgentValueState3,
            R.id.DataFragment_AgentN_ivAgentValueState4,
            R.id.DataFragment_AgentN_ivAgentValueState5,
            R.id.DataFragment_AgentN_ivAgentValueState6})
    ImageView[] arrayIViewAgentState;

    @BindViews({
            R.id.DataFragment_AgentN_lLayoutDevelop,
            R.id.DataFragment_AgentN_lLayoutStorage,
            R.id.DataFragment_AgentN_lLayoutCommission,
            R.id.DataFragment_AgentN_lLayoutAgent})
    LinearLayout[] arrayLLayoutData;

    /**
     * The host activity, cached in initWidget. It is the launch context for every actionStart call
     * in onClick.
     */
    private Context mContext;

    /**
     * The three trend colours are resolved once in initWidget. Before that they are still the int
     * default 0, so trendRateViewsDataInit depends on initWidget having run.
     */
    private int colorUp;
    private int colorDown;
    private int colorEqual;

    @Override
    protected int getContextLayoutId() {
        // Supplies the layout that holds every view id bound by the annotations above.
        return R.layout.fragment_data_agent_n;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        mContext = getActivity();
        // Reads the colours through getActivity(), so initWidget needs the fragment to be
        // attached.
        colorUp = getActivity().getResources().getColor(R.color.color_data_up);
        colorDown = getActivity().getResources().getColor(R.color.color_data_down);
        colorEqual = getActivity().getResources().getColor(R.color.color_data_equal);

        // Registers this fragment so that a swipe gesture reaches onRefresh.
        sRefreshLayout.setOnRefreshListener(this);

        // All order values are clickable, and each opens the order manager with its own mode
        // index.
        for (int i = 0; i < arrayTViewOrder.length; i++) {
            arrayTViewOrder[i].setOnClickListener(this);
        }
        // All four develop values are clickable: three open the census screen and the fourth opens
        // the expiring-number list.
        for (int i = 0; i < arrayTViewDevelop.length; i++) {
            arrayTViewDevelop[i].setOnClickListener(this);
        }
        // Only the third storage value gets a listener, matching the single storage case
        // (tvStorageValue3) in onClick. The first two storage values do not respond to taps.
        arrayTViewStorage[2].setOnClickListener(this);
        // All six agent values are clickable. onClick sends each one to AgentManagerActivity or
        // UnusualAgentActivity.
        for (int i = 0; i < arrayTViewAgent.length; i++) {
            arrayTViewAgent[i].setOnClickListener(this);
        }

        tvTitle.setText("数据");

        // Colours the swipe spinner with the theme blue.
        sRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.color_Theme_Blue));
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the first load. Later loads come only from onRefresh.
        requestDataHZData();
    }

    private void requestDataHZData() {
        // The request body is an empty JSON object, so the endpoint gets no filter parameters from
        // this screen.
        JSONObject jsonObject = new JSONObject();
        loadProgressDialog.setMessage("请求中...");
        // The dialog is shown before the post. Its only dismissal in this class is in
        // afterFirstExecute below.
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/cumulative/datapage", jsonObject, new BaseNetworkCallBack<JSONObject>() {
            // Closes the progress dialog opened in requestDataHZData.
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> data) {
                super.doSuccess(context, data);
                // The payload can be null. showDataHZData handles that by showing a toast instead
                // of filling views.
                JSONObject jsonObject = data.getData();
                showDataHZData(jsonObject);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped view id. Only ids that got a listener in initWidget can reach
        // this switch.
        switch (v.getId()) {
            case R.id.DataFragment_AgentN_tvOrderValue1:
                // The two order counters open the same order manager, in mode 0 or mode 1.
                AgentOrderManagerActivity.actionStart(mContext, 0);
                break;
            case R.id.DataFragment_AgentN_tvOrderValue2:
                AgentOrderManagerActivity.actionStart(mContext, 1);
                break;
            case R.id.DataFragment_AgentN_tvDevelopValue1:
                // Passes today's date as a "yyyy-MM-dd" string together with a display label.
                AgentPhoneNumberCensusActivity.actionStart(mContext, 0,
                        DateUtils.getCurrentYMD("yyyy-MM-dd"), "今日新增");
                break;
            case R.id.DataFragment_AgentN_tvDevelopValue2:
                // Passes the first day of the current month, built with "-" as the separator, so
                // this census covers the month so far.
                AgentPhoneNumberCensusActivity.actionStart(mContext, 0,
                        DateUtils.getCurrentMonthFirst("-"), "本月入网");
                break;
            case R.id.DataFragment_AgentN_tvDevelopValue3:
                // Passes null as the date. This is what separates the all-time census from the
                // today and this-month variants above.
                AgentPhoneNumberCensusActivity.actionStart(mContext, 0,
                        null,"总入网");
                break;
            case R.id.DataFragment_AgentN_tvDevelopValue4:
                ExpiringActivePhoneNumberActivity.actionStart(mContext);
                break;
            case R.id.DataFragment_AgentN_tvStorageValue3:
                ExpiringWhiteCardActivity.actionStart(mContext);
                break;
            case R.id.DataFragment_AgentN_tvAgentValue1:
                // AgentManagerActivity takes codes 3, 4, 2 and 0 for agent values 1, 2, 5 and 6.
                // UnusualAgentActivity takes codes 0 and 1 for values 3 and 4.
                AgentManagerActivity.actionStart(mContext, 3);
                break;
            case R.id.DataFragment_AgentN_tvAgentValue2:
                AgentManagerActivity.actionStart(mContext, 4);
                break;
            case R.id.DataFragment_AgentN_tvAgentValue3:
                UnusualAgentActivity.actionStart(mContext, 0);
                break;
            case R.id.DataFragment_AgentN_tvAgentValue4:
                UnusualAgentActivity.actionStart(mContext, 1);
                break;
            case R.id.DataFragment_AgentN_tvAgentValue5:
                AgentManagerActivity.actionStart(mContext, 2);
                break;
            case R.id.DataFragment_AgentN_tvAgentValue6:
                AgentManagerActivity.actionStart(mContext, 0);
                break;
        }
    }

    /**
     * 数据选项
     */
    private void showDataHZData(JSONObject jsonObject) {
        // With fastjson, getIntValue yields 0 and getBooleanValue yields false for a missing or
        // null key. An absent counter therefore shows "0" with an equal ("持平") trend instead of
        // failing.
        if (jsonObject != null){
            /****************** 订单数据 ******************/
            /**
             * 网点待审核总订单数
             */
            arrayTViewOrder[0].setText(""+ jsonObject.getIntValue("allWaitAuditNum"));
            // Each counter reads two companion keys: the base name plus "PN" for the direction,
            // and plus "Count" for the percentage. For example, allWaitAuditPN=true with
            // allWaitAuditCount=12 renders "+12%" in the up colour.
            trendRateViewsDataInit(jsonObject.getBooleanValue("allWaitAuditPN"), jsonObject.getIntValue("allWaitAuditCount"),
                    arrayTViewOrderState[0], arrayIViewOrderState[0]);
            /**
             * 入网失败订单数
             */
            arrayTViewOrder[1].setText(""+ jsonObject.getIntValue("dayEnterFailNum"));
            trendRateViewsDataInit(jsonObject.getBooleanValue("dayEnterFailNumPN"), jsonObject.getIntValue("dayEnterFailNumCount"),
                    arrayTViewOrderState[1], arrayIViewOrderState[1]);

            /****************** 开发数据 ******************/
            /**
             * 今日入网
             */
            arrayTViewDevelop[0].setText("" + jsonObject.getIntValue("dayEnterNum"));
            trendRateViewsDataInit(jsonObject.getBooleanValue("dayEnterPN"), jsonObject.getIntValue("dayEnterCount"),
                    arrayTViewDevelopState[0], arrayIViewDevelopState[0]);
            /**
             * 本月入网
             */
            arrayTViewDevelop[1].setText("" + jsonObject.getIntValue("monthEnterNum"));
            trendRateViewsDataInit(jsonObject.getBooleanValue("monthEnterPN"), jsonObject.getIntValue("monthEnterCount"),
                    arrayTViewDevelopState[1], arrayIViewDevelopState[1]);
            /**
             * 总入网
             */
            arrayTViewDevelop[2].setText(""+ jsonObject.getIntValue("allEnterNum"));
            // The next counter, activeTemporary, only sets its value and draws no trend. Its state
            // views keep whatever the layout gave them.
            trendRateViewsDataInit(jsonObject.getBooleanValue("allEnterPN"), jsonObject.getIntValue("allEnterCount"),
                    arrayTViewDevelopState[2], arrayIViewDevelopState[2]);
            /**
             * 临时激活
             */
            arrayTViewDevelop[3].setText(jsonObject.getIntValue("activeTemporary") + "");

            /****************** 仓储数据 ******************/
            /**
             * 联通空卡
             */
            arrayTViewStorage[0].setText(jsonObject.getIntValue("cuccCardInventory") + "");
            // Storage trends use the same PN/Count key pairing as the counters above.
            trendRateViewsDataInit(jsonObject.getBooleanValue("cuccCardInventoryPN"),
                    jsonObject.getIntValue("cuccCardInventoryCount"), arrayTViewStorageState[0], arrayIViewStorageState[0]);

            /**
             * 电信空卡
             */
            arrayTViewStorage[1].setText(jsonObject.getIntValue("ctccCardInventory") + "");
            trendRateViewsDataInit(jsonObject.getBooleanValue("ctccCardInventoryPN"),
                    jsonObject.getIntValue("ctccCardInventoryCount"), arrayTViewStorageState[1],
                    arrayIViewStorageState[1]);

            /**
             * 临时白卡
             */
            arrayTViewStorage[2].setText(jsonObject.getIntValue("cardTemporary") + "");
            trendRateViewsDataInit(jsonObject.getBooleanValue("cardTemporaryPN"),
                    jsonObject.getIntValue("cardTemporaryCount"), arrayTViewStorageState[2],
                    arrayIViewStorageState[2]);

            /****************** 佣金数据 ******************/
            /**
             * 本月佣金总额
             */
            if (jsonObject.containsKey("monthCommi") && jsonObject.getString("monthCommi") != null){
                // The amount string is converted to a double and formatted by DataTypeUtils with
                // 100. If the key is absent or null, the TextView keeps its previous text instead
                // of falling back to 0 like the integer counters.
                String monthCommission = DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(
                        jsonObject.getString("monthCommi")), 100);
                arrayTViewCommission[0].setText(monthCommission);
            }
            // Runs outside the null check above, so a trend is drawn even when no amount was sent.
            trendRateViewsDataInit(jsonObject.getBooleanValue("monthCommiPN"),
                    jsonObject.getIntValue("monthCommiCount"), arrayTViewCommissionState[0],
                    arrayIViewCommissionState[0]);
            /**
             * 本月工开分成佣金
             */
            if (jsonObject.containsKey("monthOpaccCommi") && jsonObject.getString("monthOpaccCommi") != null) {
                // Same conditional formatting as monthCommi, applied to the second commission
                // value.
                String monthOpaccCommission = DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(
                        jsonObject.getString("monthOpaccCommi")), 100);
                arrayTViewCommission[1].setText(monthOpaccCommission);
            }
            trendRateViewsDataInit(jsonObject.getBooleanValue("monthOpaccCommiPN"),
                    jsonObject.getIntValue("monthOpaccCommiCount"), arrayTViewCommissionState[1],
                    arrayIViewCommissionState[1]);
            /**
             * 本月流量分佣金额
             */
            if (jsonObject.containsKey("monthOnlineCommi") && jsonObject.getString("monthOnlineCommi") != null) {
                // Same conditional formatting again, applied to the third commission value.
                String monthOnlineCommission = DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(
                        jsonObject.getString("monthOnlineCommi")), 100);
                arrayTViewCommission[2].setText(monthOnlineCommission);
            }
            trendRateViewsDataInit(jsonObject.getBooleanValue("monthOnlineCommiPN"),
                    jsonObject.getIntValue("monthOnlineCommiCount"), arrayTViewCommissionState[2],
                    arrayIViewCommissionState[2]);

            /****************** 网点数据 ******************/
            /**
             * 本月待审核渠道
             */
            arrayTViewAgent[0].setText(jsonObject.getIntValue("monthWaitAuditChnum") + "");
            // Agent counters are integers and fall back to 0 when the key is missing, like the
            // order and develop groups.
            trendRateViewsDataInit(jsonObject.getBooleanValue("monthWaitAuditChnumPN"),
                    jsonObject.getIntValue("monthWaitAuditChnumCount"), arrayTViewAgentState[0],
                    arrayIViewAgentState[0]);

            /**
             * 网点待唤醒渠道
             */
            arrayTViewAgent[1].setText(jsonObject.getIntValue("wakeChnum") + "");
            trendRateViewsDataInit(jsonObject.getBooleanValue("wakeChnumPN"),
                    jsonObject.getIntValue("wakeChnumCount"), arrayTViewAgentState[1],
                    arrayIViewAgentState[1]);

            /**
             * 异地销售渠道
             */
            arrayTViewAgent[2].setText(jsonObject.getIntValue("offSiteChnum") + "");
            trendRateViewsDataInit(jsonObject.getBooleanValue("offSiteChnumPN"),
                    jsonObject.getIntValue("offSiteChnumCount"), arrayTViewAgentState[2],
                    arrayIViewAgentState[2]);

            // Index 3 has the same layout as its neighbours. In onClick it opens
            // UnusualAgentActivity with mode 1.
            arrayTViewAgent[3].setText(jsonObject.getIntValue("suiChnum") + "");
            trendRateViewsDataInit(jsonObject.getBooleanValue("suiChnumPN"),
                    jsonObject.getIntValue("suiChnumCount"), arrayTViewAgentState[3],
                    arrayIViewAgentState[3]);

            /**
             * 待E签渠道
             */
            arrayTViewAgent[4].setText(jsonObject.getIntValue("waitEauthNum") + "");
            trendRateViewsDataInit(jsonObject.getBooleanValue("waitEauthNumPN"),
                    jsonObject.getIntValue("waitEauthNumCount"), arrayTViewAgentState[4],
                    arrayIViewAgentState[4]);

            /**
             * 渠道人数
             */
            arrayTViewAgent[5].setText(jsonObject.getIntValue("chnumNum") + "");
            // Last trend in the list. The agent value and state arrays have exactly six entries,
            // so indices 0 to 5 cover them all.
            trendRateViewsDataInit(jsonObject.getBooleanValue("chnumNumPN"), jsonObject.getIntValue("chnumNumCount"),
                    arrayTViewAgentState[5], arrayIViewAgentState[5]);
        }else {
            // On a null payload no view is cleared, so the previously shown values stay on screen
            // next to the toast.
            App.showToast("数据加载异常，稍候再试");
        }
    }

    /**
     * A zero count means no change: it shows "持平" with the equal colour and icon, whatever pn
     * says. Otherwise pn chooses the sign, colour and icon. For example, pn=false with count=5
     * gives "-5%" in the down colour with the down icon.
     */
    private void trendRateViewsDataInit(boolean pn, int count, TextView tvShow, ImageView ivState){
        if (count != 0){
            if (pn){
                tvShow.setTextColor(colorUp);
                tvShow.setText("+" + count+"%");
                ivState.setImageResource(R.mipmap.icon_data_up);
            }else {
                tvShow.setTextColor(colorDown);
                tvShow.setText("-" + count+"%");
                ivState.setImageResource(R.mipmap.icon_data_down);
            }
        }else {
            tvShow.setTextColor(colorEqual);
            tvShow.setText("持平");
            ivState.setImageResource(R.mipmap.icon_data_equal);
        }
    }

    /**
     * The swipe spinner is cleared as soon as requestDataHZData returns, without waiting for a
     * callback. The progress dialog is what stays up during the load.
     */
    @Override
    public void onRefresh() {
        requestDataHZData();
        sRefreshLayout.setRefreshing(false);
    }
}
