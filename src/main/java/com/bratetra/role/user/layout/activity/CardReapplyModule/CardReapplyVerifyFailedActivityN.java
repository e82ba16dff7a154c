/*
 * Shows why a card reapply order was refused, along with its refund details, taken from an order
 * JSON string passed in by actionStart. baseDataInit parses the extra into orderData,
 * viewsAddListener hooks up the two buttons, and viewsDataInit fills six text views from
 * orderData, so it depends on the parse having happened first. The reapply button opens the
 * reapply prompt screen and closes this one.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.annotation.SuppressLint;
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

public class CardReapplyVerifyFailedActivityN extends BaseActivity implements View.OnClickListener {
    private Context mContext;
    /**
     * Null when the extra could not be parsed; showVerifyDataViews then shows a load-error toast
     * instead of the details.
     */
    private JSONObject orderData;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;//返回按钮
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;//页面标题
    @BindView(R.id.Reapply_Card_Verify_Failed_btnReapply)
    Button btnReapply;//重新申请按钮
    /**
     * The order of these ids fixes the array indices 0 to 5 that showVerifyDataViews writes to,
     * from the refusal reason through the refusal time.
     */
    @BindViews({
                    R.id.Reapply_Card_Verify_Failed_tvRefuseReason,
                    R.id.Reapply_Card_Verify_Failed_tvRefundStatus,
                    R.id.Reapply_Card_Verify_Failed_tvRefundMoney,
                    R.id.Reapply_Card_Verify_Failed_tvPayType,
                    R.id.Reapply_Card_Verify_Failed_tvRefundAccount,
                    R.id.Reapply_Card_Verify_Failed_tvRefuseTime,
            })
    TextView[] arrayTViewRefuseInfo;//审核拒绝信息数组

    public static void actionStart(Context context, String orderData) {
        Intent intent = new Intent(context, CardReapplyVerifyFailedActivityN.class);
        intent.putExtra("orderData", orderData);
        context.startActivity(intent);
    }

    @Override
    protected int getContextLayoutId() {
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
        // A parse failure is swallowed so the screen still opens, with orderData left null.
        try {
            orderData = JSONObject.parseObject(getIntent().getStringExtra("orderData"));
        } catch (Exception ignored) {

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

    /**
     * 显示审核信息视图
     * @param orderData 订单数据
     */
    private void showVerifyDataViews(JSONObject orderData) {
        if (null != orderData) {
            arrayTViewRefuseInfo[0].setText(getJsonValue(orderData, "remark"));//拒单原因
            // getIntValue yields 0 for a missing procStatus, which falls through to the default
            // in-progress text.
            arrayTViewRefuseInfo[1].setText(getRefundStatusDes(orderData.getIntValue("procStatus")));//退款状态
            arrayTViewRefuseInfo[2].setText("￥ " + DataTypeUtils.getDoubleFormat(orderData.getDoubleValue("recharge"), 100));//退款金额
            // Payment method and refund account are fixed texts, not read from the order.
            arrayTViewRefuseInfo[3].setText("微信支付");//支付方式
            arrayTViewRefuseInfo[4].setText("原支付账户");//退款账户
            arrayTViewRefuseInfo[5].setText(getJsonValue(orderData, "acceptTime"));//拒绝时间
        } else {
            App.showToast("审核信息加载异常，请重试");
        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Verify_Failed_btnReapply:
                //重新申请补卡
                goApplyCardActivity();
                break;
        }
    }

    /**
     * 取字符串值，键不存在或值为空时返回空串
     */
    private String getJsonValue(JSONObject obj, String key) {
        // Returns an empty string for a null object, a missing key or a null value, so setText
        // never receives null.
        if (obj != null && obj.containsKey(key) && obj.getString(key) != null)
            return obj.getString(key);
        else
            return "";
    }

    /**
     * 获取退款状态描述
     */
    private String getRefundStatusDes(int status) {
        String statusDes = "退款中";
        // Statuses 24 and 25 pick the success and failure texts; every other code, including 0,
        // keeps the in-progress default.
        switch (status) {
            case 24:
                statusDes = "退款成功";
                break;
            case 25:
                statusDes = "退款失败";
                break;
            default:
                break;
        }
        return statusDes;
    }

    /**
     * 重新申请补卡
     */
    private void goApplyCardActivity() {
        // Finishing after the launch keeps this refusal page out of the back stack once the user
        // reapplies.
        CardReapplyPromptActivityN.actionStart(mContext);
        finish();
    }
}
