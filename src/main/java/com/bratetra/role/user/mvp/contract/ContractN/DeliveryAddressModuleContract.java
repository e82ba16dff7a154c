/*
 * Declares one presenter request taking a JSON parameter object and one view callback receiving
 * the JSON reply on success.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 收货地址，契约接口类
 */
public interface DeliveryAddressModuleContract {
    interface IView extends BaseContractView{
        void submitDeliveryAddressSuccess(JSONObject jsonObject);
    }
    interface IPresenter{
        void submitDeliveryAddress(JSONObject jsonParam);
    }
}
