/*
 * The presenter has three JSONObject requests: application status, application submit and the
 * application record list.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

/**
 * 渠道申请模块 Contract
 */

public interface IChannelApplyModuleContract {

    interface IPresenter {

        void requestChannelApplyStatus(JSONObject jsonObject);

        void submitChannelApplyInfo(JSONObject jsonObject);

        void requestChannelApplyRecordList(JSONObject jsonObject);

    }

    interface IView extends BaseContractView {

        /**
         * Status and record list each have a success and a no-argument failed callback. The submit
         * declares only success.
         */
        void requestChannelApplyStatusSuccess(JSONObject jsonObject);

        void requestChannelApplyStatusFailed();

        void submitChannelApplyInfoSuccess(JSONObject jsonObject);

        /**
         * Records arrive as a list of objects.
         */
        void requestChannelApplyRecordListSuccess(List<JSONObject> applyRecordDataList);

        void requestChannelApplyRecordListFailed();

    }

}
