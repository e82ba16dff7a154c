/*
 * Covers a change-of-user flow: step titles, SMS send and check, a can-change check with location,
 * qualification verification, image and video uploads, upload status checks, and a final submit of
 * phone, card and video info with location. The view has one callback per outcome. Failure
 * callbacks exist only for qualification, video upload and image upload.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

public interface ChangeUserContract {
    public interface IPresenter {
        /**
         * Each of the two status checks takes three JSONObjects and reports completion through its
         * own Finish callback, which carries no data.
         */
        void checkUploadPic1Status(JSONObject frontCardInfo,JSONObject backCardInfo,JSONObject handheldCardInfo);
        void checkUploadPic2Status(JSONObject zInfo,JSONObject fInfo,JSONObject vInfo);
        void setStepView();
        void requestQualificationVerify(JSONObject params);
        void takeVideoUpload(String videoPath,String phoneNumber);
        /**
         * The tag comes back as type in both image callbacks, so several uploads can be told
         * apart.
         */
        void uploadImg(String tag,final File file);
        /**
         * lat and lon are passed as Strings, not numbers, and this contract fixes no format for
         * them.
         */
        void requestSubmit(JSONObject phoneInfo,JSONObject frontCardInfo,JSONObject backCardInfo,JSONObject handheldCardInfo,JSONObject zInfo,JSONObject fInfo,JSONObject vInfo,String lat,String lon);
        void requestSms();
        void checkSmsCode(String username,String code);
        /**
         * Location is again given as lat and lon strings, as in requestSubmit.
         */
        void requestCheckCanChange(String lat,String lon);
        void requestPopAdvertInfo();

    }

    public interface IView extends BaseContractView {
        void initStepView(List<String> stepTitles);
        void initUploadPic1StatusFinish();
        void initUploadPic2StatusFinish();
        void requestQualificationVerifySuccess(JSONObject jsonObject);
        void requestQualificationVerifyFailed();
        void takeVideoUploadSuccess(JSONObject jsonObject);
        void takeVideoUploadFailed(String msg);
        void initUploadImgSuccess(String type,JSONObject jsonObject);
        void initUploadImgFailure(String type);
        void initSubmitInfoSuccess();
        void initCheckSmsPass();
        void initSendSmsSuccess();
        void initCheckCanChangePass(JSONObject jsonResult);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);
    }
}
