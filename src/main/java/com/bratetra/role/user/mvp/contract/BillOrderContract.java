/*
 * The presenter loads bill orders for a single billMonth string and fetches popup adverts. The
 * view shows the result body and a time-choice picker.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.List;

public interface BillOrderContract {

    public interface IPresenter {
        void requestPopAdvertInfo();
        public void loadBillOrder(String billMonth);
    }
    public interface IView extends BaseContractView {
        void initTimeChoiceView();
        void showBillOrderResult(JSONObject body);
        void requestPopAdvertInfoSuccess(List<JSONObject> popAdverts);
    }
}
