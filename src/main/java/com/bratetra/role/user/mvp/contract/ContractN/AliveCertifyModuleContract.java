/*
 * Pairs presenter requests, each taking a JSON parameter object and, for the token request, a
 * funcName string, with view callbacks that get the JSON reply. Submission has both a success and
 * a failure callback.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 活体认证相关，契约接口类
 */
public interface AliveCertifyModuleContract {
    interface IView extends BaseContractView{
        void aliveCertifyRequestTokenSuccess(JSONObject jsonObject);
        void submitAliveCertifyInfoSuccess(JSONObject jsonObject);
        void submitAliveCertifyInfoFailed(JSONObject jsonObject);
    }
    interface IPresenter{
        void aliveCertifyRequestToken(JSONObject jsonParam, String funcName);
        void submitAliveCertifyInfo(JSONObject jsonParam);
    }
}
