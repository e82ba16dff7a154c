/*
 * Result of writing a card, code 1 for success and 2 for failure, each with a Chinese label, plus
 * lookups from code to label and from label back to code.
 */
package com.bratetra.mstx.contants;

public enum WriteCardStatusContant {
    /**
     * This label is the same text as TextContant.WRITE_CARD_SUCCESS_MSG, so getKey on that message
     * string returns 1.
     */
    WRITE_SUCCESS(1, "写卡成功"),
    WRITE_FAILURE(2, "写卡失败");

    private Integer key;
    private String value;

    private WriteCardStatusContant(Integer key, String value) {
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
        for(WriteCardStatusContant l : WriteCardStatusContant.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    public static Integer getKey(String value) {
        for(WriteCardStatusContant l : WriteCardStatusContant.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }

}
