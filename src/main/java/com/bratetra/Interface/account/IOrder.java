/*
 * Callbacks that the mall payment screen implements for loading an order's detail and its payment
 * signature, each with a success path and a failure path.
 */
package com.bratetra.Interface.account;

import com.bratetra.Model.T_Model.Tb_OrderDetailBean;
import com.bratetra.Model.T_Model.Tb_WXPaymentSignBean;

/**
 * View contract of the mall order payment.
 */
public interface IOrder {

    interface IPresenter {

        void showLoading();

        void hideLoading();

        void requestOrderDetailSuccess(Tb_OrderDetailBean orderDetailBean);

        void requestOrderDetailFailed(String msg);

        void requestWXPaySignSuccess(Tb_WXPaymentSignBean wxPaymentSignBean);

        void requestWXPaySignFailed(String msg);

        /**
         * Called when the mall reports that its login has expired.
         */
        void logout(String msg);
    }
}
