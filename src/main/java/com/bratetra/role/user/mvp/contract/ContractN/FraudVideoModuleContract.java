/*
 * Declares three presenter requests and their view success callbacks, each given the JSON reply.
 * The upload takes a video path and a funcName besides the JSON parameters, and the read-content
 * request takes a funcName.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 反诈视频，契约接口类
 */
public interface FraudVideoModuleContract {
    interface IView extends BaseContractView{
        void agreementVideoUploadSuccess(JSONObject jsonObject);
        void requestAgreementReadContentSuccess(JSONObject jsonObject);
        void submitVideoInfoSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void agreementVideoUpload(JSONObject jsonParam, String videoPath, String funcName);
        void requestAgreementReadContent(JSONObject jsonParam, String funcName);
        void submitVideoInfo(JSONObject jsonParam);
    }
}
