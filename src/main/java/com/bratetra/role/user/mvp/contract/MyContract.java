/*
 * Declares three argument-free presenter requests: login check, balance query and logout. The view
 * callbacks carry the login flag with a compName string, or the balance result or the error text.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface MyContract {

  interface IView extends BaseContractView {

    /**
     * 判断是否登录回调
     */
    void initLoginStatus(boolean isLogin, String compName);

    /**
     * 查询余额成功
     */
    void requestBalanceSuccess(JSONObject resultData);

    /**
     * 查询余额失败
     */
    void requestBalanceFailed(String errorMsg);
  }

  interface IPresenter {

    /**
     * 判断是否登录
     */
    void checkLoginStatus();

    /**
     * 获取账户余额
     */
    void requestBalance();

    /**
     * 退出登录
     */
    void requestLogOut();
  }
}
