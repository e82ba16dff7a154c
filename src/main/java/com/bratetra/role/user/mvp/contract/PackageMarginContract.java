package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface PackageMarginContract {

  interface IView extends BaseContractView {

    /**
     * 加载界面
     */
    void requestPackageMarginSuccess(JSONObject resultData);

    /**
     * 请求广告图成功
     */
    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);

    /**
     * 取消订单成功
     */
    void cancelOrderFKSuccess(String tips);

  }

  /**
   * type is an int (1: the detailed query). cancelOrderFK reports success only with a tips string.
   */
  interface IPresenter {

    /**
     * 加载接口
     */
    void requestPackageMargin(JSONObject paramMap, int type);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

    /**
     * 取消订单
     */
    void cancelOrderFK(JSONObject paramMap);
  }

}
