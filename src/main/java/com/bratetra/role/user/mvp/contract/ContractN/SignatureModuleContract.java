/*
 * Declares an image upload plus two JSON requests, each with a view success callback; only the
 * upload has a failure callback. The upload takes form fields, a file and a type string, the shape
 * uploadFile gets in AccountOpenSubmitPresenter.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.Map;

/**
 * 电子签名相关，契约接口类
 */
public interface SignatureModuleContract {
    interface IView extends BaseContractView{
        void uploadSignatureImageSuccess(JSONObject jsonObject);
        void uploadSignatureImageFailed();
        void requestClientNameSuccess(JSONObject jsonObject);
        void submitSignatureInfoSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void uploadSignatureImage(Map<String,String> paramMap, File file, String fileType);
        void requestClientName(JSONObject jsonParam, String funcName);
        void submitSignatureInfo(JSONObject jsonParam);
    }
}
