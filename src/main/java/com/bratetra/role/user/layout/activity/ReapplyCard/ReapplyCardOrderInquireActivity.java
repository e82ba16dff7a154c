/*
 * Looks up an existing card reapplication order by phone number and ID number. The phone field is
 * prefilled from the "username" entry of the "userCacheFile" preferences. Tapping next checks both
 * lengths locally and sends them through the presenter. The reply's `procStatus` opens the failure
 * or success screen, passing the reply as JSON text. Any other status shows a toast and leaves the
 * user here to try again.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.mvp.presenter.ReapplyCardPresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

public class ReapplyCardOrderInquireActivity extends BaseMvpActivity<ReapplyCardPresenter> implements ReapplyCardContract.IView, View.OnClickListener {
    private Context mContext;

    /**
     * Holds the params of the last order query; it is rebuilt on each valid tap.
     */
    private JSONObject paramJson;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    @BindView(R.id.Reapply_Card_Order_Inquire_etPhoneNumber)
    MyEditText etPhoneNumber;
    @BindView(R.id.Reapply_Card_Order_Inquire_etCertificationNO)
    MyEditText etCertificationNO;

    @BindView(R.id.Reapply_Card_Order_Inquire_btnGoNext)
    Button btnGoNext;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ReapplyCardOrderInquireActivity.class);
        context.startActivity(intent);
    }

    /**
     * Validation is by length only: the phone must have exactly 11 characters and the ID exactly
     * 18, checked in that order. Example: a 10-character phone shows the first toast and stops
     * there; the ID is not examined. Valid values go out as "phonenum" and "psptId".
     */
    private void requestReapplyCardOrder() {
        String phoneNumber = etPhoneNumber.getEditText();
        String certificationNumber = etCertificationNO.getEditText();

        if (phoneNumber.equals("") || phoneNumber.length() != 11) {
            App.showToast("请输入正确的补卡号码");
            return;
        }

        if (certificationNumber.equals("") || certificationNumber.length() != 18) {
            App.showToast("请输入正确的身份证号码");
            return;
        }

        paramJson = new JSONObject();
        paramJson.put("phonenum", phoneNumber);
        paramJson.put("psptId", certificationNumber);

        mPresenter.requestReapplyCardOrder(paramJson);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        ivGoBack.setOnClickListener(this);
        btnGoNext.setOnClickListener(this);

        etPhoneNumber.setEditTextHint("请输入补卡号码");
        // These input lengths match the exact lengths that `requestReapplyCardOrder` demands.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        etCertificationNO.setEditTextHint("请输入身份证号码");
        etCertificationNO.setInputLength(18);
        etCertificationNO.setEditTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("补卡订单查询");

        SharePreferenceHelper sharePreferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        String phoneNumber = (String) sharePreferenceHelper.readData("username", "");
        // A null read is turned into an empty string, so `setEditText` and the later `equals`
        // checks never see null.
        if (phoneNumber == null) {
            phoneNumber = "";
        }
        etPhoneNumber.setEditText(phoneNumber);
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_order_inquire;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Order_Inquire_btnGoNext:
                requestReapplyCardOrder();
                break;
            default:
                break;
        }
    }

    @Override
    protected ReapplyCardPresenter createPresenter() {
        return new ReapplyCardPresenter();
    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject resultJson) {

    }

    @Override
    public void requestReapplyCardOrderSuccess(JSONObject resultJson) {
        // This uses the same status groups as the entrance screen: 22–25 for failure, and 1–7 or
        // 21 for success. Unlike the entrance screen, it finishes only when a match opens another
        // screen. An unknown status, a missing key (read as 0), or a null reply only shows a
        // toast, so the user can correct the inputs.
        if (resultJson != null) {
            int procStatus = resultJson.getIntValue("procStatus");

            switch (procStatus) {
                case 22:
                case 23:
                case 24:
                case 25:
                    ReapplyCardVerifyFailedActivity.actionStart(mContext, JSONObject.toJSONString(resultJson));

                    finish();
                    break;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 21:
                    ReapplyCardVerifySuccessActivity.actionStart(mContext, JSONObject.toJSONString(resultJson));

                    finish();
                    break;
                default:
                    App.showToast("订单不存在");
                    break;
            }
        } else {
            App.showToast("订单不存在");
        }
    }

    /**
     * The remaining callbacks belong to the shared contract and are unused here.
     */
    @Override
    public void requestSSQListSuccess(JSONArray resultJson) {

    }

    @Override
    public void requestOrderPaySignInfoSuccess(JSONObject resultJson) {

    }

    @Override
    public void requestOrderPayResultSuccess(JSONObject resultJson, String orderNo) {

    }

    @Override
    public void orderSubmitSuccess(JSONObject resultJson) {

    }

    @Override
    public void submitRecoveryApplicationSuccess(JSONObject resultJson) {

    }

    @Override
    public void imageUploadSuccess(String url, JSONObject resultJson) {

    }

    @Override
    public void imageUploadFailed(String url) {

    }

    @Override
    public void agreementVideoUploadSuccess(JSONObject resultJson) {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> listAdvertInfo) {

    }
}
