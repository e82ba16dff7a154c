/*
 * Declares a recharge-history query that takes a JSON parameter map and reports a list of records
 * or an error message. It also declares a pop-up advert request with its own list callback.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface RechargeRecordContract {

  interface IView extends BaseContractView {

    /**
     *  充值记录成功
     */
    void requestRechargeRecordSuccess(List<JSONObject> list);

    /**
     * 充值记录失败
     */
    void requestRechargeRecordFailed(String errorMsg);

    /**
     * 请求广告图片回调
     */
    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  interface IPresenter {

    /**
     * 请求充值记录
     */
    void requestRechargeRecord(JSONObject paramMap);

    /**
     * 请求广告图片
     */
    void requestPopAdvertInfo();

  }
}
