/*
 * Presenter methods take JSON parameters; the upload also takes a video path, and the upload and
 * number requests also take a funcName. Each request has one view callback that receives the JSON
 * reply, and no failure callback is declared here.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 自然号码，活体认证，契约接口类
 */
public interface AliveNumberCertifyModuleContract {

    interface IView extends BaseContractView{
        void uploadAliveNumberVideoSuccess(JSONObject jsonObject);
        void submitAliveNumberCertifyInfoSuccess(JSONObject jsonObject);
        void requestAliveNumberSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void uploadAliveNumberVideo(JSONObject jsonParam, String videoPath, String funcName);
        void submitAliveNumberCertifyInfo(JSONObject jsonParam);
        void requestAliveNumber(JSONObject jsonParam, String funcName);
    }
}
