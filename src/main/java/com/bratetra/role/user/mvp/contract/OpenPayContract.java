/*
 * Declares a payment step. The presenter requests a pay signature for an order and queries its
 * result. The view receives the signature, a doing, success, failure or cancel state (cancel
 * carries an iccid), and a timer trigger.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface OpenPayContract {

  interface IView extends BaseContractView {

    void initPaySignSuccess(JSONObject resultData);

    void initCheckPayResultDoing();

    void initCheckPayResultSuccess();

    void initCheckPayResultFailure(String message);

    void checkPayResultTimer();

    void initCheckPayResultCancel(String iccid);
  }

  interface IPresenter {

    /**
     * 请求支付验签
     */
    void requestPaySign(String orderId, String code, int id);

    /**
     * 查询支付结果
     */
    void requestCheckPayResult(JSONObject paramMap, String orderId);
  }
}
