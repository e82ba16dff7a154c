/*
 * Pairs a presenter request for pop-up advert data, keyed by a moduleCode string, with a view
 * callback that receives a list of JSON objects.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 首页设置界面
 */
public interface ModuleHomeSettingContract {

  interface IView extends BaseContractView {

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  interface IPresenter {

    void requestPopAdvertInfo(String moduleCode);

  }
}
