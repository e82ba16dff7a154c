/*
 * Verifies a phone number's qualification, buys a package by phone number and package code, and
 * fetches popup adverts.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface LiuLPackageHandleContract {

    public interface IPresenter {

        void qualificationVerify(String phoneNum);
        void liuLPackageBuy(String phoneNum,String packageCode);
        void requestPopAdvertInfo();

    }

    public interface IView extends BaseContractView {
        void qualificationVerifySuccess(JSONObject bodyMessge);
        void qualificationVerifyFailed(String msg);
        /**
         * Both buy callbacks carry only a message string, not a body.
         */
        void liuLPackageBuySuccess(String msg);
        void liuLPackageBuyFailed(String msg);

        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);

    }
}
