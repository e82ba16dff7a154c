/*
 * Maps each login role to an integer code and a Chinese display label; the static lookups scan
 * every constant in either direction and return null when nothing matches.
 */
package com.bratetra.mstx.contants;

public enum LoginRole {
    MS_AGENT_1(1,"民生代理"),
    /**
     * Key 3 is declared before key 2, so ordinal() does not equal the key; translate codes only
     * through getValue(Integer) and getKey(String).
     */
    MS_AGENT_2(3,"民生一级代理"),
    MS_USER_2(2,"民生用户"),
    ;

    private Integer key;
    private String value;

    private LoginRole(Integer key,String value) {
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
        for(LoginRole l : LoginRole.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    public static Integer getKey(String value) {
        for(LoginRole l : LoginRole.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }

}
