/*
 * Callback receiving a fastjson JSONObject for the chosen location level.
 */
package com.bratetra.listener;

import com.alibaba.fastjson.JSONObject;

public interface OnLocationSelectedListener {

    /**
     * 地区层级被选中
     * @param data
     */
    void locationSelected(JSONObject data);
}
