/*
 * Lets the user pick a package for a number being opened, shows its prestore amount, and then
 * either sends the user to payment or hands the choice on by local broadcast. initWidget parses
 * the opening data from the launch intent, and initData builds the adapter and asks the presenter
 * for the package list. Presenter callbacks drive the rest: a loaded list auto-selects its first
 * item and requests its prestore, and pressing Next requests activation settings. The settings
 * decide between the pay dialog and the broadcast. sProductCode is the shared selection state,
 * read by list binding, by every request and by the final broadcast.
 */
package com.bratetra.role.user.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.Adapter.RViewUniversalBaseAdapter;
import com.bratetra.Adapter.WrapContentLinearLayoutManager;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.AccountOpenModuleContract;
import com.bratetra.role.user.mvp.presenter.AccountOpenModulePresenter;
import com.bratetra.widget.dialog.MyConfirmDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OpenPackageChooseActivity extends BaseMvpActivity<AccountOpenModulePresenter> implements AccountOpenModuleContract.IView, View.OnClickListener, OnRefreshListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Open_Package_Choose_tvPhoneNum)
    TextView tvPhoneNumber;
    @BindView(R.id.Open_Package_Choose_tvYCMoney)
    TextView tvYCMoney;
    @BindView(R.id.Open_Package_Choose_SRLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.Open_Package_Choose_rViewPackage)
    RecyclerView rViewPackage;
    @BindView(R.id.Open_Package_Choose_rLayoutEmpty)
    RelativeLayout rLayoutEmpty;
    @BindView(R.id.Open_Package_Choose_btnNext)
    Button btnNext;

    private RViewUniversalBaseAdapter<JSONObject> packageListAdapter;
    /**
     * Created only in packageListSetAdapter, which runs only when dataJson parsed, so
     * requestPackageList must not be reached before that; onRefresh guards on dataJson for this
     * reason.
     */
    private List<JSONObject> packageList;
    /**
     * Scratch slot overwritten on every bindView call; it holds whichever row was bound last, not
     * the selection.
     */
    private JSONObject packageBean;

    private JSONObject paramJson;
    private JSONObject dataJson;   //开户信息对象
    private JSONObject activationSettingJson;  //开户配置信息对象

    /**
     * Empty means nothing is selected, and goNext refuses to continue in that case; bindView
     * compares each row's productCode against it to decide highlighting.
     */
    private String sProductCode = "";
    private String sProductName = "";

    private LocalBroadcastManager localBroadcastManager;

    private Context mContext;
    /**
     * Passed to OpenPayActivity and matched in onActivityResult to recognise the payment result.
     */
    private static final int REQUEST_PAY_CODE = 0x3E9;

    private MyConfirmDialog confirmDialog;

    /**
     * openDataJson must be JSON text; if it cannot be parsed, initWidget leaves dataJson null and
     * initData shows an error toast instead of loading packages.
     */
    public static void actionStart(Context context, String openDataJson) {
        Intent intent = new Intent(context, OpenPackageChooseActivity.class);
        intent.putExtra("dataJson", openDataJson);
        context.startActivity(intent);
    }

    /**
     * Flags missing from the settings, or a null settings object, fall back to 0, 0, 1 and 0 in
     * the order sent. The screen finishes right after sending, so the receiver owns the next step.
     */
    private void sendNextStepBroadcast(){
        Intent intent = new Intent("com.bratetra.RECEIVER_OPEN_ACCOUNT_PAY_FINISH");
        intent.putExtra("productCode", sProductCode);
        intent.putExtra("productName", sProductName);
        intent.putExtra("aLiveCertifyType", getJsonValueInt(activationSettingJson,"aLiveCertifyType",0));
        intent.putExtra("isNeedVideoRecord", getJsonValueInt(activationSettingJson,"isNeedVideoRecord",0));
        intent.putExtra("isNeedMnoBindRecord", getJsonValueInt(activationSettingJson,"isNeedMnoBindRecord",1));
        intent.putExtra("isNeedSign", getJsonValueInt(activationSettingJson,"isNeedSign",0));
        localBroadcastManager.sendBroadcast(intent);
        finish();
    }

    /**
     * Only starts the settings request; the outcome arrives asynchronously in
     * requestActivationSettingInfoSuccess.
     */
    private void goNext(){
        if(dataJson == null){
            App.showToast("相关开户信息不能为空");
            return;
        }
        if(sProductCode.equals("")){
            App.showToast("请先选择套餐");
            return;
        }
        requestActivationSettingInfo();
    }

    /**
     * Clearing first matters because the success callback appends rather than replaces, so a
     * refresh without it would duplicate rows. The ICCID is cut to its first 19 characters, so a
     * 20-character value loses its last character.
     */
    private void requestPackageList(){
        packageList.clear();
        packageListAdapter.notifyDataSetChanged();
        paramJson = new JSONObject();
        String sICCID = getJsonValue(dataJson, "iccid");
        paramJson.put("msisdn", getJsonValue(dataJson, "msisdn"));
        paramJson.put("iccid", sICCID.length() > 19 ? sICCID.substring(0,19) : sICCID);
        mPresenter.requestPackageList(paramJson);
    }

    /**
     * Settings are fetched for the currently selected product, so a later tap on another package
     * before the response arrives does not change what this request asked for.
     */
    private void requestActivationSettingInfo(){
        JSONObject paramJson = new JSONObject();
        paramJson.put("msisdn", getJsonValue(dataJson, "msisdn"));
        paramJson.put("productCode", sProductCode);
        mPresenter.requestActivationSettingInfo(paramJson);
    }

    /**
     * 请求预存数据接口
     */
    private void requestPrestore(){
        // The reply updates only the prestore label, through requestPrestoreSuccess.
        JSONObject paramJson = new JSONObject();
        paramJson.put("msisdn", getJsonValue(dataJson, "msisdn"));
        paramJson.put("productCode", sProductCode);
        mPresenter.requestPrestore(paramJson);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the pay screen prompts to continue; cancelling payment
        // leaves the screen as it was.
        if(requestCode == REQUEST_PAY_CODE && resultCode == RESULT_OK){
            showContinueNextStepDialog();
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        try {
            // Parse failures are swallowed, leaving dataJson null, which initData reports.
            dataJson = JSON.parseObject(getIntent().getStringExtra("dataJson"));
        }catch (Exception e){}
        ivGoBack.setOnClickListener(this::onClick);
        btnNext.setOnClickListener(this::onClick);
        smartRefreshLayout.setOnRefreshListener(this::onRefresh);
        rViewPackage.setLayoutManager(new WrapContentLinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        super.initData();
        tvTitle.setText("套餐选择");
        if(dataJson != null){
            tvPhoneNumber.setText("开户号码：" + getJsonValue(dataJson, "msisdn"));
            // The amount is divided by 100 before display; for example, 5000 shows as 50.0 because
            // double concatenation keeps the decimal.
            double fPrestore = dataJson.getDoubleValue("needPay");
            tvYCMoney.setText("预存：" + fPrestore / 100 + "元");
            packageListSetAdapter();
            requestPackageList();
        }
        else{
            App.showToast("开户信息加载异常");
        }

    }

    private void packageListSetAdapter(){
        packageList = new ArrayList<>();
        // The adapter is given the same list object, so the clear and addAll calls on packageList
        // become visible after notifyDataSetChanged.
        packageListAdapter = new RViewUniversalBaseAdapter<JSONObject>((ArrayList) packageList, R.layout.layout_item_package) {

            @Override
            public void bindView(RViewUniversalBaseAdapter.ViewHolder holder, int position) {
                packageBean = packageList.get(position);
                holder.setText(R.id.Layout_Item_Package_tvPackageName,getJsonValue(packageBean, "productName"));
                holder.setText(R.id.Layout_Item_Package_tvPackageInfo, getJsonValue(packageBean, "serviceDesc"));
                // The position is stored as a tag so the click handler reads it from the view at
                // click time rather than capturing a value from an earlier bind.
                holder.setTag(R.id.Layout_Item_Package_rLayoutRoot, position);
                // The selected row gets the orange background, a check icon and up to 50
                // description lines; the other rows are collapsed to 2 lines.
                if(getJsonValue(packageBean, "productCode").equals(sProductCode)){
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_orange_corner_10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.VISIBLE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 50);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_XHPT_TITLE_Text_Font));
                }
                else{
                    holder.setBackgroundDrawable(R.id.Layout_Item_Package_rLayoutRoot, getDrawable(R.drawable.bg_white_corner10));
                    holder.setVisibility(R.id.Layout_Item_Package_ivSelect, View.GONE);
                    holder.setTextLines(R.id.Layout_Item_Package_tvPackageInfo, 2);
                    holder.setTextColor(R.id.Layout_Item_Package_tvPackageInfo, getResources().getColor(R.color.color_text_light));
                }
                // A tap moves the selection, rebinds all rows so only one stays highlighted, and
                // refetches the prestore for the new product; any exception here is ignored.
                holder.setOnClickListener(R.id.Layout_Item_Package_rLayoutRoot, view -> {
                    try {
                        int position2 = (int) view.getTag();
                        sProductCode = getJsonValue(packageList.get(position2), "productCode");
                        sProductName = getJsonValue(packageList.get(position2), "productName");
                        packageListAdapter.notifyDataSetChanged();
                        requestPrestore();
                    }catch (Exception e){
                    }
                });
            }
        };
        rViewPackage.setAdapter(packageListAdapter);
    }

    @Override
    protected int getContextLayoutId() {
        // Lets content draw under a transparent status bar with dark icons, set before the layout
        // id is returned.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_open_package_choose;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Open_Package_Choose_btnNext:
                goNext();
                break;
        }
    }

    @Override
    protected AccountOpenModulePresenter createPresenter() {
        return new AccountOpenModulePresenter();
    }

    @Override
    public void requestPackageListSuccess(List<JSONObject> packageList) {
        // Appends to the list emptied by requestPackageList. A non-empty result always reselects
        // the first package, replacing any earlier choice. An empty result only swaps in the empty
        // view and does not reset sProductCode.
        this.packageList.addAll(packageList);
        if(this.packageList.size() > 0){
            sProductCode = getJsonValue(this.packageList.get(0), "productCode");
            sProductName = getJsonValue(this.packageList.get(0), "productName");
            rViewPackage.setVisibility(View.VISIBLE);
            rLayoutEmpty.setVisibility(View.GONE);
            packageListAdapter.notifyDataSetChanged();
            requestPrestore();
        }
        else{
            rViewPackage.setVisibility(View.GONE);
            rLayoutEmpty.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 预存
     */
    @Override
    public void requestPrestoreSuccess(JSONObject data){
        if(data != null){
            // Same cents-to-display conversion as initData; a null reply leaves the earlier label
            // unchanged.
            double fPrestore = data.getDoubleValue("bossPrestore");
            tvYCMoney.setText("预存：" + fPrestore / 100 + "元");
        }
    }

    @Override
    public void requestActivationSettingInfoSuccess(JSONObject data) {
        if(data != null){
            activationSettingJson = data;
            // A type in the settings overrides the one in the opening data; only the value 2 leads
            // to payment.
            String sIsNeedMnoBackPay = getJsonValue(dataJson,"type");
            if(activationSettingJson.containsKey("type")){
                sIsNeedMnoBackPay = getJsonValue(activationSettingJson, "type");
            }
            if(activationSettingJson.containsKey("bossPrestore") && dataJson != null){
                // Copies the settings prestore into needPay, so the pay screen, which receives
                // dataJson, sees the amount for the chosen product.
                dataJson.put("needPay", data.getDoubleValue("bossPrestore"));
            }
            if(sIsNeedMnoBackPay.equals("2")){
                showGoPayDialog();
            }
            else{
                sendNextStepBroadcast();
            }
        }
        else{
            App.showToast("开户配置获取失败");
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if(dataJson != null){
            requestPackageList();
        }
        // The refresh indicator is stopped at once, without waiting for the list response.
        smartRefreshLayout.finishRefresh(true);
    }

    /**
     * 弹出去支付对话框
     */
    private void showGoPayDialog(){
        // The product name is written into dataJson so it travels to the pay screen with the rest
        // of the opening data.
        dataJson.put("pName", sProductName);
        confirmDialog = new MyConfirmDialog.Builder(mContext).setMessage("该号码需要支付，前去支付？", "取消", "去支付")
                .setOnDialogConfirmListener(index -> {
                    // Index 1 is the second button, the go-to-pay choice; any other index just
                    // closes the dialog.
                    if(index == 1){
                        OpenPayActivity.showForResult(OpenPackageChooseActivity.this, dataJson, REQUEST_PAY_CODE);
                    }
                }).create(true);
        confirmDialog.show();
    }

    private void showContinueNextStepDialog(){
        confirmDialog = new MyConfirmDialog.Builder(mContext).setMessage("支付成功，请完成剩余流程", "取消", "去完成")
                .setOnDialogConfirmListener(index -> {
                    if(index == 1){
                        sendNextStepBroadcast();
                    }
                    else{
                        // Declining to finish reloads the package list through the handler instead
                        // of leaving the screen.
                        mHandler.sendEmptyMessage(0x3EA);
                    }
                }).create(false);
        confirmDialog.show();
    }

    /**
     * Built without a Looper argument, so messages run on the thread that created the activity;
     * only the reload code is handled.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0x3EA){
                requestPackageList();
            }
        }
    };

    /**
     * Returns an empty string for a null object, a missing key or a null value, so callers can
     * call equals and length on the result directly.
     */
    private String getJsonValue(JSONObject json, String field){
        if(json != null){
            if(json.containsKey(field)){
                return json.getString(field) != null ? json.getString(field) : "";
            }
        }
        return "";
    }

    /**
     * The default applies only when the object is null or the key is absent; a key present with a
     * null value gives fastjson's getIntValue result of 0 instead.
     */
    public static int getJsonValueInt(JSONObject json, String field, int defVal){
        if(json != null){
            if(json.containsKey(field)){
                return json.getIntValue(field);
            }
        }
        return defVal;
    }
}
