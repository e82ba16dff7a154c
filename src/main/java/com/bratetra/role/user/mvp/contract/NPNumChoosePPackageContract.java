package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface NPNumChoosePPackageContract {

  interface IView extends BaseContractView {

    /**
     * 套餐列表查询成功
     */
    void requestPhoneNumPackageListSuccess(List<JSONObject> resultData);
  }

  /**
   * The package list depends on the chosen phone number, and cardType is passed on as given.
   */
  interface IPresenter {

    /**
     * 查询套餐列表
     */
    void requestPhoneNumPackageList(String num, int cardType);
  }

}
