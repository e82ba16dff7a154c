/*
 * Declares nine presenter requests, each with a matching success callback: order inquiry, number
 * status check, location list, number list, package list, payment signature, payment result,
 * adverts and final submission.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface SVABusinessHandleContract {
  /**
   * No failure callbacks are declared here; only success results reach the view through this
   * interface.
   */
  interface IView extends BaseContractView {

    /**
     * 查询成功
     */
    void svaOrderInquireSuccess(List<JSONObject> list);

    /**
     * 校验开户-校验是否可以开户
     */
    void verifyPhoneNumberStatusSuccess(JSONObject resultData);

    /**
     * 查询支付验签信息
     */
    void requestOrderPaySignInfoSuccess(JSONObject resultData);

    /**
     * 查询支付结果
     */
    void requestOrderPayResultSuccess(JSONObject resultData, String orderId);

    /**
     * 获取广告图片回调
     */
    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);

    /**
     * 提交成功
     */
    void submitOrderSuccess(JSONObject result);

    /**
     * 查询区域列表回调成功
     */
    void requestLocationListSuccess(List<JSONObject> resultData);

    /**
     * 查询号码列表回调成功
     */
    void requestPhoneNumListSuccess(JSONObject resultData);

    /**
     * 查询套餐列表回调成功
     */
    void requestPhoneNumPackageListSuccess(List<JSONObject> resultData);

  }

  /**
   * Every request takes a JSON parameter map, with two exceptions: requestPopAdvertInfo takes
   * nothing, and requestOrderPayResult takes an int orderId. The matching view callback still gets
   * orderId back as a String.
   */
  interface IPresenter {

    /**
     * viewPager - 订单查询
     */
    void svaOrderInquire(JSONObject paramMap);

    /**
     * 校验开户-校验是否可以开户
     */
    void verifyPhoneNumberStatus(JSONObject paramMap);

    /**
     * 查询支付验签结果
     */
    void requestOrderPaySignInfo(JSONObject paramMap);

    /**
     * 查询支付结果
     */
    void requestOrderPayResult(int orderId);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

    /**
     * 提交
     */
    void submitOrder(JSONObject paramMap);

    /**
     * 查询区域列表
     */
    void requestLocationList(JSONObject paramMap);

    /**
     * 根据号码及套餐查询号码列表
     */
    void requestPhoneNumList(JSONObject paramMap);

    /**
     *  根据号码段查询套餐列表
     */
    void requestPhoneNumPackageList(JSONObject paramMap);

  }
}
