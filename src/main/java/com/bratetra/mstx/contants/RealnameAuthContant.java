package com.bratetra.mstx.contants;

/**
 * Values of a channel's real-name and opening attributes. The realnameAuth and isAllowUser*
 * keys are numbers (the reply's realNameAuth list holds their text); isAllowUseProvisionMoney is
 * read as text.
 */
public enum RealnameAuthContant {
    realnameAuth_type2(2, "证件照片实名"),
    realnameAuth_type7(7, "活体视频实名"),
    isAllowUserOpen_disEnable(0, "不允许用户开户"),
    isAllowUserOpen_enable_can_pay(2, "允许用户付费开户"),
    isAllowUserOrder_disEnable(0, "不允许用户预约下单"),
    isAllowUserOrder_Enable(1, "允许用户预约下单"),
    isAllowUseProvisionMoney_enable("1", "允许使用备付金"),
    ;
    private Object key;
    private String value;

    RealnameAuthContant(Object key, String value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
