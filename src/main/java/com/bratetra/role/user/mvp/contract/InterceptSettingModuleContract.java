/*
 * Has five requests, each taking a JSONObject and an apiUrl, so the caller chooses the endpoint.
 * They cover question types, feedback submit, the intercept data list, and trade and number
 * changes.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 骚扰拦截 Contract
 */

public interface InterceptSettingModuleContract {

    interface IPresenter {

        void requestQuestionType(JSONObject jsonObject,String apiUrl);

        void submitInterceptFeedback(JSONObject jsonObject,String apiUrl);

        void requestInterceptDataList(JSONObject jsonObject,String apiUrl);

        void modifyInterceptTrade(JSONObject jsonObject,String apiUrl);

        void modifyInterceptNumber(JSONObject jsonObject,String apiUrl);

    }

    interface IView extends BaseContractView {

        /**
         * Question types arrive as plain strings.
         */
        void requestQuestionTypeSuccess(List<String> questionTypeData);

        /**
         * Feedback submit and both modify calls report success as a message String. Only the data
         * list has a failed callback.
         */
        void submitInterceptFeedbackSuccess(String msg);

        void requestInterceptDataListSuccess(JSONObject interceptData);

        void requestInterceptDataListFailed(String errorMsg);

        void modifyInterceptTradeSuccess(String msg);

        void modifyInterceptNumberSuccess(String msg);

    }

}
