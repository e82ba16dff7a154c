/*
 * Covers step titles, an image code, SMS code send and check, trade type loading, and the order
 * query, which takes a month or a start and end date plus a trade type filter. It also fetches
 * popup adverts.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.Date;
import java.util.List;

public interface DetailOrderContract {

    public interface IPresenter {
        void setStepView();
        void requestImageCode();
        void loadDetailOrder(String selectMonth,String startDate,String endDate,String tradeTypeStr);
        /**
         * The SMS request takes the image code with the phone number, while requestCheckSms takes
         * only the SMS code.
         */
        void requestSmsCode(String imgCodeStr,String telNumber);
        void requestCheckSms(String smsYzm);
        void loadTradeType();
        void requestPopAdvertInfo();


    }

    public interface IView extends BaseContractView {
        void initStepView(List<String> stepTitles);
        void initImageCode(String img);
        void initSendSmsSuccess();
        void loadResultView(JSONObject result);
        void initCheckSmsSuccess();
        void loadTradeTypeView(List<String> tradetypes);
        void initMonthChoiceView();

        /**
         * Day choice receives an end Date, while month choice takes no argument.
         */
        void initDayChoiceView(Date endDate);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);

    }
}
