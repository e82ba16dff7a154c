package com.bratetra.mstx.model.recycler;

/**
 * A title row of a recycler.
 */
public class TitleModel extends BaseDataModel {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
