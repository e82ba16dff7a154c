/*
 * Lists the packages that can go with one chosen number, sending the number as "msisdn". cardType
 * picks the endpoint family: 1 is oldUserActivecard, 2 is liu and any other value is duo.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.NPNumChoosePPackageContract;

import java.util.List;

public class NPNumChoosePPackagePresenter extends BasePresenter<NPNumChoosePPackageContract.IView> implements NPNumChoosePPackageContract.IPresenter {


    @Override
    public void requestPhoneNumPackageList(String num,int cardType) {
        getView().showLoading(false,"请求中...");

        // Example: cardType 5 falls to the last branch and uses "/no/duo/qryProductList".
        String url;
        if (cardType == 1){
            url = "/no/oldUserActivecard/qryProductList";
        }
        else if (cardType == 2){
            url = "/no/liu/qryProductList";
        }
        else {
            url = "/no/duo/qryProductList";
        }
        JSONObject paramObject = new JSONObject();
        // The number is the only request field, so the server's package list depends on it alone.
        paramObject.put("msisdn", num);
        requestPost("wechatSmall/v1/"+url,
                getView().getContexts(), paramObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        // The data payload is handed over as a raw List of packages, and failures
                        // are left to the base callback.
                        getView().requestPhoneNumPackageListSuccess((List) respBody.getData());
                    }
                });
    }
}
