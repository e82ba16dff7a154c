/*
 * Has six JSONObject requests: JD card list and detail, exchange record list and detail, an SMS
 * resend and the JD card exchange submit. Only the two list requests declare failed callbacks.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 渠道兑换模块 Contract
 */

public interface IEnergyExchangeContract {

    interface IPresenter {

        void requestJDCardList(JSONObject jsonObject);

        void requestJDCardDetail(JSONObject jsonObject);

        void requestExchangeRecordList(JSONObject jsonObject);

        void requestExchangeRecordDetail(JSONObject jsonObject);

        void submitSMSResend(JSONObject jsonObject);

        void submitJDCardExchange(JSONObject jsonObject);

    }

    interface IView extends BaseContractView {

        /**
         * Lists come as List<JSONObject>. Details and submit results come as a single JSONObject.
         */
        void requestJDCardListSuccess(List<JSONObject> jdCardListData);

        void requestJDCardListFailed();

        void requestJDCardDetailSuccess(JSONObject jdCardDetailData);

        /**
         * SMS resend and exchange submit report only success here.
         */
        void submitSMSResendSuccess(JSONObject jsonObject);

        void submitJDCardExchangeSuccess(JSONObject jsonObject);

        void requestExchangeRecordListSuccess(List<JSONObject> exchangeRecordListData);

        void requestExchangeRecordListFailed();

        void requestExchangeRecordDetailSuccess(JSONObject exchangeRecordDetailData);

    }

}
