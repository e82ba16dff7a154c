/*
 * Feeds a wheel picker from a list of JSON objects and shows each item's "areaName" string. The
 * list is kept by reference, so later changes to it show up in the count and in lookups.
 */
package com.bratetra.Adapter;

import com.alibaba.fastjson.JSONObject;
import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

/**
 * Implementation of Wheel adapter that is responsible for
 * providing the "areaName" values of the items.
 */
public class ArrayWheelAdapterN<T> implements WheelAdapter {

    // items
    private List<T> items;

    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapterN(List<T> items) {
        this.items = items;
    }


    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < items.size()) {
            // Each element must be a JSONObject or the cast fails; an index outside 0..size-1
            // shows as an empty string.
            return getJsonValue((JSONObject)items.get(index),"areaName");
        }
        return "";
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    /**
     * 解析Json
     */
    private String getJsonValue(JSONObject jsonObject, String key) {
        // Falls back to an empty string when the object is null, lacks the key or holds null under
        // it.
        String jsonValue = "";
        if (jsonObject != null && jsonObject.containsKey(key)){
            if (jsonObject.getString(key) != null){
                jsonValue = jsonObject.getString(key);
            }
        }
        return jsonValue;
    }
}
