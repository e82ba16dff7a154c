package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

public interface ChangeUserContract {
    public interface IPresenter {
        /**
         * The two upload-status checks take the same arguments but report through separate Finish
         * callbacks, one for each picture.
         */
        void checkUploadPic1Status(JSONObject params,JSONObject jsonObject,JSONObject imgUrlObj);
        void checkUploadPic2Status(JSONObject params,JSONObject jsonObject,JSONObject imgUrlObj);
        void setStepView();
        void requestQualificationVerify(JSONObject params);
        void takeVideoUpload(String path,String idCard);
        void uploadImg(String tag,final File file);
        /**
         * lng and lat are passed as Strings, not numbers, and this contract fixes no format for
         * them.
         */
        void requestSubmit(JSONObject accountInfo,JSONObject addrInfo,JSONObject contactInfo,JSONObject userBankInfo,JSONObject photoListData,JSONObject pckObj,JSONObject cardListObj,String lng,String lat);
        /**
         * requestSms takes no phone number, while checkSmsCode does.
         */
        void requestSms();
        void checkSmsCode(String code,String phone);
        void requestCheckCanChange(String userName,String cardSn);
        void requestPopAdvertInfo();

    }

    public interface IView extends BaseContractView {
        void initStepView(List<String> stepTitles);
        void initUploadPic1StatusFinish();
        void initUploadPic2StatusFinish();
        void requestQualificationVerifySuccess(JSONObject jsonObject);
        void requestQualificationVerifyFailed();
        void takeVideoUploadSuccess(JSONObject jsonObject);
        /**
         * Only the video upload and the image upload carry a failure message. Qualification
         * failure carries none.
         */
        void takeVideoUploadFailed(String msg);
        void initUploadImgSuccess(String type,JSONObject jsonObject);
        void initUploadImgFailure(String msg);
        void initSubmitInfoSuccess();
        void initCheckSmsPass();
        void initSendSmsSuccess();
        /**
         * This is the only outcome declared for requestCheckCanChange, because no failure callback
         * exists for it.
         */
        void initCheckCanChangePass(JSONObject jsonResult);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);
    }
}
