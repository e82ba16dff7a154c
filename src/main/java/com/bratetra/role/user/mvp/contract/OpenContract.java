/*
 * Declares an account-opening flow. The presenter sets up steps, uploads images by type, checks a
 * number and ICCID, checks agreement status and reads or records the agreement. It then submits
 * identity, picture, video and location data in one call.
 */
package com.bratetra.role.user.mvp.contract;

import android.text.Spanned;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

public interface OpenContract {

  /**
   * The type string given to uploadImg comes back in initUploadImgSuccess and
   * initUploadImgFailure, so each result can be matched to its image. Only the upload, open-number
   * check and submission have failure callbacks.
   */
  interface IView extends BaseContractView {

    /**
     * 初始化页面 - 设置StepView
     */
    void initStepView(List<String> stepList);

    /**
     * 初始化页面 - 上传图片成功
     */
    void initUploadImgSuccess(String type, JSONObject jsonObject);

    /**
     * 初始化页面 - 上传图片失败
     */
    void initUploadImgFailure(String type);

    /**
     * 初始化页面 - 开户验证成功
     */
    void initCheckOpenNumSuccess();

    /**
     * 初始化页面 - 开户验证失败
     */
    void initCheckOpenNumFailure();

    /**
     * 初始化页面 - 校验协议状态成功
     */
    void initCheckStatusSuccess(Spanned spanned, JSONObject resultData);

    /**
     * 初始化页面 - 上传图片状态结束
     */
    void initUploadPicStatusFinish();

    /**
     * 初始化页面 - 最终结果返回成功
     */
    void initSubmitSuccess();

    /**
     * 初始化页面 - 最终结果返回失败
     */
    void initSubmitFailed(String message);

    /**
     * 合约协议内容读取完毕
     */
    void requestAgreementReadContentSuccess(JSONObject resultData);

    /**
     * 录屏上传完成
     */
    void agreementVideoUploadSuccess(JSONObject resultData);
  }

  /**
   * requestSubmit takes the same three JSON objects as checkUploadPicStatus, plus a video JSON
   * object and further values. videoRecordId is passed as an int, and lat and lng as strings.
   */
  interface IPresenter {

    /**
     * 设置Active
     */
    void setStepView();

    /**
     * 上传图片
     */
    void uploadImg(String picName, String type, File updateFile);

    /**
     * 校验是非立即开户
     */
    void requestCheckOpenNum(String iphoneNum, String iccid, String credentialCode, String userName, String openPackages);

    /**
     * 五次查询上传状态
     */
    void requestCheckStatus(String iphoneNum, String iccid, boolean isCheck);

    /**
     * 判断上传图片是否完成,如果完成提交四要素和订单号
     */
    void checkUploadPicStatus(JSONObject identityJson, JSONObject pictureJson, JSONObject iccidPromptJson);

    /**
     * 上传四要素和所有图片地址等接口
     */
    void requestSubmit(String iphoneNum, String iccid, JSONObject identityJson, JSONObject pictureJson, JSONObject iccidPromptJson, String contractPhone,
        JSONObject videoJson, String fymVId, int videoRecordId, String bodyCheckId, String posNo, String lat, String lng, String productCode);

    /**
     * 合约协议内容
     */
    void requestAgreementReadContent();

    /**
     * 合约协议内容录屏
     */
    void agreementVideoUpload(String base64Video, String iphoneNum);
  }
}
