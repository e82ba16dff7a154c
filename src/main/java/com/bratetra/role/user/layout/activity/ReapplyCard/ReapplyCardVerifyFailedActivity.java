/*
 * Shows why a card reapplication order was refused and the state of its refund, using order JSON
 * passed in the launching Intent. actionStart puts the caller's JSON string under the "orderData"
 * extra, baseDataInit parses it into orderData, and viewsDataInit fills the six refusal fields
 * from it, so baseDataInit must run before viewsDataInit. The reapply button opens the reapply
 * prompt screen and closes this one.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.user.layout.BaseActivity;

public class ReapplyCardVerifyFailedActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Reapply_Card_Verify_Failed_btnReapply)
    Button btnReapply;

    /**
     * Filled by index in showVerifyDataViews in the order of these ids: 0 reason, 1 refund status,
     * 2 amount, 3 pay type, 4 refund account, 5 time; reordering ids without changing those
     * indexes puts values in the wrong fields.
     */
    @BindViews({R.id.Reapply_Card_Verify_Failed_tvRefuseReason, R.id.Reapply_Card_Verify_Failed_tvRefundStatus,
            R.id.Reapply_Card_Verify_Failed_tvRefundMoney,R.id.Reapply_Card_Verify_Failed_tvPayType, R.id.Reapply_Card_Verify_Failed_tvRefundAccount,
            R.id.Reapply_Card_Verify_Failed_tvRefuseTime})
    TextView[] arrayTViewRefuseInfo;

    private Context mContext;
    private JSONObject orderData;

    /**
     * The string is forwarded as is under "orderData", the key baseDataInit reads back, so both
     * sides must use the same key.
     */
    public static void actionStart(Context mContext, String orderData){
        Intent intent = new Intent(mContext, ReapplyCardVerifyFailedActivity.class);
        intent.putExtra("orderData",orderData);
        mContext.startActivity(intent);
    }

    /**
     * Finishing after starting the prompt removes this screen from the back stack, so backing out
     * of the prompt does not return here.
     */
    private void goApplyCardActivity(){
        ReapplyCardPromptActivity.actionStart(mContext);
        finish();
    }

    @Override
    protected int getContextLayoutId() {
        // On API 21 and up, content is laid out behind a transparent status bar with the
        // light-status-bar flag requested; this happens before the layout id is returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_verify_failed;
    }

    @Override
    protected void baseDataInit() {
        mContext = this;
        try {
            orderData = JSONObject.parseObject(getIntent().getStringExtra("orderData"));
        }catch (Exception e){
            // malformed order data leaves orderData null; a toast is shown later
        }
    }

    @Override
    protected void viewsAddListener() {
        ivGoBack.setOnClickListener(this::onClick);
        btnReapply.setOnClickListener(this::onClick);
    }

    @Override
    protected void viewsDataInit() {
        tvTitle.setText("补卡申请");
        showVerifyDataViews(orderData);
    }

    private void showVerifyDataViews(JSONObject dataObj){
        if (dataObj != null){
            arrayTViewRefuseInfo[0].setText(getJsonValue(dataObj,"remark"));
            // getIntValue yields 0 when procStatus is absent, which getRefundStatusDes treats like
            // any code other than 24 or 25.
            arrayTViewRefuseInfo[1].setText(getRefundStatusDes(dataObj.getIntValue("procStatus")));
            // A missing recharge reads as 0 and still goes through getDoubleFormat with 100.
            arrayTViewRefuseInfo[2].setText("￥ "+ DataTypeUtils.getDoubleFormat(dataObj.getDoubleValue("recharge"), 100));
            arrayTViewRefuseInfo[3].setText("微信支付");
            arrayTViewRefuseInfo[4].setText("原支付账户");
            arrayTViewRefuseInfo[5].setText(getJsonValue(dataObj,"acceptTime"));
        }else {
            App.showToast("审核信息加载异常，请重试");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Verify_Failed_btnReapply:
                goApplyCardActivity();
                break;
        }
    }

    /**
     * Returns "" for a null object, an absent key or a null value, so setText never gets null;
     * e.g. {"remark":null} gives "".
     */
    private String getJsonValue(JSONObject jsonObject , String key){
        if (jsonObject != null){
            if (jsonObject.containsKey(key)){
                return jsonObject.getString(key) == null ? "" : jsonObject.getString(key);
            }
        }
        return "";
    }

    /**
     * Only 24 and 25 get their own labels; every other code, including 0, keeps the in-progress
     * default.
     */
    private String getRefundStatusDes(int refundStatus){
        String status = "退款中";
        switch (refundStatus){
            case 24:
                status = "退款成功";
                break;
            case 25:
                status ="退款失败";
                break;
        }
        return status;
    }
}
