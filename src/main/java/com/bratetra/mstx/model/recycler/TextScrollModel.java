/*
 * Serializable entry for scrolling text: an optional icon URL, the text, a message type, a color
 * string and a float size. Every constructor ends in the five-argument one, which assigns all five
 * fields.
 */
package com.bratetra.mstx.model.recycler;

public class TextScrollModel extends BaseDataModel{

    /**
     * For example, new TextScrollModel("hi") ends with msgType 1 and with iconUrl, textColor16 and
     * textSize all null.
     */
    public TextScrollModel(String text){
        this(null, text, 1);
    }
    public TextScrollModel(String text, Integer msgType){
        this(null, text, msgType);
    }
    public TextScrollModel(String iconUrl, String text, Integer msgType){
        this(iconUrl, text, null, null ,msgType);
    }

    /**
     * Field initializers run before this body, so it overwrites every field, and a null argument
     * leaves null rather than the declared default.
     */
    public TextScrollModel(String iconUrl, String text, String textColor16, Float textSize, Integer msgType){
        this.iconUrl = iconUrl;
        this.text = text;
        this.textColor16 = textColor16;
        this.textSize = textSize;
        this.msgType = msgType;
    }

    private String iconUrl;
    private String text;
    private Integer msgType = 1;
    private String textColor16 = "#000000";
    private Float textSize = 16f;


    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getTextColor16() {
        return textColor16;
    }

    public void setTextColor16(String textColor16) {
        this.textColor16 = textColor16;
    }

    public Float getTextSize() {
        return textSize;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
    }
}
