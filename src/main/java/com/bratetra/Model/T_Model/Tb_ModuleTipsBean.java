/*
 * Mutable bean for a step's tip card, filled through its setters. The picture is held as an int id
 * rather than as an image.
 */
package com.bratetra.Model.T_Model;

import java.util.List;

/**
 * The tip card of a step: a picture, its label and the tip lines.
 */
public class Tb_ModuleTipsBean {

    private int thumbTipsPhoto;
    private String thumbTipsLabel;
    /**
     * null until setTipsList is called. The list is stored as passed, not copied.
     */
    private List<String> tipsList;

    public int getThumbTipsPhoto() {
        return thumbTipsPhoto;
    }

    public void setThumbTipsPhoto(int thumbTipsPhoto) {
        this.thumbTipsPhoto = thumbTipsPhoto;
    }

    public String getThumbTipsLabel() {
        return thumbTipsLabel;
    }

    public void setThumbTipsLabel(String thumbTipsLabel) {
        this.thumbTipsLabel = thumbTipsLabel;
    }

    public List<String> getTipsList() {
        return tipsList;
    }

    public void setTipsList(List<String> tipsList) {
        this.tipsList = tipsList;
    }
}
