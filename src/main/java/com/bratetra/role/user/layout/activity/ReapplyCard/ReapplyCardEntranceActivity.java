/*
 * Entry screen for a card reapplication, with two tappable rows. The first row asks the server for
 * the current reapplication status. The reply's `procStatus` then picks the failure screen, the
 * success screen, or the prompt screen, passing the whole reply as JSON text to the first two. The
 * second row opens the order inquiry screen. Both paths close this screen.
 */
package com.bratetra.role.user.layout.activity.ReapplyCard;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.mvp.presenter.ReapplyCardPresenter;

import java.util.List;

public class ReapplyCardEntranceActivity extends BaseMvpActivity<ReapplyCardPresenter> implements ReapplyCardContract.IView, View.OnClickListener {

    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;

    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    /**
     * Row order matters only for setting listeners; clicks are told apart by view id in `onClick`.
     */
    @BindViews({R.id.Reapply_Card_Entrance_rLayoutLJBK, R.id.Reapply_Card_Entrance_rLayoutBKDDCX})
    RelativeLayout[] arrayRLayoutEntrance;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, ReapplyCardEntranceActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mContext = this;

        ivGoBack.setOnClickListener(this);

        for (int i = 0; i < arrayRLayoutEntrance.length; i++) {
            arrayRLayoutEntrance[i].setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        super.initData();

        tvTitle.setText("补卡申请");
    }

    @Override
    protected int getContextLayoutId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_entrance;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Entrance_rLayoutLJBK:
                // Navigation waits for `requestReapplyCardStatusSuccess`, so this screen stays
                // open until the reply arrives.
                requestReapplyCardStatus();
                break;
            case R.id.Reapply_Card_Entrance_rLayoutBKDDCX:
                ReapplyCardOrderInquireActivity.actionStart(mContext);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected ReapplyCardPresenter createPresenter() {
        return new ReapplyCardPresenter();
    }

    public void requestReapplyCardStatus() {
        JSONObject params = new JSONObject();

        mPresenter.requestReapplyCardStatus(params);
    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject resultJson) {
        // Status mapping: 22–25 open the failure screen; 1–7 and 21 open the success screen; any
        // other value, or a null reply, opens the prompt screen. Example: `procStatus` 24 goes to
        // `ReapplyCardVerifyFailedActivity`. A reply without the key reads as 0 through
        // `getIntValue` and so reaches the prompt screen.
        if (resultJson != null) {
            int procStatus = resultJson.getIntValue("procStatus");

            switch (procStatus) {
                case 22:
                case 23:
                case 24:
                case 25:
                    ReapplyCardVerifyFailedActivity.actionStart(mContext, JSONObject.toJSONString(resultJson));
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
                    break;
                default:
                    ReapplyCardPromptActivity.actionStart(mContext);
                    break;
            }
        } else {
            ReapplyCardPromptActivity.actionStart(mContext);
        }

        // The screen closes on every outcome, since every branch above opens another screen.
        finish();
    }

    /**
     * The remaining callbacks belong to the shared `ReapplyCardContract` and are unused by this
     * screen.
     */
    @Override
    public void requestReapplyCardOrderSuccess(JSONObject resultJson) {

    }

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
