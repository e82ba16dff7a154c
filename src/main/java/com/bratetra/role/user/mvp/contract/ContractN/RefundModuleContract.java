/*
 * Declares one presenter request taking JSON parameters and one view callback that receives the
 * JSON reply on success.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 补卡退款，契约接口类
 */
public interface RefundModuleContract {
    interface IView extends BaseContractView{
        void submitRefundInfoSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void submitRefundInfo(JSONObject jsonParam);
    }
}
