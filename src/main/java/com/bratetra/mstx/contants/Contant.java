/*
 * String key and label pairs used as named constants, most keys ending in _JSON and the rest
 * naming types or single values. getValue maps a key to its label and getKey maps a label to its
 * key; both scan values() with equals and return null when nothing matches. Lookups compare the
 * key strings, not the constant names.
 */
package com.bratetra.mstx.contants;

public enum Contant {
    START_OPEN_USER_JSON("START_OPEN_USER_INFO", "开始开户时的基本信息"),
    OPEN_USER_TYPE("OPEN_USER_TYPE", "开户方式"),
    OPEN_USER_ORDER_TYPE("OPEN_USER_ORDER_TYPE", "开户的订单类型"),
    BODY_VIDEO_CHECK_TYPE("BODY_VIDEO_CHECK_TYPE", "进行活体校验的类型"),
    BODY_VIDEO_CHECK_INFO_JSON("BODY_VIDEO_CHECK_INFO_JSON", "进行活体校验传递的数据"),
    OPEN_USER_ADD_PHONE_INFO_JSON("OPEN_USER_ADD_PHONE_INFO_JSON", "开户号码信息"),
    OPEN_USER_ADD_DECODE_INFO("OPEN_USER_ADD_DECODE_INFO", "开户有关的信息"),
    CHOICE_NUMBER_TYPE("CHOICE_NUMBER_TYPE", "选号类型"),

    CHOICE_NUMBER_CHECK_ICCID("CHOICE_NUMBER_CHECK_ICCID", "选号使用的iccid"),//选择的iccid
    WHITE_CARD_CHOICE_TYPE("WHITE_CARD_CHOICE_TYPE", "白卡选号的类型(靓号或者普号)"),
    CHOICE_NUMBER_PHONE_JSON("CHOICE_NUMBER_PHONE_JSON", "选号入网号码信息"),
    MORE_SEARCH_REQUEST_JSON("MORE_SEARCH_REQUEST_JSON", "高级搜索传入信息"),
    MORE_SEARCH_RESPONSE_JSON("MORE_SEARCH_RESPONSE_JSON", "高级搜索回传信息"),

    /**
     * The key here is LOCATION_SHOW_LIST, not the constant's name, so
     * getValue("LOCATION_SHOW_LAY") returns null; look it up by its key string.
     */
    LOCATION_SHOW_LAY("LOCATION_SHOW_LIST", "地区显示的层级"),
    LOCATION_REQUEST_JSON("LOCATION_REQUEST_JSON", "地区位置请求信息"),
    LOCATION_RESPONSE_JSON("LOCATION_RESPONSE_JSON", "地区位置回传信息"),

    CHOICE_NUMBER_TO_OPEN_BASE_JSON("CHOICE_NUMBER_TO_OPEN_BASE_JSON", "选号入网进行开户时的基础信息"),
    CHOICE_NUMBER_TO_OPEN_BASE_PHONE_JSON("CHOICE_NUMBER_TO_OPEN_BASE_PHONE_JSON", "选号入网进行开户时的号码信息"),
    CHOICE_NUMBER_TO_OPEN_BASE_PACKAGE_JSON("CHOICE_NUMBER_TO_OPEN_BASE_PACKAGE_JSON", "选号入网进行开户时的套餐信息"),
    CHOICE_NUMBER_OPEN_TYPE_BASE_JSON("CHOICE_NUMBER_OPEN_TYPE_BASE_JSON", "进行开户选择时传入的数据"),

    WRITE_CARD_TYPE("WRITE_CARD_TYPE", "写卡的操作类型"),
    START_WRITE_CARD_JSON("START_WRITE_CARD_JSON", "调用写卡是传入的数据"),
    CHECK_WRITE_CARD_JSON("CHECK_WRITE_CARD_JSON", "调用查询写卡结果时传入的数据"),
    WRITE_CARD_RESULT_JSON("WRITE_CARD_RESULT_JSON", "写卡结果"),
    BLUETOOTH_DEVICE_JSON("BLUETOOTH_DEVICE_JSON", "蓝牙设备信息"),
    Z_IMG_INFO_JSON("Z_IMG_INFO_JSON", "正面照信息"),
    F_IMG_INFO_JSON("F_IMG_INFO_JSON", "反面照信息"),
    T_IMG_INFO_JSON("T_IMG_INFO_JSON", "免冠照信息"),
    V_IMG_INFO_JSON("V_IMG_INFO_JSON", "活体截屏信息"),
    SCAN_BAR_TYPE("SCAN_BAR_TYPE", "扫码类型"),
    SCAN_BAR_RESULT_INFO("SCAN_BAR_RESULT_INFO", "扫码结果"),
    LIU_MALL_PRODUCT_JSON("LIU_MALL_PRODUCT_JSON", "产品信息"),

    LIU_MALL_PACKET_JSON("LIU_MALL_PACKET_JSON", "套餐包信息"),

    ;
    /**
     * Every key in the list is distinct, so getValue finds at most one match.
     */
    private String key;
    private String value;

    Contant(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    /**
     * A null code returns null because equals(null) is false for every key.
     */
    public static String getValue(String code) {
        Contant[] values = Contant.values();
        for (Contant value : values) {
            if (value.getKey().equals(code)) return value.getValue();
        }
        return null;
    }

    /**
     * Labels are compared exactly, and a null label returns null.
     */
    public static String getKey(String value) {
        Contant[] values = Contant.values();
        for (Contant contant : values) {
            if (contant.getValue().equals(value)) return contant.getKey();
        }
        return null;
    }

}
