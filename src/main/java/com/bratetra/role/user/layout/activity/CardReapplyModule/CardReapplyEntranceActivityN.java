/*
 * Entry screen of the card reissue feature, offering to start a reissue or look up reissue orders,
 * and showing a pop-up advert on load. initData asks the presenter for adverts, and the first
 * item, if any, comes back to requestPopAdvertInfoSuccess and is shown as a timed dialog. Tapping
 * start queries the current reissue status. requestReapplyCardStatusSuccess then opens the failed,
 * successful or prompt page by procStatus and closes this screen. Of the presenter callbacks, only
 * these two do work here.
 */
package com.bratetra.role.user.layout.activity.CardReapplyModule;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.NViews.AdvertJumpActivity;
import com.bratetra.R;
import com.bratetra.role.base.BaseMvpActivity;
import com.bratetra.role.user.mvp.contract.ContractN.CardReapplyModuleContract;
import com.bratetra.role.user.mvp.presenter.PresenterN.CardReapplyModulePresenter;
import com.bratetra.widget.dialog.AdvertDialog;

import java.util.List;

/**
 * 补卡申请入口 版本N
 */
public class CardReapplyEntranceActivityN extends BaseMvpActivity<CardReapplyModulePresenter> implements CardReapplyModuleContract.IView, View.OnClickListener {

    private Context mContext;

    @BindView(R.id.Layout_Nav_Title_ivGoBack)
    ImageView ivGoBack;
    @BindView(R.id.Layout_Nav_Title_tvTitle)
    TextView tvTitle;

    /**
     * Both entries share one click listener and are told apart by view id in onClick.
     */
    @BindViews({R.id.Reapply_Card_Entrance_rLayoutLJBK, R.id.Reapply_Card_Entrance_rLayoutBKDDCX})
    RelativeLayout[] arrayRLayoutEntrance;

    public static void actionStart(Context context) {context.startActivity(new Intent(context, CardReapplyEntranceActivityN.class));}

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

        requestPopAdvertInfo();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Layout_Nav_Title_ivGoBack:
                finish();
                break;

            // Starting a reissue opens no page directly; the target depends on the status reply.
            case R.id.Reapply_Card_Entrance_rLayoutLJBK://立即补卡
                requestReapplyCardStatus();
                break;

            case R.id.Reapply_Card_Entrance_rLayoutBKDDCX://补卡订单查询
                goOrderInquirePage();
                break;
        }
    }

    @Override
    protected int getContextLayoutId() {
        // 让应用主题内容占用系统状态栏的空间,并使用浅色状态栏(深色图标)
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(option);
            getWindow().setStatusBarColor(getResources().getColor(R.color.transparent));
        }
        return R.layout.activity_reapply_card_entrance;
    }

    @Override
    protected CardReapplyModulePresenter createPresenter() {return new CardReapplyModulePresenter();}


    /**
     * 业务台账保存操作步骤
     */
    @Override
    public void requestBusinessStepsSuccess(JSONObject jsonObject) {
    }

    /**
     * 补卡申请状态查询（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestReapplyCardStatusSuccess(JSONObject jsonObject) {
        // A null reply is treated like an unknown status and goes to the prompt page; in every
        // branch this screen then finishes.
        if (jsonObject != null) {
            int reapplyStatus = jsonObject.getIntValue("procStatus");

            // Codes 22 to 25 go to the failed page and codes 1 to 7 or 21 to the success page,
            // each with the whole reply as a JSON string; any other code, including 0 when
            // procStatus is absent, falls through to the prompt.
            if (reapplyStatus == 22 || reapplyStatus == 23 || reapplyStatus == 24 || reapplyStatus == 25) {//跳转到审核失败页面
                CardReapplyVerifyFailedActivityN.actionStart(mContext, JSONObject.toJSONString(jsonObject));
            }
            else if (reapplyStatus == 1 || reapplyStatus == 2 || reapplyStatus == 3 || reapplyStatus == 4
                    || reapplyStatus == 5 || reapplyStatus == 6 || reapplyStatus == 7
                    || reapplyStatus == 21) {//跳转到审核成功页面
                CardReapplyVerifySuccessActivityN.actionStart(mContext, JSONObject.toJSONString(jsonObject));
            }
            else//补卡提示（拍照）
            {
                CardReapplyPromptActivityN.actionStart(mContext);
            }
        } else {//补卡提示（拍照）
            CardReapplyPromptActivityN.actionStart(mContext);
        }

        finish();
    }

    /**
     * 补卡查询（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestReapplyCardOrderSuccess(JSONObject jsonObject) {
    }

    /**
     * 补卡申请提交（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void submitAdditionalInfoSuccess(JSONObject jsonObject) {
    }

    /**
     * 弹窗活动广告请求（请求接口接收服务器返回数据后的处理）
     */
    @Override
    public void requestPopAdvertInfoSuccess(List<JSONObject> listData) {
        // Only the first advert is shown; further items are ignored.
        if (listData != null && listData.size() > 0) {
            showPopAdvertDialog(listData.get(0));
        }
    }


    /**
     * 补卡申请受理单提交（业务台账步骤信息保存）
     */
    @Override
    public void submitRecoveryApplicationSuccess(JSONObject data) {
    }


    //跳转到补卡订单查询页面
    private void goOrderInquirePage() {
        CardReapplyOrderInquireActivityN.actionStart(mContext);

        finish();
    }

    //查询补卡状态
    public void requestReapplyCardStatus() {
        // The status query is sent with an empty parameter object.
        JSONObject jsonParam = new JSONObject();

        mPresenter.requestReapplyCardStatus(jsonParam);
    }

    //查询弹窗广告
    private void requestPopAdvertInfo() {
        mPresenter.requestPopAdvertInfo();
    }

    //显示弹窗广告
    private void showPopAdvertDialog(JSONObject advertInfoJson) {
        if (advertInfoJson != null) {
            // Only a closeAble of exactly 1 passes true to create; any other value or a missing
            // key passes false.
            boolean isShow = advertInfoJson.getIntValue("closeAble") == 1;

            int countDownTime;

            // A zero, negative or missing loadTime falls back to a 5-second countdown, e.g.
            // loadTime 8 gives 8 and loadTime 0 gives 5.
            if (advertInfoJson.getIntValue("loadTime") <= 0) {
                countDownTime = 5;//倒计时时间 默认5秒
            } else {
                countDownTime = advertInfoJson.getIntValue("loadTime");//倒计时时间
            }

            // The image address is a fixed base plus adimgFile; a missing file name leaves only
            // the base.
            String advertImageURL = "https://images.example/resources/" + getJsonValue(advertInfoJson, "adimgFile");

            String advertWebURL = getJsonValue(advertInfoJson, "targetUrl");

            new AdvertDialog.Builder(mContext)
                    .setAdvertPictureURL(advertImageURL)//设置广告位图片地址
                    .setDuration(countDownTime)//设置展示时长 秒
                    .setOnDialogConfirmListener(result -> {
                        // The advert page opens only when the dialog reports result 1 and a target
                        // address was given.
                        if (result == 1 && !advertWebURL.equals("")) {
                            AdvertJumpActivity.actionStart(mContext, advertWebURL);//跳转到广告页
                        }
                    })
                    .create(isShow).show();
        }
    }

    //获取json值
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Missing keys and null values become an empty string, which the image and target address
        // checks rely on.
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        }

        return "";
    }

}
