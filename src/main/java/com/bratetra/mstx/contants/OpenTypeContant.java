/*
 * Two account-opening modes, photo-based (1) and live-video (2), each with a code and a Chinese
 * label, plus linear lookups between the two that return null for unknown input.
 */
package com.bratetra.mstx.contants;

public enum OpenTypeContant {
    PIC_OPEN(1,"照片开户"),
    VIDEO_OPEN(2,"活体开户")
    ;

    private Integer key;
    private String value;

    private OpenTypeContant(Integer key,String value) {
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
        for(OpenTypeContant l : OpenTypeContant.values()) {
            if(l.getKey() == key) {
                return l.getValue();
            }
        }
        return null;
    }

    /**
     * Matching uses equals, so only the exact stored label text, character for character, finds
     * its code.
     */
    public static Integer getKey(String value) {
        for(OpenTypeContant l : OpenTypeContant.values()) {
            if(l.getValue().equals(value)) {
                return l.getKey();
            }
        }
        return null;
    }
}
