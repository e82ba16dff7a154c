/*
 * Declares four presenter requests that take JSON parameters, two of them also a funcName. Each is
 * answered by a view success callback carrying the reply.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 补卡激活模块，契约接口类
 */
public interface CardActivationModuleContract {
    interface IView extends BaseContractView{
        void requestNumberInfoSuccess(JSONObject jsonObject);
        /**
         * The package list arrives as a List<JSONObject>, not as a single object.
         */
        void requestPackageListSuccess(List<JSONObject> list);
        void activationInfoVerifySuccess(JSONObject jsonObject);
        void submitPackageInfoSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void requestNumberInfo(JSONObject jsonParam, String funcName);
        void requestPackageList(JSONObject jsonParam, String funcName);
        void activationInfoVerify(JSONObject jsonParam);
        void submitPackageInfo(JSONObject jsonParam);
    }
}
