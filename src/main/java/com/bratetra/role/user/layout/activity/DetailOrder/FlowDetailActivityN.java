/*
 * Shows the user's data-traffic bill entries for a date range. It reads optional start and end
 * dates from the launching intent, lets the user pick dates, and asks DetailOrderPresenter for
 * records of type "流量". The presenter answers through loadResultView, which refills the dataList
 * the RecyclerView adapter wraps and switches between the list and the empty layout. The date
 * TextViews also hold state: text containing "选择" means no date is chosen. dataListSetAdapter must
 * run before requestDataList, which clears dataList and notifies the adapter.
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

public class FlowDetailActivityN extends BaseMvpActivity<DetailOrderPresenter>
        implements DetailOrderContract.IView, View.OnClickListener {
    private Context mContext;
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
     * Reused by the adapter for the row being bound, so it holds whichever row was bound last.
     */
    private JSONObject dataBean;
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Dates passed in through actionStart. They are null when the launcher left them out, and
     * initData turns that into the placeholder text.
     */
    private String startTime = "",endTime = "";

    public static void actionStart(Context context, String startTime, String endTime) {
        Intent intent = new Intent(context, FlowDetailActivityN.class);
        intent.putExtra("startTime", startTime);
        intent.putExtra("endTime", endTime);
        context.startActivity(intent);
    }

    private void requestDataList() {
        //加载数据
        dataList.clear();
        // The list is emptied before the request, so old rows disappear while the reply is
        // pending.
        dataListAdapter.notifyDataSetChanged();
        String start = tvStartTime.getText().toString().trim();
        String end = tvEndTime.getText().toString().trim();
        String month = "";
        // Placeholder text contains "选择", while picked dates are yyyyMMdd, so the first six
        // characters give the yyyyMM month. The substring needs at least six characters, which
        // picker dates provide.
        if (!start.contains("选择")) {
            month = start.substring(0, 6);
        }
        // An unset start or end date is sent as null, not as the placeholder text.
        mPresenter.loadDetailOrder(month, start.contains("选择")?null:start, end.contains("选择")?null:end, "流量");
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        //获取上一页面传递过来的参数，并且设置为初始值
        Intent intent = getIntent();
        // Either extra may be null, and initData then shows the placeholder.
        startTime = intent.getStringExtra("startTime");
        endTime = intent.getStringExtra("endTime");

        ivGoBack.setOnClickListener(this::onClick);
        tvStartTime.setOnClickListener(this::onClick);
        tvEndTime.setOnClickListener(this::onClick);
        btnQuery.setOnClickListener(this::onClick);

        rViewData.setLayoutManager(new LinearLayoutManager(mContext)); //设置数据列表布局管理器
    }

    @Override
    protected void initData() {
        super.initData();
        //左侧返回按钮改为白色
        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        //修改文字为白色
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        //设置静态内容
        tvTitle.setText("流量详单");
        SharePreferenceHelper helper = new SharePreferenceHelper(mContext, "userCacheFile");
        String username = (String) helper.readData("username", "");
        // Shows the cached login name as the phone number; it is empty when none is cached.
        tvPhoneNumber.setText(username); //登录手机号码
        tvStartTime.setText(startTime != null? startTime : "请选择日期");
        tvEndTime.setText(endTime != null? endTime : "请选择日期");

        //设置流量详单列表
        dataListSetAdapter();
        //加载流量详单数据
        requestDataList();
    }

    private void dataListSetAdapter() {
        dataList = new ArrayList<>();
        // The adapter is given the same list object that requestDataList and loadResultView clear
        // and fill, so notifyDataSetChanged alone refreshes the view.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) dataList, R.layout.layout_item_flow_detail) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                dataBean = dataList.get(position);
                //流量
                int dataFee = dataBean.getIntValue("inFlow");
                int dataFeeOut = dataBean.getIntValue("outFlow");
                // Traffic is inFlow plus outFlow, each read as an int with 0 for a missing key.
                // For example, 120 and 30 show as "150KB".
                holder.setText(R.id.Layout_Item_Flow_Detail_tvPhoneNumber, (dataFee + dataFeeOut) +"KB");
                //时间
                holder.setText(R.id.Layout_Item_Flow_Detail_tvTime, getJsonValue(dataBean, "startInTime"));
                //时长
                String callDuration = DateUtil.formateSecondToHms(dataBean.getIntValue("durationTime"));
                if (callDuration.equals("")) callDuration = "1秒"; //最小1秒
                holder.setText(R.id.Layout_Item_Flow_Detail_tvCallDuration, callDuration);
                //业务类型
                holder.setText(R.id.Layout_Item_Flow_Detail_tvRemark, getJsonValue(dataBean, "businessType"));
                //费用
                holder.setText(R.id.Layout_Item_Flow_Detail_tvCostMoney, "￥"+ getJsonValue(dataBean, "subtotal"));
            }
        };
        rViewData.setAdapter(dataListAdapter);
    }

    /**
     * Returns "" for a null object, a missing key or a null value, so row text never shows "null".
     */
    private String getJsonValue(JSONObject dataBean, String keyName) {
        if (dataBean != null && dataBean.containsKey(keyName)) {
            if (dataBean.getString(keyName)!= null) {
                return dataBean.getString(keyName);
            }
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
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack: // 返回事件
                finish();
                break;
            case R.id.OrderDetailCommon_tvStartTime: //开始时间
                showDateDialog(tvStartTime);
                break;
            case R.id.OrderDetailCommon_tvEndTime: //结束时间
                showDateDialog(tvEndTime);
                break;
            // The list reloads only here and in initData. Picking a date does not reload it.
            case R.id.OrderDetailCommon_btnQuery: //立即查询
                //加载数据
                requestDataList();
                break;
            default:
                break;
        }
    }

    /**
     * Of the contract, this screen only uses loadResultView. Every other callback does nothing
     * here.
     */
    @Override
    public void loadTradeTypeView(List<String> dataList) {

    }

    @Override
    public void loadResultView(JSONObject dataBean) {
        // Each reply replaces the rows. A missing or null billList leaves the list empty.
        dataList.clear();
        dataListAdapter.notifyDataSetChanged();
        // billList must be present and non-null. toJavaList converts each element to a JSONObject
        // before they are appended.
        if (dataBean != null && dataBean.containsKey("billList") && dataBean.getJSONArray("billList")!= null) {
            dataList.addAll(dataBean.getJSONArray("billList").toJavaList(JSONObject.class));
            dataListAdapter.notifyDataSetChanged();
        }

        // 数据为空显示默认布局，否则显示列表布局
        if (dataList.size() > 0) {
            rViewData.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        } else {
            rViewData.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initMonthChoiceView() {

    }

    @Override
    public void initDayChoiceView(Date startDate) {

    }

    @Override
    public void initStepView(List<String> dataList) {

    }

    @Override
    public void initImageCode(String imageStr) {

    }

    @Override
    public void initSendSmsSuccess() {

    }

    @Override
    public void initCheckSmsSuccess() {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> dataList) {

    }

    /**
     * The picker shows only year, month and day, the first three flags. The chosen date is written
     * as yyyyMMdd in place of the placeholder, so the next query sends it.
     */
    private void showDateDialog(final TextView mTextView) {
        new TimePickerBuilder(mContext, (date, v) -> {
            //选中事件回调
            mTextView.setText(DateUtil.parseDate2Forat(date, "yyyyMMdd"));
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleText("选择日期").build().show();
    }
}
