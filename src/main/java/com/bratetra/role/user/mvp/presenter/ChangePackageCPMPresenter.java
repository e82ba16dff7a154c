/*
 * Loads the package list for a package change and submits the chosen change. Both methods post a
 * view-built JSON body unchanged, close the loading dialog in afterFirstExecute and pass success
 * data to the view. On failure, each picks a message by one shared rule: data.errorMsg when it is
 * present and non-empty, otherwise the body's msg. Both then report that message through a failed
 * callback.
 */
package com.bratetra.role.user.mvp.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.SharePreferenceHelper;
import com.bratetra.mstx.utils.StringUtil;
import com.bratetra.role.base.BasePresenter;
import com.bratetra.role.user.callback.UserBaseNetworkCallBack;
import com.bratetra.role.user.model.RespBody;
import com.bratetra.role.user.mvp.contract.ChangePackageCPMContract;

public class ChangePackageCPMPresenter extends BasePresenter<ChangePackageCPMContract.IView> implements ChangePackageCPMContract.IPresenter{



    @Override
    public void requestPackageList(JSONObject sendData) {
        // sendData is passed through as is, with no validation, so the view decides every request
        // field.
        this.getView().showLoading(false,"请求中...");

        this.requestPost("wechatSmall/v1//changePackage/list",getView().getContexts(), sendData, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                JSONObject jsonObject= userBaseResponse.getData();
                getView().requestPackageListSuccess(jsonObject);
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> response_body, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, response_body, sharePreferenceHelper);
                String failureMsg = response_body.getMsg();
                // Reading the data sits in a try block, so any exception leaves failureMsg at msg
                // instead of escaping the callback.
                try{
                    if(null!=response_body.getData()){
                        JSONObject jsonData = response_body.getData();
                        if(jsonData.containsKey("errorMsg")&&!StringUtil.isEmpty(jsonData.getString("errorMsg"))){
                            failureMsg = jsonData.getString("errorMsg");
                        }
                    }
                }catch (Exception e){
                    //解析异常，不做任何处理
                }
                // When msg is null and no usable errorMsg exists, requestPackageListFailed is not
                // called. The view then gets nothing beyond what the base doFailure does.
                if(null!=failureMsg){
                    getView().requestPackageListFailed(failureMsg);
                }
            }
        });
    }


    @Override
    public void submitPackageChange(JSONObject sendData) {
        // Like requestPackageList, the submit body comes entirely from the view and is sent
        // unchanged.
        this.getView().showLoading(false,"提交中...");

        this.requestPost("wechatSmall/v1//changePackage/submit",getView().getContexts(), sendData, new UserBaseNetworkCallBack<JSONObject>() {
            @Override
            public void afterFirstExecute(Context context) {
                super.afterFirstExecute(context);
                getView().hideLoading();
            }

            @Override
            public void doSuccess(Context context, RespBody<JSONObject> userBaseResponse) {
                super.doSuccess(context, userBaseResponse);
                JSONObject jsonObject= userBaseResponse.getData();
                getView().submitPackageChangeSuccess(jsonObject);
            }

            @Override
            public void doFailure(Context context, RespBody<JSONObject> response_body, SharePreferenceHelper sharePreferenceHelper) {
                super.doFailure(context, response_body, sharePreferenceHelper);
                String failureMsg = response_body.getMsg();
                try{
                    if(null!=response_body.getData()){
                        JSONObject jsonData = response_body.getData();
                        if(jsonData.containsKey("errorMsg")&&!StringUtil.isEmpty(jsonData.getString("errorMsg"))){
                            failureMsg = jsonData.getString("errorMsg");
                        }
                    }
                }catch (Exception e){
                    //解析异常，不做任何处理
                }
                // A null message skips submitPackageChangeFailed entirely, so a caller waiting on
                // that callback gets none.
                if(null!=failureMsg){
                    getView().submitPackageChangeFailed(failureMsg);
                }
            }
        });



    }


}
