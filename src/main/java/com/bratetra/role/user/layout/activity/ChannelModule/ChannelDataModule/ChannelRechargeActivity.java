/*
 * Shows a screen where the user exchanges points for phone credit: it reads the points balance
 * from the starting intent, loads the rechargeable amounts through the presenter and lets the user
 * pick one in a three-column grid. initWidget wires views and listeners before initData fills
 * texts, builds the adapter and starts the list request. That request's success callback fills
 * dataList, records whether a pay password exists and selects the first entry. The recharge button
 * checks for an 11-digit number and a selected amount, then either opens the pay-password dialog,
 * whose input goes to submitRechargeInfo, or sends the user to set a password. A successful
 * submission broadcasts completion and opens the result page.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.layout.activity.ChannelModule.RechargePayPswDialog;
import com.bratetra.role.user.layout.activity.PayPasswordSettingModule.PayPasswordVerifyActivity;
import com.bratetra.role.user.mvp.contract.IChannelRechargeModuleContract;
import com.bratetra.role.user.mvp.presenter.ChannelRechargeModulePresenter;
import com.bratetra.widget.MyEditText;
import com.bratetra.widget.dialog.MyConfirmNDialog;
import com.bratetra.widget.dialog.MyRechargeConfirmDialog;

import java.util.ArrayList;
import java.util.List;

public class ChannelRechargeActivity extends BaseMvpActivity<ChannelRechargeModulePresenter> implements
        View.OnClickListener,
        IChannelRechargeModuleContract.IView{

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Channel_Recharge_SRLayout)
    SwipeRefreshLayout swipeRefreshLayout;    //能量值兑换页面刷新控件

    @BindView(R.id.Channel_Recharge_lLayoutMainRoot)
    LinearLayout lLayoutMainRoot;      //能量值兑换主控件载体
    @BindView(R.id.Channel_Recharge_lLayoutRechargeRecord)
    LinearLayout lLayoutRechargeRecord;    //能量值兑换充值记录按钮

    @BindView(R.id.Channel_Recharge_etPhoneNumber)
    MyEditText etPhoneNumber;    //充值电话号码输入框

    @BindView(R.id.Channel_Recharge_rViewDataList)
    RecyclerView rViewDataList;    //金额列表

    @BindView(R.id.Channel_Recharge_btnRecharge)
    Button btnRecharge;     //兑换按钮
    @BindView(R.id.Channel_Recharge_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;   //金额列表为空时显示

    @BindView(R.id.Channel_Recharge_tvPointOwned)
    TextView tvPointOwned;       //可用能量值

    @BindView(R.id.Channel_Recharge_tvYSXY)
    TextView tvYSXY;       //隐私协议
    @BindView(R.id.Channel_Recharge_tvFWXY)
    TextView tvFWXY;       //服务协议

    private Context mContext;
    private LocalBroadcastManager localBroadcastManager;

    private JSONObject dataBean;
    private List<JSONObject> dataList;
    private RViewUniversalBaseAdapter<JSONObject> dataListAdapter;    //金额列表适配器

    private Drawable drawableY, drawableN;        //样式

    private String pointOwned = "";          //可用能量值数量
    /**
     * Index into dataList of the selected amount. -1 means none is chosen, which goNext rejects,
     * and setDataListViews moves it to 0 whenever the list is non-empty.
     */
    private int checkedIndex = -1;      //当前选择的金额

    private MyRechargeConfirmDialog confirmDialog;        //确认充值信息弹框
    private MyConfirmNDialog pswSetTipsDialog;     //支付密码设置提示弹框
    private RechargePayPswDialog rechargePayPswDialog;        //支付密码输入弹框

    /**
     * Set only from the setPayPassword value in the amount-list response. It stays false if that
     * request fails or the key is missing, so goNext then routes to the set-password dialog.
     */
    private boolean isHasPayPassword = false;      //是否设置过支付密码

    /**
     * The balance travels as a String extra under pointOwned and is read back in initWidget; a
     * null or empty value is later displayed as --.
     */
    public static void actionStart(Context context, String pointOwned) {
        Intent intent = new Intent(context, ChannelRechargeActivity.class);
        intent.putExtra("pointOwned", pointOwned);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);

        //获取可用能量值
        pointOwned = getIntent().getStringExtra("pointOwned");

        drawableY = getDrawable(R.drawable.style_recharge_money_item_checked);
        drawableN = getDrawable(R.drawable.style_recharge_money_item);

        // Pull-to-refresh is off, so the refresh layout serves only as the loading spinner driven
        // by requestRechargeMoneyList and the two list callbacks. The grid's touch listener
        // returns isRefreshing(), which consumes touches on the amounts while that spinner shows.
        swipeRefreshLayout.setEnabled(false);    //禁掉下拉刷新

        ivGoBack.setOnClickListener(this);
        lLayoutRechargeRecord.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        tvYSXY.setOnClickListener(this);
        tvFWXY.setOnClickListener(this);

        //刷新时拦截列表触摸
        rViewDataList.setOnTouchListener((v, event) -> swipeRefreshLayout.isRefreshing());

        swipeRefreshLayout.setColorSchemeResources(R.color.color_Theme_Blue);
        //返回按钮图标
        ivGoBack.setImageResource(R.mipmap.icon_return_white);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        etPhoneNumber.setEditTextHint("请输入充值号码");
        etPhoneNumber.setEditTextInputType(InputType.TYPE_CLASS_NUMBER, false);
        // Caps input at 11 characters, matching the exact-length check in goNext.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setInputTextSize(24.0f);

        // Three amounts per row, so seven amounts take three rows and the last row holds one.
        rViewDataList.setLayoutManager(new GridLayoutManager(mContext, 3));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("能量值兑换");

        // A null or empty extra shows as --, so an activity started without the extra displays the
        // label followed by --.
        String pointOwnedText = (pointOwned == null || pointOwned.isEmpty()) ? "--" : pointOwned;

        tvPointOwned.setText("可用能量值：" + pointOwnedText);

        // Prefills the number from the username cached under userCacheFile and locks the field.
        // requestCanRechargeMoneyListSuccess later unlocks it unless rechargeMe is 1, while a
        // failed request leaves it locked.
        String userName = (String)new SharePreferenceHelper(mContext, "userCacheFile").readData("username", "");
        etPhoneNumber.setEditText(userName != null ? userName : "");
        etPhoneNumber.setReadOnly(true, getResources().getColor(R.color.color_Theme_Blue));
        // The adapter must exist before the request starts, because the success callback appends
        // to dataList and notifies dataListAdapter.
        dataListSetAdapter();

        requestRechargeMoneyList();           //请求可充值金额列表
    }

    /**
     * 金额选择列表
     */
    private void dataListSetAdapter(){
        dataList = new ArrayList<>();
        // The adapter is given dataList itself, so items appended to dataList in the success
        // callback appear once notifyDataSetChanged runs.
        dataListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList<JSONObject>)dataList, R.layout.layout_item_channel_recharge_list) {
            @Override
            public void bindView(ViewHolder holder, int position) {
                // dataBean is a shared field overwritten on every bind, so after scrolling it
                // holds whichever row was bound last, not the selected one.
                dataBean = dataList.get(position);
                // Only the row at checkedIndex gets the checked background and tick, and every
                // other row is reset. The reset matters because recycled holders keep their
                // earlier state.
                if(checkedIndex == position){
                    holder.setBackgroundDrawable(R.id.Layout_Item_Channel_Recharge_rLayoutRoot, drawableY);
                    holder.setVisibility(R.id.Layout_Item_Channel_Recharge_ivChecked, View.VISIBLE);
                }else{
                    holder.setBackgroundDrawable(R.id.Layout_Item_Channel_Recharge_rLayoutRoot, drawableN);
                    holder.setVisibility(R.id.Layout_Item_Channel_Recharge_ivChecked, View.GONE);
                }

                //充值金额
                holder.setText(R.id.Layout_Item_Channel_Recharge_tvMoney, getJsonValue(dataBean, "denomination"));
                holder.setText(R.id.Layout_Item_Channel_Recharge_tvUnit, "元");

                //真实消耗
                holder.setText(R.id.Layout_Item_Channel_Recharge_tvRealMoney, getJsonValue(dataBean, "recharge"));
                holder.setText(R.id.Layout_Item_Channel_Recharge_tvRealUnit, "能量值");

                // The position is stored as a tag at bind time and read back in the click handler.
                // Any failure reading it is swallowed, leaving the selection unchanged.
                holder.setTag(R.id.Layout_Item_Channel_Recharge_rLayoutRoot, position);   //设置点击位置
                holder.setOnClickListener(R.id.Layout_Item_Channel_Recharge_rLayoutRoot, v -> {
                    try {
                        int index = (int)v.getTag();
                        checkedIndex = index;
                        // A full refresh rebinds every visible row, so the old selection loses its
                        // highlight and the new one gains it.
                        dataListAdapter.notifyDataSetChanged();
                    }catch (Exception ignored){}
                });
            }

        };
        rViewDataList.setAdapter(dataListAdapter);
    }

    /**
     * 成功后跳转至充值结果页面
     */
    private void goRechargeFinishPage(JSONObject dataBean){
        //发送充值完成广播
        localBroadcastManager.sendBroadcast(new Intent("com.bratetra.RECEIVER_CHANNEL_RECHARGE_FINISH"));

        // Fields are copied from the server result under new names: msisdn to phoneNumber,
        // denomination to money, recharge to cost and transactions to costType. A missing field
        // becomes an empty string.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phoneNumber", getJsonValue(dataBean, "msisdn"));
        jsonObject.put("money", getJsonValue(dataBean, "denomination"));
        jsonObject.put("cost", getJsonValue(dataBean, "recharge"));
        jsonObject.put("costType", getJsonValue(dataBean, "transactions"));

        // The result page receives the object as a JSON string, and finishing here removes the
        // recharge screen from the back stack after success.
        ChannelRechargeResultActivity.actionStart(mContext, JSON.toJSONString(jsonObject));
        finish();
    }

    /**
     * 下一步操作
     * 判断是否设置过支付密码
     */
    private void goNext(){
        // Any number whose length is not exactly 11 is rejected; for example, a 10-digit entry
        // shows the toast and nothing else happens.
        if(etPhoneNumber.getEditText().isEmpty() || etPhoneNumber.getEditText().length() != 11){
            showToast("请输入正确的手机号码");
            return;
        }

        // With an empty list checkedIndex stays -1, so this check also blocks recharging when no
        // amounts have loaded.
        if(checkedIndex < 0) {
            showToast("请先选择充值金额");
            return;
        }

        //获取所需参数
        String phoneNumber = etPhoneNumber.getEditText();
        // Amount and cost are read from the selected entry as strings and default to empty when a
        // key is absent.
        String money = getJsonValue(dataList.get(checkedIndex), "denomination");
        String cost = getJsonValue(dataList.get(checkedIndex), "recharge");

        if(isHasPayPassword){
            //如果设置过交易密码，则弹出支付密码输入框
            showPayPasswordInputDialog(phoneNumber, money, cost);
        }else{
            //如果没有设置支付密码，则弹出设置密码弹框
            showPswSetTipsDialog();
        }
    }

    /**
     *  请求能量值可充值金额列表
     */
    private void requestRechargeMoneyList(){
        // Shows the spinner unless it is already showing; both list callbacks hide it again.
        if(!swipeRefreshLayout.isRefreshing())
            swipeRefreshLayout.setRefreshing(true);
        //封装参数
        JSONObject jsonObject = new JSONObject();
        //请求数据
        mPresenter.requestCanRechargeMoneyList(jsonObject);
    }

    /**
     * 提交充值信息
     * @param phoneNumber   --充值电话号码
     * @param money --充值金额
     * @param cost  --真实消耗
     */
    private void submitRechargeInfo(String phoneNumber, String money, String cost, String payPassword){
        //封装参数
        JSONObject jsonObject = new JSONObject();
        // Request keys mirror the amount list's field names, denomination and recharge, plus the
        // phone number as msisdn and the pay password entered in the dialog.
        jsonObject.put("msisdn", phoneNumber);
        jsonObject.put("denomination", money);
        jsonObject.put("recharge", cost);
        jsonObject.put("payPassword", payPassword);

        mPresenter.submitChannelRechargeInfo(jsonObject);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:        //返回
                finish();
                break;
            case R.id.Channel_Recharge_lLayoutRechargeRecord:      //充值记录
                //打开充值记录列表页面
                ChannelRechargeRecordActivity.actionStart(mContext);
                break;
            case R.id.Channel_Recharge_btnRecharge:      //兑换按钮
                goNext();
                break;
            case R.id.Channel_Recharge_tvYSXY:      //隐私协议
                //进入页面
                AdvertJumpActivity.actionStart(mContext, "https://www.app-provider.example/active/ChannelRechargePrivacyAgreement");
                break;
            case R.id.Channel_Recharge_tvFWXY:      //服务协议
                //进入页面
                AdvertJumpActivity.actionStart(mContext, "https://www.app-provider.example/active/ChannelRechargeServiceAgreement");
                break;
            default:break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // The window flags and transparent status bar are applied here, before the layout id is
        // returned, and only on API 21 or later, where setStatusBarColor exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_channel_recharge;
    }

    @Override
    protected ChannelRechargeModulePresenter createPresenter() {
        return new ChannelRechargeModulePresenter();
    }

    @Override
    public void requestCanRechargeMoneyListSuccess(JSONObject result) {
        // Entries are appended to whatever dataList already holds rather than replacing it; a
        // missing or unparsable rechargeList adds nothing.
        dataList.addAll(getJsonList(result, "rechargeList"));
        // setPayPassword counts as set only when it equals 1. Any other value, or an absent key
        // read as 0, means not set.
        int pswSet = getJsonValueInt(result, "setPayPassword");
        isHasPayPassword = pswSet == 1;

        /*
        如果设置了只可以给自己充值，则电话号码输入框锁定
         */
        etPhoneNumber.setReadOnly(getJsonValueInt(result, "rechargeMe") == 1, getResources().getColor(R.color.color_Theme_Blue));

        // The views are updated before the notify, so checkedIndex is already 0 when the rows are
        // rebound and the first amount appears selected.
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
        dataListAdapter.notifyDataSetChanged();
    }

    @Override
    public void requestCanRechargeMoneyListFailed() {
        // On failure the list keeps its previous contents, so if it was empty, setDataListViews
        // shows the empty placeholder.
        swipeRefreshLayout.setRefreshing(false);
        setDataListViews();
    }

    @Override
    public void submitChannelRechargeInfoSuccess(JSONObject result) {
        // The submission result supplies the phone number, amount and cost shown on the result
        // page, rather than the values entered locally.
        goRechargeFinishPage(result);
    }

    @Override
    public void submitChannelRechargeInfoFailed() {

    }

    @Override
    public void requestRechargeRecordListFailed() {

    }

    @Override
    public void requestRechargeRecordListSuccess(List<JSONObject> list) {

    }

    private void setDataListViews(){
        // The main content is made visible after either outcome of the list request.
        lLayoutMainRoot.setVisibility(View.VISIBLE);
        if(!dataList.isEmpty()){
            // Resets the selection to the first amount each time this runs, discarding any earlier
            // choice.
            checkedIndex = 0;
            rViewDataList.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
        }else{
            rViewDataList.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }


    private void showConfirmDialog(String phoneNumber, String money, String cost){
        confirmDialog = new MyRechargeConfirmDialog.Builder(mContext)
                .setTitle(phoneNumber, money + "元", cost + "能量值")
                .setOnDialogConfirmListener(which -> {
                    if(which == 1){
                        if(isHasPayPassword){
                            //如果设置过交易密码，则弹出支付密码输入框
                            showPayPasswordInputDialog(phoneNumber, money, cost);
                        }else{
                            //如果没有设置支付密码，则弹出设置密码弹框
                            showPswSetTipsDialog();
                        }
                    }
                }).create(false);
        confirmDialog.show();
    }

    /**
     * 支付密码未设置弹框
     */
    private void showPswSetTipsDialog(){
        pswSetTipsDialog = new MyConfirmNDialog.Builder(mContext)
                .setTitle("请先设置支付密码")
                .setMessage("您暂未设置支付密码，需先完成密码设置，才可完成支付", "去设置", "取消")
                .setOnDialogConfirmListener(which -> {
                    // Only a listener value of 1 opens the password setup page and closes this
                    // screen; any other value does nothing further here.
                    if(which == 1){
                        PayPasswordVerifyActivity.actionStart(mContext);
                        finish();
                    }
                }).create(true);
        pswSetTipsDialog.show();
    }

    /**
     *  输入密码弹框
     */
    private void showPayPasswordInputDialog(String phoneNumber, String money, String cost){
        // The amount is shown with a ￥ prefix. Once the user finishes entering the password, the
        // listener passes it straight to submitRechargeInfo along with the values captured when
        // the dialog was built.
        rechargePayPswDialog = new RechargePayPswDialog.Builder(mContext)
                .setValues("￥" + money,"支付成功将消耗" + cost + "能量值", "为" + phoneNumber + "充值话费")
                .setIPayPasswordInputFinishListener(payPsw -> {
                    //请求提交充值信息
                    submitRechargeInfo(phoneNumber, money, cost, payPsw);
                })
                .create();
        rechargePayPswDialog.show();
    }

    /**
     * 获取JSON数据内指定值
     */
    public String getJsonValue(JSONObject data, String key){
        // Returns the value as a string, or an empty string when data is null, the key is absent
        // or its value is null, so callers can put the result into views without null checks.
        if(data != null && data.containsKey(key) && data.getString(key) != null)
            return data.getString(key);
        return "";
    }

    /**
     * 获取JSON数据内指定值
     */
    public int getJsonValueInt(JSONObject data, String key){
        // Null data or an absent key gives 0, which callers treat the same as a false flag.
        if(data != null && data.containsKey(key)){
            return data.getIntValue(key);
        }
        return 0;
    }

    /**
     * 获取列表
     */
    public List<JSONObject> getJsonList(JSONObject data, String key){
        try{
            if(data != null && data.containsKey(key)){
                // Serialises the field back to a string and parses it as an array of objects. A
                // value that is not an array throws and is caught, and null data, an absent key or
                // a null parse result all yield a new empty list.
                List<JSONObject> list = JSONArray.parseArray(data.getString(key), JSONObject.class);
                if(list != null)
                    return list;
            }
        }catch (Exception ignored){}
        return new ArrayList<>();
    }

}
