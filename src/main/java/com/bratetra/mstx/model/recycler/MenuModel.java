/*
 * Serializable settings for a menu grid: its items as JSON objects, a column count, a divider flag
 * and two view ids, exposed through plain getters and setters with no validation.
 */
package com.bratetra.mstx.model.recycler;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class MenuModel extends BaseDataModel {

    /**
     * Null until setMenuList is called, and the setter stores the caller's list itself, not a
     * copy.
     */
    private List<JSONObject> menuList;
    /**
     * Defaults to four, but setColumns accepts any int, including zero or negative.
     */
    private int columns = 4;
    private boolean showDiver = false;

    /**
     * Both ids stay 0 unless set.
     */
    private int cellViewId;
    private int recyclerViewId;

    public List<JSONObject> getMenuList() {
        return menuList;
    }

    public void setMenuList(List<JSONObject> menuList) {
        this.menuList = menuList;
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int columns) {
        this.columns = columns;
    }

    public boolean isShowDiver() {
        return showDiver;
    }

    public void setShowDiver(boolean showDiver) {
        this.showDiver = showDiver;
    }

    public int getCellViewId() {
        return cellViewId;
    }

    public void setCellViewId(int cellViewId) {
        this.cellViewId = cellViewId;
    }

    public int getRecyclerViewId() {
        return recyclerViewId;
    }

    public void setRecyclerViewId(int recyclerViewId) {
        this.recyclerViewId = recyclerViewId;
    }
}
