/*
 * Declares a single account-info request that takes no arguments. Its view callbacks receive a
 * JSON object on success or an error message string on failure.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 会员中心-我的账户-帐号信息
 */
public interface MyAccountInfoContract {

  interface IView extends BaseContractView {

    /**
     * 获取账号信息成功
     */
    void requestAccountInfoSuccess(JSONObject resultData);

    /**
     *  获取账号信息失败
     */
    void requestAccountInfoFailed(String errorMsg);
  }

  interface IPresenter {

    /**
     * 获取账号信息
     */
    void requestAccountInfo();
  }

}
