/*
 * Lets a user extend an opened number by a chosen count of days. It reads the card id and number
 * from the launching Intent, asks the server for the maximum day count and the daily price, and
 * then checks the typed day count against that maximum and prices it as the user types. Confirming
 * in a dialog posts a delay order. The server either reports the delay as done, which closes the
 * screen, or returns an order id, which hands the order to a confirmation screen for payment. The
 * maximum and the price are fields shared by the text watcher, the click handler and the network
 * callbacks.
 */
package com.bratetra.layout.activity.open;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.widget.dialog.MyConfirmDialog;

public class PostponeOpenActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.linear_bar_back) LinearLayout ivGoBack;
    @BindView(R.id.txt_bar_title) TextView tvTitle;
    @BindView(R.id.PostponeOpen_tvOpenPhoneNum) TextView tvOpenPhoneNum;
    @BindView(R.id.PostponeOpen_tvCardId) TextView tvCardId;
    @BindView(R.id.PostponeOpen_etPostponeDays) EditText etPostponeDays;
    @BindView(R.id.PostponeOpen_tvCostMoney) TextView tvCostMoney;
    @BindView(R.id.PostponeOpen_btnPostpone) Button btnPostpone;

    private Context mContext;

    private String cardId = "";
    private String openPhoneNum = "";

    private JSONObject daysJSON;
    /**
     * Stays 0 until the options request succeeds, so any positive day count is rejected before
     * then; it is set to -1 when the server gives no usable value.
     */
    private int maxDays = 0;
    /**
     * Price per day, multiplied by the day count to show the cost.
     */
    private double price = 0;

    private MyConfirmDialog postponeDialog;

    /**
     * The extra keys must match the ones read in initWidget, or both fields come back null and
     * initData skips loading.
     */
    public static void actionStart(Context mContext, String cardId, String openPhoneNum) {
        Intent intent = new Intent(mContext, PostponeOpenActivity.class);
        intent.putExtra("cardId", cardId);
        intent.putExtra("openPhoneNum", openPhoneNum);
        mContext.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
        return R.layout.activity_postpone_open;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        cardId = this.getIntent().getStringExtra("cardId");
        openPhoneNum = this.getIntent().getStringExtra("openPhoneNum");

        ivGoBack.setOnClickListener(this::onClick);
        btnPostpone.setOnClickListener(this::onClick);

        etPostponeDays.addTextChangedListener(new TextWatcher() {//内容改变监听
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field clears the cost and returns before parsing, so deleting the last
                // digit never reaches the range check.
                if(s.toString().length()<=0){
                    tvCostMoney.setText("元");
                    return;
                }

                int days = DataTypeUtils.stringConvertToInt(s.toString());
                // For example, with price 2.5 and 4 days typed, cost is 10.0 before formatting. A
                // count above maxDays is cleared instead, and that setText("") re-enters this
                // watcher with empty text, which resets the cost label by the branch above.
                if(days<=maxDays){
                    double cost = (double)days*price;
                    tvCostMoney.setText(DataTypeUtils.getDoubleFormat(cost,100)+" 元");
                }else{
                    etPostponeDays.setText("");
                    tvCostMoney.setText("元");
                    Toast.makeText(mContext, "超过最大可延期天数", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void afterTextChanged(Editable s) { }
        });
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("延期开户");

        // A missing extra leaves the screen without options, so maxDays stays 0 and the submit
        // checks reject any day count.
        if(cardId == null || openPhoneNum == null) return;

        tvOpenPhoneNum.setText(openPhoneNum);
        tvCardId.setText(cardId);

        requestPostponeOptions();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.linear_bar_back:
                this.finish();
                break;
            case R.id.PostponeOpen_btnPostpone:
                // Checks run in a fixed order (number, card id, empty input, non-positive, above
                // maximum), and only the first failure is reported.
                if(openPhoneNum == null || openPhoneNum.equals("")){
                    Toast.makeText(mContext, "开户号码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(cardId == null || cardId.equals("")){
                    Toast.makeText(mContext, "开户iccid不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                String strDays = etPostponeDays.getText().toString().trim();
                if(strDays.equals("")){
                    Toast.makeText(mContext, "请先输入延期天数", Toast.LENGTH_SHORT).show();
                    return;
                }

                int days = DataTypeUtils.stringConvertToInt(strDays);
                if(days<=0){
                    Toast.makeText(mContext, "延期天数需大于0", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Repeats the watcher's limit because the watcher only clears input that is
                // already too large.
                if(days>maxDays){
                    Toast.makeText(mContext, "超过最大可延期天数", Toast.LENGTH_SHORT).show();
                    return;
                }

                showPostponeDialog("您确定要对该号码进行延期吗？",days);

                break;
        }
    }

    /**
     * Builds the payload for the confirmation screen from the order response: the server's delayId
     * becomes orderCode and delayAmount becomes payMoney, while the number and day count come from
     * this screen. It then finishes this screen, so going back does not return to a screen whose
     * order is already created.
     */
    private void goPostponeOpenOrderConfirmActivity(JSONObject buy, int pDays){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("orderCode", getJsonValue(buy,"delayId"));
        jsonObject.put("msisdn", openPhoneNum);
        jsonObject.put("postponeDays", pDays);
        jsonObject.put("payMoney", buy.getDoubleValue("delayAmount"));

        String jsonStr = JSON.toJSONString(jsonObject);

        PostponeOpenOrderConfirmActivity.actionStart(mContext, jsonStr);
        this.finish();
    }

    private void showPostponeDialog(String title, int days) {

        postponeDialog = new MyConfirmDialog.Builder(mContext)
                .setMessage(title,"取消","确定延期")
                .setOnDialogConfirmListener(result -> {
                    // Only result 1, the confirm button, submits; any other result just dismisses
                    // without a request.
                    if (result == 1) {
                        submitPostponePayOrder(days);
                    }
                }).create(true);

        postponeDialog.show();
    }

    /**
     * 获取可延期天数
     */
    private void requestPostponeOptions(){
        JSONObject json = new JSONObject();
        json.put("codes", "CAN_DELAY_DAYS");
        json.put("msisdn", openPhoneNum);

        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/iccid/getAmountByParentCode",
                json, new BaseNetworkCallBack<JSONObject>(){
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<JSONObject> data) {
                        super.doSuccess(context, data);

                        daysJSON = data.getData();
                        // Both values go through isValueOK, so a missing, null or empty field
                        // gives maxDays -1 and price 0.0 rather than a parse from an empty string.
                        maxDays = isValueOK(daysJSON,"maxDay") ? daysJSON.getIntValue("maxDay") : -1;
                        price = isValueOK(daysJSON,"price") ? daysJSON.getDoubleValue("price") : 0.0;

                        // A positive maximum enables input and shows the limit in the hint; 0
                        // means no days are left and -1 means the value was missing, and both
                        // close the screen.
                        if (maxDays>0){
                            etPostponeDays.setEnabled(true);
                            etPostponeDays.setHint("请输入天数（最长 " + maxDays + " 天）");
                        }else if(maxDays==0){
                            Toast.makeText(mContext, "已达最大可延期天数，无法继续延期", Toast.LENGTH_SHORT).show();
                            finish();
                        }else{
                            Toast.makeText(mContext, "最大可延期天数不能为空", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void doFailure(Context context, AppData<JSONObject> data, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context, data, sharePreferenceHelper);
                        // Any failure closes the screen, because without a maximum no day count
                        // could pass validation.
                        Toast.makeText(mContext, "最大可延期天数不能为空", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }

    /**
     * 提交延期订单（生成延期订单）
     */
    private void submitPostponePayOrder(int pDays){
        JSONObject json = new JSONObject();
        json.put("source",2);
        json.put("iccid",cardId);
        json.put("msisdn",openPhoneNum);
        // The day count is sent as a string, while source and orderType are sent as numbers.
        json.put("delayDay",pDays+"");//延期天数
        json.put("orderType",3);

        loadProgressDialog.setMessage("提交中");
        loadProgressDialog.show();
        commonPresenter.requestPost("/app/iccid/delayCrdatePay",
                json, new BaseNetworkCallBack<JSONObject>(){
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        loadProgressDialog.dismiss();
                    }

                    @Override
                    public void doSuccess(Context context, AppData<JSONObject> data) {
                        super.doSuccess(context, data);
                        JSONObject responseJSON = data.getData();

                        // delayStatus 1 means the server applied the delay without a payment step;
                        // every other response must carry a delayId to continue to payment.
                        if(responseJSON != null && responseJSON.containsKey("delayStatus") && responseJSON.getIntValue("delayStatus")==1){
                            App.showToast("恭喜，延期成功");
                            finish();
                        }else{
                            // getJsonValue returns an empty string for a null response or a
                            // missing key, so this length check also covers a null responseJSON.
                            String delayId = getJsonValue(responseJSON,"delayId");
                            if(delayId.length()>0){
                                //order payment
                                goPostponeOpenOrderConfirmActivity(responseJSON, pDays);
                            }else{
                                App.showToast("订单返回信息异常");
                            }
                        }
                    }
                });
    }

    /**
     * 判断JSONObject不为null且该字段存在、不为null、不为""
     */
    public boolean isValueOK(JSONObject jb,String key){
        // getString turns numeric values into text, so a number such as 30 passes, while an
        // explicit JSON null or an empty string fails.
        if (jb!=null && jb.containsKey(key) && jb.getString(key)!=null && !jb.getString(key).equals("")) {
            return true;
        }else{
            return false;
        }
    }

    /**
     * Unlike isValueOK, an empty string is returned as it is, so callers test its length to tell
     * an absent value from a present one.
     */
    private String getJsonValue(JSONObject jsonObject, String key){
        if (jsonObject!=null && jsonObject.containsKey(key) && jsonObject.getString(key)!=null){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }

}
