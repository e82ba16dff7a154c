/*
 * Declares six presenter requests and six view success callbacks. Five requests take a JSON
 * parameter object and get a JSONObject back; requestPopAdvertInfo takes no arguments and its
 * callback gets a List<JSONObject>.
 */
package com.bratetra.role.user.mvp.contract.ContractN;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface CardReapplyModuleContract {
    interface IView extends BaseContractView{
        void requestReapplyCardStatusSuccess(JSONObject jsonObject);
        void requestBusinessStepsSuccess(JSONObject jsonObject);
        void requestReapplyCardOrderSuccess(JSONObject jsonObject);
        void submitRecoveryApplicationSuccess(JSONObject jsonObject);
        void submitAdditionalInfoSuccess(JSONObject jsonObject);
        void requestPopAdvertInfoSuccess(List<JSONObject> list);

    }
    interface IPresenter{
        void requestReapplyCardStatus(JSONObject jsonParam);
        void requestBusinessSteps(JSONObject jsonParam);
        void requestReapplyCardOrder(JSONObject jsonParam);
        void submitRecoveryApplication(JSONObject jsonParam);
        void submitAdditionalInfo(JSONObject jsonParam);
        /**
         * Same no-argument form and list reply as requestPopAdvertInfo in the CardTransfer and
         * OnlineNumberInquire contracts.
         */
        void requestPopAdvertInfo();
    }
}
