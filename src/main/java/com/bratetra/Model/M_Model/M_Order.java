/*
 * Builds the mall's order request bodies and sends them through M_Login.post, so the replies
 * follow the same ret handling and carry the same mall token.
 */
package com.bratetra.Model.M_Model;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.Interface.OnCallBackObjectListener;
import com.bratetra.Model.T_Model.Tb_OrderDetailBean;
import com.bratetra.Model.T_Model.Tb_WXPaymentSignBean;

/**
 * The mall's order requests: an order's detail and its WeChat Pay signature (see M_Login.post).
 */
public class M_Order {

    /**
     * The body is {orderNo}; the reply's data becomes a Tb_OrderDetailBean.
     */
    public void requestOrderDetail(String orderNo, OnCallBackObjectListener<Tb_OrderDetailBean> listener) {
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        M_Login.post("/api/app/order/detail", json, Tb_OrderDetailBean.class, listener);
    }

    /**
     * The body is {orderNo, payMethod}. payMethod is sent as given, with no check against the
     * payments the order offers.
     */
    public void requestWXPaySign(String orderNo, String payMethod, OnCallBackObjectListener<Tb_WXPaymentSignBean> listener) {
        JSONObject json = new JSONObject();
        json.put("orderNo", orderNo);
        json.put("payMethod", payMethod);
        M_Login.post("/api/app/order/wxpay/sign", json, Tb_WXPaymentSignBean.class, listener);
    }
}
