/*
 * Drives the number-choosing page: number rank categories, package categories, the number list, a
 * status check on one number, and the province/city/area dictionary. Endpoints that depend on
 * cardType use 1 for oldUserActivecard, 2 for liu and any other value for duo, while the package
 * categories and the dictionary use fixed paths. Each call shows a loading message, hides it in
 * afterFirstExecute, and only overrides doSuccess, so failure handling is left to the base
 * callback.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.NPNumChoosePNumContract;

import java.util.List;

/**
 * 选号页面实现类
 *
 */
public class NPNumChoosePNumPresenter extends BasePresenter<NPNumChoosePNumContract.IView> implements NPNumChoosePNumContract.IPresenter {


    /**
     * cardType picks the endpoint family, while numTemplateType is sent to the server rather than
     * used for routing.
     */
    @Override
    public void requestPhoneNumTypeList(int numTemplateType, int cardType) {
        getView().showLoading(false,"请求中...");

        String url;
        if (cardType == 1){
            url = "/no/oldUserActivecard/rankList";
        }
        else if (cardType == 2){
            url = "/no/liu/rankList";
        }
        else {
            url = "/no/duo/rankList";
        }
        JSONObject paramObject = new JSONObject();
        // Example: numTemplateType 3 with cardType 1 posts {"flag":3} to
        // "/no/oldUserActivecard/rankList".
        paramObject.put("flag", numTemplateType);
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
                        getView().requestPhoneNumTypeListSuccess((List) respBody.getData());
                    }
                });
    }

    @Override
    public void requestPackageTypeList() {
        getView().showLoading(false,"请求中...");
        JSONObject paramObject = new JSONObject();
        requestPost("wechatSmall/v1/"+"/no/duo/qryProductClass",
                getView().getContexts(), paramObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestPackageTypeListSuccess((List) respBody.getData());
                    }
                });
    }


    /**
     * The caller builds the whole filter object; this method only chooses the qryPhoneList
     * endpoint from cardType.
     */
    @Override
    public void requestPhoneNumList(JSONObject paramObject,int cardType) {
        getView().showLoading(false,"请求中...");
        String url;
        if (cardType == 1){
            url = "/no/oldUserActivecard/qryPhoneList";
        }
        else if (cardType == 2){
            url = "/no/liu/qryPhoneList";
        }
        else {
            url = "/no/duo/qryPhoneList";
        }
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
                        // Unlike the rank and package lists, the numbers are nested under the
                        // "list" key of the data object instead of being the data itself.
                        List phoneNumList = (List) respBody.getData().get("list");
                        getView().requestPhoneNumListSuccess(phoneNumList);
                    }
                });
    }


    /**
     * Checks whether one number can still be chosen, sending it as "msisdn".
     */
    @Override
    public void certifyPhoneNumStatus(String num,int cardType) {
        getView().showLoading(false,"验证中...");
        String url;
        if (cardType == 1){
            url = "/no/oldUserActivecard/checkMsisdnStatus";
        }
        else if (cardType == 2){
            url = "/no/liu/checkMsisdnStatus";
        }
        else {
            url = "/no/duo/checkMsisdnStatus";
        }
        JSONObject paramObject = new JSONObject();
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
                        // Success carries no payload to the view. Reaching doSuccess is itself the
                        // answer.
                        getView().certifyPhoneNumStatusSuccess();

                    }
                });

    }


    /**
     * Loads the area dictionary used for province, city and district selection.
     */
    @Override
    public void requestSSQList() {
        getView().showLoading(false,"加载中...");
        JSONObject paramObject = new JSONObject();
        // The dictionary code is fixed, so this always asks for the same area dictionary.
        paramObject.put("codes", "AREA_CODE_SYNC");
        requestPost("wechatSmall/v1/"+"/no/dictionaries/getDictionaryByCode",
                getView().getContexts(), paramObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);

                        // The areas must arrive as a JSON array under "value1". A null data object
                        // or a missing key shows a toast instead, and the view's success method is
                        // not called.
                        if (respBody.getData() !=null && respBody.getData().containsKey("value1"))
                            getView().requestSSQListSuccess(respBody.getData().getJSONArray("value1"));
                        else
                            App.showToast("地区加载异常");
                    }
                });
    }
}
