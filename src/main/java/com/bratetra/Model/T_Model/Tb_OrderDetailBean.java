/*
 * Bound from the order-detail reply by M_Login.post through fastjson.
 */
package com.bratetra.Model.T_Model;

import java.util.List;

/**
 * A mall order: amounts in yuan, the payment methods it offers and the page to return to.
 */
public class Tb_OrderDetailBean {

    /**
     * A double; a missing key leaves 0.0 rather than null.
     */
    private double amount;
    /**
     * A separate field from amount, not derived from it.
     */
    private double paidAmount;
    /**
     * Payment method names as strings, null when the key is absent.
     */
    private List<String> payments;
    /**
     * Kept as given, not validated.
     */
    private String returnUrl;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public List<String> getPayments() {
        return payments;
    }

    public void setPayments(List<String> payments) {
        this.payments = payments;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
