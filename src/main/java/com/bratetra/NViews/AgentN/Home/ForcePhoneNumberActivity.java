/*
 * Shows a query screen that lists numbers returned by the "/app/cumulative/qryMonitor" endpoint,
 * filtered by a number segment, a start date, an end date and a channel name. initWidget reads the
 * launch extras and wires the click handlers. initData then labels the shared query layout, builds
 * the list adapter, registers a local broadcast receiver and runs the first query. The channel is
 * picked in AgentFilterActivity and comes back through the receiver, while dates come from a
 * picker dialog. Placeholder texts in the filter views also act as "no filter" markers, which the
 * request builder strips out before sending.
 */
package com.bratetra.NViews.AgentN.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AgentN.AgentFilterActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.widget.MyEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for every filter view, the query button and the back icon,
 * dispatching on the view id.
 */
public class ForcePhoneNumberActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.CommonQuery_etConditionValue1)
    MyEditText etOpenPhoneNumber;
    @BindView(R.id.CommonQuery_tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.CommonQuery_tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.CommonQuery_tvCondition3)
    TextView tvAgentName;
    @BindView(R.id.CommonQuery_btnQuery)
    Button btnQuery;

    @BindView(R.id.CommonQuery_tvTotalNum)
    TextView tvTotalNum;
    @BindView(R.id.CommonQuery_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.CommonQuery_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    @BindViews({R.id.CommonQuery_tvConditionLabel1, R.id.CommonQuery_tvConditionLabel2, R.id.CommonQuery_tvConditionLabel3})
    TextView[] arrayTViewConditionLabel;
    @BindViews({R.id.CommonQuery_tvColumnLabel1, R.id.CommonQuery_tvColumnLabel2, R.id.CommonQuery_tvColumnLabel3, R.id.CommonQuery_tvColumnLabel4})
    TextView[] arrayTViewColumnLabel;

    /**
     * Set to this activity in initWidget and used for the broadcast manager, the layout manager,
     * the pickers and navigation.
     */
    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;
    private MyActionFinishReceiver myActionFinishReceiver;

    /**
     * dataList and the adapter are created together in dataListSetAdapter and must exist before
     * any query runs, since the query clears the list and notifies the adapter.
     */
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    private List<JSONObject> dataList;
    /**
     * Reassigned on every bindView call, so it holds only the row bound most recently.
     */
    private JSONObject dataBean;

    /**
     * Both are overwritten in initWidget by intent extras that can be null, which is why initData
     * null-checks them.
     */
    private String timeStr = "";
    private String title = "";

    /**
     * @param mContext     上下文
     * @param timeStr    时间
     * @param title        标题
     * */
    public static void actionStart(Context mContext,String timeStr,String title) {
        // The extra keys must match the ones read back in initWidget.
        Intent intent = new Intent(mContext, ForcePhoneNumberActivity.class);
        intent.putExtra("timeStr",timeStr);
        intent.putExtra("title",title);
        mContext.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Both are only set once registerReceiver has run, so destroying the activity earlier
        // skips unregistering.
        if (localBroadcastManager != null && myActionFinishReceiver != null) {
            localBroadcastManager.unregisterReceiver(myActionFinishReceiver);
        }
        super.onDestroy();
    }

    /**接收渠道筛选结果，更新渠道名称**/
    public class MyActionFinishReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.bratetra.RECEIVER_FILTER_AGENT_FINISH")) {
                String sAgentName = intent.getStringExtra("sAgentName");
                // An empty or absent name puts back the placeholder, which
                // requestPhoneNumberMonitorList later turns into an empty channelName.
                if (sAgentName == null || sAgentName.equals("")) {
                    tvAgentName.setText("请选择渠道");
                } else {
                    tvAgentName.setText(sAgentName);
                }
            }
        }
    }

    /***数据筛选***/
    private void requestPhoneNumberMonitorList() {
        // Clearing happens before the call, so old rows disappear even if the request fails or
        // returns no data.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        JSONObject params = new JSONObject();

        // The number is always sent as whatever the field holds; initData limits input to at most
        // 11 digits.
        params.put("phoneNum", etOpenPhoneNumber.getEditText());
        String sAgentName = tvAgentName.getText().toString().trim();
        // This placeholder must stay identical to the one set in the receiver and in the layout,
        // or it would be sent as a channel name.
        if (sAgentName.equals("请选择渠道")) {
            sAgentName = "";
        }
        params.put("channelName", sAgentName);
        String sStartTime = tvStartTime.getText().toString().trim();
        // A date is sent only once one has been chosen. For example, if only a start date is
        // picked, the request carries startOpenTime and no endOpenTime.
        if (!sStartTime.equals("请选择日期")) {
            params.put("startOpenTime", sStartTime);
        }
        String sEndTime = tvEndTime.getText().toString().trim();
        if (!sEndTime.equals("请选择日期")) {
            params.put("endOpenTime", sEndTime);
        }

        Log.e("请求参数",JSON.toJSONString(params));
        loadProgressDialog.setMessage("请求中...");
        loadProgressDialog.show();
        // The dialog shown just above is dismissed in afterFirstExecute.
        commonPresenter.requestPost("/app/cumulative/qryMonitor",params,new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> appData) {
                super.doSuccess(context, appData);
                JSONObject result = appData.getData();
                // If result is null, the list stays empty from the clear above, and the count and
                // view visibility keep their previous values.
                if (result!=null){
                    if (result.getJSONArray("data")!=null){
                        // Rows are appended to the list the adapter reads from, and
                        // notifyDataSetChanged redraws them.
                        dataList.addAll(result.getJSONArray("data").toJavaList(JSONObject.class));
                        dataListAdapter.notifyDataSetChanged();
                    }
                    // The total comes from the response's "count" field rather than the list size,
                    // so it can differ from the number of rows shown. A missing count shows as
                    // empty text.
                    tvTotalNum.setText(getJsonValue(result,"count"));
                    if (dataList.size()>0){
                        rViewData.setVisibility(View.VISIBLE);
                        rLayoutEmpty.setVisibility(View.GONE);
                    }else {
                        rViewData.setVisibility(View.GONE);
                        rLayoutEmpty.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }



    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_data_common_query;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        // registerReceiver depends on this instance being set.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext); // 获取实例
        timeStr = getIntent().getStringExtra("timeStr");
        title = getIntent().getStringExtra("title");
        // All five views share onClick, which picks the action by view id.
        ivGoBack.setOnClickListener(this::onClick);
        tvAgentName.setOnClickListener(this::onClick);
        tvStartTime.setOnClickListener(this::onClick);
        tvEndTime.setOnClickListener(this::onClick);
        btnQuery.setOnClickListener(this::onClick);

        rViewData.setLayoutManager(new LinearLayoutManager(mContext));
    }


    @Override
    protected void initData() {
        super.initData();
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        // Falls back to a fixed title when the launch intent carried none.
        tvTitle.setText(title==null?"强停号码":title);

        // Numeric keyboard with at most 11 characters, matching the hint shown in the field.
        etOpenPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER,false);
        etOpenPhoneNumber.setInputLength(11);
        etOpenPhoneNumber.setEditTextHint("请输入2~11位号码号段");
        // Without a timeStr extra, the start date shows the placeholder and is therefore left out
        // of the first query.
        tvStartTime.setText(timeStr==null?"请选择日期":timeStr);


        arrayTViewConditionLabel[0].setText("开户号码：");
        arrayTViewConditionLabel[1].setText("强停时间：");
        arrayTViewConditionLabel[2].setText("开户渠道：");

        arrayTViewColumnLabel[0].setText("开户号码");
        arrayTViewColumnLabel[1].setText("开户渠道");
        arrayTViewColumnLabel[2].setText("强停时间");
        arrayTViewColumnLabel[3].setVisibility(View.GONE);

        // The adapter must be built before the first request, because the request clears dataList
        // and notifies the adapter.
        dataListSetAdapter();
        registerReceiver();

        requestPhoneNumberMonitorList();
    }

    /**注册广播接收器，仅在本地广播接受使用，对外不可见，更加安全**/
    private void registerReceiver() {
        // Registered through LocalBroadcastManager, so only broadcasts sent inside this app with
        // this action reach the receiver.
        IntentFilter finishIntentFilter = new IntentFilter();
        finishIntentFilter.addAction("com.bratetra.RECEIVER_FILTER_AGENT_FINISH");
        myActionFinishReceiver = new MyActionFinishReceiver();
        localBroadcastManager.registerReceiver(myActionFinishReceiver, finishIntentFilter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.CommonQuery_btnQuery:
                // Reruns the query with whatever the filter views currently show.
                requestPhoneNumberMonitorList();
                break;
            case R.id.CommonQuery_tvCondition3:
                // Opens the channel picker, whose result comes back through
                // MyActionFinishReceiver.
                AgentFilterActivity.actionStart(mContext,0);
                break;
            case R.id.CommonQuery_tvEndTime:
                showDateDialog(tvEndTime);
                break;
            case R.id.CommonQuery_tvStartTime:
                showDateDialog(tvStartTime);
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    /****数据列表适配器****/
    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast holds because dataList is created as an ArrayList just above.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_data_list_three) {
            @Override
            public void bindView(ViewHolder viewHolder, int i) {
                dataBean = dataList.get(i);
                viewHolder.setText(R.id.Layout_Item_DataList_Three_tvContent1, getJsonValue(dataBean, "phoneNum"));
                viewHolder.setText(R.id.Layout_Item_DataList_Three_tvContent2, getJsonValue(dataBean, "channelName"));
                viewHolder.setText(R.id.Layout_Item_DataList_Three_tvContent3, getJsonValue(dataBean, "firstDate"));


                /***给lLayoutRoot设置Tag值，然后给该条目设置点击事件中使用***/
                viewHolder.setTag(R.id.Layout_Item_DataList_Three_lLayoutRoot, i);
                // The row index stored as the tag is read back on click to build the detail view's
                // label and value arrays. Any exception in that path is logged instead of being
                // thrown.
                viewHolder.setOnClickListener(R.id.Layout_Item_DataList_Three_lLayoutRoot, view -> {
                    try {
                        int position = (int)view.getTag();
                        String sContent0 = getJsonValue(dataList.get(position),"phoneNum");
                        String sContent1 = getJsonValue(dataList.get(position),"channelName");
                        String sContent2 = getJsonValue(dataList.get(position),"firstDate");

                        DetailInfoOfListItemActivity.actionStart(mContext,new String[]{"开户号码","开户渠道","强停时间"},new String[]{sContent0,sContent1,sContent2});
                    }catch (Exception e){
                        Log.e("ForcePhoneNumber", "打开详情失败", e);

                    }

                });
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**选择日期**/
    private void showDateDialog(TextView tView) {
        // setType enables only the year, month and day wheels. The picked date is written as
        // yyyy-MM-dd into the given view, which the request builder reads as the start or end
        // date.
        new TimePickerBuilder(mContext, (date, v) ->
                tView.setText(DateUtil.parseDate2Forat(date, "yyyy-MM-dd"))).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("选择日期")
                .build()
                .show();
    }

    /**
     * Returns an empty string for a null object, a missing key or a null value. For example,
     * {"count":5} gives "5" and {"count":null} gives "".
     */
    private String getJsonValue(JSONObject json, String key) {
        if (json == null || (!json.containsKey(key)) || (json.getString(key)) == null) {
            return "";
        }
        return json.getString(key);
    }

}
