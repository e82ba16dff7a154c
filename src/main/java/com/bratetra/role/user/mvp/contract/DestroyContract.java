/*
 * Covers a destroy flow: step titles, an image code and its comparison, a destroy type check, a
 * balance lookup, SMS send and check, the final submit and popup adverts. Only the image
 * comparison declares a failure callback.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface DestroyContract {

    public interface IPresenter {

        void setStepView();
        void requestImageCode();
        void requestImageCompare(String str);
        void requestCheckDestroyType(String userName,String ctId,String mobile);
        void requestSubmitDestroy(String ghOrderId,JSONObject balanceObj,JSONObject locationMsg);
        void requestBalance(String mobile);
        /**
         * The tag is not returned by initSendSmsSuccess, so a send cannot be matched to its tag
         * from the callback.
         */
        void requestSendSms(String tag,String mobile);
        void requestCheckSms(String msgCode,String smsCode);
        void requestPopAdvertInfo();

    }

    public interface IView extends BaseContractView {

        void initStepView(List<String> stepTitles);

        /**
         * The image code arrives as a String, not as a JSONObject.
         */
        void initImageCode(String imageCodeData);

        void initImageCompareSuccess(JSONObject imageSuccessBody);
        void initImageCompareFailure(String msg);

        void initDestroyType(JSONObject destroyTypeBody);

        /**
         * Destroy success carries no data.
         */
        void initDestroySuccess();

        void initBalanceResult(JSONObject balanceObject);

        void initSendSmsSuccess();

        void initCheckSmsSuccess(JSONObject checkSmsObj);

        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);

    }

}
