/*
 * Declares two presenter requests that take only a JSON parameter object, each answered by one
 * view success callback carrying the JSON reply; no failure callbacks are declared.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 作废，契约接口类
 */
public interface CardCancellationModuleContract {
    interface IView extends BaseContractView{
        void requestImageCodeSuccess(JSONObject jsonObject);
        void cancellationInfoVerifySuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void requestImageCode(JSONObject jsonParam);
        void cancellationInfoVerify(JSONObject jsonParam);
    }
}
