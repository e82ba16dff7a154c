/*
 * Two number-selection card types, each with an Integer key and a label. getKey looks up a key
 * from its exact label text and returns null when nothing matches; lookups scan values() in
 * declaration order.
 */
package com.bratetra.mstx.contants;

public enum ChoiceNumberType {
    BUILD_CARD(1, "成卡"),
    WHITE_CARD(2, "白卡"),

    ;
    private Integer key;
    private String value;

    ChoiceNumberType(Integer key, String value) {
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
        ChoiceNumberType[] values = ChoiceNumberType.values();
        for (ChoiceNumberType value : values) {
            if (value.getKey() == code) return value.getValue();
        }
        return null;
    }

    /**
     * The label match is exact, so passing the label of WHITE_CARD gives 2.
     */
    public static Integer getKey(String value) {
        ChoiceNumberType[] values = ChoiceNumberType.values();
        for (ChoiceNumberType contant : values) {
            if (contant.getValue().equals(value)) return contant.getKey();
        }
        return null;
    }

}
