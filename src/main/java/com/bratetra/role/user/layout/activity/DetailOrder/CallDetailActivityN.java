/*
 * Shows a list of call records for a date range, and lets the user pick new bounds and query
 * again. actionStart passes the start and end dates as extras. initWidget reads them and wires the
 * clicks. initData then shows the dates, builds the adapter and runs the first query, using fields
 * that initWidget has already set. requestDataList empties dataList, reads the bounds back from
 * the two date text views and hands them to the presenter. The answer comes back through
 * loadResultView, which appends the billList rows to that same list and switches between the list
 * and the empty layout.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.DetailOrderContract;
import com.bratetra.role.user.mvp.presenter.DetailOrderPresenter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * des 通话详单
 */

public class CallDetailActivityN extends BaseMvpActivity<DetailOrderPresenter> implements DetailOrderContract.IView, View.OnClickListener {

    /**
     * Each bound view is assigned by CallDetailActivityN_ViewBinding and set back to null by its
     * unbind, so none of them can be used after unbinding.
     */
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.OrderDetailCommon_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.OrderDetailCommon_tvStartTime)
    TextView tvStartTime;
    @BindView(R.id.OrderDetailCommon_tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.OrderDetailCommon_btnQuery)
    Button btnQuery;
    @BindView(R.id.OrderDetailCommon_rViewData)
    RecyclerView rViewData;
    @BindView(R.id.OrderDetailCommon_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;

    /**
     * Set to this in initWidget and reused for the layout manager, the preferences helper and the
     * date picker.
     */
    private Context mContext;

    /**
     * Shared with the adapter as its backing list, so it must stay an ArrayList for the cast in
     * dataListSetAdapter. requestDataList clears it and loadResultView appends to it.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Scratch reference that each bindView call overwrites with the row being bound. It holds no
     * state between rows.
     */
    private JSONObject dataBean;
    /**
     * Replaced in initWidget by the intent extras, which are null when an extra is missing.
     * initData shows the placeholder text in that case.
     */
    private String startTime = "";
    private String endTime = "";

    /**
     * @param startTime 开始日期
     * @param endTime 结束日期
     */
    public static void actionStart(Context context, String startTime, String endTime) {
        // The extra keys must match the ones initWidget reads. DetailOrderMainActivityN passes
        // eight-digit yyyyMMdd strings.
        Intent intent = new Intent(context, CallDetailActivityN.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    private void requestDataList() {

        // The list is emptied and the view refreshed before the request because loadResultView
        // only appends. Without this, rows from earlier queries would pile up.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();

        // Each text view holds either a picked yyyyMMdd date or the placeholder text containing
        // "选择" that initData and the picker title use.
        String queryStartTimeStr = tvStartTime.getText().toString().trim();
        String queryEndTimeStr = tvEndTime.getText().toString().trim();

        String billMonth = "";

        // billMonth is the first six characters of the start date (year and month), so the text
        // must be at least six long. Picker output and the dates passed in by
        // DetailOrderMainActivityN are eight. If no start date is picked, billMonth stays "".
        if (!queryStartTimeStr.contains("选择")) {
            billMonth = queryStartTimeStr.substring(0, 6);
        }

        // An unpicked bound is sent as null rather than as the placeholder text.
        if (queryStartTimeStr.contains("选择")) {
            queryStartTimeStr = null;
        }

        if (queryEndTimeStr.contains("选择")) {
            queryEndTimeStr = null;
        }

        // The request is asynchronous from this method's view, and its rows arrive later through
        // loadResultView.
        mPresenter.loadDetailOrder(billMonth, queryStartTimeStr, queryEndTimeStr, "语音");

    }

    /**
     * Reads the intent extras and registers this activity as the click listener for the back icon,
     * both date fields and the query button. The adapter is attached later, in initData.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        ivGoBack.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        btnQuery.setOnClickListener(this);

        //初始化数据列表
        rViewData.setLayoutManager(new LinearLayoutManager(mContext));

    }

    /**
     * The adapter must be built before requestDataList runs, because that method clears dataList
     * and notifies dataListAdapter, and both are null until dataListSetAdapter.
     */
    @Override
    protected void initData() {
        super.initData();

        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("通话详单");

        // The phone number shown comes from the "username" entry of the "userCacheFile"
        // preferences, defaulting to "".
        SharePreferenceHelper sharePreferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String userPhone = (String) sharePreferenceHelper.readData("username", "");

        tvPhoneNumber.setText(userPhone);
        // The placeholder contains "选择", which is the marker requestDataList tests for to treat a
        // bound as unset.
        tvStartTime.setText(startTime == null ? "请选择日期" : startTime);
        tvEndTime.setText(endTime == null ? "请选择日期" : endTime);

        //数据列表适配器
        dataListSetAdapter();

        //请求数据列表
        requestDataList();

    }

    /**
     * 数据列表适配器
     */
    private void dataListSetAdapter() {
        //列表
        dataList = new ArrayList<>();
        //适配器
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_call_detail) {
            // Fills one row from the JSON record at position. getJsonValue turns missing fields
            // into "", so no field can throw here.
            @Override
            public void bindView(ViewHolder holder, int position) {

                dataBean = dataList.get(position);

                holder.setText(R.id.Layout_Item_Call_Detail_tvPhoneNumber, getJsonValue(dataBean, "peerNumber"));
                holder.setText(R.id.Layout_Item_Call_Detail_tvTime, getJsonValue(dataBean, "callTime"));

                // Any callType containing "呼入" gets the incoming icon. Every other value,
                // including a missing one, gets the outgoing icon.
                if (getJsonValue(dataBean, "callType").contains("呼入")) {
                    holder.setImageResource(R.id.Layout_Item_Call_Detail_ivCallType, R.mipmap.icon_telephone_in);
                } else {
                    holder.setImageResource(R.id.Layout_Item_Call_Detail_ivCallType, R.mipmap.icon_telephone_out);
                }

                // An integer callDuration goes through Integer.parseInt before formatting. Any
                // other value is shown as it is.
                String callDuration = getJsonValue(dataBean, "callDuration");
                // For example, a missing duration becomes "", parseInt throws, and the cell is
                // left empty.
                try {
                    holder.setText(R.id.Layout_Item_Call_Detail_tvCallDuration, DateUtil.formateSecondToHms(Integer.parseInt(callDuration)));
                } catch (NumberFormatException e) {
                    holder.setText(R.id.Layout_Item_Call_Detail_tvCallDuration, callDuration);
                }

                holder.setText(R.id.Layout_Item_Call_Detail_tvRemark, getJsonValue(dataBean, "callType"));
                // A missing subtotal still shows the "￥" sign on its own.
                holder.setText(R.id.Layout_Item_Call_Detail_tvCostMoney, "￥" + getJsonValue(dataBean, "subtotal"));

            }
        };

        rViewData.setAdapter(dataListAdapter);

    }

    /**
     * 取json字符串值
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Returns "" for a null object, a missing key or a null value. Callers can therefore call
        // contains or length on the result without null checks.
        if (jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null) {
            return "";
        }
        return jsonObject.getString(key);
    }

    @Override
    protected DetailOrderPresenter createPresenter() {
        return new DetailOrderPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_order_detail_common;
    }

    /**
     * Picking a date only rewrites the matching text view. A new query runs only when the query
     * button is pressed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.OrderDetailCommon_tvStartTime:
                //开始日期选择
                showDateDialog(tvStartTime);
                break;
            case R.id.OrderDetailCommon_tvEndTime:
                //结束日期选择
                showDateDialog(tvEndTime);
                break;
            case R.id.OrderDetailCommon_btnQuery:
                //请求数据列表
                requestDataList();
                break;

            default:
                break;
        }
    }

    /**
     * Callbacks required by DetailOrderContract.IView. This screen uses only loadResultView, so
     * the rest do nothing.
     */
    @Override
    public void initStepView(List<String> list) {

    }

    @Override
    public void initDayChoiceView(Date date) {

    }

    @Override
    public void initMonthChoiceView() {

    }

    /**
     * Appends rows without clearing first and relies on requestDataList having emptied the list. A
     * null response or a missing or null billList adds nothing, but the empty-state switch below
     * still runs.
     */
    @Override
    public void loadResultView(JSONObject jsonObject) {
        //加载数据列表
        if (jsonObject != null) {
            if (jsonObject.containsKey("billList")) {
                if (jsonObject.getJSONArray("billList") != null) {
                    dataList.addAll(jsonObject.getJSONArray("billList").toJavaList(JSONObject.class));
                    dataListAdapter.notifyDataSetChanged();
                }
            }
        }
        //判断列表是否为空
        if (dataList.size() > 0) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadTradeTypeView(List<String> list) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> data) {

    }

    /**
     * 选择日期弹窗
     */
    private void showDateDialog(TextView textView) {

        // The listener captures the textView parameter, so each picker writes back only into the
        // field that opened it, as yyyyMMdd text.
        final TimePickerBuilder pvTime = new TimePickerBuilder(mContext, new OnTimeSelectListener() { //选中事件回调
            @Override
            public void onTimeSelect(Date date, View v) {//选中的时间
                textView.setText(DateUtil.parseDate2Forat(date, "yyyyMMdd"));
            }
        });

        // Pickerview's type flags are ordered year, month, day, hour, minute, second, so only the
        // date parts are shown.
        pvTime.setType(new boolean[]{true, true, true, false, false, false})
                .setTitleText("选择日期")
                .build().show();

    }

    @Override
    public void initImageCode(String bs64Image) {

    }

    @Override
    public void initSendSmsSuccess() {

    }

    @Override
    public void initCheckSmsSuccess() {

    }

}
