/*
 * Shows the user's phone-bill balance and monthly refund details, plus an optional pop-up advert.
 * initData asks BalancePresenter for the balance and the advert, and the presenter answers through
 * initBalanceView and requestPopAdvertInfoSuccess. initBalanceView reveals the scroll root, shows
 * the cached user name, fills the amount fields from the JSON and builds a RecyclerView of refund
 * rows from monthReturnJsonArray. getJsonValue and getJsonList turn missing keys into empty values
 * so the view code needs no null checks.
 */
package com.bratetra.role.user.layout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.common.utils.StatusBarUtil;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.Recharge.RechargeRecordActivity;
import com.bratetra.role.user.mvp.contract.BalanceContract;
import com.bratetra.role.user.mvp.presenter.BalancePresenter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * <li>功能描述：余额查询页面</li>
 */
public class BalanceActivity extends BaseMvpActivity<BalancePresenter> implements BalanceContract.IView, View.OnClickListener {
    /**
     * Set to this in initWidget and used as the context for the layout manager, preferences,
     * dialogs and navigation.
     */
    private Context mContext;
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack; // 返回
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Layout_Nav_Title_tvRechargeRecord)
    TextView tvRechargeRecord; // 消费详情
    @BindView(R.id.Balance_N_sViewRoot)
    NestedScrollView sViewRoot;
    @BindView(R.id.Balance_N_tvPhoneNum)
    TextView tvPhoneNum; // 电话号码
    @BindView(R.id.Balance_N_tvIntroContent)
    TextView tvIntroContent; // 返还说明内容
    @BindView(R.id.Balance_N_tvUsedMoney)
    TextView tvUsedMoney; // 已用金额  realFee
    @BindView(R.id.Balance_N_tvLeftMoney)
    TextView tvLeftMoney; // 剩余金额  leaverealFee
    @BindView(R.id.Balance_N_tvReturnTotal)
    TextView tvReturnTotal; // 总计返还金额 （元）returnTotal
    @BindView(R.id.Balance_N_tvReturnDone)
    TextView tvReturnDone; // 已返还 (元) monthReturnMoney
    @BindView(R.id.Balance_N_tvReturnLeft)
    TextView tvReturnLeft; // 剩余返还 (元) returnRemainderTotal
    @BindView(R.id.Balance_N_rViewDataList)
    RecyclerView rViewDataList; // 返还详细列表

    @BindView(R.id.Balance_N_lLayoutReturnRoot)
    LinearLayout lLayoutReturnRoot;//返还详细布局root

    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;
    /**
     * Overwritten on every bindView call with the row being bound, so it holds only the most
     * recently bound row.
     */
    private JSONObject dataBean; // 返还数据内容

    //  启动当前页面
    public static void actionStart(Context context) {
        Intent intent = new Intent(context, BalanceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.user_activity_balance;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        // The back icon and title are switched to white versions below to suit the translucent
        // status bar.
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null); // 设置透明状态栏
        ivGoBack.setOnClickListener(this);
        tvRechargeRecord.setOnClickListener(this);
        this.ivGoBack.setImageResource(R.mipmap.icon_back_w);
        this.tvTitle.setTextColor(getResources().getColor(R.color.white));
        // The list needs a layout manager before dataListSetAdapter sets an adapter on it.
        rViewDataList.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("剩余话费");
        // The results come back through initBalanceView and requestPopAdvertInfoSuccess.
        mPresenter.loadBalance();
        requestPopAdvertInfo();
    }

    private void dataListSetAdapter(List<JSONObject> dataList) {
        // The adapter constructor takes an ArrayList, so the cast throws ClassCastException if the
        // list passed in is of another List type.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>) dataList, R.layout.layout_item_recharge_record) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // Each row shows status, month and money; a missing key shows as an empty string,
                // and money goes through stringConvertToDouble and getDoubleFormat with 100, like
                // the header amounts.
                dataBean = dataList.get(position);
                holder.setImageResource(R.id.Layout_Item_RechargeRecord_ivThumb, R.mipmap.icon_recharge_record_zf);
                holder.setText(R.id.Layout_Item_RechargeRecord_tvRecordType, getJsonValue(dataBean, "status"));
                holder.setText(R.id.Layout_Item_RechargeRecord_tvDate, getJsonValue(dataBean, "month"));
                holder.setText(R.id.Layout_Item_RechargeRecord_tvMoney, DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(getJsonValue(dataBean, "money")), 100));
            }
        };
        rViewDataList.setAdapter(dataListAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();  // 返回
                break;
            case R.id.Layout_Nav_Title_tvRechargeRecord:
                RechargeRecordActivity.actionStart(mContext);  // 进入充值记录
                break;
        }
    }

    @Override
    protected BalancePresenter createPresenter() {
        return new BalancePresenter();
    }

    @Override
    public void initBalanceView(JSONObject data) {
        sViewRoot.setVisibility(View.VISIBLE);
        // The user name comes from the userCacheFile preferences under key username, with an empty
        // default when absent.
        SharePreferenceHelper preferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String userName = (String) preferenceHelper.readData("username", "");  // 用户名
        tvPhoneNum.setText(userName);

        String retIntroContent = getJsonValue(data, "monthReturnInfo");
        // The refund section is made visible only when monthReturnInfo is non-empty; otherwise it
        // keeps the visibility set in the layout.
        if (!retIntroContent.isEmpty()) {
            lLayoutReturnRoot.setVisibility(View.VISIBLE);
            // The two-character prefix exists so that setTextIndent can draw it transparent as a
            // first-line indent.
            setTextIndent("缩进" + retIntroContent, tvIntroContent);
        }
        String realFee = getJsonValue(data, "realFee"); // 已用金额
        // Each amount string is converted to a double and formatted by DataTypeUtils; a missing
        // key reaches the conversion as an empty string.
        tvUsedMoney.setText(DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(realFee), 100));
        String leaverealFee = getJsonValue(data, "leaverealFee"); // 剩余金额
        tvLeftMoney.setText(DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(leaverealFee), 100));

        String returnTotal = getJsonValue(data, "returnTotal"); // 总计返还金额 （元）
        tvReturnTotal.setText(DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(returnTotal), 100));

        String monthReturnMoney = getJsonValue(data, "monthReturnMoney"); // 已返还 (元)
        tvReturnDone.setText(DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(monthReturnMoney), 100));

        String returnRemainderTotal = getJsonValue(data, "returnRemainderTotal"); // 剩余返还
        tvReturnLeft.setText(DataTypeUtils.getDoubleFormat(DataTypeUtils.stringConvertToDouble(returnRemainderTotal), 100));

        // 构建返还列表
        dataListSetAdapter(getJsonList(data, "monthReturnJsonArray"));
    }

    // 请求弹窗广告
    private void requestPopAdvertInfo(){
        mPresenter.requestPopAdvertInfo();
    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> advertInfo) {
        // Only the first advert in the list is shown; a null or empty list shows nothing.
        if (advertInfo != null  && advertInfo.size() > 0) {
            showPopAdvertDialog(advertInfo.get(0));
        }
    }


    // 显示弹窗广告
    private void showPopAdvertDialog(JSONObject advertData) {
        if (advertData != null ) {
            // closeAble is true only when the value is exactly 1.
            boolean closeAble =  advertData.getIntValue("closeAble") == 1;
            // A missing or non-positive loadTime becomes 5: loadTime 0 gives 5, while loadTime 8
            // stays 8. getIntValue is read again for the positive case.
            int loadTime = advertData.getIntValue("loadTime") <= 0 ? 5 : advertData.getIntValue("loadTime");
            // The picture address is a fixed prefix joined to adimgFile; a missing adimgFile
            // leaves just the prefix.
            String advertPictureURL = "https://images.carrier.example/resources/"+ getJsonValue(advertData, "adimgFile");// 图片的链接地址
            String targetUrl = getJsonValue(advertData, "targetUrl");// 点击跳转地址
            AdvertDialog advertDialog = new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertPictureURL)
                    .setDuration(loadTime)
                    .setOnDialogConfirmListener(dialogResult -> {
                        // Jumps only when the dialog reports 1 and a non-empty target URL was
                        // supplied.
                        if (dialogResult == 1 && !targetUrl.equals("")) { // 确定
                            AdvertJumpActivity.actionStart(mContext, targetUrl);
                        }
                    })
                    .create(closeAble);
            advertDialog.show();
        }
    }
    /**
     * Returns the string value of key, or an empty string when the object is null, the key is
     * absent or the value is null, so callers can use isEmpty or equals without null checks.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }
        return "";
    }

    /**
     * Parses the value under key as a list of JSONObject; a null object, an absent key or a parse
     * error gives a new empty ArrayList.
     */
    public List<JSONObject> getJsonList(JSONObject jsonObject, String key) {
        try {
            if (jsonObject != null && jsonObject.containsKey(key)) {
                return JSONArray.parseArray(jsonObject.getString(key), JSONObject.class);
            }
        } catch (Exception ignored) {

        }
        return new ArrayList<>();
    }

    // 前两个字符透明，用作首行缩进
    private void setTextIndent(String text, TextView textView) {
        SpannableStringBuilder textString = new SpannableStringBuilder(text);
        // For example, "缩进abc" keeps all five characters but draws the first two transparent, so
        // "abc" starts two character widths in. The text must be at least two characters long, or
        // setSpan throws.
        textString.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(textString);
    }
}
