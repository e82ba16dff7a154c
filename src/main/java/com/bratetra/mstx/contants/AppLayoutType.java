/*
 * Home-page layout types, each pairing an Integer key with a display label. isContain and getValue
 * scan values() in declaration order and compare keys with equals, so a key matches by number; an
 * unknown key gives false or null.
 */
package com.bratetra.mstx.contants;

/**
 * 首页布局类型的定义
 */
public enum AppLayoutType {
    BANNER_1(1,"banner"),
    SCROLL_TEXT_2(2,"scroll滚动条"),
    TEXT_TITLE_3(3,"标题文本"),
    MENU_4(4,"菜单项"),

    ;
    private Integer key;
    private String value;

    AppLayoutType(Integer key, String value) {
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
     * A null key returns false before any scan.
     */
    public static boolean isContain(Integer key) {
        if (key==null){
            return false;
        }
        AppLayoutType[] iccidStatuses = AppLayoutType.values();
        for (AppLayoutType iccidStatus : iccidStatuses) {
            if (iccidStatus.getKey().equals(key)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null or unknown key returns null, since equals(null) is false for every key.
     */
    public static String getValue(Integer key) {
        AppLayoutType[] values = AppLayoutType.values();
        for (AppLayoutType value : values) {
            if (value.getKey().equals(key)) return value.getValue();
        }
        return null;
    }


}
