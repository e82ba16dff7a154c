/*
 * Queries the bill for a chosen month and fetches the adverts for the bill page. loadBillOrder
 * rejects an empty month with a toast before any loading message or request, then posts the month
 * and passes the response data to the view. requestPopAdvertInfo runs the same advert request as
 * the balance page, but with the bill-page location code.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.BillOrderContract;

import java.util.List;

/**
 * 账单查询业务接口
 *
 */
public class BillOrderPresenter extends BasePresenter<BillOrderContract.IView> implements BillOrderContract.IPresenter {
    @Override
    public void loadBillOrder(String month) {
        // The check comes before showLoading, so an empty or null month leaves no loading message
        // open and sends nothing to the server.
        if(StringUtil.isEmpty(month)){
            getView().showToast("请选择要查询的月份");
            return;
        }
        getView().showLoading(true,"查询中...");
        JSONObject jsonParameter = new JSONObject();
        // The month string is sent unchanged, in whatever format the view supplies.
        jsonParameter.put("month",month);
        requestPost("wechatSmall/v1//billQry",getView().getContexts(),jsonParameter,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().showBillOrderResult(body.getData());
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject jsonParameter = new JSONObject();
        jsonParameter.put("locationCode","USER_BILL_QUERY_HOME_ADVERT");
        jsonParameter.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list",getView().getContexts(),jsonParameter,new UserBaseNetworkCallBack<List<JSONObject>>(){

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> body) {
                super.doSuccess(context, body);
                getView().requestPopAdvertInfoSuccess(body.getData());
            }
        });
    }
}
