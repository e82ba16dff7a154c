/*
 * Declares an order query that takes a HashMap of parameters. It reports either a list of order
 * JSON objects or an error message to the view.
 */
package com.bratetra.role.user.mvp.contract;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.role.base.BaseContractView;

import java.util.HashMap;
import java.util.List;

public interface NPNumChooseOrderQueryContract {

  interface IView extends BaseContractView {

    /**
     * 查询成功
     */
    void NPNumChooseOrderQuerySuccess(List<JSONObject> orderList);

    /**
     * 查询失败
     */
    void NPNumChooseOrderQueryFailed(String errorMsg);
  }

  interface IPresenter {

    /**
     * 订单查询
     */
    void NPNumChooseOrderQuerySuccess(HashMap<String, Object> params);
  }
}
