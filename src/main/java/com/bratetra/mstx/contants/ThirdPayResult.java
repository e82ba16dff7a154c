/*
 * Outcome codes for a payment (cancel 1, success 2, failure 3) with Chinese labels and two lookups
 * that scan every constant and return null on no match.
 */
package com.bratetra.mstx.contants;

public enum ThirdPayResult {
    PAY_CANCEL(1, "取消支付"),
    PAY_SUCCESS(2, "支付成功"),
    /**
     * The list ends in a semicolon with no trailing comma, so adding a constant means first
     * turning this terminator into a comma.
     */
    PAY_FAILURE(3, "支付失败");

    private Integer key;
    private String value;

    private ThirdPayResult(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static String getValue(Integer key) {
        for (ThirdPayResult l : ThirdPayResult.values()) {
            if (l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    public static Integer getKey(String value) {
        for (ThirdPayResult l : ThirdPayResult.values()) {
            if (l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }

}
