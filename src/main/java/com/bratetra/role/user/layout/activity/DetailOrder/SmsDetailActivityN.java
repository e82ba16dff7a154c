/*
 * Shows a list of SMS detail records for a date range and lets the user change the range and query
 * again. The launching intent supplies the first start and end texts, the cached username fills
 * the phone field, and the list is requested once the adapter exists. requestDataList reads the
 * two date texts and asks the presenter, and the presenter's reply arrives in loadResultView,
 * which refills the shared dataList and switches between the list and the empty layout. Picking a
 * date only rewrites a date field; nothing is fetched until Query is pressed.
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

public class SmsDetailActivityN extends BaseMvpActivity<DetailOrderPresenter> implements DetailOrderContract.IView, View.OnClickListener {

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

    private Context mContext;
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Holds the row being bound and is overwritten by every bindView call, so its value means
     * nothing outside that call.
     */
    private JSONObject dataBean;

    /**
     * Filled from the intent extras; either can be null when its extra was not set, and initData
     * then shows the placeholder text.
     */
    private String startTime = "", endTime = "";

    /**
     * The two strings become the first texts of the date fields, so they should be in the yyyyMMdd
     * form the picker writes, or null to show the placeholder.
     */
    public static void actionStart(Context mContext, String startTime, String endTime) {
        Intent intent = new Intent(mContext, SmsDetailActivityN.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        mContext.startActivity(intent);
    }

    /**
     * The list is cleared before each request so old rows are not shown while the reply is
     * pending.
     */
    private void requestDataList() {
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // Uses the field texts rather than the startTime and endTime members, so a date picked in
        // the dialog takes effect on the next query.
        String startTime = tvStartTime.getText().toString().trim();
        String endTime = tvEndTime.getText().toString().trim();
        // Texts still containing the placeholder mean no date was picked
        String billYear = startTime.contains("选择") ? "" : startTime.substring(0, 6);
        // billYear is the first six characters of the start text, the yyyyMM part of a yyyyMMdd
        // value. A start that is still the placeholder sends an empty billYear, and a placeholder
        // in either field sends that date as null.
        mPresenter.loadDetailOrder(billYear,
                startTime.contains("选择") ? null : startTime,
                endTime.contains("选择") ? null : endTime,
                "短信"
        );
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");

        ivGoBack.setOnClickListener(this::onClick);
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
        tvTitle.setText("短信详单");
        // The phone field shows the username from the cache file, or stays empty when none is
        // stored.
        SharePreferenceHelper preferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String username = (String) preferenceHelper.readData("username", "");
        tvPhoneNumber.setText(username);
        tvStartTime.setText(startTime == null ? "请选择日期" : startTime);
        tvEndTime.setText(endTime == null ? "请选择日期" : endTime);

        // The adapter must be set up first, because requestDataList clears dataList and notifies
        // dataListAdapter.
        dataListSetAdapter();
        requestDataList();
    }

    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The cast holds because dataList was assigned a new ArrayList on the line before. The
        // adapter shares this list, so every clear or addAll on dataList changes what it shows.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_sms_detail) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                holder.setText(R.id.Layout_Item_SMS_Detail_tvPhoneNumber, getJsonValue(dataBean, "peerNumber"));
                holder.setText(R.id.Layout_Item_SMS_Detail_tvTime, getJsonValue(dataBean, "callTime"));
                holder.setText(R.id.Layout_Item_SMS_Detail_tvRemark, getJsonValue(dataBean, "businessType"));
                // A missing subtotal shows the currency sign alone.
                holder.setText(R.id.Layout_Item_SMS_Detail_tvCostMoney, "￥" + getJsonValue(dataBean, "subtotal"));
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Returns empty text for a null object, a missing key or a null value, so a row never prints
     * the word null.
     */
    private String getJsonValue(JSONObject json, String key) {
        if (json != null && json.containsKey(key) && json.getString(key) != null) {
            return json.getString(key);
        }
        return "";
    }

    @Override
    protected DetailOrderPresenter createPresenter() {
        return new DetailOrderPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_order_detail_common;
    }

    @Override
    public void onClick(View v) {
        // Only the date fields and the Query button lead to a new request or a picker; the back
        // arrow just closes the screen.
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.OrderDetailCommon_tvStartTime:
                showDateDialog(tvStartTime);
                break;
            case R.id.OrderDetailCommon_tvEndTime:
                showDateDialog(tvEndTime);
                break;
            case R.id.OrderDetailCommon_btnQuery:
                requestDataList();
                break;
        }
    }

    @Override
    public void loadResultView(JSONObject jsonObject) {
        // Each reply replaces the rows. A reply without billList adds nothing, leaving the list
        // empty after this clear.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // A null reply, a missing billList or a null array falls through to the visibility check
        // with an empty list, which shows the empty layout.
        if (jsonObject != null
                && jsonObject.containsKey("billList")
                && jsonObject.getJSONArray("billList") != null) {
            // Each array element is converted to a JSONObject and keeps the key names that
            // bindView reads.
            dataList.addAll(jsonObject
                    .getJSONArray("billList")
                    .toJavaList(JSONObject.class)
            );
            dataListAdapter.notifyDataSetChanged();
        }
        if (dataList.size() > 0) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The picker offers year, month and day only. On confirm it writes the chosen day as yyyyMMdd
     * into the given field, which is the form requestDataList cuts for billYear.
     */
    private void showDateDialog(TextView textView) {
        TimePickerBuilder pickerView =
                new TimePickerBuilder(mContext,
                        (date, v) -> {
                            String format = DateUtil.parseDate2Forat(date, "yyyyMMdd");
                            textView.setText(format);
                        })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setTitleText("选择日期");

        pickerView.build().show();
    }

    /**
     * The remaining IView callbacks have no body, because this screen uses only loadResultView
     * from the contract.
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {

    }

    @Override
    public void initMonthChoiceView() {

    }

    @Override
    public void initDayChoiceView(Date startDate) {

    }

    @Override
    public void loadTradeTypeView(List<String> dataList) {

    }

    @Override
    public void initStepView(List<String> dataList) {

    }

    @Override
    public void initImageCode(String byteContent) {

    }

    @Override
    public void initSendSmsSuccess() {

    }

    @Override
    public void initCheckSmsSuccess() {

    }
}
