/*
 * Lists the order status codes 1 to 11, each with its Chinese label. The two static lookups turn a
 * code into its label, or a label into its code, by a linear scan of values().
 */
package com.bratetra.mstx.contants;

public enum OpenOrderStatusContant {
    ASSIGNUSER_UNCONFIRM(1, "待确认"),
    ASSIGNUSER_CONFIRM(2, "成功"),
    ASSIGNUSER_FAIL(3, "失败"),
    ASSIGNUSER_AUDIT_WAIT(4, "待审核"),
    ASSIGNUSER_AUDIT_FAIL(5, "审核失败"),
    ACCACTIVE(6, "已激活"),
    AGENT_ORDER_TO_USER(7, "代理下单,待用户激活"),
    AGENT_ORDER_TO_USER_EXPIRE(8,"订单到期未激活"),
    WAIT_SEND_TO_ACTIVE(9,"等待送激活接口"),
    WAIT_TO_PAY(10,"等待支付"),
    WAIT_SEND_LOGISTICS(11,"等待发货")
    ;

    private Integer key;
    private String value;

    private OpenOrderStatusContant(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }

    /**
     * A code with no constant, such as 12 or null, falls through the loop and yields null, so the
     * result must be null-checked before display.
     */
    public static String getValue(Integer key) {
        for(OpenOrderStatusContant l : OpenOrderStatusContant.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    /**
     * A null argument makes equals return false for each constant, so the result is null rather
     * than an exception.
     */
    public static Integer getKey(String value) {
        for(OpenOrderStatusContant l : OpenOrderStatusContant.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }

}
