/*
 * Lets the user choose one of the last six months and open call, SMS or flow details for it. The
 * header shows the cached phone number and real name. initData builds the six month entries,
 * newest first, and a grid adapter that highlights the entry at checkPosition. Tapping a month
 * sets checkPosition and redraws the grid. onClick reads the chosen year and month from dataList
 * and turns them into yyyyMMdd bounds for the detail screens. No code in this class calls the
 * presenter, so its callbacks are left empty.
 */
package com.bratetra.role.user.layout.activity.DetailOrder;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.Manager.DateUtils;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.DetailOrderContract;
import com.bratetra.role.user.mvp.presenter.DetailOrderPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * des 详单页面
 */

public class DetailOrderMainActivityN extends BaseMvpActivity<DetailOrderPresenter> implements DetailOrderContract.IView, View.OnClickListener {

    /**
     * Assigned by DetailOrderMainActivityN_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.DetailOrderMain_rViewMonth)
    RecyclerView rViewMonth;
    @BindView(R.id.DetailOrderMain_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.DetailOrderMain_tvRealName)
    TextView tvRealName;
    @BindView(R.id.DetailOrderMain_lLayoutTHXD)
    LinearLayout lLayoutTHXD;
    @BindView(R.id.DetailOrderMain_lLayoutDXXD)
    LinearLayout lLayoutDXXD;
    @BindView(R.id.DetailOrderMain_lLayoutLLXD)
    LinearLayout lLayoutLLXD;

    private Context mContext;
    /**
     * Scratch reference overwritten by each bindView call.
     */
    private JSONObject dataBean;
    /**
     * Six entries with integer "year" and "month" fields. Index 0 is the current month and later
     * indices go back in time.
     */
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    //选中位置
    private int checkPosition = 0;
    /**
     * Text colours for the selected and unselected month, loaded once in initWidget and reused on
     * every bind.
     */
    private int colorY, colorN;
    /**
     * Backgrounds for the selected and unselected month cells.
     */
    private Drawable drawableY, drawableN;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, DetailOrderMainActivityN.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);

        colorY = getResources().getColor(R.color.color_Theme_Blue);
        colorN = getResources().getColor(R.color.white_alpha_160);
        drawableY = getResources().getDrawable(R.drawable.bg_white_corner_5);
        drawableN = getResources().getDrawable(R.drawable.bg_transparent);

        ivGoBack.setOnClickListener(this);
        lLayoutTHXD.setOnClickListener(this);
        lLayoutDXXD.setOnClickListener(this);
        lLayoutLLXD.setOnClickListener(this);

        //月份列表设置
        rViewMonth.setLayoutManager(new GridLayoutManager(mContext, 6));

    }

    /**
     * monthListSetAdapter creates dataList. onClick reads dataList.get(checkPosition), so that
     * method must run first.
     */
    @Override
    protected void initData() {
        super.initData();

        ivGoBack.setImageResource(R.mipmap.icon_back_w);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setText("详单查询");

        //设置月份列表适配器
        monthListSetAdapter();

        SharePreferenceHelper sharePreferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String userPhone = (String) sharePreferenceHelper.readData("username", "");
        // The real name comes from SPUtils, while the phone number comes from
        // SharePreferenceHelper. Both default to "".
        String realName = (String) SPUtils.get(mContext, "realName", "");

        tvPhoneNumber.setText(userPhone);
        tvRealName.setText(realName);

    }

    /**
     * 月份列表设置
     */
    private void monthListSetAdapter() {

        //月份列表
        monthListDataInit();

        //月份列表适配器
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_month_list) {
            @Override
            public void bindView(ViewHolder holder, int position) {

                dataBean = dataList.get(position);

                holder.setText(R.id.Layout_Item_Month_List_tvMonth, getJsonValue(dataBean, "month") + "月");
                holder.setText(R.id.Layout_Item_Month_List_tvYear, getJsonValue(dataBean, "year"));

                // Only the cell at checkPosition gets the selected colour and background. Every
                // other cell is reset to the unselected style, because recycled views may carry
                // the old style.
                if (position == checkPosition) {
                    holder.setTextColor(R.id.Layout_Item_Month_List_tvMonth, colorY);
                    holder.setTextColor(R.id.Layout_Item_Month_List_tvYear, colorY);
                    holder.setViewBackground(R.id.Layout_Item_Month_List_lLayoutMonth, drawableY);
                } else {
                    holder.setTextColor(R.id.Layout_Item_Month_List_tvMonth, colorN);
                    holder.setTextColor(R.id.Layout_Item_Month_List_tvYear, colorN);
                    holder.setViewBackground(R.id.Layout_Item_Month_List_lLayoutMonth, drawableN);
                }

                // The position is re-tagged on every bind, so the click handler reads the position
                // the view holds when tapped. If the tag is not an int, the exception is swallowed
                // and the selection stays as it was.
                holder.setTag(R.id.Layout_Item_Month_List_lLayoutMonth, position);
                holder.setOnClickListener(R.id.Layout_Item_Month_List_lLayoutMonth, v -> {
                    try {
                        int tagPosition = (int) v.getTag();
                        checkPosition = tagPosition;
                        // A full refresh is needed so the previously selected cell is also redrawn
                        // unselected.
                        dataListAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                    }

                });

            }
        };

        rViewMonth.setAdapter(dataListAdapter);

    }

    /**
     * 月份列表数据初始化
     */
    private void monthListDataInit() {
        // Builds six year/month entries that walk back one month at a time from today's month in
        // GMT+8.
        dataList = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        // The zone is set before the fields are read, so the year and month are taken in GMT+8
        // rather than in the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;

        // Crossing into the previous year only happens when month is below 6. For month 3 the loop
        // gives 3, 2, 1, then at i=3 it switches to year-1 with 12+3-3=12, then 11 and 10. For
        // month 8 it gives 8 down to 3, all in the same year.
        if (month < 6) {
            for (int i = 0; i < 6; i++) {
                JSONObject jsonObject = new JSONObject();
                if (i >= month) {
                    jsonObject.put("year", year - 1);
                    jsonObject.put("month", 12 + month - i);
                } else {
                    jsonObject.put("year", year);
                    jsonObject.put("month", month - i);
                }
                dataList.add(jsonObject);
            }
        } else {
            for (int i = 0; i < 6; i++) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("year", year);
                jsonObject.put("month", month - i);
                dataList.add(jsonObject);
            }
        }

    }

    @Override
    protected DetailOrderPresenter createPresenter() {
        return new DetailOrderPresenter();
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_detail_order_main;
    }

    /**
     * Year and month are read before the switch, so they are computed even for the back icon.
     * getJsonValue returns an Integer month as its decimal text, and a single digit is padded: 3
     * becomes "03".
     */
    @Override
    public void onClick(View v) {

        String year = getJsonValue(dataList.get(checkPosition), "year");
        String month = getJsonValue(dataList.get(checkPosition), "month");
        if (month.length() == 1) {
            month = "0" + month;
        }

        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.DetailOrderMain_lLayoutTHXD:
                // Call details get the first day, year+month+"01", as the start and the month's
                // last day, from DateUtils in yyyyMMdd form, as the end.
                String endDay = DateUtils.dateConvertToString(DateUtils.getLastDayOfMonth(DateUtils.getDate(year + month, "yyyyMM")), "yyyyMMdd");
                CallDetailActivityN.actionStart(mContext, year + month + "01", endDay);
                break;
            case R.id.DetailOrderMain_lLayoutDXXD:
                endDay = DateUtils.dateConvertToString(DateUtils.getLastDayOfMonth(DateUtils.getDate(year + month, "yyyyMM")), "yyyyMMdd");
                SmsDetailActivityN.actionStart(mContext, year + month + "01", endDay);
                break;
            case R.id.DetailOrderMain_lLayoutLLXD:
                // Flow details are passed the first day of the month for both the start and the
                // end parameter.
                FlowDetailActivityN.actionStart(mContext, year + month + "01", year + month + "01");
                break;

            default:
                break;
        }
    }

    /**
     * 取json字符串值
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject == null || !jsonObject.containsKey(key) || jsonObject.getString(key) == null) {
            return "";
        }
        return jsonObject.getString(key);
    }

    /**
     * Required by DetailOrderContract.IView. Nothing on this screen uses them.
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

    @Override
    public void loadResultView(JSONObject jsonObject) {

    }

    @Override
    public void loadTradeTypeView(List<String> list) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> data) {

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
