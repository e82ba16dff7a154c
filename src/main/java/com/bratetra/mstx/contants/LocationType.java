/*
 * Location choice codes. NONE, ALL and DETAIL describe what was selected, and SHOW_TO_PROVINCE,
 * SHOW_TO_CITY and SHOW_TO_AREA (11, 22, 33) give how deep a returned location goes. getKey maps a
 * label back to its key by exact match and returns null when none matches.
 */
package com.bratetra.mstx.contants;

public enum LocationType {
    NONE(-1, "未选择"),
    ALL(1, "全国"),
    DETAIL(2, "具体位置"),
    //   位置的返回如下
    SHOW_TO_PROVINCE(11, ""), //返回省级
    SHOW_TO_CITY(22, ""), //返回到地区
    SHOW_TO_AREA(33, ""),//返回到区县
    ;
    private Integer key;
    private String value;

    LocationType(Integer key, String value) {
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
        LocationType[] values = LocationType.values();
        for (LocationType value : values) {
            if (value.getKey() == code) return value.getValue();
        }
        return null;
    }

    public static Integer getKey(String value) {
        LocationType[] values = LocationType.values();
        for (LocationType contant : values) {
            if (contant.getValue().equals(value)) return contant.getKey();
        }
        return null;
    }

}
