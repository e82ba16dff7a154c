/*
 * Pairs a presenter whose three requests each take a fastjson JSONObject with a view that gets one
 * success callback per request. The view declares no failure callback of its own.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 开户模块 Contract层
 */

public interface AccountOpenModuleContract {

    interface IPresenter {

        void requestPrestore(JSONObject jsonObject);

        void requestPackageList(JSONObject jsonObject);

        void requestActivationSettingInfo(JSONObject jsonObject);

    }

    interface IView extends BaseContractView {

        void requestPrestoreSuccess(JSONObject jsonObject);

        /**
         * Package results reach the view already split into a list of objects.
         */
        void requestPackageListSuccess(List<JSONObject> packageList);

        void requestActivationSettingInfoSuccess(JSONObject jsonObject);

    }

}
