/*
 * Drives the SIM card reapply and recovery screens. Each public method checks or builds a request,
 * usually shows the view's loading indicator, and posts to a path under wechatSmall/v1 through
 * BasePresenter's requestPost or uploadFile. The data in the response goes back to one matching
 * success method on the view. The only shared state is the attached view, reached through
 * getView() both when a method is called and again inside every asynchronous callback, so a view
 * must be attached for the whole request. orderSubmit reads image paths out of the info objects it
 * is given and takes a video path as an argument. The payment methods take order data from the
 * caller, and the presenter itself does not enforce any order between steps.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.App;
import com.bratetra.listener.UploadFileListener;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.model.UserResponse;
import com.bratetra.role.user.mvp.contract.ReapplyCardContract;
import com.bratetra.role.user.net.UserApiContants;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds no fields of its own. Everything it needs arrives as arguments or through getView(), so
 * one instance can serve repeated calls without resetting anything.
 */
public class ReapplyCardPresenter extends BasePresenter<ReapplyCardContract.IView> implements ReapplyCardContract.IPresenter {

    @Override
    public void requestReapplyCardOrder(JSONObject jsonObject) {
        getView().showLoading(true, "查询中...");
        requestPost("wechatSmall/v1//no/simCardCheckPhone", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().requestReapplyCardOrderSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestReapplyCardStatus(JSONObject jsonObject) {
        getView().showLoading(true, "校验中...");
        requestPost("wechatSmall/v1//simCardCheckPhone", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().requestReapplyCardStatusSuccess(response.getData());
            }
        });
    }

    @Override
    public void imageUpload(String imagePath, File imageFile, String requestUrl) {
        getView().showLoading(false, "照片上传中...");
        Map<String, String> params = new HashMap<>();
        // The local path goes out as the desc form field. It is also captured by every callback
        // below, so the view can tell which image slot succeeded or failed even with several
        // uploads running.
        params.put("desc", imagePath);
        // requestUrl is appended to the fixed base URL. The file goes in the photo part labelled
        // image/jpg, whatever its real format.
        uploadFile("https://wechat.app.example/wechatSmall/v1/" + requestUrl, params, "photo", imageFile, "image/jpg",
                new UploadFileListener<UserResponse>() {

                    @Override
                    public void requestSuccess(UserResponse response) {
                        getView().hideLoading();
                        RespBody result = response.getResult();
                        // Success is decided by the code inside the parsed UserResponse body. On
                        // success the data is cast straight to JSONObject before it reaches the
                        // view.
                        if (result.getCode() == UserApiContants.SUCCESS_CODE) {
                            JSONObject resultData = (JSONObject) result.getData();
                            getView().imageUploadSuccess(imagePath, resultData);
                        } else {
                            // The top-level msg is the fallback. A non-empty data.errorMsg
                            // replaces it: for example, msg "fail" with data {errorMsg:"too
                            // large"} shows "too large", while data {errorMsg:""} keeps "fail".
                            String errorMessage = result.getMsg();
                            if (result.getData() != null) {
                                JSONObject resultJson = (JSONObject) result.getData();
                                if (resultJson.containsKey("errorMsg") && !StringUtil.isEmpty(resultJson.getString("errorMsg"))) {
                                    errorMessage = resultJson.getString("errorMsg");
                                }
                            }
                            getView().showToast(errorMessage);
                            getView().imageUploadFailed(imagePath);
                        }
                    }

                    @Override
                    public void requestFailure(String error) {
                        // Transport failure here and the exception path below end exactly like a
                        // rejected upload: hide loading, show the error text, and report failure
                        // for this imagePath.
                        getView().hideLoading();
                        getView().showToast(error);
                        getView().imageUploadFailed(imagePath);
                    }

                    @Override
                    public void exception(String error) {
                        getView().hideLoading();
                        getView().showToast(error);
                        getView().imageUploadFailed(imagePath);
                    }

                    @Override
                    public Class resultClass() {
                        // Tells the upload helper which type to parse the response into. It must
                        // stay consistent with the getResult() and cast in requestSuccess.
                        return UserResponse.class;
                    }
                });
    }

    @Override
    public void agreementVideoUpload(String phonenum, String videoBase64) {
        // Both checks run before the loading indicator appears, so an early return leaves no
        // dialog to dismiss. The video check comes first, so when both values are missing only the
        // video toast shows.
        if (StringUtil.isEmpty(videoBase64)) {
            getView().showToast("请先进行视频拍摄");
            return;
        }
        if (phonenum.equals("")) {
            getView().showToast("联系人电话不能为空");
            return;
        }
        getView().showLoading(false, "视频上传中...");
        // The video travels inline as a base64 string in the JSON body, not as a multipart file
        // like imageUpload.
        JSONObject params = new JSONObject();
        params.put("base64", videoBase64);
        params.put("phonenum", phonenum);
        requestPost("wechatSmall/v1//simCardVideoUp", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().agreementVideoUploadSuccess(response.getData());
            }
        });
    }

    /**
     * Lets callers compare with "" instead of handling null. A null object, an absent key and a
     * null value all give "": for example, {name:null} with key name returns "". A non-string
     * value comes back as fastjson's string form of it.
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        if (jsonObject != null && jsonObject.containsKey(key) && jsonObject.getString(key) != null) {
            return jsonObject.getString(key);
        } else {
            return "";
        }
    }

    @Override
    public void orderSubmit(JSONObject contactInfo, JSONObject idcardInfo, JSONObject proveLicenseInfo, JSONObject addLicenseInfo, String videPath, JSONObject addr) {
        getView().showLoading(false, "信息提交中...");
        // Every field below goes through getJsonValue, so a missing info object or key becomes an
        // empty string and is still sent. Only videoPath is left out when absent.
        JSONObject params = new JSONObject();
        //身份证
        params.put("psptId", getJsonValue(idcardInfo, "IDCard"));
        params.put("postPerson", getJsonValue(idcardInfo, "name"));
        params.put("acceptReason", getJsonValue(contactInfo, "reason"));
        //新地址
        params.put("localNet", getJsonValue(addr, "provinceName"));
        // These two parts are merged into wlArea, and provinceName alone goes to localNet.
        String addrSSQ = getJsonValue(addr, "addressSSQ");
        String addrDetail = getJsonValue(addr, "addressDetail");
        StringBuffer stringBuffer = new StringBuffer();
        // Joins region and street with a comma. For example, "Guangdong Guangzhou" and "Road 1"
        // give "Guangdong Guangzhou,Road 1"; if both are missing the value is just ",".
        stringBuffer.append(addrSSQ).append(",").append(addrDetail);
        params.put("wlArea", stringBuffer.toString());
        params.put("wlCompany", getJsonValue(addr, "logisticsType"));
        //身份证正面图片uri
        params.put("picNameZ", getJsonValue(idcardInfo, "imagePath"));
        //证件照片正面图片uri
        params.put("picNameF", getJsonValue(proveLicenseInfo, "imagePath"));
        //证件照片反面图片uri
        params.put("picNameT", getJsonValue(addLicenseInfo, "imagePath"));
        //收件人姓名
        params.put("consigneeName", getJsonValue(addr, "receiverName"));
        //收件人电话
        params.put("phonenum", getJsonValue(addr, "receiverTel"));
        //联系人电话，补充参数
        params.put("callPhone", getJsonValue(contactInfo, "callPhone"));
        //视频uri
        if (!videPath.equals("")) {
            // Added only for a non-empty path, so the server sees no videoPath key at all when the
            // caller passes "".
            params.put("videoPath", videPath);
        }

        requestPost("wechatSmall/v1//simCardForOrder", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().orderSubmitSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestOrderPaySignInfo(JSONObject jsonObject) {
        // All three values come through getJsonValue, so a missing or null value counts as empty.
        // Any empty value aborts with a global App toast before a loading indicator is shown, so
        // no hide is needed.
        String phonenum = getJsonValue(jsonObject, "phonenum");
        String orderCode = getJsonValue(jsonObject, "orderCode");
        String payType = getJsonValue(jsonObject, "payType");
        if (phonenum.equals("") || orderCode.equals("") || payType.equals("")) {
            App.showToast("请求参数缺失，请返回重试");
            return;
        }
        getView().showLoading(false, "信息加载中...");
        JSONObject params = new JSONObject();
        params.put("phonenum", phonenum);
        params.put("orderCode", orderCode);
        params.put("payType", payType);
        requestPost("wechatSmall/v1//simCardPaySign", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().requestOrderPaySignInfoSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestOrderPayResult(JSONObject jsonObject, String cmdCode) {
        // The loading indicator is shown only when not already visible, so repeated result checks
        // don't stack dialogs. This callback hides it only when a check fails.
        if (!getView().isLoading()) {
            getView().showLoading(false, "校验支付结果...");
        }
        // cmdCode supplies the rest of the path after wechatSmall/v1/, so this one method serves
        // whichever status endpoint the caller names. No afterFirstExecute override is added, so
        // success leaves the indicator open.
        requestPost("wechatSmall/v1/" + cmdCode, getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().requestOrderPayResultSuccess(response.getData(), response.getMsg());
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> response, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, response, sharePreferenceHelper);
                getView().hideLoading();
            }
        });
    }

    @Override
    public void submitRecoveryApplication(JSONObject jsonObject) {
        // The JSON is sent as given; nothing is checked locally before the indicator opens.
        getView().showLoading(false, "提交中...");
        requestPost("wechatSmall/v1//no/simCardCheckUser", getView().getContexts(), jsonObject, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                getView().submitRecoveryApplicationSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestPopAdvertInfo() {
        JSONObject params = new JSONObject();
        // locationCode selects this screen's advert slot. No loading indicator is shown for this
        // request, so the afterFirstExecute override only defers to the base class.
        params.put("locationCode", "USER_REAPPLY_CARD_RECOVERY_HOME_ADVERT");
        params.put("showPlatform", 6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), params, new UserBaseNetworkCallBack<List<JSONObject>>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);

            }

            @Override
            public void doSuccess(Context context, RespBody<List<JSONObject>> response) {
                super.doSuccess(context, response);
                getView().requestPopAdvertInfoSuccess(response.getData());
            }
        });
    }

    @Override
    public void requestSSQList() {
        getView().showLoading(false, "加载中...");
        JSONObject params = new JSONObject();
        params.put("codes", "AREA_CODE_SYNC");
        requestPost("wechatSmall/v1//no/dictionaries/getDictionaryByCode", getView().getContexts(), params, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> response) {
                super.doSuccess(context, response);
                // The area list is read from the value1 array of the returned dictionary object.
                // When data is null or lacks value1, the view gets no callback, only a global
                // toast.
                if (response.getData() != null && response.getData().containsKey("value1")) {
                    JSONArray dicData = response.getData().getJSONArray("value1");
                    getView().requestSSQListSuccess(dicData);
                } else {
                    App.showToast("地区加载异常");
                }
            }
        });

    }
}
