package com.bratetra.mstx.utils.agentCrm;

import com.alibaba.fastjson.JSONObject;
import com.bratetra.mstx.utils.MD5;

import java.util.Map;
import java.util.TreeMap;

/**
 * Request signature: MD5 (lowercase hex) of the data's "key=value" pairs, sorted by key and
 * joined by "&", followed by the sign key. Null values are left out.
 */
public class AgentSignature {

    public static String getSign(JSONObject data, String signKey) {
        Map<String, Object> sorted = new TreeMap<>(data);
        StringBuilder canonical = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (canonical.length() > 0) {
                canonical.append("&");
            }
            // A nested JSONObject or JSONArray gives its JSON text.
            canonical.append(entry.getKey()).append("=").append(String.valueOf(entry.getValue()));
        }
        return MD5.md5(canonical.toString() + signKey);
    }
}
