/*
 * Declares a file-upload check plus two JSON requests, each with a view callback. Only the upload
 * has a failure callback, and it takes no arguments.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.Map;

/**
 * 证件认证，契约接口类
 */
public interface CredentialsVerifyZFTContract {
    interface IView extends BaseContractView{
        void credentialsVerifyZFTSuccess( String imagePath, JSONObject jsonObject);
        void credentialsVerifyZFTFailed();
        void credentialsBusinessVerifySuccess(JSONObject jsonObject);
        void submitCredentialsInfoSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        /**
         * Takes form fields as a map, one file and a type string, the same shape uploadFile gets
         * in AccountOpenSubmitPresenter.
         */
        void CredentialsVerifyZFT(Map<String,String> paramMap, File file, String fileType);
        void credentialsBusinessVerify(JSONObject jsonParam, String funcName);
        void submitCredentialsInfo(JSONObject jsonParam);
    }
}
