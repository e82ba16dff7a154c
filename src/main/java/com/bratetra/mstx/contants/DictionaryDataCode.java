/*
 * Codes for dictionary data categories, each a String key with a label; in every entry the key
 * equals the constant's name. getValue and getKey convert between the two by linear scan with
 * equals and return null for unknown or null input.
 */
package com.bratetra.mstx.contants;

public enum DictionaryDataCode {
    INDEX_BANNER("INDEX_BANNER", "首页banner"),
    START_LOAD_IMAGE("START_LOAD_IMAGE", "首次下载加载页面"),

    CREDIT_CARD("CREDIT_CARD", "信用卡"),
    SMALL_LOAN("SMALL_LOAN", "小额贷款"),
    LOGISTICS_TYPE("LOGISTICS_TYPE", "快递类型"),
    /**
     * The last entry has no trailing comma, so a new entry after it needs one added here.
     */
    MSISDN_RANK("MSISDN_RANK", "号码等级")

    ;
    private String key;
    private String value;

    DictionaryDataCode(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static String getValue(String code) {
        DictionaryDataCode[] values = DictionaryDataCode.values();
        for (DictionaryDataCode value : values) {
            if (value.getKey().equals(code)) return value.getValue();
        }
        return null;
    }

    public static String getKey(String value) {
        DictionaryDataCode[] values = DictionaryDataCode.values();
        for (DictionaryDataCode contant : values) {
            if (contant.getValue().equals(value)) return contant.getKey();
        }
        return null;
    }

}
