package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 携号转网第二步选号
 */
public interface NPNumChoosePNumContract {

  /**
   * Each list request has its own success callback. The ssq list arrives as a raw JSONArray, the
   * others as List<JSONObject>.
   */
  interface IView extends BaseContractView {

    /**
     * 号码类型列表回调
     */
    void requestPhoneNumTypeListSuccess(List<JSONObject> resultData);

    /**
     * 号码列表
     */
    void requestPhoneNumListSuccess(List<JSONObject> resultData);

    /**
     * 验证号码状态成功
     */
    void certifyPhoneNumStatusSuccess();

    /**
     * 获取套餐类型
     */
    void requestPackageTypeListSuccess(List<JSONObject> resultData);

    /**
     * 获取ssq列表
     */
    void requestSSQListSuccess(JSONArray resultData);
  }

  /**
   * The int arguments go to the implementation as given; this contract sets no range for
   * numTemplateType or cardType.
   */
  interface IPresenter {

    /**
     * 请求号码类型列表
     */
    void requestPhoneNumTypeList(int numTemplateType, int cardType);

    /**
     * 请求号码列表
     */
    void requestPhoneNumList(JSONObject params, int cardType);

    /**
     * 校验号码状态
     */
    void certifyPhoneNumStatus(String num, int cardType);

    /**
     *  获取套餐类型
     */
    void requestPackageTypeList();

    /**
     * 查询ssq列表
     */
    void requestSSQList();

  }
}
