/*
 * Declares two requests, each with one success callback on the view: a pop-up advert fetch and a
 * number verification that takes a JSON parameter object.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

//上网手机开户
public interface OnlinePhoneContractN {

  interface IView extends BaseContractView {

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);

    void verifyOnlineNumberInfoSuccess(JSONObject resultData);
  }

  interface IPresenter {

    /**
     * 弹窗请求
     */
    void requestPopAdvertInfo();

    void verifyOnlineNumberInfo(JSONObject paramsN);

  }
}
