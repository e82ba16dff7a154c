/*
 * Drives the account-opening flow for its view: it supplies the step labels, checks phone number,
 * ICCID and agreement input before posting an information check, uploads the three ID photos and
 * the agreement video, and finally builds the order from the JSON the earlier steps returned. Each
 * network method shows a loading dialog first, hides it in the callback's afterFirstExecute hook,
 * and passes the response data to a matching view method. The presenter keeps no state of its own.
 * The view holds the JSON from each step and hands it back to checkUploadPicStatus and
 * requestSubmit, so those only get past their null checks once the uploads have succeeded.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;
import android.text.Html;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.OpenContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户开户过程
 */
public class OpenPresenter extends BasePresenter<OpenContract.IView>
        implements OpenContract.IPresenter {
    @Override
    public void setStepView() {
        // The step labels go to the view in list order, so their order here is the order the step
        // bar shows.
        List<String> stepList = new ArrayList<String>();
        stepList.add("信息校验");
        stepList.add("证件上传");
        stepList.add("活体校验");
        stepList.add("提交审核");
        getView().initStepView(stepList);
    }

    /**
     * Checks run in this order: phone number of exactly 11 characters, ICCID of exactly 19, then
     * the agreement box. The first one that fails shows its toast and returns, and no request is
     * sent.
     */
    @Override
    public void requestCheckStatus(String iphoneNum, String iccid, boolean isCheck) {
        if (StringUtil.isEmpty(iphoneNum) || iphoneNum.length() != 11) {
            getView().showToast("请输入有效的民生号码");
            return;
        }
        if (StringUtil.isEmpty(iccid) || iccid.length() != 19) {
            getView().showToast("请输入19的位ICCID");
            return;
        }
        if (!isCheck) {
            getView().showToast("请阅读并同意有关协议");
            return;
        }
        getView().showLoading(false, "信息校验中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", iphoneNum);
        jsonObject.put("iccid", iccid);
        requestPost("wechatSmall/v1//no/active/newOpenCheckInfo", getView().getContexts(), jsonObject,

                new UserBaseNetworkCallBack<JSONObject>() {
                    // The loading dialog is hidden here in afterFirstExecute rather than in
                    // doSuccess, so dismissing it does not depend on the success branch.
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        JSONObject jsonObject = respBody.getData();
                        // Only an oType of 3 gets the formatted description. Any other reply,
                        // including one with no oType, reaches the view with null text and the raw
                        // data.
                        if (jsonObject.containsKey("oType") && jsonObject.getInteger("oType") == 3) {
                            String content = jsonObject.getString("pDesc");
                            int leasePosition = content.indexOf("合约期内不能办理停机保号");
                            String leaseContent = content;
                            // The 12 added to the start index is the length of the searched
                            // phrase, so exactly that phrase is wrapped in red bold markup. For
                            // example, "ABC" + phrase + "XYZ" gives a start of 3 and an end of 15,
                            // and the result is "ABC<font…><strong>phrase</strong></font>XYZ".
                            if (leasePosition >= 0) {
                                int leaseLengthContent = leasePosition + 12;
                                leaseContent = jsonObject.getString("pDesc").substring(0, leasePosition) +
                                        "<font color='red' size='16px'><strong>" +
                                        jsonObject.getString("pDesc").substring(leasePosition, leaseLengthContent) +
                                        "</strong></font>" +
                                        jsonObject.getString("pDesc").substring(leaseLengthContent, jsonObject.getString("pDesc").length());
                            }

                            // The search runs on leaseContent, the text after the first markup was
                            // inserted, so the index already allows for the added tags. The 28 is
                            // the character length of this phrase.
                            int daOpenPosition = leaseContent.indexOf("激活当月不可办理销户，次月起正常在网用户可在官网办理销户");
                            String daOpenContent = leaseContent;
                            if (daOpenPosition >= 0) {
                                int daOpenLengthContent = daOpenPosition + 28;
                                daOpenContent = leaseContent.substring(0, daOpenPosition) +
                                        "<font color='red' size='16px'><strong>" +
                                        leaseContent.substring(daOpenPosition, daOpenLengthContent) +
                                        "</strong></font>" +
                                        leaseContent.substring(daOpenLengthContent, leaseContent.length());
                            }

                            // This is the third highlight, chained on daOpenContent in the same
                            // way, with a fixed span of 60 characters from the match.
                            int dataPosition = daOpenContent.indexOf("包含国内流量150G(每月累计使用到40G后限速至3G网速，次月恢复)，来显显示不赠送，入网当月默认开通，功能费5元/月");
                            int dataLengthContent = dataPosition + 60;
                            String dataGContent = daOpenContent;
                            if (dataPosition >= 0) {
                                dataGContent = daOpenContent.substring(0, dataPosition) +
                                        "<font color='red' size='16px'><strong>" +
                                        daOpenContent.substring(dataPosition, dataLengthContent) +
                                        "</strong></font>" +
                                        daOpenContent.substring(dataLengthContent, daOpenContent.length());
                            }

                            // The package name is added in 【】 brackets only after all highlighting
                            // is done, so the earlier indexes are not shifted by the prefix.
                            // Html.fromHtml then turns the markup into styled text for the view.
                            dataGContent = "【" + jsonObject.getString("pName") + "】" + dataGContent;
                            getView().initCheckStatusSuccess(Html.fromHtml(dataGContent), jsonObject);
                        } else {
                            getView().initCheckStatusSuccess(null, jsonObject);
                        }
                    }
                });
    }

    /**
     * The picName argument is sent as the msisdn field and type as desc. type is also passed back
     * to every view callback so the view knows which photo slot the result belongs to.
     */
    @Override
    public void uploadImg(final String picName, final String type, final File updateFile) {
        getView().showLoading(false, "照片上传中...");
        //处理参数
        Map<String, String> params = new HashMap<>();
        params.put("msisdn", picName);
        params.put("desc", type);
        uploadFile("https://wechat.service.example/wechatSmall/v1//no/active/newImageAnalyze", params, "photo", updateFile, "image/jpg", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse result) {
                getView().hideLoading();
                RespBody<JSONObject> respBody = result.getResult();
                int code = respBody.getCode();
                // Only UserApiContants.SUCCESS_CODE counts as success. Any other code in a
                // delivered response is treated as a failure.
                if (code == UserApiContants.SUCCESS_CODE) {
                    JSONObject json = respBody.getData();
                    getView().initUploadImgSuccess(type, json);
                } else {
                    // The top-level msg is the default error text. It is replaced by data.errorMsg
                    // when the data has that key with a non-empty value.
                    String errorMsg = respBody.getMsg();
                    if (respBody.getData() != null) {
                        JSONObject promptJson = respBody.getData();
                        if (promptJson.containsKey("errorMsg") && !StringUtil.isEmpty(promptJson.getString("errorMsg"))) {
                            errorMsg = promptJson.getString("errorMsg");
                        }
                    }
                    getView().showToast(errorMsg);
                    getView().initUploadImgFailure(type);
                }
            }

            @Override
            public void requestFailure(String failure) {
                // Transport failures and exceptions are handled the same way as a rejected
                // response: hide loading, toast the text, and mark the slot as failed.
                getView().hideLoading();
                getView().showToast(failure);
                getView().initUploadImgFailure(type);
            }

            @Override
            public void exception(String exception) {
                getView().hideLoading();
                getView().showToast(exception);
                getView().initUploadImgFailure(type);
            }

            @Override
            public Class<UserResponse> resultClass() {
                return UserResponse.class;
            }
        });
    }



    /**
     * Loads the agreement reading text by posting a fixed dictionary code and passes the returned
     * data to the view unchanged.
     */
    @Override
    public void requestAgreementReadContent() {
        getView().showLoading(false, "请求中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("codes", "READ_INVOLVED_FRAUD_VIDEO_TEXT");
        requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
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

    /**
     * Nothing is validated locally here. The identity fields go to the server as given, and the
     * view learns the outcome only through the success or failure callback.
     */
    @Override
    public void requestCheckOpenNum(String iphoneNum, String iccid, String credentialCode, String userName, String openPackages) {
        getView().showLoading(false, "信息校验中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", iphoneNum);
        jsonObject.put("iccid", iccid);
        jsonObject.put("psptId", credentialCode);
        jsonObject.put("custName", userName);
        jsonObject.put("productCode", openPackages);

        requestPost("wechatSmall/v1//no/active/checkPsptId", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().initCheckOpenNumSuccess();
                    }

                    @Override
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context, respBody, sharePreferenceHelper);
                        getView().initCheckOpenNumFailure();
                    }
                });
    }

    /**
     * The three uploads are checked in a fixed order: front photo, back photo, then the hand-held
     * photo. Only the first missing one is reported.
     */
    @Override
    public void checkUploadPicStatus(JSONObject identityJson, JSONObject pictureJson, JSONObject iccidPromptJson) {
        if (identityJson == null) {
            getView().showToast("请上传证件正面照与卡板合拍照");
            return;
        }
        if (pictureJson == null) {
            getView().showToast("请上传证件反面照与卡板合拍照");
            return;
        }
        if (iccidPromptJson == null) {
            getView().showToast("请上传手持卡板合拍照");
            return;
        }
        getView().initUploadPicStatusFinish();
    }

    /**
     * An empty or null base64 string stops the call before any loading dialog or request.
     */
    @Override
    public void agreementVideoUpload(String base64Video, String iphoneNum) {
        if (StringUtil.isEmpty(base64Video)) {
            getView().showToast("请先进行视频拍摄");
            return;
        }
        getView().showLoading(false, "视频上传中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("base64", base64Video);
        jsonObject.put("phonenum", iphoneNum);
        requestPost("wechatSmall/v1//no/active/videoRecordUp", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
                    @Override
                    public void afterFirstExecute(Context context) {
                        super.afterFirstExecute(context);
                        getView().hideLoading();
                    }

                    @Override
                    public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                        super.doSuccess(context, respBody);
                        getView().agreementVideoUploadSuccess(respBody.getData());
                    }
                });

    }

    /**
     * Re-checks the phone number, ICCID and package code, then the three photo JSON objects, each
     * with its own message. None of the extra arguments (video, coordinates and the rest) is
     * required here.
     */
    @Override
    public void requestSubmit(String iphoneNum, String iccid, JSONObject identityJson, JSONObject pictureJson, JSONObject iccidPromptJson,
                              String contractPhone, JSONObject videoJson, String fymVId, int videoRecordId,
                              String bodyCheckId, String posNo, String lat, String lng, String productCode) {
        if (StringUtil.isEmpty(iphoneNum) || iphoneNum.length() != 11) {
            getView().showToast("请输入有效的民生号码");
            return;
        }
        if (StringUtil.isEmpty(iccid) || iccid.length() != 19) {
            getView().showToast("请输入有效的ICCID");
            return;
        }
        if (productCode == null || productCode.equals("")) {
            getView().showToast("开户套餐不能为空");
            return;
        }
        if (identityJson == null) {
            getView().showToast("请先上传证件照正面");
            return;
        }
        if (pictureJson == null) {
            getView().showToast("请先上传证件照反面");
            return;
        }
        if (iccidPromptJson == null) {
            getView().showToast("请先上传个人免冠照");
            return;
        }


        getView().showLoading(false, "信息提交中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("msisdn", iphoneNum);
        jsonObject.put("iccid", iccid);
        jsonObject.put("productCode", productCode);
        // The ID fields come from identityJson and the issuing-authority and validity fields from
        // pictureJson. Each photo's imagePath becomes picNameZ, picNameF or picNameT in turn.
        jsonObject.put("psptId", identityJson.getString("IDCard"));
        jsonObject.put("custName", identityJson.getString("name"));
        jsonObject.put("nation", identityJson.getString("nation"));
        jsonObject.put("sex", identityJson.getString("sex"));
        jsonObject.put("penOrg", pictureJson.getString("penOrg"));
        jsonObject.put("penStartTime", pictureJson.getString("penStartTime"));
        jsonObject.put("penEndTime", pictureJson.getString("penEndTime"));
        jsonObject.put("psptAddr", identityJson.getString("address"));
        jsonObject.put("birthday",identityJson.getString("birthday"));
        jsonObject.put("picNameZ", identityJson.getString("imagePath"));
        jsonObject.put("picNameF", pictureJson.getString("imagePath"));
        jsonObject.put("picNameT", iccidPromptJson.getString("imagePath"));
        // When no contact phone is given (null or ""), the phone number being opened is sent in
        // its place.
        if (contractPhone == null || contractPhone.equals("")) {
            jsonObject.put("contractPhone", iphoneNum);
        } else {
            jsonObject.put("contractPhone", contractPhone);
        }

        // With a video result, its imagePath, bodyCheckId and videoPath are sent. Without one, the
        // separate fymVId and bodyCheckId arguments are used and videoPath is the literal "0".
        if (videoJson != null) {
            jsonObject.put("picNameV", videoJson.getString("imagePath"));
            jsonObject.put("vId", videoJson.getString("bodyCheckId"));
            jsonObject.put("videoPath", videoJson.getString("videoPath"));
        } else {
            jsonObject.put("picNameV", fymVId);
            jsonObject.put("vId", bodyCheckId);
            jsonObject.put("videoPath", "0");
        }
        // A videoRecordId of zero or less is left out of the body entirely rather than sent.
        if (videoRecordId > 0) {
            jsonObject.put("videoRecordId", videoRecordId);
        }
        jsonObject.put("uuid", posNo);
        // Null coordinates are sent as empty strings so the two keys are always present.
        jsonObject.put("latitude",lat ==null ?  "" :lat);
        jsonObject.put("longitude",lng ==null ?  "" : lng);
        requestPost("wechatSmall/v1//no/active/newSaveUserOpenOrderMno", getView().getContexts(), jsonObject,
                new UserBaseNetworkCallBack<JSONObject>() {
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
                    public void doFailure(Context context, RespBody<JSONObject> respBody, SharePreferenceHelper sharePreferenceHelper) {
                        super.doFailure(context, respBody, sharePreferenceHelper);
                        String failureMessage = respBody.getMsg();
                        // getJsonValue never returns null, so this equals check cannot throw. The
                        // server's msg is replaced only by a non-empty data.errorMsg, and a null
                        // msg is passed on as "".
                        if (!getJsonValue(respBody.getData(), "errorMsg").equals("")) {
                            failureMessage = getJsonValue(respBody.getData(), "errorMsg");
                        }
                        getView().initSubmitFailed(failureMessage == null ? "" : failureMessage);
                    }
                });
    }

    /**
     * Returns "" when the object is null, the key is missing, or the value is null. Otherwise it
     * returns the value as a string, so callers can compare the result without null checks.
     */
    private String getJsonValue(JSONObject respJson, String key) {
        String value = "";
        if (respJson == null) {
            return value;
        }
        if (!respJson.containsKey(key)) {
            return value;
        }
        if (respJson.getString(key) == null) {
            return value;
        }
        value = respJson.getString(key);
        return value;
    }
}
