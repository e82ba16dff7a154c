/*
 * Payment methods coded 1 to 3, each with a Chinese label; getValue and getKey walk values() to
 * translate a code to its label or back, giving null when nothing matches.
 */
package com.bratetra.mstx.contants;

public enum PayType {
    PAY_BY_BFJ(1, "备付金"),
    PAY_BY_WX(2, "微信"),
    PAY_BY_ZFB(3, "支付宝")
    ;

    private Integer key;
    private String value;

    private PayType(Integer key, String value) {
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
     * At most three comparisons are made; null or an unknown code such as 4 returns null.
     */
    public static String getValue(Integer key) {
        for(PayType l : PayType.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    public static Integer getKey(String value) {
        for(PayType l : PayType.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }
}
