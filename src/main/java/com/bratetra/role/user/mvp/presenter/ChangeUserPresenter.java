/*
 * Runs the flow for moving a phone number to a new holder: eligibility check by location, SMS code
 * send and check, checks that the three original-holder photos and three new-holder photos exist,
 * upload of each photo and the video, and a final submit. Most network methods show a loading
 * dialog, post a JSONObject through BasePresenter.requestPost and hide the dialog in
 * afterFirstExecute. Results go back through ChangeUserContract.IView callbacks. The presenter
 * keeps no state of its own: the view holds the photo results and video info and passes them back
 * into requestSubmit.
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
import com.bratetra.role.user.mvp.contract.ChangeUserContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChangeUserPresenter extends BasePresenter<ChangeUserContract.IView> implements ChangeUserContract.IPresenter {
    @Override
    public void requestCheckCanChange(String lat, String lon) {
        // The loading dialog shown here is hidden in afterFirstExecute, which is overridden in
        // each callback that shows one.
        getView().showLoading(false, "信息校验中...");
        JSONObject mData = new JSONObject();
        mData.put("latitude", lat);
        mData.put("longitude", lon);
        requestPost("wechatSmall/v1//changeUser/checkCanChange", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                // The base doSuccess runs first; the view is notified only after the response data
                // has been extended.
                super.doSuccess(context, body);

                JSONObject resultData = body.getData();

                // The cached holder name and the cached "username" are added to the server's
                // result, under "custName" and "phonenum", so the view gets them in one object;
                // either one falls back to "" if it is not cached.
                SharePreferenceHelper help = getSharePreferenceUtil(context, "userCacheFile");
                String custName = (String) help.readData("custName", "");
                String phonenum = (String) help.readData("username", "");
                resultData.put("custName", custName);
                resultData.put("phonenum", phonenum);
                getView().initCheckCanChangePass(resultData);
            }
        });
    }

    @Override
    public void setStepView() {
        // The order of these labels sets the order of the step indicator: SMS check, original
        // holder ID, new holder ID, video recording, submit for review.
        List<String> stepData = new ArrayList<>();
        stepData.add("短信校验");
        stepData.add("原机主证件");
        stepData.add("新机主证件");
        stepData.add("录制视频");
        stepData.add("提交审核");
        getView().initStepView(stepData);
    }

    @Override
    public void requestSms() {
        getView().showLoading(false, "获取验证码中...");
        // The payload is empty because the server picks the target of the SMS; nothing from the
        // client is sent.
        JSONObject mData = new JSONObject();
        requestPost("wechatSmall/v1//changeUser/sendSms", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().initSendSmsSuccess();
            }
        });
    }

    @Override
    public void checkSmsCode(String username, String code) {
        // An empty code is rejected locally with a toast, with no request made and no loading
        // shown; any non-empty code goes to the server unchecked.
        if (StringUtil.isEmpty(code)) {
            getView().showToast("请输入正确的验证码");
            return;
        }

        getView().showLoading(false, "信息校验中...");
        JSONObject mData = new JSONObject();
        mData.put("phonenum", username);
        mData.put("smsCode", code);
        requestPost("wechatSmall/v1//changeUser/checkSmsCode", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().initCheckSmsPass();
            }
        });
    }

    @Override
    public void checkUploadPic1Status(JSONObject frontCardInfo, JSONObject backCardInfo, JSONObject handheldCardInfo) {
        // The checks run in order and only the first missing photo is reported; for example, with
        // front present and back null, the back-photo toast is shown and handheld is not checked.
        if (frontCardInfo == null) {
            getView().showToast("请上传原机主证件正面与卡板合拍照");
        } else if (backCardInfo == null) {
            getView().showToast("请上传原机主证件反面与卡板合拍照");
        } else if (handheldCardInfo == null) {
            getView().showToast("请上传原机主手持数字面卡芯合拍");
        } else {
            // The view is told to move on only when all three original-holder photos are non-null.
            getView().initUploadPic1StatusFinish();
        }
    }

    @Override
    public void checkUploadPic2Status(JSONObject zInfo, JSONObject fInfo, JSONObject vInfo) {
        // This follows the same first-missing-wins order as checkUploadPic1Status, for the new
        // holder's ID front, ID back and upper-body photo.
        if (zInfo == null) {
            getView().showToast("请上传新机主身份证正面照");
        } else if (fInfo == null) {
            getView().showToast("请上传新机主身份证反面照");
        } else if (vInfo == null) {
            getView().showToast("请上传新机主本人上半身正面照");
        } else {
            getView().initUploadPic2StatusFinish();
        }
    }

    @Override
    public void uploadImg(final String type, File file) {
        getView().showLoading(false, "照片上传中...");

        final Map<String, String> params = new HashMap<>();
        // The type "Z1" is sent to the server as desc "Z", and any other type is sent as it is, so
        // "F" stays "F"; the view callbacks still receive the original type, for example "Z1", so
        // they can tell which slot the result belongs to.
        params.put("desc", type.equals("Z1") ? "Z" : type);

        String url = "https://api.example/wechatSmall/v1//no/secondRealImageAnalyze";
        // The file goes to uploadFile under the name "photo" with the type "image/jpg"; this
        // callback reads the response as UserResponse, as resultClass declares.
        uploadFile(url, params, "photo", file, "image/jpg", new UploadFileListener<UserResponse>() {
            @Override
            public void requestSuccess(UserResponse body) {
                getView().hideLoading();
                RespBody result = body.getResult();
                // A transport success can still carry a business failure, so the result code is
                // compared with SUCCESS_CODE before the data is trusted as image analysis output.
                if (result.getCode() == UserApiContants.SUCCESS_CODE) {
                    JSONObject data = (JSONObject) result.getData();
                    getView().initUploadImgSuccess(type, data);
                } else {
                    // The message shown prefers a non-empty "errorMsg" inside the result data over
                    // the generic result message; if the data is null, the key is missing or
                    // errorMsg is empty, the result message is used.
                    String msg = result.getMsg();
                    if (result.getData() != null) {
                        JSONObject data = (JSONObject) result.getData();
                        if (data.containsKey("errorMsg")) {
                            String errorMsg = data.getString("errorMsg");
                            if (!StringUtil.isEmpty(errorMsg)) {
                                msg = data.getString("errorMsg");
                            }
                        }
                    }
                    getView().showToast(msg);
                    // Every failure path ends with initUploadImgFailure(type), so the view can
                    // reset the slot for that photo.
                    getView().initUploadImgFailure(type);
                }
            }

            @Override
            public void requestFailure(String message) {
                getView().hideLoading();
                getView().showToast(message);
                getView().initUploadImgFailure(type);
            }

            @Override
            public void exception(String message) {
                getView().hideLoading();
                getView().showToast(message);
                getView().initUploadImgFailure(type);
            }

            @Override
            public Class resultClass() {
                return UserResponse.class;
            }
        });
    }

    @Override
    public void takeVideoUpload(String videoPath, String phoneNumber) {
        // An empty video path stops here with a toast, before any loading dialog, so no
        // hideLoading is needed.
        if (StringUtil.isEmpty(videoPath)) {
            getView().showToast("请先进行视频拍摄");
            return;
        }

        getView().showLoading(false, "视频上传中...");

        final JSONObject mData = new JSONObject();
        // The caller's videoPath value is sent under the key "base64", with the phone number next
        // to it.
        mData.put("base64", videoPath);
        mData.put("phonenum", phoneNumber);
        requestPost("wechatSmall/v1//changeUser/videoUp", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().takeVideoUploadSuccess(body.getData());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper help) {
                super.doFailure(context, body, help);
                // If the server message is null, the fixed fallback text is passed to
                // takeVideoUploadFailed instead.
                String errorMsg = "视频上传失败";
                if (body.getMsg() != null) {
                    errorMsg = body.getMsg();
                }
                getView().takeVideoUploadFailed(errorMsg);
            }
        });
    }

    @Override
    public void requestSubmit(JSONObject phoneInfo, JSONObject frontCardInfo, JSONObject backCardInfo, JSONObject handheldCardInfo, JSONObject zInfo, JSONObject fInfo, JSONObject vInfo, String lat, String lon) {
        // Every JSONObject argument must be non-null, since getString is called on each one; a key
        // missing from any of them becomes a null field in the payload, not an error here.
        final JSONObject mData = new JSONObject();
        mData.put("iccid", phoneInfo.getString("iccid"));
        mData.put("phonenum", phoneInfo.getString("phonenum"));
        mData.put("videoPath", phoneInfo.getString("videoPath"));
        // The new holder's Z/F/V images come from zInfo/fInfo/vInfo, and the old holder's from the
        // front, back and handheld photos, in that order.
        mData.put("newImgPathZ", zInfo.getString("imagePath"));
        mData.put("newImgPathF", fInfo.getString("imagePath"));
        mData.put("newImgPathV", vInfo.getString("imagePath"));
        mData.put("oldImgPathZ", frontCardInfo.getString("imagePath"));
        mData.put("oldImgPathF", backCardInfo.getString("imagePath"));
        mData.put("oldImgPathV", handheldCardInfo.getString("imagePath"));
        // The new holder's identity fields are read from zInfo (the ID front result), and the
        // validity and issuing fields below are read from fInfo (the ID back result).
        mData.put("name", zInfo.getString("name"));
        mData.put("address", zInfo.getString("address"));
        mData.put("idCard", zInfo.getString("IDCard"));//新机主信息
        mData.put("penStartTime", fInfo.getString("penStartTime")); //有效期起始时间
        mData.put("penEndTime", fInfo.getString("penEndTime")); //有效期截止时间
        mData.put("penOrg", fInfo.getString("penOrg")); //签发机关
        mData.put("birthday", zInfo.getString("birthday")); //生日日期
        mData.put("nation", zInfo.getString("nation"));
        mData.put("sex", zInfo.getString("sex"));
        mData.put("oldName", frontCardInfo.getString("oldName"));//原机主姓名
        mData.put("oldIdCard", frontCardInfo.getString("oldIdCard"));

        //经纬度信息
        mData.put("latitude", lat);
        mData.put("longitude", lon);

        // Loading is shown only after the payload is fully built, so an exception while reading
        // the arguments leaves no dialog open.
        getView().showLoading(false, "信息提交中...");
        requestPost("wechatSmall/v1//changeUser/saveInfo", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);
                getView().initSubmitInfoSuccess();
            }
        });
    }


    @Override
    public void requestPopAdvertInfo() {
        JSONObject mData = new JSONObject();
        // No loading dialog is shown for this advert lookup, and afterFirstExecute only calls
        // super; the location code and platform value are fixed for this screen.
        mData.put("locationCode", "USER_CHANGE_USER_HOME_ADVERT");
        mData.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), mData, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> body) {
                super.doSuccess(context, body);
                // The data is passed on as a list of advert objects, without changes.
                getView().requestPopAdvertInfoSuccess(body.getData());
            }
        });
    }

    @Override
    public void requestQualificationVerify(JSONObject mData) {
        getView().showLoading(false, "校验中...");
        // This posts to the same endpoint as requestCheckCanChange, but with a payload built by
        // the caller, without adding cached user data, and it reports failure to the view.
        requestPost("wechatSmall/v1//changeUser/checkCanChange", getView().getContexts(), mData, new UserBaseNetworkCallBack<JSONObject>() {

            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> body) {
                super.doSuccess(context, body);

                JSONObject resultData = body.getData();
                getView().requestQualificationVerifySuccess(resultData);
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> body, SharePreferenceHelper help) {
                super.doFailure(context, body, help);
                // The view only learns that verification failed; the failure body is not passed
                // on.
                getView().requestQualificationVerifyFailed();
            }
        });
    }
}
