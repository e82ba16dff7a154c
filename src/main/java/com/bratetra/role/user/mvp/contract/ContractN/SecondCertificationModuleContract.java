/*
 * Declares a single presenter verification request taking a JSON parameter object and its view
 * success callback, which receives the JSON reply.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 二次认证相关，契约接口类
 */
public interface SecondCertificationModuleContract {

    interface IView extends BaseContractView{
        void certificationInfoVerifySuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void certificationInfoVerify(JSONObject jsonParam);
    }
}
