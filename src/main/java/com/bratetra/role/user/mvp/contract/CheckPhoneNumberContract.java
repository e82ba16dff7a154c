package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface CheckPhoneNumberContract {
    public interface IPresenter {

        /**
         * isLoading is supplied on every call. Only a success callback is declared.
         */
        void checkPNumber(String number,boolean isLoading);

    }

    public interface IView extends BaseContractView {

        void checkPNumberSuccess(JSONObject jsonObject);


    }
}
