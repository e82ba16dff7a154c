/*
 * Shows a monthly bill. The user picks a month from the last six months, the presenter is asked
 * for that month's bill, and showBillOrderResult fills in the fee totals and the fee list.
 * initWidget wires the clicks, builds the adapter over modelList, builds the month picker and asks
 * the presenter for a pop-up advert; requestPopAdvertInfoSuccess then shows the first advert in a
 * dialog. The bar title comes from a static field that show sets before starting the activity. The
 * picker and the search button share the times field, which holds the chosen month and stays null
 * until a month is picked.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.BillOrderContract;
import com.bratetra.role.user.mvp.presenter.BillOrderPresenter;
import com.bratetra.widget.adapter.BillOrderAdapter;
import com.bratetra.widget.adapter.RecyclerAdapter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

//账单详情

public class BillOrderActivity extends BaseMvpActivity<BillOrderPresenter> implements BillOrderContract.IView, View.OnClickListener {

    @BindView(R.id.linear_bar_back)LinearLayout    linearBarBack;               //返回
    @BindView(R.id.txt_bar_title)TextView           txtBarTitle;                 //title

    @BindView(R.id.linear_layout_fee)LinearLayout linearLayoutFee;              //费用详情布局
    @BindView(R.id.txt_total_bill_fee)TextView  txtTotalBillFee;                //费用合计
    @BindView(R.id.txt_should_pay_fee)TextView  txtShouldPayFee;                //应缴费用

    @BindView(R.id.recycler_view)RecyclerView   recyclerView;                   //套餐列表
    @BindView(R.id.txt_data_empty)TextView      txtDataEmpty;                   //查询不到套餐数据

    @BindView(R.id.txt_month)TextView           txtMonth;                       //选择月份
    @BindView(R.id.btn_search)Button            btnSearch;                      //查询

    //广告弹窗
    private Context mContext;

    /**
     * Backing list shared with the adapter. showBillOrderResult clears and refills this same list
     * instead of replacing it, so the adapter keeps reading the object it was built with.
     */
    List<JSONObject>        modelList = null;

    BillOrderAdapter       adapter;

    RecyclerAdapter.AdapterListener adapterListener;

    /**
     * Static so show can set it before the activity instance exists. Each call to show overwrites
     * it for the next screen that opens.
     */
    private static String barTitle;

    /**
     * Built once in initTimeChoiceView. Tapping txt_month shows it, so it must exist before any
     * click arrives.
     */
    TimePickerView timePickerView = null;               //时间选择器

    /**
     * Chosen month as year followed by a two-digit month (yyyyMM), passed unchanged to
     * loadBillOrder. It is null until the picker reports a selection.
     */
    String times = null;

    private void requestPopAdvertInfo(){
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        txtBarTitle.setText(barTitle);

        txtMonth.setOnClickListener(this::onClick);
        linearBarBack.setOnClickListener(this);
        btnSearch.setOnClickListener(this);

        modelList = new ArrayList<>();

        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Item taps do nothing; the adapter constructor takes a listener, so an empty one is
        // passed.
        adapterListener = new RecyclerAdapter.AdapterListenerImpl() {
            @Override
            public void onItemClick(RecyclerAdapter.ViewHolder holder, Object o) {

            }
        };

        // The adapter holds modelList itself, so later changes only need notifyDataSetChanged.
        recyclerView.setAdapter(adapter = new BillOrderAdapter(this, modelList, adapterListener));

        // The picker must be built here, because the txt_month click calls show on it. The advert
        // request runs once per screen creation.
        initTimeChoiceView();
        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.linear_bar_back:
                finish();
                break;

            case R.id.btn_search:
                // Reloads the last picked month. Before any pick, times is still null and is
                // passed as null.
                mPresenter.loadBillOrder(times);
                break;
            case R.id.txt_month:
                timePickerView.show();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_bill_order;
    }

    @Override
    protected BillOrderPresenter createPresenter() {
        return new BillOrderPresenter();
    }

    public static void show(Context context, String title) {
        barTitle = title;
        context.startActivity(new Intent(context, BillOrderActivity.class));
    }

    /*
     *  设置时间选择器
     * */
    @Override
    public void initTimeChoiceView() {
        //当前时间
        Calendar calendarNow = Calendar.getInstance();
        //6个月前的时间
        Calendar calendarOld = Calendar.getInstance();
        // Start of the picker range, six months back. Calendar is lenient by default, so a
        // negative month rolls into the previous year. For example, month index 2 minus 6 gives
        // -4, which becomes index 8 of the year before.
        calendarOld.set(Calendar.MONTH, calendarNow.get(Calendar.MONTH) - 6);

        timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Picking a month also loads it at once, so the search button only repeats the
                // last query.
                times = DateUtil.parseDate2Forat(date, "yyyyMM");

                String month = DateUtil.parseDate2Forat(date, "yyyy-MM");
                txtMonth.setText(month);

                mPresenter.loadBillOrder(times);
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setCancelText("取消") //取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setTitleSize(14)//标题文字大小
                .setTitleText("请选择要查询的月份")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(getResources().getColor(R.color.gray))//标题文字颜色
                .setSubmitColor(getResources().getColor(R.color.main_blue))//确定按钮文字颜色
                .setCancelColor(getResources().getColor(R.color.gray))//取消按钮文字颜色
                .setRangDate(calendarOld,calendarNow)//起始终止年月日设定
                .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)//是否显示为对话框样式
                .build();
    }

    @Override
    public void showBillOrderResult(JSONObject object) {
        if(object.containsKey("totalBillFee")){
            // Values are divided by 100 before formatting, so a raw 12345 becomes 123.45 before
            // StringUtil.decFormat formats it. shouldPayFee is read only when totalBillFee is
            // present.
            txtTotalBillFee.setText("费用合计: " + StringUtil.decFormat(object.getFloat("totalBillFee") / 100));
            txtShouldPayFee.setText("应付费用: " + StringUtil.decFormat(object.getFloat("shouldPayFee") / 100));
        }
        //费用详情
        if(modelList == null)modelList = new ArrayList<>();
        else modelList.clear();
        // A response without feeInfo leaves the list empty, which selects the empty state below.
        if(object.containsKey("feeInfo"))modelList.
                addAll(object.getJSONArray("feeInfo").toJavaList(JSONObject.class));

        //是否展示暂无数据
        if(modelList.size() == 0){                                                  //查询到的结果为空
            // An empty list hides the fee totals as well, even if they were just filled above.
            txtDataEmpty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            linearLayoutFee.setVisibility(View.GONE);
        }else {
            linearLayoutFee.setVisibility(View.VISIBLE);
            txtDataEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        // Runs after the list change on every path, so the adapter re-reads modelList whether it
        // was filled or emptied.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> datas) {
        // Only the first advert is shown. A null or empty list shows nothing.
        if(datas != null && datas.size() > 0){
            JSONObject object = datas.get(0);
            showPopAdvertDialog(object);
        }
    }

    private void showPopAdvertDialog(JSONObject object){
        if(object != null){
            // Only closeAble equal to 1 makes the dialog closable. fastjson's getIntValue gives 0
            // for a missing key, so a missing key means not closable.
            boolean closeAble = object.getIntValue("closeAble") == 1;
            // A loadTime of zero, below zero or missing falls back to 5 seconds. For example, 8
            // stays 8 and -1 becomes 5.
            int duration = object.getIntValue("loadTime") <= 0 ? 5: object.getIntValue("loadTime");
            // getJsonValue returns an empty string for a missing adimgFile, so the fixed base is
            // then used on its own.
            String pictureUrl = "https://images.example/resources/" + getJsonValue(object,"adimgFile");
            String targetUrlString = getJsonValue(object, "targetUrl");


            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(pictureUrl)
                    .setDuration(duration)//默认5秒
                    .setOnDialogConfirmListener((i) -> {
                        //1--点击图片跳转广告详情
                        if(i == 1 && !targetUrlString.equals("")){
                            AdvertJumpActivity.actionStart(mContext, targetUrlString);
                        }
                    })
                    .create(closeAble).show();
        }
    }

    /**
     * Returns the key's string value, or an empty string when the object is null, the key is
     * absent or the value is null. Callers can therefore concatenate the result and call equals on
     * it without null checks.
     */
    private String getJsonValue(JSONObject j, String key){
        String value = "";
        if(j != null && j.containsKey(key) && j.getString(key) != null){
            value = j.getString(key);
        }
        return value;
    }
}
