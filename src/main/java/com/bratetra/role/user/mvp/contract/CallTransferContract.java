/*
 * Covers a call transfer flow: agreement text, SMS code, phone certify, card check, card photo
 * upload, video upload, final certify submission and popup adverts. Each presenter request has
 * exactly one matching success callback in the view.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface CallTransferContract {

    public interface IPresenter {

        void requestAgreementReadContent();
        void requestSMSCode(String phoneNum,String serviceId);
        void submitCTPhoneCertify(String did,String SMSCode,String serviceId);
        /**
         * The video is passed here as a Base64 string, whereas submitCertify takes a video path.
         */
        void takeVideoUpload(String videoBase64);
        void requestCheckCardInfo(String cardMobile,String cardNumber,String cardName,String serviceId);
        /**
         * The tag is returned in both upload callbacks, so the results of several card photo
         * uploads can be told apart.
         */
        void uploadCardPhoto(String tag, String photoPath);
        void submitCertify(String did,JSONObject frontCardJSON,JSONObject backCardJSON,JSONObject portraitJSON,String videoPath,String countryCode,String openType);
        void requestPopAdvertInfo();

    }
    public interface IView extends BaseContractView {

        void requestAgreementReadContentSuccess(JSONObject agreementText);
        void uploadCardPhotoSuccess(String tag,JSONObject body);
        void uploadCardPhotoFailed(String tag);
        void requestSMSCodeSuccess(JSONObject jsonObject);
        void submitCTPhoneCertifySuccess(JSONObject jsonObject);
        void takeVideoUploadSuccess(JSONObject jsonObject);
        /**
         * A successful card check carries no data.
         */
        void requestCheckCardInfoSuccess();
        void submitCertifySuccess(JSONObject jsonObject);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);

    }
}
