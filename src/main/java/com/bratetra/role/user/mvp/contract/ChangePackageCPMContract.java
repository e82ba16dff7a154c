/*
 * The presenter loads a package list and submits a change map, both as JSONObjects. The view gets
 * a success or failure callback for each request.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

/**
 * 换套餐契约层
 */

public interface ChangePackageCPMContract {

    public interface IPresenter {

        void requestPackageList(JSONObject jsonObject);
        void submitPackageChange(JSONObject changeMap);

    }
    public interface IView extends BaseContractView {

        void requestPackageListFailed(String errorMsg);
        void requestPackageListSuccess(JSONObject jsonObject);

        void submitPackageChangeSuccess(JSONObject jsonObject);

        void submitPackageChangeFailed(String errorMsg);

    }
}
