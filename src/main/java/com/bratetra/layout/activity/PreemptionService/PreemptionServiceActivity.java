/*
 * Shows preemption details for one phone number and opens the confirm step. initWidget parses the
 * launch JSON into dataJsonT. initData posts its "msisdn" to the preDetail endpoint, and
 * showViewsData fills the labels from the response. The package name is the exception: it is taken
 * from the launch JSON. The preemption button passes msisdn and productId from the launch JSON to
 * PreemptionServiceConfirmActivity and leaves this screen open.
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
import com.bratetra.R;
import com.bratetra.layout.base.BaseActivity;
import com.bratetra.mstx.model.AppData;
import com.bratetra.presenter.callback.BaseNetworkCallBack;
import com.bratetra.role.Manager.DataTypeUtils;

public class PreemptionServiceActivity extends BaseActivity implements View.OnClickListener{

    /**
     * The caller's JSON is stored under "dataJsonT". This screen reads its "msisdn", "productId"
     * and "productName" fields.
     */
    public static void actionStart(Context context, String dataJson) {
        Intent starter = new Intent(context, PreemptionServiceActivity.class);
        starter.putExtra("dataJsonT", dataJson);
        context.startActivity(starter);
    }

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Preemption_Service_lLayoutMainRoot)
    LinearLayout lLayoutMainRoot;
    @BindView(R.id.Preemption_Service_tvPhoneNumber)
    TextView tvPhoneNumber;
    @BindView(R.id.Preemption_Service_tvPackageName)
    TextView tvPackageName;
    @BindView(R.id.Preemption_Service_tvPreemptionFee)
    TextView tvPreemptionFee;
    @BindView(R.id.Preemption_Service_tvEndTime)
    TextView tvEndTime;
    @BindView(R.id.Preemption_Service_btnPreemption)
    Button btnPreemption;

    private Context mContext;
    /**
     * Null if the extra was missing or could not be parsed. In that case every getJsonValue read
     * returns "".
     */
    private JSONObject dataJsonT;

    @Override
    protected int getContextLayoutId(){
        //状态栏透明,setStatusBarColor要在21以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR|View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }

        return R.layout.activity_preemption_service;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mContext = this;

        try {
            // Parse errors are swallowed, so a bad extra leads to a request with an empty msisdn
            // rather than a crash here.
            dataJsonT = JSON.parseObject(getIntent().getStringExtra("dataJsonT")).toJavaObject(JSONObject.class);
        } catch (Exception e) {

        }

        ivGoBack.setOnClickListener(this);
        btnPreemption.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("号码预占");

        // Reads dataJsonT, so it relies on initWidget having run first.
        requestPhonePreemptionNeedInfo();
    }

    private void requestPhonePreemptionNeedInfo() {
        JSONObject dataJson = new JSONObject();
        dataJson.put("msisdn", getJsonValue(dataJsonT, "msisdn"));

        loadProgressDialog.setMessage("加载中");
        loadProgressDialog.show();

        commonPresenter.requestPost("/app/openPreOrder/preDetail", dataJson, new BaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                // Dismisses the loading dialog shown above. doSuccess only handles the data.
                loadProgressDialog.dismiss();
            }

            @Override
            public void doSuccess(Context context, AppData<JSONObject> result) {
                super.doSuccess(context, result);
                // A null payload is handled in showViewsData with a toast.
                showViewsData(result.getData());
            }
        });
    }

    private void goNext() {
        goPreemptionServiceConfirmActivity();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            case R.id.Preemption_Service_btnPreemption:
                goNext();
                break;
        }
    }

    private void goPreemptionServiceConfirmActivity() {
        JSONObject dataJson = new JSONObject();
        // Both values come from the launch JSON, not from the preDetail response, and are passed
        // as strings. "" stands in for any missing field.
        dataJson.put("msisdn", getJsonValue(dataJsonT, "msisdn"));
        dataJson.put("productId", getJsonValue(dataJsonT, "productId"));

        // No finish call follows, so going back from the confirm screen returns here.
        PreemptionServiceConfirmActivity.actionStart(mContext, JSON.toJSONString(dataJson));
    }

    private void showViewsData(JSONObject dataJson) {
        // On null data the views stay as they are.
        if(dataJson == null){
            App.showToast("信息加载异常");
            return;
        }

        lLayoutMainRoot.setVisibility(View.VISIBLE);
        tvPhoneNumber.setText(getJsonValue(dataJson,"msisdn"));
        // The package name comes from the launch JSON, while the number, fee and end time come
        // from the response.
        tvPackageName.setText(getJsonValue(dataJsonT,"productName"));
        // payFee is read as a string, then formatted and prefixed with the currency sign.
        tvPreemptionFee.setText("￥ " + DataTypeUtils.getMoneyFormat(getJsonValue(dataJson,"payFee")));
        tvEndTime.setText(getJsonValue(dataJson,"expireTime"));
    }

    private String getJsonValue(JSONObject dataJsonR, String fieldName){
        // Returns "" for a null object, a missing key or a JSON null, so the setText calls never
        // receive null.
        if(dataJsonR == null || !dataJsonR.containsKey(fieldName) || dataJsonR.getString(fieldName) == null){
            return "";
        }

        return (dataJsonR.getString(fieldName));
    }
}
