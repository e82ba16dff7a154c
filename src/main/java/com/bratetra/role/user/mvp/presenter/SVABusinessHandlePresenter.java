/*
 * Drives an order flow for broadband and phone numbers: it queries orders, areas, numbers and
 * packages, reserves a number, submits an order, then fetches payment data and checks the payment
 * result. Each method posts a JSON body through BasePresenter.requestPost and hands the response's
 * data to the matching success method on the view. Most methods show a loading indicator before
 * the request and hide it in afterFirstExecute; the pay-result check and the advert request
 * differ, as noted there. No fields are shared; every call and callback goes through getView()
 * directly, so they rely on a view being attached.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.SVABusinessHandleContract;

import java.util.List;

/**
 * Stateless presenter. Each interface method is one request and one view callback, and the order
 * of the flow is decided by the view that calls these methods.
 */
public class SVABusinessHandlePresenter extends BasePresenter<SVABusinessHandleContract.IView>
        implements SVABusinessHandleContract.IPresenter {


    /**
     * Passes the caller's JSON through unchanged. The response data is expected to be a list of
     * JSON objects.
     */
    @Override
    public void svaOrderInquire(JSONObject requestJsonObj) {
        // The first argument false is passed the same way in every loading call of this class. The
        // text is only the message shown while waiting.
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1/"+"/no/broadnet/qryBroadnetOrder",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<List<JSONObject>>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                        super.doSuccess(context, respBody);
                        // Only the data part of RespBody reaches the view. Error handling is left
                        // entirely to UserBaseNetworkCallBack.
                        getView().svaOrderInquireSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void requestLocationList(JSONObject requestJsonObj) {
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1/"+"/no/broadnet/area",
                getView().getContexts(), requestJsonObj, new UserBaseNetworkCallBack<List<JSONObject>>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                        super.doSuccess(context, respBody);
                        // Area data is typed as a list, like the order query. The number and
                        // package requests below use a single JSONObject type instead.
                        getView().requestLocationListSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void requestPhoneNumList(JSONObject requestJsonObj) {
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1/"+"/no/broadnet/qryNumberNew",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        // The whole data object is forwarded, so the view unpacks any number list
                        // itself.
                        getView().requestPhoneNumListSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void requestPhoneNumPackageList(JSONObject requestJsonObj) {
        getView().showLoading(false,"加载中...");
        requestPost("wechatSmall/v1/"+"/no/broadnet/qryGoodsListByType",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestPhoneNumPackageListSuccess((List<JSONObject>) respBody.getData());
                    }
                });
    }

    @Override
    public void verifyPhoneNumberStatus(JSONObject requestJsonObj) {
        // Same pattern as the queries. The view learns the number is reserved only through
        // verifyPhoneNumberStatusSuccess.
        getView().showLoading(false,"验证中...");
        requestPost("wechatSmall/v1/"+"/no/broadnet/numSelOccupy",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().verifyPhoneNumberStatusSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void submitOrder(JSONObject requestJsonObj) {
        // Submitting the order happens before the payment steps below. requestOrderPaySignInfo
        // needs the order code and phone number that the view passes in.
        getView().showLoading(false,"提交中...");
        requestPost("wechatSmall/v1/"+"/no/broadnet/submitOrder",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().submitOrderSuccess(respBody.getData());
                    }
                });
    }

    /**
     * Builds its own request body from the caller's data instead of passing it through, and
     * renames the keys on the way.
     */
    @Override
    public void requestOrderPaySignInfo(JSONObject data) {
        // getJsonValue turns a null data object, a missing key or a null value into "", so the
        // check below only has to compare against "".
        String orderCode=getJsonValue(data,"orderCode");
        String phoneNum=getJsonValue(data,"openPhoneNumber");
        // Example: data {"orderCode":"A1"} has no openPhoneNumber, so phoneNum is "". The method
        // then shows an App-level toast and returns without showing loading or sending anything.
        if(orderCode.equals("")||phoneNum.equals("")){
            App.showToast("请求参数缺失，请返回重试");
            return;
        }
        getView().showLoading(false,"信息加载中...");
        JSONObject requestJsonObj=new JSONObject();
        // orderCode is sent as sId and openPhoneNumber as msisdn, the names this request expects.
        requestJsonObj.put("sId",orderCode);
        requestJsonObj.put("msisdn",phoneNum);
        requestPost("wechatSmall/v1//no/broadnet/Pay",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestOrderPaySignInfoSuccess(respBody.getData());
                    }
                });

    }

    /**
     * Takes a numeric id that is sent under the key "sid", in lowercase, unlike "sId" in the pay
     * request.
     */
    @Override
    public void requestOrderPayResult(int sId) {
        // If an indicator is already showing, it is left alone rather than shown a second time.
        if(!getView().isLoading()){
            getView().showLoading(false,"校验支付中...");
        }
        JSONObject requestJsonObj=new JSONObject();
        requestJsonObj.put("sid",sId);
        requestPost("wechatSmall/v1//no/broadnet/qryPayResult",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {

                    // No afterFirstExecute override here, so this callback does not hide the
                    // loading indicator itself. The view receives both the data and the server
                    // message.
                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestOrderPayResultSuccess(respBody.getData(),respBody.getMsg());
                    }
                });
    }

    /**
     * Runs silently, with no loading indicator. The view only hears of it on success.
     */
    @Override
    public void requestPopAdvertInfo() {
        JSONObject requestJsonObj = new JSONObject();
        // The location code and platform number pick which advert list the server returns.
        requestJsonObj.put("locationCode","USER_SVA_BUSINESS_HOME_ADVERT");
        requestJsonObj.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list",
                getView().getContexts(), requestJsonObj, new UserBaseNetworkCallBack<List<JSONObject>>() {
                    // Adds nothing to the base behaviour, since no indicator was shown.
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);

                    }

                    @Override
                    public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestPopAdvertInfoSuccess(respBody.getData());
                    }
                });
    }

    /**
     * Returns the value as a string, or "" when data is null, the key is absent or the value is
     * null. A key mapped to null and an absent key are therefore treated the same.
     */
    private String getJsonValue(JSONObject data, String key) {
        if(data!=null&&data.containsKey(key)&&data.getString(key)!=null){
            return data.getString(key);
        }
        return "";
    }

}
