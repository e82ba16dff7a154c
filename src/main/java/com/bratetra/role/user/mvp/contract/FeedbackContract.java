package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.io.File;
import java.util.List;

/**
 * 问题反馈 契约层
 */

public interface FeedbackContract {

    public interface IPresenter {

        /**
         * The desc returns in uploadPhotoSuccess, so the results of several photo uploads can be
         * told apart. Failures carry only the desc.
         */
        void uploadPhoto(String desc,File file);
        void submitFeedback(JSONObject feedbackJson);
        void requestPopAdvertInfo();

    }

    public interface IView extends BaseContractView {

        void uploadPhotoSuccess(String desc,JSONObject uploadResultData);
        void uploadPhotoFailed(String desc);
        void submitFeedbackSuccess(JSONObject jsonResult);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);

    }

}
