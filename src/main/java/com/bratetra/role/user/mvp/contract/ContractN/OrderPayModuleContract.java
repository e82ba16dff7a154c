/*
 * Declares two JSON requests with one view success callback each.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 订单支付相关，契约接口类
 */
public interface OrderPayModuleContract {
    interface IView extends BaseContractView{
        void requestOrderPaySignInfoSuccess(JSONObject jsonObject);
        /**
         * Besides the JSON reply, this callback takes a separate resultStatus string.
         */
        void requestOrderPayResultSuccess(JSONObject jsonObject,String resultStatus);
    }
    interface IPresenter{
        void requestOrderPaySignInfo(JSONObject jsonParam);
        void requestOrderPayResult(JSONObject jsonParam);
    }
}
