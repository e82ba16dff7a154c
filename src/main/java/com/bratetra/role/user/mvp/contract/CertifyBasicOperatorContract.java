/*
 * Has three presenter requests: an image code, an SMS code requested with a phone number, image
 * code and product code, and a submit of the bound phone, ICCID, SMS code and product code.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

public interface CertifyBasicOperatorContract {

    public interface IPresenter {

        void requestImageCode();

        /**
         * The phoneNum is not returned by requestSMSCodeSuccess.
         */
        void requestSMSCode(String phoneNum,String imgCode,String productCode);

        void submitBOCertify(String bindPhone,String inputICCID,String SMSCode,String productCode);

    }

    public interface IView extends BaseContractView {

        /**
         * Each request has only a success callback in this view.
         */
        void requestImageCodeSuccess(JSONObject imageCodeData);

        void requestSMSCodeSuccess(JSONObject jsonObject);

        void submitBOCertifySuccess(JSONObject jsonObject);

    }

}
