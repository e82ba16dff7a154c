/*
 * Fetches order detail and a payment signature through M_Order and relays each outcome to the
 * IOrder.IPresenter view on the Handler's thread. Both methods follow the same order: post
 * showLoading, call the model, then post hideLoading followed by the success, failure or logout
 * callback. Unlike the login presenter, logout is passed on to the view with its message.
 * setOrderPresenterListener must run before either request, since every posted lambda dereferences
 * the listener.
 */
package com.bratetra.NPresenter;

import android.os.Handler;
import android.os.Looper;

import com.bratetra.Interface.OnCallBackObjectListener;
import com.bratetra.Interface.account.IOrder;
import com.bratetra.Model.M_Model.M_Order;
import com.bratetra.Model.T_Model.Tb_OrderDetailBean;
import com.bratetra.Model.T_Model.Tb_WXPaymentSignBean;

public class OrderPresenter {

    /**
     * Bound to the looper of the constructing thread, so all view callbacks are delivered there.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    private M_Order m_order = new M_Order();

    private IOrder.IPresenter orderPresenterListener;

    public void setOrderPresenterListener(IOrder.IPresenter orderPresenterListener) {
        this.orderPresenterListener = orderPresenterListener;
    }

    public void requestOrderDetail(String orderNo) {
        mHandler.post(() -> orderPresenterListener.showLoading());
        m_order.requestOrderDetail(orderNo, new OnCallBackObjectListener<Tb_OrderDetailBean>() {
            @Override
            public void success(Tb_OrderDetailBean bean) {
                mHandler.post(() -> {
                    orderPresenterListener.hideLoading();
                    orderPresenterListener.requestOrderDetailSuccess(bean);
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(() -> {
                    orderPresenterListener.hideLoading();
                    orderPresenterListener.requestOrderDetailFailed(msg);
                });
            }

            // hideLoading runs first in the same posted block, so the indicator is cleared before
            // the view handles the logout message.
            @Override
            public void logout(String msg) {
                mHandler.post(() -> {
                    orderPresenterListener.hideLoading();
                    orderPresenterListener.logout(msg);
                });
            }
        });
    }

    /**
     * orderNo and payMethod go to the model unchanged; the signed result arrives as a
     * Tb_WXPaymentSignBean in requestWXPaySignSuccess.
     */
    public void requestWXPaySign(String orderNo, String payMethod) {
        mHandler.post(() -> orderPresenterListener.showLoading());
        m_order.requestWXPaySign(orderNo, payMethod, new OnCallBackObjectListener<Tb_WXPaymentSignBean>() {
            @Override
            public void success(Tb_WXPaymentSignBean bean) {
                mHandler.post(() -> {
                    orderPresenterListener.hideLoading();
                    orderPresenterListener.requestWXPaySignSuccess(bean);
                });
            }

            @Override
            public void failed(String msg) {
                mHandler.post(() -> {
                    orderPresenterListener.hideLoading();
                    orderPresenterListener.requestWXPaySignFailed(msg);
                });
            }

            @Override
            public void logout(String msg) {
                mHandler.post(() -> {
                    orderPresenterListener.hideLoading();
                    orderPresenterListener.logout(msg);
                });
            }
        });
    }


}
