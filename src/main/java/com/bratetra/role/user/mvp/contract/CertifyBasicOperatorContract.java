package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface CertifyBasicOperatorContract {

    public interface IPresenter {

        void requestImageCode();

        /**
         * The tag is not returned by requestSMSCodeSuccess.
         */
        void requestSMSCode(String tag,String mobile,String imageCode);

        /**
         * The SMS code is passed in directly, and no failure callback is declared for this submit.
         */
        void submitBOCertify(String name,String certId,String mobile,String smsCode);

    }

    public interface IView extends BaseContractView {

        void requestImageCodeSuccess(JSONObject imageCodeData);

        void requestSMSCodeSuccess(JSONObject jsonObject);

        void submitBOCertifySuccess(JSONObject jsonObject);

    }

}
