package com.bratetra.Model.T_Model;

/**
 * A feedback photo slot: the uploaded image's URL, "" while empty.
 */
public class Tb_PhotoBean {

    private String imgURL;

    public Tb_PhotoBean(String imgURL) {
        this.imgURL = imgURL;
    }

    public String getImgURL() {
        return imgURL;
    }

    public void setImgURL(String imgURL) {
        this.imgURL = imgURL;
    }
}
