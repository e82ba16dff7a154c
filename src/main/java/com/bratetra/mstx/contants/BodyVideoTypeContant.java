/*
 * Liveness-video type constants with Integer keys and labels; there is one entry. getKey maps a
 * label back to its key with equals on the label and returns null when nothing matches, including
 * for a null label.
 */
package com.bratetra.mstx.contants;

/**
 * 活体的常量
 */
public enum BodyVideoTypeContant {
    VIDEO_OPEN(1, "活体开户"),

    ;
    private Integer key;
    private String value;

    BodyVideoTypeContant(Integer key, String value) {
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
        BodyVideoTypeContant[] values = BodyVideoTypeContant.values();
        for (BodyVideoTypeContant value : values) {
            if (value.getKey() == code) return value.getValue();
        }
        return null;
    }

    public static Integer getKey(String value) {
        BodyVideoTypeContant[] values = BodyVideoTypeContant.values();
        for (BodyVideoTypeContant contant : values) {
            if (contant.getValue().equals(value)) return contant.getKey();
        }
        return null;
    }

}
