/*
 * Has three argument-free requests: app version, popup adverts and a gray mode switch. The version
 * and switch results arrive as JSONObjects, and the adverts as a list.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * Main契约层
 */

public interface MainContract {

    public interface IPresenter {

        void requestAppVersion();
        void requestPopAdvertInfo();
        void requestModeGraySwitch();

    }

    public interface IView extends BaseContractView {

        void requestAppVersionSuccess(JSONObject jsonObject);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);
        void requestModeGraySwitchSuccess(JSONObject jsonObject);

    }

}
