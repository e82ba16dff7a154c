/*
 * Handles sign-in. It checks the entered number, password and image code locally, posts them to
 * the login endpoint, and on success stores the returned session fields before telling the view.
 * loginImage fetches the image the user reads the code from, using the same endpoint as
 * ModifyPresenter.requestImageCode.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.Manager.SPUtils;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.LoginContract;

public class LoginPresenter extends BasePresenter<LoginContract.IView> implements LoginContract.IPresenter {

    @Override
    public void doLogin(String username, String password, String imageCode) {
        // Checks run in order and stop at the first failure with a toast and no request. A number
        // must be exactly 11 characters, so a 10-digit entry is rejected before the password is
        // looked at.
        if (TextUtils.isEmpty(username) || username.length() != 11) {
            getView().showToast("请输入有效的民生号码");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            getView().showToast("请输入密码");
            return;
        }
        if (TextUtils.isEmpty(imageCode)) {
            getView().showToast("请输入验证码");
            return;
        }

        getView().showLoading(false, "正在登录...");

        JSONObject obj = new JSONObject();
        obj.put("username", username);
        obj.put("password", password);
        obj.put("imgCode", imageCode);

        requestPost("wechatSmall/v1//no/login", getView().getContexts(), obj, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> resp) {
                super.doSuccess(context, resp);
                JSONObject data = resp.getData();
                // token, username and custName are always written to the userCacheFile store,
                // overwriting any values this method wrote before. mnoProvider and channelUser are
                // written only when the response has those keys; otherwise the stored values are
                // left untouched.
                SharePreferenceHelper sharePreference = getSharePreferenceUtil(context, "userCacheFile");
                sharePreference.writeData("token", data.getString("token"));
                sharePreference.writeData("username", data.getString("username"));
                sharePreference.writeData("custName", data.getString("custName"));
                if (data.containsKey("mnoProvider")) {
                    sharePreference.writeData("mnoProvider", data.getString("mnoProvider"));

                }
                // mallToken defaults to an empty string, so a response without it still writes
                // token_platform_mall and replaces any token kept from a previous login.
                String mallToken = "";
                if (data != null && data.containsKey("mallToken") && data.getString("mallToken") != null) {
                    mallToken = data.getString("mallToken");
                }
                if (data.containsKey("channelUser")) {
                    // getBooleanValue yields false rather than null when the key holds null.
                    sharePreference.writeData("channelUser", data.getBooleanValue("channelUser"));
                }
                // This token goes to a separate store through SPUtils with the application
                // context, not into userCacheFile.
                SPUtils.put(App.getContext(), "token_platform_mall", mallToken);
                getView().loginSuccess(data);
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> resp, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, resp, sharePreferenceHelper);
                // The view is told only that login failed, with no message taken from the
                // response.
                getView().loginFailure();
            }
        });

    }

    @Override
    public void loginImage() {
        getView().showLoading(true, "加载中...");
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
                JSONObject data = resp.getData();
                // The img field is passed on as-is; the view decides how to display it.
                getView().loadImage(data.getString("img"));
            }
        });
    }

}
