/*
 * Declares three presenter requests with one view success callback each, given the JSON reply.
 * requestPhoneNumber takes a funcName besides the JSON parameters.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 合约接口类
 * 短信验证
 */
public interface SmsCodeModuleContract {
    interface IView extends BaseContractView{
        void requestPhoneNumberSuccess(JSONObject jsonObject);
        void requestSmsCodeSuccess(JSONObject jsonObject);
        void submitSmsCodeVerifySuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void requestPhoneNumber(JSONObject jsonParam, String funcName);
        /**
         * pre_url is separate from jsonParam, as in BasicOperatorBind and CardTransfer.
         */
        void requestSmsCode(JSONObject jsonParam, String pre_url);
        /**
         * Takes only the JSON parameter object, with no route argument.
         */
        void submitSmsCodeVerify(JSONObject jsonParam);
    }
}
