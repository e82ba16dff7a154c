/*
 * Defines a presenter with three calls, each taking a JSONObject and a source string. Its view
 * receives the outcome of the token request, the upload and the upload-with-result.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 活体认证 通过库通用
 */

public interface AliveCertifyCommonContract {

    public interface IPresenter {

        void aliveCertifyRequestToken(JSONObject jsonObject,String source);

        void aliveCertifyResultUpload(JSONObject jsonObject,String source);

        /**
         * Unlike aliveCertifyResultUpload, this variant reports success as a list of JSONObjects.
         */
        void aliveCertifyResultUploadWithResult(JSONObject jsonObject,String source);

    }

    public interface IView extends BaseContractView {

        /**
         * The token request declares only a success callback. Each of the two upload calls also
         * has a failed callback that carries an error message.
         */
        void aliveCertifyRequestTokenSuccess(JSONObject jsonObject);

        void aliveCertifyResultUploadSuccess(JSONObject jsonObject);

        void aliveCertifyResultUploadFailed(String errorMsg);

        void aliveCertifyResultUploadWithResultSuccess(List<JSONObject> resultData);

        void aliveCertifyResultUploadWithResultFailed(String errorMsg);

    }

}
