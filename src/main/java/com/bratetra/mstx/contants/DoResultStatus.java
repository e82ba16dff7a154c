/*
 * Outcome codes: 1 for success and 2 for failure, each with a label. getKey turns a label back
 * into its Integer key by exact match, or returns null if none matches.
 */
package com.bratetra.mstx.contants;

public enum DoResultStatus {
    DO_SUCCESS(1, "成功"),
    DO_FAILURE(2, "失败"),

    ;
    private Integer key;
    private String value;

    DoResultStatus(Integer key, String value) {
        this.key = key;
        this.value = value;
    }

    public Integer getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static String getValue(Integer code) {
        DoResultStatus[] values = DoResultStatus.values();
        for (DoResultStatus value : values) {
            if (value.getKey() == code) return value.getValue();
        }
        return null;
    }

    public static Integer getKey(String value) {
        DoResultStatus[] values = DoResultStatus.values();
        for (DoResultStatus contant : values) {
            if (contant.getValue().equals(value)) return contant.getKey();
        }
        return null;
    }

}
