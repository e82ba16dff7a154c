/*
 * Holds one payment option's label and type, with string constants for four type values and an
 * integer check state that starts at 0.
 */
package com.bratetra.Model;

/**
 * 支付方式model
 */
public class Tb_PaymentType {
    private String label;  // 方式名称
    private String type;   // 方式类型

    public static final String PAYMENT_TYPE_WX = "wechat";  // 微信支付
    public static final String PAYMENT_TYPE_ALI = "alipay";  // 支付宝支付
    public static final String PAYMENT_TYPE_BALANCE = "balance"; // 账户余额支付
    public static final String PAYMENT_TYPE_INTEGRAL = "integral";  // 积分支付

    /**
     * Any int is accepted by setCheckState; this class gives no meaning to values other than the
     * initial 0.
     */
    private int checkState = 0;

    /**
     * Returns "" instead of null when no label was set; getType does the same for type.
     */
    public String getLabel() {

    if (this.label == null){
        return "";
    }else {
        return this.label;
    }

}

    public String getType() {

        if (this.type == null){
            return "";
        }else {
            return  this.type;
        }

    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }
}
