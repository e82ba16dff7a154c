/*
 * requestBodyCode and requestBodyCheck each take a parameter object and a service URL, and each
 * has its own success and failure callbacks.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface BodyCheckContract {
    public interface IPresenter {

        /**
         * Beyond what requestBodyCode takes, the check also gets a codeData object and the video
         * as a string.
         */
        void requestBodyCheck(JSONObject params,JSONObject codeData,String serviceUrl,String uploadVideoStr);
        void requestBodyCode(JSONObject params,String serviceUrl);
    }

    public interface IView extends BaseContractView {
        void initCheckSuccess(JSONObject body);
        void initCheckFailure(String msg);
        void initCodeGetSuccess(JSONObject body);
        void initCodeGetFailure(String msg);
    }
}
