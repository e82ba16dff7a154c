/*
 * Declares a password-change screen. The presenter requests an image code, an SMS code and the
 * final submission, and the view has one callback for each. requestSmsCode takes the image code,
 * so the image code is fetched first.
 */
package com.bratetra.role.user.mvp.contract;

import com.bratetra.role.base.BaseContractView;

public interface ModifyPwdContract {

  interface IView extends BaseContractView {
    /**
     * 短信发送成功
     */
    void sendSmsSuccess();

    /**
     * 修改密码成功
     */
    void changePwdSuccess();

    /**
     * 加载界面时初始化图形验证码
     */
    void initImageCode(String base64Img);

  }

  interface IPresenter {

    /**
     * 请求短信验证码
     */
    void requestSmsCode(String phoneNum, String imageCode);

    /**
     * 提交密码修改信息
     */
    void submitChange(String phoneNum, String psptId, String newPwd, String surePwd, String smsCode);

    /**
     * 进入界面及用户点击时请求图形验证码
     */
    void requestImageCode();
  }
}
