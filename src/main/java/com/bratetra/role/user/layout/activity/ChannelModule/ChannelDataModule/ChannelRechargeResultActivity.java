/*
 * Shows the outcome of a phone-credit recharge from a JSON string passed in the launch intent.
 * baseDataInit parses the string, and viewsDataInit writes the phone number, amount, cost and cost
 * type into four text views. The back arrow and the finish button both close the screen.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.user.layout.BaseActivity;

/**
 * @describe：话费充值结果界面-显示话费充值结果
 */

public class ChannelRechargeResultActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindViews({R.id.Channel_Recharge_Result_tvPhoneNumber
            , R.id.Channel_Recharge_Result_tvMoney
            , R.id.Channel_Recharge_Result_tvCost
            , R.id.Channel_Recharge_Result_tvCostType})

    TextView[] arrayTViewsInfo;
    @BindView(R.id.Channel_Recharge_Result_btnFinish)
    Button btnFinish;
    /**
     * 基础数据的定义及初始化
     */
    private Context mContext;
    private JSONObject dataJsonT;//当前数据


    /**
     * The caller passes the result as a JSON string under the dataJsonT extra; the keys read later
     * are phoneNumber, money, cost and costType.
     */
    public static void actionStart(Context context, String dataJson) {
        Intent intent = new Intent(context, ChannelRechargeResultActivity.class);
        intent.putExtra("dataJsonT", dataJson);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_channel_recharge_result;
    }

    @Override
    protected void baseDataInit() {

        mContext = this;
        // Null when the caller supplied no such extra.
        String dataTValue = getIntent().getStringExtra("dataJsonT");
        try {
            // Any exception from parsing, including one caused by a missing or malformed extra, is
            // swallowed and leaves dataJsonT null; every field then shows empty text.
            dataJsonT = JSON.parseObject(dataTValue).toJavaObject(JSONObject.class);
        } catch (Exception e) {
            //Do Nothing...
        }
    }


    @Override
    protected void viewsAddListener() {

        ivGoBack.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
    }

    @Override
    protected void viewsDataInit() {

        tvTitle.setText("话费充值");
        showViewsData(dataJsonT);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the finish button and the back arrow just close the screen; nothing is returned
            // to the caller.
            case R.id.Channel_Recharge_Result_btnFinish:
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    /**
     * 自定义相关功能和逻辑的方法
     */

    /**
     * 绘制数据界面
     *
     * @param dataJson
     */
    private void showViewsData(JSONObject dataJson) {

        // Indexes follow the order of the @BindViews ids: 0 is phone number, 1 amount, 2 cost and
        // 3 cost type.
        arrayTViewsInfo[0].setText(getJsonValue(dataJson, "phoneNumber"));
        arrayTViewsInfo[1].setText(getJsonValue(dataJson, "money"));
        arrayTViewsInfo[2].setText(getJsonValue(dataJson, "cost"));
        arrayTViewsInfo[3].setText(getJsonValue(dataJson, "costType"));
    }
    /**
     * 获取JsonObject对应Key的Value
     *
     * @param objKey   JsonObject
     * @param valueKey JsonObject的Key
     * @return
     */
    public String getJsonValue(JSONObject objKey, String valueKey) {

        // Yields empty text for a null object, which is how a failed parse reaches the views, and
        // also for a missing key or a null value.
        if (objKey != null && objKey.containsKey(valueKey) && objKey.getString(valueKey) !=null) {

            return objKey.getString(valueKey);

        } else {

            return "";
        }
    }

}
