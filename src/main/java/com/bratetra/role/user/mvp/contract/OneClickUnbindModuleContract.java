/*
 * Pairs one request, taking a JSON parameter map, with one view callback that receives a JSON
 * result for a jump URL.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 一键解绑
 */
public interface OneClickUnbindModuleContract {

  interface IView extends BaseContractView {

    void requestJumpURLSuccess(JSONObject resultData);
  }

  interface IPresenter {

    void requestJumpURL(JSONObject paramMap);
  }
}
