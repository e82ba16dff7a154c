/*
 * Declares a JSON verification request and a no-argument advert request. The view gets a
 * JSONObject for the first and a List<JSONObject> for the second.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 线上验卡(线上号码查询),契约接口类
 */
public interface OnlineNumberInquireModuleContract {
    interface IView extends BaseContractView{
        void verifyOnlineNumberInfoSuccess(JSONObject jsonObject);
        void requestPopAdvertInfoSuccess(List<JSONObject> list);
    }
    interface IPresenter{
        void verifyOnlineNumberInfo(JSONObject jsonParam);
        void requestPopAdvertInfo();
    }
}
