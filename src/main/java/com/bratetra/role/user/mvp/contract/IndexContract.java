/*
 * Defines the home page with three argument-free loads: banner, messages and menu. The view
 * receives banner strings, a notice JSONArray, and separate query and do menu objects.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 首页 契约层
 */

public interface IndexContract {

    public interface IPresenter {

        void loadBanner();

        void loadMessage();

        void loadMenu();
    }

    public interface IView extends BaseContractView {

        void initBanner(List<String> bannerData);

        void initNoticeView(JSONArray noticeArray);

        void initQryMenuView(JSONObject qryMenu);

        void initDoMenuView(JSONObject doMenu);
    }
}
