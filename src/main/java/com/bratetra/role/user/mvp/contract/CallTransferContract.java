package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface CallTransferContract {

    public interface IPresenter {

        void requestAgreementReadContent();
        void requestSMSCode(String tag,String mobile);
        void submitCTPhoneCertify(String tag,String userName,String ctId);
        /**
         * takeVideoUpload has no failure callback, unlike uploadCardPhoto, which has
         * uploadCardPhotoFailed.
         */
        void takeVideoUpload(String path);
        void requestCheckCardInfo(String userName,String ctId,String cardId,String mobile);
        /**
         * The tag given here comes back in uploadCardPhotoSuccess, so one view can tell several
         * photo uploads apart.
         */
        void uploadCardPhoto(String tag, String path);
        void submitCertify(String mobile,JSONObject addrInfo,JSONObject accountInfo,JSONObject contactInfo,String musicId,String cityId,String buCode);
        void requestPopAdvertInfo();

    }
    public interface IView extends BaseContractView {

        void requestAgreementReadContentSuccess(JSONObject agreementText);
        void uploadCardPhotoSuccess(String tag,JSONObject body);
        void uploadCardPhotoFailed(String msg);
        void requestSMSCodeSuccess(JSONObject jsonObject);
        void submitCTPhoneCertifySuccess(JSONObject jsonObject);
        void takeVideoUploadSuccess(JSONObject jsonObject);
        /**
         * This callback carries no body, so reaching it is the only signal that the check passed.
         */
        void requestCheckCardInfoSuccess();
        void submitCertifySuccess(JSONObject jsonObject);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);

    }
}
