/*
 * Backs a call-detail query flow: the user fetches an image code, requests an SMS code for a
 * number, verifies it, then queries detail records for a month and a day range by type. Each
 * request shows a loading indicator, posts a fastjson body and forwards the result to the view,
 * hiding the loading in afterFirstExecute; the advert lookup is the exception and shows none.
 * loadTradeType supplies the three labels that loadDetailOrder later maps to numeric trade types.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Manager.DateUtils;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.DetailOrderContract;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DetailOrderPresenter  extends BasePresenter<DetailOrderContract.IView> implements DetailOrderContract.IPresenter{


    @Override
    public void setStepView() {
        // Two step labels only; no request is made.
        List<String> stepList=new ArrayList<>();
        stepList.add("信息校验");
        stepList.add("详单查询");
        getView().initStepView(stepList);
    }

    @Override
    public void requestImageCode() {
        getView().showLoading(true,"信息加载中...");
        JSONObject jsonObject = new JSONObject();
        // This is the same image-code request as in the cancellation flow; the img string goes
        // straight to initImageCode.
        requestPost("wechatSmall/v1//no/imgCode", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                String img = data.getString("img");
                getView().initImageCode(img);
            }

        });
    }

    @Override
    public void requestSmsCode(String imgCodeStr, String telNumber) {
        // The number is only checked for emptiness, not length, unlike the 11-character checks in
        // the other presenters, and it is checked before the image code.
        if (StringUtil.isEmpty(telNumber)){
            getView().showToast("手机号码不能为空");
            return;
        }
        if (StringUtil.isEmpty(imgCodeStr)){
            getView().showToast("请输入图片结果码");
            return;
        }
        getView().showLoading(false,"获取验证码中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("phonenum",telNumber);
        jsonObject.put("imgCode",imgCodeStr);
        requestPost("wechatSmall/v1//no/sendSms", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().initSendSmsSuccess();
            }

        });
    }

    @Override
    public void requestCheckSms(String smsYzm) {
        if (StringUtil.isEmpty(smsYzm)){
            getView().showToast("请输入短信验验证码");
            return;
        }
        getView().showLoading(false,"信息校验中...");
        JSONObject jsonObject = new JSONObject();
        // Only smsCode is sent; the body carries no number or other identifier, and success passes
        // no data to the view.
        jsonObject.put("smsCode",smsYzm);
        requestPost("wechatSmall/v1//checkUserInfo", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                getView().initCheckSmsSuccess();
            }

        });
    }

    @Override
    public void loadDetailOrder(String selectMonth, String startDate, String endDate, String tradeTypeStr) {
        // selectMonth must be non-empty, but the day strings are only null-checked, so empty day
        // strings pass this guard.
        if (StringUtil.isEmpty(selectMonth)
                ||startDate==null
                ||endDate==null){
            getView().showToast("请选择要查询的时间范围");
            return;
        }
        if (StringUtil.isEmpty(tradeTypeStr)){
            getView().showToast("请选择要查询的详单类型");
            return;
        }
        // Days are parsed as yyyyMMdd. If either parse yields null, the order and span checks
        // below are both skipped and the raw strings are still sent.
        Date startDDate = DateUtils.getDate(startDate, "yyyyMMdd");
        Date endDDate = DateUtils.getDate(endDate, "yyyyMMdd");
        if (startDDate!=null&&endDDate!=null&&startDDate.getTime()>endDDate.getTime()){
            getView().showToast("开始日期不能大于结束日期");
            return;
        }
        // For data records the span must be under two days in milliseconds: day 1 to day 2 is
        // 86,400,000 ms and passes, while day 1 to day 3 is 172,800,000 ms and is rejected. Voice
        // and SMS records have no span limit here.
        if ("流量".equals(tradeTypeStr)&&startDDate!=null&&endDDate!=null&&(endDDate.getTime()-startDDate.getTime()>=2*24*60*60*1000L)){
            getView().showToast("流量详单最多只能查询间隔两天");
            return;
        }
        getView().showLoading(true,"查询中...");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("month",selectMonth);
        jsonObject.put("dayStartTime",startDate);
        jsonObject.put("dayEndTime",endDate);
        // The labels match those from loadTradeType and map to 1, 2 and 4. Any other non-empty
        // label passes validation and is sent without a tradeType key.
        if ("语音".equals(tradeTypeStr)){
            jsonObject.put("tradeType",1);
        }else if ("短信".equals(tradeTypeStr)){
            jsonObject.put("tradeType",2);
        }else if("流量".equals(tradeTypeStr)){
            jsonObject.put("tradeType",4);
        }
        requestPost("wechatSmall/v1//detailOrderQry", getView().getContexts() , jsonObject,new UserBaseNetworkCallBack<JSONObject>(){
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> respBody) {
                super.doSuccess(context, respBody);
                JSONObject data = respBody.getData();
                getView().loadResultView(data);
            }

        });
    }

    @Override
    public void loadTradeType() {
        // These strings must match the ones compared in loadDetailOrder exactly, or a chosen type
        // would be sent without tradeType.
        List<String> typeList=new ArrayList<>();
        typeList.add("语音");
        typeList.add("短信");
        typeList.add("流量");
        getView().loadTradeTypeView(typeList);
    }

    @Override
    public void requestPopAdvertInfo() {
        // This is the same advert lookup as in the cancellation presenter but for the detail-query
        // slot. No loading is shown, and the list is passed on as received.
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("locationCode","USER_DETAIL_ORDER_QUERY_HOME_ADVERT");
        jsonObject.put("showPlatform",6);
        requestPost("wechatSmall/v1//no/adv/list", getView().getContexts(), jsonObject,new UserBaseNetworkCallBack<List<JSONObject>>(){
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


}
