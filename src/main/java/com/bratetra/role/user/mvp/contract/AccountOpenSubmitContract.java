/*
 * Defines the presenter and view for submitting an account opening. It has two operations: a
 * signature image upload, and a large submit call that carries identity, permit, face, video,
 * location and product data.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;

public interface AccountOpenSubmitContract {

    public interface IPresenter {

        /**
         * The msisdn is not returned by uploadSignatureImageSuccess, so the callback alone cannot
         * tell several signature uploads apart.
         */
        void uploadSignatureImage(String msisdn, final String iccid, String signId, File imageFile);

        /**
         * Latitude and longitude arrive as strings. signId is an int here, although
         * uploadSignatureImage takes signId as a String.
         */
        void requestSubmit(String msisdn, String iccid, JSONObject idCardInfo, JSONObject permitInfo, JSONObject faceInfo, String contractPhone, JSONObject videoInfo, String videoPicName, int videoRecordId, String videoId, String uuid, String latitude, String longitude, String productCode,int signId);

    }

    public interface IView extends BaseContractView {

        void uploadSignatureImageSuccess(JSONObject jsonObject);

        /**
         * An upload failure carries no message, unlike initSubmitFailed, which receives one.
         */
        void uploadSignatureImageFailed();

        void initSubmitSuccess();

        void initSubmitFailed(String msg);

    }
}
