/*
 * Declares a single upload of a certification result, given as a String-to-Object parameter map.
 * The view learns of success through the result JSONObject or of failure through an error message.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.HashMap;

public interface AliveCertifyResultContract {

    public interface IPresenter {

        void aliveCertifyResultUpload(HashMap<String, Object> parmaMap);

    }

    public interface IView extends BaseContractView {

        void aliveCertifyResultUploadSuccess(JSONObject resultObject);

        void aliveCertifyResultUploadFailed(String errorMessage);

    }

}
