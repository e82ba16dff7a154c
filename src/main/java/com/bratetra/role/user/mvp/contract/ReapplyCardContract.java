/*
 * Declares a card reissue flow. The presenter checks the reissue type and eligible orders, uploads
 * photos and a video tied to an idCard string, and fetches a JSONArray list and payment data.
 * There are two submissions: orderSubmit takes three image records, a video URL and order info,
 * while submitRecoveryApplication takes only a JSON map.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

public interface ReapplyCardContract {

  interface IView extends BaseContractView {

    /**
     * Result of requestReapplyCardStatus.
     */
    void requestReapplyCardStatusSuccess(JSONObject resultData);

    /**
     * 请求可补卡订单成功
     */
    void requestReapplyCardOrderSuccess(JSONObject resultData);

    /**
     * Result of requestPopAdvertInfo.
     */
    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);

    /**
     * 上传图片成功
     */
    void imageUploadSuccess(String type, JSONObject resultData);

    /**
     * 上传图片失败
     */
    void imageUploadFailed(String errorMsg);

    /**
     * Result of agreementVideoUpload, which takes idCard and a newVideoFile string rather than a
     * File.
     */
    void agreementVideoUploadSuccess(JSONObject resultData);

    /**
     * 查询ssq列表
     */
    void requestSSQListSuccess(JSONArray ssqList);

    /**
     * 查询支付验签信息
     */
    void requestOrderPaySignInfoSuccess(JSONObject resultData);

    /**
     * 查询支付结果
     */
    void requestOrderPayResultSuccess(JSONObject resultData, String orderId);

    /**
     * 提交信息
     */
    void orderSubmitSuccess(JSONObject resultData);

    /**
     * Result of submitRecoveryApplication, separate from orderSubmitSuccess.
     */
    void submitRecoveryApplicationSuccess(JSONObject resultData);
  }

  interface IPresenter {

    /**
     * 查询可补卡订单
     */
    void requestReapplyCardOrder(JSONObject paramMap);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

    /**
     * 上传照片接口
     */
    void imageUpload(String type, File imageFile, String idCard);

    /**
     * 录像上传
     */
    void agreementVideoUpload(String idCard, String newVideoFile);

    /**
     * 查询ssq列表
     */
    void requestSSQList();

    /**
     * 查询支付验签结果
     */
    void requestOrderPaySignInfo(JSONObject paramMap);

    /**
     * 查询支付结果
     */
    void requestOrderPayResult(JSONObject paramMap, String orderId);

    /**
     * 补卡提交
     */
    void orderSubmit(JSONObject paramMap, JSONObject upImg1, JSONObject upImg2, JSONObject upImg3, String videoUrl,
        JSONObject orderIdInfo);

    /**
     * 提交补卡信息
     */
    void submitRecoveryApplication(JSONObject paramMap);

    /**
     * 请求补换卡类型
     */
    void requestReapplyCardStatus(JSONObject paramMap);
  }
}
