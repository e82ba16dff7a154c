package com.bratetra.widget.adapter;

import android.widget.BaseAdapter;

import java.util.List;

/**
 *
 * 可选择列表BaseAdapter的抽象类
 */
public abstract class Mydapter extends BaseAdapter {
    /**设置文本颜色*/
    public abstract void setSelectColor(int pos);
    /**设置显示关键字*/
    public abstract String getShowKey(int position,String currentShowKey);
    /**获取列表*/
    public abstract List<?> getItems();
    /**设置选中的位置*/
    public abstract void setSelectedPosition(int selectedPosition);
}
