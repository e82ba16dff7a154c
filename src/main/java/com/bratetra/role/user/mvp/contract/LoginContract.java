/*
 * doLogin takes a user name, password and auth code and reports either loginSuccess with the body
 * or loginFailure. loginImage delivers an encoded image string.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface LoginContract {

    public interface IPresenter {

        public void doLogin(String userName,String passWord,String authCode);
        public void loginImage();

    }

    public interface IView extends BaseContractView {
        public void loginSuccess(JSONObject body);
        public void loginFailure();
        public void loadImage(String encodeImage);
    }
}
