/*
 * Callbacks that the mall login screens implement. Replies to an SMS-code request and to a login
 * come back through IPresenter, bracketed by showLoading and hideLoading.
 */
package com.bratetra.Interface.account;

import com.bratetra.Model.T_Model.Tb_LoginBean;
import com.bratetra.Model.T_Model.Tb_SmsCodeBean;

/**
 * View contracts of the mall login.
 */
public interface ILogin {

    interface IPresenter {

        void showLoading();

        void hideLoading();

        void requestSmsCodeSuccess(Tb_SmsCodeBean smsCodeBean);

        void requestSmsCodeFailed(String message);

        void loginSuccess(Tb_LoginBean loginBean);

        void loginFailed(String message);
    }

    /**
     * Callbacks for authorisation by the platform token, with the same loading bracket.
     */
    interface IPresenterEmpower {

        void showLoading();

        void hideLoading();

        void empowerSuccess(Tb_LoginBean loginBean);

        void empowerFailed(String message);
    }
}
