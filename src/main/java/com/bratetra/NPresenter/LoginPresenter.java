/*
 * Bridges the login, SMS-code and authorisation calls of an M_Login model to two view callbacks.
 * requestSmsCode and login report to the ILogin.IPresenter set with setLoginListener, while
 * empower reports to the ILogin.IPresenterEmpower set with setOnPresenterEmpower. Each method
 * posts showLoading, starts the model call, and later posts hideLoading followed by a success or
 * failure callback. All of these are posted through a Handler tied to the constructing thread's
 * Looper, so the matching listener must be set before the call. On logout only the loading
 * indicator is hidden; nothing else reaches the view.
 */
package com.bratetra.NPresenter;

import android.os.Handler;
import android.os.Looper;

import com.bratetra.Interface.OnCallBackObjectListener;
import com.bratetra.Interface.account.ILogin;
import com.bratetra.Model.M_Model.M_Login;
import com.bratetra.Model.T_Model.Tb_LoginBean;
import com.bratetra.Model.T_Model.Tb_SmsCodeBean;

public class LoginPresenter {

    private M_Login m_login = new M_Login();

    /**
     * Looper.myLooper() captures the looper of the thread that builds the presenter, and every
     * view callback runs on that thread rather than on whatever thread the model answers on; a
     * thread with no Looper gives null here and the Handler cannot be built.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    private ILogin.IPresenter loginListener;

    private ILogin.IPresenterEmpower iPresenterEmpower;

    public void setLoginListener(ILogin.IPresenter loginListener) {
        this.loginListener = loginListener;
    }

    public void setOnPresenterEmpower(ILogin.IPresenterEmpower iPresenterEmpower) {
        this.iPresenterEmpower = iPresenterEmpower;
    }

    public void requestSmsCode(String phone, String code) {
        // showLoading is posted rather than called directly, so it sits in the same queue ahead of
        // the result callbacks and the view never sees hideLoading before showLoading.
        mHandler.post(() -> loginListener.showLoading());
        m_login.requestSmsCode(phone, code, new OnCallBackObjectListener<Tb_SmsCodeBean>() {
            @Override
            public void success(Tb_SmsCodeBean bean) {
                mHandler.post(() -> {
                    loginListener.hideLoading();
                    loginListener.requestSmsCodeSuccess(bean);
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(() -> {
                    loginListener.hideLoading();
                    loginListener.requestSmsCodeFailed(msg);
                });
            }

            @Override
            public void logout(String msg) {
                mHandler.post(() -> {
                    loginListener.hideLoading();
                });
            }
        });
    }

    /**
     * Same flow as requestSmsCode; the three login fields go to the model unchanged and
     * loginSuccess receives the model's Tb_LoginBean.
     */
    public void login(String nationCode, String phone, String smsCode) {
        mHandler.post(() -> loginListener.showLoading());
        m_login.login(nationCode, phone, smsCode, new OnCallBackObjectListener<Tb_LoginBean>() {
            @Override
            public void success(Tb_LoginBean bean) {
                mHandler.post(() -> {
                    loginListener.hideLoading();
                    loginListener.loginSuccess(bean);
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(() -> {
                    loginListener.hideLoading();
                    loginListener.loginFailed(msg);
                });
            }

            @Override
            public void logout(String msg) {
                mHandler.post(() -> {
                    loginListener.hideLoading();
                });
            }
        });
    }

    /**
     * 授权
     */
    public void empower(String openId, String token) {
        // Uses iPresenterEmpower rather than loginListener, so a screen that calls this must have
        // set setOnPresenterEmpower first; otherwise the posted lambda finds a null listener when
        // it runs.
        mHandler.post(() -> iPresenterEmpower.showLoading());
        m_login.empower(openId, token, new OnCallBackObjectListener<Tb_LoginBean>() {
            @Override
            public void success(Tb_LoginBean bean) {
                mHandler.post(() -> {
                    iPresenterEmpower.hideLoading();
                    iPresenterEmpower.empowerSuccess(bean);
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(() -> {
                    iPresenterEmpower.hideLoading();
                    iPresenterEmpower.empowerFailed(msg);
                });
            }

            @Override
            public void logout(String msg) {
                mHandler.post(() -> {
                    iPresenterEmpower.hideLoading();
                });
            }
        });
    }
}
