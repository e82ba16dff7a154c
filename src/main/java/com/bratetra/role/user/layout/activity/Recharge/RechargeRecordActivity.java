/*
 * Shows the logged-in user's recharge records, either for one picked year-month or for all data,
 * with pull-to-refresh, and may pop up an advert on open. initData fills the phone label, builds
 * the list adapter, then asks the presenter for records and the advert, and the presenter answers
 * through the IView callbacks below. recordList is shared between the adapter and the success
 * callback: each refresh clears it and each non-empty response appends to it. sMonth is the month
 * filter sent with every request and only the picker changes it.
 */
package com.bratetra.role.user.layout.activity.Recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.mstx.utils.DateUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.RechargeRecordContract;
import com.bratetra.role.user.mvp.presenter.RechargeRecordPresenter;
import com.bratetra.widget.dialog.AdvertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 缴费记录页面
 */

public class RechargeRecordActivity extends BaseMvpActivity<RechargeRecordPresenter> implements RechargeRecordContract.IView, View.OnClickListener, OnRefreshListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack) ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle) TextView tvTitle;

    @BindView(R.id.RechargeRecord_tvPhoneNum) TextView tvPhoneNum;

    @BindView(R.id.RechargeRecord_lLayoutSDate) LinearLayout lLayoutSDate;
    @BindView(R.id.RechargeRecord_tvSDate) TextView tvSDate;

    @BindView(R.id.RechargeRecord_SRLayout) SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.RechargeRecord_rViewRecord) RecyclerView rViewRecord;
    @BindView(R.id.RechargeRecord_rLayoutEmpty) RelativeLayout rLayoutEmpty;       //无数据页面

    private Context mContext;

    /**
     * Month filter sent as "month"; it stays "0" while the label reads "全部数据" and becomes a
     * "yyyy-MM" string once the user picks a month.
     */
    private String sMonth = "0";

    /**
     * Created in recordListSetAdapter and handed to the adapter, whose bindView reads rows from
     * this list by position, so it must be filled before notifyDataSetChanged is called.
     */
    private List<JSONObject> recordList;
    private RViewUniversalBaseAdapter<JSONObject> recordListAdapter;
    /**
     * Scratch slot reused by bindView; it holds only the row currently being bound and means
     * nothing outside that call.
     */
    private JSONObject recordBean;

    /**
     * Rebuilt on every request, so it only ever carries the current month.
     */
    private JSONObject paramMap;



    /**
     *  页面调转
     */
    public static void actionStart(Context context){
        Intent intent = new Intent(context, RechargeRecordActivity.class);
        context.startActivity(intent);
    }

    /**
     * 缴费记录
     */
    private void requestRechargeRecord(){
        // A fresh map is built each time so the request always reflects the latest sMonth.
        paramMap = new JSONObject();
        paramMap.put("month", sMonth);

        mPresenter.requestRechargeRecord(paramMap);
    }

    /**
     * 缴费记录刷新
     */
    private void refreshRechargeRecord(){
        // Clearing is needed because the success callback appends with addAll; without it each
        // refresh or month change would duplicate rows. The adapter is notified at once, so it
        // never binds rows that are gone while the request is pending.
        if (recordList != null){
            recordList.clear();
            recordListAdapter.notifyDataSetChanged();
        }

        requestRechargeRecord();
    }

    /**
     *  请求弹窗信息
     */
    private void requestPopAdvertInfo(){

        mPresenter.requestPopAdvertInfo();
    }

    @Override
    protected int getContextLayoutId() {

        // Lays content under a transparent status bar with dark icons, applied only on API 21 and
        // above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_recharge_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        rViewRecord.setLayoutManager(new LinearLayoutManager(mContext));

        ivGoBack.setOnClickListener(this);

        lLayoutSDate.setOnClickListener(this);

        smartRefreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("缴费记录");

        // isLogin only fills the label or shows a toast; the page still loads and requests records
        // when no user name is stored.
        isLogin();

        tvSDate.setText("全部数据");
        // The list and adapter must exist before refreshRechargeRecord runs, since the success
        // callback appends to recordList and notifies recordListAdapter.
        recordListSetAdapter();

        refreshRechargeRecord();

        requestPopAdvertInfo();
    }

    private void isLogin(){
        // Reads the cached "username" value with "" as the default, so a missing entry falls into
        // the toast branch.
        String userName = (String)new SharePreferenceHelper(mContext, "userCacheFile").readData("username","");

        if (userName != null && !userName.equals("")){
            tvPhoneNum.setText(userName);
        }else{
            Toast.makeText(mContext, "登录已失效，请前去登录", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 缴费记录列表适配器
     */
    private void recordListSetAdapter(){
        recordList = new ArrayList<JSONObject>();

        recordListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) recordList, R.layout.layout_item_recharge_record) {
            @Override
            public void bindView(ViewHolder holder, int i) {
                // Rows whose balanceTypeName is exactly "赠费" get the zf icon, while a missing,
                // empty or other value gets the cz icon. Each text field falls back to "" when
                // isValueOK fails; payFee is parsed to a double and passed with 100 to
                // DataTypeUtils.getDoubleFormat.
                recordBean = recordList.get(i);

                //判断该条记录类型来显示Item的缩略图
                if (isValueOK(recordBean, "balanceTypeName") && recordBean.getString("balanceTypeName").equals("赠费")) {
                    holder.setImageResource(R.id.Layout_Item_RechargeRecord_ivThumb, R.mipmap.icon_recharge_record_zf);
                } else {
                    holder.setImageResource(R.id.Layout_Item_RechargeRecord_ivThumb, R.mipmap.icon_recharge_record_cz);
                }

                //充值记录
                holder.setText(R.id.Layout_Item_RechargeRecord_tvRecordType, isValueOK(recordBean, "balanceTypeName") ? recordBean.getString("balanceTypeName") : "");
                //日期
                holder.setText(R.id.Layout_Item_RechargeRecord_tvDate, isValueOK(recordBean, "operateDate") ? recordBean.getString("operateDate") : "");
                //充值金额--记录
                holder.setText(R.id.Layout_Item_RechargeRecord_tvMoney, isValueOK(recordBean, "payFee") ? DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(recordBean.getString("payFee")), 100) : "");
            }
        };
        rViewRecord.setAdapter(recordListAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack://返回
                finish();
                break;
            case R.id.RechargeRecord_lLayoutSDate://选择时间
                showDateDialog();
                break;
        }
    }

    @Override
    protected RechargeRecordPresenter createPresenter() {
        return new RechargeRecordPresenter();
    }

    @Override
    public void requestRechargeRecordSuccess(List<JSONObject> record) {
        // The list was already cleared by refreshRechargeRecord, so appending yields only this
        // response's rows. An empty result just swaps in the empty view and leaves the cleared
        // list untouched.
        if (record.size() > 0){
            rViewRecord.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);

            recordList.addAll(record);
            recordListAdapter.notifyDataSetChanged();
        }else{
            rViewRecord.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestRechargeRecordFailed(String msg) {
        // A failure hides the list and shows the empty view; msg is not displayed.
        rViewRecord.setVisibility(View.GONE);
        rLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> attributes) {
        // Only the first advert entry is shown; a null or empty list shows nothing.
        if (attributes != null && attributes.size() > 0){
            showPopAdvertDialog(attributes.get(0));
        }
    }

    private void showPopAdvertDialog(JSONObject attrs){
        if (attrs != null){
            // closeAble of 1 shows the close button; any other value, including a missing key that
            // fastjson reads as 0, hides it.
            boolean isCloseBtnShow = attrs.getIntValue("closeAble") == 1 ? true : false;
            // A missing or non-positive loadTime falls back to 5, so loadTime 0 gives 5 while
            // loadTime 3 gives 3.
            int duration = attrs.getIntValue("loadTime") <= 0 ? 5 : attrs.getIntValue("loadTime");

            // The image address is a fixed prefix plus adimgFile; a missing adimgFile leaves just
            // the prefix.
            String advertURL = "https://img.example/resources/" + getJsonValue(attrs, "adimgFile");

            final String targetURL = getJsonValue(attrs, "targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertURL)
                    .setDuration(duration)
                    .setOnDialogConfirmListener(type -> {
                        // Only confirm type 1 with a non-empty targetUrl opens AdvertJumpActivity;
                        // getJsonValue never returns null, so the equals call cannot fail here.
                        if (type == 1){
                            if (!targetURL.equals("")){
                                AdvertJumpActivity.actionStart(mContext, targetURL);
                            }
                        }
                    })
                    .create(isCloseBtnShow).show();

        }
    }

    /**
     * Returns the key's string value, or "" when the object is null, the key is absent or its
     * value is null; unlike isValueOK, an empty string passes through unchanged.
     */
    private String getJsonValue(JSONObject attr, String key){
        if (attr != null && attr.containsKey(key) && attr.getString(key) != null){
            return attr.getString(key);
        }

        return "";
    }

    /**
     * 刷新动作
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // finishRefresh is called right after the request is issued, so the spinner stops without
        // waiting for the response.
        refreshRechargeRecord();

        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 选择时间
     */
    private void showDateDialog(){
        TimePickerView mTimePickerView = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The picker shows year and month only, so the chosen date is formatted as
                // "yyyy-MM", sent as the month filter and shown in place of "全部数据".
                sMonth = DateUtil.parseDate2Forat(date, "yyyy-MM");//month日期类型 传后台
                tvSDate.setText(sMonth);

                refreshRechargeRecord();
            }
        })
                .setType(new boolean[]{true, true, false, false, false, false})// 只显示年月
                .setTitleText("选择时间")
                .build();

        mTimePickerView.show();
    }

    /**
     * 判读对象中的值是否有效
     */
    public boolean isValueOK(JSONObject infoObj, String key){
        // True only when the object is non-null, holds the key, and its string value is neither
        // null nor empty.
        if (infoObj != null && infoObj.containsKey(key) && infoObj.getString(key) != null && !infoObj.getString(key).equals("")){
            return true;
        }

        return false;
    }
}
