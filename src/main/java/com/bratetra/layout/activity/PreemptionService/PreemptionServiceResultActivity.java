/*
 * Shows the outcome of a preemption request. A caller starts it through actionStart with a status
 * code and a JSON string, initWidget reads both back from the intent into fields, and initData
 * fills the views from them. Status 1 shows the success icon, the message and the order details.
 * Any other status shows the failure icon with only the message title and label.
 */
package com.bratetra.layout.activity.PreemptionService;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.MainActivity;
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.role.Manager.DataTypeUtils;

public class PreemptionServiceResultActivity extends BaseActivity implements View.OnClickListener {

    private Context mContext;
    /**
     * Result code from the intent. 1 selects the success display; any other value, including the
     * default 0 when the extra is absent, selects the failure display.
     */
    private int status = 0;
    /**
     * Parsed page data. It stays null if the intent string is missing or cannot be parsed, and
     * showViewsData then reports that with a toast instead of filling the views.
     */
    private JSONObject dataJsonT;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Preemption_Service_Result_lLayoutMainRoot)
    LinearLayout lLayoutMainRoot;

    @BindView(R.id.Preemption_Service_Result_ivStatus)
    ImageView ivStatus;

    @BindView(R.id.Preemption_Service_Result_tvMsgTitle)
    TextView tvMsgTitle;
    @BindView(R.id.Preemption_Service_Result_tvMsgLabel)
    TextView tvMsgLabel;

    @BindView(R.id.Preemption_Service_Result_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Preemption_Service_Result_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Preemption_Service_Result_tvPreemptionFee)
    TextView tvPreemptionFee;
    @BindView(R.id.Preemption_Service_Result_tvEndTime)
    TextView tvEndTime;

    @BindView(R.id.Preemption_Service_Result_btnHome)
    Button btnHome;

    /**
     * 携带参数启动当前Activity
     * @param mContext
     */
    public static void actionStart(Context mContext, int rStatus, String dataJsonT) {
        // The extra keys "dataJsonT" and "status" must match the ones initWidget reads back.
        Intent mIntent = new Intent(mContext, PreemptionServiceResultActivity.class);
        mIntent.putExtra("dataJsonT", dataJsonT);
        mIntent.putExtra("status", rStatus);
        mContext.startActivity(mIntent);
    }

    @Override
    protected int getContextLayoutId() {
        // 设置全透明状态栏主题
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and up, lays the content out under the status bar and makes the bar
            // transparent, so the page background shows behind it.
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_preemption_service_result;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        this.mContext = this;
        try{
            String pageDataStr = getIntent().getStringExtra("dataJsonT");
            // Any parse failure is swallowed here, leaving dataJsonT null rather than crashing the
            // page.
            this.dataJsonT = JSON.parseObject(pageDataStr).toJavaObject(JSONObject.class);
        }catch (Exception e) {
        }
        this.status = getIntent().getIntExtra("status", 0);

        ivGoBack.setOnClickListener(this);
        btnHome.setOnClickListener(this);

        // 隐藏返回图标
        ivGoBack.setVisibility(View.INVISIBLE);

    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("预占结果");
        // Relies on initWidget having already filled dataJsonT and status.
        showViewsData(dataJsonT);
    }

    /**
     * 返回首页
     */
    private void goHomePage() {
        MainActivity.show(mContext);
        // Finishing after opening the main screen removes this result page from the back stack, so
        // Back does not return to it.
        this.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                this.finish();
                break;
            case R.id.Preemption_Service_Result_btnHome:
                this.goHomePage();
                break;
        }
    }

    /**
     * 根据结果显示对应数据
     * @param resultData
     */
    private void showViewsData(JSONObject resultData) {
        if(resultData==null){
            App.showToast("信息加载异常");
            return;
        }
        // The content root is only made visible here, after the null check, never on the toast
        // path.
        lLayoutMainRoot.setVisibility(View.VISIBLE);

        if(status==1){
            ivStatus.setImageResource(R.mipmap.icon_result_success);
            tvMsgTitle.setTextColor(getResources().getColor(R.color.color_success));
            tvPhoneNumber.setText(getJsonValue(resultData, "msisdn"));
            tvPackageName.setText(getJsonValue(resultData, "packageName"));
            // A missing or null payFee reaches getMoneyFormat as an empty string, not null,
            // because getJsonValue substitutes "".
            tvPreemptionFee.setText("￥ " + DataTypeUtils.getMoneyFormat(getJsonValue(resultData, "payFee")));
            tvEndTime.setText(getJsonValue(resultData, "expireTime"));
        }else{
            // The failure branch never sets the phone, package, fee or end-time views, so they
            // keep whatever text the layout gives them.
            ivStatus.setImageResource(R.mipmap.icon_channel_apply_failed);
            tvMsgTitle.setTextColor(getResources().getColor(R.color.color_mark));
        }
        // Title and label are set for both outcomes; only their colour and the icon differ by
        // status.
        tvMsgTitle.setText(getJsonValue(resultData, "msgTitle"));
        tvMsgLabel.setText(getJsonValue(resultData, "msgLabel"));
    }

    /**
     * 获取Json对象字段值
     * @param jsonObj
     * @param field
     * @return
     */
    private String getJsonValue(JSONObject jsonObj, String field) {
        // Returns "" for a null object, an absent key or a null value, so every caller can pass
        // the result straight to setText.
        if((jsonObj!=null) && (jsonObj.containsKey(field)) && (jsonObj.getString(field) !=null)){
            return jsonObj.getString(field);
        }else{
            return "";
        }
    }

}
