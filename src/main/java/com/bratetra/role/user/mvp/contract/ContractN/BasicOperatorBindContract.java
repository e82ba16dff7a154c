package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 基础运营商绑定，契约接口类
 */
public interface BasicOperatorBindContract {

    interface IView extends BaseContractView{
        void requestSMSCodeSuccess(JSONObject jsonObject);
        void bindBasicOperatorSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        /**
         * apiRoute is passed separately from jsonParam, as in the SMS-code requests of CardTransfer
         * and SmsCode contracts.
         */
        void requestSMSCode(JSONObject jsonParam, String apiRoute);
        void bindBasicOperator(JSONObject jsonParam);

    }
}
