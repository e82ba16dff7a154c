/*
 * Declares four presenter requests, each with a matching view success callback. Three take JSON
 * parameters, one of them with a funcName and one with an apiRoute; requestPopAdvertInfo takes
 * none, and its callback receives a List<JSONObject> while the others receive one JSONObject.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 卡转让-过户，契约接口类
 */
public interface CardTransferModuleContract {
    interface IView extends BaseContractView{
        void requestTransferUserInfoSuccess(JSONObject jsonObject);
        void requestSmsCodeSuccess(JSONObject jsonObject);
        void verifyTransferInfoSuccess(JSONObject jsonObject);
        void requestPopAdvertInfoSuccess(List<JSONObject> list);
    }
    interface IPresenter{
        void requestTransferUserInfo(JSONObject jsonParam, String funcName);
        /**
         * apiRoute is passed beside jsonParam as a separate argument.
         */
        void requestSmsCode(JSONObject jsonParam, String apiRoute);
        void verifyTransferInfo(JSONObject jsonParam);
        void requestPopAdvertInfo();
    }
}
