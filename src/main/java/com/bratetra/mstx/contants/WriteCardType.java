/*
 * A single card-writing type for choosing a number, code 1, with the same code-to-label and
 * label-to-code lookups as the other enums here.
 */
package com.bratetra.mstx.contants;

public enum WriteCardType {
    CHOICE_PHONE(1,"选号写卡"),
    ;

    private Integer key;
    private String value;

    private WriteCardType(Integer key,String value) {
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
     * Only key 1 exists, so every other code, and null, returns null.
     */
    public static String getValue(Integer key) {
        for(WriteCardType l : WriteCardType.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    public static Integer getKey(String value) {
        for(WriteCardType l : WriteCardType.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }
}
