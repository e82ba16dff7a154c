/*
 * Queries the orders for an identity card number through the duo endpoint family only and hands
 * the result list to the view. An empty string is reported when the query fails.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.NPNumChooseOrderQueryContract;

import java.util.HashMap;
import java.util.List;

/**
 * 选号订单查询实现类
 *
 */
public class NPNumChooseOrderQueryPresenter extends BasePresenter<NPNumChooseOrderQueryContract.IView> implements NPNumChooseOrderQueryContract.IPresenter {


    @Override
    public void NPNumChooseOrderQuerySuccess(HashMap<String,Object> params) {

        getView().showLoading(false,"查询中...");

        JSONObject paramObject = new JSONObject();
        // The caller's "cardID" entry is renamed to "cardno" for the server. If the map has no
        // such key, HashMap.get returns null and that null is what gets sent.
        paramObject.put("cardno", params.get("cardID"));

        requestPost("wechatSmall/v1/"+"/no/duo/qryOrder",
                getView().getContexts(), paramObject, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        // Although the callback is typed with JSONObject, the data payload is
                        // handled as a raw List of orders.
                        List orderList = (List) respBody.getData();
                        getView().NPNumChooseOrderQuerySuccess(orderList);
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context,respBody,sharePreferenceHelper);
                        // The server's message is not forwarded on failure; the view always
                        // receives "".
                        getView().NPNumChooseOrderQueryFailed("");
                    }
                });
    }
}
