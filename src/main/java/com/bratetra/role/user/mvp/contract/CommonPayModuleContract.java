/*
 * A shared payment contract: it requests the payment sign info and queries the pay result of an
 * order.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 共用支付模块 Contract层
 */

public interface CommonPayModuleContract {

    interface IPresenter {

        void requestOrderPaySignInfo(JSONObject jsonObject);

        /**
         * ghOrderId is echoed back in requestOrderPayResultSuccess, so the view can match each
         * result to its order.
         */
        void requestOrderPayResult(JSONObject jsonObject,String ghOrderId);

    }

    interface IView extends BaseContractView {

        void requestOrderPaySignInfoSuccess(JSONObject jsonObject);

        void requestOrderPayResultSuccess(JSONObject jsonObject,String ghOrderId);

    }

}
