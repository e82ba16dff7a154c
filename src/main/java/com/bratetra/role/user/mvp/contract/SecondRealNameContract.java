package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

public interface SecondRealNameContract {

  /**
   * Upload success echoes the image type so the view can tell which image finished. Video upload
   * reports its own JSONObject result.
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
    void initUploadImgFailure(String desc);

    /**
     * 初始化页面 - 开户验证成功
     */
    void initCheckUserSuccess();

    /**
     * 初始化页面 - 开户验证失败
     */
    void initCheckUserFailure();

    /**
     * 初始化页面 - 校验协议状态成功
     */
    void initCheckStatusSuccess(JSONObject resultData);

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

    void initUploadVideoSuccess(JSONObject resultData);

    void requestPopAdvertInfoSuccess(List<JSONObject> resultData);
  }

  /**
   * uploadImg takes only a desc and a File. requestSubmit takes id as an
   * int along with three uploaded image records. The status check is documented as five queries.
   */
  interface IPresenter {

    /**
     * 设置Active
     */
    void setStepView();

    /**
     * 上传图片
     */
    void uploadImg(String desc, File file);

    /**
     * 校验是非立即开户
     */
    void requestCheckUserInfo(String phonenum, JSONObject frontImgInfo);

    /**
     * 五次查询上传状态
     */
    void requestCheckStatus(String phonenum, boolean isReadChecked);

    /**
     * 判断上传图片是否完成,如果完成提交四要素和订单号
     */
    void checkUploadPicStatus(JSONObject frontImgInfo, JSONObject backImgInfo, JSONObject manImgInfo);

    /**
     * 上传四要素和所有图片地址等接口
     */
    void requestSubmit(String phonenum, JSONObject frontImgInfo, JSONObject backImgInfo, JSONObject manImgInfo, String callNum, JSONObject videoInfo, int id);

    /**
     * 合约协议内容
     */
    void requestAgreementReadContent();

    void uploadVideo(String phonenum, String base64);

    /**
     * 弹窗请求
     */
    void requestPopAdvertInfo();
  }
}
