/*
 * Declares a two-step check on an ordered number. First an SMS is requested for the number, then
 * the number is certified with phoneCode and superCode. Both calls take the same int code, and
 * certification reports a JSON result or an error message.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface OrderPhoneNumCertifyContract {

  interface IView extends BaseContractView {

    /**
     * 请求号码获取短信成功
     */
    void requestOrderPhoneSmsSuccess(JSONObject resultData);

    /**
     * 订购号码二次验证成功
     */
    void orderPhoneNumCertifySuccess(JSONObject resultData);

    /**
     * 订购号码二次验证失败
     */
    void orderPhoneNumCertifyFailed(String errorMsg);

  }

  interface IPresenter {

    /**
     * 请求号码获取短信
     */
    void requestOrderPhoneSms(String phoneNumber, int code);

    /**
     * 订购号码二次验证
     */
    void orderPhoneNumCertify(String phoneNumber, String phoneCode, String superCode, int code);
  }
}
