/*
 * Logistics types, requested with a JSONObject, come back as a list of objects. The argument-free
 * SSQ request returns a JSONArray.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 物流模块 Contract层
 */

public interface LogisticsModuleContract {

    interface IPresenter {

        void requestLogisticsType(JSONObject jsonObject);

        void requestSSQList();

    }

    interface IView extends BaseContractView {

        void requestLogisticsTypeSuccess(List<JSONObject> logisticsList);

        void requestSSQListSuccess(JSONArray ssqList);

    }

}
