/*
 * Drives a multi-step SIM card reissue: identity check, delivery details, video upload, document
 * photos, order submission, payment signing and payment-result polling. Local checks toast the
 * first problem and return; when they pass, they call a matching init method on the view so it can
 * advance. Network steps show a loading indicator, post JSON through requestPost or uploadFile,
 * and pass the response data to the view. Results gathered along the way are held by the view and
 * handed back into requestSubmit, including photo results, delivery info and the video path.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.SimCardApplyContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SimCardApplyPresenter extends BasePresenter<SimCardApplyContract.IView> implements SimCardApplyContract.IPresenter {

    @Override
    public void setStepView() {
        // Titles are in flow order, five steps in all, from identity check to payment.
        List<String> titles=new ArrayList<>();
        titles.add("身份校验");
        titles.add("信息填写");
        titles.add("视频上传");
        titles.add("证件上传");
        titles.add("支付订单");
        getView().initStepView(titles);
    }

    @Override
    public void requestCheckInfo(String certiCode) {
        // The ID must be exactly 18 characters; for example, 17 characters toasts and sends
        // nothing. The value is sent under the key psptId.
        if(StringUtil.isEmpty(certiCode) || certiCode.length()!=18){
            getView().showToast("请输入有效的证件号");
            return;
        }

        getView().showLoading(false,"信息校验中...");
        JSONObject checkJson = new JSONObject();
        checkJson.put("psptId",certiCode);
        requestPost("wechatSmall/v1//simCardCheck", getView().getContexts(), checkJson, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                // The response's data object carries a further nested "data" object, and only that
                // inner object reaches the view.
                getView().initCheckInfoPass(result.getData().getJSONObject("data"));
            }

        });
    }

    @Override
    public void setLogisticsList() {
        // These are two fixed delivery options. name is the label shown with its price, and value
        // is the bare company name.
        List<JSONObject> logisticsList = new ArrayList<>();
        JSONObject jsonObject1 = new JSONObject();
        jsonObject1.put("name","圆通(10元)");
        jsonObject1.put("value","圆通");
        JSONObject jsonObject2 = new JSONObject();
        jsonObject2.put("name","顺丰(28元)");
        jsonObject2.put("value","顺丰");
        logisticsList.add(jsonObject1);
        logisticsList.add(jsonObject2);
        getView().initLogisticsView(logisticsList);
    }

    /**
     * Fields are checked in a fixed order, and only the first missing or invalid one is toasted.
     * logisticsInfo itself must not be null, since getString is called on it directly.
     */
    @Override
    public void checkLogisticsInfo(JSONObject logisticsInfo) {
        if(StringUtil.isEmpty(logisticsInfo.getString("consigneeName"))){
            getView().showToast("请输入收货人姓名");
            return;
        }
        // The phone must be exactly 11 characters; for example, a 10-digit number is rejected.
        if(StringUtil.isEmpty(logisticsInfo.getString("contractPhone"))
                || logisticsInfo.getString("contractPhone").length()!=11){
            getView().showToast("请输入有效的联系号码");
            return;
        }
        // All three region parts are required, and any single empty one gives the same toast.
        if(StringUtil.isEmpty(logisticsInfo.getString("provinceName"))
                || StringUtil.isEmpty(logisticsInfo.getString("cityName"))
                || StringUtil.isEmpty(logisticsInfo.getString("areaName"))){
            getView().showToast("请选择收货地区(省/市/区(县))");
            return;
        }
        if(StringUtil.isEmpty(logisticsInfo.getString("addressDetail"))){
            getView().showToast("请输入收货具体地址");
            return;
        }
        if(StringUtil.isEmpty(logisticsInfo.getString("wlCompany"))){
            getView().showToast("请选择物流公司");
            return;
        }
        if(StringUtil.isEmpty(logisticsInfo.getString("acceptReason"))){
            getView().showToast("请输入补卡原因");
            return;
        }
        getView().initCheckLogisticsInfoPass();
    }

    @Override
    public void uploadVideo(String callPhone, String videoBase64) {
        // The video is checked before the phone number. callPhone must be non-null because equals
        // is called on it, and only the exact empty string is rejected.
        if(StringUtil.isEmpty(videoBase64)){
            getView().showToast("请先进行视频拍摄");
            return;
        }
        if(callPhone.equals("")){
            getView().showToast("联系人电话不能为空");
            return;
        }
        getView().showLoading(false,"视频上传中...");
        // The video travels as a base64 string inside the JSON body, not as a multipart file.
        JSONObject uploadJson = new JSONObject();
        uploadJson.put("base64",videoBase64);
        uploadJson.put("phonenum",callPhone);

        requestPost("wechatSmall/v1//simCardVideoUp", getView().getContexts(), uploadJson, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                getView().initUploadVideo(result.getData());
            }

        });
    }

    @Override
    public void checkUploadPicStatus(JSONObject unionFront, JSONObject unionBack, JSONObject personFront) {
        // A null result means that photo has not been uploaded successfully. The three slots are
        // checked front, back, then person photo.
        if(null==unionFront){
            getView().showToast("请上传证件正面照");
            return;
        }
        if(null==unionBack){
            getView().showToast("请上传证件反面照");
            return;
        }
        if(null==personFront){
            getView().showToast("请上传本人上半身正面照");
            return;
        }
        getView().initUploadPicStatusFinish();
    }


    @Override
    public void requestCheckVideo() {

    }

    /**
     * Returns false, hides the loading and toasts when the value is null or empty. Any non-empty
     * value counts as having a video.
     */
    public boolean haveVideo(String isHaveVideo){
        if(StringUtil.isEmpty(isHaveVideo)){
            getView().hideLoading();
            getView().showToast("请先进行视频拍摄");
            return false;
        }
        return true;
    }

    public void exitLoading(){
        getView().hideLoading();
    }

    public void resetVideo() {
        getView().initResetVideo();
    }

    @Override
    public void uploadImg(String picType, File file) {
        // The picture is sent as a JPEG multipart field "photo", with picType as the desc
        // parameter. picType is passed back to the view on success and on failure so it knows
        // which slot the result belongs to.
        getView().showLoading(false,"照片上传中...");
        String url = "https://api.example/wechatSmall/v1//no/secondRealImageAnalyze";
        Map<String,String> params = new HashMap<>();
        params.put("desc",picType);
        uploadFile(url, params, "photo", file, "image/jpg", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse userResponse) {
                getView().hideLoading();
                RespBody respBody = userResponse.getResult();
                if(respBody.getCode() == UserApiContants.SUCCESS_CODE){
                    getView().initUploadImgSuccess(picType,(JSONObject) respBody.getData());
                }else{
                    // As in other uploads, a non-empty errorMsg in data replaces the server msg in
                    // the toast.
                    String errorTitle = respBody.getMsg();
                    if (respBody.getData()!=null){
                        JSONObject jsonObject1= (JSONObject) respBody.getData();
                        if(jsonObject1.containsKey("errorMsg") && !StringUtil.isEmpty(jsonObject1.getString("errorMsg"))){
                            errorTitle = jsonObject1.getString("errorMsg");
                        }
                    }
                    getView().showToast(errorTitle);
                    getView().initUploadImgFailure(picType);
                }
            }

            @Override
            public void requestFailure(String s) {
                getView().hideLoading();
                getView().showToast(s);
                getView().initUploadImgFailure(picType);
            }

            @Override
            public void exception(String s) {
                getView().hideLoading();
                getView().showToast(s);
                getView().initUploadImgFailure(picType);
            }

            @Override
            public Class resultClass() {
                return UserResponse.class;
            }
        });
    }

    @Override
    public void requestSubmit(JSONObject certiInfo, JSONObject cardInfo, JSONObject unionFront, JSONObject unionBack,JSONObject personFront,String videoPath) {
        // Only cardInfo and the three photos are checked here. certiInfo and videoPath must still
        // be non-null, because both are read directly below.
        if(null == cardInfo){
            getView().showToast("请输入完善物流信息");
            return;
        }
        if(null == unionFront){
            getView().showToast("请先上传证件照正面");
            return;
        }
        if(null == unionBack){
            getView().showToast("请先上传证件照反面");
            return;
        }
        if(null == personFront){
            getView().showToast("请先上传本人上半身正面照");
            return;
        }

        getView().showLoading(false,"信息提交中...");
        JSONObject submitJson = new JSONObject();
        submitJson.put("psptId",certiInfo.getString("psptId"));
        submitJson.put("postPerson",certiInfo.getString("postPerson"));
        submitJson.put("acceptReason",cardInfo.getString("acceptReason"));
        // localNet gets only the province name.
        submitJson.put("localNet",cardInfo.getString("provinceName"));
        // Province, city and area are joined with no separator, then a comma, then the street
        // detail. For example, "A", "B", "C" and "D" give "ABC,D".
        submitJson.put("wlArea",new StringBuffer().append(cardInfo.getString("provinceName")).append(cardInfo.getString("cityName")).append(cardInfo.getString("areaName")).append(",").append(cardInfo.getString("addressDetail")).toString());
        submitJson.put("wlCompany",cardInfo.getString("wlCompany"));
        // Each picture field takes the imagePath from that slot's upload response.
        submitJson.put("picNameZ",unionFront.getString("imagePath"));
        submitJson.put("picNameF",unionBack.getString("imagePath"));
        submitJson.put("picNameT",personFront.getString("imagePath"));
        submitJson.put("consigneeName",cardInfo.getString("consigneeName"));
        submitJson.put("phonenum",cardInfo.getString("contractPhone"));
        // An empty videoPath leaves the key out of the request instead of sending an empty value.
        if(!videoPath.equals("")){
            submitJson.put("videoPath",videoPath);
        }
        submitJson.put("callPhone",cardInfo.getString("callPhone"));

        requestPost("wechatSmall/v1//simCardForOrder", getView().getContexts(), submitJson, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                getView().initSubmitSuccess(result.getData());
            }
        });
    }

    /**
     * No local checks are made. The returned data is handed to the view for the payment step, and
     * the loading is cleared in afterFirstExecute.
     */
    @Override
    public void requestPaySign(String phone, String orderId) {
        getView().showLoading(false,"信息加载中...");

        JSONObject orderJson = new JSONObject();
        orderJson.put("phonenum",phone);
        orderJson.put("orderCode",orderId);

        requestPost("wechatSmall/v1//simCardPaySign", getView().getContexts(), orderJson, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                getView().initPaySignSuccess(result.getData());
            }
        });
    }


    @Override
    public void requestCheckPayResult(String phone, String orderId) {
        // The loading is shown only if not already showing, so repeated polls do not stack
        // indicators.
        if(!getView().isLoading()){
            getView().showLoading(false,"校验支付结果...");
        }

        JSONObject orderJson = new JSONObject();
        orderJson.put("phonenum",phone);
        orderJson.put("orderCode",orderId);
        requestPost("wechatSmall/v1//simCardPayResult", getView().getContexts(), orderJson, new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void doSuccess(Context ctx, RespBody<JSONObject> result) {
                super.doSuccess(ctx, result);
                // payStatus 1 means still in progress: the loading stays open and the view is told
                // to keep waiting. 2 hides the loading and reports success, and any other value
                // reports failure with the server msg. payStatus must be present, because the
                // Integer is unboxed for the comparison.
                if(result.getData().getInteger("payStatus") == 1){
                    getView().initCheckPayResultDoing();
                }else{
                    getView().hideLoading();
                    if(result.getData().getInteger("payStatus") == 2){
                        getView().initCheckPayResultSuccess();
                    }else{
                        getView().initCheckPayResultFailure(result.getMsg());
                    }
                }
            }
        });
    }

    /**
     * This is the same advert request as elsewhere, with this screen's own location code.
     */
    @Override
    public void requestPopAdvertInfo() {
        JSONObject active = new JSONObject();
        active.put("locationCode","USER_REAPPLY_CARD_HOME_ADVERT");
        active.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), active, new UserBaseNetworkCallBack<List<JSONObject>>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context ctx, RespBody<List<JSONObject>> result) {
                super.doSuccess(ctx, result);
                getView().requestPopAdvertInfoSuccess(result.getData());
            }
        });
    }
}
