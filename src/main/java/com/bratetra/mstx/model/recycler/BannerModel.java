package com.bratetra.mstx.model.recycler;

import java.util.List;

/**
 * An image banner row of a recycler; width and height in pixels, null to keep the layout's size.
 */
public class BannerModel extends BaseDataModel {

    private Integer width;
    private Integer height;
    private List<String> imageUrlList;

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public List<String> getImageUrlList() {
        return imageUrlList;
    }

    public void setImageUrlList(List<String> imageUrlList) {
        this.imageUrlList = imageUrlList;
    }
}
