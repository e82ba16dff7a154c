/*
 * Shows the outcome of a JD E-card exchange and offers two ways out: the home screen or the new
 * order's detail. actionStart packs the result as a JSON string extra, and baseDataInit parses it
 * into resultJson. The order-detail button reads orderId from resultJson through getJsonValue.
 * Each button starts its target page and then finishes this one.
 */
package com.bratetra.role.user.layout.activity.ChannelModule.ChannelDataModule.JDECardModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.bratetra.R;
import com.bratetra.role.user.layout.BaseActivity;
import com.bratetra.role.user.layout.activity.MainActivity;

/**
 * 京东E卡兑换结果页
 */
public class JDECardExchangeResultActivity extends BaseActivity implements View.OnClickListener
{
    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Common_Result_btnGoOrderDetail)
    Button btnGoOrderDetail;
    @BindView(R.id.Common_Result_btnGoHome)
    Button btnGoHome;

    private JSONObject resultJson;

    /**
     * The result travels as a string under the extra key "resultJson", which must match the key
     * read back in baseDataInit.
     */
    public static void actionStart(Context context, String resultJson) {
        Intent startIntent = new Intent(context, JDECardExchangeResultActivity.class);
        startIntent.putExtra("resultJson", resultJson);
        context.startActivity(startIntent);
    }

    @Override
    protected int getContextLayoutId() {
        // Lets the layout draw under a transparent status bar; the version check guards
        // setStatusBarColor, which exists from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //顶部图片或全屏的时候改变状态栏字体颜色
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_jd_ecard_exchange_result;
    }

    @Override
    protected void baseDataInit() {
        mContext = this;

        // If the extra is missing or not valid JSON, the exception is swallowed and resultJson
        // stays null, so later lookups through getJsonValue fall back to an empty string.
        try {
            resultJson = JSON.parseObject(getIntent().getStringExtra("resultJson")).toJavaObject(JSONObject.class);
        }catch (Exception e){

        }
    }

    @Override
    protected void viewsAddListener() {
        ivGoBack.setOnClickListener(this);
        // The back arrow keeps its listener but is made invisible, so it cannot be tapped on this
        // page.
        ivGoBack.setVisibility(View.INVISIBLE);

        btnGoOrderDetail.setOnClickListener(this);
        btnGoHome.setOnClickListener(this);
    }

    @Override
    protected void viewsDataInit() {
        tvTitle.setText("兑换结果");
    }

    private void goHomePage(){
        ActivityUtils.startActivity(MainActivity.class);
        finish();
    }

    /**
     * 进入订单详情
     */
    private void goOrderDetailPage(){
        // Passes the orderId from the result, or "" when it is absent, then finishes so that going
        // back does not return to this result page.
        JDECardExchangeRecordDetailActivity.actionStart(mContext, getJsonValue(resultJson, "orderId"));
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Common_Result_btnGoHome:
                goHomePage();
                break;
            case R.id.Common_Result_btnGoOrderDetail:
                goOrderDetailPage();
                break;
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
        }
    }

    /**
     * Returns the value as a string only when the object exists, has the key and the value is
     * non-null, otherwise ""; for {"orderId":1024} and key "orderId" the result is "1024".
     */
    public String getJsonValue(JSONObject jsonObject, String key) {
        if(jsonObject!=null&&jsonObject.containsKey(key)&&jsonObject.getString(key)!=null){
            return jsonObject.getString(key);
        }else{
            return "";
        }
    }

    public int getJsonValueInt(JSONObject jsonObject, String key) {
        if(jsonObject!=null&&jsonObject.containsKey(key)){
            return jsonObject.getIntValue(key);
        }else{
            return 0;
        }
    }
}
