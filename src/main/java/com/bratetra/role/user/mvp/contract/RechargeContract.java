/*
 * Declares a recharge flow. The presenter checks a number with a code, loads amounts by an int id,
 * requests a pay signature and queries the pay result. It also fetches pop-up adverts and looks up
 * a discount code. Pay results arrive through separate doing, success, failure, cancel and timer
 * callbacks.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface RechargeContract {

  interface IView extends BaseContractView {

    /**
     * 校验结果回调
     */
    void initCheckSuccess(JSONObject resultData);

    /**
     * 界面设置金额列表
     */
    void initMoneyCell(List<JSONObject> resultData);

    /**
     * 请求支付验签
     */
    void initPaySignSuccess(JSONObject resultData);

    /**
     * 查询支付结果
     */
    void initCheckPayResultDoing();

    /**
     *  查询支付结果成功
     */
    void initCheckPayResultSuccess();

    /**
     * 查询支付结果,失败
     */
    void initCheckPayResultFailure(String message);

    /**
     * 倒计时开启
     */
    void checkPayResultTimer();

    /**
     * Cancelled-payment outcome, carrying an iccid string.
     */
    void initCheckPayResultCancel(String iccid);

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);

    /**
     * Result of requestDiscount.
     */
    void requestDiscountSuccess(JSONObject resultData);
  }

  interface IPresenter {

    /**
     * 请求校验
     */
    void requestCheck(String checkNum, String code);

    /**
     * 展示可充值金额列表
     */
    void loadMoney(int id);

    /**
     * 请求支付验签
     */
    void requestPaySign(String orderId, String code, int id);

    /**
     * 查询支付结果
     */
    void requestCheckPayResult(JSONObject paramMap, String orderId);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

    /**
     * 请求优惠券接口
     */
    void requestDiscount(String discountCode);

  }
}
