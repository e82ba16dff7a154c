/*
 * Declares a passport photo upload that takes a card type, the image File and an int template
 * type, and an order submission that takes JSON params. The upload callbacks hand the type string
 * back on success or failure, and the submission callback returns a JSON result.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;

public interface NPNPassportPhotoCertifyContract {

  interface IView extends BaseContractView {

    /**
     *  上传结果，成功
     */
    void passportPhotoUploadSuccess(String type, JSONObject resultData);

    /**
     * 上传结果，失败
     */
    void passportPhotoUploadFailed(String cardType);

    /**
     * 提交办理信息成功
     */
    void submitOrderInfoSuccess(JSONObject resultData);
  }

  interface IPresenter {

    /**
     * 上传护照照片
     */
    void passportPhotoUpload(String cardType, File cardFile, int templateType);

    /**
     * 提交办理信息
     */
    void submitOrderInfo(JSONObject params, int numTemplateType);
  }

}
