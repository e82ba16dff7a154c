/*
 * Numbers the card-opening order types 1 to 6 and converts between each number and its Chinese
 * label, returning null when no constant matches.
 */
package com.bratetra.mstx.contants;

public enum OpenOrderTypeContant {
    REACTIVE_CARD(1, "反档"),
    BUILD_CARD_CHOICE(2, "成卡入网"),
    WHITE_CARD_CHOICE(3, "白卡选号"),
    BUILD_GREATE_CARD(4, "成卡靓号"),
    BUILD_AUTO_CARD(5, "成卡选号"),
    BUILD_OPEN_CARD(6, "成卡开户"),
    /**
     * The comma after the last constant plus this lone semicolon lets a new entry be appended
     * without editing the line above.
     */
    ;

    private Integer key;
    private String value;

    private OpenOrderTypeContant(Integer key, String value) {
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
        for(OpenOrderTypeContant l : OpenOrderTypeContant.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    public static Integer getKey(String value) {
        for(OpenOrderTypeContant l : OpenOrderTypeContant.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }

}
