/*
 * Drives the password reset. It fetches an image code, requests an SMS code with the number and
 * the typed image code, then submits the number, ID, new password twice and the SMS code. Each
 * step first validates input locally and, on the first failed check, shows a toast and sends
 * nothing; otherwise it shows a loading indicator that afterFirstExecute hides. No method
 * overrides doFailure, so the view hears only of successes.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ModifyPwdContract;

public class ModifyPresenter extends BasePresenter<ModifyPwdContract.IView> implements ModifyPwdContract.IPresenter {

    @Override
    public void requestImageCode() {
        getView().showLoading(true, "信息加载中...");

        JSONObject obj = new JSONObject();
        requestPost("wechatSmall/v1//no/imgCode", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                // Reads img from the data directly, as LoginPresenter.loginImage does with the
                // same endpoint.
                getView().initImageCode(resp.getData().getString("img"));
            }
        });
    }

    @Override
    public void requestSmsCode(String phoneNum, String imgCode) {
        // StringUtil.isEmpty is used here, while submitChange uses TextUtils.isEmpty; both gate an
        // exact 11-character number.
        if (StringUtil.isEmpty(phoneNum) || phoneNum.length() != 11) {
            getView().showToast("请输入有效的11位民生号码");
            return;
        }
        if (StringUtil.isEmpty(imgCode)) {
            getView().showToast("请输入图片结果码");
            return;
        }

        getView().showLoading(false, "获取验证码中...");

        JSONObject obj = new JSONObject();
        obj.put("phonenum", phoneNum);
        obj.put("imgCode", imgCode);

        requestPost("wechatSmall/v1//no/sendSms", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                // sendSmsSuccess takes no arguments; the response data is not read.
                getView().sendSmsSuccess();
            }
        });


    }

    @Override
    public void submitChange(String phoneNum, String psptId, String newPwd, String surePwd, String smsCode) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.length() != 11) {
            getView().showToast("请输入有效的民生号码");
            return;
        }
        // The ID must be exactly 18 characters, so a 15-character value is rejected before the
        // passwords are checked.
        if (TextUtils.isEmpty(psptId) || psptId.length() != 18) {
            getView().showToast("请输入有效的证件号");
            return;
        }
        if (TextUtils.isEmpty(newPwd)) {
            getView().showToast("请输入新密码");
            return;
        }
        // newPwd was checked non-empty above, so equals is called on it; a null or differing
        // surePwd fails this check.
        if (!newPwd.equals(surePwd)) {
            getView().showToast("两次密码不一致");
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            getView().showToast("请输入短信验证码");
            return;
        }

        getView().showLoading(false, "信息提交中...");

        JSONObject obj = new JSONObject();
        obj.put("phonenum", phoneNum);
        obj.put("psptId", psptId);
        obj.put("newPwd", newPwd);
        // Both passwords are sent even though they were found equal above.
        obj.put("surePwd", surePwd);
        obj.put("smsCode", smsCode);

        requestPost("wechatSmall/v1//no/resetPwd", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                // Success ignores the response data.
                getView().changePwdSuccess();
            }
        });

    }
}
