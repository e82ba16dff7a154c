/*
 * Lifecycle states of an ICCID, keyed 1 to 12 with one label each, covering card writing,
 * activation and expiry. isContain tests whether an Integer is one of these keys and getValue
 * returns its label; both compare with equals, so boxed values match by number.
 */
package com.bratetra.mstx.contants;

public enum IccidStatus {
    CAN_USE(1, "可用"),
    WRITE_DOING(2, "写卡中"),
    BIND_SUCCESS(3, "已写卡"),
    WRITE_FAILURE(4, "写卡失败"),
    NEED_TO_ACTIVE(5, "已预占待激活"),
    ACTIVE_DOING(6, "激活中"),
    HAS_ACTIVE(7, "已激活"),
    ACTIVE_FAILURE(8, "激活失败"),
    NOT_WRITE_PASS(9, "未写卡已过期"),
    NOT_CHOICE_OPEN_RECYCLER(10, "已写卡到期未选择开户方式"),
    NOT_TO_OPEN_RECYCLER(11, "选择自助激活但到期未激活"),
    WAIT_TO_AUDIT_WRITE_RESULT(12, "写卡结果待手工确认"),
    ;
    private Integer key;
    private String value;

    IccidStatus(Integer key, String value) {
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
     * A null key returns false; for example, 12 is contained and 13 is not.
     */
    public static boolean isContain(Integer key) {
        if (key==null){
            return false;
        }
        IccidStatus[] iccidStatuses = IccidStatus.values();
        for (IccidStatus iccidStatus : iccidStatuses) {
            if (iccidStatus.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown or null key returns null.
     */
    public static String getValue(Integer key) {
        IccidStatus[] values = IccidStatus.values();
        for (IccidStatus value : values) {
            if (value.getKey().equals(key)) return value.getValue();
        }
        return null;
    }

}
