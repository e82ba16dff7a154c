/*
 * Runs a four-step re-registration of a phone number (number check, ID photo upload, video
 * recording and final submission), whose labels setStepView hands to the view. Input checks run in
 * the presenter before any request; a failed check only shows a toast and returns, without showing
 * loading. Passing checks show loading, then send a JSON POST through requestPost or a file
 * through uploadFile, and report back through view callbacks. The image JSONObjects given to
 * checkUploadPicStatus, requestCheckUserInfo and requestSubmit are read by key (IDCard, name,
 * address, imagePath and others); a missing key simply yields null for that field. No fields are
 * kept, and all view access goes through getView().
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
import com.bratetra.role.user.mvp.contract.SecondRealNameContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no state. Every method reads its inputs from arguments and writes results back through the
 * view.
 */
public class SecondRealNamePresenter extends BasePresenter<SecondRealNameContract.IView> implements SecondRealNameContract.IPresenter {

    @Override
    public void setStepView() {
        // The order of these four labels is the order of the step indicator the view builds.
        List<String> labels = new ArrayList<String>();
        labels.add("信息校验");
        labels.add("证件上传");
        labels.add("视频录制");
        labels.add("提交审核");
        getView().initStepView(labels);

    }

    @Override
    public void requestCheckStatus(String phonenum, boolean isReadChecked) {
        // Both checks reject a null or empty number, and any number whose length is not exactly
        // 11. Example: a 10-character input shows the invalid-number toast and sends nothing.
        if(StringUtil.isEmpty(phonenum)||phonenum.length()!=11){
            getView().showToast("请输入有效的民生号码");
            return;
        }
        // The number is checked before the agreement flag, so with both wrong only the number
        // toast appears.
        if(!isReadChecked){
            getView().showToast("请阅读并同意有关协议");
            return;
        }
        getView().showLoading(false,"信息校验中...");
        JSONObject requestJsonObj=new JSONObject();
        requestJsonObj.put("phonenum",phonenum);

        requestPost("wechatSmall/v1//no/secondRealPhonenumCheck",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().initCheckStatusSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void checkUploadPicStatus(JSONObject frontImgInfo, JSONObject backImgInfo, JSONObject manImgInfo) {
        // Checks run in a fixed order (front, then back, then hand-held photo), and only the first
        // missing one is reported. initUploadPicStatusFinish runs only when all three are
        // non-null.
        if(frontImgInfo==null) {
            getView().showToast("请上传证件正面照与卡板合拍照");
            return;
        }
        if(backImgInfo==null){
            getView().showToast("请上传证件反面照与卡板合拍照");
            return;
        }
        if(manImgInfo==null) {
            getView().showToast("请上传手持卡板合拍照");
            return;
        }
        getView().initUploadPicStatusFinish();
    }

    /**
     * Checks the number, then the front image, then non-empty name and address in that image. Only
     * IDCard and name are sent; address is checked but not included.
     */
    @Override
    public void requestCheckUserInfo(String phonenum, JSONObject frontImgInfo) {
        if(StringUtil.isEmpty(phonenum)||phonenum.length()!=11){
            getView().showToast("请输入有效的民生号码");
            return;
        }
        if(frontImgInfo==null) {
            getView().showToast("请先上传证件照正面");
            return;
        }
        if((!frontImgInfo.containsKey("name"))||StringUtil.isEmpty(frontImgInfo.getString("name"))){
            getView().showToast("请输证件对应有效姓名");
            return;
        }
        if((!frontImgInfo.containsKey("address"))||StringUtil.isEmpty(frontImgInfo.getString("address"))){
            getView().showToast("请输入有效证件地址");
            return;
        }
        getView().showLoading(false,"信息校验中...");
        JSONObject requestJsonObj=new JSONObject();
        requestJsonObj.put("phonenum",phonenum);
        requestJsonObj.put("psptId",frontImgInfo.getString("IDCard"));
        requestJsonObj.put("custName",frontImgInfo.getString("name"));

        requestPost("wechatSmall/v1//no/secondRealUserInfoCheck",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().initCheckUserSuccess();
                    }

                    // Unlike most requests here, failure is reported to the view as well, after
                    // the base failure handling, so the view can react to a rejected check.
                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sphelper) {
                        super.doFailure(context, respBody, sphelper);
                        getView().initCheckUserFailure();
                    }


                });

    }

    @Override
    public void requestAgreementReadContent() {
        getView().showLoading(false,"请求中...");
        JSONObject requestJsonObj=new JSONObject();
        // Asks the dictionary request for a single code, and the view receives the returned data
        // as is.
        requestJsonObj.put("codes","READ_INVOLVED_FRAUD_VIDEO_TEXT");
        requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestAgreementReadContentSuccess(respBody.getData());
                    }
                });
    }

    @Override
    public void uploadVideo(String phonenum, String base64) {
        // An empty or null base64 string stops the upload. Loading is hidden first, so an
        // indicator shown earlier by the view does not stay up.
        if(StringUtil.isEmpty(base64)) {
            getView().hideLoading();
            getView().showToast("请先进行视频拍摄");
            return;
        }
        getView().showLoading(false,"视频上传中...");
        JSONObject requestJsonObj=new JSONObject();
        requestJsonObj.put("base64",base64);
        requestJsonObj.put("phonenum",phonenum);

        requestPost("wechatSmall/v1//no/secondRealVideoUp",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().initUploadVideoSuccess(respBody.getData());
                    }
                });
    }

    /**
     * desc is final because the anonymous listener captures it. It is sent in the form map and
     * also passed back to the view in every outcome, so the view can tell which photo the result
     * belongs to.
     */
    @Override
    public void uploadImg(final String desc, File file) {
        getView().showLoading(false,"照片上传中...");
        Map<String, String> map=new HashMap<>();
        map.put("desc",desc);
        // The file goes as part "photo" with type image/jpg. This call does not pass through
        // requestPost, so the callback below handles success codes and errors itself.
        uploadFile("https://app.example/wechatSmall/v1//no/secondRealImageAnalyze", map, "photo",
                file, "image/jpg", new UploadFileListener<UserResponse>() {
                    @Override
                    public void requestSuccess(UserResponse response) {
                        getView().hideLoading();
                        RespBody result=response.getResult();
                        // A response counts as success only when its code equals
                        // UserApiContants.SUCCESS_CODE. Its data is then cast to JSONObject and
                        // handed over together with desc.
                        if(result.getCode()==UserApiContants.SUCCESS_CODE){//成功
                            JSONObject jsonObject=(JSONObject)result.getData();
                            getView().initUploadImgSuccess(desc,jsonObject);
                        }else{//失败
                            // The server message is the default. A non-empty errorMsg inside the
                            // data replaces it. Example: msg "fail" and data
                            // {"errorMsg":"blurred"} gives the toast "blurred".
                            String errorMsg=result.getMsg();
                            if(result.getData()!=null){
                                JSONObject errorJsob=(JSONObject)result.getData();
                                if(errorJsob.containsKey("errorMsg")&&!StringUtil.isEmpty(errorJsob.getString("errorMsg"))){
                                    errorMsg=errorJsob.getString("errorMsg");
                                }
                            }
                            getView().showToast(errorMsg);
                            getView().initUploadImgFailure(desc);
                        }
                    }

                    @Override
                    public void requestFailure(String msg) {
                        getView().hideLoading();
                        getView().showToast(msg);
                        getView().initUploadImgFailure(desc);
                    }

                    @Override
                    public void exception(String msg) {
                        getView().hideLoading();
                        getView().showToast(msg);
                        getView().initUploadImgFailure(desc);
                    }

                    @Override
                    public Class resultClass() {
                        return UserResponse.class;
                    }
                });
    }

    /**
     * id is optional: values of 0 or less leave signId out of the request. videoInfo is optional
     * too, and videoPath is sent only when it is non-null.
     */
    @Override
    public void requestSubmit(String phonenum, JSONObject frontImgInfo, JSONObject backImgInfo, JSONObject manImgInfo, String callNum, JSONObject videoInfo,int id) {
        if(StringUtil.isEmpty(phonenum)||phonenum.length()!=11){
            getView().showToast("请输入有效的民生号码");
            return;
        }
        if(StringUtil.isEmpty(callNum)||callNum.length()!=11){
            getView().showToast("请输入有效的联系号码");
            return;
        }
        // The contact number must differ from the number being registered. Example: both
        // "13800000000" fails here even though each passed the 11-digit check.
        if(phonenum.equals(callNum)){
            getView().showToast("联系号码不能为补登记号码");
            return;
        }
        if(frontImgInfo==null) {
            getView().showToast("请先上传证件照正面");
            return;
        }
        if(backImgInfo==null) {
            getView().showToast("请先上传证件照反面");
            return;
        }
        if(manImgInfo==null) {
            getView().showToast("请先上传个人免冠照");
            return;
        }
        getView().showLoading(false,"信息提交中...");
        // Fields come from three images: front gives identity, name, nation, sex, address,
        // birthday and picNameZ; back gives issuer, validity dates and picNameF; the hand-held
        // photo gives only picNameT.
        JSONObject requestJsonObj=new JSONObject();
        requestJsonObj.put("phonenum",phonenum);
        requestJsonObj.put("psptId",frontImgInfo.getString("IDCard"));
        requestJsonObj.put("custName",frontImgInfo.getString("name"));
        requestJsonObj.put("nation",frontImgInfo.getString("nation"));
        requestJsonObj.put("sex",frontImgInfo.getString("sex"));
        requestJsonObj.put("penOrg",backImgInfo.getString("penOrg"));
        requestJsonObj.put("penStartTime",backImgInfo.getString("penStartTime"));
        requestJsonObj.put("penEndTime",backImgInfo.getString("penEndTime"));
        requestJsonObj.put("psptAddr",frontImgInfo.getString("address"));
        requestJsonObj.put("birthday",frontImgInfo.getString("birthday"));
        requestJsonObj.put("picNameZ",frontImgInfo.getString("imagePath"));
        requestJsonObj.put("picNameF",backImgInfo.getString("imagePath"));
        requestJsonObj.put("picNameT",manImgInfo.getString("imagePath"));
        requestJsonObj.put("contractPhone",callNum);
        if(videoInfo!=null){
            requestJsonObj.put("videoPath",videoInfo.getString("videoPath"));
        }
        if(id>0){
            requestJsonObj.put("signId",id);
        }

        requestPost("wechatSmall/v1//no/secondRealSubmit",
                getView().getContexts(),requestJsonObj, new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().initSubmitSuccess();
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sphelper) {
                        super.doFailure(context, respBody, sphelper);
                        String description=respBody.getMsg();
                        String errorMsg=getJsonValue(respBody.getData(),"errorMsg");
                        if(!errorMsg.equals("")){
                            description=getJsonValue(respBody.getData(),"errorMsg");
                        }
                        getView().initSubmitFailed(description==null?"":description);
                    }
                });
    }

    @Override
    public void requestPopAdvertInfo() {
        // Same advert request as elsewhere but with this screen's location code, and with no
        // loading indicator.
        JSONObject requestJsonObj = new JSONObject();
        requestJsonObj.put("locationCode","USER_SECOND_CERTIFICATION_HOME_ADVERT");
        requestJsonObj.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list",
                getView().getContexts(), requestJsonObj, new UserBaseNetworkCallBack<List<JSONObject>>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);

                    }

                    @Override
                    public void doSuccess(Context context, RespBody<List<JSONObject>> respBody) {
                        super.doSuccess(context, respBody);
                        getView().requestPopAdvertInfoSuccess(respBody.getData());
                    }
                });
    }

    /**
     * Maps null data, a missing key or a null value to "", so doFailure above can test errorMsg
     * with equals("") without null checks.
     */
    private String getJsonValue(JSONObject data, String key) {
        if(data!=null&&data.containsKey(key)&&data.getString(key)!=null){
            return data.getString(key);
        }
        return "";
    }
}
