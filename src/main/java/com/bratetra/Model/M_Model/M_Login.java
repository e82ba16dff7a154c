/*
 * Sends the mall's account requests and turns each reply into a listener call. Each public request
 * builds a JSON body and passes it to the shared post, which M_Order also uses. post reads the
 * stored mall token on every call, so a token saved after a login applies to the next request. A
 * reply or error reaches the listener as success, failed or logout.
 */
package com.bratetra.Model.M_Model;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.Interface.OnCallBackObjectListener;
import com.bratetra.Model.T_Model.Tb_LoginBean;
import com.bratetra.Model.T_Model.Tb_SmsCodeBean;
import com.bratetra.mstx.model.AppData;
import com.bratetra.mstx.net.HttpHelper;
import com.bratetra.mstx.net.observer.BaseObserver;
import com.bratetra.role.Manager.SPUtils;

import okhttp3.ResponseBody;

/**
 * The mall's account requests: SMS code, login and authorisation by the platform token. The mall
 * answers in the agent envelope {ret, data, errMsg}; ret "-1" means the mall login has expired.
 */
public class M_Login {

    private static final String MALL_HOST = "https://mall.example";

    public void requestSmsCode(String phone, String type, OnCallBackObjectListener<Tb_SmsCodeBean> listener) {
        JSONObject json = new JSONObject();
        json.put("phone", phone);
        json.put("type", type);
        post("/api/app/sms/code", json, Tb_SmsCodeBean.class, listener);
    }

    public void login(String nationCode, String phone, String smsCode, OnCallBackObjectListener<Tb_LoginBean> listener) {
        JSONObject json = new JSONObject();
        json.put("nationCode", nationCode);
        json.put("phone", phone);
        json.put("smsCode", smsCode);
        post("/api/app/login", json, Tb_LoginBean.class, listener);
    }

    public void empower(String openId, String token, OnCallBackObjectListener<Tb_LoginBean> listener) {
        JSONObject json = new JSONObject();
        json.put("openId", openId);
        json.put("token", token);
        post("/api/app/empower", json, Tb_LoginBean.class, listener);
    }

    /**
     * Posts to the mall with the stored mall token as its cookie and hands the reply's data, as
     * clazz, to the listener.
     */
    static <T> void post(String path, JSONObject json, final Class<T> clazz, final OnCallBackObjectListener<T> listener) {
        // Read fresh on each call; with no stored token the cookie goes out as an empty token=
        // value.
        String token = (String) SPUtils.get(App.getContext(), "token_mall", "");
        HttpHelper.getInstance(MALL_HOST, "token=" + token, App.getContext(), "", "").doPost(path, json, new BaseObserver<ResponseBody>() {
            @Override
            public void onNext(ResponseBody responseBody) {
                AppData<Object> appData;
                try {
                    // The body is read once here. Unreadable or non-JSON text ends in failed with
                    // a fixed message.
                    appData = JSONObject.parseObject(responseBody.string(), AppData.class);
                } catch (Exception e) {
                    listener.failed("请求处理失败,请稍后在试");
                    return;
                }
                // ret "1" is success and "-1" is logout. Any other ret, including a missing one,
                // goes to failed with the server's errMsg.
                if ("1".equals(appData.getRet())) {
                    Object data = appData.getData();
                    // fastjson gives data as a JSONObject only when it is an object. For a missing
                    // data, an array or a plain value, the listener receives null.
                    listener.success(data instanceof JSONObject ? ((JSONObject) data).toJavaObject(clazz) : null);
                } else if ("-1".equals(appData.getRet())) {
                    listener.logout(appData.getErrMsg());
                } else {
                    listener.failed(appData.getErrMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                // A transport error never reaches logout, only failed, with a fixed message.
                listener.failed("连接服务异常");
            }
        });
    }
}
