/*
 * Declares an online-phone account opening. The presenter builds the step list, compares a face
 * image for a tId, fetches selectable numbers for that tId, checks opening for a psptId and
 * customer name, and loads pop-up adverts. The view has a callback for each.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

//上网手机开户
public interface OnlinePhoneContract {

  interface IView extends BaseContractView {

    /**
     * 初始化页面 - 设置StepView
     */
    void initStepView(List<String> stepList);

    /**
     * 初始化页面 - 身份证识别结束，发起请求
     */
    void initImageCompareSuccess();

    /**
     * Failure counterpart of initImageCompareSuccess, carrying a message string.
     */
    void initImageCompareFailure(String message);

    /**
     * 初始化页面 - 获取可选号码列表
     */
    void initPhoneList(List<String> list);

    /**
     * 初始化页面 - 可开户时
     */
    void initCheckOnlineSuccess(JSONObject jsonObject);

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  interface IPresenter {

    /**
     * 设置Active
     */
    void setStepView();

    /**
     * 比对人脸
     */
    void requestImageCompare(String tId, String imageStr);

    /**
     * 获取可选号码列表
     */
    void requestPhoneList(String tId);

    /**
     * 校验开户-校验是否可以开户
     */
    void requestCheckOnlineStatus(String psptId, String custName);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();
  }
}
