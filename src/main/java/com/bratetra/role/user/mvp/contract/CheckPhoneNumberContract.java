package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface CheckPhoneNumberContract {
    public interface IPresenter {

        /**
         * isChecked is supplied on every call. Only a success callback is declared.
         */
        void checkPNumber(String telNumber,boolean isChecked);

    }

    public interface IView extends BaseContractView {

        void checkPNumberSuccess(JSONObject jsonObject);


    }
}
