/*
 * loadBalance takes no arguments, and the balance result goes to initBalanceView as a JSONObject.
 * The popup advert request returns a list of advert objects.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface BalanceContract {
    public interface IPresenter {
        void loadBalance();
        void requestPopAdvertInfo();

    }

    public interface IView extends BaseContractView {
        void initBalanceView(JSONObject result);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);
    }
}
