/*
 * Presents the phone recharge flow. loadMoney builds the denomination grid locally, and
 * requestDiscount fetches a discount for an 11-character number. requestCheck creates an order,
 * requestPaySign fetches signing data for it, and requestCheckPayResult checks the payment status
 * at an endpoint named by the caller. Each network method posts through BasePresenter.requestPost
 * and routes the response data to one view callback. The status check keeps the loading indicator
 * open while payment is still in progress, so repeated checks reuse the same indicator.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.Manager.DataTypeUtils;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.RechargeContract;

import java.util.ArrayList;
import java.util.List;

public class RechargePresenter extends BasePresenter<RechargeContract.IView> implements RechargeContract.IPresenter{

    @Override
    public void loadMoney(int discount) {
        // Builds nine cells, with needPay as the face value and needPayR as the price shown. Only
        // the 50 and 100 cells are priced through discount; the rest are fixed strings. The
        // product is formed before formatting: discount 95 passes 4750 and 100 to getDoubleFormat
        // for the 50 cell.
        List<JSONObject> listCell=new ArrayList<>();
        JSONObject jsonObject1=new JSONObject();
        jsonObject1.put("needPay","10");
        jsonObject1.put("needPayR","10.00");
        listCell.add(jsonObject1);
        JSONObject jsonObject2=new JSONObject();
        jsonObject2.put("needPay","20");
        jsonObject2.put("needPayR","20.00");
        listCell.add(jsonObject2);
        JSONObject jsonObject3=new JSONObject();
        jsonObject3.put("needPay","30");
        jsonObject3.put("needPayR","30.00");
        listCell.add(jsonObject3);
        JSONObject jsonObject4=new JSONObject();
        jsonObject4.put("needPay","50");
        jsonObject4.put("needPayR",DataTypeUtils.getDoubleFormat(50*discount,100));
        listCell.add(jsonObject4);
        JSONObject jsonObject5=new JSONObject();
        jsonObject5.put("needPay","100");
        jsonObject5.put("needPayR",DataTypeUtils.getDoubleFormat(100*discount,100));
        listCell.add(jsonObject5);
        JSONObject jsonObject6=new JSONObject();
        jsonObject6.put("needPay","200");
        jsonObject6.put("needPayR","200.00");
        listCell.add(jsonObject6);
        JSONObject jsonObject7=new JSONObject();
        jsonObject7.put("needPay","300");
        jsonObject7.put("needPayR","300.00");
        listCell.add(jsonObject7);
        JSONObject jsonObject8=new JSONObject();
        jsonObject8.put("needPay","500");
        jsonObject8.put("needPayR","500.00");
        listCell.add(jsonObject8);
        JSONObject jsonObject9=new JSONObject();
        jsonObject9.put("needPay","800");
        jsonObject9.put("needPayR","800.00");
        listCell.add(jsonObject9);
        getView().initMoneyCell(listCell);
    }

    @Override
    public void requestDiscount(String phonenum) {
        // Returns silently, with no toast or loading, unless the string has exactly 11 characters.
        // Only the length is checked, so a 10-character number sends nothing.
        if (TextUtils.isEmpty(phonenum)||phonenum.length()!=11){
            return;
        }
        getView().showLoading(false,"请求中...");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("phonenum",phonenum);
        requestPost("wechatSmall/v1//no/recharge/getDiscount", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().requestDiscountSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestCheck(String phonenum,String totalPrice) {
        // The converted amount is multiplied by 100 for the recharge field, so "30" becomes 3000
        // when the converter reads it as 30.
        int price= DataTypeUtils.stringConvertToInt(totalPrice);
        getView().showLoading(false,"信息提交中...");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("phonenum",phonenum);
        jsonObject.put("recharge",price*100);
        requestPost("wechatSmall/v1//no/recharge/toOrder", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().initCheckSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestPaySign(String phonenum, String orderCode, int payType) {
        getView().showLoading(false,"信息加载中...");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("phonenum",phonenum);
        jsonObject.put("orderCode",orderCode);
        // Unlike the reapply flow, payType is sent as a number here.
        jsonObject.put("payType",payType);
        requestPost("wechatSmall/v1//no/recharge/paySign", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().initPaySignSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestCheckPayResult(JSONObject jsonObject,String cmdCode) {
        // Opens the indicator only if none is showing, because a check is repeated while payment
        // is in progress and each repeat would otherwise stack another one.
        if (!getView().isLoading()){
            getView().showLoading(false,"校验支付结果...");
        }
        requestPost("wechatSmall/v1/" + cmdCode, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                // payStatus 1 leaves the indicator open and tells the view the payment is still
                // running; any other value closes it first. Then 2 maps to success, 8 to a cancel
                // with fixed text, and every other value to failure with the server msg.
                if (response.getData().getInteger("payStatus")==1){
                    //支付进行中
                    getView().initCheckPayResultDoing();
                }else{
                    getView().hideLoading();
                    if (response.getData().getInteger("payStatus")==2){
                        //支付成功
                        getView().initCheckPayResultSuccess();
                    }else if (response.getData().getIntValue("payStatus")==8){
                        //取消支付
                        getView().initCheckPayResultCancel("支付取消");
                    }else{
                        getView().initCheckPayResultFailure(response.getMsg());
                    }
                }
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject params = new JSONObject();
        // Uses this screen's advert slot. No loading indicator is shown, and the base callback
        // handles the rest.
        params.put("locationCode", "USER_RECHARGE_HOME_ADVERT");
        params.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), params, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> response) {
                super.doSuccess(context, response);
                getView().requestPopAdvertInfoSuccess(response.getData());
            }
        });
    }
}
