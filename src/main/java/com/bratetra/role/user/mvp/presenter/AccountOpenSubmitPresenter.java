/*
 * Sends an account-opening order in two calls. uploadSignatureImage sends a PNG signature as a
 * multipart upload with msisdn, iccid and signId fields. requestSubmit checks the inputs, flattens
 * the ID, face and video JSON into one parameter object and posts it. Both report to the view
 * through success or failure callbacks. The upload shows the loading message; requestSubmit shows
 * none of its own but hides it in afterFirstExecute. On both failure paths, the server message is
 * replaced by data.errorMsg when that value is non-empty.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.AccountOpenSubmitContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class AccountOpenSubmitPresenter extends BasePresenter<AccountOpenSubmitContract.IView> implements AccountOpenSubmitContract.IPresenter{

    @Override
    public void uploadSignatureImage(String msisdn, String iccid, String signId, File imageFile) {
        getView().showLoading(false,"提交中...");
        String filePart = "T";
        Map<String, String> paramMap=new HashMap<>();
        paramMap.put("msisdn",msisdn);
        paramMap.put("desc",filePart);
        paramMap.put("iccid",iccid);
        // signId is sent under the key cardno, not signId, and as a String here but as an int in
        // requestSubmit.
        paramMap.put("cardno",signId);
        // uploadFile takes a full URL, while the requestPost calls in this document take a
        // relative route.
        String url = "https://api.example/wechatSmall/v1//no/active/signUpload";
        // The image goes in the form field photo with the type image/png.
        uploadFile(url, paramMap, "photo", imageFile,
                "image/png", new UploadFileListener<UserResponse>() {
                    @Override
                    public void requestSuccess(UserResponse response) {
                        RespBody result = response.getResult();
                        // The loading stays up only while requestSubmit follows, which hides it.
                        if(result.getCode()!=UserApiContants.SUCCESS_CODE||result.getData()==null){
                            getView().hideLoading();
                        }
                        // Case trace: success code with data keeps the loading up and passes the
                        // data on. Success code with null data hides the loading and passes null.
                        // Any other code hides the loading, shows a toast and calls the failure
                        // callback.
                        if(result.getCode()==UserApiContants.SUCCESS_CODE){
                            JSONObject jsonObject=(JSONObject) result.getData();
                            getView().uploadSignatureImageSuccess(jsonObject);
                        }else{
                            // The error text starts as the server message and is replaced only by
                            // a non-empty data.errorMsg. For example, msg "fail" with data
                            // {"errorMsg":""} gives "fail".
                            String errorMsg="";
                            errorMsg=result.getMsg();
                            if (result.getData() != null){
                                JSONObject data= (JSONObject) result.getData();
                                if (data.containsKey("errorMsg") && !StringUtil.isEmpty(data.getString("errorMsg"))){
                                    errorMsg=data.getString("errorMsg");
                                }
                            }
                            getView().showToast(errorMsg);
                            getView().uploadSignatureImageFailed();
                        }
                    }

                    @Override
                    public void requestFailure(String errMsg) {
                        // requestFailure and exception both take the same three steps as a bad
                        // result code: hide the loading, show the toast, then call the failure
                        // callback.
                        getView().hideLoading();
                        getView().showToast(errMsg);
                        getView().uploadSignatureImageFailed();
                    }

                    @Override
                    public void exception(String exceptionMsg) {
                        getView().hideLoading();
                        getView().showToast(exceptionMsg);
                        getView().uploadSignatureImageFailed();
                    }

                    @Override
                    public Class resultClass() {
                        return UserResponse.class;
                    }
                });
    }



    @Override
    public void requestSubmit(String msisdn, String iccid, JSONObject idCardInfo, JSONObject permitInfo, JSONObject faceInfo, String contractPhone, JSONObject videoInfo, String videoPicName, int videoRecordId, String videoId, String uuid, String latitude, String longitude, String productCode, int signId) {
        // Checks run in order, and the first that fails shows a toast and returns without sending
        // anything. msisdn must be exactly 11 characters, so a 10-character value is rejected.
        if(StringUtil.isEmpty(msisdn)||msisdn.length()!=11){
            getView().showToast("请输入有效的民生号码");
            return;
        }
        // iccid must be exactly 19 characters.
        if(StringUtil.isEmpty(iccid)||iccid.length()!=19){
            getView().showToast("请输入有效的ICCID");
            return;
        }
        // Only null or "" is rejected here; a string of spaces passes.
        if(productCode==null||productCode.equals("")){
            getView().showToast("开户套餐不能为空");
            return;
        }
        // The front ID, the back ID and the face photo are checked in that order, so only the
        // first missing one is reported.
        if(idCardInfo==null){
            getView().showToast("请先上传证件照正面");
            return;
        }
        if(permitInfo==null){
            getView().showToast("请先上传证件照反面");
            return;
        }
        if(faceInfo==null){
            getView().showToast("请先上传个人免冠照");
            return;
        }
        JSONObject jsonParam=new JSONObject();
        jsonParam.put("msisdn",msisdn);
        jsonParam.put("iccid",iccid);
        jsonParam.put("productCode",productCode);
        // fastjson getString returns null for an absent key, so a missing field in idCardInfo or
        // permitInfo puts a null value into jsonParam.
        jsonParam.put("psptId",idCardInfo.getString("IDCard"));
        jsonParam.put("custName",idCardInfo.getString("name"));
        jsonParam.put("nation",idCardInfo.getString("nation"));
        jsonParam.put("sex",idCardInfo.getString("sex"));
        jsonParam.put("penOrg",permitInfo.getString("penOrg"));
        jsonParam.put("penStartTime",permitInfo.getString("penStartTime"));
        jsonParam.put("penEndTime",permitInfo.getString("penEndTime"));
        jsonParam.put("psptAddr",idCardInfo.getString("address"));
        jsonParam.put("birthday",idCardInfo.getString("birthday"));
        jsonParam.put("picNameZ",idCardInfo.getString("imagePath"));
        jsonParam.put("picNameF",permitInfo.getString("imagePath"));
        jsonParam.put("picNameT",faceInfo.getString("imagePath"));
        // contractPhone falls back to msisdn when it is null or "". For example, contractPhone ""
        // sends msisdn twice.
        jsonParam.put("contractPhone",contractPhone==null||contractPhone.equals("")?msisdn:contractPhone);
        // videoInfo takes precedence; without it, the separate videoPicName and videoId are used,
        // and videoPath is set to "0".
        if(videoInfo!=null) {
            jsonParam.put("picNameV", videoInfo.getString("imagePath"));
            jsonParam.put("vId", videoInfo.getString("bodyCheckId"));
            jsonParam.put("videoPath", videoInfo.getString("videoPath"));
        }else{
            jsonParam.put("picNameV", videoPicName);
            jsonParam.put("vId", videoId);
            jsonParam.put("videoPath", "0");
        }
        // videoRecordId is sent only when positive; 0 or a negative value leaves the key out.
        if(videoRecordId>0){
            jsonParam.put("videoRecordId", videoRecordId);
        }
        jsonParam.put("uuid", uuid);
        // A null latitude or longitude becomes "", while uuid is sent as given, even if null.
        jsonParam.put("latitude", latitude == null ? "" : latitude);
        jsonParam.put("longitude", longitude == null ? "" : longitude);
        jsonParam.put("signId",signId);

        requestPost("wechatSmall/v1//no/active/newSaveUserOpenOrderMno", getView().getContexts(), jsonParam, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                // The reply data is ignored; the view is only told that the submit succeeded.
                getView().initSubmitSuccess();

            }
            @Override
            public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, respBody, sharePreferenceHelper);
                // Case trace: msg "x" with data null gives "x". data {"errorMsg":"y"} gives "y". A
                // null msg with no errorMsg gives "".
                String errorMsg=respBody.getMsg();
                String errMsg=getJsonValue(respBody.getData(),"errorMsg");
                if(!errMsg.equals(""))errorMsg=getJsonValue(respBody.getData(),"errorMsg");
                getView().initSubmitFailed(errorMsg==null?"":errorMsg);
            }
        });
    }
    /**
     * Returns "" for a null object, a missing key or a null value, never null, which lets
     * doFailure call equals on the result directly.
     */
    private String getJsonValue(JSONObject jsonObject,String key){
        if(jsonObject==null||!jsonObject.containsKey(key)||jsonObject.getString(key)==null)return "";
        return jsonObject.getString(key);
    }
}
