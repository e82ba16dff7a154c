/*
 * Declares an argument-free load that hands a JSONArray to initYuLiangView, plus a pop-up advert
 * request with its own list callback.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface YuLiangContract {

  interface IView extends BaseContractView {

    void initYuLiangView(JSONArray list);

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  interface IPresenter {

    void loadYuLiang();

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

  }
}
