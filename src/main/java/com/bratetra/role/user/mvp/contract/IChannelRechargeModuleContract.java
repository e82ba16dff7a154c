/*
 * Has three JSONObject requests: the amounts that can be recharged, a recharge submission and the
 * recharge record list. Each has a success callback and a failed callback with no arguments.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 渠道充值模块 Contract
 */

public interface IChannelRechargeModuleContract {

    interface IPresenter {

        void requestCanRechargeMoneyList(JSONObject jsonObject);

        void submitChannelRechargeInfo(JSONObject jsonObject);

        void requestRechargeRecordList(JSONObject jsonObject);

    }

    interface IView extends BaseContractView {

        void requestCanRechargeMoneyListSuccess(JSONObject jsonObject);

        void requestCanRechargeMoneyListFailed();

        /**
         * Submit success carries the order result data.
         */
        void submitChannelRechargeInfoSuccess(JSONObject orderResultData);

        void submitChannelRechargeInfoFailed();

        void requestRechargeRecordListSuccess(List<JSONObject> rechargeRecordDataList);

        void requestRechargeRecordListFailed();

    }

}
