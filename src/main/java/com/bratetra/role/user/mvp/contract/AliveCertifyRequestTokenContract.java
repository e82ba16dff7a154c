/*
 * Declares a single request: the presenter sends a parameter map to get a token, and the view
 * receives the resulting JSONObject.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.HashMap;

public interface AliveCertifyRequestTokenContract {

    public interface IPresenter {

        void aliveCertifyRequestToken(HashMap<String, Object> parmaMap);

    }

    public interface IView extends BaseContractView {

        void aliveCertifyRequestTokenSuccess(JSONObject jsonObject);

    }

}
