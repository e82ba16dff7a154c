/*
 * Declares SIM activation from an iccid and a pwd string, reported by an argument-free success
 * callback. It also declares a pop-up advert request that returns a list of JSON objects.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface SimCardActiveContract {

  interface IView extends BaseContractView {

    /**
     * 激活成功
     */
    void activeSuccess();

    /**
     * 查询广告图成功
     */
    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  interface IPresenter {

    /**
     * 卡片激活
     */
    void submitActive(String iccid, String pwd);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

  }
}
