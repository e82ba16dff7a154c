/*
 * Has six presenter requests: credit, step progress, reapply card status, location submit, notices
 * and the home advert list. Only the advert list declares a failed callback.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface IndexUNBaseInfoContract {

    public interface IPresenter {

        void requestCredit();
        /**
         * primaryId and title are handed back in requestStepsProgressSuccess, so the view
         * receives them together with the result.
         */
        void requestStepsProgress(JSONObject params, String primaryId, String title);
        void requestReapplyCardStatus(JSONObject paramJson);
        /**
         * Location goes up as a JSONObject, and success returns the server's JSONObject.
         */
        void submitLocation(JSONObject params);
        void requestNotice();
        void requestHomeAdvertList(JSONObject params);

    }

    public interface IView extends BaseContractView {

        void requestCreditSuccess(JSONObject jsonObject);
        void requestStepsProgressSuccess(JSONObject jsonObject, String primaryId, String title);
        void requestReapplyCardStatusSuccess(JSONObject jsonObject);
        void submitLocationSuccess(JSONObject jsonObject);
        /**
         * Notices arrive as a list, while adverts arrive as a single object.
         */
        void requestNoticeSuccess(List<JSONObject> noticeDatas);
        void requestHomeAdvertListSuccess(JSONObject advertObject);
        void requestHomeAdvertListFailed();

    }

}
