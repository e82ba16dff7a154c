/*
 * Lets a user look up a card reissue order by phone number and ID number, then routes to a result
 * screen. initWidget caps the two inputs, and initData fills the phone field from the cached login
 * data. The query button checks both fields before it hands a JSON body to the presenter. The
 * presenter answers through requestReapplyCardOrderSuccess, which picks the failed or success page
 * from the returned procStatus and closes this screen, or shows a toast and stays.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.R;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.CardReapplyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardReapplyModulePresenter;
import com.bratetra.widget.MyEditText;

import java.util.List;

/**
 * @Describe 重发卡订单查询
 */
public class CardReapplyOrderInquireActivityN extends BaseMvpActivity<CardReapplyModulePresenter> implements CardReapplyModuleContract.IView, View.OnClickListener
{
    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;
    @BindView(R.id.Reapply_Card_Order_Inquire_etPhoneNumber)
    MyEditText etPhoneNumber; // 补卡手机号
    @BindView(R.id.Reapply_Card_Order_Inquire_etCertificationNO)
    MyEditText etCertificationNO; // 身份证号
    @BindView(R.id.Reapply_Card_Order_Inquire_btnGoNext)
    Button btnGoNext; // 去查询
    /**
     * Set in initWidget and used as the context for cache reads and page launches; it is null
     * before that.
     */
    private Context mContext;
    /**
     * Rebuilt on every valid query, so each request carries only the current phone and ID values.
     */
    private JSONObject paramJson; // 参数json

    /**
     * Opens this screen with no extras; all input comes from the cache and the user.
     */
    public static void actionStart(Context mContext)
    {
        Intent mIntent = new Intent(mContext, CardReapplyOrderInquireActivityN.class);
        mContext.startActivity(mIntent);
    }

    @Override
    protected CardReapplyModulePresenter createPresenter()
    {
        return new CardReapplyModulePresenter();
    }

    @Override
    protected int getContextLayoutId()
    {
        // Status bar changes run only on API 21 and up, where setStatusBarColor exists; the layout
        // then draws under a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getWindow();
            //布局延伸至状态栏，状态栏文字图标为黑色
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            //设置状态栏背景色
            window.setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_order_inquire;
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        mContext = this;
        ivGoBack.setOnClickListener(this::onClick);
        btnGoNext.setOnClickListener(this::onClick);

        etPhoneNumber.setEditTextHint("请输入补卡号码");
        // Input caps match the checks in requestCardReapplyOrder: 11 characters for the phone and
        // 18 for the ID number.
        etPhoneNumber.setInputLength(11);
        etPhoneNumber.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

        etCertificationNO.setEditTextHint("请输入身份证号码");
        etCertificationNO.setInputLength(18);
        etCertificationNO.setEditTextGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void initData()
    {
        super.initData();
        tvTitle.setText("补卡订单查询");

        // 读取缓存中的手机号码
        SharePreferenceHelper sharePreferenceHelper = new SharePreferenceHelper(mContext, "userCacheFile");
        // Reads the phone saved under username; a missing entry gives the empty default and leaves
        // the field blank.
        String phoneNumber = (String) sharePreferenceHelper.readData("username", "");
        etPhoneNumber.setEditText(phoneNumber != null ? phoneNumber : "");
    }

    @Override
    public void onClick(View v)
    {
        // Both listeners share this method, so the view id picks the action.
        switch (v.getId())
        {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;
            case R.id.Reapply_Card_Order_Inquire_btnGoNext:
                requestCardReapplyOrder(); // 订单查询
                break;
        }
    }

    /**
     * @Describe 订单查询
     */
    private void requestCardReapplyOrder()
    {
        String phoneNumber = etPhoneNumber.getEditText(); // 获取手机号码
        String certificationNO = etCertificationNO.getEditText(); // 获取身份证号码

        // 校验
        if (phoneNumber.equals("") || phoneNumber.length() != 11)
        {
            App.showToast("请输入正确的补卡号码");
            return;
        }

        if (certificationNO.equals("") || certificationNO.length() != 18)
        {
            App.showToast("请输入正确的身份证号码");
            return;
        }

        // 提交数据
        paramJson = new JSONObject();
        paramJson.put("phonenum", phoneNumber);
        paramJson.put("psptId", certificationNO);
        // requestReapplyCardOrderSuccess below handles the reply to this query.
        mPresenter.requestReapplyCardOrder(paramJson);
    }

    /**
     * Left empty: this screen sends only the order query, so the other contract callbacks have
     * nothing to do here.
     */
    @Override
    public void requestBusinessStepsSuccess(JSONObject mJson)
    {

    }

    @Override
    public void requestReapplyCardOrderSuccess(JSONObject mJson)
    {
        if (mJson != null)
        {
            // getIntValue gives 0 when procStatus is absent, and that value falls through to the
            // not-found toast.
            int applyOrderStatus = mJson.getIntValue("procStatus");
            // Statuses 22 to 25 go to the failed page, and 1 to 7 or 21 go to the success page.
            // Both pass the whole reply as a JSON string and finish this form, so Back skips it.
            // Any other value, such as 0 or 8, keeps the user here with a toast.
            if (applyOrderStatus == 22 ||
                    applyOrderStatus == 23 ||
                    applyOrderStatus == 24 ||
                    applyOrderStatus == 25)
            {
                CardReapplyVerifyFailedActivityN.actionStart(mContext, JSONObject.toJSONString(mJson));
                finish();
            }
            else if (applyOrderStatus == 1 ||
                    applyOrderStatus == 2 ||
                    applyOrderStatus == 3 ||
                    applyOrderStatus == 4 ||
                    applyOrderStatus == 5 ||
                    applyOrderStatus == 6 ||
                    applyOrderStatus == 7 ||
                    applyOrderStatus == 21)
            {
                CardReapplyVerifySuccessActivityN.actionStart(mContext, JSONObject.toJSONString(mJson));
                finish();
            }
            else
            {
                App.showToast("订单不存在");
            }
        }
        else
        {
            App.showToast("订单不存在");
        }
    }

    @Override
    public void submitAdditionalInfoSuccess(JSONObject mJson)
    {

    }

    @Override
    public void requestReapplyCardStatusSuccess(JSONObject mJson)
    {

    }

    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> jsonObjectList)
    {

    }

    @Override
    public void submitRecoveryApplicationSuccess(JSONObject mJson)
    {

    }
}
