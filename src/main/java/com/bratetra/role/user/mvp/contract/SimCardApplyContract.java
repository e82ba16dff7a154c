package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

public interface SimCardApplyContract {

  /**
   * Pay result callbacks cover doing, success, and failure with a message. checkPayResultTimer is
   * separate, and initResetVideo is documented as resetting the page video.
   */
  interface IView extends BaseContractView {

    /**
     * 设置Active
     */
    void initStepView(List<String> stepList);

    /**
     * 订单影像统计
     */
    void initCheckInfoPass(JSONObject resultData);

    /**
     * 上传图片成功
     */
    void initUploadImgSuccess(String type, JSONObject resultData);

    /**
     * 上传图片失败
     */
    void initUploadImgFailure(String type);

    /**
     * 上传图片状态结束
     */
    void initUploadPicStatusFinish();

    /**
     * 上传录像成功
     */
    void initUploadVideo(JSONObject resultData);

    /**
     * 提交成功
     */
    void initSubmitSuccess(JSONObject resultData);

    /**
     * 请求支付验签成功
     */
    void initPaySignSuccess(JSONObject resultData);

    /**
     * 重置页面视频
     */
    void initResetVideo();

    /**
     * 界面填充物流信息
     */
    void initLogisticsView(List<JSONObject> list);

    /**
     * 物流信息校验通过
     */
    void initCheckLogisticsInfoPass();

    /**
     * 支付结果查询中
     */
    void initCheckPayResultDoing();

    void initCheckPayResultSuccess();

    void initCheckPayResultFailure(String errorMsg);

    void checkPayResultTimer();

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  /**
   * requestSubmit takes certiInfo, cardInfo and three uploaded image records (unionFront, unionBack
   * and personFront) plus videoPath.
   * setLogisticsList takes no input, so the presenter builds the list itself and the view receives
   * it through initLogisticsView.
   */
  interface IPresenter {

    /**
     * 设置Step
     */
    void setStepView();

    /**
     * 检测是否可以购买sim卡
     */
    void requestCheckInfo(String certiCode);

    /**
     * 上传图片
     */
    void uploadImg(String picType, File file);

    /**
     * 上传录像视频
     */
    void uploadVideo(String callPhone, String videoBase64);

    /**
     * 判断上传图片是否完成,如果完成提交四要素和订单号
     */
    void checkUploadPicStatus(JSONObject unionFront, JSONObject unionBack, JSONObject personFront);

    /**
     * 提交sim卡信息
     */
    void requestSubmit(JSONObject certiInfo, JSONObject cardInfo,
        JSONObject unionFront, JSONObject unionBack, JSONObject personFront, String videoPath);

    /**
     * 请求支付
     */
    void requestPaySign(String phone, String orderId);

    /**
     * 检查支付结果
     */
    void requestCheckPayResult(String phone, String orderId);

    /**
     * 校验视频录制
     */
    void requestCheckVideo();

    /**
     * 设置物流信息列表
     */
    void setLogisticsList();

    /**
     * 校验物流信息
     */
    void checkLogisticsInfo(JSONObject logisticsInfo);

    /**
     * 请求广告图接口
     */
    void requestPopAdvertInfo();

  }
}
