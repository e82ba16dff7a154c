/*
 * Declares three presenter requests taking only a JSON parameter object, each with a view success
 * callback carrying the JSON reply. requestSmsCode here has no route argument, unlike the one in
 * the SmsCode contract.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 支付密码设置相关,契约接口类
 */
public interface PayPasswordSettingModuleContract {
    interface IView extends BaseContractView{
        void requestSmsCodeSuccess(JSONObject jsonObject);
        void submitSmsCodeVerifySuccess(JSONObject jsonObject);
        void submitPayPasswordInfoSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void requestSmsCode(JSONObject jsonParam);
        void submitSmsCodeVerify(JSONObject jsonParam);
        void submitPayPasswordInfo(JSONObject jsonParam);
    }
}
