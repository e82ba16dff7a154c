/*
 * Drives the call-transfer certification screens. Each method checks its own inputs, shows a
 * loading message, sends a request through a BasePresenter helper and hands the server's data to a
 * matching view callback. Most requests post a JSON body with requestPost. The card photo is sent
 * as a multipart file with uploadFile, and its listener handles success, failure and exceptions
 * itself. Failed validation shows a toast and returns before any request is sent. The presenter
 * keeps no fields, so submitCertify relies on the view to pass back the card, portrait, video and
 * phone values it gathered earlier.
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
import com.bratetra.role.user.mvp.contract.CallTransferContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every method, and every callback inside it, fetches the view through getView() at the moment it
 * runs instead of holding a reference.
 */
public class CallTransferPresenter extends BasePresenter<CallTransferContract.IView> implements CallTransferContract.IPresenter {






    @Override
    public void requestSMSCode(String phoneNum, String serviceId) {
        // Only null, empty and length are checked, so any 11-character string passes. A 10-digit
        // number stops here with a toast, and nothing is sent.
        if(StringUtil.isEmpty(phoneNum) || phoneNum.length()!=11){
            this.getView().showToast("请输入有效的手机号码");
            return;
        }

        this.getView().showLoading(false,"请求中...");

        JSONObject sendJSON = new JSONObject();
        sendJSON.put("phonenum",phoneNum);
        // serviceId is not validated and travels under the key openType, the same key the other
        // requests here use for their service argument.
        sendJSON.put("openType",serviceId);
        this.requestPost("wechatSmall/v1//callTurn/sendSms",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                JSONObject jsData = userBaseResponse.getData();
                getView().requestSMSCodeSuccess(jsData);
            }
        });


    }



    @Override
    public void submitCTPhoneCertify(String did, String SMSCode, String serviceId) {
        // The phone number arrives as did but follows the same 11-character rule as
        // requestSMSCode.
        if(StringUtil.isEmpty(did) || did.length()!=11){
            this.getView().showToast("请输入有效的手机号码");
            return;
        }
        // A null or empty SMS code stops here, so the check request is only sent with both values
        // present.
        if(StringUtil.isEmpty(SMSCode)||SMSCode.length()==0) {
            this.getView().showToast("请输入短信验证码");
            return;
        }
        this.getView().showLoading(false,"验证中...");

        JSONObject sendJSON = new JSONObject();
        sendJSON.put("phonenum",did);
        sendJSON.put("smsCode",SMSCode);
        sendJSON.put("openType",serviceId);
        this.requestPost("wechatSmall/v1//callTurn/checkSmsCode",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                // The whole data object, not a bare number, is wrapped under the key DID. The view
                // therefore receives {"DID": {...}} rather than the server's object directly.
                JSONObject did = userBaseResponse.getData();
                JSONObject sendData = new JSONObject();
                sendData.put("DID",did);
                getView().submitCTPhoneCertifySuccess(sendData);
            }
        });


    }




    /**
     * Sends the photo as a multipart part named "photo" with content type image/jpg, and the type
     * string as the form field "desc". No input is checked first. Every listener path hides the
     * loading dialog, and each non-success path ends with uploadCardPhotoFailed(type), so the view
     * learns which photo failed.
     */
    @Override
    public void uploadCardPhoto(String type, String photoPath) {
        this.getView().showLoading(false,"照片上传中...");

        // An absolute URL, whereas every requestPost call in this file passes a relative path.
        String url = "https://api.example/wechatSmall/v1//no/callTurn/secondRealImageAnalyze";


        Map<String,String> fields = new HashMap<>();
        fields.put("desc",type);



        this.uploadFile(url, fields, "photo", new File(photoPath), "image/jpg", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse result) {
                getView().hideLoading();
                RespBody respBody = result.getResult();
                // Success requires the body's code to equal UserApiContants.SUCCESS_CODE. A parsed
                // response with any other code is reported as a failure here.
                if(respBody.getCode()==UserApiContants.SUCCESS_CODE){
                    // RespBody is used raw, so the data is cast to a fastjson JSONObject before it
                    // reaches the view.
                    JSONObject jsonData = (JSONObject)respBody.getData();
                    getView().uploadCardPhotoSuccess(type,jsonData);
                }else{
                    // The toast text starts as msg and is replaced by data.errorMsg only when that
                    // key exists and is non-empty. For example, msg "fail" with data
                    // {"errorMsg":"blurry"} shows "blurry", but data {"errorMsg":""} keeps "fail".
                    String errMsg = respBody.getMsg();
                    if(null!=respBody.getData()){
                        JSONObject jsonData = (JSONObject)respBody.getData();
                        if(jsonData.containsKey("errorMsg")&&!StringUtil.isEmpty(jsonData.getString("errorMsg"))){
                            errMsg = jsonData.getString("errorMsg");
                        }
                    }
                    getView().showToast(errMsg);
                    getView().uploadCardPhotoFailed(type);
                }

            }

            @Override
            public void requestFailure(String resultJsonData) {
                getView().hideLoading();
                getView().showToast(resultJsonData);
                getView().uploadCardPhotoFailed(type);
            }

            @Override
            public void exception(String errorMsg) {
                getView().hideLoading();
                getView().showToast(errorMsg);
                getView().uploadCardPhotoFailed(type);
            }

            @Override
            public Class resultClass() {
                return UserResponse.class;
            }
        });

    }



    @Override
    public void requestCheckCardInfo(String cardMobile, String cardNumber, String cardName, String serviceId) {
        // None of the four card values is checked before sending. The ID number goes under psptId
        // and the name under custName.
        this.getView().showLoading(false,"信息校验中...");

        JSONObject sendJSON = new JSONObject();
        sendJSON.put("phonenum",cardMobile);
        sendJSON.put("psptId",cardNumber);
        sendJSON.put("custName",cardName);
        sendJSON.put("openType",serviceId);
        this.requestPost("wechatSmall/v1//no/secondRealUserInfoCheck",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                // Only the outcome matters here; the response data is not forwarded to the view.
                getView().requestCheckCardInfoSuccess();
            }
        });

    }




    @Override
    public void requestAgreementReadContent() {
        this.getView().showLoading(false,"请求中...");

        JSONObject sendJSON = new JSONObject();
        // Requests one dictionary entry selected by a fixed code, which the view receives as the
        // agreement text.
        sendJSON.put("codes","READ_INVOLVED_FRAUD_VIDEO_TEXT");
        this.requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);

                getView().requestAgreementReadContentSuccess(userBaseResponse.getData());
            }
        });
    }


    @Override
    public void takeVideoUpload(String videoBase64) {
        // Null or empty base64 text means no video was taken, so nothing is sent.
        if(StringUtil.isEmpty(videoBase64)){
            this.getView().showToast("请先进行视频拍摄");
            return;
        }



        this.getView().showLoading(false,"视频上传中...");
        JSONObject sendJSON = new JSONObject();
        // The whole video travels inline as base64 text, so the body is about four thirds the size
        // of the raw video bytes.
        sendJSON.put("base64",videoBase64);
        this.requestPost("wechatSmall/v1//no/callTurn/videoUp",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                getView().takeVideoUploadSuccess(userBaseResponse.getData());
            }
        });

    }

    @Override
    public void submitCertify(String did, JSONObject frontCardJSON, JSONObject backCardJSON,JSONObject portraitJSON, String videoPath,String countryCode,String openType) {
        // The checks run front, back, portrait, so only the first missing object is reported. did,
        // videoPath, countryCode and openType are sent without checks.
        if(null==frontCardJSON){
            this.getView().showToast("请先上传证件照正面");
            return;
        }
        if(null==backCardJSON){
            this.getView().showToast("请先上传证件照反面");
            return;
        }

        if(null==portraitJSON){
            this.getView().showToast("请先上传本人上半身正面照");
            return;
        }


        this.getView().showLoading(false,"提交中...");


        JSONObject sendJSON = new JSONObject();





        // Personal details come from the front-card JSON, validity dates and issuing authority
        // from the back, and each image path from its own object. Note that the source key IDCard
        // is sent as idCard.
        sendJSON.put("birthday",frontCardJSON.getString("birthday"));  //出生日期
        sendJSON.put("address",frontCardJSON.getString("address")); // 住址
        sendJSON.put("idCard",frontCardJSON.getString("IDCard"));  //证件号码
        sendJSON.put("nation",frontCardJSON.getString("nation")); // 民族
        sendJSON.put("zimagePath",frontCardJSON.getString("imagePath")); //身份证正面图片人脸照
        sendJSON.put("fimagePath",backCardJSON.getString("imagePath")); //身份证反面图片
        sendJSON.put("timagePath",portraitJSON.getString("imagePath")); //本人上半身正面照


        sendJSON.put("sex",frontCardJSON.getString("sex")); //   性别
        sendJSON.put("name",frontCardJSON.getString("name")); //   姓名
        sendJSON.put("penStartTime",backCardJSON.getString("penStartTime")); //证件有效期开始时间
        sendJSON.put("penEndTime",backCardJSON.getString("penEndTime")); //证件有效期结束时间
        sendJSON.put("penOrg",backCardJSON.getString("penOrg")); //签发机关



        // The country code is sent under the key state.
        sendJSON.put("state",countryCode);


        // The phone number goes under dId here, while the SMS requests send it as phonenum.
        sendJSON.put("dId",did);  //电话号码
        sendJSON.put("videoPath",videoPath);
        sendJSON.put("openType",openType);

        this.requestPost("wechatSmall/v1//no/callTurn/submitCallTurn",getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                getView().submitCertifySuccess(userBaseResponse.getData());
            }


        });



    }





    /**
     * Unlike the other requests, this one shows no loading dialog, and its data is typed as a list
     * of JSON objects. The location code and showPlatform value are fixed.
     */
    @Override
    public void requestPopAdvertInfo() {
        JSONObject sendJSON = new JSONObject();
        sendJSON.put("locationCode","USER_CALL_TRANSFER_HOME_ADVERT");
        sendJSON.put("showPlatform", 6);
        this.requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), sendJSON, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                getView().requestPopAdvertInfoSuccess(userBaseResponse.getData());
            }
        });

    }
}
